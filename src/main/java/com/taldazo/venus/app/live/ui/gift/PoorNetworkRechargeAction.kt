package com.taldazo.venus.app.live.ui.gift

/** Retry after a poor network error; re-run the purchase step with saved flag and id. */
internal class PoorNetworkRechargeAction(
    private val isRechargeAfter: Boolean,
    private val dialog: LiveRechargeDialog,
    private val id: String
) : () -> Unit {
    override fun invoke() {
        // The flag fixed at construction chooses which purchase step is retried with the same id.
        if (!isRechargeAfter) dialog.toPurchaseBefore(id) else dialog.toPurchaseAfter(id)
    }
}
