/*
 * Lets the user set a new password. The button handler checks the two password fields in a fixed
 * order. Only when every check passes does it post the mobile number from the launching intent and
 * the trimmed new password through AppUtils.service. The progress dialog stays visible while that
 * request runs and is dismissed on each handled response, on failure and on the offline path. A
 * reply whose status is "true" opens MainActivity; any other outcome leaves the user here with a
 * toast, and the system back button does nothing on this screen.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.google.gson.JsonObject
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class changePassword : AppCompatActivity() {
    /**
     * Read from the "MyPrf" preferences under "user_id"; it is null when that key was never
     * stored.
     */
    var userid: String? = ""
    lateinit var btnsubmit: Button
    /**
     * Comes from the "mobile" extra of the starting intent and is unwrapped with !! on a valid
     * submit, so the screen must be launched with that extra.
     */
    var mobilenumber: String? = ""
    lateinit var edtconfirmpassword: ShowHidePasswordEditText
    lateinit var pDialog: ProgressDialog
    lateinit var edtpassword: ShowHidePasswordEditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        // The dialog is built once and hidden at once, so it starts invisible; apiforgotpassword
        // shows it, and each of its result paths hides it again.
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        edtconfirmpassword = findViewById(R.id.edtconfirmpassword)
        edtpassword = findViewById(R.id.edtpassword)
        val button = findViewById<Button>(R.id.btnsubmit)
        val sharedPreferences = getSharedPreferences("MyPrf", MODE_PRIVATE)
        userid = sharedPreferences.getString("user_id", null)
        mobilenumber = intent.getStringExtra("mobile")


        // Focus and an implicit keyboard request go to the new-password field, so typing can start
        // without a tap.
        edtpassword.requestFocus()
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(
            edtpassword, InputMethodManager.SHOW_IMPLICIT
        )
        button.setOnClickListener(View.OnClickListener {
            // The keyboard is closed before validation, so a toast is not hidden behind it.
            hideKeyboard()


            // Checks stop at the first failure, in this order: empty new password, fewer than 5
            // characters after trimming, empty confirmation, then mismatch. The empty test does
            // not trim, so three spaces pass it and are then rejected by the length test, because
            // their trimmed length is 0.
            if (edtpassword.text.length == 0) {
                Toast.makeText(
                    this,
                    "Please enter your new password ",
                    Toast.LENGTH_SHORT
                ).show()
            } else if (edtpassword.text.trim().length < 5) {
                Toast.makeText(
                    this,
                    "New password must be of atleast 5 characters length",
                    Toast.LENGTH_SHORT
                ).show()

            } else if (edtconfirmpassword.text.length == 0) {

                Toast.makeText(
                    this,
                    "Please enter your confirm password",
                    Toast.LENGTH_SHORT
                ).show()

            }
            else if (edtpassword.text.toString() != edtconfirmpassword.text.toString()){
                Toast.makeText(
                    this,
                    "Password Not matching",
                    Toast.LENGTH_SHORT
                ).show()
            }
            else {

                // The match check above compares untrimmed text, but only the trimmed new password
                // is sent; for example, " abcde" typed in both fields passes and is sent as
                // "abcde".
                apiforgotpassword(mobilenumber!!,edtpassword.text.toString().trim())


            }


        })

    }

    /**
     * Closes the soft keyboard of the window that holds the focused view; currentFocus is
     * unwrapped with !!, so some view must have focus when this runs.
     */
    private fun hideKeyboard() {
        val inputManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            currentFocus!!.windowToken,
            0
        )
    }

//Api for forgot password
    fun apiforgotpassword(mobilenumber: String, password: String) {


        // When offline, no request is built and only a toast is shown.
        if (AppUtils.isNetworkAvalilable(this)) {
            pDialog.show()
            // The request body carries three keys: app_key, mobile and new_pass.
            val request = JsonObject()
            request.addProperty("app_key", AppUtils.apiKey)
            request.addProperty("mobile", mobilenumber)
            request.addProperty("new_pass", password)
            AppUtils.service.apiforgotpassword(request)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        // Retrofit counts only HTTP 2xx as successful; any other code falls to the
                        // else branch below, where 500 gets its own message.
                        if (response.isSuccessful()) {

                            val responce: JsonObject = response.body()!!
                            // The Gson body is serialized again and reparsed as an org.json
                            // JSONObject so getString can read status and msg; getString throws if
                            // either key is absent.
                            val jsonObject = JSONObject(responce.toString())
                            pDialog.dismiss()
                            // status is compared as the string "true"; any other value, "false"
                            // included, shows the server's msg and stays on this screen.
                            if (jsonObject.getString("status") == "true") {
                                // MainActivity is started without finishing this activity, and the
                                // server's msg is then shown as a toast.
                                val i = Intent(this@changePassword, MainActivity::class.java)
                                startActivity(i)
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                                Toast.makeText(
                                    this@changePassword,
                                    jsonObject.getString("msg"),
                                    Toast.LENGTH_SHORT
                                ).show()

                            } else {
                                pDialog.dismiss()
                                Toast.makeText(
                                    this@changePassword,
                                    jsonObject.getString("msg"),
                                    Toast.LENGTH_SHORT
                                ).show()

                            }


                        } else {
                            if (response.code() == 500) {
                                pDialog.dismiss()
                                Toast.makeText(
                                    this@changePassword,
                                    "Internal server error",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                pDialog.dismiss()
                                Toast.makeText(
                                    this@changePassword,
                                    "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                    Toast.LENGTH_SHORT
                                ).show()


                            }
                        }

                    }

                    // Network or conversion errors land here; the dialog is hidden and the
                    // throwable's message is shown.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        pDialog.dismiss()
                        Toast.makeText(this@changePassword, t.message, Toast.LENGTH_SHORT).show()
                    }
                })


        } else {
            pDialog.dismiss()
            Toast.makeText(this@changePassword, "No Internet Connection", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The body is empty and super is not called, so pressing back does not leave this screen.
     */
    override fun onBackPressed() {

    }
}
