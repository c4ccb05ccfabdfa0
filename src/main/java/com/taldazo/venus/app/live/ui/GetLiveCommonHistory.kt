/*
 * Returns the repository's comment history for liveId directly, with no LiveData or emitter
 * involved.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.api.LiveDataRepository

suspend fun LiveInteractionViewModel.getLiveCommonHistory(liveId: String) = LiveDataRepository.liveCommentHistory(liveId)
