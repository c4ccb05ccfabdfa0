/*
 * Passes live id, user type and time to famApi.liveUIResume unchanged.
 */
package com.taldazo.venus.api

suspend fun liveUIResumeSafeCall(liveId: String,userType:Int,time:Long):CommonResponse<Any>{
    return DataRepository.famApi.liveUIResume(liveId,userType,time)
}
