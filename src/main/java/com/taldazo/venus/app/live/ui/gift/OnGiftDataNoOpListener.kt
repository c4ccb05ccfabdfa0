package com.taldazo.venus.app.live.ui.gift

/**
 * 什么也不做的礼物数据回调（可复用的无操作 lambda 单例）。
 */
val OnGiftDataNoOpListener: (Boolean) -> Unit = { }
