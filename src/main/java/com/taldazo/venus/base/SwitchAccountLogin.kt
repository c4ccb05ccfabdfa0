/*
 * Switches the app to a newly logged-in account. It saves the login data, then opens a start
 * activity chosen by state, then posts the new login info and a force_logout event on
 * LiveEventBus.
 */
package com.taldazo.venus.base

import android.content.Context
import android.content.Intent
import com.taldazo.venus.app.login.ReadyActivity
import com.taldazo.venus.app.main.MainActivity
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.utils.VenusSocket
import com.jeremyliao.liveeventbus.LiveEventBus

fun SharedViewModel.switchAccountLogin(loginData: LoginData, appContext: Context) {
    saveLoginData(loginData)
    // State 6 or 0 opens ReadyActivity and starts the socket. Any other state opens MainActivity
    // and calls initMain.
    if (loginData.state == 6 || loginData.state == 0) {
        appContext.apply {
            val intent = Intent(this, ReadyActivity::class.java).apply {
                putExtra("extra_activity_type", 4)
            }
            startActivity(intent)
            VenusSocket.initSocket()
        }
    } else {
        appContext.apply {
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("extra_activity_type", 4)
            }
            startActivity(intent)
            MainActivity.initMain()
        }
    }
    // Both events are posted after the activity starts, whichever branch ran.
    LiveEventBus.get<Any>("event_login_info_changed").post(loginData)
    LiveEventBus.get<Any>("force_logout").post(Any())
}
