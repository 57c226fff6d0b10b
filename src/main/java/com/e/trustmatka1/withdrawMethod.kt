/*
 * Lists the withdrawal options and sends each tap to another screen, holding no state beyond its
 * view references. The back image returns to Wallet and finishes this activity. The bank text and
 * the bank button both open bankdetails, and each of the three UPI buttons opens its own number
 * form screen.
 */
package com.e.trustmatka1

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class withdrawMethod : AppCompatActivity() {
    lateinit var bankdetails:TextView
    lateinit var paytm:TextView
    lateinit var phonepe:TextView
    lateinit var googlepay:TextView
    lateinit var upibutton1: Button
    lateinit var upibutton2:Button
    lateinit var upibutton3:Button
    lateinit var bankdetailsbutton: Button
    lateinit var imgback: ImageView
    var upi_type:String?=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_method)
        bankdetails=findViewById(R.id.banktext)
        paytm=findViewById(R.id.paytmtext)
        phonepe=findViewById(R.id.phonepetext)
        googlepay=findViewById(R.id.googlepaytext)
        bankdetailsbutton=findViewById(R.id.bankdetailsbutton)
        upibutton1=findViewById(R.id.upibutton1)
        upibutton2=findViewById(R.id.upibutton2)
        upibutton3=findViewById(R.id.upibutton3)
        imgback=findViewById(R.id.imgback)
        // Only this path calls finish; the other taps leave this activity on the stack, so
        // pressing back on those screens returns here.
        imgback.setOnClickListener {
            val intent= Intent(this,Wallet::class.java)
            startActivity(intent)
            finish()
        }

        bankdetails.setOnClickListener {
            // The class is written with its full name because the bankdetails field of this
            // activity has the same name.
            val intent= Intent(this,com.e.trustmatka1.bankdetails::class.java)
            startActivity(intent)
        }

        bankdetailsbutton.setOnClickListener {
            val intent= Intent(this,com.e.trustmatka1.bankdetails::class.java)
            startActivity(intent)
        }
        // Mapping to keep in mind when editing: upibutton1 opens numberform1, upibutton2 opens
        // numberform and upibutton3 opens numberform2.
        upibutton1.setOnClickListener {
            val intent= Intent(this,numberform1::class.java)
            startActivity(intent)
        }
        upibutton2.setOnClickListener {
            val intent= Intent(this,numberform::class.java)
            startActivity(intent)
        }
        upibutton3.setOnClickListener {
            val intent= Intent(this,numberform2::class.java)
            startActivity(intent)
        }
    }
}
