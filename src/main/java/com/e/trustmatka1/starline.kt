/*
 * Shows the starline game rates and game list, each loaded from the server by its own asynchronous
 * Retrofit request started in onCreate, and opens a game's play screen only after a third request
 * confirms the tapped game is active. onCreate binds the views, builds the shared progress dialog
 * and then starts apigamerates and apigetgames, so both must come after pDialog and mainrelay are
 * set. The rates callback writes four TextViews, while the games callback fills starlineModel and
 * builds the adapter whose click listener calls apicheckgamesactiveinactive. Every request shows
 * pDialog and each of its outcomes dismisses it, so with both startup calls in flight the first
 * reply hides the dialog.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.e.trustmatka1.Adapters.starlineAdapter
import com.e.trustmatka1.Models.ResultX
import com.e.trustmatka1.networkcall.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import java.util.ArrayList

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class starline : AppCompatActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var pDialog: ProgressDialog
    var userid: String? = ""
    var rvstatus: String? = ""
    lateinit var tvsinglevalue: TextView
    lateinit var tvsinglepana: TextView
    lateinit var tvdoublepana: TextView
    lateinit var tvtriplepana: TextView

    lateinit var imgback: ImageView
    lateinit var mainrelay: RelativeLayout
    /**
     * Rows behind the games list; it is never cleared here, so each successful apigetgames
     * response appends to whatever it already holds.
     */
    val starlineModel: ArrayList<ResultX> = ArrayList()
    lateinit var winbtn: Button
    lateinit var bidbutton: Button



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starline)

        winbtn = findViewById(R.id.winhistorybutton)
        bidbutton = findViewById(R.id.bidhistorybutton)
        imgback = findViewById(R.id.imgback)
        mainrelay = findViewById(R.id.mainrelaystarline)
        tvsinglevalue = findViewById(R.id.tvsinglevalue)
        tvsinglepana = findViewById(R.id.tvsinglepana)
        tvdoublepana = findViewById(R.id.tvdoublepana)
        tvtriplepana = findViewById(R.id.tvtriplepana)

        mSwipeRefreshLayout = findViewById(R.id.swipeToRefresh)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.appprimary);
        // With the listener set below, a pull only clears the refresh indicator, and no data is
        // requested again.
        mSwipeRefreshLayout.setRefreshing(false);

        recyclerView = findViewById(R.id.rcvtransaction)

        val sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE)
        // Null when the key "user_id" has never been stored under "MyPrf".
        userid = sharedPreferences.getString("user_id", null)

        pDialog = Progressbar_2.progressDialog(this)
        // Dismissed at once so the dialog starts hidden; each network method shows it again only
        // while its request is pending.
        pDialog.dismiss()

        // Both requests are enqueued back to back and run at the same time, and their callbacks
        // may arrive in either order.
        apigamerates()
        mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mSwipeRefreshLayout.isRefreshing = false
            }
        })

        apigetgames()

        imgback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Starts a new MainActivity rather than finishing this one, so this screen stays
                // on the back stack beneath it.
                val intent = Intent(this@starline, MainActivity::class.java)
                startActivity(intent)
            }
        })

        winbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@starline, starlinewinhistory::class.java)
                startActivity(intent)
            }
        })

        recyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        // Setting the layout manager after the requests are enqueued still works, because on
        // Android Retrofit delivers its callbacks later, on the main thread.
        recyclerView.layoutManager = LinearLayoutManager(this)

    }

    fun apigamerates() {
        // Sends only the app key; the reply must carry "status" and, on success, a "game_rates"
        // array.
        if (AppUtils.isNetworkAvalilable(this)) {
            pDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", AppUtils.apiKey)
            val call = AppUtils.service.apigetrates(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // The Gson body is turned back into text and parsed with org.json; a null
                        // body makes the !! throw, and getString throws for any missing key.
                        val jsonObject = JSONObject(response.body()!!.toString())
                        pDialog.dismiss()
                        // getString turns a JSON boolean true into "true" as well, so this matches
                        // both a boolean and a string status.
                        if (jsonObject.getString("status") == "true") {
                            val jsonArray = jsonObject.getJSONArray("game_rates")
                            // Each pass overwrites the same four TextViews, so only the last entry
                            // stays on screen; with two rate objects the second one's values are
                            // shown, and with an empty array the layout's own texts remain.
                            for (i in 0 until jsonArray.length()) {
                                val insideobj = jsonArray.getJSONObject(i)
                                // Each rate is shown as its two values joined by " - ", for
                                // example "10" and "95" give "10 - 95".
                                tvsinglevalue.text =
                                    insideobj.getString("single_digit_val_1") + " - " + insideobj.getString(
                                        "single_digit_val_2"
                                    )
                                tvsinglepana.text =
                                    insideobj.getString("single_pana_val_1") + " - " + insideobj.getString(
                                        "single_pana_val_2"
                                    )
                                tvdoublepana.text =
                                    insideobj.getString("double_pana_val_1") + " - " + insideobj.getString(
                                        "double_pana_val_2"
                                    )
                                tvtriplepana.text =
                                    insideobj.getString("tripple_pana_val_1") + " - " + insideobj.getString(
                                        "tripple_pana_val_2"
                                    )
                            }

                        } else {
                            // The server's own "msg" is shown and no TextView changes; the dialog
                            // has already been dismissed above.
                            Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT).show()

                        }
                    } else {
                        pDialog.dismiss()
                        // A 500 status gets its own message, and every other non-2xx code gets the
                        // same generic text.
                        if (response.code() == 500) {
                            Toast.makeText(this@starline, "Internal server error", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            Toast.makeText(
                                this@starline, "Server has encountered a problem and needs to close." + " We are sorry for the inconvenience.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    // Network or conversion failures show the exception's message, which may be
                    // null.
                    Toast.makeText(this@starline, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // Dismissing here is harmless when the dialog was never shown, and it keeps the three
            // methods' offline branches alike.
            pDialog.dismiss()
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun apigetgames() {

        if (AppUtils.isNetworkAvalilable(this)) {
            pDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", AppUtils.apiKey)
            val call = AppUtils.service.apigetgames(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val jsonObject = JSONObject(response.body()!!.toString())
                        pDialog.dismiss()
                        // Returning early skips building the adapter, so the list keeps whatever
                        // adapter it already had, or none.
                        if (jsonObject.getString("status") != "true") {
                            Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT).show()
                            return
                        }

                        val jsonArray = jsonObject.getJSONArray("result")

                        for (i in 0 until jsonArray.length()) {
                            val insideobj = jsonArray.getJSONObject(i)

                            // The ten values are passed by position, so their order must match
                            // ResultX's constructor; a missing key or a non-numeric "msg_status"
                            // throws and stops the loop.
                            starlineModel.add(
                                ResultX(
                                    insideobj.getString("close_result"),
                                    insideobj.getString("close_time"),
                                    insideobj.getString("game_id"),
                                    insideobj.getString("game_name"),
                                    insideobj.getString("game_name_hindi"),
                                    insideobj.getString("msg"),
                                    insideobj.getInt("msg_status"),
                                    insideobj.getString("open_result"),
                                    insideobj.getString("open_time"),
                                    insideobj.getString("open_time_sort")
                                )
                            )

                        }

                        // A new adapter is created on each successful response and replaces the
                        // previous one on the RecyclerView.
                        val starlineAdapter =
                            starlineAdapter(
                                this@starline,
                                starlineModel
                            )
                        starlineAdapter.setItemClickListener(object : starlineAdapter.ItemClickListener {
                            override fun onItemClick(view: View, category_id: String, gamename: String) {
                                // The adapter's category_id is forwarded as the game id for the
                                // active check, along with the game name to use as the screen
                                // title.
                                apicheckgamesactiveinactive(category_id, gamename)
                            }
                        })
                        recyclerView.adapter = starlineAdapter

                    } else {
                        pDialog.dismiss()
                        if (response.code() == 500) {
                            Toast.makeText(this@starline, "Internal server error", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            Toast.makeText(
                                this@starline, "Server has encountered a problem and needs to close." + " We are sorry for the inconvenience.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@starline, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            pDialog.dismiss()
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }

    // Opens the game screen only when the server reports the game as active.
    fun apicheckgamesactiveinactive(iconid: String, title: String) {

        if (AppUtils.isNetworkAvalilable(this)) {
            pDialog.show()
            val params = JsonObject()
            params.addProperty("app_key", AppUtils.apiKey)
            params.addProperty("game_id", iconid)
            // Logged at error level so the id shows up in logcat under any normal filter.
            Log.e("internalObject", "" + iconid)


            val call = AppUtils.service.apicheckgamesactiveinactive(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        val jsonObject = JSONObject(response.body()!!.toString())
                        pDialog.dismiss()
                        if (jsonObject.getString("status") != "true") {
                            Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT).show()
                            return
                        }
                        val jsonArray = jsonObject.getJSONArray("result")
                        // Every entry in "result" is checked, so two entries with status "1" would
                        // start the game screen twice.
                        for (i in 0 until jsonArray.length()) {
                            val insideobj = jsonArray.getJSONObject(i)

                            val gamestatus: String = insideobj.getString("game_status")
                            Log.e("game_status", "       " + gamestatus)
                            // Any other status does nothing, and the user sees no message after
                            // the dialog closes.
                            if (gamestatus == "1") {

                                val intent = Intent(this@starline, starlinegames::class.java)
                                // The game screen receives the tapped game's name under "title"
                                // and its id under "id".
                                intent.putExtra("title",title)
                                intent.putExtra("id",iconid)
                                startActivity(intent)
                                // Swaps the default activity animation for the app's fade-in and
                                // fade-out resources.
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout)

                            }
                        }

                    } else {
                        pDialog.dismiss()
                        // Same error handling as the other two requests: a separate text for 500,
                        // a generic one otherwise.
                        if (response.code() == 500) {
                            Toast.makeText(this@starline, "Internal server error", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            Toast.makeText(
                                this@starline, "Server has encountered a problem and needs to close." + " We are sorry for the inconvenience.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    // On failure no screen opens; the tapped row can simply be tapped again to
                    // retry.
                    Toast.makeText(this@starline, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // The offline message is shown in a Snackbar on mainrelay, which onCreate must have
            // bound before any row can be tapped.
            pDialog.dismiss()
            Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
        }
    }
}
