/*
 * Wraps the MoPub ad library. The constructor starts Audience Network and then MoPub, and each
 * public method requests one kind of ad and places it into a container that the caller passes in.
 * The single interstitial lives in moPubInterstitial, which callers can read but only
 * loadInterstitialAd sets; it reloads itself after every dismissal, and nothing here shows it.
 * Banner, placeholder and native views are all built on myApplication rather than on an activity.
 * Each native request is kept in its own field, so a second call replaces the first.
 */
package com.syvonia.wordreader.alldocsreader.admanager

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AudienceNetworkAds
import com.mopub.common.BaseAdapterConfiguration
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.MoPubView.BannerAdListener
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeAd.MoPubNativeEventListener
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import com.syvonia.wordreader.alldocsreader.R
import timber.log.Timber

class MoPubManager(private val myApplication: MyApplication) {


    /**
     * Each holds the request from the latest call of its load method; a new call overwrites the
     * field without touching the earlier request.
     */
    private var hMoPubNativeAdvanced: MoPubNative? = null
    private var hMoPubNativeBanner: MoPubNative? = null


    /**
     * Null until loadInterstitialAd first runs; after that it holds the most recently created
     * interstitial, whether loaded or not.
     */
    var moPubInterstitial: MoPubInterstitial? = null
        private set

    /**
     * Converts a 50 dp height to pixels, rounding to nearest. At density 2.625, 50 * 2.625 + 0.5 =
     * 131.75, truncated to 131 px; at density 3 it gives 150 px.
     */
    private fun getBannerHeightInPixel(): Int {
        // The WindowManager comes from the application context, so the density is the default
        // display's, not that of any particular window.
        val wm = myApplication.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
        val defaultDisplay: Display = wm.defaultDisplay
        val outMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(outMetrics)
        val density = outMetrics.density

        val height = 50 * density + 0.5f
        return height.toInt()
    }

    /**
     * Audience Network initialization runs before MoPub initialization starts. The MoPub
     * completion callback is empty, so nothing here waits for it before ads are requested.
     */
    init {

        // The builder gets a fixed string rather than one of the ad unit resources that the load
        // methods read.
        val sdkConfiguration = SdkConfiguration.Builder("adunit")
        sdkConfiguration.withLogLevel(MoPubLog.LogLevel.INFO)

        // Passed as mediated configuration under the BaseAdapterConfiguration class name.
        val networksToInit = HashMap<String, String>()
        networksToInit["native_banner"] = "true"
        sdkConfiguration.withMediatedNetworkConfiguration(
            BaseAdapterConfiguration::class.java.name,
            networksToInit
        )


        AudienceNetworkAds.initialize(myApplication)

        MoPub.initializeSdk(
            myApplication,
            sdkConfiguration.build()
        ) { }
    }

    fun loadInterstitialAd(activity: Activity?) {
        // Read on every call, so the interstitial id always follows the current resources.
        val mo_pubInters = myApplication.getString(R.string.mopub_interstitial)
        // Throws if activity is null. Each call destroys and replaces the previously held
        // interstitial, so it no longer holds its activity.
        moPubInterstitial?.destroy()
        moPubInterstitial = MoPubInterstitial(activity!!, mo_pubInters)
        moPubInterstitial?.let {
            // The listener is attached before load, so loaded and failed callbacks always reach
            // it.
            it.interstitialAdListener = object : InterstitialAdListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {

                }

                // Requests a fresh interstitial with the same activity after each dismissal, so a
                // new one is loading once the shown one closes.
                override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {

                    // The dismissed interstitial is still the held one, so this call destroys it
                    // before building the replacement with the same activity.
                    loadInterstitialAd(activity)
                }

                // A failed load is not retried here; moPubInterstitial keeps the failed instance
                // until loadInterstitialAd is called again.
                override fun onInterstitialFailed(
                    interstitial: MoPubInterstitial,
                    errorCode: MoPubErrorCode
                ) {

                }

                override fun onInterstitialShown(interstitial: MoPubInterstitial) {

                }

                override fun onInterstitialClicked(interstitial: MoPubInterstitial) {

                }
            }
        }
        moPubInterstitial?.load()

    }

    /**
     * The container height is fixed to the 50 dp pixel value whatever the requested ad size. The
     * placeholder stays until a banner loads. On failure nothing replaces it.
     */
    fun hLoadBanner(bannerView: ViewGroup) {

        // A new MoPubView is made on every call; anything added to the container earlier stays
        // until a later banner loads and removeAllViews clears it.
        val moPubView = MoPubView(myApplication)
        moPubView.adUnitId = myApplication.getString(R.string.mopub_banner)

        moPubView.adSize = MoPubView.MoPubAdSize.HEIGHT_250
        moPubView.loadAd()
        // The container must already have layout params, because their height is changed in place;
        // a container without them throws here.
        bannerView.layoutParams.height = getBannerHeightInPixel()
        // The placeholder is added after any children the container already has, and all of them
        // stay until a banner loads.
        addPlaceHolderTextView(bannerView)
        moPubView.setBannerAdListener(object : BannerAdListener {

            // Clears the placeholder before adding the banner, so the container holds only the ad.
            override fun onBannerLoaded(pBanner: MoPubView) {
                bannerView.removeAllViews()
                bannerView.addView(moPubView)

            }

            override fun onBannerFailed(pBanner: MoPubView, pErrorCode: MoPubErrorCode) {

            }


            override fun onBannerClicked(pBanner: MoPubView) {

            }

            override fun onBannerExpanded(pBanner: MoPubView) {
            }

            override fun onBannerCollapsed(pBanner: MoPubView) {
            }
        })
    }


    private fun addPlaceHolderTextView(adContainerView: ViewGroup) {
        // Built on the application context, like every other view made in this class.
        val placeHolderView = TextView(myApplication)
        placeHolderView.setText(R.string.ad_loading)
        // These params fill the container in both directions; if the container is not a
        // LinearLayout, addView converts them through the container's own generateLayoutParams.
        placeHolderView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        placeHolderView.gravity = Gravity.CENTER
        adContainerView.addView(placeHolderView)
    }

    /**
     * alternateView is hidden while the request runs and becomes visible again only if the native
     * request fails.
     */
    fun hLoadNativeAdvanced(adContainerView: ViewGroup, alternateView: View?) {
        alternateView?.visibility = View.GONE
        // Kept in a field so the request object stays referenced after this method returns.
        hMoPubNativeAdvanced = MoPubNative(myApplication, myApplication.getString(R.string.mopup_native_banner),
            object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd) {
                    val moPubNativeEventListener: MoPubNativeEventListener =
                        object : MoPubNativeEventListener {
                            override fun onImpression(view: View) {
                                // Timber writes these lines only when a Timber tree is planted.
                                Timber.d("impression made")
                            }

                            override fun onClick(view: View?) {
                                Timber.d(" ad onClick")
                            }

                        }
                    val adapterHelper = AdapterHelper(myApplication, 0, 2)
                    val adView: View = adapterHelper.getAdView(
                        null, null,
                        nativeAd,
                        ViewBinder.Builder(0).build()
                    )
                    // Impressions and clicks on this ad are logged through Timber.
                    nativeAd.setMoPubNativeEventListener(moPubNativeEventListener)
                    // Appended without clearing the container, so repeated successful loads stack
                    // ad views.
                    adContainerView.addView(adView)
                }

                override fun onNativeFail(errorCode: NativeErrorCode) {
                    // Only the alternate view changes on failure; the container keeps whatever it
                    // already held.
                    alternateView?.visibility = View.VISIBLE
                }

            })
        // The renderer must be registered before makeRequest, because the loaded ad is turned into
        // a view through the registered renderers.
        val adViewBinder_Advanced: ViewBinder = ViewBinder.Builder(R.layout.mopup_native_advanced_layout)
            .titleId(R.id.native_title)
            .textId(R.id.native_text)
            .mainImageId(R.id.native_main_image)
            .iconImageId(R.id.native_icon_image)
            .callToActionId(R.id.native_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .sponsoredTextId(R.id.native_sponsored_text_view)
            .build()
        val moPubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(adViewBinder_Advanced)
        hMoPubNativeAdvanced?.registerAdRenderer(moPubStaticNativeAdRenderer)
        hMoPubNativeAdvanced?.makeRequest()
    }

    /**
     * The container is shown up front and hidden again only when the request fails.
     */
    fun hLoadNativeBanner(adContainerView: ViewGroup) {
        adContainerView.visibility = View.VISIBLE
        hMoPubNativeBanner = MoPubNative(myApplication, myApplication.getString(R.string.mopup_native_banner),
            object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd) {

                    val moPubNativeEventListener: MoPubNativeEventListener =
                        object : MoPubNativeEventListener {
                            override fun onImpression(view: View) {
                                Timber.d("Impression Made")
                            }

                            override fun onClick(view: View) {
                                Timber.d("AdClicked")
                            }
                        }
                    Timber.d("moPubNativeEventListener start")

                    // Unlike the advanced load, this one passes the container as the parent when
                    // the ad view is made.
                    val adapterHelper = AdapterHelper(myApplication, 0, 2)
                    val adView: View = adapterHelper.getAdView(
                        null, adContainerView,
                        nativeAd,
                        ViewBinder.Builder(0).build()
                    )
                    // Ad data is bound into the view before it is attached to the container.
                    nativeAd.prepare(adView)
                    nativeAd.renderAdView(adView)
                    // The container is not cleared first, so each successful load adds one more ad
                    // view.
                    adContainerView.addView(adView)
                    // The event listener is attached after the view is added, so only events after
                    // this point are logged.
                    nativeAd.setMoPubNativeEventListener(moPubNativeEventListener)
                }

                override fun onNativeFail(errorCode: NativeErrorCode) {
                    Timber.d("onNativeFail")
                    // Hiding the whole container also hides any ad views that an earlier load put
                    // there.
                    adContainerView.visibility = View.GONE
                }

            })
        // Same view ids as the advanced binder, but without sponsored text.
        val adViewBinder_Banner = ViewBinder.Builder(R.layout.mopup_native_banner_layout)
            .titleId(R.id.native_title)
            .textId(R.id.native_text)
            .mainImageId(R.id.native_main_image)
            .iconImageId(R.id.native_icon_image)
            .callToActionId(R.id.native_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .build()
        val moPubStaticNativeAdRenderer = MoPubStaticNativeAdRenderer(adViewBinder_Banner)
        hMoPubNativeBanner?.registerAdRenderer(moPubStaticNativeAdRenderer)
        hMoPubNativeBanner?.makeRequest()
    }


}
