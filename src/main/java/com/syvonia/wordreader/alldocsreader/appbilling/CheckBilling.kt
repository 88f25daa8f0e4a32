/*
 * Decides what to show at an ad opportunity. If MyApplication reports an interstitial available,
 * it shows it. Otherwise the state returned by MyApplication.hCheckForPremiumAcknowledgement picks
 * the action. Only H_SHOW_DIALOG does visible work, opening a premium prompt whose callback
 * launches ActivityPremium.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.syvonia.wordreader.alldocsreader.PermissionUtilities
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.ui.apppremium.ActivityPremium

import timber.log.Timber

class CheckBilling {
    fun showInterstitial(activity: Activity, fragmentManager: FragmentManager?) {
        if (MyApplication.isInterstitialAvailable(activity)) {
            MyApplication.showInterstitialNew(activity)
        }else {
            val appState = MyApplication.hCheckForPremiumAcknowledgement()

            // H_LOCK_APP and H_NONE only write a log line.
            when(appState){
                AppState.H_LOCK_APP -> Timber.d("Lock App")
                AppState.H_SHOW_DIALOG -> {
                    Timber.d("Show Dialog")
                    // Without a FragmentManager no prompt is shown; the lambda starts
                    // ActivityPremium with fromMain=true when the prompt's callback runs.
                    fragmentManager?.let {
                        PermissionUtilities.hShowPremiumDialog(it) {
                            val intent = Intent(
                                activity,
                                ActivityPremium::class.java
                            )
                            intent.putExtra("fromMain", true)
                            activity.startActivity(intent)
                        }
                    }
                }
                else -> Timber.d("Do Nothing")
            }
        }
    }
}
