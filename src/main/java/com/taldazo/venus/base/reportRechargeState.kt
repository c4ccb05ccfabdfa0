/*
 * Suspending wrapper that forwards a recharge report to DataRepository.bonusMaybeLatered, with
 * null as the fourth argument.
 */
package com.taldazo.venus.base

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter

suspend fun reportRechargeState(
    type: Int,
    orderId: String,
    responseCode: Int?,
    sharedViewModel: SharedViewModel
) {
    // The cast throws ClassCastException if this SharedViewModel does not implement
    // RemoteEventEmitter.
    DataRepository.bonusMaybeLatered(
        type,
        orderId,
        responseCode,
        null,
        sharedViewModel as RemoteEventEmitter
    )
}
