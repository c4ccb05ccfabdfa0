package com.taldazo.venus.api

import com.taldazo.venus.model.AppInitData

suspend fun initCall(
    type: Int,
    openSource: Int?,
    rp: String,
): CommonResponse<AppInitData> {
    // Named arguments bind type, the nullable openSource and rp to matching parameters.
    return DataRepository.famApi.init(
        type = type, openSource = openSource, rp = rp
    )
}
