package com.taldazo.venus.app.main

/** Always returns true. */
internal object AlwaysTrue : (() -> Boolean) {
    /**
     * Stateless singleton, so one shared instance can serve every caller needing this predicate.
     */
    override fun invoke(): Boolean = true
}
