/*
 * Loads AdMob interstitial, adaptive banner and native template ads into containers the caller
 * supplies, and hands each container to MoPubManager when the AdMob load fails. Banner and native
 * containers first receive a centered loading TextView, which is removed once an ad or the
 * fallback takes over. Interstitials are preloaded: a loaded ad is stored in interstitialAd with
 * fullScreenContentCallback attached, the field is cleared when the ad shows, and a new load
 * starts when it is dismissed. Only the interstitial path checks connectivity first.
 * getPixelFromDp turns the dp heights used here into pixels.
 */
package com.syvonia.wordreader.alldocsreader.admanager

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.syvonia.wordreader.alldocsreader.R

import timber.log.Timber

/**
 * A null application skips SDK setup and leaves hMoPubManager unset, but most methods below use it
 * with !!, so they need a non-null application.
 */
class AdMobManager(internal val myApplication: MyApplication?) {

    /**
     * Replaced by a new AdView on every hLoadBanner call; the banner listener reads this field,
     * not a local, when its load finishes.
     */
    private var bannerAdView: AdView? = null
    /**
     * Receives each failed AdMob banner or native request, together with the same container, so it
     * can fill that container instead.
     */
    var hMoPubManager: MoPubManager? = null

    /**
     * Shared by every loaded interstitial; clearing the field on show and reloading on dismissal
     * keeps at most one unshown ad ready.
     */
    var fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Starts the next load as soon as the user closes the ad, so a fresh one is
                    // usually ready for the next display.
                    loadAdMobInterstitialAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Timber.d("The ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    // Stays null until the next load succeeds, so a caller checking this field
                    // cannot show the spent ad a second time.
                    interstitialAd = null
                    Timber.d("The ad was shown.")
                }
            }
    /**
     * Only the load callbacks and onAdShowedFullScreenContent write it; null means no interstitial
     * is ready to show.
     */
    var interstitialAd: InterstitialAd? = null
        private set

    /**
     * Returns true only when an active network exists and its type is Wi-Fi or mobile; any other
     * type, or no active network, gives false.
     */
    private fun checkConnection(): Boolean {
        val manager =
                myApplication!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkinfo = manager.activeNetworkInfo
        return ((networkinfo != null)
                && ((networkinfo.type == ConnectivityManager.TYPE_WIFI) || (networkinfo.type == ConnectivityManager.TYPE_MOBILE)))
    }

    fun loadAdMobInterstitialAd() {
        // When offline no request is made and interstitialAd keeps whatever value it already had.
        if (!checkConnection()) return
        val adRequest = AdRequest.Builder().build()
        val adUnitId = myApplication!!.resources.getString(R.string.interstitial_id)
        InterstitialAd.load(myApplication, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                // The callback is attached here, before the ad is exposed to callers, so every
                // shown ad triggers the clear-and-reload cycle.
                interstitialAd!!.fullScreenContentCallback = fullScreenContentCallback
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Timber.d(adError.message)
                // A failed load discards any previously stored ad as well.
                interstitialAd = null
            }
        })
    }

    /**
     * Runs after the property initializers above, so fullScreenContentCallback already exists; the
     * initialization status is only logged.
     */
    init {
        if (myApplication != null) {
            MobileAds.initialize(myApplication) { initializationStatus ->
                Timber.d("Initiliztion status $initializationStatus")
            }
            hMoPubManager = MoPubManager(myApplication)
        }
    }

    /**
     * Requests a native ad with the native_advanced unit. On success it inflates
     * native_custom_ad_view, binds the ad to its TemplateView and replaces the container's
     * contents; on failure it empties the container and passes it to hLoadNativeBanner. Only a
     * missing resource is caught.
     */
    fun admobNativeBanner(mNativeAdContainer: LinearLayout) {

        addPlaceHolderTextView(mNativeAdContainer)

        try {
            val resources = myApplication!!.resources
            var googleAdId = resources?.getString(R.string.native_advanced)

            val adLoader: AdLoader = AdLoader.Builder(myApplication, googleAdId)
                    .forNativeAd { nativeAd ->
                        val background = ColorDrawable()
                        // A ColorDrawable with no color set has color 0, so the template's main
                        // background is transparent.
                        val styles: NativeTemplateStyle = NativeTemplateStyle.Builder()
                                .withMainBackgroundColor(background)
                                .build()

                        val inflater: LayoutInflater =
                                myApplication!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val adLayout: LinearLayout =
                                inflater.inflate(R.layout.native_custom_ad_view, null) as LinearLayout

                        val template =
                                adLayout.findViewById<TemplateView>(R.id.my_template)

                        template.visibility = View.VISIBLE

                        template.setStyles(styles)
                        template.setNativeAd(nativeAd)

                        // Removes the loading placeholder before the ad layout is added.
                        mNativeAdContainer.removeAllViews()
                        mNativeAdContainer.addView(adLayout)

                        mNativeAdContainer.gravity = Gravity.CENTER_VERTICAL
                        mNativeAdContainer.setBackgroundResource(R.drawable.native_boarder)
                        mNativeAdContainer.visibility = View.VISIBLE

                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            super.onAdFailedToLoad(error)
                            Timber.d("On AdMob Failed.")
                            // The container keeps its border and stays visible but empty, so the
                            // fallback can fill it.
                            mNativeAdContainer.removeAllViews()

                            mNativeAdContainer.gravity =
                                    Gravity.CENTER_VERTICAL
                            mNativeAdContainer.setBackgroundResource(R.drawable.native_boarder)
                            mNativeAdContainer.visibility =
                                    View.VISIBLE

                            hMoPubManager!!.hLoadNativeBanner(mNativeAdContainer)
                        }
                    })
                    .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Converts the full display width to dp for the anchored adaptive size; for example 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private val adSize: AdSize
        get() {

            // Determine the screen width (less decorations) to use for the ad width.
            val display =
                    (myApplication!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels
            val density = outMetrics.density

            val adWidth = (widthPixels / density).toInt()

            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(myApplication, adWidth)
        }

    /**
     * Does nothing without an application. Fixes the container at 60 dp, shows the placeholder and
     * starts loading a new AdView; a loaded banner replaces the placeholder, while a failure
     * leaves the placeholder and hands the container to MoPubManager.
     */
    fun hLoadBanner(adContainerView: ViewGroup) {

        try {
            if (myApplication != null) {

                bannerAdView = AdView(myApplication)
                bannerAdView!!.adUnitId =
                        myApplication.resources.getString(
                                R.string.banner_ad_unit_id
                        )
                // Assumes the container already has layout params, which is the case once it has
                // been inflated into or added to a parent.
                adContainerView.layoutParams.height = getPixelFromDp(myApplication, 60)

                addPlaceHolderTextView(adContainerView)
                // The size and unit id must both be set before loadAd is called below.
                bannerAdView!!.adSize = adSize
                bannerAdView!!.adListener =
                        object : AdListener() {
                            override fun onAdLoaded() {

                                // A view can have only one parent, so it is detached first; adding
                                // it while still attached elsewhere would throw.
                                if (bannerAdView!!.parent != null) {
                                    val parent = bannerAdView!!.parent as ViewGroup
                                    parent.removeView(bannerAdView)
                                }

                                // Clears the placeholder, so the container holds only the banner.
                                adContainerView.removeAllViews()
                                adContainerView.addView(bannerAdView)
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                super.onAdFailedToLoad(loadAdError)

                                hMoPubManager!!.hLoadBanner(adContainerView)

                            }

                            override fun onAdClosed() {}
                        }
                bannerAdView!!.loadAd(AdRequest.Builder().build())
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    private fun addPlaceHolderTextView(adContainerView: ViewGroup) {
        val holdertext = TextView(myApplication)
        holdertext.setText(R.string.ad_loading)
        // The centered text fills the container.
        holdertext.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        holdertext.gravity = Gravity.CENTER
        adContainerView.addView(holdertext)
    }

    /**
     * With no itemPicker the container is sized to 180 dp and shows the placeholder; with one, no
     * placeholder is added and the picker is hidden only after an ad is placed. On failure the
     * container grows to 240 dp and goes to hLoadNativeAdvanced with the same picker.
     */
    fun customNativeAd(nativeAdLayout: FrameLayout?, itemPicker: View?) {
        if (itemPicker == null) {
            // For example 180 dp at density 3 becomes 540 px.
            nativeAdLayout!!.layoutParams.height = getPixelFromDp(myApplication, 180)
            addPlaceHolderTextView(nativeAdLayout)
        }

        val adLoader =
                AdLoader.Builder(myApplication, myApplication!!.resources.getString(R.string.native_advanced))
                        .forNativeAd { nativeAd ->
                            val background = ColorDrawable()
                            val styles: NativeTemplateStyle = NativeTemplateStyle.Builder()
                                    .withMainBackgroundColor(background)
                                    .build()

                            val inflater: LayoutInflater =
                                    myApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            val adLayout: LinearLayout =
                                    inflater.inflate(R.layout.native_ad_layout, null) as LinearLayout

                            val template =
                                    adLayout.findViewById<TemplateView>(R.id.my_template)

                            template.visibility = View.VISIBLE

                            template.setStyles(styles)
                            template.setNativeAd(nativeAd)

                            // Only this success path checks for a null container; the size change
                            // and the failure path dereference it with !!.
                            if (nativeAdLayout != null) {
                                nativeAdLayout.removeAllViews()
                                nativeAdLayout.addView(adLayout)
                                nativeAdLayout.visibility = View.VISIBLE
                                nativeAdLayout.setBackgroundResource(R.drawable.native_boarder)
                                if (itemPicker != null) {
                                    itemPicker.visibility = View.GONE
                                }
                            }
                        }
                        .withAdListener(object : AdListener() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                super.onAdFailedToLoad(adError)
                                // The height is changed before the fallback runs, so the fallback
                                // loads into the larger 240 dp container.
                                nativeAdLayout!!.layoutParams.height =
                                        getPixelFromDp(
                                                myApplication,
                                                240
                                        )
                                hMoPubManager!!.hLoadNativeAdvanced(nativeAdLayout, itemPicker)

                            }
                        })
                        .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    companion object {
        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating; for example 60 dp at
         * density 2.625 gives 157.5 + 0.5, which becomes 158 px.
         */
        fun getPixelFromDp(application: Application?, dp: Int): Int {
            val display =
                    (application!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            return (dp * outMetrics.density + 0.5f).toInt()
        }

    }

}
