/*
 * Accepting an incoming call is a plain () -> Unit object. Invoking it starts an IO coroutine on
 * the activity's lifecycle scope. That coroutine passes the call id to
 * LiveDataRepository.callAccept, together with a callback built from the socket data and an
 * emitter that updates the accept button. acceptCallOverlayWork builds one launcher and invokes it
 * at once.
 */
package com.taldazo.venus.base

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.api.LiveDataRepository
import com.taldazo.venus.model.CallSocketData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowTopOverlayCallLauncher(
    private val activity: BaseActivity<*, *>,
    private val socketData: CallSocketData,
    private val container: ConstraintLayout
) : () -> Unit {

    override fun invoke() {
        // IO keeps the request off the main thread; the emitter moves its own UI work back to
        // Main.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val callId = socketData.callId;
            LiveDataRepository.callAccept(callId,
                ShowTopOverlayCallAcceptCallback(socketData, activity),
                ShowTopOverlayAcceptEmitter(activity, container))
        }
    }
}

/** Work of the accept button of the incoming-call overlay. */
internal fun acceptCallOverlayWork(activity: BaseActivity<*, *>, socketData: CallSocketData, container: ConstraintLayout) =
    ShowTopOverlayCallLauncher(activity, socketData, container)()
