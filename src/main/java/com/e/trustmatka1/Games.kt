package com.e.trustmatka1

import Progressbar.Progressbar_2
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.e.trustmatka1.networkcall.AppUtils
import com.e.trustmatka1.networkcall.apiParams
import com.e.trustmatka1.networkcall.enqueueApi
import com.google.android.material.snackbar.Snackbar

/**
 * Bid types of one main game (extras title and id). Each tile checks the game's session with the
 * server and opens Game_bid, as starlinegames and disawargames do for theirs.
 */
class Games : AppCompatActivity() {
    lateinit var pDialog: ProgressDialog
    lateinit var mainrelay: RelativeLayout
    var gametitle: String? = ""
    var gameid: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_games)
        pDialog = Progressbar_2.progressDialog(this)
        pDialog.dismiss()
        mainrelay = findViewById(R.id.mainrelaygames)
        gametitle = intent.getStringExtra("title")
        gameid = intent.getStringExtra("id")
        findViewById<ImageView>(R.id.imgback).setOnClickListener { finish() }

        // Bid type codes: 1 single digit, 2 jodi, 3 single pana, 4 double pana, 5 triple pana,
        // 6 full sangam, 7 half sangam.
        val tiles = listOf(R.id.tvsingle, R.id.tvjodidigit, R.id.tvsinglepana, R.id.tvdoublepana,
            R.id.tvtriplepana, R.id.tvfullsangam, R.id.tvhalfsangam)
        tiles.forEachIndexed { index, tile ->
            findViewById<ImageView>(tile).setOnClickListener {
                apicheckgamestatus(gameid!!, gametitle!!, (index + 1).toString())
            }
        }
    }

    /**
     * Jodi (2) and half sangam (7) need the open session still running (game_status "1"); the
     * other types go on with the status the server returned.
     */
    fun apicheckgamestatus(iconid: String, title: String, id: String) {
        enqueueApi(AppUtils.service.apicheckgamestatus(apiParams("game_id" to iconid)), pDialog) { res ->
            val game_status = res.getString("game_status")
            if ((id == "2" || id == "7") && game_status != "1") {
                val bidtype = if (id == "2") "Jodi Digit" else "Half Sangam"
                Snackbar.make(mainrelay, "Open session is completed. You can't place bid on $bidtype", Snackbar.LENGTH_SHORT).show()
            } else {
                val intent = Intent(this, Game_bid::class.java)
                intent.putExtra("id", id)
                intent.putExtra("title", title)
                intent.putExtra("gameid", iconid)
                intent.putExtra("game_status", game_status)
                startActivity(intent)
                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            }
        }
    }
}
