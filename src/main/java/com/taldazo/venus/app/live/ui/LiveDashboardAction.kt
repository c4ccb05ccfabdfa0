package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

internal class LiveDashboardAction(
    private val liveId: String,
    private val viewModel: LiveInteractionViewModel,
    private val isLoading: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        // isLoading is handed to customREE as its loading callback; the dashboard result goes
        // into dashboardLD.
        LiveDataRepository.liveDashboard(
            liveId,
            viewModel.dashboardLD,
            viewModel.customREE(isLoading = isLoading)
        )
    }
}
