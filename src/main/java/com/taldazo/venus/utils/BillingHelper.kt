/*
 * Runs Google Play purchases for one-time products and subscriptions, sends each completed
 * purchase to a shared view model for server verification, and consumes the purchase once
 * verification succeeds. queryAndPay and queryAndPaySubs look up product details and launch the
 * billing flow. The client's purchase listener passes matching purchases through iapRequest to
 * sharedViewModel.iapSuccess. A collector started in init reacts to iapSuccessData by consuming
 * the returned token and clearing per-purchase state. Fields such as source, isFirstRecharge,
 * activityName, conId, iapId and iapErrorIdList persist between calls. A product whose
 * verification failed is swept by checkUnconsumedTransactions before it can be bought again.
 */
package com.taldazo.venus.utils

import android.app.Activity
import androidx.lifecycle.asFlow
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.base.SharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber
import java.util.UUID

object BillingHelper {
    /**
     * Obtained once, when the object is first accessed; all state reporting and server
     * verification in this object go through this instance.
     */
    val sharedViewModel =
            VenusApp.appInstance.appViewModelProvider[SharedViewModel::class.java]

    /**
     * Sent with every verification request from iapRequest, and overwritten by each queryAndPay
     * call made while the client is connected.
     */
    var source: Int = 1
    // Product ids whose server-side verification failed
    internal val iapErrorIdList = mutableListOf<String>()
    /**
     * When this is null, the listener and the success collector show their own toasts instead of
     * delegating to the callback.
     */
    var billingCallback: BillingCallback? = null
    var billingRechargeRfSource: String? = null
    /**
     * A value of 1 marks a first recharge and sets SessionPreferences.firstRecharging; the success
     * collector resets it to null.
     */
    var isFirstRecharge: Int? = null
    private var activityName: String? = null
    /**
     * Stored just before the billing flow launches, read when the purchase is verified, and
     * cleared once verification succeeds.
     */
    private var conId: String? = null
    /**
     * Product id that checkUnconsumedTransactions filters on when isCheckError is true; consume
     * also removes this id from iapErrorIdList.
     */
    internal var iapId: String? = null

    /**
     * Becomes true only when setup finishes with OK, and is set back to false on disconnect;
     * purchase and query methods launch nothing while it is false.
     */
    var billingClientOnline: Boolean = false

    internal val billingClient: BillingClient =
        BillingClient.newBuilder(VenusApp.appInstance)
                .setListener { billingResult, purchases ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                            && purchases != null) {
                        for (purchase in purchases) {
                            Timber.d("iap success: ${purchase.originalJson}")
                            val json = JSONObject(purchase.originalJson)
                            if (purchase.purchaseState != 1 || json.optString("obfuscatedAccountId") != SessionPreferences.id) continue
                            val sourceJson = purchase.originalJson
                            // Verification runs asynchronously; its success comes back later
                            // through iapSuccessData, where the token is consumed.
                            iapRequest(sourceJson, billingRechargeRfSource, conId)
                            sharedViewModel.reportRechargeState(7, purchase.orderId)
                        }
                    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                        commonToast(R.string.fb_pay_cancel)
                        val json = JSONObject()
                        json.put("code", billingResult.responseCode)
                        json.put("message", VenusApp.appInstance.getString(R.string.fb_pay_cancel))
                        // The second argument is a fresh random UUID rather than any purchase
                        // data, and the first is JSON holding the response code and message.
                        billingCallback?.onCancel(json.toString(), UUID.randomUUID().toString())
                        sharedViewModel.reportRechargeState(5)
                    } else {
                        // The toast shows only when no callback is set; otherwise the callback
                        // receives the failure JSON.
                        if (null == billingCallback) {
                            commonToast(R.string.fb_aos_error_iap_failed)
                        }
                        val json = JSONObject()
                        json.put("code", billingResult.responseCode)
                        json.put("message", billingResult.debugMessage)
                        billingCallback?.onFailed(json.toString(), UUID.randomUUID().toString())
                        sharedViewModel.reportRechargeState(6, null, billingResult.responseCode)
                    }
                }
                .enablePendingPurchases()
                .build()

    /**
     * Runs on first access of BillingHelper. Once setup succeeds, it sweeps purchases left
     * unconsumed from earlier sessions.
     */
    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                billingClientOnline = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                if (billingClientOnline) {
                    checkUnconsumedTransactions()
                }
            }

            override fun onBillingServiceDisconnected() {
                billingClientOnline = false
            }
        })
        // This collector lives as long as the process. filterNotNull drops null LiveData values,
        // and collectLatest cancels an unfinished handler when a newer balance arrives.
        GlobalScope.launch {
            sharedViewModel.iapSuccessData.asFlow().filterNotNull().collectLatest { accountBalance ->
                conId = null
                billingCallback?.onSuccess()
                sharedViewModel.getAccountBalance(activityName)
                // The token comes from the server's verification result, so a purchase is consumed
                // only after the server has accepted it.
                consume(accountBalance.token)
                isFirstRecharge = null
                activityName = null
                SessionPreferences.firstRecharging = false
                // The success toast needs the main thread and appears only when a positive amount
                // was credited.
                withContext(Dispatchers.Main) {
                    if (accountBalance.chargedAmount > 0) {
                        if (billingCallback == null) {
                            commonToast(VenusApp.appInstance.getString(R.string.fb_charge_success, accountBalance.chargedAmount.toString()))
                        } else {
                            billingCallback?.onSuccessToast(VenusApp.appInstance.getString(R.string.fb_charge_success, accountBalance.chargedAmount.toString()))
                        }
                    }
                }
            }
        }
    }

    /**
     * A null or blank token returns early and leaves iapErrorIdList unchanged. Otherwise the
     * current iapId is removed from the error list whatever the token is, and the consume call
     * runs on an IO coroutine without waiting for its result.
     */
    internal fun consume(token: String?) {
        if (token.isNullOrBlank()) {
            return
        }
        iapId?.let { iapErrorIdList.remove(it) }
        val acknowledgePurchaseParams = ConsumeParams
                .newBuilder()
                .setPurchaseToken(token)
                .build()
        CoroutineScope(Dispatchers.IO).launch {
            billingClient.consumePurchase(acknowledgePurchaseParams)
        }
    }

    /**
     * Records the call's context, then either retries verification of a product that failed
     * earlier or starts a new billing flow. activityName is stored even when the client is
     * offline, but the other fields are set only when it is online.
     */
    fun queryAndPay(
        id: String,
        source: Int,
        isFirstRecharge: Int,
        conId: String?,
        activity: Activity,
        activityName: String?,
        needDelay: Boolean = false,
        onStartConsume: (() -> Unit)? = null,
        onFinishedConsume: (() -> Unit)? = null
    ) {
        this@BillingHelper.activityName = activityName
        if (billingClientOnline) {
            this@BillingHelper.source = source
            Timber.d("iap id:$id")
            this@BillingHelper.isFirstRecharge = isFirstRecharge
            SessionPreferences.firstRecharging = isFirstRecharge == 1
            if (iapErrorIdList.contains(id)) {
                iapId = id
                // result runs only when the sweep found no unacknowledged matching purchase. It
                // then clears the error entry and calls queryAndPay again with needDelay = true,
                // without the consume callbacks. The isLoading lambda ignores its Boolean and just
                // signals onFinishedConsume.
                checkUnconsumedTransactions(
                        isCheckError = true,
                        onStartConsume = { onStartConsume?.invoke() },
                        isLoading = {
                            onFinishedConsume?.invoke()
                        }, result = {
                    iapErrorIdList.remove(id)
                    queryAndPay(id, source, isFirstRecharge, conId, activity, activityName, true)
                }
                )
            } else {
                GlobalScope.launch(Dispatchers.IO) {
                    // needDelay is true only on the retry path above, which waits one second
                    // before querying.
                    if (needDelay) {
                        delay(1000L)
                    }
                    // Query product details to get the productDetails object
                    val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(
                                            listOf(
                                                    QueryProductDetailsParams.Product.newBuilder()
                                                            .setProductId(id)
                                                            .setProductType(BillingClient.ProductType.INAPP)
                                                            .build()
                                            )
                                    )
                                    .build()

                    // billingResult is not checked; only an empty product list is treated as a
                    // failure, and it produces a toast on the main thread.
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, skuDetailsList ->
                        Timber.d("iap skuDetailsList: $skuDetailsList")
                        // Process the result.
                        if (skuDetailsList.isEmpty()) {
                            GlobalScope.launch(Dispatchers.Main) {
                                commonToast(R.string.fb_aos_error_iap_failed)
                            }
                            return@queryProductDetailsAsync
                        }
                        val productDetails = skuDetailsList[0] ?: return@queryProductDetailsAsync
                        // One-time products normally carry no subscription offers, so offerToken
                        // is null and the first branch below builds params without an offer token.
                        val offerToken =
                                productDetails.subscriptionOfferDetails?.first()?.offerToken
                        val productDetailsParamsList = listOf(
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                if (null == offerToken) {
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .build()
                                } else {
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offerToken)
                                            .build()
                                }
                        )

                        val billingFlowParams = BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(SessionPreferences.id)
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build()

                        // conId is assigned only when a flow is about to launch, so a failed
                        // product query leaves the previous conId in place.
                        this@BillingHelper.conId = conId
                        // Launch the billing flow
                        billingClient.launchBillingFlow(activity, billingFlowParams)
                        // The state is reported right after launchBillingFlow returns, regardless
                        // of that call's response code.
                        sharedViewModel.reportRechargeState(4)
                    }
                }
            }
        }
    }

    /**
     * Launches a subscription purchase for the offer under the given base plan. onProductEmpty
     * runs when the product list is empty or no offer matches the base plan, and nothing happens
     * while the client is offline.
     */
    fun queryAndPaySubs(
        productId: String,
        identifier: String,
        basePlanId: String,
        activity: Activity,
        onProductEmpty: () -> Unit,
        onCompleted: (BillingResult) -> Unit
    ) {
        if (billingClientOnline) {
            GlobalScope.launch(Dispatchers.IO) {
                // Query product details to get the productDetails object
                val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                        listOf(
                                                QueryProductDetailsParams.Product.newBuilder()
                                                        .setProductId(productId)
                                                        .setProductType(BillingClient.ProductType.SUBS)
                                                        .build()
                                        )
                                )
                                .build()

                billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, skuDetailsList ->
                    Timber.d("checkOutWithIap: iap skuDetailsList: $skuDetailsList")
                    // Process the result.
                    if (skuDetailsList.isEmpty()) {
                        GlobalScope.launch(Dispatchers.Main) {
                            commonToast(R.string.fb_aos_error_iap_failed)
                        }
                        onProductEmpty.invoke()
                        return@queryProductDetailsAsync
                    }
                    val productDetails = skuDetailsList[0] ?: return@queryProductDetailsAsync
                    var offerDetails = productDetails.subscriptionOfferDetails
                    // Picks the first offer whose basePlanId matches. For example, with offers on
                    // "monthly" and "yearly" and basePlanId "yearly", the first yearly offer's
                    // token is used.
                    var currentOffer = offerDetails?.firstOrNull { it.basePlanId == basePlanId }
                    if (null == currentOffer) {
                        onProductEmpty.invoke()
                        return@queryProductDetailsAsync
                    }
                    val offerToken = currentOffer.offerToken
                    val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                    )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                            .setObfuscatedAccountId(SessionPreferences.id)
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()

                    val resultLaunch = billingClient.launchBillingFlow(activity, billingFlowParams)
                    Timber.d("launchBillingFlow responseCode: ${resultLaunch.responseCode}")
                    sharedViewModel.reportRechargeState(14)
                }
            }

        }
    }

    /**
     * Queries owned purchases of skuType and handles each one in state 1. An unacknowledged
     * purchase goes to server verification, which later leads to consumption through the success
     * collector. An acknowledged purchase is consumed directly. result runs on the main thread
     * only if no verification was started; when offline it runs at once on the caller's thread.
     */
    fun checkUnconsumedTransactions(
            isCheckError: Boolean = false,
            skuType: String = BillingClient.ProductType.INAPP,
            onStartConsume: (() -> Unit)? = null,
            onError: ((Int, String) -> Unit)? = null,
            isLoading: ((Boolean) -> Unit)? = null,
            result: (() -> Unit)? = null
    ) {
        if (billingClientOnline) {
            Timber.d("checkUnconsumedTransactions, billingClientOnline: $billingClientOnline")
            GlobalScope.launch(Dispatchers.IO) {
                val params = QueryPurchasesParams.newBuilder()
                        .setProductType(skuType)
                        .build()

                val purchasesResult = billingClient.queryPurchasesAsync(params)
                var isProcessCompleted = true
                purchasesResult.purchasesList.forEach { purchase ->
                    Timber.d(purchase.toString())
                    if (purchase.purchaseState == 1) {
                        if (isCheckError) {
                            // A JSON parse failure yields null. optString returns an empty string
                            // when productId is absent.
                            val currentId: String? = try {
                                JSONObject(purchase.originalJson).optString("productId")
                            } catch (e: Exception) {
                                null
                            }
                            if (currentId != iapId) {
                                return@forEach
                            }
                        }
                        if (!purchase.isAcknowledged) {
                            isProcessCompleted = false
                            // This runs once per unacknowledged purchase, so onStartConsume can
                            // fire several times in one sweep.
                            withContext(Dispatchers.Main) {
                                onStartConsume?.invoke()
                            }
                            iapRequest(purchase.originalJson,
                                    billingRechargeRfSource.toString(),
                                    conId,
                                    skuType == BillingClient.ProductType.INAPP,
                                    {
                                        // Only the end of loading (false) is forwarded to the
                                        // caller.
                                        if (!it) {
                                            isLoading?.invoke(it)
                                        }
                                    },
                                    onError)
                        } else {
                            consume(purchase.purchaseToken)
                        }
                    }
                }
                // isProcessCompleted stays true only when every matching purchase was already
                // acknowledged or skipped.
                if (isProcessCompleted) {
                    withContext(Dispatchers.Main) {
                        result?.invoke()
                    }
                }
            }
        } else {
            result?.invoke()
        }

    }

    /**
     * Sends the purchase JSON to sharedViewModel.iapSuccess together with the object-level source,
     * activityName and isFirstRecharge. The error lambda runs when verification fails. For
     * one-time products it records the productId in iapErrorIdList, so the next queryAndPay for
     * that id sweeps and retries instead of buying again. It then notifies the callback and
     * finally onError.
     */
    internal fun iapRequest(
            json: String,
            rfSource: String?,
            conId: String?,
            isINAPP: Boolean = true,
            isLoading: ((Boolean) -> Unit)? = null,
            onError: ((Int, String) -> Unit)? = null
    ) {
        sharedViewModel.iapSuccess(
                json,
                source,
                activityName,
                isFirstRecharge,
                conId,
                rfSource,
                { code, msg ->
                    if (isINAPP) {
                        val currentId: String? = try {
                            JSONObject(json).optString("productId")
                        } catch (e: Exception) {
                            null
                        }
                        currentId?.let { iapErrorIdList.add(it) }
                        billingCallback?.onIapError(code, msg, json, isFirstRecharge)
                    }
                    onError?.invoke(code, msg)
                },
                isLoading,
        )
    }

    /**
     * Lets a screen replace the default toasts. onCancel and onFailed receive JSON with the
     * response code and message plus a random UUID, and onSuccessToast receives the formatted
     * charge message.
     */
    interface BillingCallback {

        fun onIapError(code: Int, msg: String, json: String?, isFirstRecharge: Int?)
        fun onSuccess()
        fun onSuccessToast(toastContent: String)
        fun onCancel(billingResult: String, purchases: String)
        fun onFailed(billingResult: String, purchases: String)
    }


}
