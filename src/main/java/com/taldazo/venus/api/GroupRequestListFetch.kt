/*
 * Fetches a page of group requests, with the offset and limit read from the caller's Refs.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupRequest
import kotlin.jvm.internal.Ref

internal suspend fun groupRequestListFetch(
    id: String,
    offset: Ref.IntRef,
    limit: Ref.IntRef
): CommonResponse<List<GroupRequest>> {
    return DataRepository.famApi.getGroupRequestList(id, offset.element, limit.element)
}
