/*
 * Passes all seven group settings unchanged and in order to the remote group conversation
 * initializer.
 */
package com.taldazo.venus.api

internal suspend fun initGroupConversationCall(
    name: String,
    portrait: String?,
    announcement: String?,
    permission: Int,
    userIDs: String?,
    category: Int?,
    isSensitive: Int?
) = DataRepository.famApi.initGroupConversation(
    name, portrait, announcement, permission, userIDs, category, isSensitive
)
