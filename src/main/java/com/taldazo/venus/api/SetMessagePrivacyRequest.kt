/*
 * Sends the three message-privacy integers unchanged and in the same order to
 * famApi.updateUserMessagePrivacy.
 */
package com.taldazo.venus.api

suspend fun setMessagePrivacyRequest(whoSendMessages: Int, whoSendPicVideo: Int, whoSendVoiceClips: Int): CommonResponse<Any> =
    DataRepository.famApi.updateUserMessagePrivacy(whoSendMessages, whoSendPicVideo, whoSendVoiceClips)
