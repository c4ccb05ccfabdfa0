package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

// Suspending HTTP call: send the profile update params to the server.
suspend fun updateMyProfileCall(params: Map<String, String>): CommonResponse<UserData> = DataRepository.famApi.updateMyProfile(params)
