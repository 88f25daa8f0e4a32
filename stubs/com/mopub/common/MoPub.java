// Stand-in for the MoPub SDK: com.mopub.common.MoPub. No ad ever fills.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     SdkInitializationListener listener) {
        // Calls the listener at once on the caller's thread, unlike MoPub, whose initialization
        // finishes asynchronously.
        listener.onInitializationFinished();
    }
}
