/*
 * Robolectric checks of the Splash launcher. Each test swaps the Volley wrapper's request queue
 * for one whose Network answers inside the test, launches the activity, and waits until the single
 * update-check request has finished. The reply decides what happens next. A minimum at or below
 * the app version leads to the next screen after the delay; a negative minimum shows a maintenance
 * toast; a higher one shows an update dialog; errors or non-JSON fall through to the next screen.
 * Billing is reset before each test so one test's purchase data cannot choose another test's next
 * screen.
 */
package com.syvonia.wordreader.alldocsreader.ui.mysplash

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.syvonia.wordreader.alldocsreader.appbilling.purchaseJson
import com.syvonia.wordreader.alldocsreader.appbilling.resetBilling
import com.syvonia.wordreader.alldocsreader.ui.apppermission.ScreenPermission
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.wordutilities.Volley
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The launch screen: the update check through the Volley wrapper, then the next screen after 2.5 s. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every request URL the stub network receives, in order; a test checks that exactly one went
     * out.
     */
    private val asked = mutableListOf<String>()
    /**
     * Kept so a test can drive the lifecycle on to pause, stop and destroy after launch returns.
     */
    private lateinit var controller: ActivityController<Splash>

    @Before
    fun freshBilling() = resetBilling()

    /**
     * Starts the launcher activity with the wrapper's queue answering on this machine (no request
     * leaves it): [reply] gives the body or throws a VolleyError. Returns once the reply is handled.
     */
    private fun launch(reply: () -> String): Splash {
        // NoCache plus the Network lambda let the queue answer on its own worker threads with no
        // sockets. reply() runs once per request, and a VolleyError it throws becomes that
        // request's error.
        val queue = RequestQueue(NoCache(), Network { asked += it.url; NetworkResponse(reply().toByteArray()) })
        var answered = false
        // Set when the request finishes, whether it ended with a response or an error.
        queue.addRequestFinishedListener<Any> { answered = true }
        val wrapper = Volley.getInstance(app)
        val field = Volley::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }
        (field.get(wrapper) as RequestQueue).stop()
        // start() has to run before the launch, or the request would never be dispatched and the
        // wait loop would fail.
        field.set(wrapper, queue.apply { start() })
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        controller = Robolectric.buildActivity(Splash::class.java, launcher).setup()
        val splash = controller.get()
        val end = System.currentTimeMillis() + 10_000
        // The reply is handled off the main thread and then posted to the main looper. The loop
        // idles the looper and sleeps until the finished listener fires, and gives up after 10 s.
        while (!answered) {
            check(System.currentTimeMillis() < end) { "no reply handled" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return splash
    }

    private fun reply(minVersion: Int) = JSONObject().put("data", JSONObject().put("minversion", minVersion)
        .put("title", "New version").put("message", "Please update")).toString()

    private fun after(ms: Long, splash: Splash): Intent? {
        // idleFor moves the paused main looper's clock forward by ms and runs every delayed post
        // due by then, such as the splash's timed navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Reading nextStartedActivity consumes it, so each call sees only the intents started
        // since the previous read.
        return shadowOf(splash).nextStartedActivity
    }

    private fun grant() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun upToDateReplyGoesToThePermissionScreenAfterTheDelay() {
        WordReaderPrefs(app).setFirstTime(false)
        // The app's own version (14) is the minimum: up to date.
        val splash = launch { reply(14) }
        // The launch sets the first-time flag back to true, even though false was stored just
        // before.
        assertTrue(WordReaderPrefs(app).isFirstTime)
        assertTrue(asked.single().endsWith("/docreaderupdate.php"))
        // At 2499 ms nothing has started yet; one more millisecond reaches the 2500 ms delay and
        // the permission screen starts.
        assertNull(after(2499, splash))
        assertEquals(ScreenPermission::class.java.name, after(1, splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun backDuringTheDelayOpensNoScreenAfterLeaving() {
        val splash = launch { reply(1) }
        splash.onBackPressedDispatcher.onBackPressed()
        // Back was pressed before the delay ran out. After destroy, advancing the full 2500 ms
        // must start nothing.
        controller.pause().stop().destroy()
        assertNull(after(2500, splash))
    }

    @Test
    fun grantedUserGoesToThePremiumScreenUnlessPaid() {
        grant()
        // A minimum of 1 counts as up to date. With storage granted and no purchase, the premium
        // screen comes next, and fromMain is false; the default of true would expose a missing
        // extra.
        var next = after(2500, launch { reply(1) })!!
        assertEquals(ActivityPremium::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("fromMain", true))

        // Once purchase data is saved, the same launch goes to MainActivity instead of premium.
        WordReaderPrefs(app).hSavePurchaseData(purchaseJson("oneyear_sub", System.currentTimeMillis(), true, true))
        next = after(2500, launch { reply(1) })!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun updateCheckAnswers() {
        // Maintenance: a toast, and the splash stays.
        var splash = launch { reply(-9) }
        assertEquals("Server is under maintenance", ShadowToast.getTextOfLatestToast())
        // Sixty seconds covers the delay many times over, yet nothing starts and the activity
        // keeps running.
        assertNull(after(60_000, splash))
        assertFalse(splash.isFinishing)

        // A newer minimum: the update dialog, which cannot be dismissed, and the splash stays.
        splash = launch { reply(15) }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("New version", shadowOf(dialog).title)
        assertNull(after(60_000, splash))
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Update opens the app's store page.
        assertEquals(app.packageName, after(0, splash)!!.data!!.getQueryParameter("id"))

        // A network error or a reply that is not the expected JSON moves on.
        splash = launch { throw NoConnectionError() }
        // A NoConnectionError thrown from the network reaches the splash as an error, and it still
        // moves to the permission screen after the usual delay.
        assertEquals(ScreenPermission::class.java.name, after(2500, splash)!!.component!!.className)
        splash = launch { "<html>Not found</html>" }
        assertEquals(ScreenPermission::class.java.name, after(2500, splash)!!.component!!.className)
    }
}
