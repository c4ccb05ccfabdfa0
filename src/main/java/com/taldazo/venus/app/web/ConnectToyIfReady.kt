/*
 * Starts a toy connection from web JSON: it sets the fragment's toy flags, registers the toy
 * listener, connects by the "id" value, and then requests Bluetooth permission with a no-op
 * callback if the Bluetooth and location checks pass.
 */
package com.taldazo.venus.app.web

import com.taldazo.venus.utils.AllaniaManager
import com.taldazo.venus.utils.checkBluetoothState
import com.taldazo.venus.utils.checkLocServiceState
import com.taldazo.venus.utils.requestBluetoothPermission
import org.json.JSONObject

object ConnectToyIfReady {

    suspend fun connectToyIfReady(jsFieldData: JSONObject?, fragment: VenusWebFragment) {
        // Null data does nothing and leaves the fragment's flags unchanged.
        if (jsFieldData != null) {
            fragment.canSendToyState = true
            fragment.closeExtension = false
            // The flags set above stay set even when this fails; a missing id ends the call
            // silently.
            val id = try {
                jsFieldData.getString("id")
            } catch (e: Exception) {
                return
            }
            fragment.initToyListener()
            AllaniaManager.connectToy(fragment.context, id)
            fragment.context?.let {
                if (it.checkBluetoothState(true)) {
                    if (fragment.context?.let { it2 -> it2.checkLocServiceState(true) } == true) {
                        fragment.context?.let {
                            it.requestBluetoothPermission(BluetoothPermissionCallback)
                        }
                    }
                }
            }
        }
    }

}
