/*
 * Looks up group conversation invite details for an invite code through the API.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupConversationInviteResponseData

internal suspend fun inviteInfoFetch(inviteCode:String):CommonResponse<GroupConversationInviteResponseData>{
    return DataRepository.famApi.getInviteInfo(inviteCode)
}
