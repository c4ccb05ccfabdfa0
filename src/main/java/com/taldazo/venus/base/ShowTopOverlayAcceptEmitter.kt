/*
 * Drives the overlay's accept button while a remote call-accept request runs. LOADING shows the
 * progress spinner and blanks the button label. Any other status hides the spinner and restores
 * the accept label. An error hides the spinner and shows the message as a toast. Each callback
 * launches onto the main thread in the activity's lifecycle scope, so it can be called from a
 * background thread.
 */
package com.taldazo.venus.base

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.taldazo.venus.R
import com.taldazo.venus.api.RemoteEventEmitter
import com.taldazo.venus.api.StatusEvent
import com.taldazo.venus.utils.commonToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShowTopOverlayAcceptEmitter(
    private val activity: BaseActivity<*, *>,
    private val container: ConstraintLayout
) : RemoteEventEmitter {

    override fun onError(code: Int, msg: String) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            container.findViewById<ProgressBar>(R.id.acceptProgress).visibility = View.GONE
            activity.commonToast(msg)
        }
    }

    override fun onEvent(event: StatusEvent) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Only LOADING blanks the label; every other StatusEvent value is handled the same way
            // here.
            if (event == StatusEvent.LOADING) {
                container.findViewById<ProgressBar>(R.id.acceptProgress).visibility = View.VISIBLE
                container.findViewById<Button>(R.id.accept).text = ""
            } else {
                container.findViewById<ProgressBar>(R.id.acceptProgress).visibility = View.GONE
                container.findViewById<Button>(R.id.accept)
                    .setText(R.string.fb_accept)
            }
        }
    }
}
