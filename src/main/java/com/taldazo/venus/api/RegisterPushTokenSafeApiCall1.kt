package com.taldazo.venus.api

/**
 * Map values may be null; the map is forwarded as given.
 */
internal suspend fun registerPushTokenSafeApiCall(fields: Map<String, Any?>) : CommonResponse<Any> {
    return DataRepository.famApi.registerPushToken(fields = fields)
}
