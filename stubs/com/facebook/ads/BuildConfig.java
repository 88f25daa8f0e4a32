// Stand-in for the Meta Audience Network SDK's com.facebook.ads.BuildConfig (false, as in its released builds).
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
