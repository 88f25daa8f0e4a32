// Stand-in for the Meta Audience Network SDK: com.facebook.ads.AudienceNetworkAds.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * An empty body here, while the SDK's initialize starts the ad network.
     */
    public static void initialize(Context context) {
    }
}
