/*
 * Shows a subscription screen that either lists the current subscription's details with a live
 * countdown to its end, or offers three plans to buy. The billing client comes from the
 * application and is added as an observer of this activity's lifecycle. Purchases it reports are
 * passed into the view model, and the view model's buy event calls back into the client to launch
 * the billing flow. Choosing a plan stores a plan id in the view model and swaps card backgrounds
 * so only the chosen card is highlighted. Every exit path finishes the screen and then shows an
 * interstitial through CheckBilling.
 */
package com.syvonia.wordreader.alldocsreader.ui.apppremium

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.Purchase
import com.syvonia.wordreader.alldocsreader.R
import com.syvonia.wordreader.alldocsreader.admanager.MyApplication
import com.syvonia.wordreader.alldocsreader.appbilling.BillingClientLifecycle
import com.syvonia.wordreader.alldocsreader.appbilling.CheckBilling
import com.syvonia.wordreader.alldocsreader.appbilling.PremiumStates
import com.syvonia.wordreader.alldocsreader.databinding.PremiumBinding
import com.syvonia.wordreader.alldocsreader.ui.mainscreen.MainActivity
import java.util.Date
import kotlinx.coroutines.launch
import timber.log.Timber

class ActivityPremium : AppCompatActivity() {
    private lateinit var hBillingClientLifecycle: BillingClientLifecycle
    private lateinit var hActivityPremiumBinding: PremiumBinding
    private val hPremiumViewModel by viewModels<PremiumViewModel>()
    /**
     * The handler is bound to the main looper, so the countdown runnable can write to the binding
     * views directly.
     */
    private val hHandler = Handler(Looper.getMainLooper())
    /**
     * Read from the "fromMain" extra; moveToNextActivity uses it to choose between just finishing
     * and opening MainActivity first.
     */
    private var fromHome: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hActivityPremiumBinding = PremiumBinding.inflate(layoutInflater)
        setContentView(hActivityPremiumBinding.root)
        fromHome = intent.getBooleanExtra("fromMain", false)

        hBillingClientLifecycle = (application as MyApplication).hGetBillingClient()
        // Adding the client as an observer lets it receive this activity's lifecycle callbacks.
        lifecycle.addObserver(hBillingClientLifecycle)
        // The six-month plan is the default; sixMonthSelected below sets the same id again and
        // highlights its card.
        hPremiumViewModel.hSetSubcriptionType("sixmonth_sub")
        hSubscribeObservers()
        hSetListeners()
        sixMonthSelected()
    }

    private fun hSetupLayout() {
        val premiumState = hPremiumViewModel.hGetPremiumState()
        Timber.d("Premium State ${premiumState}")

        // Day-1 to day-3 states show the subscriber panel and fill it in, day-4 and NONE show the
        // purchase panel, and any other state leaves the layout's own visibility.
        when (premiumState) {
            PremiumStates.H_DAY1, PremiumStates.H_DAY2, PremiumStates.H_DAY3 -> {
                hActivityPremiumBinding.hPremiumCL.visibility = View.VISIBLE
                hActivityPremiumBinding.hNonPremiumCL.visibility = View.GONE
                hSetupPremiumView()
            }

            PremiumStates.H_DAY4, PremiumStates.NONE -> {
                hActivityPremiumBinding.hPremiumCL.visibility = View.GONE
                hActivityPremiumBinding.hNonPremiumCL.visibility = View.VISIBLE

            }

            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // The layout is chosen in onStart rather than onCreate, so the premium state is read again
        // each time the screen becomes visible.
        hSetupLayout()
    }


    private fun hSetupPremiumView() {
        val premiumViewData = hPremiumViewModel.hGetPremiumViewData()

        // With null view data, the subscriber fields keep their layout text and no countdown is
        // started.
        if (premiumViewData != null) {
            hActivityPremiumBinding.hAcknowledDetailTv.text =
                String.format(
                    this.getString(R.string.acknowledge_s),
                    premiumViewData.hIsPaymentAcknowledged.toString()
                )

            // The acknowledge card stays visible only while the payment is unacknowledged; its
            // hConfirmB button asks the billing client to acknowledge.
            if (!premiumViewData.hIsPaymentAcknowledged) {
                hActivityPremiumBinding.hAcknowledgeCv.visibility = View.VISIBLE
            } else {
                hActivityPremiumBinding.hAcknowledgeCv.visibility = View.GONE
            }

            hActivityPremiumBinding.hAutoRenewDetailsTv.text =
                String.format(
                    this.getString(R.string.auto_renewing_s),
                    premiumViewData.hIsAutoRenewEnabled.toString()
                )
            hActivityPremiumBinding.hPurchaseDateDetailsTv.text =
                String.format(this.getString(R.string.purchase_date_s), premiumViewData.hPurchaseDate)
            hActivityPremiumBinding.hSubscriptionTypeDetailsTv.text =
                String.format(
                    this.getString(R.string.subscription_type_s),
                    premiumViewData.hSubsciptionType
                )
            // Refreshes the countdown to the expiration date every second
            hHandler.postDelayed(object : Runnable {
                override fun run() {
                    hHandler.postDelayed(this, 1000)
                    val currentDate = Date()
                    val endDate = premiumViewData.hExpirationDate?.hEndDate
                    if (endDate != null) {
                        // An end date equal to the current time is not "after", so it still takes
                        // this branch and shows all zeros.
                        if (!currentDate.after(endDate)) {
                            // For example, a diff of 90,061,000 ms gives 1 day, leaving 3,661,000,
                            // then 1 hour, leaving 61,000, then 1 minute and 1 second, shown as
                            // 01/01/01/01. "%02d" only pads, so 100 or more days show three
                            // digits.
                            var diff = endDate.time - currentDate.time
                            val days = diff / (24 * 60 * 60 * 1000)
                            diff -= days * (24 * 60 * 60 * 1000)
                            val hours = diff / (60 * 60 * 1000) % 24
                            diff -= hours * (60 * 60 * 1000)
                            val minutes = diff / (60 * 1000) % 60
                            diff -= minutes * (60 * 1000)
                            val seconds = diff / 1000 % 60
                            hActivityPremiumBinding.hDaysTv.text = String.format("%02d", days)
                            hActivityPremiumBinding.hHoursTv.text = String.format("%02d", hours)
                            hActivityPremiumBinding.hMinutesTv.text =
                                String.format("%02d", minutes)
                            hActivityPremiumBinding.hSecondsTv.text =
                                String.format("%02d", seconds)
                        }else{
                            // Once the end date has passed, this countdown stops; the view data is
                            // read again and the details and countdown are rebuilt from it.
                            hHandler.removeCallbacks(this)
                            hSetupPremiumView()
                        }
                    }
                }
            }, 0)
        }
    }

    private fun hSubscribeObservers() {
        // Each non-null purchase list from the billing client goes into the view model through
        // registerPurchases.
        hBillingClientLifecycle.hPurchaseEvent.observe(this, { v ->
            v?.let {
                registerPurchases(v)
            }
        })
        hPremiumViewModel.hBuyEvent.observe(this, { v ->
            v?.let {
                // The view model's buy event carries the value handed to the billing flow, the
                // same path the subscribe button takes directly.
                hBillingClientLifecycle.hLaunchBillingFlow(this, it)
            }
        })
        hPremiumViewModel.hSkuDetailsList.observe(this, { })
        hPremiumViewModel.hPurchesesList.observe(this, { v ->
            lifecycleScope.launch {
            }

        })
        hPremiumViewModel.hOpenPlayStoreSubscriptionEvent.observe(this, { skuId ->

            Timber.d("Viewing subscriptions on the Google Play Store")
            // With no SKU, the general subscriptions page is opened; otherwise the SKU and this
            // app's package name are added as query parameters.
            var url = if (skuId == null) {
                "https://play.google.com/store/account/subscriptions"
            } else {
                String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    skuId,
                    this.packageName
                )
            }
            // ACTION_VIEW with an https URI is handled by whichever installed app claims the link,
            // such as a browser or the Play Store.
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)
            startActivity(browserIntent)
        })
    }

    private fun registerPurchases(purchaseList: List<Purchase>) {
        hPremiumViewModel.hUpdatePurchases(purchaseList)

    }

    private fun hSetListeners() {
        hActivityPremiumBinding.endimage.setOnClickListener {
            moveToNextActivity()
        }

        hActivityPremiumBinding.tvContinueWithAds.setOnClickListener {
            moveToNextActivity()
        }
        hActivityPremiumBinding.btnSubscribe.setOnClickListener {
            // If the view model has no subscription for the chosen plan, the tap does nothing.
            hPremiumViewModel.hGetSubscription()?.let {
                hBillingClientLifecycle.hLaunchBillingFlow(this, it)
            }
        }
        hActivityPremiumBinding.onemonth.setOnClickListener {
            // The same plan id is set here and again inside oneMonthSelected, so the view model
            // ends up with this id either way.
            hPremiumViewModel.hSetSubcriptionType("onemonth_sub")
            oneMonthSelected()
        }
        hActivityPremiumBinding.sixmonth.setOnClickListener {
            hPremiumViewModel.hSetSubcriptionType("sixmonth_sub")
            sixMonthSelected()
        }
        hActivityPremiumBinding.oneyear.setOnClickListener {
            hPremiumViewModel.hSetSubcriptionType("oneyear_sub")
            oneYearSelected()

        }
        hActivityPremiumBinding.hConfirmB.setOnClickListener {
            hBillingClientLifecycle.hAcknowledgePurchase()
        }
        hActivityPremiumBinding.hCloseIv.setOnClickListener {
            moveToNextActivity()
        }
    }

    /**
     * Only endimage, tvContinueWithAds and hCloseIv lead here, because back presses are swallowed.
     */
    private fun moveToNextActivity() {
        // When opened from the main screen, finishing returns to it; otherwise MainActivity is
        // started first so that finishing does not leave the app.
        if (fromHome) {
            finish()
            // The interstitial is requested after finish() while still passing this activity and
            // its fragment manager.
            CheckBilling().showInterstitial(this, supportFragmentManager)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            CheckBilling().showInterstitial(this, supportFragmentManager)
        }
    }

    /**
     * Each of the three selection methods marks its own card with premium_selector and the other
     * two with premium_unselector, so exactly one card looks chosen.
     */
    private fun oneMonthSelected() {
        hPremiumViewModel.hSetSubcriptionType("onemonth_sub")
        hActivityPremiumBinding.onemonth.background =
            ContextCompat.getDrawable(
                this, R.drawable.premium_selector
            )
        hActivityPremiumBinding.sixmonth.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.premium_unselector
            )
        hActivityPremiumBinding.oneyear.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.premium_unselector
            )
    }

    /**
     * super is not called, so the system back action neither finishes the activity nor returns
     * anywhere.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private fun sixMonthSelected() {
        hPremiumViewModel.hSetSubcriptionType("sixmonth_sub")
        hActivityPremiumBinding.sixmonth.background =
            ContextCompat.getDrawable(
                this, R.drawable.premium_selector
            )
        hActivityPremiumBinding.onemonth.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.premium_unselector
            )
        hActivityPremiumBinding.oneyear.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.premium_unselector
            )

    }

    /**
     * Selecting a year stores "oneyear_sub", which btnSubscribe later turns into a subscription
     * through the view model.
     */
    private fun oneYearSelected() {
        hPremiumViewModel.hSetSubcriptionType("oneyear_sub")
        hActivityPremiumBinding.oneyear.background =
            ContextCompat.getDrawable(
                this, R.drawable.premium_selector
            )
        hActivityPremiumBinding.sixmonth.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.premium_unselector
            )
        hActivityPremiumBinding.onemonth.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.premium_unselector
            )
    }

}
