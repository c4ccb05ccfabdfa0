/*
 * Adds or removes one emoji reaction on a message through the view model, depending on the me
 * flag.
 */
package com.taldazo.venus.app.message

class Reaction(
    private val me: Int,
    private val model: MessageViewModel,
    private val conId: String,
    private val uuid: String,
    private val emojiId: Int
) {

    operator fun invoke() {
        // Only me == 0 adds; any other value, such as 1, removes.
        if (me == 0) {
            model.addReaction(conId, uuid, emojiId) {
            }
        } else {
            model.removeReaction(conId, uuid, emojiId) {
            }
        }
    }
}
