/*
 * Sends group name, portrait, announcement and mute changes through updateGroupInfo and returns
 * its response as is.
 */
package com.taldazo.venus.api

internal suspend fun editGroupInfoRequest(
    conId: String?,
    groupName: String?,
    portrait: String?,
    announcement: String?,
    mute: Int?
) = DataRepository.famApi.updateGroupInfo(
    conId, groupName,
    portrait,
    announcement,
    mute
)
