/*
 * Compares the entered PIN with the otp extra on the device; this screen makes no request. A match
 * passes mobile on to changePassword and closes this screen, so going back does not return to OTP
 * entry. A mismatch shakes the view and shows a toast, leaving the screen open for another try.
 */
package com.e.trustmatka1

import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.goodiebag.pinview.Pinview

/**
 * Takes the OTP that ForgotPassword received for a mobile; the right one opens changePassword for
 * that mobile.
 */
class otpforgot : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otpforgot)
        val otp = intent.getStringExtra("otp")
        val mobile = intent.getStringExtra("mobile")

        val pinview = findViewById<Pinview>(R.id.pinview)
        pinview.setPinViewEventListener(object : Pinview.PinViewEventListener {
            override fun onDataEntered(pinview: Pinview?, fromUser: Boolean) {
                // An exact string comparison. A missing otp extra is null and never matches.
                if (pinview!!.value == otp) {
                    val intent = Intent(this@otpforgot, changePassword::class.java)
                    intent.putExtra("mobile", mobile)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                    finish()
                } else {
                    pinview.startAnimation(AnimationUtils.loadAnimation(this@otpforgot, R.anim.shake))
                    Toast.makeText(this@otpforgot, "Invalid OTP", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
