package com.taldazo.venus.api

import com.taldazo.venus.model.AppInitData

suspend fun initCall(
    type: Int,
    openSource: Int?,
    rp: String?,
): CommonResponse<AppInitData> {
    // Named arguments bind type, the nullable openSource and rp to startType, openSource and r.
    return DataRepository.famApi.init(
        startType = type, openSource = openSource, r = rp
    )
}
