/*
 * A process-wide call-state watcher. One PhoneStateListener is registered with the
 * TelephonyManager and forwards each state to whichever OnTelephoneListener was set last.
 * initPhoneListener and uninitPhoneListener are meant to pair. The listening flag makes repeated
 * calls to either one do nothing extra, and uninit also drops the app listener so a stopped screen
 * is not kept.
 */
package com.taldazo.venus.utils

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.taldazo.venus.VenusApp

/**
 * Watches the phone's call state (so a live or call can react to an incoming phone call) and
 * passes each change to the listener set.
 */
@Suppress("DEPRECATION")
object TelephonyUtil {

    /** Receives TelephonyManager.CALL_STATE_IDLE, CALL_STATE_RINGING or CALL_STATE_OFFHOOK. */
    fun interface OnTelephoneListener {
        fun onCallStateChanged(state: Int)
    }

    private var listener: OnTelephoneListener? = null

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            // The phone number is dropped. The listener field is read at callback time, so a
            // listener swapped in later still gets the next state.
            listener?.onCallStateChanged(state)
        }
    }

    private var listening = false

    fun setOnTelephoneListener(listener: OnTelephoneListener?) {
        this.listener = listener
    }

    /** Starts watching; needs the phone state permission, and does nothing without it. */
    fun initPhoneListener() {
        if (listening) return
        try {
            telephonyManager()?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            // The flag is set only after listen succeeds, so a denied permission leaves it false
            // and a later call tries again.
            listening = true
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    fun uninitPhoneListener() {
        if (!listening) return
        telephonyManager()?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        listening = false
        // Because the listener is cleared here, setOnTelephoneListener must be called again after
        // each restart.
        listener = null
    }

    private fun telephonyManager(): TelephonyManager? =
        VenusApp.appInstance.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
}
