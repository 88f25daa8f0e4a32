/*
 * Checks how the age of an unacknowledged purchase maps to the app state, and what the dialog
 * shown in the grace period does. Purchases are stored straight into WordReaderPrefs with times
 * relative to now. CheckBilling then shows the dialog, and tapping its confirm button starts
 * ActivityPremium.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckBillingTest {

    @Before
    fun freshBilling() = resetBilling()

    @Test
    fun unacknowledgedSecondDayOpensThePremiumDialog() {
        val prefs = WordReaderPrefs(RuntimeEnvironment.getApplication())
        val now = System.currentTimeMillis()
        // Two and a half days ago counts as day 2, H_DAY3, which locks the app.
        prefs.hSavePurchaseData(purchaseJson("onemonth_sub", now - 2 * DAY - DAY / 2, false, true))
        assertEquals(AppState.H_LOCK_APP, MyApplication.hCheckForPremiumAcknowledgement())
        // One and a half days ago counts as day 1, H_DAY2, which asks for the dialog instead.
        prefs.hSavePurchaseData(purchaseJson("onemonth_sub", now - DAY - DAY / 2, false, true))
        assertEquals(AppState.H_SHOW_DIALOG, MyApplication.hCheckForPremiumAcknowledgement())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CheckBilling().showInterstitial(activity, activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test unless exactly one fragment, the PremiumDialog, was added.
        val dialog = activity.supportFragmentManager.fragments.single() as PremiumDialog
        dialog.bindin.hConfirmB.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val premium = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityPremium::class.java.name, premium.component!!.className)
        // Closing the premium screen then returns here instead of starting another main screen.
        assertTrue(premium.getBooleanExtra("fromMain", false))
        // The tap also dismisses the dialog, leaving no fragment behind.
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
