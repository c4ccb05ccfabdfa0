/*
 * Fetches a page of group members at the offset held in the caller's Ref.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupMember
import kotlin.jvm.internal.Ref

internal suspend fun groupMemberListFetch(id: String, offset:Ref.IntRef): CommonResponse<List<GroupMember>> {
    return DataRepository.famApi.getGroupMemberList(id, offset.element)
}
