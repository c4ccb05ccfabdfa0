package com.taldazo.venus.model.event

/**
 * Socket event raise_hand, passed on to the live screens as it is.
 */
data class LiveRaiseHandEvent(
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null,
) : BaseLiveEvent()
