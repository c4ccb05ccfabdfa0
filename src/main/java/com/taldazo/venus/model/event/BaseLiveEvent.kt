/*
 * Abstract LiveEvent base whose subclasses must supply report_uuid, issued_tt and issued_num.
 */
package com.taldazo.venus.model.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 公共事件
 */
abstract class BaseLiveEvent : LiveEvent {
    abstract var report_uuid: String?
    abstract var issued_tt: Long?
    abstract var issued_num: Long?
}
