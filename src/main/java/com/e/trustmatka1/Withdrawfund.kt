/*
 * Checks the withdrawal form on the device and hands it on; no request is sent from this screen.
 * Points must be non-blank and one payment method must be checked. The checked button's label, the
 * trimmed points and the trimmed note then travel as extras, with screen set to "2". This screen
 * finishes, so going back from SecurityPin does not return to the filled form.
 */
package com.e.trustmatka1

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Withdrawal request form: points, payment method and an optional note go to SecurityPin, which
 * sends the request once the PIN is right.
 */
class Withdrawfund : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawfund)
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }
        val etpoints = findViewById<EditText>(R.id.etpoints)
        val rgmethod = findViewById<RadioGroup>(R.id.rgmethod)
        val etnote = findViewById<EditText>(R.id.etnote)

        findViewById<Button>(R.id.btnsubmit).setOnClickListener {
            // Only blankness is checked; the points are not parsed as a number here.
            if (etpoints.text.trim().isEmpty()) {
                Toast.makeText(this, "Please enter points", Toast.LENGTH_SHORT).show()
            } else if (rgmethod.checkedRadioButtonId == -1) {
                Toast.makeText(this, "Please select payment method", Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(this, SecurityPin::class.java)
                // The method sent is the button's visible label, not its view id.
                intent.putExtra("paymentmethod", findViewById<RadioButton>(rgmethod.checkedRadioButtonId).text.toString())
                intent.putExtra("point", etpoints.text.toString().trim())
                intent.putExtra("note", etnote.text.toString().trim())
                intent.putExtra("screen", "2")
                startActivity(intent)
                finish()
            }
        }
    }
}
