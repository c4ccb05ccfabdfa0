/*
 * Singleton (Int, String) callback that discards both values, so invoking it has no effect.
 */
package com.taldazo.venus.app.live.ui

private object StartLiveEndJobCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        // 默认不额外操作
    }
}
