// Stand-in for the Meta Audience Network SDK's com.facebook.ads.BuildConfig, as in a debug build.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
