/*
 * Requests the profile once in onCreate through enqueueApi with the common params. On status
 * "true" it fills the name, email and mobile TextViews from user_name, email and mobile; otherwise
 * it shows the server's msg as a toast.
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
 * The signed-in user's name, email and mobile as the server holds them.
 */
class MyProfile : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }

        enqueueApi(AppUtils.service.apigetprofile(apiParams()), pDialog) { res ->
            if (res.getString("status") == "true") {
                // These are read with getString, so a missing key throws instead of leaving the
                // field blank.
                findViewById<TextView>(R.id.tvname).text = res.getString("user_name")
                findViewById<TextView>(R.id.tvemail).text = res.getString("email")
                findViewById<TextView>(R.id.tvmobile).text = res.getString("mobile")
            } else {
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
