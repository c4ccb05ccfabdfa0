/*
 * Fetches the basic group details for an id through the shared API.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupDetailInfo

internal suspend fun groupDetailInfoFetch(id: String): CommonResponse<GroupDetailInfo> {
    return DataRepository.famApi.getGroupDetailInfo(id)
}
