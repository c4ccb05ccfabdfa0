/*
 * Response wrapper whose recipients list is nullable, so callers must handle its absence.
 */
package com.taldazo.venus.model

data class SingleMemberListResponse(
    val recipients: List<GroupMember>?,
)
