package com.taldazo.venus.app.main

/** Does nothing. */
internal object NoOpAction : (() -> Unit) {
    /**
     * Shared placeholder for where a callback is required but nothing should happen.
     */
    override fun invoke() {
        // No-op
    }
}
