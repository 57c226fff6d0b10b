/*
 * Fetches the gali disawar game list once in onCreate and shows it through DisawarAdapter in a
 * vertical list with dividers. apidiswargetgames posts the common request params through
 * enqueueApi, which is also handed pDialog. On status "true" it rebuilds disawarModel from the
 * result array and sets a new adapter; on any other status it shows the server's msg as a toast.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.e.trustmatka1.Adapters.DisawarAdapter
import com.e.trustmatka1.Models.ResultXX
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi

/**
 * Gali disawar (jackpot) games, one card each; an open one opens disawargames. Back returns home.
 */
class Galidisawar : AppCompatActivity() {
    /**
     * Built before any request and passed to enqueueApi on each call; it is dismissed straight
     * after creation so the screen opens without it.
     */
    lateinit var pDialog: ProgressDialog
    lateinit var recyclerView: RecyclerView
    /**
     * Shared with the adapter by reference; it is cleared before each refill so a repeated call
     * does not duplicate rows.
     */
    val disawarModel = ArrayList<ResultXX>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_galidisawar)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        // Starts MainActivity as a new screen without finishing this one, so this activity stays
        // on the back stack.
        findViewById<ImageView>(R.id.imgback).setOnClickListener { startActivity(Intent(this, MainActivity::class.java)) }
        recyclerView = findViewById(R.id.rcvgames)
        recyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        recyclerView.layoutManager = LinearLayoutManager(this)
        apidiswargetgames()
    }

    fun apidiswargetgames() {
        enqueueApi(AppUtils.service.apidiswargetgames(apiParams()), pDialog) { res ->
            if (res.getString("status") == "true") {
                val jsonArray = res.getJSONArray("result")
                disawarModel.clear()
                for (i in 0 until jsonArray.length()) {
                    // Each field is read with getString or getInt, so a row that lacks any of
                    // these keys throws JSONException instead of being skipped.
                    val insideobj = jsonArray.getJSONObject(i)
                    // The fields are passed by position, so their order here must match the order
                    // of ResultXX's constructor parameters.
                    disawarModel.add(
                        ResultXX(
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
                // A new adapter is set after each successful load instead of notifying the old
                // one.
                recyclerView.adapter = DisawarAdapter(this, disawarModel)
            } else {
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
