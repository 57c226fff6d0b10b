/*
 * Loads the how-to-play text once in onCreate through enqueueApi and puts the server's content
 * string into tvcontent. If the status is not "true", the server's msg is shown as a toast
 * instead.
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
 * How to play, as the server words it.
 */
class Howtoplay : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_howtoplay)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }

        // No extra params are added, only those apiParams supplies.
        enqueueApi(AppUtils.service.apihowtoplay(apiParams()), pDialog) { res ->
            if (res.getString("status") == "true") {
                findViewById<TextView>(R.id.tvcontent).text = res.getString("content")
            } else {
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
