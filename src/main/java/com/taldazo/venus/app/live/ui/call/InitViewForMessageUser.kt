/*
 * Sets up the activity's views from a message user by passing its portrait and name to initView.
 */
package com.taldazo.venus.app.live.ui.call

import com.taldazo.venus.db.entity.MessageUserEntity

fun PrivateCallV2Activity.initViewForMessageUser(mu: MessageUserEntity) {
    initView(mu.portrait, mu.name)
}
