/*
 * A zero-argument callback that does nothing, for callers that must pass some action.
 */
package com.taldazo.venus.app.web

object ShowListEmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
