/*
 * Requests presign data for a face detection image under the fixed "face_detection" sign type,
 * passing only the file name.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

/**
 * PreSign face detection
 */
suspend fun presignFaceDetection(fileName: String): CommonResponse<PresignData> {
    return DataRepository.famApi.preSign("face_detection", fileName)
}
