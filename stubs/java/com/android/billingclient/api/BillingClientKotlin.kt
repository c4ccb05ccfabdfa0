// Host service stand-in for Google Play Billing KTX (com.android.billingclient.api): suspend forms of
// consumeAsync and queryPurchasesAsync.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = suspendCoroutine { c ->
    consumeAsync(params) { billingResult, purchaseToken -> c.resume(ConsumeResult(billingResult, purchaseToken)) }
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = suspendCoroutine { c ->
    queryPurchasesAsync(params) { billingResult, purchases -> c.resume(PurchasesResult(billingResult, purchases)) }
}
