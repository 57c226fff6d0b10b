/*
 * Runs the forgot-password screen. A submit tap checks the length of the entered mobile number,
 * then apiforgetcheckmobile posts it with the app key through AppUtils.service. A response whose
 * status is "true" opens otpforgot with the returned otp and the mobile number. Any other status,
 * HTTP error or transport failure shows a toast instead. One ProgressDialog, built in onCreate, is
 * shown while a request runs and dismissed on each outcome, so onCreate must run before any
 * request.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPassword : AppCompatActivity() {

    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // progressDialog shows the dialog as soon as it is built, so it is hidden here and shown
        // again only when a request starts.
        pDialog= Progressbar_2.progressDialog(this@ForgotPassword)
        pDialog.dismiss()


        var  submitbutton= findViewById<Button>(R.id.forgotpasswordbutton)

        var backlogin = findViewById<TextView>(R.id.bcklogin)
        backlogin.setOnClickListener {
            // Finishing after the start removes this screen from the back stack.
            val intent = Intent(this, login::class.java)
            startActivity(intent)
            finish()

        }



        submitbutton.setOnClickListener{
            val number =  findViewById<EditText>(R.id.et_forgot).getText()
            // This toast does not end the handler, so an empty field also fails the length check
            // below and shows a second toast.
            if (number.length == 0)
            {
                Toast.makeText(this@ForgotPassword, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show()
            }

            val etforgot = findViewById<EditText>(R.id.et_forgot)
            // The length is taken before trimming. For example, " 123456789 " has 11 characters
            // and passes, but only 9 digits are sent after trim.
            if (etforgot.length() < 10) {

                Toast.makeText(this@ForgotPassword, "Please enter a valid phone number", Toast.LENGTH_SHORT).show()
            }
            else
            {
                val mobile = findViewById<EditText>(R.id.et_forgot).text.toString()
                apiforgetcheckmobile(mobile.trim())
            }

            }
        }

    fun apiforgetcheckmobile(mobilenumber: String)
    {
        // With no network, no request is made; the dismiss is harmless because the dialog is
        // already hidden.
        if (AppUtils.isNetworkAvalilable(this))
        {
            pDialog.show()

            val param=JsonObject()
            param.addProperty("app_key",AppUtils.apiKey)
            param.addProperty("mobile",mobilenumber)


            val call: Call<JsonObject> = AppUtils.service.apiforgetmobile(param)
            // enqueue runs the call in the background, and Retrofit on Android delivers these
            // callbacks on the main thread, so the toasts and startActivity calls can run
            // directly.
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                ) {
                    if (response.isSuccessful){
                        val res = response.body()!!.toString()
                        val jobject = JSONObject(res)


                        // org.json getString turns a JSON boolean true into "true", so both a
                        // boolean and a string status match.
                        val status = jobject.getString("status")

                        if (status == "true") {
                            pDialog.dismiss()

                            // This activity is not finished, so going back from otpforgot returns
                            // here.
                            val intent = Intent(this@ForgotPassword, otpforgot::class.java)
                            intent!!.putExtra("otp",jobject.getString("otp"))
                            intent!!.putExtra("mobile",mobilenumber)
                                startActivity(intent)
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                        }
                        else
                        {
                            pDialog.dismiss()
                            Toast.makeText(this@ForgotPassword, jobject.getString("msg"), Toast.LENGTH_SHORT)
                                    .show()
                        }
                    }
                    else
                    {
                        pDialog.dismiss()
                        // The status body is read only on 2xx; a 500 gets its own message and
                        // every other error code gets the generic one.
                        if (response.code() == 500) {
                            Toast.makeText(this@ForgotPassword, "Internal server error", Toast.LENGTH_SHORT).show()
                        }
                        else
                        {
                            Toast.makeText(this@ForgotPassword, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    // t.message can be null, which gives an empty toast.
                    Toast.makeText(this@ForgotPassword, t.message, Toast.LENGTH_SHORT).show()
                }
            })

        }
        else
        {
            pDialog.dismiss()
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }

    private fun hideKeyboard() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
    }
}
