/*
 * Drives the home screen against the test server. Each test logs in through home(), adjusts
 * server.state, server.refusing or server.failing where a case needs it, then acts on real views.
 * It asserts what the screen shows, which activity it starts and what the server recorded. Checks
 * that follow a server round trip first wait with waitUntil or waitForToast, since answers arrive
 * asynchronously. The later tests move into Games and Game_bid: pick plays a tap on an
 * autocomplete suggestion, and gameBid opens the bid form directly with its intent extras.
 */
package com.e.trustmatka1

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    /**
     * Joins a row's ten star fields, in layout order, into one string. Each field holds one
     * character, dashes included, so a game with no result reads "xxx-xx-xxx", ten characters from
     * ten views.
     */
    private fun stars(row: View) = listOf(R.id.tvstar, R.id.tvstar1, R.id.tvstar2, R.id.tvstar3, R.id.tvstar4,
        R.id.tvstar5, R.id.tvstar6, R.id.tvstar7, R.id.tvstar8, R.id.tvstar9)
        .joinToString("") { row.findViewById<TextView>(it).text }

    @Test
    fun dashboardShowsBalanceContactSliderAndEachGameOnce() {
        val main = home()
        // Balance and the three slider images come from the dashboard call, so both are polled for
        // before the slider is read.
        waitUntil { main.tvwallet.text.toString() == "5000" && main.imagelist.size == 3 }
        // Picasso hands decoded images over after a short delay on its own clock.
        val slide = main.findViewById<ViewGroup>(R.id.banner_slider).getChildAt(0) as ImageView
        // Each poll advances the main looper clock by 50 ms, so work queued with a delay can run
        // before drawable is checked again.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            slide.drawable != null
        }
        assertEquals("919876543210", main.tvmobile.text.toString())
        assertEquals("919876543210", main.findViewById<TextView>(R.id.tvwhatappmobile).text.toString())
        assertEquals(listOf("Morning Star", "Day Bazar", "Night Bazar"), main.homeModel.map { it.gameName })
        // Row 0 has no result yet, row 1 shows the open pana and one digit with the rest masked,
        // and row 2 shows a full result.
        assertEquals("xxx-xx-xxx", stars(row(main.recyclerView, 0)))
        assertEquals("137-1*-xxx", stars(row(main.recyclerView, 1)))
        val closed = row(main.recyclerView, 2)
        assertEquals("250-70-479", stars(closed))
        // A finished game shows playbutton2 instead. playbutton is INVISIBLE rather than GONE, so
        // it keeps its place in the row.
        assertEquals(View.VISIBLE, closed.findViewById<View>(R.id.playbutton2).visibility)
        assertEquals(View.INVISIBLE, closed.findViewById<View>(R.id.playbutton).visibility)

        // Coming back reloads the dashboard; the counts staying at 3 show that the reload replaces
        // the list rather than appending to it.
        leaveAndReturn(main)
        waitUntil { !main.pDialog.isShowing }
        assertEquals(3, main.homeModel.size)
        assertEquals(3, main.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun pullToRefreshReloadsTheGames() {
        val main = home()
        server.state.games[0].state = "closed"
        // The refresh listener is a private field of SwipeRefreshLayout, read by reflection so
        // onRefresh can fire without a swipe gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        listener.isAccessible = true
        val refresh = listener.get(main.mSwipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener
        refresh.onRefresh()
        // msgStatus turning 0 for row 0, whose game the server now marks "closed", shows that the
        // refresh fetched fresh data.
        waitUntil { main.homeModel.size == 3 && main.homeModel[0].msgStatus == 0 }

        // With the dashboard call failing, the refresh must still end with the progress dialog
        // dismissed.
        server.failing += "api-get-dashboard-data"
        refresh.onRefresh()
        waitForToast("Internal server error")
        assertFalse(main.pDialog.isShowing)
    }

    @Test
    fun bettingStatusZeroHidesTheGameEntryPoints() {
        // Set before home() so that the first dashboard load already carries the flag.
        server.state.settings["betting_status"] = "0"
        val main = home()
        assertEquals(View.GONE, main.findViewById<View>(R.id.gamebuttons).visibility)
        assertEquals(View.GONE, main.bottomNavigation.visibility)
        assertEquals(View.GONE, row(main.recyclerView, 0).findViewById<View>(R.id.playbutton).visibility)
        click(main, R.id.starline)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun contactButtonsNavigationAndDoubleBackToExit() {
        // Before the dashboard answers, the number is the one login stored.
        val pinScreen = logIn()
        type(pinScreen, R.id.pinview, "1234")
        // Only create() runs, with the intent the PIN screen started, and the field is read at
        // once without waiting on any server answer.
        val created = Robolectric.buildActivity(MainActivity::class.java, started(pinScreen)).create().get()
        assertEquals("919876543210", created.tvmobile.text.toString())

        val main = home()
        // The WhatsApp button starts a send link with the stored number, and the call button
        // starts ACTION_DIAL with a tel: URI.
        click(main, R.id.lvwhatsapp)
        assertEquals("https://api.whatsapp.com/send?phone=919876543210", started(main).dataString)
        click(main, R.id.lvcallme)
        val call = started(main)
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:919876543210", call.dataString)

        click(main, R.id.starline)
        opened<starline>(main)
        click(main, R.id.lljackpot)
        opened<Galidisawar>(main)
        click(main, R.id.menu_wallet)
        opened<Wallet>(main)
        val again = home()
        click(again, R.id.menu_settings)
        opened<Profile>(again)

        val last = home()
        // The first back press only warns with a toast; the second finishes the activity.
        last.onBackPressed()
        assertEquals("Please click BACK again to exit", toast())
        assertFalse(last.isFinishing)
        last.onBackPressed()
        assertTrue(last.isFinishing)
    }

    @Test
    fun openGameRowOpensGamesAndBidTypesCheckTheSession() {
        val main = home()
        // Row 2 is finished, so tapping it starts nothing.
        row(main.recyclerView, 2).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        // While the active check is refused, tapping row 0 shows the server's message instead of
        // opening the game.
        server.refusing["api-check-games-active-inactive"] = "Invalid game"
        row(main.recyclerView, 0).performClick()
        waitUntil { shows(main, "Invalid game") }
        server.refusing.clear()
        // An open row asks the server whether the game is still active before opening it.
        server.state.games[1].state = "closed"
        // With "closed", the check ends with the dialog hidden and nothing started. "close" below
        // passes, and Games gets the row's title and id.
        row(main.recyclerView, 1).performClick()
        waitUntil { !main.pDialog.isShowing }
        assertNull(shadowOf(main).nextStartedActivity)
        server.state.games[1].state = "close"
        row(main.recyclerView, 1).performClick()
        val games = opened<Games>(main)
        assertEquals("Day Bazar", games.gametitle)
        assertEquals("2", games.gameid)

        // Row 1's open session already has a result, so Jodi Digit is refused.
        click(games, R.id.tvjodidigit)
        waitUntil { shows(games, "Open session is completed. You can't place bid on Jodi Digit") }
        click(games, R.id.tvsinglepana)
        // Single Pana opens the form with type id "3" and game_status "0", the same status the
        // sangam case below passes.
        val bid = opened<Game_bid>(games)
        assertEquals(listOf("3", "Day Bazar", "2", "0"),
            listOf("id", "title", "gameid", "game_status").map { bid.intent.getStringExtra(it) })
    }

    /** Picks value from the field's offered list, as a tap on it would. */
    private fun pick(field: AutoCompleteTextView, value: String) {
        // The popup's ListView exists only once the drop-down is shown, so this must come before
        // it is read.
        field.showDropDown()
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup")
        popup.isAccessible = true
        val list = (popup.get(field) as ListPopupWindow).listView!!
        // first throws NoSuchElementException when value is not offered, so the test fails at the
        // pick.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == value }
        // performItemClick runs the field's item listener, as a real tap would, using a freshly
        // built row view.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    private fun gameBid(type: String, gameid: String = "1", status: String = "1"): Game_bid {
        // home() logs in first. The defaults open game 1 in status "1".
        home()
        return launch(Game_bid::class.java, Intent().putExtra("id", type).putExtra("title", "Morning Star")
            .putExtra("gameid", gameid).putExtra("game_status", status))
    }

    @Test
    fun placingABidRecordsItAndTakesThePoints() {
        val bid = gameBid("1")
        pick(bid.etdigits, "7")
        type(bid, R.id.etpoints, "100")
        click(bid, R.id.btnsubmit)
        val confirm = dialog()!!
        confirm.findViewById<Button>(R.id.btnconfirm).performClick()
        // Confirming replaces the confirm dialog. Waiting for a dialog that holds tvmsg picks out
        // the success dialog.
        waitUntil { dialog()?.findViewById<TextView>(R.id.tvmsg) != null }
        val success = dialog()!!
        assertEquals("Bid Successfully Submitted", success.findViewById<TextView>(R.id.tvmsg).text.toString())
        success.findViewById<Button>(R.id.btnok).performClick()
        assertFalse(success.isShowing)

        val placed = server.state.bids.single()
        assertEquals(listOf("1", "Single Digit", "Open", "7", "100"),
            listOf(placed.game_id, placed.pana, placed.session, placed.digits, placed.amount))
        // The 5000 balance minus the 100-point bid leaves 4900.
        assertEquals(4900, server.user("9876500001")!!.wallet_amt)
    }

    @Test
    fun bidFormOffersTheTypesNumbersAndChecksTheEntries() {
        val bid = gameBid("3")
        assertEquals(120, bid.etdigits.adapter.count)
        // Digits are checked before points, so each empty field gets its own toast in turn.
        click(bid, R.id.btnsubmit)
        assertEquals("Please select digits", toast())
        pick(bid.etdigits, "128")
        click(bid, R.id.btnsubmit)
        assertEquals("Please enter points", toast())
        // 9000 points exceed the 5000 balance, so the server refuses and stores no bid.
        type(bid, R.id.etpoints, "9000")
        click(bid, R.id.btnsubmit)
        dialog()!!.findViewById<Button>(R.id.btnconfirm).performClick()
        waitForToast("Insufficient balance")
        assertTrue(server.state.bids.isEmpty())

        // Half sangam in the close session: the first entry is the close digit, the second the open pana.
        val sangam = launch(Game_bid::class.java, Intent().putExtra("id", "7").putExtra("title", "Day Bazar")
            .putExtra("gameid", "2").putExtra("game_status", "0"))
        // game_status "0" puts the form in the close session.
        assertEquals("Close", sangam.session)
        pick(sangam.etdigits, "4")
        pick(sangam.etclosedigits, "137")
        assertEquals(listOf("137", "4"), listOf(sangam.selecteditem, sangam.selecteditemclose))
        type(sangam, R.id.etpoints, "50")
        click(sangam, R.id.btnsubmit)
        dialog()!!.findViewById<Button>(R.id.btncancel).performClick()
        assertFalse(dialog()!!.isShowing)
    }

    @Test
    fun updatePromptShowsOnceWhenVersionsDiffer() {
        server.state.settings["user_current_version"] = "2.0"
        val main = home()
        assertTrue(main.listDialog1.isShowing)
        // The prompt starts the app link at once and stores countdown "1" in MyPrf.
        assertEquals("https://example.com/app", started(main).dataString)
        assertEquals("1", main.getSharedPreferences("MyPrf", 0).getString("countdown", null))

        // Nothing new starts after the reload on return, so the prompt does not repeat.
        leaveAndReturn(main)
        waitUntil { !main.pDialog.isShowing }
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun noUpdatePromptWhenVersionsMatch() {
        val main = home()
        assertFalse(main.listDialog1.isShowing)
        assertEquals("1.0", main.currentVersion)
    }
}
