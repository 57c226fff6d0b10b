/*
 * Home screen of the app. On create it binds its views, reads the stored user id and contact
 * number from the "MyPrf" preferences, and requests the wallet balance and the slider images. Each
 * onResume and each swipe refresh requests the dashboard, which updates the contact number, the
 * betting status and the update prompt fields, and rebuilds the game list. Tapping a game row asks
 * the server whether that game is active and opens Games only for entries whose game_status is
 * "1". All four requests go through AppUtils.service with Retrofit enqueue, so results arrive in
 * callbacks that share rvstatus, mobile_no, countdown, imagelist, homeModel and the single
 * pDialog.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.e.trustmatka1.Adapters.HomeRecyclerAdapter
import com.e.trustmatka1.Adapters.MainSliderAdapter
import com.e.trustmatka1.Models.Result
import com.e.trustmatka1.Utitly.PicassoImageLoadingService
import com.e.trustmatka1.networkcall.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ss.com.bannerslider.Slider

class MainActivity : AppCompatActivity() {
    lateinit var tv1: TextView
    lateinit var tv2: TextView
    lateinit var tv3: TextView
    lateinit var tv4: TextView
    lateinit var result1: TextView
    lateinit var result2: TextView
    lateinit var result3: TextView
    lateinit var result4: TextView
    lateinit var starttime1: TextView
    lateinit var starttime2: TextView
    lateinit var starttime3: TextView
    lateinit var starttime4: TextView
    lateinit var starttime5: TextView
    lateinit var closetime1: TextView
    lateinit var closetime2: TextView
    lateinit var closetime3: TextView
    lateinit var closetime4: TextView
    lateinit var closetime5: TextView
    lateinit var rl2: RelativeLayout
    lateinit var rl3: RelativeLayout
    lateinit var rl4: RelativeLayout
    lateinit var rl5: RelativeLayout
    /**
     * Set to true by the first back press and reset to false by a delayed task 2000 ms later. A
     * second press while it is true exits.
     */
    private var doubleBackToExitPressedOnce = false
    lateinit var bottomNavigation: BottomNavigationView
    var rl1: RelativeLayout? = null
    lateinit var recyclerView: RecyclerView
    lateinit var tvwallet: TextView
    lateinit var lvwhatapp : LinearLayout
    lateinit var lvcall : LinearLayout
    lateinit var walletimg: ImageView
    lateinit var wtspimg: ImageView
    /**
     * Read from the "user_id" preference in onCreate, or null if that key was never written. It is
     * sent as user_id in the wallet and dashboard requests.
     */
    var userid: String? = ""
    var wallet_amt: String? = ""
    var game_id: String? = ""
    /**
     * One progress dialog shared by the slider, dashboard and game-check calls. Each call shows it
     * before enqueueing and dismisses it in its callbacks.
     */
    lateinit var pDialog: ProgressDialog
    lateinit var llstarline : LinearLayout
    lateinit var lljackpot : LinearLayout
    lateinit var tvstarline : TextView
    lateinit var tvjackpot : TextView
    /**
     * Starts as "0", and onResume replaces it with the stored value ("0" until the prompt shows).
     */
    var countdown : String? = "0"
    /**
     * These fields are filled from the dashboard response only when its status is "true". The
     * update dialog reads link from them.
     */
    var user_current_version : String = ""
    var user_minimum_version : String = ""
    var pop_status : String =""
    var messagebtn : String =""
    var link: String = ""
    var link_btn_text: String = ""
    var action_type: String = ""
    var action_btn_text : String = ""
    var app_date: String = ""
    lateinit var listDialog1: Dialog
    var player_id : String? =""
    /**
     * Installed versionName, read once in onCreate. It is compared as a plain string with
     * user_current_version from the dashboard.
     */
    var currentVersion : String = ""
    var currentVersion1 : Double=0.0
    var user_minimum_version1: Double = 0.0
    /**
     * Holds betting_status from the dashboard and is "" until the first response arrives. "0"
     * turns off the game entry points and the call button. The value is passed to
     * HomeRecyclerAdapter.
     */
    var rvstatus : String? = ""
    /**
     * Slider image URLs. apigetsliderimages clears this list and refills it, and the slider
     * adapter is given this same list instance.
     */
    lateinit var imagelist: ArrayList<String>
    var mobile_no: String? = ""
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var mainrelay: RelativeLayout
    /**
     * One Result per game row from the dashboard. It is cleared before each refill, so repeated
     * responses do not stack rows.
     */
    val homeModel = ArrayList<Result>()
    lateinit var slider: Slider
    lateinit var tvmobile: TextView
    private lateinit var contactoptionsmain: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Creates the dialog here so the lateinit field is initialized before any update prompt.
        // updatedialog replaces it with a new Dialog each time it runs.
        listDialog1 = Dialog(this)
        tvwallet = findViewById(R.id.pointss)
        lvwhatapp = findViewById(R.id.lvwhatsapp)
        lvcall = findViewById(R.id.lvcallme)
        walletimg= findViewById(R.id.walletimg)
        tvmobile=findViewById(R.id.tvmobile)
        llstarline=findViewById(R.id.starline)
        tvjackpot=findViewById(R.id.tvjackpot)
        recyclerView = findViewById(R.id.rcvhome)
        mainrelay=findViewById(R.id.mainrelayhome)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        mSwipeRefreshLayout=findViewById(R.id.swipeToRefresh)
        lljackpot=findViewById(R.id.lljackpot)
        contactoptionsmain=findViewById(R.id.contactoptionsmain)

        mSwipeRefreshLayout.setColorSchemeResources(R.color.appprimary)
        mSwipeRefreshLayout.isRefreshing = false

        contactoptionsmain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fadein))

        // The dialog is obtained and dismissed at once, so the screen opens without it. The
        // network calls show it when they start.
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()

        // This listener and the starline one below are replaced with empty listeners when the
        // dashboard reports betting_status "0".
        lljackpot.setOnClickListener {
           val i= Intent(this,Galidisawar::class.java)
            startActivity(i)
        }

        if (rvstatus == "0")
        {
        }

        lvwhatapp.setOnClickListener {
            // mobile_no is read at tap time, so after a dashboard response the link uses the
            // number the server sent rather than the stored one.
            val url = "https://api.whatsapp.com/send?phone=" + mobile_no
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }


        llstarline.setOnClickListener {
            val i2=Intent(this,starline::class.java)
            startActivity(i2)
        }

        mSwipeRefreshLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slideup))

        imagelist = ArrayList()


        // The dashboard response replaces the game rows, so a refresh lists each game once.
        mSwipeRefreshLayout.setOnRefreshListener {

            apigetdashboarddata()

            // This stops the spinner as soon as the request is enqueued. The wallet and dashboard
            // callbacks also set it to false when they reply.
            mSwipeRefreshLayout.isRefreshing = false
        }

        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.setLayoutManager(LinearLayoutManager(this))

        // The same "MyPrf" file is read in onResume and written by the dashboard callback, which
        // stores "whatappnumber" and "countdown".
        val mspref = getSharedPreferences("MyPrf", MODE_PRIVATE)
        userid = mspref.getString("user_id", null)

        // Holds the number saved by an earlier dashboard response, or null on first run. tvmobile
        // shows it until a new response replaces it.
        mobile_no=mspref.getString("whatappnumber",null)

        currentVersion = packageManager.getPackageInfo(packageName, 0).versionName!!

        tvmobile.text=mobile_no

        // The wallet and slider are fetched once per activity creation, while the dashboard is
        // fetched in onResume. That call follows onCreate, so on a fresh start the slider and
        // dashboard calls both show pDialog.
        apiuserwalletbalance()

        apigetsliderimages()

        // Click listeners go straight onto the menu item views. Each one finishes this activity,
        // so pressing back from Profile or Wallet does not return here.
        val settingsMenu = findViewById<View>(R.id.menu_settings)
        settingsMenu.setBackgroundColor(getColor(R.color.semiwhite))
        settingsMenu.setOnClickListener {
            val profile = Intent(this, Profile::class.java)
            startActivity(profile)
            finish()
        }
        val walletMenu = findViewById<View>(R.id.menu_wallet)
        walletMenu.setBackgroundColor(getColor(R.color.semiwhite))
        walletMenu.setOnClickListener {
            val wallet = Intent(this, Wallet::class.java)
            startActivity(wallet)
            finish()
        }
        // The reselected listener fires only when the item that is already selected is tapped.
        // menu_home starts a new MainActivity and finishes this one, which reloads all data.
        bottomNavigation.setOnNavigationItemReselectedListener {
            when (it.itemId) {
                R.id.menu_home -> {
                    val i = Intent(this, MainActivity::class.java)
                    startActivity(i)
                    finish()
                }
                R.id.menu_settings -> {
                    val profile = Intent(this, Profile::class.java)
                    startActivity(profile)
                    finish()
                }
                R.id.menu_wallet -> {
                    val wallet = Intent(this, Wallet::class.java)
                    startActivity(wallet)
                    finish()
                }
            }
        }

        lvcall.setOnClickListener {
            // The call button dials only when rvstatus is not "0". Before the first dashboard
            // reply rvstatus is "", which counts as allowed. A "0" response also replaces this
            // listener with an empty one.
            val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile_no"))
            if (rvstatus == "0")
            {

            }
            else
            {
                startActivity(phoneIntent)
            }
        }

    }

    // Opens the update link and shows the update dialog.
    private fun updatedialog() {

        // Builds a fresh untitled dialog from the updatedailogbox layout. The transparent window
        // background lets the roundalert drawable on the view set the visible shape.
        listDialog1 = Dialog(this)
        listDialog1.setTitle("")
        val inflater  = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.updatedailogbox,null,false)
        listDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        listDialog1.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        view.background = resources.getDrawable(R.drawable.roundalert)

        val i = Intent(Intent.ACTION_VIEW)
        // link comes from the dashboard response and is set before this method is called.
        i.data = Uri.parse(link)
        // Starts as soon as the dialog is built; the dialog still shows if no app handles the link.
        try {
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No app can open this link", Toast.LENGTH_SHORT).show()
        }

        currentVersion1=(currentVersion.toDouble())
        user_minimum_version1=user_minimum_version.toDouble()

        listDialog1.dismiss()

        listDialog1.setContentView(view)
        // Not cancelable, so neither the back key nor a tap outside closes the dialog.
        listDialog1.setCancelable(false)
        listDialog1.show()

    }

    override fun onResume() {
        val mspref = getSharedPreferences("MyPrf", MODE_PRIVATE)
        // Read before the dashboard call because its callback checks countdown to decide on the
        // update dialog. A key that was never written reads as "0", so the first check can show it.
        countdown = mspref.getString("countdown","0")

        // The dashboard is fetched each time the screen comes to the front, so the games, betting
        // status and contact number are refreshed after returning from Games, Profile or Wallet.
        apigetdashboarddata()

        super.onResume()
    }


    /**
     * Called from the slider callback once imagelist is filled. The adapter reads that list,
     * starting at slide 0, moving every 1000 ms, and not looping past the last image.
     */
    private fun setupViews() {

        slider = findViewById(R.id.banner_slider)

        slider.setAdapter(MainSliderAdapter(this, imagelist))
        slider.setSelectedSlide(0)
        slider.setInterval(1000)
        slider.setLoopSlides(false)
        slider.setOnSlideClickListener { position ->
            position.toString()
        }
    }

    /**
     * Posts app_key and user_id. On status "true" it writes wallet_amt into tvwallet; any other
     * status shows the server msg in a Snackbar. HTTP 500 and other error codes get different
     * toasts. This call never shows pDialog.
     */
    fun apiuserwalletbalance() {

        if (AppUtils.isNetworkAvalilable(this)) {

            val params = JsonObject()
            params.addProperty("app_key", AppUtils.apiKey)
            params.addProperty("user_id", userid)

            val call: Call<JsonObject> = AppUtils.service.apiuserwalletbalance(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    if (response.isSuccessful) {
                        val responstring: String = response.body()!!.toString()
                        val jsonRootObject = JSONObject(responstring)

                        // Any HTTP success stops the refresh spinner, whether or not status is
                        // "true".
                        mSwipeRefreshLayout.isRefreshing = false

                        // status is compared as the string "true", so a JSON boolean true also
                        // matches after getString converts it.
                        if (jsonRootObject.getString("status").equals("true")) {

                            Log.e("wallettt",jsonRootObject.toString())

                            wallet_amt = jsonRootObject.getString("wallet_amt")
                            tvwallet.text = wallet_amt

                        } else {
                            val snackbar = Snackbar.make(mainrelay, jsonRootObject.getString("msg"), Snackbar.LENGTH_SHORT)
                            snackbar.show()
                        }
                    } else if (response.code() == 500) {

                        Toast.makeText(this@MainActivity, "Internal server error", Toast.LENGTH_SHORT).show()

                    } else {

                        Toast.makeText(this@MainActivity,  "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                    }

                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(this@MainActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            val snackbar = Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

    fun apigetsliderimages() {

        // Cleared before the request, so calling this again does not duplicate slides. If the
        // request fails, the list stays empty.
        imagelist.clear()

        if (AppUtils.isNetworkAvalilable(this)) {

            pDialog.show()

            val params = JsonObject()
            params.addProperty("app_key", AppUtils.apiKey)


            Log.e("internalObject", "res     $params")
            val call: Call<JsonObject> = AppUtils.service.apigetsliderimages(params)


            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

                    if (response.isSuccessful) {

                        val responstring: String = response.body()!!.toString()
                        val jsonRootObject = JSONObject(responstring)
                        if (jsonRootObject.getString("status").equals("true")) {
                            pDialog.dismiss()


                            // Each sliderdata entry must hold slider_image. A missing key makes
                            // getString throw JSONException, and the loop stops there.
                            val jsonArray: JSONArray = jsonRootObject.getJSONArray("sliderdata")

                            for (i in 0 until jsonArray.length()) {

                                val jsonObject1: JSONObject = jsonArray.getJSONObject(i)

                                imagelist.add(jsonObject1.getString("slider_image"))
                            }
                            // Slider.init registers the Picasso-based loading service the banner
                            // slider uses to fetch each URL, so it runs before setupViews sets the
                            // adapter.
                            Slider.init(PicassoImageLoadingService(this@MainActivity))
                            slider = findViewById(R.id.banner_slider)
                            slider.setInterval(1000)
                            setupViews()
                        }
                        else {
                            pDialog.dismiss()
                            Toast.makeText(this@MainActivity, jsonRootObject.getString("msg"), Toast.LENGTH_SHORT).show()

                        }
                    } else {
                        pDialog.dismiss()

                        if (response.code() == 500) {
                            Toast.makeText(this@MainActivity, "Internal server error", Toast.LENGTH_SHORT).show()
                        }
                        else {
                            Toast.makeText(this@MainActivity,  "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                    pDialog.dismiss()
                    Toast.makeText(this@MainActivity, t.message, Toast.LENGTH_SHORT).show()


                }
            })
        } else {
            pDialog.dismiss()

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Posts app_key and user_id. wallet_amt, mobile_no and betting_status are read before status
     * is checked, so the contact number and betting mode update even when status is not "true".
     * The update prompt fields and the game list are processed only when it is "true".
     */
    fun apigetdashboarddata() {

        if (AppUtils.isNetworkAvalilable(this)) {

            pDialog.show()

            val params = JsonObject()
            params.addProperty("app_key", AppUtils.apiKey)
            params.addProperty("user_id", userid)


            val call: Call<JsonObject> = AppUtils.service.apigetdashboarddata(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {



                        Log.e("poo",response.toString())
                        pDialog.dismiss()

                        val responstring: String = response.body()!!.toString()

                        val jsonRootObject = JSONObject(responstring)

                        Log.e("ttttt",jsonRootObject.toString())
                        wallet_amt = jsonRootObject.getString("wallet_amt")
                        mobile_no = jsonRootObject.getString("mobile_no")
                        rvstatus = jsonRootObject.getString("betting_status")

                        // Saves the server number under "whatappnumber" so the next onCreate shows
                        // it before this call replies.
                        val mypref = getSharedPreferences("MyPrf", MODE_PRIVATE)
                        val editor = mypref.edit()
                        editor.putString("whatappnumber", mobile_no)
                        editor.apply()
                        editor.commit()
                        // Betting disabled: hide game entry points and disable contact actions
                        if(rvstatus == "0") {
                            bottomNavigation.visibility = View.GONE
                            tvwallet.visibility = View.INVISIBLE
                            val button = findViewById<View>(R.id.gamebuttons)
                            button.setAnimation(AnimationUtils.loadAnimation(this@MainActivity, R.anim.fadein))
                            button.visibility = View.GONE
                            // lvwhatsapp and lvcallme are the views behind lvwhatapp and lvcall.
                            // Empty listeners make those taps do nothing.
                            findViewById<LinearLayout>(R.id.lvwhatsapp)
                                .setOnClickListener {  }
                            findViewById<LinearLayout>(R.id.lvcallme)
                                .setOnClickListener {  }
                            llstarline.setOnClickListener {  }
                            lljackpot.setOnClickListener {  }
                            walletimg.visibility= View.INVISIBLE
                        }
                        else
                        {
                            // This branch restores only the wallet text and the bottom navigation.
                            // The hidden game buttons, the wallet icon and the emptied listeners
                            // stay as they are until the activity is created again.
                            tvwallet.visibility = View.VISIBLE
                            bottomNavigation.visibility = View.VISIBLE
                        }
                        // Both number fields show the latest server value, replacing the stored
                        // one shown in onCreate.
                        val tv=findViewById<TextView>(R.id.tvwhatappmobile)
                        tv.text = mobile_no
                        tvmobile.text = mobile_no

                        Log.e("message", wallet_amt.toString())
                        mSwipeRefreshLayout.isRefreshing = false
                        pDialog.dismiss()

                        if (jsonRootObject.getString("status").equals("true")) {

                            user_current_version = jsonRootObject.getString("user_current_version")
                            user_minimum_version  = jsonRootObject.getString("user_minimum_version")
                            pop_status =jsonRootObject.getString("pop_status")
                            messagebtn=jsonRootObject.getString("message")
                            link=jsonRootObject.getString("link")
                            link_btn_text=jsonRootObject.getString("link_btn_text")
                            action_type=jsonRootObject.getString("action_type")
                            action_btn_text=jsonRootObject.getString("action_btn_text")
                            app_date=jsonRootObject.getString("app_date")

                            // Show the update dialog only once
                            if(countdown == "0")
                            {
                                // The "1" flag is saved before the version check, so the first
                                // "true" response marks the prompt as handled even when the
                                // versions match. onResume then reads "1", and later responses
                                // skip this block.
                                val mypref = getSharedPreferences("MyPrf", MODE_PRIVATE)
                                val editor = mypref.edit()
                                editor.putString("countdown", "1")
                                editor.apply()
                                editor.commit()
                                countdown = "1"

                                // This is a string comparison, not a numeric one. For example,
                                // "1.3" from the server against an installed "1.2" opens the
                                // dialog, and "1.20" against "1.2" also differs.
                                if (user_current_version != currentVersion )
                                {
                                    updatedialog()
                                }
                            }
                            // homeModel is refilled from each response, so returning to this
                            // screen lists every game once.
                            val jsonArray: JSONArray = jsonRootObject.getJSONArray("result")
                            homeModel.clear()

                            // Declared once and reassigned for each entry. Every field is
                            // required, and a missing key throws JSONException, which ends the
                            // loop.
                            var close_result = ""
                            var close_time: String
                            var game_id: String
                            var game_name: String
                            var game_name_hindi: String
                            var game_name_letter: String
                            var msg: String
                            var msg_status: Int
                            var open_result: String
                            var open_time: String
                            var open_time_sort: String

                            for (i in 0 until jsonArray.length()) {

                                val jsonObject1: JSONObject = jsonArray.getJSONObject(i)
                                 close_result = jsonObject1.getString("close_result")
                                 close_time = jsonObject1.getString("close_time")
                                 game_id = jsonObject1.getString("game_id")
                                 game_name = jsonObject1.getString("game_name")
                                 game_name_hindi = jsonObject1.getString("game_name_hindi")
                                 game_name_letter = jsonObject1.getString("game_name_letter")
                                 msg = jsonObject1.getString("msg")
                                 // org.json getInt accepts a number or a numeric string such as
                                 // "1". Any other value throws.
                                 msg_status = jsonObject1.getInt("msg_status")
                                 open_result = jsonObject1.getString("open_result")
                                 open_time = jsonObject1.getString("open_time")
                                 open_time_sort = jsonObject1.getString("open_time_sort")

                                homeModel.add(
                                    Result(
                                        close_result,
                                        close_time,
                                        game_id,
                                        game_name,
                                        game_name_hindi,
                                        game_name_letter,
                                        msg,
                                        msg_status,
                                        open_result,
                                        open_time,
                                        open_time_sort
                                    )
                                )


                            }
                            // A new adapter is built for each response and receives the current
                            // rvstatus. It is non-null here because getString above never returns
                            // null.
                            val recyclerViewData = HomeRecyclerAdapter(
                                this@MainActivity,
                                homeModel,
                                rvstatus!!
                            )
                            recyclerView.setAdapter(recyclerViewData)

                            recyclerViewData.setItemClickListener(object :HomeRecyclerAdapter.ItemClickListener{
                                override fun onItemClick(view: View, category_id: String, gamename: String) {
                                    // The row click passes the game id and name on. Whether Games
                                    // opens is decided by the server's active check.
                                    apicheckgamesactiveinactive(category_id, gamename)
                                }
                            })

                        } else {
                            // When status is not "true", the current list and adapter are left
                            // untouched and only a toast is shown.
                            Toast.makeText(this@MainActivity,  "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    } else if (response.code() == 500) {
                        pDialog.dismiss()
                        Toast.makeText(this@MainActivity, "Internal server error", Toast.LENGTH_SHORT).show()
                    } else {
                        pDialog.dismiss()
                        Toast.makeText(this@MainActivity,  "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                    pDialog.dismiss()
                    Toast.makeText(this@MainActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            pDialog.dismiss()

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Posts app_key and game_id. A status other than "true" shows msg in a Snackbar and stops.
     * Otherwise it looks at each result entry and opens Games for those with game_status "1". If
     * no entry qualifies, nothing opens and no message is shown.
     */
    fun apicheckgamesactiveinactive(iconid: String, title: String) {
        if (AppUtils.isNetworkAvalilable(this)) {

            pDialog.show()


            val params = JsonObject()
            params.addProperty("app_key", AppUtils.apiKey)
            params.addProperty("game_id",iconid )



            Log.e("internalObject", "" + params)
            val call: Call<JsonObject> = AppUtils.service.apicheckgamesactiveinactive(params)
            call.enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {

                        val responstring: String = response.body()!!.toString()

                        val jsonRootObject = JSONObject(responstring)

                        // Dismissed before the status check, so the early return below also leaves
                        // the dialog closed.
                        pDialog.dismiss()
                        if (jsonRootObject.getString("status") != "true") {
                            Snackbar.make(mainrelay, jsonRootObject.getString("msg"), Snackbar.LENGTH_SHORT).show()
                            return
                        }
                        val jsonArray: JSONArray = jsonRootObject.getJSONArray("result")
                        for (i in 0 until jsonArray.length()) {

                            val jsonObject1: JSONObject = jsonArray.getJSONObject(i)
                            val game_status: String = jsonObject1.getString("game_status")

                            Log.e("game_status","       "+game_status)

                            if (game_status.equals("1"))
                            {
                                // Games receives the row's name as "title" and its game id as
                                // "id". Because this runs inside the loop, two entries with "1"
                                // would start Games twice.
                                val intent = Intent(this@MainActivity, Games::class.java)
                                intent.putExtra("title", title)
                                intent.putExtra("id", iconid)
                                startActivity(intent)
                                // Replaces the default activity transition with a fade-in of Games
                                // and a fade-out of this screen.
                                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                            }
                        }

                    } else {
                        pDialog.dismiss()

                        if (response.code() == 500) {
                            Toast.makeText(this@MainActivity, "Internal server error", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@MainActivity,  "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {

                    pDialog.dismiss()
                    Toast.makeText(this@MainActivity, t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            pDialog.dismiss()
            val snackbar = Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

    // Requires a second back press within two seconds to exit.
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
        // Handler() binds to this thread's looper, so the reset runs on the main thread after 2000
        // ms. For example, presses at 0 s and 1.5 s exit the app, while presses at 0 s and 2.5 s
        // show the toast again.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }
}
