/*
 * Saves one UPI number for the signed-in user. Subclasses set upi_type and upi_name, which feed
 * the title, the messages and the request. A number shorter than ten characters after trimming is
 * refused on the device. Otherwise upi_type and the trimmed number are sent as extra fields. The
 * screen closes only when the server answers status "true".
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi

/**
 * UPI number form for PhonePe; numberform1 (Paytm) and numberform2 (Google Pay) differ only in
 * type and title.
 */
open class numberform : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    /**
     * The value sent as upi_type: "3" here, "1" in numberform1 and "2" in numberform2.
     */
    open val upi_type = "3"
    open val upi_name = "PhonePe"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_numberform)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvtitle).text = "$upi_name Number"
        val etnumber = findViewById<EditText>(R.id.etnumber)

        findViewById<Button>(R.id.btnsubmit).setOnClickListener {
            // Only the length is checked, so any ten or more characters pass.
            if (etnumber.text.trim().length < 10) {
                Toast.makeText(this, "Please enter a valid $upi_name number", Toast.LENGTH_SHORT).show()
            } else {
                val params = apiParams("upi_type" to upi_type, "upi_number" to etnumber.text.toString().trim())
                enqueueApi(AppUtils.service.apiadduserupidetails(params), pDialog) { res ->
                    Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
                    if (res.getString("status") == "true") finish()
                }
            }
        }
    }
}
