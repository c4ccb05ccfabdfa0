package com.taldazo.venus.api

import com.taldazo.venus.model.PresignData

// Step 1 of portrait upload: request presign data for the given file
// name. Step 2 is uploadResourceToS3Call.
suspend fun preSignPortraitCall(resourceFileName: String): CommonResponse<PresignData> = DataRepository.famApi.preSign("portrait", resourceFileName)
