/*
 * Fetches the extended group details for an id through the shared API.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupDetailInfoExt

internal suspend fun groupDetailInfoExtFetch(id: String): CommonResponse<GroupDetailInfoExt> {
    return DataRepository.famApi.getGroupDetailInfoExt(id)
}
