/*
 * Checks the sign-up fields, then asks the server to send an OTP to the mobile number. Only after
 * status "true" are the details saved to MyPrf and Otpscreen started with the OTP from the
 * response; otherwise the server's msg is shown. The saved keys (name, email, mobile, password,
 * security) are the handover to Otpscreen, so they must be written before it starts.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.enqueueApi
import com.google.gson.JsonObject

/**
 * Sign up form. The server sends an OTP for a mobile it does not know yet; the details wait in
 * MyPrf under the keys Otpscreen reads until the OTP is entered there.
 */
class Signup : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var etname: EditText
    lateinit var etemail: EditText
    lateinit var etmobile: EditText
    lateinit var etpassword: EditText
    lateinit var etsecurity: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()

        etname = findViewById(R.id.etname)
        etemail = findViewById(R.id.etemail)
        etmobile = findViewById(R.id.etmobile)
        etpassword = findViewById(R.id.etpassword)
        etsecurity = findViewById(R.id.etsecurity)

        // The when takes the first failing check, so only one message shows. For example, mobile
        // "98765" gives "Please enter a valid phone number" even if the password is also short.
        findViewById<Button>(R.id.btnsignup).setOnClickListener {
            val message = when {
                etname.text.trim().isEmpty() -> "Please enter your name"
                etemail.text.trim().isEmpty() -> "Please enter your email"
                // The mobile number is checked by length only: 10 or more characters pass,
                // whatever they are.
                etmobile.text.isEmpty() -> "Please Enter Mobile Number"
                etmobile.text.length < 10 -> "Please enter a valid phone number"
                etpassword.text.length < 5 -> "New password must be of atleast 5 characters length"
                // The PIN must be exactly 4 characters, matching the 4-digit PIN that SecurityPin
                // later compares.
                etsecurity.text.length != 4 -> "Please enter a 4 digit security PIN"
                else -> null
            }
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            } else {
                apiotpsent(etmobile.text.toString().trim())
            }
        }
    }

    fun apiotpsent(mobile: String) {
        // The request is built here with only app_key and mobile, not through apiParams.
        val params = JsonObject()
        params.addProperty("app_key", AppUtils.apiKey)
        params.addProperty("mobile", mobile)
        enqueueApi(AppUtils.service.apiotpsent(params), pDialog) { res ->
            if (res.getString("status") == "true") {
                // commit writes synchronously, so the details are stored before Otpscreen starts
                // and reads them. Nothing is stored if the OTP was not sent.
                getSharedPreferences("MyPrf", MODE_PRIVATE).edit()
                    .putString("name", etname.text.toString().trim())
                    .putString("email", etemail.text.toString().trim())
                    .putString("mobile", mobile)
                    .putString("password", etpassword.text.toString().trim())
                    .putString("security", etsecurity.text.toString())
                    .commit()
                val intent = Intent(this, Otpscreen::class.java)
                // The OTP from the response travels to Otpscreen as an extra.
                intent.putExtra("otp", res.getString("otp"))
                startActivity(intent)
                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            } else {
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
