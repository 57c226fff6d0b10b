/*
 * Compares the PIN typed into the Pinview with security_pin in the MyPrf preferences, read once in
 * onCreate. A match with screen "1" opens MainActivity and finishes this screen. A match with any
 * other screen value posts the withdrawal from the extras through apiuserwithdrawfundrequest. A
 * mismatch clears the entry, shakes the view and shows a toast.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi
import com.goodiebag.pinview.Pinview

/**
 * Asks for the security PIN stored at login. Screen "1" comes from login and opens home; any other
 * screen value confirms the withdrawal that Withdrawfund passes in its extras.
 */
class SecurityPin : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    /**
     * paymentmethod, point and note come from the extras and are only used for the withdrawal;
     * they are null when the extras are absent.
     */
    var paymentmethod: String? = ""
    var point: String? = ""
    var note: String? = ""
    var screen: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_pin)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()

        paymentmethod = intent.getStringExtra("paymentmethod")
        point = intent.getStringExtra("point")
        note = intent.getStringExtra("note")
        screen = intent.getStringExtra("screen")
        // When no PIN is stored this is null, and no entered value equals it, so every entry is
        // rejected.
        val securitypin = getSharedPreferences("MyPrf", MODE_PRIVATE).getString("security_pin", null)

        val pinview = findViewById<Pinview>(R.id.pinview)
        pinview.setPinViewEventListener(object : Pinview.PinViewEventListener {
            override fun onDataEntered(pinview: Pinview?, fromUser: Boolean) {
                if (pinview!!.value == securitypin) {
                    if (screen == "1") {
                        startActivity(Intent(this@SecurityPin, MainActivity::class.java))
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                        finish()
                    } else {
                        // A withdrawal is sent each time the matching PIN is entered.
                        apiuserwithdrawfundrequest()
                    }
                } else {
                    // The entry is cleared so the next try starts from an empty view.
                    pinview.setText("")
                    pinview.startAnimation(AnimationUtils.loadAnimation(this@SecurityPin, R.anim.shake))
                    Toast.makeText(this@SecurityPin, "Invalid Security PIN", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    fun apiuserwithdrawfundrequest() {
        // The extras are sent as they are, null included.
        val params = apiParams("request_amount" to point, "payment_method" to paymentmethod, "note" to note)
        enqueueApi(AppUtils.service.apiuserwithdrawfundrequest(params), pDialog) { res ->
            Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            if (res.getString("status") == "true") {
                // On success it opens Wallet and finishes, so back does not return to the PIN
                // screen.
                startActivity(Intent(this, Wallet::class.java))
                finish()
            }
        }
    }
}
