/*
 * Callback that takes a UserData and asks the fragment to mention that user by userName.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.UserData
import kotlin.jvm.internal.Lambda

internal class ConversationFragmentMentionUser(
    private val fragment: ConversationFragment,
) : Lambda<Unit>(1),
    Function1<UserData, Unit> {
    override fun invoke(user: UserData) {
        fragment.mentionByBubble(user.userName)
    }
}
