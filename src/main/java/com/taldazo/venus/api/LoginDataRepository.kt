/*
 * Wraps login and account network calls on famApi, running each through safeApiCall from
 * BaseRemoteRepository with an optional RemoteEventEmitter. Results go out one of three ways:
 * posted to a caller's MutableLiveData, passed to a callback on the main thread when resultOk()
 * holds, or broadcast on LiveEventBus channels. A null response from safeApiCall skips all
 * delivery. Some calls also change shared session state: removing an account clears SESSION user
 * data, and a phone-recovery login starts a background message-user update.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.MobilePhoneData
import com.taldazo.venus.model.PasscodeToEmailData
import com.taldazo.venus.model.VerifyPasscodeEmailData
import com.taldazo.venus.model.VerifyTokenData
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LoginDataRepository : BaseRemoteRepository(), ILoginRemoteRequest {

    /**
     * Read once when the object is initialised, so every call uses this same instance.
     */
    val famApi = RetrofitProvider.famApi

    override suspend fun sendVerify(email: String, liveData: MutableLiveData<Any>, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.sendVerify(email)
        }
        response?.also {
            // postValue can be called from a background coroutine; observers get the value later
            // on the main thread. The data is posted whenever a response exists, with no
            // resultOk() check.
            liveData.postValue(it.data)
        }
    }

    override suspend fun sendPasscodeToEmail(phone: String, liveData: MutableLiveData<PasscodeToEmailData>, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.sendPasscodeToEmail(phone)
        }
        response?.also {
            liveData.postValue(it.data)
        }
    }

    override suspend fun verifyPasscodeEmail(phone: String, passcode: String, liveData: MutableLiveData<VerifyPasscodeEmailData>, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.verifyPasscodeEmail(phone, passcode)
        }
        response?.also {
            liveData.postValue(it.data)
        }
    }

    override suspend fun lostAccessPhone(phone: String, emailVerifyToken: String, newPhone: String, passcode: String, liveData: MutableLiveData<LoginData>, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.lostAccessPhone(phone, emailVerifyToken, newPhone, passcode)
        }
        response?.also {
            liveData.postValue(it.data)
            // Runs only after the LoginData has been posted, and does not wait for the update to
            // finish.
            seeIfUpdateMessageUser(it.data)
        }
    }

    override suspend fun removeAccountByUserId(userId: String, isCurrentAccount: Int, loginUserIdListJson: String) {
        // Passes no emitter and ignores the response, so the clear below runs even when the
        // request fails.
        safeApiCall(null) {
            famApi.removeAccountByUserId(userId, isCurrentAccount, loginUserIdListJson)
        }

        // 无论请求结果如何都清除本地用户数据
        SESSION.clearUserData()
    }

    /**
     * Passes no emitter and drops the result; callers get no outcome from this call.
     */
    override suspend fun switchAccount(oldUserId: String, loginUserIdList: String) {
        safeApiCall(null) {
            famApi.switchAccount(oldUserId, loginUserIdList)
        }
    }

    override suspend fun accountListCheck(loginUserIdListJson: String, remoteEventEmitter: RemoteEventEmitter?) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.accountListCheck(loginUserIdListJson)
        }
        response?.also {
            if (it.resultOk()) {
                // An empty logout list broadcasts nothing, even when the check succeeds.
                if (it.data.logoutUserIdList.isNotEmpty()) {
                    //强制下线
                    if (it.data.logoutUserIdList.any { userId -> SessionPreferences.id == userId }) {
                        // Fires only when the current SessionPreferences.id is in the list. For
                        // example, with the list [a, b] and current user c, only the "default"
                        // post below happens.
                        LiveEventBus.get<Any>("force_logout").post(Any())
                    }
                    LiveEventBus.get<Any>("default").post(it.data)
                }
            }
        }
    }

    override suspend fun addAccount(loginUserIdListJson: String, remoteEventEmitter: RemoteEventEmitter?) {
        safeApiCall(remoteEventEmitter) {
            famApi.addAccount(loginUserIdListJson)
        }
    }

    override suspend fun sendCodeByOriginalPhone(function: () -> Unit, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.sendCodeByOriginalPhone()
        }
        response?.also {
            if (it.resultOk()) {
                // Switches to Main so the callback can touch UI. The suspend function resumes only
                // after the callback returns.
                withContext(Dispatchers.Main) {
                    function()
                }
            }
        }
    }

    override suspend fun verifyCodeByOriginalPhone(passcode: String, function: (VerifyTokenData) -> Unit, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.verifyCodeByOriginalPhone(passcode)
        }
        response?.also {
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    function(it.data)
                }
            }
        }
    }

    override suspend fun changeBindMobile(verifyToken: String, phone: String, passcode: String, function: (MobilePhoneData) -> Unit, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) {
            famApi.changeBindMobile(verifyToken, phone, passcode)
        }
        response?.also {
            if (it.resultOk()) {
                withContext(Dispatchers.Main) {
                    function(it.data)
                }
            }
        }
    }

    private fun seeIfUpdateMessageUser(loginData: LoginData) {
        // GlobalScope means the update outlives the calling coroutine and is never awaited or
        // cancelled with it.
        GlobalScope.launch(Dispatchers.IO) {
            // Fully qualified so it calls the package-level function rather than recursing into
            // this private method.
            com.taldazo.venus.api.seeIfUpdateMessageUser(loginData)
        }
    }

}
