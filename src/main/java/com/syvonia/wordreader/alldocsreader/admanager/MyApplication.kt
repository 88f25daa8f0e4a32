/*
 * Sets up multidex, debug logging, the database and two ad managers when the process starts, then
 * keeps the managers, a premium flag and the ad priority in companion statics so ad calls need no
 * Context. Most ad entry points first check the premium flag and the connection. adPriority then
 * picks which network is tried first: 3 means MoPub first and 1 means AdMob first. The
 * interstitial methods fall back to the other network after starting a load on the preferred one.
 * onCreate must run before any companion ad method, because those methods dereference the managers
 * with !!.
 */
package com.syvonia.wordreader.alldocsreader.admanager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.multidex.MultiDex

import com.syvonia.wordreader.alldocsreader.BuildConfig
import com.syvonia.wordreader.alldocsreader.appbilling.AppState
import com.syvonia.wordreader.alldocsreader.appbilling.BillingClientLifecycle
import com.syvonia.wordreader.alldocsreader.appbilling.PremiumStates
import com.syvonia.wordreader.alldocsreader.databaseutils.DbHelper
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs

import timber.log.Timber

class MyApplication : Application() {

    /**
     * Reads the static instance, so it throws if it is used before onCreate assigns it, for
     * example from attachBaseContext.
     */
    val context: MyApplication get() = instance!!

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Done in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate uses them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        hInitTimber()
        // getInstance() returns null until this line runs. The companion ad methods likewise need
        // both managers assigned a few lines below.
        instance = this
        // Caches the stored premium flag in a static; setIsPremium changes it later without
        // touching preferences.
        isPremium = WordReaderPrefs(this).isPremium
        DbHelper.initialize(this)
        adMobManager = AdMobManager(this)
        adMoPubManager = MoPubManager(this)

    }


    /**
     * Plants a tree only in debug builds, so release builds send nothing through Timber.
     */
    private fun hInitTimber() {
        if (BuildConfig.DEBUG)
            Timber.plant(object : Timber.DebugTree() {
                override fun log(
                    priority: Int,
                    tag: String?,
                    message: String,
                    t: Throwable?
                ) {
                    // Tags are wrapped in hTag, so the tag "Main" becomes "hashimTimberTags Main";
                    // a null tag formats as "hashimTimberTags null".
                    super.log(priority, String.format(hTag, tag), message, t)
                }
            })
    }


    /**
     * Each call goes through BillingClientLifecycle.getInstance with this application.
     */
    fun hGetBillingClient() = BillingClientLifecycle.getInstance(this)

    companion object {
        // Format string whose %s receives the caller's Timber tag.
        const val hTag = "hashimTimberTags %s"
        // Gates banners, native ads and isInterstitialAvailable; it is written only by onCreate
        // and setIsPremium.
        private var isPremium = false
        private var instance: MyApplication? = null
        // Stays null until onCreate, so any companion method that uses !! on it throws before
        // then.
        var adMobManager: AdMobManager? = null
        var adMoPubManager: MoPubManager? = null

        // 1 = AdMob first, 3 = MoPub first
        var adPriority = 3


        // Returns null if onCreate has not run yet.
        fun getInstance(): MyApplication? {
            return instance
        }

        fun setIsPremium(isPremium: Boolean) {
            MyApplication.isPremium = isPremium
        }

        // Always loads on AdMob, whatever adPriority is.
        @JvmStatic
        fun loadInterstitial() {
            adMobManager!!.loadAdMobInterstitialAd()
        }


        // Returns true as soon as either network holds an ad, checking the preferred one first. A
        // miss on a network starts a load on it, so a false result leaves loads running and a
        // later call may return true. Example: with adPriority 3, MoPub is not ready and AdMob
        // holds an ad, so a MoPub load starts and the method returns true.
        @JvmStatic
        fun isInterstitialAvailable(activity: Activity?): Boolean {
            if (isPremium)
                return false


            if (ConnectionDetector.isNotConnectedToInternet())
                return false

            when (adPriority) {
                3 -> {
                    if (adPriority == 3) {
                        // MoPub counts only when the interstitial exists and reports isReady,
                        // while AdMob counts any non-null interstitialAd.
                        val adObtainedMoPub = adMoPubManager!!.moPubInterstitial != null && adMoPubManager!!.moPubInterstitial!!.isReady
                        if (adObtainedMoPub)
                            return true


                        adMoPubManager!!.loadInterstitialAd(activity)

                        val adObtainedAdMob = adMobManager!!.interstitialAd != null
                        if (adObtainedAdMob)
                            return true
                        adMobManager!!.loadAdMobInterstitialAd()
                    }
                    return false
                }
                1 -> {
                    if (adPriority == 1) {
                        val adObtainedAdMob = adMobManager!!.interstitialAd != null
                        if (adObtainedAdMob)
                            return true
                        adMobManager!!.loadAdMobInterstitialAd()

                        val adObtainedMoPub = adMoPubManager!!.moPubInterstitial != null && adMoPubManager!!.moPubInterstitial!!.isReady
                        if (adObtainedMoPub)
                            return true

                        adMoPubManager!!.loadInterstitialAd(activity)
                    }
                    return false
                }
                else -> return false
            }
        }

        // Shows at most one interstitial. It checks only the connection, not the premium flag. Any
        // adPriority other than 1 or 3 does nothing.
        @JvmStatic
        fun showInterstitialNew(activity: Activity?) {
            if (ConnectionDetector.isNotConnectedToInternet())
                return

            when (adPriority) {
                3 -> {
                    if (adPriority == 3) {

                        if (adMoPubManager!!.moPubInterstitial != null) {
                            val isAdLoaded = adMoPubManager != null && adMoPubManager!!.moPubInterstitial != null && adMoPubManager!!.moPubInterstitial!!.isReady

                            if (isAdLoaded) {
                                if (adMoPubManager!!.moPubInterstitial != null)
                                    adMoPubManager!!.moPubInterstitial!!.show()
                                return
                            }
                        }



                        // Reached when MoPub has no ready ad: a MoPub load is started before the
                        // AdMob fallback is tried.
                        adMoPubManager!!.loadInterstitialAd(activity)

                        if (adMobManager!!.interstitialAd != null) {
                            if (adMobManager!!.interstitialAd != null)
                                adMobManager!!.interstitialAd!!.show(activity)
                            return
                        }
                        // Reached when neither network had an ad: nothing is shown and loads are
                        // now pending on both networks.
                        adMobManager!!.loadAdMobInterstitialAd()
                    }
                }

                1 -> {
                    if (adPriority == 1) {

                        // AdMob-first order: show its ad if present, otherwise start an AdMob load
                        // and try MoPub's ready ad.
                        if (adMobManager!!.interstitialAd != null) {
                            if (adMobManager!!.interstitialAd != null)
                                adMobManager!!.interstitialAd!!.show(activity)
                            return
                        }
                        adMobManager!!.loadAdMobInterstitialAd()

                        if (adMoPubManager!!.moPubInterstitial != null) {
                            val isAdLoaded = adMoPubManager != null && adMoPubManager!!.moPubInterstitial != null && adMoPubManager!!.moPubInterstitial!!.isReady

                            if (isAdLoaded) {
                                if (adMoPubManager!!.moPubInterstitial != null)
                                    adMoPubManager!!.moPubInterstitial!!.show()
                                return
                            }
                        }
                        // Reached when neither network had an ad, so only fresh loads are started.
                        adMoPubManager!!.loadInterstitialAd(activity)
                    }
                }
            }
        }

        // Uses only the network chosen by adPriority, with no fallback. A null container or null
        // manager, or any priority other than 1 or 3, shows nothing.
        @JvmStatic
        fun showBanner(bannerAdContainer: FrameLayout?) {
            if (isPremium)
                return


            if (ConnectionDetector.isNotConnectedToInternet())
                return

            when (adPriority) {
                1 -> {
                    if (adPriority == 1) {
                        if (bannerAdContainer != null) {
                            if (adMobManager != null)
                                adMobManager!!.hLoadBanner(bannerAdContainer)
                        }
                    }
                }
                3 -> {
                    if (adPriority == 3) {
                        if (bannerAdContainer != null) {
                            if (adMoPubManager != null)
                                adMoPubManager!!.hLoadBanner(bannerAdContainer)
                        }
                    }
                }
            }
        }

        // Same selection as showBanner, but loads native banners into a LinearLayout.
        @JvmStatic
        fun showNativeBanner(bannerAdContainer: LinearLayout?) {
            if (isPremium)
                return


            if (ConnectionDetector.isNotConnectedToInternet())
                return

            when (adPriority) {
                1 -> {
                    if (adPriority == 1) {
                        if (bannerAdContainer != null) {
                            if (adMobManager != null)
                                adMobManager!!.admobNativeBanner(bannerAdContainer)
                        }
                    }
                }
                3 -> {
                    if (adPriority == 3) {
                        if (bannerAdContainer != null) {
                            if (adMoPubManager != null)
                                adMoPubManager!!.hLoadNativeBanner(bannerAdContainer)
                        }
                    }
                }
            }
        }

        // The AdMob branch passes the container even when it is null, while the MoPub branch skips
        // a null container. alternateView is handed to the chosen manager.
        @JvmStatic
        fun showDefaultNativeAd(bannerAdContainer: FrameLayout?, alternateView: View?) {
            if (isPremium)
                return


            if (ConnectionDetector.isNotConnectedToInternet())
                return

            when (adPriority) {
                1 -> {
                    if (adPriority == 1) {
                        if (adMobManager != null)
                            adMobManager!!.customNativeAd(bannerAdContainer, alternateView)
                    }
                }
                3 -> {
                    if (adPriority == 3) {
                        if (bannerAdContainer != null) {
                            if (adMoPubManager != null)
                                adMoPubManager!!.hLoadNativeAdvanced(bannerAdContainer, alternateView)
                        }
                    }
                }

            }
        }

        fun destroyAd() {
            if (isPremium)
                return


        }

        // Maps the stored premium state to what the app should do: H_DAY2 shows a dialog, H_DAY3
        // locks the app, and any other state gives H_NONE.
        fun hCheckForPremiumAcknowledgement(): AppState {
            val premiumStates =
                WordReaderPrefs(getInstance()?.applicationContext).hGetPremiumStates()
            return when (premiumStates) {
                PremiumStates.H_DAY2 -> {
                    AppState.H_SHOW_DIALOG
                }
                PremiumStates.H_DAY3 -> {
                    AppState.H_LOCK_APP
                }
                else -> AppState.H_NONE
            }
        }


    }
}
