package com.taldazo.venus.app.live.ui.gift

/**
 * 付费直播间门票提示的切换动作（当前无操作）。
 */
val ChangePaidLiveTicketTipsAction: () -> Unit = {}
