/*
 * Immutable snapshot of a premium subscription's state; every field defaults to false or null.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

data class PremiumViewState(
    val hIsPaymentAcknowledged: Boolean = false,
    val hIsAutoRenewEnabled: Boolean = false,
    val hSubsciptionType: String? = null,
    val hPurchaseDate: String? = null,
    val hExpirationDate: ExpirationTime? = null
)
