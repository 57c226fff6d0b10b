/*
 * Shows the signed-in user's profile menu. It reads the user id, name and mobile from the private
 * "MyPrf" preferences and wires each row to another screen, a share sheet, a rate link or a logout
 * dialog. An asynchronous dashboard request then fills share_msg, app_link and mobile_no, which
 * the share and rate handlers read only when tapped. Logout clears the login keys in the same
 * preferences, and back must be pressed twice within two seconds to leave.
 */
package com.e.trustmatka1

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Profile : AppCompatActivity() {

    /**
     * The row names don't match their targets: mobilerelay opens BidHistory, mailrelay opens
     * Winninghistory, addressrelay opens Gamerates, sharerelay opens Howtoplay, and sharerelayy
     * opens the share sheet.
     */
    private lateinit var profilerelay: RelativeLayout
    private lateinit var mobilerelay: RelativeLayout
    private lateinit var mailrelay: RelativeLayout
    private lateinit var addressrelay: RelativeLayout
    private lateinit var sharerelayy: RelativeLayout
    private lateinit var raterelayy: RelativeLayout
    private lateinit var logoutrelayy: RelativeLayout
    private lateinit var sharerelay: RelativeLayout

    lateinit var tvusername: TextView
    lateinit var tvmobile : TextView
    lateinit var tvshare : TextView
    lateinit var tvratespp : TextView
    lateinit var tvhowto : TextView
    lateinit var contactoptions : RelativeLayout
    lateinit var callrl : RelativeLayout
    lateinit var number : TextView
    lateinit var tvnumber : TextView
    lateinit var winhis : TextView

   /**
    * mobile_no, app_link and share_msg are set only in apigetdashboarddata's success branch.
    * username, mobile and userid come from preferences in onCreate and are null when their key is
    * absent.
    */
   var mobile_no = ""
   var username: String? = ""
   var mobile: String? = ""
   var app_link = ""
   var userid: String?= ""
   var categoryresponse: String? = ""
   var share_msg = ""

    @SuppressLint("UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        tvusername = findViewById(R.id.tvusername)
        tvmobile = findViewById(R.id.tvmobile)
        tvshare = findViewById(R.id.tvshare)
        tvratespp = findViewById(R.id.tvrates)

        profilerelay = findViewById(R.id.profilerelay)
        mobilerelay = findViewById(R.id.mobilerelay)
        mailrelay = findViewById(R.id.mailrelay)
        addressrelay = findViewById(R.id.addressrelay)
        sharerelayy = findViewById(R.id.sharerelayy)
        raterelayy = findViewById(R.id.raterelayy)
        logoutrelayy = findViewById(R.id.logoutrelayy)
        sharerelay = findViewById(R.id.sharerelay)

        // The same "MyPrf" file is edited by the logout handler and by apigetdashboarddata, so the
        // key names must stay in step across all three places.
        val sharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)

        userid = sharedPreferences.getString("user_id", null)
        username = sharedPreferences.getString("user_name", null)
        mobile = sharedPreferences.getString("mobile", null)
        tvmobile .text = mobile
        tvusername .text = username

        categoryresponse = sharedPreferences.getString("categoryresponse", null)


        profilerelay.setOnClickListener {
            val intent = Intent(this@Profile, MyProfile::class.java)
            startActivity(intent)

        }

        mobilerelay.setOnClickListener() {
            val intent = Intent(this@Profile, BidHistory::class.java)
            startActivity(intent)
        }

        mailrelay.setOnClickListener {
            val intent = Intent(this@Profile, Winninghistory::class.java)
            startActivity(intent)
        }

        addressrelay.setOnClickListener {
            val intent = Intent(this@Profile, Gamerates::class.java)
            startActivity(intent)
        }

        sharerelay.setOnClickListener {

            val intent = Intent(this@Profile, Howtoplay::class.java)
            startActivity(intent)
        }

        sharerelayy.setOnClickListener {

            // Sends whatever share_msg holds at tap time, so a tap before the dashboard response
            // arrives shares the initial value.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, share_msg)
                type = "text/plain"
            }
            startActivity(sendIntent)
        }

        // app_link is filled only by a successful apigetdashboarddata response; before then this
        // parses the initial empty value, which no app opens.
        raterelayy.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(app_link)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this@Profile, "No app can open this link", Toast.LENGTH_SHORT).show()
            }
        }

        // Called after every listener is registered. The handlers read the fields lazily, so they
        // pick up the response values once they land.
        apigetdashboarddata()

        val llmenuhome = findViewById<View>(R.id.menu_home)

        // Both bottom-menu items finish this activity after starting their target, so Profile does
        // not stay under them in the back stack.
        llmenuhome.setBackgroundColor(getColor(R.color.semiwhite))
        llmenuhome.setOnClickListener {
            val intent = Intent(this@Profile, MainActivity::class.java)
            startActivity(intent)
            this@Profile.finish()
        }

        val llmenuwallet = findViewById<View>(R.id.menu_wallet)
        llmenuwallet.setBackgroundColor(getColor(R.color.semiwhite))
        llmenuwallet.setOnClickListener {
            val intent1 = Intent(this@Profile, Wallet::class.java)
            startActivity(intent1)
            this@Profile.finish()
        }

        logoutrelayy.setOnClickListener {
            // The window background is made transparent so the roundalert drawable on the inflated
            // layout sets the dialog's visible shape.
            val dialog = Dialog(this)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout: View = inflater.inflate(R.layout.dialoglogout, null, false)
            val window = dialog.window
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            layout.background = resources.getDrawable(R.drawable.roundalert)
            dialog.setContentView(layout)

            // Looked up on the dialog after setContentView, so the ids yes and no must exist in
            // dialoglogout.
            val yes = dialog.findViewById<TextView>(R.id.yes)
            val no = dialog.findViewById<TextView>(R.id.no)

            dialog.show()

            yes.setOnClickListener {
                // Removes user_id, mobile and pinenter but keeps user_name and whatappnumber.
                // commit writes synchronously, so the keys are gone before login starts.
                val sp = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
                val editor = sp.edit()
                editor.remove("user_id")
                editor.remove("mobile")
                editor.remove("pinenter")
                editor.commit()
                val i = Intent(this@Profile, login::class.java)
                startActivity(i)
                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                this@Profile.finish()
                dialog.dismiss()
            }
            no.setOnClickListener {
                dialog.dismiss()
            }
        }


    }


    /**
     * Does nothing when AppUtils reports no network. Otherwise it posts app_key and user_id, and
     * Retrofit runs the callback on the main thread, so the toast and field writes happen there.
     */
    fun apigetdashboarddata() {
        if (AppUtils.isNetworkAvalilable(this@Profile)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("app_key", AppUtils.apiKey)
            jsonObject.addProperty("user_id", userid)
            val call = AppUtils.service.apigetdashboarddata(jsonObject)
            call.enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    // Only successful HTTP responses are read, and other status codes are ignored
                    // with no message. getString throws if share_msg, app_link or mobile_no is
                    // missing, so the body must carry all three.
                    if (response.isSuccessful) {
                        // Re-parses Gson's JsonObject text into an org.json JSONObject so the
                        // org.json getString accessors can be used.
                        val jsonRootObject = JSONObject(response.body()!!.toString())

                        share_msg = jsonRootObject.getString("share_msg")
                        app_link = jsonRootObject.getString("app_link")
                        mobile_no = jsonRootObject.getString("mobile_no")

                        val sp = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
                        val editor: SharedPreferences.Editor = sp.edit()
                        // Persists the dashboard mobile number in MyPrf under the key
                        // whatappnumber.
                        editor.putString("whatappnumber", mobile_no)
                        editor.apply()
                        editor.commit()


                    }
                }

                // Reached on network or conversion errors. The throwable's message is toasted as
                // is.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    Toast.makeText(this@Profile, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }


    /**
     * True for 2000 ms after a first back press. It is reset by the delayed runnable posted in
     * onBackPressed.
     */
    var doublepressedexit = false

    /**
     * Example: a press at 0 s only toasts, and a second press at 1.5 s sees the flag and exits. If
     * the second press comes at 2.5 s instead, the flag has already been cleared, so it toasts
     * again and restarts the window.
     */
    override fun onBackPressed() {
        if (doublepressedexit) {
            super.onBackPressed()
            return
        }

        this.doublepressedexit = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

        Handler().postDelayed(Runnable { doublepressedexit = false }, 2000)
    }

}
