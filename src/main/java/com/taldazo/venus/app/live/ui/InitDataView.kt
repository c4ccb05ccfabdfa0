/*
 * Passes the portrait and name of the message user fixed at construction to the activity's view
 * setup.
 */
package com.taldazo.venus.app.live.ui

import com.taldazo.venus.db.entity.MessageUserEntity

internal class InitDataView(
    private val activity: PrivateCallActivity,
    private val messageUserEntity: MessageUserEntity
) {
    operator fun invoke() = activity.initView(messageUserEntity.portrait, messageUserEntity.name)
}
