// Stand-in for the Google Mobile Ads SDK (AdMob): com.google.android.gms.ads.AdRequest.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** Reports that no ad filled this request, later on the main thread as the SDK does. */
    static void noFill(AdListener listener) {
        if (listener != null) {
            // The SDK names code 3 AdRequest.ERROR_CODE_NO_FILL, a constant this stub lacks.
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
        }
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
