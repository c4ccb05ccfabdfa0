/*
 * Bound function reference to showMeProfileDialog taking a UserData. invoke casts the bound
 * receiver to ConversationFragment, so the receiver passed to the constructor must be that
 * fragment.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.model.UserData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ConversationFragmentShowMeProfile(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        ConversationFragment::class.java,
        "showMeProfileDialog",
        "showMeProfileDialog(Lcom/taldazo/venus/model/UserData;)V",
        0,
    ),
    Function1<UserData, Any?> {
    override fun invoke(
        p1: UserData,
    ) {
        (this.receiver as ConversationFragment).showMeProfileDialog(p1)
    }
}
