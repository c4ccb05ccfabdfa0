/*
 * Adapts an Int callback by forwarding the position to the activity's toSelectedNext.
 */
package com.taldazo.venus.app.main.conversationtag

internal class SelectedNextAction(private val activity: SelectConversationOfTagActivity): (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.toSelectedNext(position)
    }
}
