package com.taldazo.venus.api

/**
 * The map is forwarded as given.
 */
internal suspend fun registerPushTokenSafeApiCall(fields: Map<String, String>) : CommonResponse<Any> {
    return DataRepository.famApi.registerPushToken(fields = fields)
}
