/*
 * Adapts a Boolean callback so each value received goes to setPinDoing.
 */
package com.taldazo.venus.app.live.ui

internal class LiveMessagePinPinDoingCallback(private val viewModel: LiveInteractionViewModel) : (Boolean) -> Unit {

    override fun invoke(pinDoing: Boolean) {
        viewModel.setPinDoing(pinDoing)
    }

}
