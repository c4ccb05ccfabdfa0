/*
 * Fetches the group category list through the repository's famApi, taking no arguments.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GroupCategoryListResponse

suspend fun groupCategoryListSafeApiCall(): CommonResponse<GroupCategoryListResponse> = ConversationDataRepository.famApi.getGroupCategoryList()
