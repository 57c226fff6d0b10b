/*
 * Shows bet-type icons for one game and, on a tap, asks the server for that game's status before
 * opening the bid screen. The game id and title come from the launching intent's "id" and "title"
 * extras. They are forwarded, with the tapped icon's type code and the returned game_status, to
 * gamebiddisawar. The progress dialog stays visible while the status request runs and is dismissed
 * on each handled response, on failure and on the offline path. Server errors appear as toasts;
 * the offline notice and the closed-session notices appear as a Snackbar on the root layout.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class disawargames : AppCompatActivity() {
    lateinit var tvsingle: ImageView
    lateinit var tvsinglepana: ImageView
    lateinit var tvdoublepana: ImageView
    lateinit var tvtriplepana: ImageView

    lateinit var pDialog: ProgressDialog
    /**
     * Root layout that anchors every Snackbar on this screen.
     */
    lateinit var mainrelay: RelativeLayout
    /**
     * Both are read from intent extras ("title" and "id"), and each icon tap unwraps them with !!,
     * so the screen must be started with both extras.
     */
    var gametitle: String? = ""
    var gameid: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disawargames)


        // The back arrow opens Galidisawar explicitly and then finishes this screen.
        val imgback = findViewById<ImageView>(R.id.imgback)
        imgback.setOnClickListener {
            val i = Intent(this@disawargames, Galidisawar::class.java)
            startActivity(i)
            finish()
        }

        // The dialog is created and hidden at once, so it starts invisible until
        // apicheckgamestatus shows it.
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        tvsingle = findViewById(R.id.tvsingle)
        tvsinglepana = findViewById(R.id.tvsinglepana)
        tvdoublepana = findViewById(R.id.tvdoublepana)
        mainrelay = findViewById(R.id.mainrelaydisawargames)
        gametitle = intent.getStringExtra("title")
        gameid = intent.getStringExtra("id")


        // Each icon passes its own type code: "1" here, "3" for single pana and "4" for double
        // pana. The code is never sent to the server; it only picks the branch in
        // apicheckgamestatus and is forwarded as the "id" extra.
        tvsingle.setOnClickListener(View.OnClickListener {


            apicheckgamestatus(
                gameid!!,
                gametitle!!,
                "1"
            )


        })
        tvsinglepana.setOnClickListener(View.OnClickListener {
            apicheckgamestatus(
                gameid!!,
                gametitle!!,
                "3"
            )

        })

        tvdoublepana.setOnClickListener(View.OnClickListener {

            apicheckgamestatus(
                gameid!!,
                gametitle!!,
                "4"
            )

        })



    }

    /**
     * Here iconid is the game id, sent as game_id and forwarded as "gameid", while id is the
     * bet-type code. For example, tapping the single icon for game "12" calls this with ("12",
     * title, "1"). The request carries game_id "12", and because "1" is neither "2" nor "7", the
     * bid screen opens with id "1", gameid "12" and whatever game_status came back.
     */
    fun apicheckgamestatus(iconid: String, title: String, id: String) {


        if (AppUtils.isNetworkAvalilable(this)) {
            pDialog.show()
            val request = JsonObject()
            // The body holds only app_key and the game id.
            request.addProperty("app_key", AppUtils.apiKey)
            request.addProperty("game_id", iconid)
            AppUtils.service.apicheckdiswargamestatus(request)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {

                        if (response.isSuccessful()) {
                            val responce: JsonObject = response.body()!!
                            val jsonObject = JSONObject(responce.toString())
                            // The dialog is hidden as soon as the body is parsed, so it is gone
                            // before any navigation or Snackbar below.
                            pDialog.dismiss()

                            // Codes "2" and "7" are gated on game_status "1": the bid screen opens
                            // only then. With any other status a Snackbar appears, the Jodi Digit
                            // message for "2" and the Half Sangam message for "7". Every other
                            // code opens the bid screen whatever the status.
                            if (id == "2" || id == "7") {

                                if (jsonObject.getString("game_status") == "1") {

                                    pDialog.dismiss()
                                    val i = Intent(this@disawargames, gamebiddisawar::class.java)
                                    i.putExtra("id", id)
                                    i.putExtra("title", title)
                                    i.putExtra("gameid", iconid)
                                    // The raw game_status string is forwarded unchanged to the bid
                                    // screen.
                                    i.putExtra("game_status", jsonObject.getString("game_status"))
                                    startActivity(i)
                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout)

                                } else {


                                    if (id == "2") {
                                        Snackbar.make(
                                            mainrelay,
                                            "Open session is completed. You can't place bid on Jodi Digit",
                                            Snackbar.LENGTH_SHORT
                                        ).show()

                                    } else {
                                        Snackbar.make(
                                            mainrelay,
                                            "Open session is completed. You can't place bid on Half Sangam",
                                            Snackbar.LENGTH_SHORT
                                        ).show()
                                    }

                                    pDialog.dismiss()
                                }

                            } else {
                                pDialog.dismiss()
                                // The same extras as in the gated branch are passed here, without
                                // any status check.
                                val i = Intent(this@disawargames, gamebiddisawar::class.java)
                                i.putExtra("id", id)
                                i.putExtra("title", title)
                                i.putExtra("gameid", iconid)
                                i.putExtra("game_status", jsonObject.getString("game_status"))
                                startActivity(i)
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                            }

                        } else {

                            // For any non-2xx response the dialog is hidden first; a 500 gets a
                            // short message, and every other code gets the generic one.
                            pDialog.dismiss()
                            if (response.code() == 500) {
                                Toast.makeText(
                                    this@disawargames,
                                    "Internal server error",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {

                                Toast.makeText(
                                    this@disawargames,
                                    "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                    Toast.LENGTH_SHORT
                                ).show()


                            }
                        }

                    }

                    // Network or conversion errors end here, showing the throwable's message as a
                    // toast.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        pDialog.dismiss()
                        Toast.makeText(this@disawargames, t.message, Toast.LENGTH_SHORT).show()


                    }
                })


        } else {
            // When offline, no request is sent, and the notice is a Snackbar rather than a toast.
            pDialog.dismiss()
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()

        }
    }
}
