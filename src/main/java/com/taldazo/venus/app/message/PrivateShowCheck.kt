/*
 * Runs a private-show check for one target user and source through LiveDataRepository whenever
 * invoked.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.model.CallSettingsV2Data

class PrivateShowCheck(
    private val targetUserId: String,
    private val source: String,
    private val result: (CallSettingsV2Data) -> Unit,
    private val model: MessageViewModel,
    private val isLoading: (x: Boolean) -> Unit
) {

    suspend operator fun invoke() {
        // Null results are dropped, so result only receives a non-null CallSettingsV2Data.
        LiveDataRepository.privateShowCheck(
            targetUserId = targetUserId,
            source = source,
            result = { it?.let(result) },
            model.customREE(isLoading = isLoading)
        )
    }

}
