/*
 * Checks that WordReaderPrefs derives its premium state from the purchase last passed to
 * hSavePurchaseData: each save replaces the one before, and hGetPremiumStates and isPremium are
 * read back after it on one prefs instance, ending with a null save that brings the state back to
 * NONE.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities

import com.google.gson.Gson
import com.syvonia.wordreader.alldocsreader.appbilling.DAY
import com.syvonia.wordreader.alldocsreader.appbilling.PremiumStates
import com.syvonia.wordreader.alldocsreader.appbilling.purchaseJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WordReaderPrefsPremiumTest {

    @Test
    fun premiumStateFollowsTheStoredPurchase() {
        val prefs = WordReaderPrefs(RuntimeEnvironment.getApplication())
        val now = System.currentTimeMillis()
        assertEquals(PremiumStates.NONE, prefs.hGetPremiumStates())
        assertFalse(prefs.isPremium)

        // Unacknowledged: one state a day; Play refunds it on the fourth day.
        val hour = DAY / 24
        listOf(PremiumStates.H_DAY1, PremiumStates.H_DAY2, PremiumStates.H_DAY3, PremiumStates.H_DAY4)
            .forEachIndexed { day, state ->
                prefs.hSavePurchaseData(purchaseJson("onemonth_sub", now - day * DAY - hour, false, true))
                assertEquals(state, prefs.hGetPremiumStates())
                assertEquals(day < 3, prefs.isPremium)
            }

        // Acknowledged: premium until the plan's period ends, unless it renews.
        prefs.hSavePurchaseData(purchaseJson("oneyear_sub", now - 60 * DAY, true, false))
        // Sixty days old is within a yearly plan but past a monthly one. Without renewal, only the
        // monthly purchase drops to NONE.
        assertEquals(PremiumStates.H_DAY1, prefs.hGetPremiumStates())
        prefs.hSavePurchaseData(purchaseJson("onemonth_sub", now - 60 * DAY, true, false))
        assertEquals(PremiumStates.NONE, prefs.hGetPremiumStates())
        assertFalse(prefs.isPremium)
        prefs.hSavePurchaseData(purchaseJson("onemonth_sub", now - 60 * DAY, true, true))
        assertEquals(PremiumStates.H_DAY1, prefs.hGetPremiumStates())
        // With renewal, the period read back must contain now, although the purchase is sixty days
        // old.
        val period = prefs.hGetExpirationTime(prefs.hGetPurchaseData(Gson()))
        assertTrue(period.hStartDate!!.time <= now && now < period.hEndDate!!.time)

        prefs.hSavePurchaseData(null)
        assertEquals(PremiumStates.NONE, prefs.hGetPremiumStates())
    }
}
