/*
 * Makes two chained requests. apicheckuserfortransferamt resolves the typed mobile to a user_id.
 * Only when that answer has status "true" does apiusertransferwalletbalance send the points to
 * that id. Both requests share pDialog; the second starts inside the first's callback, after the
 * first has already dismissed the dialog. The screen closes only when the transfer succeeds.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi

/**
 * Sends points to another user: the receiver's mobile is checked with the server first, then the
 * points go to the user it names.
 */
class transferpoints : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transferpoints)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        val etmobile = findViewById<EditText>(R.id.etmobile)
        val etpoints = findViewById<EditText>(R.id.etpoints)

        findViewById<Button>(R.id.btnsubmit).setOnClickListener {
            // The length is counted before trimming, so spaces count toward the ten characters,
            // while the trimmed text is what gets sent.
            if (etmobile.text.length < 10) {
                Toast.makeText(this, "Please enter a valid phone number", Toast.LENGTH_SHORT).show()
            } else if (etpoints.text.trim().isEmpty()) {
                Toast.makeText(this, "Please enter points", Toast.LENGTH_SHORT).show()
            } else {
                apicheckuserfortransferamt(etmobile.text.toString().trim(), etpoints.text.toString().trim())
            }
        }
    }

    fun apicheckuserfortransferamt(mobile: String, points: String) {
        enqueueApi(AppUtils.service.apicheckuserfortransferamt(apiParams("mobile" to mobile)), pDialog) { res ->
            if (res.getString("status") == "true") {
                // The receiver is identified by the id from the check's answer, not by the typed
                // mobile.
                apiusertransferwalletbalance(res.getString("user_id"), points)
            } else {
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun apiusertransferwalletbalance(receiverid: String, points: String) {
        // The points go as "amount", still as the typed string.
        val params = apiParams("transfer_user_id" to receiverid, "amount" to points)
        enqueueApi(AppUtils.service.apiusertransferwalletbalance(params), pDialog) { res ->
            Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            if (res.getString("status") == "true") finish()
        }
    }
}
