/*
 * Tests the star line and jackpot (Galidisawar) lists, which are reached from the home screen, and
 * their bid forms. starline() opens the list and waits until both the game list and the rate
 * fields are filled, since both arrive asynchronously. The tests follow rows into the game and bid
 * screens, add and remove bids in the form's local list, and submit. They then check the bids and
 * wallet balance the server holds. Refusals are put into server.refusing before the tap whose call
 * they should refuse.
 */
package com.e.trustmatka1

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StarlineTest : AppTest() {

    private fun starline(): starline {
        val main = home()
        click(main, R.id.starline)
        val screen = opened<starline>(main)
        // Waiting on the list and on the last rate field keeps the asserts from reading views that
        // are only partly filled.
        waitUntil { screen.starlineModel.isNotEmpty() && screen.tvtriplepana.text.isNotEmpty() }
        return screen
    }

    @Test
    fun starlineShowsRatesGamesAndWinHistory() {
        val screen = starline()
        assertEquals(listOf("10 - 95", "10 - 1500", "10 - 3000", "10 - 7000"),
            listOf(screen.tvsinglevalue, screen.tvsinglepana, screen.tvdoublepana, screen.tvtriplepana).map { it.text.toString() })
        assertEquals(listOf("Star 10:00 AM", "Star 09:00 AM"), screen.starlineModel.map { it.gameName })
        val closed = row(screen.recyclerView, 1)
        // A finished star line row fills five star fields, which read "148-3" here.
        assertEquals("148-3", listOf(R.id.tvstar, R.id.tvstar1, R.id.tvstar2, R.id.tvstar3, R.id.tvstar4)
            .joinToString("") { closed.findViewById<TextView>(it).text })

        // The finished row starts nothing; the open row opens starlinegames with game id "101".
        row(screen.recyclerView, 1).findViewById<View>(R.id.playrelay).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
        row(screen.recyclerView, 0).findViewById<View>(R.id.playrelay).performClick()
        assertEquals("101", opened<starlinegames>(screen).gameid)

        click(screen, R.id.winhistorybutton)
        val history = opened<starlinewinhistory>(screen)
        waitUntil { history.historyModel.isNotEmpty() }
        // The win history holds one entry, digits 148, shown as 1500 points.
        assertEquals(listOf("148"), history.historyModel.map { it.digits })
        assertEquals("1500 Points", row(history.rvhistory, 0).findViewById<TextView>(R.id.tvamount).text.toString())

        // Refusals come with a message only, which the screen shows.
        server.refusing["api-check-games-active-inactive"] = "Invalid game"
        row(screen.recyclerView, 0).findViewById<View>(R.id.playrelay).performClick()
        waitUntil { shows(screen, "Invalid game") }
        // Set before going back, so the star line call on the next visit is refused and its
        // message shown.
        server.refusing["api-starline-game"] = "No games today"
        click(screen, R.id.imgback)
        val main = opened<MainActivity>(screen)
        click(main, R.id.starline)
        val again = opened<starline>(main)
        waitUntil { shows(again, "No games today") }
    }

    @Test
    fun starlineBidsAreAddedRemovedAndSubmitted() {
        val screen = starline()
        row(screen.recyclerView, 0).findViewById<View>(R.id.playrelay).performClick()
        val games = opened<starlinegames>(screen)
        click(games, R.id.tvjodidigit)
        val bid = opened<gamebidstarline>(games)
        assertEquals("3", bid.id)

        // Add checks digits before points, with one toast for each.
        click(bid, R.id.btnadd)
        assertEquals("Please enter digits", toast())
        type(bid, R.id.etdigits, "128")
        click(bid, R.id.btnadd)
        assertEquals("Please enter points", toast())
        type(bid, R.id.etpoints, "50")
        click(bid, R.id.btnadd)
        type(bid, R.id.etdigits, "370")
        type(bid, R.id.etpoints, "20")
        click(bid, R.id.btnadd)
        // 50 + 20 = 70 in the local list; removing row 0, the 50 bid, leaves 20.
        assertEquals("70", bid.tvtotal.text.toString())
        val rows = bid.findViewById<RecyclerView>(R.id.rvbids)
        row(rows, 0).findViewById<View>(R.id.closebid).performClick()
        assertEquals("20", bid.tvtotal.text.toString())

        click(bid, R.id.btnsubmit)
        waitForToast("Bid Successfully Submitted")
        // Only the remaining bid reaches the server: 5000 - 20 = 4980.
        assertEquals(listOf("370" to "20"), server.state.bids.map { it.digits to it.amount })
        assertEquals(4980, server.user("9876500001")!!.wallet_amt)
    }

    @Test
    fun jackpotBidsAreConfirmedAndSubmitted() {
        val main = home()
        click(main, R.id.lljackpot)
        val jackpot = opened<Galidisawar>(main)
        waitUntil { jackpot.disawarModel.size == 2 }
        assertEquals(listOf("Disawar", "Gali"), jackpot.disawarModel.map { it.gameName })
        row(jackpot.recyclerView, 0).findViewById<View>(R.id.playrelay).performClick()
        val games = opened<disawargames>(jackpot)
        click(games, R.id.tvdoublepana)
        val bid = opened<gamebiddisawar>(games)

        // Three bids total 30 + 40 + 10 = 80; removing row 2, the 10 bid, leaves 70.
        for ((digits, points) in listOf("12" to "30", "45" to "40", "78" to "10")) {
            type(bid, R.id.etdigits, digits)
            type(bid, R.id.etpoints, points)
            click(bid, R.id.btnadd)
        }
        row(bid.findViewById(R.id.rvbids), 2).findViewById<View>(R.id.closebid).performClick()
        assertEquals("70", bid.tvtotal.text.toString())
        click(bid, R.id.btnsubmit)
        val confirm = dialog()!!
        // The confirm dialog lists the two remaining bids before anything is sent.
        assertEquals(2, confirm.findViewById<RecyclerView>(R.id.rvbids).adapter!!.itemCount)
        confirm.findViewById<Button>(R.id.btnconfirm).performClick()
        waitForToast("Bid Successfully Submitted")
        assertEquals(listOf("12", "45"), server.state.bids.map { it.digits })
        // Each submitted bid is recorded as Jodi Digit, and the wallet drops by 70, from 5000 to
        // 4930.
        assertEquals(listOf("Jodi Digit"), server.state.bids.map { it.pana }.distinct())
        assertEquals(4930, server.user("9876500001")!!.wallet_amt)

        // Back from disawargames returns to the jackpot list, and back from there starts
        // MainActivity.
        click(games, R.id.imgback)
        val back = opened<Galidisawar>(games)
        click(back, R.id.imgback)
        assertEquals(MainActivity::class.java.name, started(back).component!!.className)
    }
}
