/*
 * Drives sign-in, sign-up and password reset end to end through AppTest's helpers. The server
 * starts each test from its seed, which holds 9876500001 with password secret123 and PIN 1234.
 * Each test walks the screens as a user would, reading OTPs from the intent that opened the OTP
 * screen. It checks toasts and the server's stored users. A refusal is proved by its message and
 * by no next activity being started.
 */
package com.e.trustmatka1

import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {

    @Test
    fun logInWithSecurityPinReachesHome() {
        val main = home()
        // home() signs in the seeded user; "1" is the id MainActivity holds for that user.
        assertEquals("1", main.userid)
    }

    @Test
    fun logInRefusesEmptyMobileWrongPasswordAndWrongPin() {
        val screen = launcher()
        type(screen, R.id.et_username, "")
        click(screen, R.id.buttonlogin)
        // An empty mobile is refused before any request, so the toast is read at once rather than
        // waited for.
        assertEquals("Please Enter Mobile Number", toast())

        type(screen, R.id.et_username, "9876500001")
        type(screen, R.id.et_password, "wrongpass")
        click(screen, R.id.buttonlogin)
        // A wrong password needs the server's answer, so the test waits for the toast.
        waitForToast("Invalid login details")
        assertNull(shadowOf(screen).nextStartedActivity)

        val pinScreen = logIn()
        // The toast is read straight after typing, so the wrong PIN is expected to be refused
        // without waiting.
        type(pinScreen, R.id.pinview, "9999")
        assertEquals("Invalid Security PIN", toast())
        assertNull(shadowOf(pinScreen).nextStartedActivity)
        // The PIN screen stays open for another try.
        assertEquals(false, pinScreen.isFinishing)
    }

    @Test
    fun signUpWithTheSentOtpReachesHomeAndTheUserCanLogIn() {
        val loginScreen = launcher()
        click(loginScreen, R.id.tv_signup)
        val signup = opened<Signup>(loginScreen)
        type(signup, R.id.etname, "Neha Rao")
        type(signup, R.id.etemail, "neha@example.com")
        type(signup, R.id.etmobile, "9876500009")
        type(signup, R.id.etpassword, "newpass1")
        type(signup, R.id.etsecurity, "5678")
        click(signup, R.id.btnsignup)
        val otpScreen = opened<Otpscreen>(signup)

        // The OTP is read from the extras Signup passed on, so the test needs no knowledge of how
        // the server makes it.
        type(otpScreen, R.id.pinview, otpScreen.intent.getStringExtra("otp")!!)
        opened<MainActivity>(otpScreen)
        assertEquals("Neha Rao", server.user("9876500009")!!.user_name)

        // Logging in with the new password and PIN 5678 proves both were stored.
        val pinScreen = logIn("9876500009", "newpass1")
        type(pinScreen, R.id.pinview, "5678")
        opened<MainActivity>(pinScreen)
    }

    @Test
    fun signUpRefusesWrongOtpResendsAndRefusesARegisteredMobile() {
        val signup = launch(Signup::class.java)
        type(signup, R.id.etname, "Ravi")
        type(signup, R.id.etemail, "ravi@example.com")
        type(signup, R.id.etmobile, "9876500001")
        type(signup, R.id.etpassword, "secret123")
        type(signup, R.id.etsecurity, "1234")
        click(signup, R.id.btnsignup)
        // 9876500001 is seeded, so sign-up is refused before any OTP screen opens.
        waitForToast("Mobile number is already registered")

        type(signup, R.id.etmobile, "9876500010")
        click(signup, R.id.btnsignup)
        val otpScreen = opened<Otpscreen>(signup)
        val sent = otpScreen.intent.getStringExtra("otp")!!
        // Types a value sure to differ from sent: "2222" when sent is "1111", otherwise "1111".
        type(otpScreen, R.id.pinview, if (sent == "1111") "2222" else "1111")
        assertEquals("Invalid OTP", toast())

        // Resend opens after its 30 s countdown and brings a second OTP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val resend = otpScreen.findViewById<TextView>(R.id.resendcode)
        assertEquals("Resend", resend.text.toString())
        click(otpScreen, R.id.resendcode)
        // sentotps records every OTP the screen received; a size of 2 means the resend arrived.
        waitUntil { otpScreen.sentotps.size == 2 }
        // The resent OTP is taken; the mobile was registered meanwhile, which the server refuses.
        server.state.users.add(standin.User("9", "Other", "other@example.com", "9876500010"))
        // Removing the first OTP leaves the resent one.
        type(otpScreen, R.id.pinview, (otpScreen.sentotps - sent).first())
        // This refusal is searched for among the screen's TextViews rather than as a toast.
        waitUntil { shows(otpScreen, "Mobile number is already registered") }
    }

    @Test
    fun forgotPasswordSetsANewPasswordForLogin() {
        val loginScreen = launcher()
        click(loginScreen, R.id.forgotpassword)
        val forgot = opened<ForgotPassword>(loginScreen)
        type(forgot, R.id.et_forgot, "9876500001")
        click(forgot, R.id.forgotpasswordbutton)
        val otpScreen = opened<otpforgot>(forgot)
        type(otpScreen, R.id.pinview, otpScreen.intent.getStringExtra("otp")!!)
        val change = opened<changePassword>(otpScreen)
        type(change, R.id.edtpassword, "fresh123")
        type(change, R.id.edtconfirmpassword, "fresh123")
        click(change, R.id.btnsubmit)
        opened<MainActivity>(change)
        // The toast is checked after MainActivity opens, since the reset ends there.
        assertEquals("Password changed successfully", toast())

        // logIn waits for SecurityPin, so it times out unless the new password works.
        logIn("9876500001", "fresh123")
        val old = launcher()
        type(old, R.id.et_username, "9876500001")
        type(old, R.id.et_password, "secret123")
        click(old, R.id.buttonlogin)
        waitForToast("Invalid login details")
    }

    @Test
    fun forgotPasswordRefusesUnknownMobileWrongOtpAndMismatchedPasswords() {
        val forgot = launch(ForgotPassword::class.java)
        type(forgot, R.id.et_forgot, "9000000000")
        click(forgot, R.id.forgotpasswordbutton)
        waitForToast("Mobile number is not registered")

        // The screen is launched directly with a known OTP, so "1234" is sure to be wrong.
        val otpScreen = launch(otpforgot::class.java, android.content.Intent().putExtra("otp", "4321").putExtra("mobile", "9876500001"))
        type(otpScreen, R.id.pinview, "1234")
        assertEquals("Invalid OTP", toast())
        assertNull(shadowOf(otpScreen).nextStartedActivity)

        val change = launch(changePassword::class.java, android.content.Intent().putExtra("mobile", "9876500001"))
        type(change, R.id.edtpassword, "fresh123")
        type(change, R.id.edtconfirmpassword, "fresh124")
        click(change, R.id.btnsubmit)
        assertEquals("Password Not matching", toast())
        // The mismatch sent nothing, so the server still holds the seeded password.
        assertEquals("secret123", server.user("9876500001")!!.password)
    }
}
