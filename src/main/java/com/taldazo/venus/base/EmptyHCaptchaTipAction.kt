package com.taldazo.venus.base

private object EmptyHCaptchaTipAction : () -> Unit {

    /**
     * No-op tip action; invoking it has no effect.
     */
    override fun invoke() = Unit
}

/** Cancel action of the captcha tip dialog. */
internal val hCaptchaTipCancelCallback: () -> Unit = EmptyHCaptchaTipAction
