/*
 * Callback that ignores both its arguments and calls restoreLive on the fragment.
 */
package com.taldazo.venus.app.live.ui

internal class CloseLiveCountDownCallback(private val fragment: LiveFragment) :
    (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        fragment.restoreLive()
    }
}
