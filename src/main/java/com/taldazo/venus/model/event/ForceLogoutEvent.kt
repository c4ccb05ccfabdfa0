package com.taldazo.venus.model.event

/**
 * 强制下线（其它地方登录）
 *
 */
data class ForceLogoutEvent(
    val message: String?
)
