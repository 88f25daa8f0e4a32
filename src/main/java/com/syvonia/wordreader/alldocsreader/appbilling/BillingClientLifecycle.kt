/*
 * Wraps one subscription BillingClient and publishes its results as LiveData. When an observed
 * lifecycle reaches ON_CREATE, hCreate builds the client and connects. A successful setup fires
 * two async queries: SKU details for LIST_OF_SKUS and owned subscriptions. Owned purchases and
 * purchases from flows started by hLaunchBillingFlow both reach hProcessPurchases, which posts
 * them to hPurchaseEvent and hPurchaseList. Acknowledgement sends the token of the record stored
 * in WordReaderPrefs, and on success re-reads that record, flags it acknowledged and saves it;
 * hCreate must run before any method that touches the client.
 */
package com.syvonia.wordreader.alldocsreader.appbilling

import android.app.Activity
import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.gson.GsonBuilder
import com.syvonia.wordreader.alldocsreader.wordutilities.WordReaderPrefs

import timber.log.Timber

/**
 * Every listener interface is implemented by this one object, so each callback from the client
 * lands here; the private constructor forces creation through getInstance.
 */
class BillingClientLifecycle private constructor(
    private val app: Application
) : LifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    SkuDetailsResponseListener,
    PurchasesResponseListener, AcknowledgePurchaseResponseListener {

    /**
     * Assigned only in hCreate; reading it earlier throws UninitializedPropertyAccessException,
     * and hDestroy leaves it assigned.
     */
    private lateinit var hBillingClient: BillingClient

    /**
     * Receives the same list as hPurchaseList on every processed update, null included.
     */
    val hPurchaseEvent = SingleLiveEvent<List<Purchase>?>()
    /**
     * Maps each SKU ID to its details; it is posted as an empty map when Play returns no list, and
     * error codes leave it untouched.
     */
    val hSkuDetailsMld = MutableLiveData<Map<String, SkuDetails>?>()
    val hPurchaseList = MutableLiveData<List<Purchase>?>()

    // PurchasesUpdatedListener -----------------------------------------------

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchasesList: List<Purchase>?
    ) {

        val billingResponse = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.d("onPurchasesUpdated: Response Code " + billingResponse + "  Debug Message " + debugMessage)

        // Only OK forwards data; the listed failure codes just log, and any other code, such as
        // ERROR or SERVICE_DISCONNECTED, matches no branch.
        when (billingResponse) {

            // Billing Library is ready to make additional requests for this user.
            BillingClient.BillingResponseCode.OK -> {
                // A null list is still forwarded, so observers receive null in place of the
                // previous list.
                if (purchasesList == null) {
                    Timber.d("onPurchasesUpdated: null purchase list")
                    hProcessPurchases(null)

                } else {
                    hProcessPurchases(purchasesList)
                }
            }

            // Transaction was canceled by the user.
            BillingClient.BillingResponseCode.USER_CANCELED -> Timber.d("onPurchasesUpdated: User canceled the purchase")

            // The user already owns this item.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Timber.d("onPurchasesUpdated: The user already owns this item")

            // Developer error means that Google Play does not recognize the configuration.
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> Timber.d("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration.")
        }
    }


    // BillingClientStateListener ---------------------------------------------

    override fun onBillingServiceDisconnected() = Timber.d("onBillingServiceDisconnected")
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val billingResponse = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        Timber.d("onBillingSetupFinished: Response Code $billingResponse Debug Message $debugMessage")

        when (billingResponse) {
            // Both queries are asynchronous and start only after a successful setup; their replies
            // may arrive in either order, so SKU details and purchases are published
            // independently.
            BillingClient.BillingResponseCode.OK -> {
                hQuerySkuDetails()
                hQueryPurchases()
            }
        }
    }

    // SkuDetailsResponseListener ---------------------------------------------

    private fun hQuerySkuDetails() {
        Timber.d( "querySkuDetails")
        // Requests subscription-type details for exactly the IDs in LIST_OF_SKUS; the reply
        // arrives in onSkuDetailsResponse because this object is passed as the listener.
        val params = SkuDetailsParams.newBuilder()
            .setType(/* @BillingClient.SkuType */ BillingClient.SkuType.SUBS).setSkusList(LIST_OF_SKUS)
            .build()
        Timber.d("querySkuDetailsAsync")

        hBillingClient.querySkuDetailsAsync(params, this)
    }
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsML: List<SkuDetails>?) {
        val billingResponse = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (billingResponse) {
            BillingClient.BillingResponseCode.OK -> {
                Timber.i("onSkuDetailsResponse: Response Code  $billingResponse Debug Message $debugMessage")
                val expectedSkuDetailsCount = LIST_OF_SKUS.size
                if (skuDetailsML != null) {
                    val detailsMap = mutableMapOf<String, SkuDetails>()

                    // Keying by sku collapses duplicate entries, the last one winning, so the
                    // found count can be smaller than the returned list.
                    for (skuDetails in skuDetailsML) detailsMap[skuDetails.sku] = skuDetails
                    // A mismatch is only logged: if Play knows 2 of the 3 IDs, the log reads
                    // Expected 3 Found 2 and the 2-entry map is still posted.
                    when (val foundSkuDetailsCount = detailsMap.size) {
                        expectedSkuDetailsCount -> {
                            Timber.d( "onSkuDetailsResponse: Found $foundSkuDetailsCount SkuDetails")
                        }
                        else -> {
                            Timber.d("onSkuDetailsResponse: Expected $expectedSkuDetailsCount Found $foundSkuDetailsCount SkuDetails. ")
                        }
                    }
                    // postValue lets this callback run off the main thread; if several posts land
                    // before the main thread runs, observers see only the last.
                    hSkuDetailsMld.postValue(detailsMap)

                } else {
                    hSkuDetailsMld.postValue(emptyMap())
                    Timber.d( "onSkuDetailsResponse: Expected $expectedSkuDetailsCount, Found null SkuDetails. ")
                }
            }

            // Non-OK codes only log, so hSkuDetailsMld keeps the value it held before.
            BillingClient.BillingResponseCode.USER_CANCELED ->
                Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")

            BillingClient.BillingResponseCode.ERROR -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> Timber.d("onSkuDetailsResponse: Response Code $billingResponse DebugMessage $debugMessage")
        }
    }

    private fun hQueryPurchases() {
        if (!hBillingClient.isReady) {
            Timber.d("queryPurchases: BillingClient is not ready")
        }
        Timber.d("queryPurchases: SUBS")
        // Only subscriptions are queried; the result comes back through onQueryPurchasesResponse.
        hBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this)
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchareML: MutableList<Purchase>) {
        // Hands the returned list straight to hProcessPurchases, so owned subscriptions and new
        // purchases reach the same observers.
        hProcessPurchases(purchareML)
    }

    // Always treats the list as changed.
    private fun isUnchangedPurchaseList(purchasesList: List<Purchase>?): Boolean {
        return false
    }
    private fun hProcessPurchases(purchasesList: List<Purchase>?) {
        // Uses the safe-call size, so a null list logs as "null purchase(s)".
        val debugMessage = "processPurchases: ${purchasesList?.size} purchase(s)"

        Timber.d(debugMessage)

        if (isUnchangedPurchaseList(purchasesList)) {
            Timber.d("processPurchases: Purchase list has not changed")
            return
        }
        // Both LiveData fields receive the same list reference; acknowledgement counts are logged
        // only for a non-null list.
        hPurchaseEvent.postValue(purchasesList)
        hPurchaseList.postValue(purchasesList)
        purchasesList?.let { hLogAcknowledgementStatus(it) }
    }
    /**
     * Counts purchases by isAcknowledged; for three purchases with one acknowledged the log reads
     * acknowledged=1 unacknowledged=2.
     */
    private fun hLogAcknowledgementStatus(purchasesList: List<Purchase>) {
        var acknowledgedCounter = 0
        var unacknowledgedCounter = 0
        for (purchase in purchasesList) {
            if (purchase.isAcknowledged) {
                ++acknowledgedCounter
            } else {
                ++unacknowledgedCounter
            }
        }
        Timber.d("logAcknowledgementStatus: acknowledged=$acknowledgedCounter unacknowledged=$unacknowledgedCounter")
    }

    // LifecycleObserver method calls -----------------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Suppress("unused")
    fun hCreate() {
        Timber.d("ON_CREATE")
        // Create a new BillingClient in onCreate().
        // Initialize a BillingClient with PurchasesUpdatedListener object and billing
        // client is set up.
        hBillingClient = BillingClient.newBuilder(app.applicationContext).setListener(this)
            .enablePendingPurchases().build()
        // A freshly built client is not yet connected, so startConnection runs and the outcome is
        // reported to onBillingSetupFinished on this object.
        if (!hBillingClient.isReady) {
            Timber.d("BillingClient: Start connection...")
            hBillingClient.startConnection(this)

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun hDestroy() {
        Timber.d("ON_DESTROY")
        // endConnection is called only while connected; after destruction the field still holds
        // the closed client.
        if (hBillingClient.isReady) {
            Timber.d("BillingClient can only be used once -- closing connection")
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            hBillingClient.endConnection()
        }
    }

    // this is where the app launches the billing flow
    fun hLaunchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        if (!hBillingClient.isReady) {
            Timber.d("launchBillingFlow: BillingClient is not ready")
        }
        // The returned code only says whether the flow could start; the purchase itself is
        // reported later through onPurchasesUpdated.
        val billingResult = hBillingClient.launchBillingFlow(activity, params)
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Timber.d("launchBillingFlow: BillingResponse  $responseCode Debug message$debugMessage")
        return responseCode
    }

    fun hAcknowledgePurchase() {
        // The token comes from the purchase record stored through WordReaderPrefs, not from
        // hPurchaseList, so this acknowledges whatever purchase was last saved there; the reply
        // goes to onAcknowledgePurchaseResponse.
        val wordReaderPrefs = WordReaderPrefs(app.applicationContext)
        val mGson = GsonBuilder().setPrettyPrinting().create()
        val purchaseData = wordReaderPrefs.hGetPurchaseData(mGson)
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseData.purchaseToken)
                .build()
        hBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Timber.d("Billing Result Code " + billingResult.responseCode + " and " + billingResult.debugMessage)
        val responseCode = billingResult.responseCode
        // ITEM_ALREADY_OWNED is treated like OK: in both cases the record is re-read, flagged
        // acknowledged and written back as pretty-printed JSON, while any other code leaves the
        // stored record unchanged.
        if (responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            val wordReaderPrefs = WordReaderPrefs(app.applicationContext)
            Timber.d("Saving Data")
            val mGson = GsonBuilder().setPrettyPrinting().create()
            val purchaseData = wordReaderPrefs.hGetPurchaseData(mGson)
            purchaseData.acknowledged = true
            val jsonData = mGson.toJson(purchaseData)
            wordReaderPrefs.hSavePurchaseData(jsonData)
        }
    }

    companion object {
        /**
         * Volatile so a thread sees an instance published by another; getInstance checks it once
         * without the lock and again inside synchronized, so only one instance is created.
         */
        @Volatile private var INSTANCE: BillingClientLifecycle? = null
        /**
         * These three subscription IDs serve both as the query list and as the expected count (3)
         * in onSkuDetailsResponse.
         */
        private val LIST_OF_SKUS = listOf("onemonth_sub", "sixmonth_sub", "oneyear_sub")

        /**
         * The app argument is used only on the first call; later calls return the existing
         * instance whatever is passed.
         */
        fun getInstance(app: Application): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE
                    ?: BillingClientLifecycle(app).also { INSTANCE = it }
            }
    }
}
