/*
 * Enumerates four day stages plus NONE; no behaviour is defined here.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

enum class PremiumStates {
    H_DAY1,
    H_DAY2,
    H_DAY3,
    H_DAY4,
    NONE
}
