package com.taldazo.venus.api

// ---------- 上报截图和录屏事件 ----------
suspend fun screenshot(
    conId: String,
    type: Int,
    source: Int,
    success: Int,
    liveId: String
) = DataRepository.famApi.screenshot(
    id = conId,
    type = type,
    source = source,
    success = success,
    liveId = liveId
)
