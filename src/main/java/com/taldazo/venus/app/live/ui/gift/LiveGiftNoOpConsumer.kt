package com.taldazo.venus.app.live.ui.gift

import com.taldazo.venus.model.LiveGiftData

/**
 * 什么也不做的 LiveGiftData 消费者（可复用的无操作 lambda）。
 */
val LiveGiftNoOpConsumer: (LiveGiftData) -> Unit = { }
