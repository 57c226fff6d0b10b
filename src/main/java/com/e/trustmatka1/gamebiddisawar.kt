/*
 * Keeps the pending bids in bids and their points sum in total, and sends the bids only after the
 * user confirms them. bidform builds the shared form and calls back into the add lambda and
 * confirmdialog. The adapter's item listener reports a removed row's points, so total can be
 * reduced. A successful submit clears the rows, the total and the list together, so they stay
 * consistent.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.e.trustmatka1.Adapters.Disawarbid1Adapter
import com.e.trustmatka1.Adapters.DisawarbidAdapter
import com.e.trustmatka1.Models.disawarbidModel
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi

/**
 * Gali disawar bid form (extras id, title, gameid, game_status): rows are added and removed as in
 * gamebidstarline; submit lists them in a confirm dialog before they are sent.
 */
class gamebiddisawar : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var tvtotal: TextView
    lateinit var adapter: DisawarbidAdapter
    val bids = ArrayList<disawarbidModel>()
    /**
     * Kept beside bids rather than summed from them. For example, adding 10 and 25 gives 35;
     * removing the 10 row then gives 25.
     */
    var total = 0
    var id: String? = ""
    var gameid: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must exist before bidform, because bidform attaches it to the list.
        adapter = DisawarbidAdapter(this, bids, "1")
        // The add lambda runs only on a click after onCreate has finished, so tvtotal is set by
        // then. Points that are not an integer make toInt throw.
        bidform(bids, adapter, { digits, points ->
            bids.add(disawarbidModel(digits, points))
            total += points.toInt()
            tvtotal.text = total.toString()
        }, { confirmdialog() })
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        // id is sent as game_type and gameid as game_id.
        id = intent.getStringExtra("id")
        gameid = intent.getStringExtra("gameid")
        tvtotal = findViewById(R.id.tvtotal)
        adapter.setItemClickListener(object : DisawarbidAdapter.ItemClickListener {
            // Here category_id carries the removed row's points, which are parsed back to an Int.
            override fun onItemClick(view: View, category_id: String) {
                total -= category_id.toInt()
                tvtotal.text = total.toString()
            }
        })
    }

    private fun confirmdialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_confirm_bids)
        val rvconfirm = dialog.findViewById<RecyclerView>(R.id.rvbids)
        rvconfirm.layoutManager = LinearLayoutManager(this)
        // The confirm list reads the same bids list as the form, so it shows exactly what will be
        // sent.
        rvconfirm.adapter = Disawarbid1Adapter(this, bids, "1")
        dialog.findViewById<TextView>(R.id.tvtotal).text = total.toString()
        // Cancel only closes the dialog; the rows and total stay as they were.
        dialog.findViewById<Button>(R.id.btncancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnconfirm).setOnClickListener {
            dialog.dismiss()
            apidisawarsubmitbid()
        }
        dialog.show()
    }

    fun apidisawarsubmitbid() {
        val params = apiParams("game_id" to gameid, "game_type" to id)
        // The bids go under "bids" as an array of digits/points objects built by bidrows.
        params.add("bids", bidrows(bids.map { it.digits to it.points }))
        enqueueApi(AppUtils.service.apidisawarsubmitbid(params), pDialog) { res ->
            Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            // On any other status the rows and total are left as they were.
            if (res.getString("status") == "true") {
                bids.clear()
                total = 0
                tvtotal.text = "0"
                adapter.notifyDataSetChanged()
            }
        }
    }
}
