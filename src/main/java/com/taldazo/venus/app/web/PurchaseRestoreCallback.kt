/*
 * Forwards to the fragment's purchaseRestore, passing the fromSubs flag fixed at construction.
 */
package com.taldazo.venus.app.web

class PurchaseRestoreCallback(private val fragment: VenusWebFragment, private val fromSubs: Boolean): Function0<Unit> {

    override fun invoke() {
        fragment.purchaseRestore(fromSubs)
    }

}
