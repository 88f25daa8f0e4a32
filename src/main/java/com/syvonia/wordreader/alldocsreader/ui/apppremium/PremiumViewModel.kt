package com.syvonia.wordreader.alldocsreader.ui.apppremium

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.google.gson.GsonBuilder
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.appbilling.PremiumStates
import com.syvonia.wordreader.alldocsreader.appbilling.PremiumViewState
import com.syvonia.wordreader.alldocsreader.appbilling.SingleLiveEvent
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs
import java.text.DateFormat
import java.util.Date

/**
 * State of the premium screen. The purchase the billing client reports is stored in
 * WordReaderPrefs, which derives the premium flag and the PremiumStates from it.
 */
class PremiumViewModel(application: Application) : AndroidViewModel(application) {
    private val hBillingClientLifecycle = (application as MyApplication).hGetBillingClient()
    private val hWordReaderPrefs = WordReaderPrefs(application)
    private var hSubscriptionType: String? = null

    val hBuyEvent = SingleLiveEvent<BillingFlowParams>()
    val hOpenPlayStoreSubscriptionEvent = SingleLiveEvent<String?>()
    val hSkuDetailsList = hBillingClientLifecycle.hSkuDetailsMld
    val hPurchesesList = hBillingClientLifecycle.hPurchaseList

    fun hSetSubcriptionType(subscriptionType: String) {
        hSubscriptionType = subscriptionType
    }

    fun hGetPremiumState(): PremiumStates = hWordReaderPrefs.hGetPremiumStates()

    /**
     * Details of the stored purchase while it makes the user premium, else null.
     */
    fun hGetPremiumViewData(): PremiumViewState? {
        val purchaseData = hWordReaderPrefs.hGetPurchaseData(GsonBuilder().create())
        if (purchaseData == null || !hWordReaderPrefs.isPremium) return null
        return PremiumViewState(
            purchaseData.acknowledged,
            purchaseData.autoRenewing,
            purchaseData.productId,
            DateFormat.getDateInstance().format(Date(purchaseData.purchaseTime)),
            hWordReaderPrefs.hGetExpirationTime(purchaseData)
        )
    }

    /**
     * Stores the first paid (not pending) purchase of the list, or clears the stored one when the
     * list has none, and hands the resulting premium flag to the ads.
     */
    fun hUpdatePurchases(purchases: List<Purchase>) {
        val purchase = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        hWordReaderPrefs.hSavePurchaseData(purchase?.originalJson)
        MyApplication.setIsPremium(hWordReaderPrefs.isPremium)
    }

    /**
     * Billing flow for the chosen plan, or null while the billing client has not listed it.
     */
    fun hGetSubscription(): BillingFlowParams? {
        val skuDetails = hSkuDetailsList.value?.get(hSubscriptionType) ?: return null
        return BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
    }
}
