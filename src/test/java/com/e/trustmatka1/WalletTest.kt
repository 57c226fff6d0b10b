/*
 * Tests the wallet screen and the flows it starts: adding money through a chat, withdrawing
 * through a payment form and the PIN screen, transferring points, and saving withdrawal methods.
 * wallet() opens the screen from the home menu and returns once balance and transactions have
 * loaded. Each test then checks the toasts, the intent extras and the balances the server holds.
 * The first user starts each test at 5000.
 */
package com.e.trustmatka1

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletTest : AppTest() {

    private fun wallet(): Wallet {
        val main = home()
        click(main, R.id.menu_wallet)
        val screen = opened<Wallet>(main)
        // Both values come from the server, so the helper returns only when both are filled.
        waitUntil { screen.transactionModel.isNotEmpty() && screen.tvbalance.text.isNotEmpty() }
        return screen
    }

    @Test
    fun walletShowsBalanceMinimumAndTransactions() {
        val screen = wallet()
        assertEquals("5000", screen.tvbalance.text.toString())
        assertEquals("Minimum withdrawal points are - 500", screen.textmin.text.toString())
        val first = row(screen.rvtransaction, 0)
        assertEquals("Points added", first.findViewById<TextView>(R.id.tvtitle).text.toString())
        assertEquals("5000", first.findViewById<TextView>(R.id.tvamount).text.toString())
    }

    @Test
    fun addMoneyOpensAWhatsAppChatWithTheContactNumber() {
        val screen = wallet()
        click(screen, R.id.buttonwith)
        val chat = started(screen)
        // Add money opens a WhatsApp chat directly by class name, with a jid built from the
        // contact number.
        assertEquals("com.whatsapp.Conversation", chat.component!!.className)
        assertEquals("I want to add money", chat.getStringExtra("android.intent.extra.TEXT"))
        assertEquals("919876543210@s.whatsapp.net", chat.getStringExtra("jid"))
    }

    @Test
    fun withdrawalWithTheRightPinIsRecordedAndBelowTheMinimumRefused() {
        val screen = wallet()
        click(screen, R.id.btndraw)
        val form = opened<Withdrawfund>(screen)
        type(form, R.id.etpoints, "600")
        // A payment method must be picked before the form moves on.
        click(form, R.id.btnsubmit)
        assertEquals("Please select payment method", toast())
        click(form, R.id.rbpaytm)
        type(form, R.id.etnote, "weekly")
        click(form, R.id.btnsubmit)
        val pin = opened<SecurityPin>(form)
        // The form passes its fields to SecurityPin as string extras, and "screen" is "2".
        assertEquals(listOf("Paytm", "600", "weekly", "2"),
            listOf("paymentmethod", "point", "note", "screen").map { pin.intent.getStringExtra(it) })
        type(pin, R.id.pinview, "1234")
        val after = opened<Wallet>(pin)
        assertEquals("Withdraw request submitted", toast())
        // The reloaded list shows the new request first, and the balance is 5000 - 600 = 4400.
        waitUntil { after.transactionModel.size == 2 && after.tvbalance.text.toString() == "4400" }
        assertEquals("Withdraw request (Paytm)", after.transactionModel[0].transaction_note)

        // putExtra changes pin.intent and returns it, so the relaunch repeats the same request
        // with point set to 100, below the 500 minimum.
        val low = launch(SecurityPin::class.java, pin.intent.putExtra("point", "100"))
        type(low, R.id.pinview, "1234")
        waitForToast("Minimum withdrawal points are 500")
        // The refused request leaves the balance at 4400.
        assertEquals(4400, server.user("9876500001")!!.wallet_amt)
    }

    @Test
    fun transferMovesPointsToAKnownUserOnly() {
        // With transfers switched off, the transfer button only shows a refusal toast.
        server.state.settings["transfer_point_status"] = "0"
        val refused = wallet()
        click(refused, R.id.transferbutton)
        assertEquals("You are not allowed to transfer points", toast())

        server.state.settings["transfer_point_status"] = "1"
        val screen = wallet()
        click(screen, R.id.transferbutton)
        val transfer = opened<transferpoints>(screen)
        type(transfer, R.id.etmobile, "9000000000")
        type(transfer, R.id.etpoints, "300")
        click(transfer, R.id.btnsubmit)
        // The server refuses a mobile number that matches no user.
        waitForToast("No user found with this mobile number")

        type(transfer, R.id.etmobile, "9876500002")
        click(transfer, R.id.btnsubmit)
        waitForToast("Points transferred successfully")
        // The 300 points leave the sender (5000 - 300 = 4700) and reach the receiver, and the form
        // then finishes.
        assertEquals(4700, server.user("9876500001")!!.wallet_amt)
        assertEquals(1300, server.user("9876500002")!!.wallet_amt)
        assertTrue(transfer.isFinishing)
    }

    @Test
    fun withdrawMethodsAreSavedOnTheServer() {
        val screen = wallet()
        click(screen, R.id.withoptions)
        val methods = opened<withdrawMethod>(screen)
        click(methods, R.id.banktext)
        val bank = opened<bankdetails>(methods)
        type(bank, R.id.etholdername, "Ravi Kumar")
        type(bank, R.id.etaccountnumber, "1234567890")
        type(bank, R.id.etifsc, "SBIN0001234")
        type(bank, R.id.etbankname, "State Bank")
        click(bank, R.id.btnsubmit)
        // With the other four fields filled, the missing branch address is the error reported.
        assertEquals("Please enter branch address", toast())
        type(bank, R.id.etbranch, "Pune")
        click(bank, R.id.btnsubmit)
        waitForToast("Bank details saved")
        assertEquals("SBIN0001234", server.user("9876500001")!!.bank!!["ifsc_code"])

        // upi is the server's own map, taken once. waitUntil polls that live map, so it sees each
        // save as the save lands.
        val upi = server.user("9876500001")!!.upi
        for ((button, number) in listOf(R.id.upibutton1 to "9876511111", R.id.upibutton2 to "9876522222", R.id.upibutton3 to "9876533333")) {
            click(methods, button)
            val form = opened<numberform>(methods)
            type(form, R.id.etnumber, number)
            click(form, R.id.btnsubmit)
            waitUntil { upi.containsValue(number) }
        }
        // The stored keys do not follow button order: upibutton2's number is under "3" and
        // upibutton3's under "2".
        assertEquals(mapOf("1" to "9876511111", "3" to "9876522222", "2" to "9876533333"), upi)
    }
}
