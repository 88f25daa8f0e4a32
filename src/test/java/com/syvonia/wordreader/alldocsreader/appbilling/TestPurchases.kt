/*
 * Shared helpers for the billing-related tests: purchaseJson builds the JSON that WordReaderPrefs
 * parses, and resetBilling clears static state before each test.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import org.json.JSONObject

/**
 * 86,400,000 ms, matching the day length WordReaderPrefs divides by.
 */
const val DAY = 24 * 60 * 60 * 1000L

/** A subscription purchase's JSON as Google Play reports it. */
fun purchaseJson(productId: String, purchaseTime: Long, acknowledged: Boolean, autoRenewing: Boolean): String =
    JSONObject().put("acknowledged", acknowledged).put("autoRenewing", autoRenewing)
        .put("orderId", "GPA.0000-0000").put("packageName", "com.syvonia.wordreader.alldocsreader")
        .put("productId", productId).put("purchaseState", 0).put("purchaseTime", purchaseTime)
        .put("purchaseToken", "token-$productId").put("quantity", 1).toString()

/**
 * Forgets what process-wide singletons kept of an earlier test's application (the billing client,
 * the view model factory) and any purchase a test made the billing stand-in report.
 */
fun resetBilling() {
    for ((type, field) in listOf(BillingClientLifecycle::class.java to "INSTANCE",
            ViewModelProvider.AndroidViewModelFactory::class.java to "sInstance")) {
        // Static fields are set to null by reflection; a renamed field makes getDeclaredField
        // throw NoSuchFieldException.
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    BillingClient.setReportedPurchasesForTest(emptyList())
}
