/*
 * A shared, stateless three-argument callback whose invoke ignores every argument.
 */
package com.taldazo.venus.app.live.ui

internal object PopupOpenGiftCallback : (Long, Boolean, String) -> Unit {
    override fun invoke(id: Long, enabled: Boolean, text: String) {
        // 不做处理
    }
}
