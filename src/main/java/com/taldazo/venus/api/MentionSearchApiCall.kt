/*
 * Runs a search of conversation members by keyword through famApi.mentionSearch.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupMember
import kotlin.jvm.internal.Ref

suspend fun mentionSearchApiCall(
    conId: String,
    keyword: String,
    offset: Ref.IntRef
): CommonResponse<List<GroupMember>> {
    // Only the IntRef's current value is sent, and this call never updates it.
    return DataRepository.famApi.mentionSearch(conId, keyword, offset.element)
}
