/*
 * Fetches the settings for a conversation id through the shared API.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupSettingData

internal suspend fun groupSettingFetch(conId:String):CommonResponse<GroupSettingData>{
    return DataRepository.famApi.getGroupSetting(conId)
}
