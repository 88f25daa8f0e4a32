/*
 * Exercises MyApplication's static ad calls with the ad SDKs getting no fill. Each test starts
 * from reset billing singletons and a bare FragmentActivity, hands fresh containers to the banner,
 * native banner and native-ad calls, then runs the main looper so the callbacks land. The tests
 * check what each container holds afterwards. MyApplication.adPriority is process-wide, so it is
 * set per test and put back to 3 after each one.
 */
package com.syvonia.wordreader.alldocsreader.admanager

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.appbilling.purchaseJson
import com.syvonia.wordreader.alldocsreader.appbilling.resetBilling
import com.syvonia.wordreader.alldocsreader.ui.apppremium.PremiumViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    /**
     * Read on each use because Robolectric makes a new application for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private lateinit var activity: FragmentActivity

    @Before
    fun start() {
        // Runs before the activity is built so no singleton still holds an earlier test's
        // application or purchase.
        resetBilling()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun restorePriority() {
        // The first test treats 3 as the default order, and a leftover 1 would change the next
        // test's outcome.
        MyApplication.adPriority = 3
    }

    /**
     * Gives each container layout params, which the ad calls change; the native-ad height check
     * reads them.
     */
    private fun <T : ViewGroup> container(view: T) =
        view.apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0) }

    /**
     * Runs every task posted to the main looper, where the ad listeners and loaders deliver their
     * results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startsAndEveryAdCallEndsInNoFill() {
        assertSame(app, MyApplication.getInstance())

        // MoPub first (the default): no fallback.
        val banner = container(FrameLayout(activity))
        val nativeBanner = container(LinearLayout(activity))
        val nativeAd = container(FrameLayout(activity))
        val picker = View(activity)
        MyApplication.showBanner(banner)
        MyApplication.showNativeBanner(nativeBanner)
        MyApplication.showDefaultNativeAd(nativeAd, picker)
        assertFalse(MyApplication.isInterstitialAvailable(activity))
        MyApplication.showInterstitialNew(activity)
        MyApplication.loadInterstitial()
        CheckBilling().showInterstitial(activity, activity.supportFragmentManager)
        idle()
        // With no fill the banner keeps its loading placeholder as its first child.
        assertEquals(app.getString(R.string.ad_loading), (banner.getChildAt(0) as TextView).text)
        assertEquals(View.GONE, nativeBanner.visibility)
        // The picker view given with the native ad stays visible when no ad arrives.
        assertEquals(View.VISIBLE, picker.visibility)
        assertEquals(0, nativeAd.childCount)
        assertNull(MyApplication.adMobManager!!.interstitialAd)
        assertFalse(MyApplication.adMoPubManager!!.moPubInterstitial!!.isReady)
        // Without a purchase, showInterstitial adds no fragment to the activity.
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())

        // AdMob first: each failure hands the container on to MoPub.
        MyApplication.adPriority = 1
        val banner1 = container(FrameLayout(activity))
        val nativeBanner1 = container(LinearLayout(activity))
        val nativeAd1 = container(FrameLayout(activity))
        MyApplication.showBanner(banner1)
        MyApplication.showNativeBanner(nativeBanner1)
        MyApplication.showDefaultNativeAd(nativeAd1, null)
        assertFalse(MyApplication.isInterstitialAvailable(activity))
        MyApplication.showInterstitialNew(activity)
        idle()
        assertEquals(2, banner1.childCount)
        assertEquals(View.GONE, nativeBanner1.visibility)
        // The native-ad container ends with its height set to 240 dp converted to pixels at the
        // test's density.
        assertEquals(AdMobManager.getPixelFromDp(app, 240), nativeAd1.layoutParams.height)
    }

    @Test
    fun loadedAdMobBannerReplacesThePlaceholder() {
        MyApplication.adPriority = 1
        val banner = container(FrameLayout(activity))
        MyApplication.showBanner(banner)
        // The private bannerAdView field is read by reflection so the test can call its listener
        // as the SDK would on a fill.
        val ad = AdMobManager::class.java.getDeclaredField("bannerAdView")
            .apply { isAccessible = true }.get(MyApplication.adMobManager) as AdView
        ad.adListener.onAdLoaded()
        assertEquals(1, banner.childCount)
        // After the load the ad view is the container's only child; the placeholder is gone.
        assertSame(ad, banner.getChildAt(0))
    }

    @Test
    fun reloadingTheMoPubInterstitialDestroysTheOneBefore() {
        assertFalse(MyApplication.isInterstitialAvailable(activity))
        // The first availability check has already made an interstitial, which is kept here to
        // compare with the one the second check makes.
        val first = MyApplication.adMoPubManager!!.moPubInterstitial!!
        assertFalse(MyApplication.isInterstitialAvailable(activity))
        // The second check destroys the earlier interstitial and leaves a new, live one in its
        // place.
        assertTrue(first.isDestroyed)
        assertFalse(MyApplication.adMoPubManager!!.moPubInterstitial!!.isDestroyed)
    }

    @Test
    fun premiumUserGetsNoAds() {
        // An acknowledged, auto-renewing yearly purchase made now puts the app in H_DAY1, a
        // premium state.
        val json = purchaseJson("oneyear_sub", System.currentTimeMillis(), true, true)
        // Passed to the view model as the billing client would report it, with an empty signature.
        PremiumViewModel(app).hUpdatePurchases(listOf(Purchase(json, "")))

        val banner = container(FrameLayout(activity))
        val nativeBanner = container(LinearLayout(activity))
        val nativeAd = container(FrameLayout(activity))
        MyApplication.showBanner(banner)
        MyApplication.showNativeBanner(nativeBanner)
        MyApplication.showDefaultNativeAd(nativeAd, null)
        assertFalse(MyApplication.isInterstitialAvailable(activity))
        idle()
        // Not even a placeholder is added to any container.
        assertEquals(0, banner.childCount + nativeBanner.childCount + nativeAd.childCount)
        // For a premium user no interstitial object is made at all.
        assertNull(MyApplication.adMoPubManager!!.moPubInterstitial)
    }
}
