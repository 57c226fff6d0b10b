package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.e.trustmatka1.Adapters.starlinebidadapter
import com.e.trustmatka1.Models.starlinebidmodel
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Starline bid form (extras id, title, gameid, game_status): each digits and points entry is added
 * as a row, a row's close icon takes it and its points off again, and submit sends all rows.
 */
class gamebidstarline : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var etdigits: EditText
    lateinit var etpoints: EditText
    lateinit var tvtotal: TextView
    lateinit var adapter: starlinebidadapter
    val bids = ArrayList<starlinebidmodel>()
    var total = 0
    var id: String? = ""
    var gameid: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamebid)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        id = intent.getStringExtra("id")
        gameid = intent.getStringExtra("gameid")
        findViewById<TextView>(R.id.tvtitle).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        etdigits = findViewById(R.id.etdigits)
        etpoints = findViewById(R.id.etpoints)
        tvtotal = findViewById(R.id.tvtotal)

        adapter = starlinebidadapter(this, bids, "1")
        adapter.setItemClickListener(object : starlinebidadapter.ItemClickListener {
            override fun onItemClick(view: View, category_id: String) {
                total -= category_id.toInt()
                tvtotal.text = total.toString()
            }
        })
        val rvbids = findViewById<RecyclerView>(R.id.rvbids)
        rvbids.layoutManager = LinearLayoutManager(this)
        rvbids.adapter = adapter

        findViewById<Button>(R.id.btnadd).setOnClickListener {
            val entry = bidentry(etdigits, etpoints)
            if (entry != null) {
                bids.add(starlinebidmodel(entry.first, entry.second))
                total += entry.second.toInt()
                tvtotal.text = total.toString()
                adapter.notifyDataSetChanged()
            }
        }
        findViewById<Button>(R.id.btnsubmit).setOnClickListener {
            if (bids.isEmpty()) {
                Toast.makeText(this, "Please add a bid", Toast.LENGTH_SHORT).show()
            } else {
                apistarlinesubmitbid()
            }
        }
    }

    fun apistarlinesubmitbid() {
        val params = apiParams("game_id" to gameid, "game_type" to id, "total_bid_amount" to total.toString())
        params.add("bids", bidrows(bids.map { it.digits to it.points }))
        enqueueApi(AppUtils.service.apistarlinesubmitbid(params), pDialog) { res ->
            Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            if (res.getString("status") == "true") {
                bids.clear()
                total = 0
                tvtotal.text = "0"
                adapter.notifyDataSetChanged()
            }
        }
    }
}

/**
 * Takes a bid entry off the digits and points fields, clearing them; when one is empty it says so
 * and returns null.
 */
internal fun Activity.bidentry(etdigits: EditText, etpoints: EditText): Pair<String, String>? {
    val digits = etdigits.text.toString().trim()
    val points = etpoints.text.toString().trim()
    if (digits.isEmpty()) {
        Toast.makeText(this, "Please enter digits", Toast.LENGTH_SHORT).show()
        return null
    }
    if (points.isEmpty()) {
        Toast.makeText(this, "Please enter points", Toast.LENGTH_SHORT).show()
        return null
    }
    etdigits.setText("")
    etpoints.setText("")
    return digits to points
}

/** Bid rows (digits, points) as the submit endpoints take them. */
internal fun bidrows(bids: List<Pair<String, String>>): JsonArray {
    val rows = JsonArray()
    for ((digits, points) in bids) {
        val row = JsonObject()
        row.addProperty("digits", digits)
        row.addProperty("points", points)
        rows.add(row)
    }
    return rows
}
