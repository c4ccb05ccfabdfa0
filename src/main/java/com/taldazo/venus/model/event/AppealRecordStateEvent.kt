package com.taldazo.venus.model.event

/**
 * 申诉
 */
data class AppealRecordStateEvent(
    val state: Int,
    val path: String?//申诉文件链接
)
