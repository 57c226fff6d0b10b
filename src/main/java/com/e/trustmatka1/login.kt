/*
 * Signs a user in with a mobile number and password. The button handler checks both fields, then
 * apiuserlogin posts them, with the app key, through AppUtils.service as a Retrofit call. If the
 * reply's status is true, the user fields from the reply are saved to the MyPrf preferences and
 * the SecurityPin screen replaces this one. Every other outcome dismisses the progress dialog and
 * shows a toast. The sign-up and forgot-password links only start their own screens.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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

class login : AppCompatActivity() {

    lateinit var et_username: EditText
    lateinit var et_password: EditText
    lateinit var button: Button

    var userid: String? = ""
    var player_id: String = ""
    var mobile_no: String? = ""
    lateinit var pDialog: ProgressDialog
    lateinit var tv_signup: TextView
    lateinit var forgotPassword: TextView

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        et_username = findViewById(R.id.et_username)
        et_password = findViewById(R.id.et_password)
        val buttonlogin = findViewById<View>(R.id.buttonlogin)
        // The dialog is built and then dismissed at once, so pDialog is initialized before
        // apiuserlogin, which dismisses it on every path, even the offline one where it was never
        // shown.
        pDialog = Progressbar_2.progressDialog(this@login)
        pDialog.dismiss()
        // Passing null as the default leaves userid and mobile_no null when nothing has been saved
        // yet, for example on first launch.
        val sharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userid = sharedPreferences.getString("user_id", null)
        mobile_no = sharedPreferences.getString("mobile_no", null)
        findViewById<TextView>(R.id.tv_signup).setOnClickListener {
            startActivity(Intent(this@login, Signup::class.java))
        }
        findViewById<TextView>(R.id.forgotpassword).setOnClickListener {
            startActivity(Intent(this@login, ForgotPassword::class.java))
        }
        et_username.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et_username, InputMethodManager.SHOW_IMPLICIT)

        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, a 9-digit number with an empty password reports only the phone number. The
        // lengths are measured on the raw text, before trimming.
        buttonlogin.setOnClickListener {
            hideKeyboard()
            if (et_username.text.length == 0) {
                Toast.makeText(this@login,"Please Enter Mobile Number", Toast.LENGTH_SHORT).show()
            } else if (et_username.text.length < 10) {
                Toast.makeText(this@login,"Please enter a valid phone number", Toast.LENGTH_SHORT).show()
            } else if (et_password.text.length == 0) {
                Toast.makeText(this@login,"Please enter a valid password", Toast.LENGTH_SHORT).show()
            } else if (et_password.text.length < 5) {
                Toast.makeText(this@login,"New password must be of atleast 5 characters length", Toast.LENGTH_SHORT).show()
            } else {
                val mobileno = et_username.text.toString().trim()
                val password = et_password.text.toString().trim()
                apiuserlogin(mobileno,password)
            }
        }
    }

    /**
     * This needs pDialog to be initialized, as onCreate does. Without a network, no request is
     * built or sent.
     */
    fun apiuserlogin(mobile: String, password: String) {
        if (AppUtils.isNetworkAvalilable(this@login)) {
            pDialog.show()
            val jsonObject = JsonObject()
            jsonObject.addProperty("app_key", AppUtils.apiKey)
            jsonObject.addProperty("mobile", mobile)
            jsonObject.addProperty("password", password)

            // On Android, Retrofit runs enqueue off the main thread and delivers onResponse or
            // onFailure back on it, so the callbacks can touch views and start activities
            // directly.
            AppUtils.service.apiuserlogin(jsonObject).enqueue(object :
                Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // Only HTTP codes from 200 to 299 reach the body parsing. Every other code
                    // goes to the else branch with its own messages.
                    if (response.isSuccessful) {
                        val res = JSONObject(response.body()!!.toString())
                        val status = res.getString("status")
                        // The org.json getString returns a JSON boolean true as the string "true",
                        // so both a boolean and a string status match here.
                        if (status == "true") {
                            pDialog.dismiss()
                            val sharedPreferences = getSharedPreferences("MyPrf", AppCompatActivity.MODE_PRIVATE)
                            val editor = sharedPreferences.edit()
                            // The password and the typed number come from the method's arguments,
                            // and the rest come from the reply. The reply's mobile_no is stored
                            // under whatappnumber, while the typed number goes under mobileno.
                            editor.putString("user_id", res.getString("user_id"))
                            editor.putString("user_name", res.getString("user_name"))
                            editor.putString("email", res.getString("email"))
                            editor.putString("password", password)
                            editor.putString("mobileno", mobile)
                            editor.putString("whatappnumber", res.getString("mobile_no"))
                            editor.putString("mobile", res.getString("mobile"))
                            editor.putString("security_pin",res.getString("security_pin"))
                            editor.apply()
                            editor.commit()
                            // SecurityPin receives empty payment extras and screen "1". Calling
                            // finish afterwards removes login from the back stack, so Back does
                            // not return here.
                            val sintent = Intent(this@login, SecurityPin::class.java)
                            sintent.putExtra("paymentmethod", "")
                            sintent.putExtra("point", "")
                            sintent.putExtra("note", "")
                            sintent.putExtra("screen", "1")
                            startActivity(sintent)
                            finish()
                        } else {
                            pDialog.dismiss()
                            Toast.makeText(this@login,"Invalid login details",Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        pDialog.dismiss()
                        // HTTP 500 gets its own message, and any other failing code, such as 404,
                        // gets the generic one.
                        if (response.code() == 500) {
                                Toast.makeText(this@login,"Internal server error", Toast.LENGTH_SHORT).show()
                        }
                        else{
                            Toast.makeText(this@login,"Server has encountered a problem and needs to close. We are sorry for the inconvenience.",Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // This runs when no HTTP response was obtained, such as on a timeout. The
                // throwable's message is shown unchanged.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@login, t.message, Toast.LENGTH_SHORT).show()
                }
            })

        } else {
            pDialog.dismiss()
            Toast.makeText(this@login, "No Internet Connection", Toast.LENGTH_SHORT).show()

        }

    }
    /**
     * This is called first in the button handler, so the keyboard closes before any toast or
     * network request. The flag 0 asks for no special hide behaviour.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The focused view supplies the window token to hide the keyboard from
        val view = currentFocus!!
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
