/*
 * Lists the user's win rows in one pass. onCreate builds the screen and asks historyrequest for
 * the call, passing the standard request body. enqueueApi then delivers the parsed answer to the
 * callback. A subclass changes only screentitle and historyrequest, so the layout, the row parsing
 * and the adapter stay shared. Each element of the "result" array becomes one WinningHistoryModel,
 * built from eleven string fields read in a fixed order.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.e.trustmatka1.Adapters.WinningHistoryAdapter
import com.e.trustmatka1.Models.WinningHistoryModel
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi
import com.google.gson.JsonObject
import retrofit2.Call

/**
 * The signed-in user's main game wins. BidHistory and starlinewinhistory list their rows the same
 * way from their own endpoints.
 */
open class Winninghistory : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var rvhistory: RecyclerView
    /**
     * Filled only by the response callback in onCreate, then handed to the adapter.
     */
    val historyModel = ArrayList<WinningHistoryModel>()

    open val screentitle = "Winning History"

    /**
     * Open so that a subclass can point the same screen at another endpoint, as starlinewinhistory
     * does.
     */
    open fun historyrequest(params: JsonObject): Call<JsonObject> = AppUtils.service.apiwininghistorydata(params)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        pDialog = Progressbar_2.progressDialog(this)
        // The dialog is created and hidden at once, so it shows only while enqueueApi waits for
        // the request.
        pDialog.dismiss()
        findViewById<TextView>(R.id.tvtitle).text = screentitle
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        rvhistory = findViewById(R.id.rvhistory)
        rvhistory.layoutManager = LinearLayoutManager(this)

        // With no extra fields, apiParams sends just app_key and user_id.
        enqueueApi(historyrequest(apiParams()), pDialog) { res ->
            if (res.getString("status") == "true") {
                val rows = res.getJSONArray("result")
                // An empty array leaves the list empty but still sets the adapter. A row missing
                // any of the eleven keys makes org.json's getString throw.
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONObject(i)
                    historyModel.add(
                        WinningHistoryModel(
                            row.getString("amount"),
                            row.getString("transaction_type"),
                            row.getString("transaction_note"),
                            row.getString("amount_status"),
                            row.getString("tx_request_number"),
                            row.getString("wining_date"),
                            row.getString("game_name"),
                            row.getString("pana"),
                            row.getString("session"),
                            row.getString("digits"),
                            row.getString("closedigits")
                        )
                    )
                }
                // The adapter is attached after the loop, so it gets every row at once.
                rvhistory.adapter = WinningHistoryAdapter(this, historyModel)
            } else {
                // Any status other than "true" shows the server's msg and leaves the list without
                // an adapter.
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
