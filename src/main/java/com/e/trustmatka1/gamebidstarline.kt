package com.e.trustmatka1

import Progressbar.Progressbar_2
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
    lateinit var tvtotal: TextView
    lateinit var adapter: starlinebidadapter
    val bids = ArrayList<starlinebidmodel>()
    var total = 0
    var id: String? = ""
    var gameid: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = starlinebidadapter(this, bids, "1")
        bidform(bids, adapter, { digits, points ->
            bids.add(starlinebidmodel(digits, points))
            total += points.toInt()
            tvtotal.text = total.toString()
        }, { apistarlinesubmitbid() })
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        id = intent.getStringExtra("id")
        gameid = intent.getStringExtra("gameid")
        tvtotal = findViewById(R.id.tvtotal)
        adapter.setItemClickListener(object : starlinebidadapter.ItemClickListener {
            override fun onItemClick(view: View, category_id: String) {
                total -= category_id.toInt()
                tvtotal.text = total.toString()
            }
        })
    }

    fun apistarlinesubmitbid() {
        val params = apiParams("game_id" to gameid, "game_type" to id)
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
 * The bid form gamebidstarline and gamebiddisawar share (layout activity_gamebid, title from the
 * extra "title"): a digits and points entry with both filled goes to add and the rows list shows
 * it; an empty one is refused with a message. Submit needs at least one row.
 */
internal fun AppCompatActivity.bidform(rows: List<*>, adapter: RecyclerView.Adapter<*>,
                                       add: (digits: String, points: String) -> Unit, submit: () -> Unit) {
    setContentView(R.layout.activity_gamebid)
    findViewById<TextView>(R.id.tvtitle).text = intent.getStringExtra("title")
    findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
    val rvbids = findViewById<RecyclerView>(R.id.rvbids)
    rvbids.layoutManager = LinearLayoutManager(this)
    rvbids.adapter = adapter
    val etdigits = findViewById<EditText>(R.id.etdigits)
    val etpoints = findViewById<EditText>(R.id.etpoints)

    findViewById<Button>(R.id.btnadd).setOnClickListener {
        val digits = etdigits.text.toString().trim()
        val points = etpoints.text.toString().trim()
        if (digits.isEmpty()) {
            Toast.makeText(this, "Please enter digits", Toast.LENGTH_SHORT).show()
        } else if (points.isEmpty()) {
            Toast.makeText(this, "Please enter points", Toast.LENGTH_SHORT).show()
        } else {
            add(digits, points)
            adapter.notifyDataSetChanged()
            etdigits.setText("")
            etpoints.setText("")
        }
    }
    findViewById<Button>(R.id.btnsubmit).setOnClickListener {
        if (rows.isEmpty()) {
            Toast.makeText(this, "Please add a bid", Toast.LENGTH_SHORT).show()
        } else {
            submit()
        }
    }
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
