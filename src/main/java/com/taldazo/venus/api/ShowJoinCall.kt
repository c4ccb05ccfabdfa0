/*
 * Asks famApi to join the given show and returns the wrapped show data.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowData

suspend fun showJoinCall(showId: String): CommonResponse<ShowData> =
    LiveDataRepository.famApi.showJoin(showId)
