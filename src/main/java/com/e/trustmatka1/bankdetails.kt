/*
 * Validates and sends the bank form from one table: each Triple ties an EditText id to its request
 * key and to the message shown when it is empty. On submit all five fields are read and trimmed in
 * table order. The first empty field is reported and nothing is sent. Otherwise the key/value
 * pairs become extra fields of apiParams. The server's msg is always shown, but the screen closes
 * only on status "true".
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
 * Bank account a withdrawal is paid to; every field is needed.
 */
class bankdetails : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bankdetails)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        val fields = listOf(
            Triple(R.id.etholdername, "ac_holder_name", "Please enter account holder name"),
            Triple(R.id.etaccountnumber, "ac_number", "Please enter account number"),
            Triple(R.id.etifsc, "ifsc_code", "Please enter IFSC code"),
            Triple(R.id.etbankname, "bank_name", "Please enter bank name"),
            Triple(R.id.etbranch, "branch_address", "Please enter branch address"))

        findViewById<Button>(R.id.btnsubmit).setOnClickListener {
            // values keeps the table's order, so an index into values is also an index into
            // fields.
            val values = fields.map { (view, key, _) -> key to findViewById<EditText>(view).text.toString().trim() }
            // firstOrNull finds the earliest empty field. For example, a filled holder name and an
            // empty account number give index 1 and "Please enter account number".
            val missing = fields.indices.firstOrNull { values[it].second.isEmpty() }
            if (missing != null) {
                Toast.makeText(this, fields[missing].third, Toast.LENGTH_SHORT).show()
            } else {
                // The spread operator turns the list of pairs into apiParams's varargs.
                enqueueApi(AppUtils.service.apiadduserbankdetails(apiParams(*values.toTypedArray())), pDialog) { res ->
                    Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
                    if (res.getString("status") == "true") finish()
                }
            }
        }
    }
}
