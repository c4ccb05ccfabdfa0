package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

suspend fun MessageViewModel.mentionSearchWork(
    conId: String, keyword: String, isRefresh: Boolean,
    isLoading: (Boolean) -> Unit, onError: () -> Unit,
) {
    // Failure code and description are dropped, so onError only signals a failure.
    DataRepository.mentionSearch(
        conId, keyword, isRefresh, meta, mentionSearchLiveData,
        customREE(isLoading = isLoading, onFailed = { _, _ -> onError.invoke() })
    )
}
