/*
 * Turns the picked numbers and points into one bid request for the current game and bid type.
 * onCreate reads the extras, fits the form to the type (session buttons, entry fields and what
 * their dropdowns offer) and wires the pick listeners. SessionChangeListener rewires those
 * listeners on each session switch, so selecteditem holds the open-session number and
 * selecteditemclose holds the close one. Submit checks the input, confirmdialog shows it for
 * approval, and apisubmitbid posts it through enqueueApi, clearing the form on success. BID_TYPES
 * and numbers in the companion supply the type names and the dropdown contents.
 */
package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi

/**
 * Bid form of a main game for one bid type (extras id, title, gameid, game_status). The entry
 * fields offer the numbers the type takes; submit confirms the bid in a dialog, posts it and shows
 * the server's answer in a success dialog.
 */
class Game_bid : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var rgsession: RadioGroup
    lateinit var etdigits: AutoCompleteTextView
    lateinit var etclosedigits: AutoCompleteTextView
    lateinit var etpoints: EditText
    /**
     * The bid type code from the extras, "1" to "7". Elsewhere id!!.toInt() - 1 indexes BID_TYPES,
     * so a missing or non-numeric extra throws.
     */
    var id: String? = ""
    var gametitle: String? = ""
    var gameid: String? = ""
    var game_status: String? = ""
    /**
     * "Open" or "Close". It is set only by SessionChangeListener and is sent to the server as is.
     */
    var session = "Open"
    /**
     * The open-session number, set only when an item is picked from a dropdown. Typing into a
     * field does not change it.
     */
    var selecteditem = ""
    /**
     * The close-session number; for the sangams in the open session, this is the second entry's
     * pick.
     */
    var selecteditemclose = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_bid)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        id = intent.getStringExtra("id")
        gametitle = intent.getStringExtra("title")
        gameid = intent.getStringExtra("gameid")
        game_status = intent.getStringExtra("game_status")
        rgsession = findViewById(R.id.rgsession)
        etdigits = findViewById(R.id.etdigits)
        etclosedigits = findViewById(R.id.etclosedigits)
        etpoints = findViewById(R.id.etpoints)
        // For example, id "3" gives BID_TYPES[2], so the title reads "<game> - Single Pana".
        findViewById<TextView>(R.id.tvtitle).text = gametitle + " - " + BID_TYPES[id!!.toInt() - 1]
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }

        // Jodi and full sangam are played on the whole game, so they have no session to pick;
        // only the sangams take a second number.
        if (id == "2" || id == "6") rgsession.visibility = View.GONE
        // For types 1 to 5, the second field is hidden but still gets an adapter below.
        if (id != "6" && id != "7") etclosedigits.visibility = View.GONE
        // numbers(id, false) gives the first field's choices; for example, "4" gives the 90 double
        // panas.
        etdigits.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, numbers(id, false)))
        etclosedigits.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, numbers(id, true)))
        // These first listeners follow the open-session mapping: the first field goes to
        // selecteditem and the second to selecteditemclose.
        etdigits.setOnItemClickListener { parent, _, position, _ ->
            setSelectedItem(parent.getItemAtPosition(position).toString())
        }
        etdigits.setOnDismissListener(DigitsDismissListener)
        etclosedigits.setOnItemClickListener { parent, _, position, _ ->
            setSelectedItemclose(parent.getItemAtPosition(position).toString())
        }
        etclosedigits.setOnDismissListener(ClosedigitsDismissListener)
        // This must be registered before the check below. Forcing rbclose then runs the listener,
        // which sets session to "Close" and installs the close-session mapping.
        rgsession.setOnCheckedChangeListener(SessionChangeListener(this))
        // Once the open session is over only the close session takes bids.
        if (game_status != "1") {
            findViewById<RadioButton>(R.id.rbopen).isEnabled = false
            rgsession.check(R.id.rbclose)
        }

        // The checks run in order and the first failure shows its toast. Points are only checked
        // for being non-empty.
        findViewById<Button>(R.id.btnsubmit).setOnClickListener {
            val points = etpoints.text.toString().trim()
            // In either session, firstentry is the pick from the first field and secondentry the
            // pick from the second. For example, in the close session the first field writes
            // selecteditemclose, and that is what firstentry reads.
            val firstentry = if (session == "Open") selecteditem else selecteditemclose
            val secondentry = if (session == "Open") selecteditemclose else selecteditem
            // The second pick is required only while the second field is visible, that is, for
            // types "6" and "7".
            if (firstentry.isEmpty() || (etclosedigits.visibility == View.VISIBLE && secondentry.isEmpty())) {
                Toast.makeText(this, "Please select digits", Toast.LENGTH_SHORT).show()
            } else if (points.isEmpty()) {
                Toast.makeText(this, "Please enter points", Toast.LENGTH_SHORT).show()
            } else {
                confirmdialog(points)
            }
        }
    }

    fun setSelectedItem(item: String) {
        selecteditem = item
    }

    fun setSelectedItemclose(item: String) {
        selecteditemclose = item
    }

    /**
     * Shows the bid for approval; only the confirm button goes on to apisubmitbid.
     */
    private fun confirmdialog(points: String) {
        val custom_dialog_conf = Dialog(this)
        custom_dialog_conf.requestWindowFeature(Window.FEATURE_NO_TITLE)
        custom_dialog_conf.setContentView(R.layout.dialog_confirm_bid)
        // The open part comes first whatever the session. For example, a half sangam in the close
        // session with digit "5" and pana "250" shows "250-5".
        val digits = listOf(selecteditem, selecteditemclose).filter { it.isNotEmpty() }.joinToString("-")
        custom_dialog_conf.findViewById<TextView>(R.id.tvbiddetails).text =
            "$gametitle - ${BID_TYPES[id!!.toInt() - 1]}\nSession: $session\nDigits: $digits\nPoints: $points"
        // Cancel only dismisses the dialog, so no request is sent.
        custom_dialog_conf.findViewById<Button>(R.id.btncancel).setOnClickListener(CancelConfirmDialog(custom_dialog_conf))
        custom_dialog_conf.findViewById<Button>(R.id.btnconfirm).setOnClickListener {
            // The dialog is dismissed before the request is made, so a second tap cannot reach the
            // confirm button.
            custom_dialog_conf.dismiss()
            apisubmitbid(points)
        }
        custom_dialog_conf.show()
    }

    /**
     * Sends "digits" as the open-session number and "closedigits" as the close one, not as the
     * first and second fields. Either can be empty.
     */
    fun apisubmitbid(points: String) {
        val params = apiParams("game_id" to gameid, "game_type" to id, "session" to session,
            "digits" to selecteditem, "closedigits" to selecteditemclose, "points" to points)
        enqueueApi(AppUtils.service.apisubmitbid(params), pDialog) { res ->
            if (res.getString("status") == "true") {
                // After a success the fields and both picks are cleared, so the next bid needs
                // fresh picks.
                etdigits.setText("")
                etclosedigits.setText("")
                etpoints.setText("")
                selecteditem = ""
                selecteditemclose = ""
                val custom_dialog_loading = Dialog(this)
                custom_dialog_loading.requestWindowFeature(Window.FEATURE_NO_TITLE)
                custom_dialog_loading.setContentView(R.layout.dialog_bid_success)
                custom_dialog_loading.findViewById<TextView>(R.id.tvmsg).text = res.getString("msg")
                custom_dialog_loading.findViewById<Button>(R.id.btnok).setOnClickListener(CloseSuccessDialog(custom_dialog_loading))
                custom_dialog_loading.show()
            } else {
                Toast.makeText(this, res.getString("msg"), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Cancel on the confirm dialog: closes it without placing the bid. */
    internal class CancelConfirmDialog(private val custom_dialog_conf: Dialog) : View.OnClickListener {

        override fun onClick(v: View) {
            custom_dialog_conf.dismiss()
        }
    }

    /**
     * Only dismisses the success dialog; the form was already cleared in apisubmitbid.
     */
    internal class CloseSuccessDialog(private val custom_dialog_loading: Dialog) : View.OnClickListener {

        override fun onClick(v: View) {

            custom_dialog_loading.dismiss()
        }
    }

    /**
     * The session switch. In the open session the first entry is the open number and the
     * second (half sangam's pana) the close one; in the close session the other way round. Picks go
     * to setSelectedItem (open) or setSelectedItemclose (close) to match, and a switch clears them.
     */
    internal class SessionChangeListener(val activity: Game_bid) : RadioGroup.OnCheckedChangeListener {

        /**
         * Clears both picks and both field texts on every switch, so a pick made under the old
         * mapping cannot end up in the wrong slot.
         */
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            val open = checkedId == R.id.rbopen
            activity.session = if (open) "Open" else "Close"
            activity.setSelectedItem("")
            activity.setSelectedItemclose("")
            activity.etdigits.setText("")
            activity.etclosedigits.setText("")
            if (open) {
                // Open session: the first field writes selecteditem and the second writes
                // selecteditemclose.
                activity.etdigits.onItemClickListener = OpenSessionDigitsListener(this)
                activity.etclosedigits.onItemClickListener = OpenSessionClosedigitsListener(this)
            } else {
                // Close session: the first field writes selecteditemclose and the second writes
                // selecteditem.
                activity.etdigits.onItemClickListener = CloseSessionDigitsListener(this)
                activity.etclosedigits.onItemClickListener = CloseSessionClosedigitsListener(this)
            }
            activity.etdigits.setOnDismissListener(SessionDigitsDismissListener)
            activity.etclosedigits.setOnDismissListener(SessionClosedigitsDismissListener)
        }
    }

    internal class OpenSessionDigitsListener(private val outerInstance: SessionChangeListener) : AdapterView.OnItemClickListener {

        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            outerInstance.activity.setSelectedItem(parent.getItemAtPosition(position).toString())
        }
    }

    /**
     * In the close session the first field holds the close number.
     */
    internal class CloseSessionDigitsListener(private val outerInstance: SessionChangeListener) : AdapterView.OnItemClickListener {

        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            outerInstance.activity.setSelectedItemclose(parent.getItemAtPosition(position).toString())
        }
    }

    internal object SessionDigitsDismissListener : AutoCompleteTextView.OnDismissListener {
        override fun onDismiss() {}
    }

    /**
     * In the close session the second field's pick, the half sangam's pana, is the open part.
     */
    internal class CloseSessionClosedigitsListener(private val outerInstance: SessionChangeListener) : AdapterView.OnItemClickListener {

        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            outerInstance.activity.setSelectedItem(parent.getItemAtPosition(position).toString())
        }
    }

    internal class OpenSessionClosedigitsListener(private val outerInstance: SessionChangeListener) : AdapterView.OnItemClickListener {


        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

            outerInstance.activity.setSelectedItemclose(parent.getItemAtPosition(position).toString())
        }
    }

    internal object SessionClosedigitsDismissListener : AutoCompleteTextView.OnDismissListener {

        override fun onDismiss() {

        }
    }

    internal object DigitsDismissListener : AutoCompleteTextView.OnDismissListener {
        override fun onDismiss() {}
    }

    internal object ClosedigitsDismissListener : AutoCompleteTextView.OnDismissListener {

        override fun onDismiss() {

        }
    }

    /**
     * numbers gives, for example, "2" as "00" to "99" (100 entries). "6" gives all 220 panas (120
     * + 90 + 10) sorted as strings, so "000" comes first. "7" and any unknown code give single
     * digits for the first field and all panas for the second.
     */
    companion object {
        /** Names of the bid types, by code minus one. */
        val BID_TYPES = listOf("Single Digit", "Jodi Digit", "Single Pana", "Double Pana", "Triple Pana", "Full Sangam", "Half Sangam")

        /**
         * "0" to "9", used for single digit and for the first field of half sangam.
         */
        private val SINGLE_DIGITS = (0..9).map { it.toString() }

        /**
         * Panas are three digits in ascending order, 0 counting as the highest; keyed by how many
         * digits differ: 3 single pana (120), 2 double pana (90), 1 triple pana (10).
         */
        private val PANAS: Map<Int, List<String>> = (0..999).map { "%03d".format(it) }
            .filter { pana -> pana.map { if (it == '0') 10 else it - '0' }.zipWithNext().all { (a, b) -> a <= b } }
            .groupBy { it.toSet().size }

        /** The numbers a bid type offers in its first entry, or in its second (the sangams). */
        fun numbers(type: String?, second: Boolean): List<String> = when (type) {
            "1" -> SINGLE_DIGITS
            "2" -> (0..99).map { "%02d".format(it) }
            "3" -> PANAS[3]!!
            "4" -> PANAS[2]!!
            "5" -> PANAS[1]!!
            "6" -> PANAS.values.flatten().sorted()
            else -> if (second) PANAS.values.flatten().sorted() else SINGLE_DIGITS
        }
    }
}
