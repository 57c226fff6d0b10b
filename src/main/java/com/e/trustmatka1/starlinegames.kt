/*
 * Shows four game-type images for one starline game, whose title and id arrive as intent extras,
 * and checks that game's status with the server before opening the bidding screen. onCreate reads
 * the extras and binds each image to apicheckgamestatus with its own type code. apicheckgamestatus
 * posts the app key and game id, then either opens gamebidstarline with the id, title, game id and
 * status as extras, or shows a Snackbar or Toast. The pDialog field is shared by every path, so it
 * must be created in onCreate before any tap.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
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

class starlinegames : AppCompatActivity() {
    lateinit var tvsinglepana:ImageView
    lateinit var tvsingle:ImageView
    lateinit var tvdoublepana:ImageView
    lateinit var tvtriplepana:ImageView
    /**
     * Filled from the "title" and "id" extras in onCreate; if the launching intent lacks one, the
     * !! in the click listeners throws on the first tap.
     */
    var gametitle:String?=""
    var gameid:String?=""
    lateinit var mainrelay:RelativeLayout
    lateinit var pDialog:ProgressDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starlinegames)
        val imgback=findViewById<ImageView>(R.id.imgback)
        imgback.setOnClickListener {
            val intent= Intent(this,starline::class.java)
            startActivity(intent)
            finish()
        }
        // The dialog is built once and hidden right away, so apicheckgamestatus can show it and
        // every callback branch can dismiss it.
        pDialog=Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        tvsingle=findViewById(R.id.tvsingle)
        // These fields are bound to ids that differ from their names, for example tvsinglepana to
        // R.id.tvjodidigit; the type code sent on tap follows the field, so changing a binding
        // changes which code that view sends.
        tvsinglepana=findViewById(R.id.tvjodidigit)
        tvdoublepana=findViewById(R.id.tvsinglepana)
        tvtriplepana=findViewById(R.id.tvdoublepana)
        mainrelay=findViewById(R.id.mainrelaystarlinegames)
        gametitle=intent.getStringExtra("title")
        gameid=intent.getStringExtra("id")
        // Every image sends the same game id and title with a different type code ("1", "3", "4"
        // or "5"), and that code ends up as the "id" extra of gamebidstarline.
        tvsingle.setOnClickListener {
            apicheckgamestatus(gameid!!,gametitle!!,"1")
        }
        tvsinglepana.setOnClickListener {
            apicheckgamestatus(gameid!!,gametitle!!,"3")
        }
        tvdoublepana.setOnClickListener {
            apicheckgamestatus(gameid!!,gametitle!!,"4")
        }
        tvtriplepana.setOnClickListener {
            apicheckgamestatus(gameid!!,gametitle!!,"5")
        }
    }

    /**
     * iconid is the game id sent to the server and forwarded as "gameid"; title is only forwarded;
     * id is the type code that decides whether the returned status blocks navigation.
     */
    fun apicheckgamestatus(iconid:String,title:String,id:String)
    {
        if(AppUtils.isNetworkAvalilable(this)){
            pDialog.show()
            // The request body carries only app_key and game_id, so the server's answer does not
            // depend on the type code.
            val jsonObject = JsonObject()
            jsonObject.addProperty("app_key", AppUtils.apiKey)
            jsonObject.addProperty("game_id",iconid)
            Log.e("internalObject","game_id=" + iconid)
            AppUtils.service.apistarlinecheckgamestatus(jsonObject).enqueue(object :
                Callback<JsonObject>{
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if(response.isSuccessful)
                    {
                        val responsestring=response.body()!!.toString()
                        // The Gson body is turned back into text and reparsed with org.json so
                        // getString can read it; getString throws if "game_status" is missing.
                        val responsejson=JSONObject(responsestring)
                            pDialog.dismiss()
                            // Only type codes "2" and "7" are gated: status "1" opens bidding, and
                            // any other status shows a Snackbar that names Jodi Digit for "2" or
                            // Half Sangam for "7".
                            if(id=="2" || id=="7")
                            {
                                val game_status=responsejson.getString("game_status")
                                if(game_status=="1")
                                {
                                    pDialog.dismiss()
                                    val intent = Intent(
                                        this@starlinegames,
                                        gamebidstarline::class.java
                                    )
                                    intent.putExtra("id", id)
                                    intent.putExtra("title", title)
                                    intent.putExtra("gameid", iconid)
                                    intent.putExtra("game_status", game_status)
                                    startActivity(intent)
                                    overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                                }
                                else
                                {
                                    if(id=="2")
                                    {
                                        Snackbar.make(
                                            mainrelay,
                                            "Open session is completed. You can't place bid on Jodi Digit",
                                            Snackbar.LENGTH_SHORT
                                        ).show()
                                    }
                                    else
                                    {
                                        Snackbar.make(
                                            mainrelay,
                                            "Open session is completed. You can't place bid on Half Sangam",
                                            Snackbar.LENGTH_SHORT
                                        ).show()
                                    }
                                    pDialog.dismiss()
                                }
                            }
                            else
                            {
                                pDialog.dismiss()
                                // Every other code, for example "3", opens bidding whatever the
                                // status is, and passes the status string on for the next screen
                                // to read.
                                val intent = Intent(
                                    this@starlinegames,
                                    gamebidstarline::class.java
                                )
                                intent.putExtra("id", id)
                                intent.putExtra("title", title)
                                intent.putExtra("gameid", iconid)
                                intent.putExtra(
                                    "game_status",
                                    responsejson.getString("game_status")
                                )
                                startActivity(intent)
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                            }

                    }
                    else
                    {
                        pDialog.dismiss()
                        // Any non-2xx reply lands here; 500 gets its own message, while a code
                        // such as 404 gets the generic one.
                        if(response.code()==500)
                        {
                            Toast.makeText(this@starlinegames,"Internal server error", Toast.LENGTH_SHORT).show()
                        }
                        else
                        {
                            Toast.makeText(this@starlinegames,"Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // Runs when no HTTP response is received or the body cannot be converted; the
                // dialog is hidden and the throwable's message is shown.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@starlinegames,t.message, Toast.LENGTH_SHORT).show()
                }
            })
        }
        else
        {
            // No request is made when offline; the dialog was not shown on this path, so dismiss
            // just keeps it hidden.
            pDialog.dismiss()
            Snackbar.make(mainrelay,"No Internet Connection",Snackbar.LENGTH_SHORT).show()
        }
    }
}
