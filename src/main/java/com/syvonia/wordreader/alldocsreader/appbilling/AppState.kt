/*
 * Lists the three outcomes CheckBilling acts on: lock, dialog or nothing.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

enum class AppState {
    H_LOCK_APP,
    H_SHOW_DIALOG,
    H_NONE
}
