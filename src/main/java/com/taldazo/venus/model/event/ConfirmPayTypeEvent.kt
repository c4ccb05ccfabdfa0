package com.taldazo.venus.model.event

/**
 * 提现界面确认支付方式
 *
 */
data class ConfirmPayTypeEvent(
    val type: Int,
    val display: String?
)
