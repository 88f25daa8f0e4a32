// Stand-in for the Google Mobile Ads SDK (AdMob): com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * The SDK's interface declares getAdapterStatusMap, while this one is empty.
 */
public interface InitializationStatus {
}
