package com.taldazo.venus.api

// ---------- 保存图片和视频时和后端核对信息 ----------
suspend fun saveImageOrVideoCheck(
    id: String,
    type: Int
) = DataRepository.famApi.saveImageOrVideoCheck(
    id = id,
    type = type
)
