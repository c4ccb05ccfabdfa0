/*
 * Searches group members by keyword, sending offset's current value; offset itself is not changed.
 */
package com.taldazo.venus.api

import kotlin.jvm.internal.Ref

suspend fun searchGroupMember(
    id: String,
    keyword: String,
    offset: Ref.IntRef
) = DataRepository.famApi.searchGroupMemberList(
    id = id,
    keyword = keyword,
    offset = offset.element,
)
