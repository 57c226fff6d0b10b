/*
 * Exercises the Profile screen and the screens it opens. profile() logs in with the given
 * credentials and taps the settings menu item. Each test follows a tap to the activity it opens,
 * then waits for server-filled text or lists before asserting, since those arrive asynchronously.
 * The history test places a bid first so the bid list has a row, and it logs in as a second
 * account to show that the winning list can come back empty.
 */
package com.e.trustmatka1

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProfileTest : AppTest() {

    /**
     * The defaults are the first user's credentials; passing other values logs in as a different
     * account.
     */
    private fun profile(mobile: String = "9876500001", password: String = "secret123", pin: String = "1234"): Profile {
        val main = home(mobile, password, pin)
        click(main, R.id.menu_settings)
        return opened(main)
    }

    @Test
    fun profileSharesRatesAndLogsOut() {
        val screen = profile()
        assertEquals("Ravi Kumar", screen.tvusername.text.toString())
        assertEquals("9876500001", screen.tvmobile.text.toString())
        // The share text and the rate link both use app_link, which fills only after a server
        // answer, so the taps wait for it.
        waitUntil { screen.app_link.isNotEmpty() }
        click(screen, R.id.sharerelayy)
        val share = started(screen)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Play with us: https://example.com/app", share.getStringExtra(Intent.EXTRA_TEXT))
        click(screen, R.id.raterelayy)
        assertEquals("https://example.com/app", started(screen).dataString)

        // Logout asks first. "No" closes the dialog and stays; "yes" opens login, removes user_id
        // and mobile from MyPrf and finishes the screen.
        click(screen, R.id.logoutrelayy)
        dialog()!!.findViewById<TextView>(R.id.no).performClick()
        assertFalse(dialog()!!.isShowing)
        assertFalse(screen.isFinishing)
        click(screen, R.id.logoutrelayy)
        dialog()!!.findViewById<TextView>(R.id.yes).performClick()
        opened<login>(screen)
        val prefs = screen.getSharedPreferences("MyPrf", 0)
        assertNull(prefs.getString("user_id", null))
        assertNull(prefs.getString("mobile", null))
        assertTrue(screen.isFinishing)

        // Offline, the rate link stays empty, and no app opens it.
        val main = home()
        val network = main.getSystemService(ConnectivityManager::class.java)
        // The network is removed before Profile opens, so that screen loads while offline.
        shadowOf(network).setActiveNetworkInfo(null)
        click(main, R.id.menu_settings)
        val offline = opened<Profile>(main)
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when no activity
        // resolves an intent, and the tap below must end in the toast.
        shadowOf(offline.application).checkActivities(true)
        click(offline, R.id.raterelayy)
        assertEquals("No app can open this link", toast())
    }

    @Test
    fun myProfileShowsTheServersDetails() {
        val screen = profile()
        click(screen, R.id.profilerelay)
        val mine = opened<MyProfile>(screen)
        waitUntil { mine.findViewById<TextView>(R.id.tvemail).text.isNotEmpty() }
        assertEquals(listOf("Ravi Kumar", "ravi@example.com", "9876500001"),
            listOf(R.id.tvname, R.id.tvemail, R.id.tvmobile).map { mine.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun bidAndWinningHistoriesListTheUsersRows() {
        val screen = profile()
        // A 25-point star line bid is placed first so the bid history has a row to show.
        val bid = launch(gamebidstarline::class.java, Intent().putExtra("id", "1").putExtra("title", "Star 10:00 AM")
            .putExtra("gameid", "101").putExtra("game_status", "1"))
        type(bid, R.id.etdigits, "6")
        type(bid, R.id.etpoints, "25")
        click(bid, R.id.btnadd)
        click(bid, R.id.btnsubmit)
        waitForToast("Bid Successfully Submitted")

        click(screen, R.id.mobilerelay)
        val bids = opened<BidHistory>(screen)
        waitUntil { bids.historyModel.isNotEmpty() }
        assertEquals("Star 10:00 AM", row(bids.rvhistory, 0).findViewById<TextView>(R.id.tvgame).text.toString())
        assertEquals("25 Points", row(bids.rvhistory, 0).findViewById<TextView>(R.id.tvamount).text.toString())

        click(screen, R.id.mailrelay)
        val wins = opened<Winninghistory>(screen)
        waitUntil { wins.historyModel.isNotEmpty() }
        assertEquals("Open: 7", row(wins.rvhistory, 0).findViewById<TextView>(R.id.tvdigits).text.toString())

        // The second account logs in with its own PIN and has no winnings.
        val other = profile("9876500002", "pass12345", "4321")
        click(other, R.id.mailrelay)
        val none = opened<Winninghistory>(other)
        // An empty list cannot be awaited with isNotEmpty, so the test waits for the adapter to be
        // set and then checks that it has no rows.
        waitUntil { none.rvhistory.adapter != null }
        assertEquals(0, none.rvhistory.adapter!!.itemCount)
    }

    @Test
    fun gameRatesAndHowToPlayShowTheServersText() {
        val screen = profile()
        click(screen, R.id.addressrelay)
        val rates = opened<Gamerates>(screen)
        // The test waits on one rate field, then reads two of them as the server sent them.
        waitUntil { rates.findViewById<TextView>(R.id.tvfullsangam).text.isNotEmpty() }
        assertEquals("10 - 950", rates.findViewById<TextView>(R.id.tvjodivalue).text.toString())
        assertEquals("10 - 100000", rates.findViewById<TextView>(R.id.tvfullsangam).text.toString())

        click(screen, R.id.sharerelay)
        val howto = opened<Howtoplay>(screen)
        waitUntil { howto.findViewById<TextView>(R.id.tvcontent).text.isNotEmpty() }
        assertTrue(howto.findViewById<TextView>(R.id.tvcontent).text.startsWith("Pick a game that is open"))
    }
}
