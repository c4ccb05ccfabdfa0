/*
 * Fetches presigned upload data from famApi, passing the caller's sign type and file name through
 * unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

class PreSignVideoCall(
    private val signType: String,
    private val fileName: String,
) {

    suspend operator fun invoke(): CommonResponse<PresignData>{
        return DataRepository.famApi.preSign(signType, fileName)
    }
}
