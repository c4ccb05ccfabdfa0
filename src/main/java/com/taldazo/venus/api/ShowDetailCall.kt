/*
 * Fetches one show's detail by its id through the shared famApi client.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowSocketData

suspend fun showDetailCall(showId: String): CommonResponse<ShowSocketData> =
    LiveDataRepository.famApi.showDetail(showId)
