/*
 * Shows a PremiumDialog built with the given callback through the supplied fragment manager, using
 * an empty tag; the companion makes it callable without an instance.
 */
package com.syvonia.wordreader.alldocsreader

import androidx.fragment.app.FragmentManager

import com.syvonia.wordreader.alldocsreader.appbilling.PremiumDialog

class PermissionUtilities {

    companion object {

        fun hShowPremiumDialog(
            supportFragmentManager: FragmentManager,
            hPremiumCallback: () -> Unit,

        ) {
            PremiumDialog(hPremiumCallback).show(supportFragmentManager, "")
        }
    }
}
