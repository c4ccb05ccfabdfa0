/*
 * Fetches presigned upload data for one log file, always passing the fixed "app_logs" sign type.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

class PreSignLogCall(
    private val fileName: String,
) {

    suspend operator fun invoke(): CommonResponse<PresignData>{
        return DataRepository.famApi.preSign("app_logs", fileName)
    }
}
