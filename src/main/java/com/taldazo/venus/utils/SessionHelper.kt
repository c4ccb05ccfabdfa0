/*
 * Reports session data to the backend from a singleton: push token registration, app init and
 * show-settings loading, and account-list reporting. Each network call runs in a fire-and-forget
 * GlobalScope coroutine on Dispatchers.IO, so callers get no result or error back. Push token
 * registration only happens when a session id is stored. reportAccount reads
 * SessionPreferences.oldUserId, passes it into the launched work and then clears it.
 */
package com.taldazo.venus.utils

import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.LoginDataRepository
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LoginData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import splitties.preferences.edit
import timber.log.Timber

/**
 * 会话相关：推送 token 上报、应用初始化配置、账号列表上报
 */
object SessionHelper {

    /**
     * 每天上传一次
     */
    fun uploadPushToken(token: String) {
        Timber.d("push_token: %s", token)
        if (!isLoggedIn()) {
            return
        }
        // If the stored time is earlier than getCurrentTimeDate() * 1000, the time is first set to
        // now, so later calls skip this branch until that comparison passes again.
        if (TaldazoPreferences.everydayRegisterPushTokenTime < TimeUtils.getCurrentTimeDate() * 1000) {
            TaldazoPreferences.edit {
                everydayRegisterPushTokenTime = System.currentTimeMillis()
            }
            registerPushToken(token)
        } else if (token != SessionPreferences.pushToken) {
            // Otherwise the token is re-registered only when it differs from
            // SessionPreferences.pushToken, which is not updated here.
            registerPushToken(token)
        }
    }

    /**
     * 注册推送 token
     */
    private fun registerPushToken(token: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // installation_id is sent with the same value as push_token.
            val params = mapOf(
                "provider" to "gcm",
                "push_token" to token,
                "installation_id" to token
            )
            DataRepository.registerPushToken(params, null)
        }
    }

    /**
     *  是否登录
     */
    fun isLoggedIn() = SessionPreferences.id.isNotEmpty()


    fun init(type: Int, openSource: Int? = null, rp: String? = null) {
        GlobalScope.launch(Dispatchers.IO) {
            DataRepository.init(
                type,
                openSource,
                rp,
                VenusApp.appInstance.appInitData,
                VenusApp.appInstance.appInitRebaseData,
                null
            )
        }
    }

    fun initShowSettings() {
        GlobalScope.launch(Dispatchers.IO) {
            DataRepository.initShowSettings(
                VenusApp.appInstance.showSettingsData,
                VenusApp.appInstance.newShowSettingsData,
                null
            )
        }
    }

    private fun addAccount(accounts: List<LoginData>) {
        GlobalScope.launch(Dispatchers.IO) {
            var origin = ""
            try {
                // If serialization throws, origin stays "" and the repository call still goes out
                // with the empty string.
                origin = Gson().toJson(accounts.map { it.id })
            } catch (e: Exception) {
            }
            LoginDataRepository.addAccount(origin, null)
        }
    }

    private fun switchAccount(oldUserId: String?, accounts: List<LoginData>) {
        GlobalScope.launch(Dispatchers.IO) {
            var origin = ""
            try {
                origin = Gson().toJson(accounts.map { it.id })
            } catch (e: Exception) {
            }
            // A null old id is sent as "".
            LoginDataRepository.switchAccount(oldUserId ?: "", origin)
        }
    }

    fun accountListCheck() {
        GlobalScope.launch(Dispatchers.IO) {
            var origin = ""
            try {
                // The ids come from the locally stored account list, not from a caller.
                origin = Gson().toJson(SESSION.getLocalAccountList().map { it.id })
            } catch (e: Exception) {
            }
            LoginDataRepository.accountListCheck(origin, null)
        }
    }

    fun reportAccount(type: Int, list: List<LoginData>) {
        Timber.d("type:$type  oldUserId:${SessionPreferences.oldUserId} userid:${SessionPreferences.id}")
        // Type 3 launches an add and a switch as separate coroutines, so their order of completion
        // is not fixed. Type 4 only switches, and any other type sends nothing.
        when (type) {
            3 -> {
                addAccount(list)
                switchAccount(SessionPreferences.oldUserId, list)

            }
            4 -> switchAccount(SessionPreferences.oldUserId, list)
        }
        // oldUserId was already read as an argument above, so clearing it here does not change
        // what the coroutines send.
        SessionPreferences.edit(blocking = true) {
            oldUserId = ""
        }
    }


}
