/*
 * Fetches the available gift sets through the shared API, with no parameters.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GiftSetsResponse

suspend fun getGiftSetsCall(): CommonResponse<GiftSetsResponse> {
    return DataRepository.famApi.getGiftSets()
}
