/*
 * Passes each Boolean it receives straight to the view model's setPinDoing.
 */
package com.taldazo.venus.app.live.ui

internal class LiveMessageUnPinPinDoingCallback(private val viewModel: LiveInteractionViewModel) : (Boolean) -> Unit {

    override fun invoke(pinDoing: Boolean) {
        viewModel.setPinDoing(pinDoing)
    }

}
