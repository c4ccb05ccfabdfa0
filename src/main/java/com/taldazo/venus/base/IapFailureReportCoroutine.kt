/*
 * Sends product id, failure reason and transaction id to the recharge repository's failure report.
 * No view model is involved.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.RechargeRepository

class IapFailureReportCoroutine(
    private val productId: String, private val failReason: String, private val transactionId: String
) {
    suspend fun execute() {
        RechargeRepository.iapFailureReport(productId, failReason, transactionId)
    }
}
