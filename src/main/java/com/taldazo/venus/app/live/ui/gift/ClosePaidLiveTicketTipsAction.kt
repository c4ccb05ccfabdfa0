package com.taldazo.venus.app.live.ui.gift

/**
 * 礼物弹窗内付费直播间门票提示的关闭动作（当前无操作）。
 */
val ClosePaidLiveTicketTipsAction: () -> Unit = {}
