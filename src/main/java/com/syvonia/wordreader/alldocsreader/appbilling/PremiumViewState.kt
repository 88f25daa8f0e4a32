package com.syvonia.wordreader.alldocsreader.appbilling

/**
 * Every field defaults to false or null, so an empty constructor gives a valid state.
 */
data class PremiumViewState(
    val isPaymentAcknowledged: Boolean = false,
    val isAutoRenewEnabled: Boolean = false,
    val subsciptionType: String? = null,
    val purchaseDate: String? = null,
    val expirationDate: ExpirationTime? = null
)
