// Stand-in for the MoPub SDK: com.mopub.nativeads.NativeAd (never created: the stand-in never fills).
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    public void prepare(View view) {
    }

    /**
     * Empty, as is prepare: unlike MoPub, no ad content is drawn or tracked.
     */
    public void renderAdView(View view) {
    }
}
