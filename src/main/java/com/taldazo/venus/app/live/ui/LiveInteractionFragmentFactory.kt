/*
 * Factory function that builds a new interaction fragment on every call.
 */
package com.taldazo.venus.app.live.ui

internal object LiveInteractionFragmentFactory : () -> LiveInteractionFragment {
    override fun invoke() = LiveInteractionFragment()
}
