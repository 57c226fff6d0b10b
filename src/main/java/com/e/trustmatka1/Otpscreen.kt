/*
 * Verifies a one-time code on a sign-up screen and then completes registration. onCreate reads the
 * pending account fields from the "MyPrf" preferences and seeds the set of accepted codes from the
 * launching intent's "otp" extra. It also starts a 30-second timer that keeps the resend link
 * disabled. When the pin view reports a full entry, the code is checked against every code
 * received so far: a match calls apiregistration, and a miss vibrates, shakes the view and shows a
 * toast. apiresendotp adds each newly issued code to the same set and restarts the timer, and a
 * successful registration stores the returned user fields and opens MainActivity.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.goodiebag.pinview.Pinview
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Otpscreen : AppCompatActivity() {
    lateinit var resendcode: TextView
    lateinit var login: TextView

    lateinit var mainrelay: RelativeLayout

    /**
     * Holds every code issued while this screen lives, from the intent and from each successful
     * resend, so an earlier code still matches after a resend; being a set, repeated codes are
     * kept once.
     */
    internal var sentotps: MutableSet<String> = hashSetOf()

    private var mobilenumber = ""
    internal var password = ""
    internal var name: String? = ""
    private var email = ""
    private var security = ""

    lateinit var pDialog: ProgressDialog
    /**
     * Reassigned by each successful resend in apiresendotp.
     */
    internal var cTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_o_t_p)
        mainrelay = findViewById(R.id.mainrelayotp)

        resendcode = findViewById(R.id.resendcode)
        login = findViewById(R.id.backlogin)
        login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This screen is not finished here, so it stays on the back stack beneath the
                // login screen.
                val intent = Intent(
                    this@Otpscreen,
                    com.e.trustmatka1.login::class.java
                )
                startActivity(intent)

            }

        })

        // The dialog is created and then dismissed at once so it starts hidden; both network
        // methods show it only while their request is in flight.
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()

        val prefs = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        // name may stay null, but the next four reads use !!, so onCreate throws if email, mobile,
        // password or security is missing from "MyPrf".
        name = prefs.getString("name", null)
        email = prefs.getString("email", null)!!
        mobilenumber = prefs.getString("mobile", null)!!
        password = prefs.getString("password", null)!!
        security = prefs.getString("security", null)!!

        val otp = intent.getStringExtra("otp")
        // Without an "otp" extra the set starts empty, and no entry can match until a resend
        // succeeds.
        if (otp != null) {
            sentotps.add(otp)
        }
        // 30 second countdown before resending is allowed
        cTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                // Disabling on every tick keeps the link unclickable for the whole countdown.
                resendcode.setEnabled(false)
                resendcode.text = "Resend OTP in " + millisUntilFinished / 1000 + " seconds"

            }

            override fun onFinish() {

                resendcode.setEnabled(true)
                resendcode.text = "Resend"
            }
        }.start()

        val pinview = findViewById<Pinview>(R.id.pinview)
        pinview.setTextColor(resources.getColor(R.color.white))
        pinview.setPinViewEventListener(object : Pinview.PinViewEventListener {
            override fun onDataEntered(pinview: Pinview?, fromUser: Boolean) {

                val enterotp = pinview!!.value
                // The let yields null only when the value is null, and then !! throws; otherwise
                // the entry must equal a stored code exactly, character for character.
                val success = enterotp?.let { sentotps.contains(it) }!!
                if (success) {

                    apiregistration()
                } else {
                    val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                    // API 26 and later take a 500 ms VibrationEffect one-shot at default
                    // amplitude; older versions use the plain millisecond overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                500,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    } else {
                        //deprecated in API 26
                        vibrator.vibrate(500)
                    }
                    pinview.startAnimation(AnimationUtils.loadAnimation(this@Otpscreen, R.anim.shake))
                    Toast.makeText(this@Otpscreen, "Invalid OTP", Toast.LENGTH_SHORT).show()
                }


            }

        })

        // Clicks only act once a timer's onFinish has re-enabled the link.
        resendcode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                apiresendotp(mobilenumber)
            }

        })

    }

    /**
     * Sends app_key and the mobile number loaded in onCreate. A success adds the returned "otp" to
     * sentotps and restarts the 30-second lockout; any other outcome leaves the existing codes and
     * the link state unchanged.
     */
    fun apiresendotp(mobilenumber: String) {

        if (AppUtils.isNetworkAvalilable(this)) {

            pDialog.show()
            val reg = JsonObject()
            reg.addProperty("app_key", AppUtils.apiKey)
            reg.addProperty("mobile", mobilenumber)

            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // views and the dialog directly.
            AppUtils.service.apiresendotp(reg).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject?>?, response: Response<JsonObject?>) {
                    if (response.isSuccessful) {

                        // A successful response with an empty body makes !! throw here.
                        val res = response.body()!!.toString()
                        val jsonObject = JSONObject(res)
                        // JSONObject.getString turns a JSON boolean true into "true", so both a
                        // string and a boolean status pass this check.
                        if (jsonObject.getString("status") == "true") {

                            pDialog.dismiss()
                            sentotps.add(jsonObject.getString("otp"))

                            cTimer = object : CountDownTimer(30000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {

                                    resendcode.setEnabled(false)
                                    resendcode.text =
                                        "Resend OTP in " + millisUntilFinished / 1000 + " seconds"

                                }

                                override fun onFinish() {

                                    resendcode.setEnabled(true)
                                    resendcode.text = "Resend"
                                }
                            }.start()

                        } else {
                            pDialog.dismiss()
                            // Shows the server's own "msg" text when status is anything other than
                            // "true".
                            Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT)
                                    .show()
                        }
                    } else {
                        pDialog.dismiss()
                        // Only HTTP 500 gets its own message; every other non-2xx code shares the
                        // generic text.
                        if (response.code() == 500) {
                            Toast.makeText(
                                    this@Otpscreen,
                                    "Internal server error",
                                    Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                    this@Otpscreen,
                                    "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject?>?, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@Otpscreen, t.message, Toast.LENGTH_SHORT).show()
                }
            })

        } else {

            pDialog.dismiss()
            Snackbar.make(
                    mainrelay,
                    "No Internet Connection",
                    Snackbar.LENGTH_SHORT
            ).show()

        }
    }

    /**
     * Left empty so the back button does nothing; the user leaves through the backlogin link or by
     * registering.
     */
    override fun onBackPressed() {
    }

    /**
     * Called only after a code matches. It posts the fields read from "MyPrf" in onCreate, sending
     * the stored "security" value under the key "security_pin".
     */
    fun apiregistration() {
        // Runs before the network check, so a missing focused view throws even when offline.
        hideKeyboard()
        if (AppUtils.isNetworkAvalilable(this)) {

            pDialog.show()
            val reg = JsonObject()
            reg.addProperty("app_key", AppUtils.apiKey)
            reg.addProperty("mobile", mobilenumber)
            reg.addProperty("password", password)
            reg.addProperty("name", name)
            reg.addProperty("email", email)
            reg.addProperty("security_pin", security)

            AppUtils.service.apiregistration(reg).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject?>?, response: Response<JsonObject?>) {
                    if (response.isSuccessful) {

                        val res = response.body()!!.toString()
                        val jsonObject = JSONObject(res)
                        if (jsonObject.getString("status") == "true") {

                            pDialog.dismiss()

                            // Writes the server's user fields into the same "MyPrf" file,
                            // replacing "mobile" and "email" with the returned values; "name",
                            // "password" and "security" are left as they were.
                            val preferences: SharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
                            val editor = preferences.edit()
                            editor.putString("user_id", jsonObject.getString("user_id"))
                            editor.putString("user_name", jsonObject.getString("user_name"))
                            editor.putString("mobile", jsonObject.getString("mobile"))
                            editor.putString("email", jsonObject.getString("email"))
                            editor.putString("security_pin", jsonObject.getString("security_pin"))
                            // apply queues an asynchronous write, and commit then writes
                            // synchronously, so the values are on disk before MainActivity starts.
                            editor.apply()
                            editor.commit()

                            val intent = Intent(this@Otpscreen, MainActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                            // Finishing removes this screen, so back from MainActivity cannot
                            // return to code entry.
                            finish()

                        } else {
                            pDialog.dismiss()
                            Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT)
                                    .show()
                        }
                    } else {
                        pDialog.dismiss()
                        if (response.code() == 500) {
                            Toast.makeText(
                                    this@Otpscreen,
                                    "Internal server error",
                                    Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                    this@Otpscreen,
                                    "Server has encountered a problem and needs to close. We are sorry for the inconvenience.",
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject?>?, t: Throwable) {
                    pDialog.dismiss()
                    Toast.makeText(this@Otpscreen, t.message, Toast.LENGTH_SHORT).show()
                }
            })

        } else {
            pDialog.dismiss()
            Snackbar.make(
                    mainrelay,
                    "No Internet Connection",
                    Snackbar.LENGTH_SHORT
            ).show()

        }
    }

    private fun hideKeyboard() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus!! throws if no view holds focus when this runs.
        inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)

    }
}
