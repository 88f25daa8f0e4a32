/*
 * Reports whether the device lacks a connected network by checking each network the system
 * ConnectivityManager lists; it returns true unless one of them is in the CONNECTED state.
 */
package com.syvonia.wordreader.alldocsreader.admanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    public static boolean isNotConnectedToInternet() {
        ConnectivityManager connectivity = null;
        try {
            connectivity = (ConnectivityManager) MyApplication.Companion.getInstance().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectivity != null) {
            for (NetworkInfo networkInfo : connectivity.getAllNetworkInfo()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return false;
                }
            }
        }
        // Also reached when the service lookup threw or returned null, so that case counts as
        // offline.
        return true;
    }

}
