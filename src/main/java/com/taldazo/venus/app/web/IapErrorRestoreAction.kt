/*
 * Error callback that calls the fragment's purchaseRestore with true.
 */
package com.taldazo.venus.app.web

internal class IapErrorRestoreAction(private val fragment: VenusWebFragment): Function0<Unit> {
    override fun invoke() {
        fragment.purchaseRestore(true)
    }
}
