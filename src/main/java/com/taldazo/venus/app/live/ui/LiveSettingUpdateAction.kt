/*
 * Submits a live-settings update through DataRepository, passing both nullable Int settings and
 * the title unchanged, and reports status through a LiveSettingUpdateEmitter built from the view
 * model and isLoading.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.DataRepository

internal class LiveSettingUpdateAction(
    private val liveId: String,
    private val liveDiamondsPublic: Int?,
    private val extensionSwitch: Int?,
    private val title: String,
    private val result: () -> Unit,
    private val viewModel: LiveInteractionViewModel,
    private val isLoading: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        DataRepository.liveSettingUpdate(
            liveId,
            liveDiamondsPublic,
            extensionSwitch,
            title,
            result,
            LiveSettingUpdateEmitter(viewModel = viewModel, isLoading = isLoading),
        )
    }
}
