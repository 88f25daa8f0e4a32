/*
 * Holds one purchase record that Gson fills from the JSON keys in each SerializedName annotation,
 * so renaming a property does not change which key it reads.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import com.google.gson.annotations.SerializedName

/**
 * Only acknowledged is a var, so it alone can change after parsing.
 */
data class PurchaseData(
    @SerializedName("acknowledged") var acknowledged: Boolean,
    @SerializedName("autoRenewing") val autoRenewing: Boolean,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("productId") val productId: String,
    @SerializedName("purchaseState") val purchaseState: Int,
    @SerializedName("purchaseTime") val purchaseTime: Long,
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("quantity") val quantity: Int,
)
