/*
 * Posts a PhoneSensorEvent with its type code, such as the shake type 1, onto the
 * in_app_notification LiveEventBus channel.
 */
package com.taldazo.venus.model

import com.jeremyliao.liveeventbus.LiveEventBus

data class PhoneSensorEvent(val type: Int) {
    companion object {
        const val TYPE_GIVE_IT_A_SHAKE = 1

        fun sendEvent(type: Int) {
            LiveEventBus.get<Any>("in_app_notification").post(PhoneSensorEvent(type))
        }
    }
}
