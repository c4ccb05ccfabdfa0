/*
 * A () -> Unit callback that only calls the activity's getAllConversations.
 */
package com.taldazo.venus.app.main

internal class GetAllConversationsAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.getAllConversations()
    }
}
