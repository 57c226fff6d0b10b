/*
 * Shows the signed-in user's wallet. The balance and minimum withdrawal come from one server call
 * and the transaction history from another; both are sent as JSON with the app key and the user id
 * read from shared preferences. onCreate wires the buttons, reads the user id and the WhatsApp
 * number, then starts both calls, and their Retrofit callbacks fill the views later. The balance
 * answer also decides what the transfer button does, and pull-to-refresh repeats only that balance
 * call. The other buttons open the add-money chat, the withdrawal screens, or the home and profile
 * screens.
 */
package com.e.trustmatka1

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.e.trustmatka1.Adapters.WalletAdapter
import com.e.trustmatka1.Models.WalletModel
import com.e.trustmatka1.networkcall.AppUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State is kept in fields so the asynchronous callbacks can read userid and write the balance
 * values after onCreate has returned.
 */
class Wallet : AppCompatActivity() {
    /**
     * Filled from the user_id preference in onCreate and sent with both requests. It is null if
     * that preference was never stored.
     */
    var userid: String? = ""
    /**
     * Set from transfer_point_status in each successful balance answer. "0" makes the transfer
     * button refuse, and any other value opens transferpoints.
     */
    var tferstatus: String=""
    /**
     * Kept as the exact string the server sent and shown without parsing, as is min_withdrawal
     * below.
     */
    var wallet_amt: String? = ""
    var min_withdrawal: String? = ""
    var amountstatus: String? = ""
    var transactionid1: String? = ""
    /**
     * Read from the whatappnumber preference. The add-money button strips spaces and plus signs
     * from it in place before it builds the chat id.
     */
    var mobile_no: String? = ""
    var amount: String? = ""
    lateinit var mainrelay: RelativeLayout
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var textmin: TextView
    lateinit var tvbalance: TextView
    lateinit var btndraw: Button
    /**
     * True only during the two seconds after a first BACK press.
     */
    var doublepressedexit = false
    lateinit var tvdate: TextView
    lateinit var tvtitle: TextView
    lateinit var tvamount: TextView
    lateinit var img: ImageView
    lateinit var rvtransaction: RecyclerView

    /**
     * Backing list handed to WalletAdapter and filled by apiwallettransactionhistory.
     */
    val transactionModel = ArrayList<WalletModel>()
    lateinit var buttonwith: Button
    lateinit var withoptions: Button
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        mSwipeRefreshLayout= findViewById(R.id.swipeToRefresh)
        mSwipeRefreshLayout.setColorSchemeResources(R.color.appprimary)
        // The spinner starts off, so the first load from onCreate shows no refresh indicator; only
        // a pull turns it on.
        mSwipeRefreshLayout.isRefreshing= false

        rvtransaction=findViewById(R.id.rvtransaction)
        // Tells RecyclerView that adapter changes never alter the list view's own size, so row
        // updates need no relayout of the list itself.
        rvtransaction.setHasFixedSize(true)
        rvtransaction.layoutManager=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)



        buttonwith=findViewById(R.id.buttonwith)
        buttonwith.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?) {
                // Any exception in this block, such as ActivityNotFoundException when WhatsApp
                // isn't installed, ends in a message instead of the chat.
                try {

                    // For example, "+12 345 678" becomes "12345678".
                    mobile_no=mobile_no!!.replace(" ", "").replace("+", "")
                    val intent = Intent(Intent.ACTION_MAIN)
                    // Targets the chat screen inside the WhatsApp package directly instead of
                    // letting the system choose an app. The jid extra picks the contact.
                    intent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        "I want to add money"
                    )
                    intent.putExtra(
                        "jid",
                        PhoneNumberUtils.stripSeparators(mobile_no) + "@s.whatsapp.net"
                    )//phone number without "+" prefix
                    intent.setPackage("com.whatsapp")

                    startActivity(intent)
                } catch (ea: Exception) {
                    Toast.makeText(this@Wallet, "Unable to open WhatsApp", Toast.LENGTH_SHORT).show()
                }

            }

        })

        btndraw=findViewById(R.id.btndraw)


        btndraw.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?) {
                    // Opens on top of this screen without finishing it, so BACK returns here, as
                    // it also does from withdrawMethod below.
                    val intent = Intent(this@Wallet, Withdrawfund::class.java)
                    startActivity(intent)
                }
        })
        withoptions=findViewById(R.id.withoptions)


        withoptions.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?) {
                val intent = Intent(this@Wallet, withdrawMethod::class.java)
                startActivity(intent)

            }
        })


         val navhome = findViewById<View>(R.id.menu_home)

                navhome.setBackgroundColor(
                getColor(R.color.semiwhite))
         navhome.setOnClickListener(object : View.OnClickListener {
                     override fun onClick(v: View) {

                 // finish() takes the wallet off the back stack, so home replaces this screen
                 // instead of stacking over it.
                 val intent = Intent(this@Wallet, MainActivity::class.java)
                    startActivity(intent)
                    finish()

            }
        })

        val navsettings = findViewById<View>(R.id.menu_settings)
        navsettings.setBackgroundColor(
            getColor(R.color.semiwhite)
        )
        navsettings.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@Wallet, Profile::class.java)
                startActivity(intent)
                // As with home, the wallet is finished so BACK from the profile does not return to
                // it.
                finish()
            }
        })

        tvbalance = findViewById(R.id.tvbalance)
        textmin = findViewById(R.id.textminpoints)
         img=findViewById(R.id.img)

        mainrelay=findViewById(R.id.mainrelaywallet)
        // Both values must be read before the two API calls at the end of onCreate, because each
        // request copies userid when it is built. If the calls ran first, user_id would still be
        // the initial empty string.
        val sharedPreferences = getSharedPreferences("MyPrf", Context.MODE_PRIVATE)
        userid = sharedPreferences.getString("user_id",null)
        mobile_no = sharedPreferences.getString("whatappnumber",null)

        Log.e("transactionid1","          "+transactionid1+"       "+amountstatus)

        // A pull reloads only the balance, and the transaction list is not requested again. The
        // spinner is turned off when apiuserwalletbalance gets an answer, fails or finds no network.
        mSwipeRefreshLayout.setOnRefreshListener {
            mSwipeRefreshLayout.isRefreshing=true
            apiuserwalletbalance()

        }

        // The two requests run independently and may finish in either order. They fill separate
        // views, so neither depends on the other.
        apiuserwalletbalance()

        apiwallettransactionhistory()
    }



    // A second BACK press within two seconds leaves the screen
    override fun onBackPressed() {
        if (doublepressedexit) {
            super.onBackPressed()
            return
        }
        this.doublepressedexit = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

        // The reset runs 2000 ms later on this thread's looper and clears the flag, so a later
        // single press warns again.
        Handler().postDelayed({ doublepressedexit = false }, 2000)
    }
    /**
     * Posts the app key and user id to the balance endpoint. On status "true" it shows wallet_amt
     * and min_withdrawal and rebinds the transfer button. It is called from onCreate and on each
     * pull.
     */
    fun apiuserwalletbalance() {
        if (AppUtils.isNetworkAvalilable(this)) {
            val json = JsonObject()
            json.addProperty("app_key", AppUtils.apiKey)
            json.addProperty("user_id",userid)
            // enqueue runs the request in the background and, on Android, delivers onResponse or
            // onFailure on the main thread, which is why the callbacks can touch views directly.
            AppUtils.service.apiuserwalletbalance(json).enqueue(object : Callback<JsonObject> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        // The Gson body is turned back into text and reparsed with org.json.
                        // getString then returns a numeric wallet_amt in its string form.
                        val jsonObject = JSONObject(response.body()!!.toString())
                        mSwipeRefreshLayout.isRefreshing = false
                        if (jsonObject.getString("status") == "true") {
                            wallet_amt = jsonObject.getString("wallet_amt")
                            tferstatus = jsonObject.getString("transfer_point_status")
                            min_withdrawal = jsonObject.getString("min_withdrawal")
                            tvbalance.text = wallet_amt
                            // For example, a min_withdrawal of "500" shows "Minimum withdrawal
                            // points are - 500".
                            textmin.text = "Minimum withdrawal points are - $min_withdrawal"
                            // The listener is replaced on every successful answer, so after a
                            // refresh the button follows the latest transfer_point_status. Before
                            // the first such answer, this code sets no listener on it.
                            if (tferstatus=="0")
                            {
                                findViewById<Button>(R.id.transferbutton).setOnClickListener(object : View.OnClickListener{
                                    override fun onClick(v: View?)
                                    {

                                        Toast.makeText(this@Wallet,"You are not allowed to transfer points", Toast.LENGTH_SHORT).show()

                                    }
                                })
                            }
                            else
                            {

                                findViewById<Button>(R.id.transferbutton).setOnClickListener(object : View.OnClickListener{
                                    override fun onClick(v: View?)
                                    {
                                        val intent = Intent(this@Wallet,transferpoints::class.java)
                                        startActivity(intent)
                                    }
                                })
                            }
                        } else {
                            // An HTTP success whose status is not "true" shows the server's msg
                            // field.
                            Snackbar.make(
                                mainrelay,
                                jsonObject.getString("msg"),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        mSwipeRefreshLayout.isRefreshing = false
                        // For a non-2xx reply, 500 gets its own message and any other code gets
                        // the generic one.
                        if (response.code() == 500) {
                            Toast.makeText(this@Wallet, "Internal server error", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@Wallet, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()

                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    mSwipeRefreshLayout.isRefreshing = false
                    // Reached when no HTTP answer is obtained or the body cannot be converted. The
                    // throwable's message is shown as it is.
                    Toast.makeText(this@Wallet, t.message, Toast.LENGTH_SHORT).show()

                }
            })
        } else {
            mSwipeRefreshLayout.isRefreshing = false
            val snack = Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snack.show()
        }
    }

    /**
     * Fetches the transaction list and hands it to a new WalletAdapter. Unlike the balance call,
     * its failure paths leave the refresh spinner as they find it.
     */
    fun apiwallettransactionhistory()
    {
        if (AppUtils.isNetworkAvalilable(this)) {
            val json = JsonObject()
            json.addProperty("app_key", AppUtils.apiKey)
            json.addProperty("user_id",userid)
            AppUtils.service.apiwallettransactionhistory(json).enqueue(object : Callback<JsonObject> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.isSuccessful) {
                        mSwipeRefreshLayout.isRefreshing = false
                        val jsonObject = JSONObject(response.body()!!.toString())
                        if (jsonObject.getString("status") == "true") {

                            // Rows are appended to transactionModel, which is never cleared. A second
                            // call would therefore list every entry twice. onCreate makes the only
                            // call.
                            val transaction = jsonObject.getJSONArray("transaction_history")
                            // Each entry must carry all eight fields, read as strings and passed
                            // to WalletModel positionally in this order. An empty array gives an
                            // adapter with no rows.
                            for (i in 0 until transaction.length())
                            {
                                val obj = transaction.getJSONObject(i)
                                val transaction_id = obj.getString("transaction_id")
                                val transaction_amount = obj.getString("amount")
                                val transaction_type = obj.getString("transaction_type")
                                val transaction_note = obj.getString("transaction_note")
                                val transfer_note = obj.getString("transfer_note")
                                val amount_status = obj.getString("amount_status")
                                val insert_date = obj.getString("insert_date")
                                val tx_request_number = obj.getString("tx_request_number")
                                transactionModel.add(
                                        WalletModel(
                                                transaction_id,
                                                transaction_amount,
                                                transaction_type,
                                                transaction_note,
                                                transfer_note,
                                                amount_status,
                                                insert_date,
                                                tx_request_number
                                        )
                                )
                            }
                            // The adapter is built after the loop, so the whole list appears at
                            // once in the server's order.
                            val adapter = WalletAdapter(this@Wallet, transactionModel)
                            rvtransaction.adapter = adapter
                        } else if (jsonObject.getString("status") == "false") {
                            Snackbar.make(mainrelay, jsonObject.getString("msg"), Snackbar.LENGTH_SHORT).show()
                        } else {
                            Snackbar.make(
                                    mainrelay,
                                    jsonObject.getString("msg"),
                                    Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Same error messages as the balance call.
                        if (response.code() == 500) {
                            Toast.makeText(this@Wallet, "Internal server error", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@Wallet, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()

                        }
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // As in the balance call, the failure's message is shown, but the spinner is
                    // not touched here.
                    Toast.makeText(this@Wallet, t.message, Toast.LENGTH_SHORT).show()

                }
            })
        } else {
            // Without a network the history is not requested, and since a pull never calls this
            // method, only reopening the screen loads it again.
            val snack = Snackbar.make(mainrelay, "No Internet Connection", Snackbar.LENGTH_SHORT)
            snack.show()
        }
    }
}
