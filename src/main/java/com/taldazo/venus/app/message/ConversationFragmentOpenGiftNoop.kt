package com.taldazo.venus.app.message

import com.taldazo.venus.model.LiveGiftData
import kotlin.jvm.internal.Lambda

/**
 * Gift callback that ignores the gift; one shared instance, as it holds no state.
 */
internal object ConversationFragmentOpenGiftNoop : Lambda<Unit>(1), Function1<LiveGiftData?, Unit> {
    override fun invoke(p1: LiveGiftData?) {}
}
