/*
 * Factory function that builds a new empty host fragment on every call.
 */
package com.taldazo.venus.app.live.ui

internal object LiveEmptyFragmentFactory : () -> LiveHostEmptyFragment {
    override fun invoke() = LiveHostEmptyFragment()
}
