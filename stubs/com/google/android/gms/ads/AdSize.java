// Stand-in for the Google Mobile Ads SDK (AdMob): com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores both arguments, while the SDK sizes the banner from them.
        return new AdSize();
    }
}
