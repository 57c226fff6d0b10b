package com.e.trustmatka1

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goodiebag.pinview.Pinview
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/**
 * Runs the app from its launcher under Robolectric against the stand-in server, which is reset to
 * its seed before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = StandInServer.shared

    @Before
    fun resetServer() {
        server.reset()
    }

    /** Idles the main looper, where the server's answers arrive, until check holds. */
    fun waitUntil(check: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("timed out waiting")
    }

    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    /** Creates a screen as Android would; what earlier screens started and no test took is dropped. */
    fun <T : Activity> launch(screen: Class<T>, intent: Intent? = null): T {
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) continue
        val controller = Robolectric.buildActivity(screen, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** Leaves the screen for another and comes back to it. */
    fun leaveAndReturn(screen: Activity) {
        controllers[screen]!!.pause().stop().restart().start().resume()
    }

    /** Waits for the next screen from opens and creates it as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> opened(from: Activity): T {
        var intent: Intent? = null
        waitUntil {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        return launch(Class.forName(intent!!.component!!.className) as Class<T>, intent)
    }

    /** Waits for the next intent from as it is, for screens of other apps. */
    fun started(from: Activity): Intent {
        var intent: Intent? = null
        waitUntil {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /** Types into a field as a user does, focusing it first. */
    fun type(screen: Activity, field: Int, text: String) {
        val view = screen.findViewById<EditText>(field)
        view.requestFocus()
        shadowOf(screen).setCurrentFocus(view)
        view.setText(text)
    }

    fun click(screen: Activity, view: Int) {
        screen.findViewById<View>(view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Whether a TextView in the screen (a snackbar's too) shows text. */
    fun shows(screen: Activity, text: String): Boolean = shows(screen.window.decorView, text)

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** The row view at position, scrolled into the list's window first. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        var holder: RecyclerView.ViewHolder? = null
        waitUntil {
            holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        return holder!!.itemView
    }

    fun waitForToast(text: String) = waitUntil { toast() == text }

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** The activity the package manager gives as the app's launcher, started as the launcher would. */
    @Suppress("UNCHECKED_CAST")
    fun launcher(): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Logs in from the launcher activity and returns the screen the login opens. */
    fun logIn(mobile: String = "9876500001", password: String = "secret123"): SecurityPin {
        val screen = launcher()
        type(screen, R.id.et_username, mobile)
        type(screen, R.id.et_password, password)
        click(screen, R.id.buttonlogin)
        return opened(screen)
    }

    /** Logs the seeded user in through the security PIN and returns home once its games are listed. */
    fun home(mobile: String = "9876500001", password: String = "secret123", pin: String = "1234"): MainActivity {
        val pinScreen = logIn(mobile, password)
        pinScreen.findViewById<Pinview>(R.id.pinview).setText(pin)
        val main = opened<MainActivity>(pinScreen)
        waitUntil { main.homeModel.isNotEmpty() }
        return main
    }
}
