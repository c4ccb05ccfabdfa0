/*
 * Sends analytics and event reports to remote collection endpoints through three Retrofit-backed
 * APIs taken from provider objects when this object is first initialized. The suspend methods
 * stats, event, commonEvent and collectUV follow the same sequence: return silently if their API
 * is null, call safeApiCall2 on Main, and on no connectivity call safeApiCall3 and stop. Otherwise
 * they run the request on IO, then call safeApiCall4 on Main, or safeApiCall5 with the caught
 * exception. push, creationProcess and reportAction instead enqueue calls with empty callbacks, so
 * responses and asynchronous failures are dropped.
 */
package com.taldazo.venus.api

import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.CollectStatsBody
import com.taldazo.venus.utils.NetworkUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

object CollectRepository : BaseRemoteRepository(), ICollectRequest {

    /**
     * These three vals are read once, at object initialization, so a provider API created later
     * never shows up here.
     */
    val famStatsApi: TaldazoCollectApi? = StatsRetrofitProvider.famApi
    private val famPushCollectApi: TaldazoCollectApi? = PushStatsRetrofitProvider.famApi
    val commonStatsApi: TaldazoCollectApi? = CommonStatsRetrofitProvider.famApi

    override suspend fun stats(param: CollectStatsBody) {
        // A null API ends the call before any hook runs, so callers get no safeApiCall callback at
        // all.
        famStatsApi ?: return
        // Both guards return before safeApiCall2, so a closed report switch or exceeded limit is
        // silent.
        if (!StatsRetrofitProvider.playReportOpen) {
            return
        }
        // The check is strictly greater, so with reportMaxCount 5 a count of 5 still sends and 6
        // stops; this method never changes reportCount.
        if (StatsRetrofitProvider.reportCount > StatsRetrofitProvider.reportMaxCount) {
            return
        }
        withContext(Dispatchers.Main) {
            // The start hook runs before the network check, so it also fires for calls that end in
            // safeApiCall3.
            safeApiCall2(null)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(null, this@CollectRepository)
            }
            return
        }

        try {
            withContext(Dispatchers.IO) {
                // Request and serialization errors are caught here, so a failed upload still
                // reaches safeApiCall4 and never safeApiCall5.
                try {
                    val gson = Gson()
                    // The body goes to the API as one JSON string rather than as an object
                    // Retrofit converts itself.
                    val json = gson.toJson(param)
                    famStatsApi.stats(json)
                } catch (_: Exception) {
                }
            }
            withContext(Dispatchers.Main) {
                safeApiCall4(null)
            }

        } catch (e: Exception) {
            // Only exceptions outside the inner catch land here, such as failures from the
            // withContext switches or from safeApiCall4.
            withContext(Dispatchers.Main) {
                safeApiCall5(e, null, this@CollectRepository)
            }
        }
    }

    override fun push(type: String, rp: String?) {
        // Push reports are sent only while othersReportOpen is set; when it is off, nothing is
        // sent and the fallback branch is not tried.
        if (famPushCollectApi != null) {
            if (PushStatsRetrofitProvider.othersReportOpen) {
                try {
                    famPushCollectApi.reportPush(type, "push", rp)
                        .enqueue(object : Callback<Any> {
                            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            }

                            override fun onFailure(call: Call<Any>, t: Throwable) {
                            }
                        })
                } catch (e: Exception) {
                    // Only synchronous errors from building or enqueuing the call are logged;
                    // network failures reach the empty onFailure.
                    Timber.e(e)
                }
            }
        } else if (TaldazoPreferences.reportPushEnabled && TaldazoPreferences.reportPushHost.length > 0) {
            // No push API configured yet: build one from the saved report host
            PushStatsRetrofitProvider.initStatsRetrofitProvider(
                TaldazoPreferences.reportPushHost
            )?.also {
                // famPushCollectApi is a val and is never reassigned, so this fallback rebuilds a
                // provider API on every push call while it stays null.
                try {
                    it.reportPush(type, "push", rp)
                        ?.enqueue(object : Callback<Any> {
                            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                            }

                            override fun onFailure(call: Call<Any>, t: Throwable) {
                            }
                        })
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }


    override suspend fun event(params: Map<String, String>) {
        famStatsApi ?: return
        withContext(Dispatchers.Main) {
            safeApiCall2(null)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(null, this@CollectRepository)
            }
            return
        }

        // Unlike stats, an error from collect reaches safeApiCall5.
        try {
            withContext(Dispatchers.IO) {
                // Exceptions from collect propagate out of withContext to the outer catch,
                // skipping safeApiCall4.
                famStatsApi.collect(params)
            }
            withContext(Dispatchers.Main) {
                safeApiCall4(null)
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                safeApiCall5(e, null, this@CollectRepository)
            }
        }
    }

    override suspend fun commonEvent(params: Map<String, String>) {
        commonStatsApi ?: return
        withContext(Dispatchers.Main) {
            safeApiCall2(null)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(null, this@CollectRepository)
            }
            return
        }

        try {
            withContext(Dispatchers.IO) {
                // The provider's reportSuffix is passed with every common event along with the
                // caller's params.
                commonStatsApi.collect(CommonStatsRetrofitProvider.reportSuffix, params)
            }
            withContext(Dispatchers.Main) {
                safeApiCall4(null)
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                safeApiCall5(e, null, this@CollectRepository)
            }
        }
    }

    override suspend fun collectUV(code: Int?, action: String?, type: String?, r: String?) {
        commonStatsApi ?: return
        withContext(Dispatchers.Main) {
            safeApiCall2(null)
        }
        if (!NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                safeApiCall3(null, this@CollectRepository)
            }
            return
        }

        try {
            withContext(Dispatchers.IO) {
                // installDeviceId and SessionPreferences.id are read at call time, so each report
                // uses the current values.
                commonStatsApi.collectUV(code, VenusApp.appInstance.installDeviceId, SessionPreferences.id, action, type, r)
            }
            withContext(Dispatchers.Main) {
                safeApiCall4(null)
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                safeApiCall5(e, null, this@CollectRepository)
            }
        }
    }

    override fun creationProcess(action: String?, pid: String?, step: String?, ext: Map<String, String>) {
        try {
            // With no push API this does nothing: unlike push, there is no fallback to the saved
            // report host.
            famPushCollectApi?.creationProcess(action, pid, step, ext)?.enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {

                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun reportAction(action: String?, rp: String?, desc: String?, code: String?) {
        try {
            // Exceptions thrown while building or enqueuing are printed; response and failure
            // results are ignored.
            famPushCollectApi?.reportAction(action, rp, desc, code)?.enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {}

                override fun onResponse(call: Call<Any>, response: Response<Any>) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
