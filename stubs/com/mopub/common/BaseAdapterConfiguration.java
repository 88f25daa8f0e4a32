// Stand-in for the MoPub SDK: com.mopub.common.BaseAdapterConfiguration.
package com.mopub.common;

public abstract class BaseAdapterConfiguration {
}
