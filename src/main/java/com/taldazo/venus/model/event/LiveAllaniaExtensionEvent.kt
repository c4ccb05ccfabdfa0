/*
 * Wraps one integer code as an event object; the companion constants name the known codes 1 to 8,
 * but the constructor accepts any Int without checking it.
 */
package com.taldazo.venus.model.event

/**
 * Equality and hashCode compare only extensionEvent, so two events with the same code are equal.
 */
data class LiveAllaniaExtensionEvent(val extensionEvent: Int) {
    companion object {
        /**
         * 启动控制插件成功广播
         */
        const val EVENT_SET_PACKAGE_SUCCESS = 1

        /**
         * 关闭直播间的控制插件
         */
        const val EVENT_CLOSE_LIVE_EXTENSION = 2

        /**
         * 开启直播间的控制插件
         */
        const val EVENT_OPEN_LIVE_EXTENSION = 3

        const val EVENT_VICE_CLOSE_LIVE_EXTENSION = 4

        const val EVENT_VICE_OPEN_LIVE_EXTENSION = 5

        /**
         * 蓝牙断开了
         */
        const val EVENT_DISCONNECTED_TOY = 6

        const val EVENT_BLUETOOTH_ON = 7

        const val EVENT_BLUETOOTH_OFF = 8

    }
}
