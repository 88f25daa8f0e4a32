// Stand-in for the MoPub SDK: com.mopub.common.logging.MoPubLog.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        INFO
    }
}
