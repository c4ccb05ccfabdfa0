/*
 * Adds one random emoji to the like animation after a delay of 100 ms times id.
 */
package com.taldazo.venus.app.live.ui

import kotlinx.coroutines.delay

suspend fun LiveInteractionBaseFragment.showCornerLike(id: Int) {
    delay(100L * id)
    liveLikesAnimView?.addFavor(emojiList.random())
}
