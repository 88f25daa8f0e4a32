// Stand-in for the Google Mobile Ads SDK (AdMob): com.google.android.gms.ads.AdListener.
package com.google.android.gms.ads;

/**
 * The SDK's listener also has onAdOpened, onAdClicked and onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }
}
