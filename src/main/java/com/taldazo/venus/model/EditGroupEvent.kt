/*
 * Wraps a group edit or a wallpaper change in a typed event and posts it on the shared
 * "event_group_edit" LiveEventBus channel, where observers tell the two kinds apart by type.
 */
package com.taldazo.venus.model

import com.jeremyliao.liveeventbus.LiveEventBus

data class EditGroupEvent(val type: Int, val data: Any) {
    companion object {
        const val EGE_TYPE_EDIT_GROUP = 1
        const val EGE_TYPE_EDIT_WALLPAPER = 2

        fun postEditGroup(data: Any) {
            // Group edits arrive after a 400 ms delay, while wallpaper edits are posted at once.
            LiveEventBus.get<Any>("event_group_edit").postDelay(
                EditGroupEvent(
                    EGE_TYPE_EDIT_GROUP, data
                ), 400
            )
        }

        fun postEditWallpaper(data: Any) {
            LiveEventBus.get<Any>("event_group_edit").post(
                EditGroupEvent(
                    EGE_TYPE_EDIT_WALLPAPER, data
                )
            )
        }
    }
}
