/*
 * Runs a private-call check for one target user and source through LiveDataRepository whenever
 * invoked.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.model.CallSettingsDataV2

class PrivateCallCheck(
    private val targetUserId: String,
    private val source: String,
    private val result: (CallSettingsDataV2) -> Unit,
    private val model: MessageViewModel,
    private val isLoading: (x: Boolean) -> Unit
) {

    suspend operator fun invoke() {
        // Null results are dropped, so result only receives a non-null CallSettingsDataV2.
        LiveDataRepository.privateCallCheck(
            targetUserId = targetUserId,
            source = source,
            result = { it?.let(result) },
            model.customREE(isLoading = isLoading)
        )
    }

}
