/*
 * Singleton Boolean callback whose body does nothing, for callers that need a function value.
 */
package com.taldazo.venus.app.message

import kotlin.jvm.internal.Lambda

internal object ConversationFragmentMentionNoop : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
