/*
 * Loading callback for mention search. When built for a refresh, it routes the state to the input
 * container's mentionLoading, otherwise to mentionMemberLoading. When loading ends, it clears the
 * fragment's isLoadMentionSearch flag.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.R
import kotlin.jvm.internal.Lambda

internal class ConversationFragmentSearchLoading(
    private val isRefresh: Boolean,
    private val fragment: ConversationFragment,
) : Lambda<Unit>(1),
    Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        if (isRefresh) {
            fragment.requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)
                .mentionLoading(loading)
        } else {
            fragment.requireView().findViewById<MessageBottomLayout>(R.id.inputContainer)
                .mentionMemberLoading(loading)
        }
        if (!loading) {
            fragment.isLoadMentionSearch = false
        }
    }
}
