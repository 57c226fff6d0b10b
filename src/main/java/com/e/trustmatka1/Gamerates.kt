/*
 * Fetches the main game rates once in onCreate and writes one "val_1 - val_2" text per bid type
 * into its TextView. The rates map pairs each view id with a server key prefix, and the success
 * branch reads both values for every pair. Any other status shows the server's msg as a toast.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi

/**
 * Main game rates, each bid type shown as "val_1 - val_2" as starline shows its own.
 */
class Gamerates : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamerates)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        // Each prefix is completed with "_val_1" and "_val_2"; for example, "jodi_digit" reads
        // jodi_digit_val_1 and jodi_digit_val_2. The keys must match the server's spelling.
        val rates = mapOf(
            R.id.tvsinglevalue to "single_digit", R.id.tvjodivalue to "jodi_digit",
            R.id.tvsinglepana to "single_pana", R.id.tvdoublepana to "double_pana",
            R.id.tvtriplepana to "tripple_pana", R.id.tvhalfsangam to "half_sangam",
            R.id.tvfullsangam to "full_sangam")

        enqueueApi(AppUtils.service.apigamerates(apiParams()), pDialog) { res ->
            if (res.getString("status") == "true") {
                // Only the first object of game_rates is read; an empty array throws.
                val insideobj = res.getJSONArray("game_rates").getJSONObject(0)
                for ((view, key) in rates) {
                    findViewById<TextView>(view).text =
                        insideobj.getString(key + "_val_1") + " - " + insideobj.getString(key + "_val_2")
                }
            } else {
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
