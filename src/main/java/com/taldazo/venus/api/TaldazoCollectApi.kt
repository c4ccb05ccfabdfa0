package com.taldazo.venus.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface TaldazoCollectApi {

    /**
     * The url argument overrides the base URL, so this overload can post to any collect endpoint.
     */
    @GET
    suspend fun collect(@Url url: String?, @QueryMap param: Map<String, String>): ResponseBody

    /**
     * The leading slash makes Retrofit resolve fmsv.gif against the host root and drop any base
     * URL path. The report calls below use the relative "fmsv.gif" instead.
     */
    @GET("/fmsv.gif")
    suspend fun collect(@QueryMap param: Map<String, String>): ResponseBody

    /**
     * This annotation applies to collectUV below, even though the KDoc sits between them.
     */
    @GET("fbrv/")

    /**
    *
    * @param code error code：
    *   2004000：REMOTE_NETWORK_OFFLINE（local network unavailable)
    *   2004001：REMOTE_NETWORK_ONLINE（local network available)
    *   2004002：REMOTE_LOGIN_STATE_SIGN_OUT（user signed out)
    *   2004003：REMOTE_MQTT_CONNECT_SUCCESS（mqtt connect success)
    *   2004004：REMOTE_MQTT_CONNECT_ERROR（mqtt connect error)
    *   2004005：REMOTE_MQTT_DISCONNECT（mqtt disconnect）
    *   2005000：REMOTE_MQTT_RECEIVE_MESSAGE(mqtt receive message)
    *   2005001：REMOTE_MQTT_SEND_MESSAGE(mqtt send message)
    *   2006000：REMOTE_HTTP_REQUEST_START(start http request)
    *   2006001：REMOTE_HTTP_REQUEST_END(http request result)
    *   2006002：REMOTE_HTTP_REQUEST_ERROR(http request exception)
    * @param deviceId android: Settings.Secure.ANDROID_ID
    * @param userId current user id，can be empty when not login
     * @param action action to see sdk doc
     * @param type action流程里的唯一业务id，
    *
    */
    suspend fun collectUV(
        @Query("code") code: Int?,
        @Query("device_id") deviceId: String?,
        @Query("user_id") userId: String?,
        @Query("action") action: String? = null,
        @Query("type") type: String? = null,
        @Query("r") r: String? = null,
    ): ResponseBody

    /**
     * 二次创建会话 - push点击上报
     */
    @GET("fmsv.gif")
    fun reportPush(
        @Query("type") type: String?,
        @Query("action") action: String?,
        @Query("rp") rp: String?
    ): Call<Any>

    /**
     * 二次创建会话 - 群欢迎语发送上报
     */
    @GET("fmsv.gif")
    fun creationWelcome(
        @Query("action") action: String?,
        @Query("type") pid: String?
    ): Call<Any>

    /**
     * 二次创建会话 - SDK报错上报
     */
    @GET("fmsv.gif")
    fun reportAction(
        @Query("action") action: String?,
        @Query("rp") rp: String?,
        @Query("desc") desc: String?,
        @Query("code") code: String?
    ): Call<Any>

    /**
     * 二次创建会话 - create process event
     */
    @GET("fmsv.gif")
    fun creationProcess(
        @Query("action") action: String?,
        @Query("pid") pid: String?,
        @Query("step") step: String?,
        @QueryMap ext: Map<String, String>
    ): Call<Any>

    /**
     * rate on app store clicked event
     */
    @GET("fmsv.gif")
    fun ratingOnPlayStoreEvent(
        @Query("action") action: String?,
        @Query("step") step: String?,
        @Query("value") pid: Int?,
    ): Call<Any>

    /**
     * The stats payload travels in the X-FM-REPORT-BODY header, not in query parameters.
     */
    @GET("fmsv.gif")
    suspend fun stats(
        @Header("X-FM-REPORT-BODY") header: String
    ): ResponseBody
}
