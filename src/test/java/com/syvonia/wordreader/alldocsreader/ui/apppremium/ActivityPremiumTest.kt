/*
 * Drives the premium screen through four cases: an unpaid user switching plans, the three ways
 * out, a stored purchase that is not yet acknowledged, and a stored purchase the billing client no
 * longer reports. Every test starts from resetBilling. It then seeds WordReaderPrefs and the
 * billing client's reported purchases before launching, because the screen reads that state when
 * it is created. The launch and binding helpers give the test the same views the activity shows.
 * The prefs getter reads back whatever the screen wrote.
 */
package com.syvonia.wordreader.alldocsreader.ui.apppremium

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.appbilling.DAY
import com.syvonia.wordreader.alldocsreader.appbilling.PremiumStates
import com.syvonia.wordreader.alldocsreader.appbilling.purchaseJson
import com.syvonia.wordreader.alldocsreader.appbilling.resetBilling
import com.syvonia.wordreader.alldocsreader.databinding.PremiumBinding
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import java.text.DateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

@RunWith(RobolectricTestRunner::class)
class ActivityPremiumTest {
    /**
     * A getter, not a stored value, so each use reads the application Robolectric set up for the
     * current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * Builds a new WordReaderPrefs on each use, so every read sees what the screen has just saved
     * rather than a cached copy.
     */
    private val prefs get() = WordReaderPrefs(app)

    /**
     * Runs before each test so no billing state from an earlier test carries into the next one.
     */
    @Before
    fun freshBilling() = resetBilling()

    private fun launch(fromMain: Boolean? = null): ActivityController<ActivityPremium> {
        val intent = Intent(app, ActivityPremium::class.java)
        // With null the extra is left out entirely, so the screen falls back to its default; true
        // or false is put as a Boolean extra.
        fromMain?.let { intent.putExtra("fromMain", it) }
        // setup() takes the activity through create, start and resume, so its views exist and hold
        // their first state before any assertion.
        return Robolectric.buildActivity(ActivityPremium::class.java, intent).setup()
    }

    /**
     * The first child of the content frame is the inflated layout root, and binding it again gives
     * typed access to the views the activity shows.
     */
    private fun binding(activity: ActivityPremium) =
        PremiumBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /**
     * Writes one purchase JSON both to prefs and to the billing client's reported list, so the
     * screen sees a purchase that is stored and still reported; returns that JSON.
     */
    private fun store(purchaseTime: Long, acknowledged: Boolean): String {
        val json = purchaseJson("sixmonth_sub", purchaseTime, acknowledged, true)
        prefs.hSavePurchaseData(json)
        BillingClient.setReportedPurchasesForTest(listOf(Purchase(json, "")))
        return json
    }

    @Test
    fun unpaidUserPicksAPlanAndStaysUnpaid() {
        val activity = launch().get()
        val b = binding(activity)
        assertEquals(View.VISIBLE, b.hNonPremiumCL.visibility)
        assertEquals(View.GONE, b.hPremiumCL.visibility)
        // A plan counts as highlighted when its background came from premium_selector; the list is
        // in the order one month, six months, one year.
        fun highlighted() = listOf(b.onemonth, b.sixmonth, b.oneyear)
            .map { shadowOf(it.background).createdFromResId == R.drawable.premium_selector }
        // Six months is the plan selected on launch; each click below moves the highlight to
        // exactly one plan.
        assertEquals(listOf(false, true, false), highlighted())
        b.onemonth.performClick()
        assertEquals(listOf(true, false, false), highlighted())
        b.oneyear.performClick()
        assertEquals(listOf(false, false, true), highlighted())
        b.sixmonth.performClick()
        assertEquals(listOf(false, true, false), highlighted())

        // The stand-in lists the plans, so Subscribe starts a flow, but it takes no payment.
        assertNotNull(ViewModelProvider(activity)[PremiumViewModel::class.java].hGetSubscription())
        b.btnSubscribe.performClick()
        // Runs the main-thread work that is still queued, so any billing callback has landed
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // With no payment taken, isPremium stays false and the unpaid layout is still shown.
        assertFalse(prefs.isPremium)
        assertEquals(View.VISIBLE, b.hNonPremiumCL.visibility)
    }

    @Test
    fun continueWithAdsEndImageAndCloseMoveOn() {
        // Each view is clicked on its own new screen, launched with fromMain false, so leaving
        // must open MainActivity and finish.
        for (pick in listOf<(PremiumBinding) -> View>({ it.tvContinueWithAds }, { it.endimage }, { it.hCloseIv })) {
            val screen = launch(false)
            val activity = screen.get()
            pick(binding(activity)).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
            // Tears the screen down before the next pass, so passes do not share an activity.
            screen.pause().stop().destroy()
        }
        // Opened from the main screen, it only closes.
        val fromMain = launch(true).get()
        binding(fromMain).hCloseIv.performClick()
        assertNull(shadowOf(fromMain).nextStartedActivity)
        assertTrue(fromMain.isFinishing)
    }

    @Test
    fun storedPurchaseShowsSubscriberDetailsAndAcknowledges() {
        val now = System.currentTimeMillis()
        // One and a half DAY before now, so the purchase date and the remaining whole days are
        // both checked against a purchase that is partway through.
        val purchaseTime = now - DAY - DAY / 2
        store(purchaseTime, false)
        val b = binding(launch(true).get())
        assertEquals(View.VISIBLE, b.hPremiumCL.visibility)
        assertEquals(View.GONE, b.hNonPremiumCL.visibility)
        assertEquals(View.VISIBLE, b.hAcknowledgeCv.visibility)
        assertEquals("Acknowledged: false", b.hAcknowledDetailTv.text.toString())
        assertEquals("Auto-renewing: true", b.hAutoRenewDetailsTv.text.toString())
        assertEquals("Subscription: sixmonth_sub", b.hSubscriptionTypeDetailsTv.text.toString())
        assertEquals("Purchase date: " + DateFormat.getDateInstance().format(Date(purchaseTime)),
            b.hPurchaseDateDetailsTv.text.toString())
        // The end date comes from the same prefs calculation the screen uses, so the test does not
        // hard-code the plan length.
        val end = prefs.hGetExpirationTime(prefs.hGetPurchaseData(Gson())).hEndDate!!.time
        // Whole DAYs from now to the end, truncated by integer division and padded to two digits;
        // for example, 5 shows as "05".
        assertEquals(String.format("%02d", (end - now) / DAY), b.hDaysTv.text.toString())

        // The stand-in refuses the acknowledgement; a reported one marks the stored purchase.
        b.hConfirmB.performClick()
        // The confirm click alone leaves the stored acknowledged flag false.
        assertFalse(prefs.hGetPurchaseData(Gson()).acknowledged)
        // Calling the client's acknowledgement callback with OK simulates a successful reply; only
        // after that is the stored purchase marked acknowledged and the premium state H_DAY1.
        app.hGetBillingClient().onAcknowledgePurchaseResponse(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        assertTrue(prefs.hGetPurchaseData(Gson()).acknowledged)
        assertEquals(PremiumStates.H_DAY1, prefs.hGetPremiumStates())
    }

    @Test
    fun purchaseTheBillingClientNoLongerReportsIsDropped() {
        // The purchase is stored and isPremium is set, but nothing is added to the billing
        // client's reported purchases here.
        prefs.hSavePurchaseData(purchaseJson("oneyear_sub", System.currentTimeMillis(), true, true))
        MyApplication.setIsPremium(true)
        launch(true)
        // Idling lets the screen's purchase check finish; the stored purchase is removed because
        // the client does not report it.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(prefs.hGetPurchaseData(Gson()))
        // A full-width, zero-height container; with the purchase dropped, showBanner must put
        // exactly one child into it.
        val banner = FrameLayout(app).apply { layoutParams = ViewGroup.LayoutParams(-1, 0) }
        MyApplication.showBanner(banner)
        assertEquals(1, banner.childCount)
    }
}
