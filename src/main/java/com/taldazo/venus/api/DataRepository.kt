/*
 * Connects the screens to the server and to local storage. Requests are suspend functions;
 * database writes are moved to Dispatchers.IO, and callbacks meant for the UI are switched to
 * Dispatchers.Main. Downloads go either to the shared MediaStore collections or to an app-specific
 * cache folder whose file names are MD5 hashes of the URLs, with the cached paths listed as JSON
 * in TaldazoPreferences. Uploads are two steps: ask the server for presigned form fields, then
 * post the file together with those fields as a multipart form. Versioned server lists such as
 * country codes, string templates and level icons are saved as JSON with their version, and the
 * matching in-memory helpers reload right after each save.
 */
package com.taldazo.venus.api

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.Constants
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.ui.Material
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.dao.DirectMessageDao
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.AccountBalanceData
import com.taldazo.venus.model.AppInitData
import com.taldazo.venus.model.AppInterceptData
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.CacheConfig
import com.taldazo.venus.model.CallDeductData
import com.taldazo.venus.model.ChatWallpaperResponse
import com.taldazo.venus.model.CheckRechargeBonusData
import com.taldazo.venus.model.ConversationListData
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.EventDetailData
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.model.GiftBackpackListData
import com.taldazo.venus.model.GiftSetsResponse
import com.taldazo.venus.model.GroupConversationInviteResponseData
import com.taldazo.venus.model.GroupDetailInfo
import com.taldazo.venus.model.GroupDetailInfoExt
import com.taldazo.venus.model.GroupJoinResult
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.GroupRequest
import com.taldazo.venus.model.GroupSettingData
import com.taldazo.venus.model.InviteRelationshipData
import com.taldazo.venus.model.LiveDataInfo
import com.taldazo.venus.model.LiveEndDetailData
import com.taldazo.venus.model.LiveGiftData
import com.taldazo.venus.model.LiveInitInfo
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LiveResultInfo
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveStateInfo
import com.taldazo.venus.model.LiveViewerData
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.MissionGiftReceivedData
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.OtherWebsiteData
import com.taldazo.venus.model.PaymentInfo
import com.taldazo.venus.model.PendingDeeplinkData
import com.taldazo.venus.model.PinMessageResponse
import com.taldazo.venus.model.PresignData
import com.taldazo.venus.model.RechargeBonusData
import com.taldazo.venus.model.RechargeResult
import com.taldazo.venus.model.Role
import com.taldazo.venus.model.ShareTemplate
import com.taldazo.venus.model.ShowSettingsData
import com.taldazo.venus.model.SimpleLiveInfoData
import com.taldazo.venus.model.TokenInfo
import com.taldazo.venus.model.UserBindingData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.VidData
import com.taldazo.venus.model.event.LiveWithInviteEvent
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.VenusLevelData
import com.taldazo.venus.utils.VenusStringTemplate
import com.taldazo.venus.utils.commonToast
import com.bralevex.myxlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's main remote repository: every call goes through safeApiCall, so loading state and
 * errors reach the RemoteEventEmitter and a failed call yields no data. Results go to the LiveData
 * or callbacks the callers pass; what the server sends back about conversations, messages and
 * users is also written to the local database (directMessageDao).
 */
object DataRepository : BaseRemoteRepository(), IRemoteRequest {

    /**
     * The services and the DAO are read once, when the object is first touched, so
     * RetrofitProvider and FamDbProvider have to be usable by then.
     */
    val famApi: TaldazoApi = RetrofitProvider.famApi

    val thirdApi: ThirdPartyApi = ThirdRetrofitProvider.thirdApi

    val directMessageDao: DirectMessageDao = FamDbProvider.db.directMessagingDao()

    /** Folder under the app's external files directory that holds downloaded gift effects and sounds. */
    private const val CACHE_DIR = "taldazo_cache"

    // ---------------------------------------------------------------- start-up

    override fun calibrationTime() {
        // Fire-and-forget: calibrationTime returns at once, and the calibration runs on IO in
        // GlobalScope, outliving whatever coroutine called it.
        GlobalScope.launch(Dispatchers.IO) {
            CalibrationTime().calibrate()
        }
    }

    override suspend fun updateLocation(lat: Double, lon: Double) {
        // No emitter is passed, so the UI sees no loading or error state, and the response is
        // thrown away.
        safeApiCall(null) { updateLocationSafeApiCall(lat, lon) }
    }

    override suspend fun init(
        type: Int,
        openSource: Int?,
        rp: String?,
        liveData: MutableLiveData<AppInitData>,
        rebaseliveData: MutableLiveData<AppInitData>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { initCall(type, openSource, rp) }
        // A response that arrives but is not resultOk is treated like a failed call: none of the
        // init tasks run and neither LiveData changes.
        if (response != null && response.resultOk()) {
            // Saving the data, the cache checks and the deeplink fetch run side by side; this waits
            // for the deeplink fetch.
            withContext(Dispatchers.IO) {
                launchInitTasks(liveData, response, rebaseliveData, remoteEventEmitter).join()
            }
        }
    }

    override suspend fun fetchCountryCode(countryCode: CacheConfig.Cache) {
        val response = safeApiCall(null) { fetchCountryCodeCall(countryCode) }
        // The country codes arrive grouped. flatten joins the groups in order, so [[A, B], [C]] is
        // saved as [A, B, C].
        if (response != null && response.resultOk()) {
            // The groups of the response are stored as one flat list, the form readers parse.
            TaldazoPreferences.countryCodeJson = GsonSingleton.gson.toJson(
                response.data.countryCode.flatten(), CountryCodeTypeToken().type
            )
            // The version is saved after the JSON and only on success, so the stored version
            // always belongs to the stored list.
            TaldazoPreferences.countryCodeVersion = countryCode.version
        }
    }

    override suspend fun fetchStringTemplate(stringCache: CacheConfig.Cache) {
        val response = safeApiCall(null) { fetchStringTemplateSafeApiCall(stringCache) }
        if (response != null && response.resultOk()) {
            // Serialized with the same TypeToken that readers use. VenusStringTemplate then
            // reloads from this preference, so later lookups see the new strings without waiting
            // for the next launch.
            TaldazoPreferences.stringTemplate = GsonSingleton.gson.toJson(response.data, StringTemplateTypeToken().type)
            TaldazoPreferences.stringTemplateVersion = stringCache.version
            VenusStringTemplate.loadCacheData()
        }
    }

    override suspend fun fetchLevelIcons(levelIcons: CacheConfig.Cache) {
        val response = safeApiCall(null) { fetchLevelIconsSafeApiCall(levelIcons) }
        if (response != null && response.resultOk()) {
            // Same order as the string templates: save the JSON, save the version, then let
            // VenusLevelData reread the cache.
            TaldazoPreferences.levelIconsJson = GsonSingleton.gson.toJson(response.data)
            TaldazoPreferences.levelIconsVersion = levelIcons.version
            VenusLevelData.loadCacheData()
        }
    }

    override suspend fun fetchPendingDeeplink(remoteEventEmitter: RemoteEventEmitter?) {
        val response = safeApiCall(remoteEventEmitter) { fetchPendingDeeplinkSafeApiCall() }
        if (response != null && response.resultOk()) {
            // postValue rather than setValue because this coroutine may be off the main thread;
            // observers still receive the value on Main.
            VenusApp.appInstance.getPendingResolveDeeplinkInfo().postValue(response.data)
        }
    }

    override suspend fun reportDeviceData(deviceData: String, remoteEventEmitter: RemoteEventEmitter?) {
        safeApiCall(remoteEventEmitter) { com.taldazo.venus.api.reportDeviceData(deviceData) }
    }

    override suspend fun registerPushToken(fields: Map<String, String>, remoteEventEmitter: RemoteEventEmitter?) {
        val response = safeApiCall(remoteEventEmitter) { registerPushTokenSafeApiCall(fields) }
        if (response != null && response.resultOk()) {
            // Only the push_token entry is remembered, and only after the server accepted it. A
            // map without that key changes nothing locally.
            fields["push_token"]?.let { SessionPreferences.pushToken = it }
        }
    }

    override suspend fun reportDeeplinkHandled(pendingDeeplinkData: PendingDeeplinkData, firstOpen: Boolean) {
        safeApiCall(null) { com.taldazo.venus.api.reportDeeplinkHandled(pendingDeeplinkData, firstOpen) }
    }

    // ---------------------------------------------------------------- login

    override suspend fun loginPhone(
        phone: String,
        passcode: String,
        username: String?,
        portrait: String?,
        inviteId: String?,
        birthday: String?,
        fullName: String?,
        rfSource: String?,
        liveData: MutableLiveData<LoginData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            // A null username goes out as an empty string, while the other optional fields are
            // passed on as null.
            loginPhoneApiCall(phone, passcode, username ?: "", portrait, inviteId, birthday, fullName, rfSource)
        }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            GlobalScope.launch(Dispatchers.IO) {
                // Launched in GlobalScope, so loginPhone returns without waiting for the stored
                // user rows to be refreshed.
                seeIfUpdateMessageUser(response.data)
            }
        }
    }

    override suspend fun loginWeb(qrToken: String, remoteEventEmitter: RemoteEventEmitter) {
        safeApiCall(remoteEventEmitter) { loginWebApiCall(qrToken) }
    }

    override suspend fun sendPhonePasscode(
        phone: String,
        source: String,
        dialCode: String,
        rfSource: String?,
        reCAPTCHAToken: String?,
        hCaptchaToken: String?,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            // Null source, reCAPTCHA and hCaptcha tokens are sent as empty strings.
            sendPhonePasscodeRequest(phone, source, dialCode, rfSource ?: "", reCAPTCHAToken ?: "", hCaptchaToken ?: "")
        }
        // The whole response is posted with no resultOk check, so the screen reads the server's
        // code and message itself, including for a refusal.
        response?.also { liveData.postValue(it) }
    }

    override suspend fun humanCaptchaReport(uuid: String, action: String, token: String) {
        safeApiCall(null) { humanCaptchaReportCall(uuid, action, token) }
    }

    override suspend fun signout(
        result: () -> Unit, liveData: MutableLiveData<CommonResponse<Any>>?,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { signoutRequest() }
        // The LiveData gets the response whatever its result. The signout callback runs on Main
        // only when resultOk is true.
        response?.also {
            liveData?.postValue(it)
            if (it.resultOk()) {
                withContext(Dispatchers.Main) { runSignoutCallback(result) }
            }
        }
    }

    // ---------------------------------------------------------------- messages

    override suspend fun chatRecall(
        messageEntity: MessageEntity,
        isUpdateToDB: Boolean,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        // The id is made before the request so that the server call and the local update in
        // chatRecallMessage use the same prompt-message id. The same pattern is used in
        // chatDelete.
        val deletePromptMessageUUID = UUID.randomUUID().toString()
        val response = safeApiCall(remoteEventEmitter) { chatRecallCall(messageEntity, deletePromptMessageUUID) }
        if (response != null && response.resultOk()) {
            // The local recall runs before the data is posted, so an observer reacting to the post
            // finds the database already changed.
            chatRecallMessage(messageEntity, isUpdateToDB, deletePromptMessageUUID, response)
            liveData.postValue(response.data)
        }
    }

    override suspend fun chatDelete(
        messageEntity: MessageEntity,
        isUpdateToDB: Boolean,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        val deletePromptMessageUUID = UUID.randomUUID().toString()
        val response = safeApiCall(remoteEventEmitter) { chatDeleteSafeApiCall(messageEntity, deletePromptMessageUUID) }
        if (response != null && response.resultOk()) {
            chatDeleteMessage(messageEntity, isUpdateToDB, deletePromptMessageUUID)
            // A fresh Any() is posted as a plain signal; the response data is not passed on.
            liveData.postValue(Any())
        }
    }

    /**
     * A message with a live id (other than the "-1" of plain conversations) is a live comment;
     * everything else goes out as a DM. The stored message ends as sent (1) or failed (2).
     */
    override suspend fun sendDm(
        conversationType: Int,
        liveId: String?,
        messageEntity: MessageEntity,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // For example, a liveId of null, "" or "-1" goes through sendMessageRequest, while any
        // other id such as "8812" goes through sendLiveCommonRequest.
        val isLiveComment = !liveId.isNullOrEmpty() && liveId != "-1"
        val response = safeApiCall(remoteEventEmitter) {
            if (isLiveComment) {
                sendLiveCommonRequest(messageEntity, liveId ?: "", conversationType)
            } else {
                sendMessageRequest(messageEntity, liveId ?: "", conversationType)
            }
        }
        // Unlike most methods here, this one continues on failure too. A null or non-ok response
        // still updates the stored message with status 2, so a failed send is recorded instead of
        // being left as it was.
        messageEntity.sendStatus = if (response != null && response.resultOk()) 1 else 2
        withContext(Dispatchers.IO) {
            directMessageDao.updateMessageAndUpdateConversation(messageEntity, isFinalStep = true)
        }
    }

    override suspend fun setPinMessage(
        id: String,
        source: Int,
        message: MessageEntity,
        liveData: MutableLiveData<Pair<MessageEntity, PinMessageResponse>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { setPinMessageRequest(id, message, source) }
        if (response != null && response.resultOk()) {
            // The message is posted together with the server's pin data, so the observer knows
            // which message the response belongs to.
            liveData.postValue(Pair(message, response.data))
        }
    }

    override suspend fun cancelPinMessage(
        id: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { cancelPinMessageSafeApiCall(id) }
        if (response != null && response.resultOk()) {
            liveData.postValue(Any())
        }
    }

    override suspend fun messageReportACK(uuids: String, remoteEventEmitter: RemoteEventEmitter?) {
        // The uuids go to the server as a single string, and the response is discarded.
        safeApiCall(remoteEventEmitter) { messageReportAckApiCall(uuids) }
    }

    override suspend fun socketReportACK(reportUUID: String, remoteEventEmitter: RemoteEventEmitter?) {
        safeApiCall(remoteEventEmitter) { socketReportAckRequest(reportUUID) }
    }

    override suspend fun reportConversationLastRead(
        timeToken: Long,
        pullUUID: String,
        reactionLastTS: Long,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        safeApiCall(remoteEventEmitter) {
            com.taldazo.venus.api.reportConversationLastRead(timeToken, pullUUID, reactionLastTS, conId)
        }
    }

    override suspend fun reportConversationHaveRead(
        conversationId: String,
        timeToken: Long,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        safeApiCall(remoteEventEmitter) { reportConversationHaveReadCall(conversationId, timeToken) }
    }

    override suspend fun screenshot(conId: String, type: Int, source: Int, success: Int, liveId: String) {
        safeApiCall(null) { com.taldazo.venus.api.screenshot(conId, type, source, success, liveId) }
    }

    override suspend fun saveImageOrVideoCheck(
        id: String, type: Int,
        onSuccess: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { com.taldazo.venus.api.saveImageOrVideoCheck(id, type) }
        if (response != null && response.resultOk()) {
            // onSuccess runs on Main only after the server has allowed saving; a refusal or a
            // failed call invokes nothing.
            withContext(Dispatchers.Main) { onSuccess() }
        }
    }

    // ---------------------------------------------------------------- downloads and caches

    /** Saves the file at url to the shared Movies folder, reporting progress (0-100) on Main. */
    override suspend fun downloadVideo(
        url: String,
        uuid: String,
        conId: String,
        liveId: String,
        onProgressChanged: (Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { downloadVideoSafeApiCall(url) }
        // isSuccessful is the HTTP status check. A download returns a raw response, not a
        // CommonResponse, so resultOk does not apply.
        if (response == null || !response.isSuccessful) return
        // A MediaStore row is inserted before any byte is written. The display name is the uuid
        // plus .mp4, so uuid "a1" becomes a1.mp4 in Movies.
        val uri = newMediaUri(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES,
            "$uuid.mp4", "video/mp4"
        )
        // A null Uri means the insert was refused or threw. FAILURE is then reported on Main and
        // nothing is written.
        if (uri == null) {
            withContext(Dispatchers.Main) { remoteEventEmitter?.onEvent(StatusEvent.FAILURE) }
            return
        }
        withContext(Dispatchers.IO) {
            // Each progress value is sent to Main in its own GlobalScope launch, so the writer on
            // IO never waits for the UI.
            downloadVideoBody(response, uri, remoteEventEmitter) { progress ->
                GlobalScope.launch(Dispatchers.Main) { downloadVideoProgress(onProgressChanged, progress) }
            }
        }
    }

    /** Saves the image at url to the shared Pictures folder. */
    override suspend fun downloadImage(
        url: String,
        uuid: String,
        conId: String,
        liveId: String,
    ) {
        val response = safeApiCall(null) { downloadFileCall(url) }
        // No emitter is passed here, so a failed image download is not shown to the user, unlike
        // downloadVideo.
        if (response == null || !response.isSuccessful) return
        val uri = newMediaUri(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES,
            "$uuid.jpg", "image/jpeg"
        ) ?: return
        withContext(Dispatchers.IO) {
            try {
                // A response without a body ends the IO block early, with no toast.
                val body = response.body() ?: return@withContext
                // use closes both streams even when the copy throws. The catch below then only
                // prints the stack trace, and the user sees no toast.
                VenusApp.appInstance.contentResolver.openOutputStream(uri)?.use { out ->
                    body.byteStream().use { it.copyTo(out) }
                }
                // The toast is shown only after the whole copy has finished.
                withContext(Dispatchers.Main) { commonToast(R.string.fb_saved) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun newMediaUri(collection: Uri, directory: String, name: String, mimeType: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH is a MediaStore column only from Android 10 (Q), so on older versions
            // it is left out of the values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            }
        }
        // insert may return null or throw; both reach the caller as null.
        return try {
            VenusApp.appInstance.contentResolver.insert(collection, values)
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun cacheImage(data: CallDeductData, liveData: MutableLiveData<CallDeductData>) {
        // The cache request runs inside safeApiCall, so connectivity and error handling match the
        // other requests.
        val response = safeApiCall(null) { CacheImageSafeApiCall(data).execute() }
        if (response != null && response.isSuccessful) {
            withContext(Dispatchers.IO) {
                // The target path comes from cacheFile, so the image lands under the same hash
                // name that later lookups compute from the URL.
                CacheImageWriter(response, cacheFile(data.url).absolutePath, data, liveData).write()
            }
        }
    }

    override suspend fun cacheVideo(messageEntity: MessageEntity) {
        // A message without content has no URL to fetch, so nothing is cached.
        val url = messageEntity.content ?: return
        val response = safeApiCall(null) { CacheVideoSafeApiCall(url).execute() }
        if (response != null && response.isSuccessful) {
            withContext(Dispatchers.IO) {
                CacheVideoWriter(response, cacheFile(url).absolutePath, messageEntity).write()
            }
        }
    }

    override suspend fun cacheGift(
        liveGiftDetail: LiveGiftData,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        // Gifts without an effect image are skipped. The URL is passed to the String overload
        // below, which does the dedupe and the download.
        liveGiftDetail.giftInfo?.specialEffect?.img?.let { cacheGift(it, remoteEventEmitter) }
    }

    override suspend fun cacheAudio(liveGiftDetail: LiveGiftData, remoteEventEmitter: RemoteEventEmitter) {
        // Same as cacheGift, for the gift's sound: a gift without an audio URL is skipped.
        liveGiftDetail.giftInfo?.audio?.url?.let { cacheAudio(it, remoteEventEmitter) }
    }

    /** Downloads a gift effect once; its path is then listed in the gift cache. */
    suspend fun cacheGift(imageUrl: String, remoteEventEmitter: RemoteEventEmitter? = null) {
        // Skips the download when the URL is empty or when a listed path with the same hashed name
        // still exists on disk. A listed path whose file has been deleted does not count, so the
        // effect is downloaded again.
        if (imageUrl.isEmpty() || findGiftCache(imageUrl).any { File(it).exists() }) return
        val response = safeApiCall(remoteEventEmitter) { cacheGiftSafeApiCall(imageUrl) } ?: return
        if (!response.isSuccessful) return
        // The current list is read before switching to IO and handed to cacheGiftBlock, which
        // writes the file through cacheFileBlock.
        val cached = cachedList(TaldazoPreferences.liveGiftCache, GiftCacheListTypeToken())
        withContext(Dispatchers.IO) {
            cacheFileBlock(response, cacheFile(imageUrl).absolutePath, cacheGiftBlock(cached))
        }
    }

    /** Downloads a gift sound once; its path is then listed in the audio cache. */
    suspend fun cacheAudio(audioUrl: String, remoteEventEmitter: RemoteEventEmitter? = null) {
        // findAudioCache already keeps only files that exist, so a deleted sound is downloaded
        // again, the same rule as for gifts.
        if (audioUrl.isEmpty() || findAudioCache(audioUrl) != null) return
        val response = safeApiCall(remoteEventEmitter) { cacheAudioSafeApiCall(audioUrl) } ?: return
        if (!response.isSuccessful) return
        val cached = cachedList(TaldazoPreferences.liveGiftAudioCache, AudioCacheListTypeToken())
        withContext(Dispatchers.IO) {
            cacheFileBlock(response, cacheFile(audioUrl).absolutePath, cacheAudioBlock(cached))
        }
    }

    /** Local paths of the cached gift effect downloaded from url (empty when none). */
    fun findGiftCache(url: String): List<String> =
        findCached(TaldazoPreferences.liveGiftCache, GiftCacheListTypeToken(), url)

    /** Local path of the cached gift sound downloaded from url, or null when it is not on disk. */
    fun findAudioCache(url: String): String? =
        findCached(TaldazoPreferences.liveGiftAudioCache, AudioCacheListTypeToken(), url).firstOrNull { File(it).exists() }

    /**
     * Matching is by file name only. Both sides are the hash names that cacheFile builds, so the
     * directory part of a stored path does not matter.
     */
    private fun findCached(json: String, type: TypeToken<List<String>>, url: String): List<String> {
        if (url.isEmpty()) return emptyList()
        // cacheFile is called here just for its name, but it also creates the cache folder as a
        // side effect.
        val name = cacheFile(url).name
        return cachedList(json, type).filter { File(it).name == name }
    }

    /**
     * Bad JSON, empty JSON or a JSON null all give an empty mutable list, so callers can add to it
     * without a null check.
     */
    private fun cachedList(json: String, type: TypeToken<List<String>>): MutableList<String> {
        return try {
            GsonSingleton.gson.fromJson<List<String>>(json, type.type)?.toMutableList() ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    /** The cache file of a URL: the MD5 of the URL, keeping the URL's file extension. */
    private fun cacheFile(url: String): File {
        val context = VenusApp.appInstance
        // Falls back to the internal filesDir when getExternalFilesDir returns null, for example
        // when external storage is unavailable.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, CACHE_DIR)
        dir.mkdirs()
        // BigInteger(1, digest) reads the 16 digest bytes as a positive number and prints it
        // without leading zeros, so padStart restores exactly 32 hex digits when the hash starts
        // with a zero.
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())).toString(16).padStart(32, '0')
        // The query string is cut first, then the last path segment, then the text after its last
        // dot: a/b.webp?x=1 becomes b.webp, then webp. A segment with no dot gives "".
        val extension = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
        // For example, webp gives <md5>.webp, while no extension, or a long one such as download1
        // (9 characters), gives the bare hash.
        return File(dir, if (extension.isEmpty() || extension.length > 5) md5 else "$md5.$extension")
    }

    // ---------------------------------------------------------------- uploads

    override suspend fun preSign(fileName: String, signType: String, remoteEventEmitter: RemoteEventEmitter): PresignData? {
        val response = safeApiCall(remoteEventEmitter) { preSignSafeApiCall(signType, fileName) }
        // Returns null for any failure, so callers cannot tell a network error from a server
        // refusal.
        return if (response != null && response.resultOk()) response.data else null
    }

    /** The presigned form fields and the file part for an upload to data.url. */
    private class UploadParts(data: PresignData, file: File) {
        /**
         * Each presigned field becomes a text/plain part carrying the same value, ready to be sent
         * with the file as one multipart form.
         */
        val key: RequestBody = data.fields.key.toPart()
        val accessKeyId: RequestBody = data.fields.AWSAccessKeyId.toPart()
        val policy: RequestBody = data.fields.policy.toPart()
        val signature: RequestBody = data.fields.signature.toPart()
        /**
         * acl is optional in the presign data, so a null acl gives a null part instead of an empty
         * one.
         */
        val acl: RequestBody? = data.fields.acl?.toPart()
        val token: RequestBody = data.fields.token.toPart()
        /**
         * The file is read from disk as application/octet-stream under the form name "file",
         * keeping the file's own name.
         */
        val file: MultipartBody.Part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        )

        private fun String.toPart(): RequestBody = toRequestBody("text/plain".toMediaTypeOrNull())
    }

    private suspend fun uploadDm(
        path: String,
        conId: String,
        presign: suspend (String) -> CommonResponse<PresignData>,
        remoteEventEmitter: RemoteEventEmitter,
        onSuccess: (String) -> Unit
    ) {
        val file = File(path)
        // The presign is asked for by file name only, so /cache/v1.mp4 is requested as v1.mp4.
        val presignResponse = safeApiCall(remoteEventEmitter) { presign(file.name) }
        // A failed or refused presign ends here with the failure notice on Main, and no upload is
        // attempted.
        if (presignResponse == null || !presignResponse.resultOk()) {
            withContext(Dispatchers.Main) { notifyDmVideoUploadFailed(remoteEventEmitter) }
            return
        }
        val data = presignResponse.data
        val parts = UploadParts(data, file)
        // The loading state is shown only after the presign has succeeded.
        withContext(Dispatchers.Main) { uploadDmImageLoading(remoteEventEmitter) }
        try {
            // The multipart post runs on IO. An exception, such as a network error, goes to
            // uploadDmImageError below instead of producing a response.
            val response = withContext(Dispatchers.IO) {
                uploadImageToS3(data, parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.acl, parts.token, parts.file)
            }
            withContext(Dispatchers.Main) {
                // A 2xx status reports success and hands the presign data to onSuccess through
                // uploadDmVideoSuccess. Any other status goes to uploadDmImageResult along with
                // the response.
                if (response.isSuccessful) {
                    uploadDmVideoSuccess(onSuccess, data, remoteEventEmitter)
                } else {
                    uploadDmImageResult(remoteEventEmitter, response)
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { uploadDmImageError(remoteEventEmitter, e) }
        }
    }

    /**
     * Image, video and voice uploads share uploadDm and differ only in which presign request they
     * send.
     */
    override suspend fun uploadDMImage(
        path: String,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter,
        onSuccess: (String) -> Unit
    ) = uploadDm(path, conId, { dmImagePreSign(it, conId) }, remoteEventEmitter, onSuccess)

    override suspend fun uploadDMVideo(
        path: String,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter,
        onSuccess: (String) -> Unit
    ) = uploadDm(path, conId, { dmVideoPreSign(it, conId) }, remoteEventEmitter, onSuccess)

    override suspend fun uploadDMVoice(
        path: String,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter,
        onSuccess: (String) -> Unit
    ) = uploadDm(path, conId, { presignDmVoice(it, conId) }, remoteEventEmitter, onSuccess)

    override suspend fun uploadImage(
        path: String,
        fileName: String,
        signType: String,
        onSucess: (String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { presignImageUpload(signType, fileName) }
        // A failed or refused presign returns without further notice; the caller sees only the
        // events that safeApiCall already emitted.
        if (response == null || !response.resultOk()) return
        val data = response.data
        val parts = UploadParts(data, File(path))
        withContext(Dispatchers.Main) { notifyImageLoading(remoteEventEmitter) }
        uploadPresignedAndNotify(
            remoteEventEmitter, onSucess, data,
            parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.acl, parts.token, parts.file
        )
    }

    override suspend fun uploadImage(
        bitmap: Bitmap,
        onSucess: (String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // The file name carries the current time in milliseconds, e.g. upload_1700000000000.jpg,
        // so uploads made at different milliseconds use different files.
        val file = File(VenusApp.appInstance.cacheDir, "upload_${System.currentTimeMillis()}.jpg")
        withContext(Dispatchers.IO) {
            val stream = ByteArrayOutputStream()
            // The bitmap is compressed to JPEG at quality 90 in memory and then written in one
            // step, all on IO.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            file.writeBytes(stream.toByteArray())
            closeStream(stream)
        }
        // Uploads through the path-based overload with sign type "image", so the presign, the
        // loading state and the result are handled there.
        uploadImage(file.absolutePath, file.name, "image", onSucess, remoteEventEmitter)
    }

    override suspend fun uploadVideo(
        path: String,
        fileName: String,
        signType: String,
        onSuccess: (String) -> Unit,
        onError: (Exception, String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { PreSignVideoCall(signType, fileName)() }
        if (response == null || !response.resultOk()) {
            // When the presign fails, only uploadDmVideoFailure is reported, and onError is not
            // called.
            withContext(Dispatchers.Main) { uploadDmVideoFailure(remoteEventEmitter) }
            return
        }
        val data = response.data
        val parts = UploadParts(data, File(path))
        // onError needs a non-null exception, so a null from the uploader becomes
        // Exception("upload failed"), passed with the URL.
        UploadVideoToS3(
            remoteEventEmitter, onSuccess, data,
            { e, url -> onError(e ?: Exception("upload failed"), url) },
            parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.acl, parts.token, parts.file
        )()
    }

    override suspend fun uploadMultimedia(
        path: String,
        fileName: String,
        signType: String,
        onSuccess: (String) -> Unit,
        onError: (Exception, String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { uploadMultimediaPreSign(signType, fileName) }
        if (response == null || !response.resultOk()) return
        val data = response.data
        val parts = UploadParts(data, File(path))
        // Same presign, parts and error mapping as uploadVideo, but sent through uploadMultimedia
        // and with no failure notice when the presign fails.
        uploadMultimedia(
            remoteEventEmitter, onSuccess, data,
            { e, url -> onError(e ?: Exception("upload failed"), url) },
            parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.acl, parts.token, parts.file
        )
    }

    /** Uploads a new portrait, then saves it as the profile portrait. */
    override suspend fun uploadPortrait(
        path: String,
        fileName: String,
        resultData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { uploadPortraitPreSign(fileName) }
        if (response == null || !response.resultOk()) return
        val data = response.data
        val parts = UploadParts(data, File(path))
        withContext(Dispatchers.Main) { uploadPortraitLoading(remoteEventEmitter) }
        // Network exceptions and non-2xx results both end as uploaded = false, so a single failure
        // path covers them.
        val uploaded = try {
            withContext(Dispatchers.IO) {
                uploadPortraitResource(data, parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.acl, parts.token, parts.file)
            }.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (!uploaded) {
            withContext(Dispatchers.Main) { uploadPortraitFailure(remoteEventEmitter) }
            return
        }
        // The profile is updated with the presign key data.fields.key as its portrait.
        // updateMyProfile then saves it locally and posts the returned user to resultData.
        updateMyProfile(mapOf("portrait" to data.fields.key), resultData, remoteEventEmitter)
    }

    /** Uploads the portrait chosen during sign-up and hands back its resource URL. */
    override suspend fun uploadPortraitInRegister(
        path: String,
        fileName: String,
        resultData: MutableLiveData<String>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Loading is shown before the presign here, whereas uploadPortrait shows it only after the
        // presign succeeds.
        withContext(Dispatchers.Main) { registerPortraitLoading(remoteEventEmitter) }
        val response = safeApiCall(remoteEventEmitter) { preSignPortraitCall(fileName) }
        if (response == null || !response.resultOk()) {
            withContext(Dispatchers.Main) { registerPortraitFailure(remoteEventEmitter) }
            return
        }
        val data = response.data
        val parts = UploadParts(data, File(path))
        try {
            val uploaded = withContext(Dispatchers.IO) {
                uploadResourceToS3Call(data, parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.acl, parts.token, parts.file)
            }
            if (uploaded.isSuccessful) {
                // The presign key is posted as the result, and SUCCESS is sent on Main afterwards;
                // any failure path sends registerPortraitFailure instead.
                resultData.postValue(data.fields.key)
                withContext(Dispatchers.Main) { remoteEventEmitter.onEvent(StatusEvent.SUCCESS) }
            } else {
                withContext(Dispatchers.Main) { registerPortraitFailure(remoteEventEmitter) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { registerPortraitFailure(remoteEventEmitter) }
        }
    }

    /** Uploads the newest xlog file (app_logs); failures are ignored. */
    suspend fun uploadXLog() {
        // The log directory is known once xlog has been set up; its newest file is uploaded.
        val logPath = try {
            // Catches Throwable rather than Exception, so even an Error from a log helper that was
            // never set up just skips the upload.
            XLogHelper.getLogPath()
        } catch (e: Throwable) {
            null
        } ?: return
        // Only the newest regular file by lastModified is sent. A missing or empty directory ends
        // the call.
        val file = File(logPath).listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() } ?: return
        val response = safeApiCall(null) { PreSignLogCall(file.name)() }
        if (response == null || !response.resultOk()) return
        val data = response.data
        val parts = UploadParts(data, file)
        // The upload result is not checked; a failure here has no effect.
        safeApiCall(null) {
            uploadXLogPart(data, parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.token, parts.file)
        }
    }

    /** Uploads the RTC engine's log file (agora_logs); a successful upload is remembered for a day. */
    suspend fun uploadAgoraLog(remoteEventEmitter: RemoteEventEmitter) {
        // The engine writes agorasdk.log into the app's external files folder.
        val context = VenusApp.appInstance
        val file = File(context.getExternalFilesDir(null) ?: context.filesDir, "agorasdk.log")
        // Returns quietly when no engine log file exists yet.
        if (!file.isFile) return
        val response = safeApiCall(remoteEventEmitter) { agoraLogPreSign(file.name) }
        if (response == null || !response.resultOk()) return
        val data = response.data
        val parts = UploadParts(data, file)
        val upload = safeApiCall(remoteEventEmitter) {
            uploadXLogPart(data, parts.key, parts.accessKeyId, parts.policy, parts.signature, parts.token, parts.file)
        }
        // The time, in milliseconds since the epoch, is saved only after a 2xx upload.
        if (upload?.isSuccessful == true) TaldazoPreferences.lastAgoraLogUpdateTimestamp = System.currentTimeMillis()
    }

    // ---------------------------------------------------------------- profile and account

    override suspend fun getMe(
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { requestMe() }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            // The LiveData is posted first, then the local user rows are refreshed on IO, so an
            // observer may run before the database write is done.
            withContext(Dispatchers.IO) { seeIfUpdateMessageUser(response.data) }
        }
    }

    override suspend fun updateMyProfile(
        params: Map<String, String>,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { updateMyProfileSafeApiCall(params) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) {
                // A portrait change saves the server's portrait, or else the key that was sent, or
                // else "" through saveUploadedPortrait. For example, sending portrait k1 while the
                // server returns null saves k1. Any other change is copied from the sent params by
                // applyProfileUpdate.
                if (params.containsKey("portrait")) {
                    saveUploadedPortrait(mapOf("portrait" to (response.data.portrait ?: params["portrait"] ?: "")))
                } else {
                    applyProfileUpdate(params)
                }
            }
            liveData.postValue(response.data)
        }
    }

    override suspend fun fillWebsite(
        params: Map<String, String>,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { fillWebsiteSafeApiCall(params) }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            withContext(Dispatchers.IO) { seeIfUpdateMessageUser(response.data) }
        }
    }

    override suspend fun checkUsernameAvailability(
        username: String,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // The raw response is posted whatever its result, so the form can show the server's
        // reason. The full-name and birthday checks below work the same way.
        safeApiCall(remoteEventEmitter) { checkUsernameAvailabilityCall(username) }?.also { liveData.postValue(it) }
    }

    override suspend fun checkFullNameAvailability(
        fullName: String,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        safeApiCall(remoteEventEmitter) { checkFullNameAvailabilityCall(fullName) }?.also { liveData.postValue(it) }
    }

    override suspend fun checkBirthday(
        birthday: String,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        safeApiCall(remoteEventEmitter) { checkBirthdayCall(birthday) }?.also { liveData.postValue(it) }
    }

    override suspend fun appInterceptCheck(
        liveData: MutableLiveData<AppInterceptData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { appInterceptCheckSafeApiCall() }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
        }
    }

    override suspend fun updateNotification(
        pauseType: Int?,
        state: Int,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { updateNotificationSafeApiCall(pauseType, state) }
        if (response != null && response.resultOk()) {
            // The requested state is posted rather than response data, because success already
            // confirms the state that was sent.
            liveData.postValue(state)
        }
    }

    override suspend fun setPrivacySettings(
        location: Boolean, liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Location privacy is kept on the device: the server has no setting for it.
        SessionPreferences.locationPrivacyEnabled = location
        // An ok response is built locally and posted at once: no request is made, and
        // remoteEventEmitter gets no event.
        liveData.postValue(CommonResponse(Meta(), "ok", Any()))
    }

    override suspend fun setMessagePrivacySettings(
        whoSendMessages: Int, whoSendPicVideo: Int, whoSendVoiceClips: Int, liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            setMessagePrivacyRequest(whoSendMessages, whoSendPicVideo, whoSendVoiceClips)
        }
        if (response != null && response.resultOk()) {
            // The local preferences change only after the server accepts, but the response is
            // posted either way so the screen can show a refusal.
            SessionPreferences.messagePrivacyState = whoSendMessages
            SessionPreferences.messageImgVideoPrivacyState = whoSendPicVideo
            SessionPreferences.messageVoicePrivacyState = whoSendVoiceClips
        }
        response?.also { liveData.postValue(it) }
    }

    override suspend fun setCommentWhoCan(
        whoCanComment: Int,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { setCommentWhoCanRequest(whoCanComment) }
        if (response != null && response.resultOk()) {
            SessionPreferences.commentWhoCanCommentState = whoCanComment
        }
        response?.also { liveData.postValue(it) }
    }

    override suspend fun setCommentFilterSpam(
        filterSpam: Boolean,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { setCommentFilterSpamRequest(filterSpam) }
        if (response != null && response.resultOk()) {
            SessionPreferences.commentFilterSpam = filterSpam
        }
        response?.also { liveData.postValue(it) }
    }

    override suspend fun updateUserGeneralSettings(
        filterNsfwContent: Int, liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { updateUserGeneralSettingsSafeApiCall(filterNsfwContent) }
        if (response != null && response.resultOk()) {
            // The local preference changes only on success, and the chosen value itself is posted.
            SessionPreferences.filterNsfwContent = filterNsfwContent
            liveData.postValue(filterNsfwContent)
        }
    }

    override suspend fun getOtherWebsite(
        liveData: MutableLiveData<OtherWebsiteData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { getOtherWebsiteSafe() }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun getShareTemplate(
        liveData: MutableLiveData<ShareTemplate>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { famApi.getShareTemplate() }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun getUserBindingInfo(
        bindingData: MutableLiveData<UserBindingData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { getUserBindingInfoSafe() }
        if (response != null && response.resultOk()) bindingData.postValue(response.data)
    }

    // ---------------------------------------------------------------- users

    override suspend fun getUserDetail(
        userId: String,
        conId: String?,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter,
        rfTag: Int
    ) {
        val response = safeApiCall(remoteEventEmitter) { getUserDetailWithConSafe(userId, conId, rfTag) }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            // Every fetched user also goes through seeIfUpdateMessageUser on IO, as in getMe,
            // fillWebsite and loginPhone.
            withContext(Dispatchers.IO) { seeIfUpdateMessageUser(response.data) }
        }
    }

    /** The user's detail, handed to result on Main. */
    suspend fun getUserDetail(userId: String, result: (UserData) -> Unit, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) { getUserDetailSafe(userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { notifyUserDetail(result, response) }
        }
    }

    /** Like getUserDetail, but a failed call posts null so the caller can close its view. */
    override suspend fun getUserDetailAllowNull(
        userId: String,
        conId: String,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter,
        isSupporter: Int?
    ) {
        val response = safeApiCall(remoteEventEmitter) { getUserDetailAllowNullSafe(userId, conId) }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            withContext(Dispatchers.IO) { seeIfUpdateMessageUser(response.data) }
        } else {
            // A failed call and a non-ok response both post null.
            liveData.postValue(null)
        }
    }

    override suspend fun getUserDetailByUsername(
        userName: String,
        conId: String,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { getUserDetailByUsernameSafe(userName, conId) }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            withContext(Dispatchers.IO) { seeIfUpdateMessageUser(response.data) }
        }
    }

    override suspend fun block(
        userId: String,
        userData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { blockSafeApiCall(userId) }
        if (response != null && response.resultOk()) {
            // The block is written to local storage on IO before the user is posted.
            withContext(Dispatchers.IO) { this@DataRepository.block(userId, response) }
            userData.postValue(response.data)
        }
    }

    override suspend fun unblock(
        userId: String, userData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { unblockRequest(userId) }
        if (response != null && response.resultOk()) {
            // clearBlockRelationship(userId) resets only the first stored conversation with that
            // user and syncs RecentConversation if it is the open one.
            withContext(Dispatchers.IO) { clearBlockRelationship(userId) }
            userData.postValue(response.data)
            withContext(Dispatchers.Main) { showUnblockedToast() }
        }
    }

    override suspend fun block(conversationsEntity: ConversationsEntity, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) { blockSafeApiCall(conversationsEntity) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { this@DataRepository.block(conversationsEntity) }
        }
    }

    override suspend fun unblock(conversationsEntity: ConversationsEntity, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) { unblockRequest(conversationsEntity) }
        if (response != null && response.resultOk()) {
            // The entity overload mutates the caller's object, so the caller sees relationship 0
            // as well.
            withContext(Dispatchers.IO) { clearBlockRelationship(conversationsEntity) }
            withContext(Dispatchers.Main) { showUnblockedToast() }
        }
    }

    override suspend fun requestBlockUserList(syncKey: String) {
        val response = safeApiCall(null) { com.taldazo.venus.api.requestBlockUserList(syncKey) }
        if (response != null && response.resultOk()) {
            // Posted on the "default" LiveEventBus channel. Because VenusApp sets
            // lifecycleObserverAlwaysActive, observers in background activities receive it too.
            LiveEventBus.get<Any>("default").post(response.data)
        }
    }

    override suspend fun liveFollow(userId: String, roomId: String, rfSource: String, remoteEventEmitter: RemoteEventEmitter) {
        safeApiCall(remoteEventEmitter) { liveFollowSafeApiCall(userId, roomId, rfSource) }
    }

    override suspend fun unfollow(userId: String, rfTag: String?, remoteEventEmitter: RemoteEventEmitter) {
        safeApiCall(remoteEventEmitter) { unfollowRequest(userId) }
    }

    /** Unfollows, then posts the list again so it is redrawn. */
    override suspend fun unfollowAndRefreshList(
        userId: String, rfTag: String, listLiveData: MutableLiveData<List<VidData>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { unfollowListedUserRequest(userId) }
        if (response != null && response.resultOk()) {
            // Reposts the current list object unchanged, which runs the observers again. Nothing
            // is removed from the list here, and a null list posts nothing.
            listLiveData.value?.let { listLiveData.postValue(it) }
        }
    }

    // ---------------------------------------------------------------- friends

    override suspend fun addFriend(
        userId: String, remark: String, addType: Int,
        remoteEventEmitter: RemoteEventEmitter, data: MutableLiveData<Any>,
        conId: String
    ) {
        val response = safeApiCall(remoteEventEmitter) { addFriendSafeApiCall(userId, remark, addType, conId) }
        if (response != null && response.resultOk()) data.postValue(Any())
    }

    override suspend fun getFriendRequestsList(
        offset: Int,
        liveData: MutableLiveData<List<FriendInfo>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { getFriendRequestsListCall(offset) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun removeFriend(
        userId: String,
        data: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { removeFriendSafeApiCall(userId) }
        if (response != null && response.resultOk()) {
            // The local friend data is removed on IO first, then the user id, not the response, is
            // posted.
            withContext(Dispatchers.IO) { removeFriend(userId) }
            data.postValue(userId)
        }
    }

    override suspend fun friendRequestReject(
        id: String,
        liveData: MutableLiveData<Any>,
        onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { friendRequestRejectSafeApiCall(id) }
        if (response != null && response.resultOk()) {
            liveData.postValue(id)
            // liveData gets the request id, then onSuccess runs on Main. Accept below follows the
            // same order.
            withContext(Dispatchers.Main) { onSuccess() }
        }
    }

    override suspend fun friendRequestAccept(
        id: String,
        liveData: MutableLiveData<Any>,
        onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { friendRequestAcceptSafeApiCall(id) }
        if (response != null && response.resultOk()) {
            liveData.postValue(id)
            withContext(Dispatchers.Main) { onSuccess() }
        }
    }

    override suspend fun getFriendList(
        isRefresh: Boolean, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<FriendInfo>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // A refresh starts at 0; otherwise the request continues at the previous page's
        // nextOffset, or at 0 when no page has been loaded. For example, nextOffset 40 requests
        // offset 40.
        val offset = if (isRefresh) 0 else meta.value?.nextOffset ?: 0
        val response = safeApiCall(remoteEventEmitter) { getFriendListCall(offset) }
        if (response != null && response.resultOk()) processListData(response, meta, liveData, isRefresh)
    }

    override suspend fun syncFriend(syncKey: Long?) {
        // Fire-and-report only: nothing from the response is stored or posted.
        safeApiCall(null) { syncFriendRequest(syncKey) }
    }

    // ---------------------------------------------------------------- conversations

    /** Fetches the conversation list and reconciles the local conversations with it. */
    override suspend fun getConversationList(
        liveData: MutableLiveData<ConversationListData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { conversationListRequest() }
        if (response != null && response.resultOk()) {
            // Local conversations are reconciled on IO before the list is posted, so observers
            // that read the database find the new state.
            withContext(Dispatchers.IO) { updateConversationList(response) }
            liveData.postValue(response.data)
        }
    }

    override suspend fun fetchConversation(
        conversationsEntity: ConversationsEntity,
        liveData: MutableLiveData<ConversationResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { fetchConversationRequest(conversationsEntity) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { updateConversationFromResponse(response, conversationsEntity) }
            liveData.postValue(response.data)
        }
    }

    override suspend fun fetchConversation(
        conversationId: String,
        remoteEventEmitter: RemoteEventEmitter?,
        pendingNotifcationMessages: List<MessageEntity>?
    ) {
        val response = safeApiCall(remoteEventEmitter) { fetchConversationByIdRequest(conversationId) }
        if (response != null && response.resultOk()) {
            // The pending notification messages, which may be null, go to
            // dispatchConversationResponse; nothing is posted to a caller.
            withContext(Dispatchers.IO) { dispatchConversationResponse(response, pendingNotifcationMessages) }
        }
    }

    /** Fetches a conversation and stores it; result runs once it is stored. */
    suspend fun fetchConversationData(conversationId: String, result: () -> Unit, remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) { fetchConversationCall(conversationId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { dispatchConversationData(response) { result() } }
        }
    }

    override suspend fun fetchGroupConversation(
        conversationId: String,
        liveData: MutableLiveData<ConversationResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { FetchGroupConversationCall(conversationId)() }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { fetchGroupConversationData(response.data) }
            liveData.postValue(response.data)
        }
    }

    /**
     * Stores a one-to-one conversation from the server: a new row when there is none, else the
     * changed fields. result gets true for a new row.
     */
    suspend fun fetchChatConversationData(crd: ConversationResponseData, result: ((Boolean) -> Unit)? = null) {
        // Wraps already-fetched data in an ok CommonResponse, so the response-based save and
        // update helpers can be reused without a request.
        val response = CommonResponse(Meta(), "ok", crd)
        // Looked up by conversation id and the current user's id, so rows that belong to another
        // account on the device are not matched.
        val existing = directMessageDao.getConversationByConId(crd.id, SessionPreferences.id)
        if (existing == null) {
            saveConversationResponse(response)
            withContext(Dispatchers.Main) { result?.invoke(true) }
        } else {
            updateConversationFromResponse(response, existing)
            withContext(Dispatchers.Main) { result?.invoke(false) }
        }
    }

    /** Stores a group conversation from the server; result gets true for a new row. */
    suspend fun fetchGroupConversationData(crd: ConversationResponseData, result: ((Boolean) -> Unit)? = null) {
        // FetchGroupConversationDataTask is built and invoked at once; this method only forwards
        // crd and result to it.
        FetchGroupConversationDataTask(crd, result)()
    }

    /** Opens (or creates) the conversation with a user and hands back its stored row. */
    override suspend fun initConversation(
        userId: String,
        liveData: MutableLiveData<ConversationsEntity>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { initConversationCall(userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) {
                // Looked up by user. The first existing row is updated from the response; with
                // none, a new row is saved.
                val existing = findConversationEntity(userId)
                if (existing.isEmpty()) {
                    saveConversationResponse(response)
                } else {
                    updateConversationFromResponse(response, existing[0])
                }
                // The stored row is read back and posted, so the caller gets what is in the
                // database. When no row is found, nothing is posted.
                findNewConversationEntity(userId).firstOrNull()?.let { liveData.postValue(it) }
            }
        }
    }

    override suspend fun initGroupConversation(
        name: String, portrait: String?, announcement: String?, permission: Int, ids: String?,
        category: Int?,
        isSensitive: Int?,
        liveData: MutableLiveData<ConversationResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            initGroupConversationCall(name, portrait, announcement, permission, ids, category, isSensitive)
        }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) {
                // The prompt's timeToken is the server-corrected time in milliseconds times 10000.
                // For example, local time 1,700,000,000,000 with timeDiscrepancy 500 gives
                // 1,699,999,999,500 × 10000 = 16,999,999,995,000,000, which still fits in a Long.
                // "-1" is the live id of a plain conversation, as in sendDm.
                val info = response.data
                // The new group opens with a prompt showing its name.
                val firstMessage = MessageEntity.composePromptMessage(
                    info.name ?: name,
                    info.id, 1, "-1", UUID.randomUUID().toString(),
                    timeToken = (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) * 10000
                )
                // The prompt message is inserted before the group row is saved, and the row is
                // given that message.
                insertFirstGroupMessage(firstMessage)
                saveGroupConversation(info, firstMessage, response)
            }
            liveData.postValue(response.data)
        }
    }

    override suspend fun muteOrUnmute(
        conversationId: String, mute: Int, muted: () -> Unit,
        unMuted: () -> Unit, muteData: MutableLiveData<Int>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            // mute == 1 sends muteOrUnmuteSafeApiCall; any other value sends muteOrUnmuteApiCall.
            if (mute == 1) muteOrUnmuteSafeApiCall(conversationId) else muteOrUnmuteApiCall(conversationId)
        }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) {
                // The local helper receives unMuted first and muted second. Each is wrapped in its
                // own GlobalScope launch on Main, so the IO block does not wait for the UI.
                muteOrUnmute(conversationId, mute, { GlobalScope.launch(Dispatchers.Main) { unMuted() } },
                    { GlobalScope.launch(Dispatchers.Main) { muted() } })
            }
            muteData.postValue(mute)
        }
    }

    override suspend fun conversationPin(
        conversationId: String, result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { conversationPinSafeApiCall(conversationId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { conversationPin(conversationId, result) }
        }
    }

    override suspend fun conversationUnpin(
        conversationId: String, result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { conversationUnpinSafeApiCall(conversationId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { conversationUnpin(conversationId, result) }
        }
    }

    override suspend fun conversationDisableSend(
        conId: String, state: Int, liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { conversationDisableSendCall(conId, state) }
        if (response != null && response.resultOk()) {
            // conversationDisableSend is a GlobalScope extension that returns a Job; join waits
            // for the local update before the state is posted.
            GlobalScope.conversationDisableSend(conId, state).join()
            liveData.postValue(state)
        }
    }

    override suspend fun setChatWallpaper(
        id: Int?,
        url: String,
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { setChatWallpaperRequest(id, url) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun getChatWallpaperList(
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { chatWallpaperListRequest() }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    // ---------------------------------------------------------------- groups

    override suspend fun updateEvent(
        eventId: String,
        eventTS: Long,
        name: String,
        description: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { updateEventSafeApiCall(eventId, eventTS, name, description) }
        // Event calls post the id they acted on rather than the response: the event id for update
        // and cancel, the conversation id for create.
        if (response != null && response.resultOk()) liveData.postValue(eventId)
    }

    override suspend fun createEvent(
        conId: String,
        eventTS: Long,
        name: String,
        description: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { createEventSafeApiCall(conId, eventTS, name, description) }
        if (response != null && response.resultOk()) liveData.postValue(conId)
    }

    override suspend fun cancelEvent(
        eventId: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { cancelEventSafeApiCall(eventId) }
        if (response != null && response.resultOk()) liveData.postValue(eventId)
    }

    override suspend fun setEventInterest(
        eventId: String,
        isInterest: Int,
        liveData: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { setEventInterestRequest(eventId, isInterest) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { eventInterestCallback(liveData) }
        }
    }

    override suspend fun getEventDetail(
        eventId: String,
        liveData: MutableLiveData<EventDetailData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { getEventDetailCall(eventId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun deleteGroup(
        id: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { deleteGroupSafeApiCall(id) }
        if (response != null && response.resultOk()) {
            // Deleting and leaving both mark the group through updateGroupConversationState before
            // the id is posted.
            withContext(Dispatchers.IO) { updateGroupConversationState(id) }
            liveData.postValue(id)
        }
    }

    override suspend fun leaveGroup(
        id: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { leaveGroupSafeApiCall(id) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { updateGroupConversationState(id) }
            liveData.postValue(id)
        }
    }

    override suspend fun getGroupMemberList(
        isRefresh: Boolean, id: String, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupMember>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // The offset is passed to groupMemberListFetch as an IntRef box; its starting value
        // follows the same rule as in getFriendList.
        val offset = Ref.IntRef().apply { element = if (isRefresh) 0 else meta.value?.nextOffset ?: 0 }
        val response = safeApiCall(remoteEventEmitter) { groupMemberListFetch(id, offset) }
        if (response != null && response.resultOk()) processListData(response, meta, liveData, isRefresh)
    }

    override suspend fun getGroupDetailInfo(
        id: String, liveData: MutableLiveData<GroupDetailInfo>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { groupDetailInfoFetch(id) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun getGroupDetailInfoExt(
        id: String,
        liveData: MutableLiveData<GroupDetailInfoExt>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { groupDetailInfoExtFetch(id) }
        if (response != null && response.resultOk()) {
            // Each call passes a fresh BooleanRef, whose value starts as false, to
            // groupDetailInfoExtUpdate.
            withContext(Dispatchers.IO) { groupDetailInfoExtUpdate(id, response, Ref.BooleanRef()) }
            liveData.postValue(response.data)
        }
    }

    override suspend fun getGroupRequestList(
        id: String, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupRequest>>, isRefresh: Boolean,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val offset = Ref.IntRef().apply { element = if (isRefresh) 0 else meta.value?.nextOffset ?: 0 }
        // The limit is 20 until a previous page's meta supplies one.
        val limit = Ref.IntRef().apply { element = meta.value?.limit ?: 20 }
        val response = safeApiCall(remoteEventEmitter) { groupRequestListFetch(id, offset, limit) }
        if (response != null && response.resultOk()) processListData(response, meta, liveData, isRefresh)
    }

    override suspend fun getConversationFriends(
        id: String, liveData: MutableLiveData<InviteRelationshipData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { conversationFriendsRequest(id) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun inviteFriendsJoinGroup(
        id: String, targetUserIds: String, result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { inviteFriendsJoinGroupSafeApiCall(id, targetUserIds) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { inviteFriendsJoinGroupCallback(result) }
        }
    }

    override suspend fun searchGroupMember(
        id: String, keyword: String, isRefresh: Boolean, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupMember>>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val offset = Ref.IntRef().apply { element = if (isRefresh) 0 else meta.value?.nextOffset ?: 0 }
        val response = safeApiCall(remoteEventEmitter) { com.taldazo.venus.api.searchGroupMember(id, keyword, offset) }
        if (response != null && response.resultOk()) processListData(response, meta, liveData, isRefresh)
    }

    override suspend fun mentionSearch(
        conId: String, keyword: String, isRefresh: Boolean, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupMember>>, remoteEventEmitter: RemoteEventEmitter
    ) {
        val offset = Ref.IntRef().apply { element = if (isRefresh) 0 else meta.value?.nextOffset ?: 0 }
        val response = safeApiCall(remoteEventEmitter) { mentionSearchApiCall(conId, keyword, offset) }
        if (response != null && response.resultOk()) processListData(response, meta, liveData, isRefresh)
    }

    override suspend fun getGroupSetting(
        conId: String, liveData: MutableLiveData<GroupSettingData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { groupSettingFetch(conId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { groupSettingUpdate(conId, response.data) }
            liveData.postValue(response.data)
        }
    }

    override suspend fun editGroupInfo(
        conId: String, groupName: String?, portrait: String?,
        announcement: String?, mute: Int?, liveData: MutableLiveData<GroupDetailInfoExt>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { editGroupInfoRequest(conId, groupName, portrait, announcement, mute) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) {
                editGroupInfoUpdate(conId, response, groupName, Ref.BooleanRef(), announcement, portrait, mute)
            }
            liveData.postValue(response.data)
        }
    }

    override suspend fun acceptGroupConversationInvite(
        inviteCode: String,
        confirmSensitive: Int?,
        liveData: MutableLiveData<Pair<GroupConversationInviteResponseData?, GroupInviteError?>>,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        // The loading state is sent on Main before the request, through an extension on the
        // emitter.
        withContext(Dispatchers.Main) { remoteEventEmitter.acceptGroupConversationInviteLoading() }
        // Errors with a body are handed over too, so the invite screen can show the group they
        // concern (ext_data).
        val response = safeApiCall(remoteEventEmitter, { body ->
            val error = try {
                GsonSingleton.gson.fromJson(body, GroupInviteError::class.java)
            } catch (e: Exception) {
                null
            }
            // The error body is used only if it parses as GroupInviteError. A parsed error is
            // posted with a null data half, and the lambda returns false in every case.
            if (error != null) liveData.postValue(Pair(null, error))
            false
        }) { famApi.acceptGroupConversationInvite(inviteCode, confirmSensitive) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.IO) { response.acceptGroupConversationInviteResult() }
            // The local update runs on IO before the data is posted with a null error half.
            liveData.postValue(Pair(response.data, null))
        }
    }

    override suspend fun getInviteInfo(
        inviteCode: String,
        liveData: MutableLiveData<GroupConversationInviteResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { inviteInfoFetch(inviteCode) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun joinGroup(
        id: String,
        shareUserId: String,
        liveData: MutableLiveData<GroupJoinResult>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { joinGroupSafeApiCall(id, shareUserId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun createGroupConversationInviteLink(
        conId: String,
        type: Int,
        phone: String,
        liveDataGroup: MutableLiveData<GroupConversationInviteResponseData>,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        val response = safeApiCall(remoteEventEmitter) { createGroupConversationInviteLinkSafeApiCall(conId, type, phone) }
        if (response != null && response.resultOk()) liveDataGroup.postValue(response.data)
    }

    override suspend fun removeGroupMember(
        id: String, userId: String,
        onSuccess: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { removeGroupMemberCall(id, userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { removeGroupMemberOnSuccess(onSuccess) }
        }
    }

    override suspend fun makeGroupAdmin(
        conId: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { makeGroupAdminApiCall(conId, userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { makeGroupAdminSuccess(onSuccess) }
        }
    }

    override suspend fun removeGroupAdmin(
        conId: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { removeGroupAdminCall(conId, userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { removeGroupAdminOnSuccess(onSuccess) }
        }
    }

    override suspend fun addGroupModerator(
        id: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { addGroupModeratorSafeApiCall(id, userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { addGroupModeratorOnSuccess(onSuccess) }
        }
    }

    override suspend fun removeGroupModerator(
        id: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { removeGroupModeratorCall(id, userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { removeGroupModeratorOnSuccess(onSuccess) }
        }
    }

    override suspend fun removePerformer(
        conversationId: String,
        targetUserId: String,
        onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { removePerformerCall(conversationId, targetUserId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { removePerformerOnSuccess(onSuccess) }
        }
    }

    override suspend fun makePerformer(
        conversationId: String,
        targetUserId: String,
        validTime: Int,
        takeRate: Int,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            makePerformerApiCall(conversationId, targetUserId, validTime, takeRate)
        }
        if (response != null && response.resultOk()) liveData.postValue(targetUserId)
    }

    override suspend fun doInviteUser(conId: String, uId: String, remoteEventEmitter: RemoteEventEmitter) {
        // Live-room and podcast invites below send the same request as this conversation invite,
        // with the room id in place of the conversation id.
        safeApiCall(remoteEventEmitter) { doInviteUserSafeApiCall(conId, uId) }
    }

    override suspend fun doInviteUserToLiveRoom(roomId: String, uId: String, remoteEventEmitter: RemoteEventEmitter) {
        safeApiCall(remoteEventEmitter) { doInviteUserSafeApiCall(roomId, uId) }
    }

    override suspend fun doInviteUserToPodcast(roomId: String, uId: String, remoteEventEmitter: RemoteEventEmitter) {
        safeApiCall(remoteEventEmitter) { doInviteUserSafeApiCall(roomId, uId) }
    }

    override suspend fun rateReport(
        guideId: String, action: Int, triggerType: Int, userId: String,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        safeApiCall(remoteEventEmitter) { rateReportSafeApiCall(guideId, action, triggerType, userId) }
    }

    /** Reports how the user answered a rating prompt; runs on its own, callers do not wait. */
    fun rateAlertReport(guideId: String, action: Int, triggerType: Int, userId: String, remoteEventEmitter: RemoteEventEmitter?) {
        GlobalScope.launch(Dispatchers.IO) {
            com.taldazo.venus.api.rateAlertReport(guideId, action, triggerType, userId, remoteEventEmitter)
        }
    }

    // ---------------------------------------------------------------- live

    override suspend fun initShowSettings(
        liveData: MutableLiveData<ShowSettingsData>,
        newLiveData: MutableLiveData<ShowSettingsData>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { initShowSettingsSafeApiCall() }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            newLiveData.postValue(response.data)
            // Both LiveData holders receive the same object, and a JSON copy is also kept in
            // SessionPreferences.
            SessionPreferences.initShowSettingsDataJson = GsonSingleton.gson.toJson(response.data)
        }
    }

    override suspend fun getLiveToken(
        liveId: String,
        liveData: MutableLiveData<TokenInfo>,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { requestLiveToken(liveId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun createLive(
        title: String?,
        conversationId: String,
        ticketGiftId: String?,
        eventId: String?,
        divideLiveIncome: Int,
        extensionSwitch: Int,
        liveDataInfo: MutableLiveData<LiveDataInfo>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            createLiveSafeApiCall(title, conversationId, ticketGiftId, eventId, divideLiveIncome, extensionSwitch)
        }
        if (response != null && response.resultOk()) liveDataInfo.postValue(response.data)
    }

    override suspend fun initLive(
        conId: String,
        liveResultInfo: MutableLiveData<LiveInitInfo>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { initLiveCall(conId) }
        if (response != null && response.resultOk()) liveResultInfo.postValue(response.data)
    }

    override suspend fun closeLive(
        roomId: String,
        liveResultInfo: MutableLiveData<LiveResultInfo>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { closeLiveCall(roomId) }
        if (response != null && response.resultOk()) liveResultInfo.postValue(response.data)
    }

    /**
     * Like safeApiCall, but a failed request also posts its error body (as JoinLiveError) with a
     * null state, so the live screens can react to the error code and the live it describes.
     */
    private suspend fun liveStateCall(
        liveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,
        remoteEventEmitter: RemoteEventEmitter,
        call: suspend () -> CommonResponse<LiveStateInfo>
    ) {
        withContext(Dispatchers.Main) { remoteEventEmitter.onEvent(StatusEvent.LOADING) }
        // Connectivity is checked here rather than in safeApiCall. When offline, the caller gets
        // LOADING, then FAILURE and the no-network error, and no request is sent.
        if (!com.taldazo.venus.utils.NetworkUtils.isConnected(VenusApp.appInstance)) {
            withContext(Dispatchers.Main) {
                remoteEventEmitter.onEvent(StatusEvent.FAILURE)
                emitterNoNetWorkError(remoteEventEmitter)
            }
            return
        }
        try {
            val response = withContext(Dispatchers.IO) { call() }
            // SUCCESS is sent for any response that arrives, even when resultOk is false; in that
            // case nothing is posted.
            withContext(Dispatchers.Main) { remoteEventEmitter.onEvent(StatusEvent.SUCCESS) }
            if (response.resultOk()) liveData.postValue(Pair(response.data, null))
        } catch (e: Exception) {
            // Exceptions go to handleLiveStateException on Main together with the LiveData, so it
            // can post the error half.
            withContext(Dispatchers.Main) { handleLiveStateException(e, remoteEventEmitter, liveData) }
        }
    }

    override suspend fun getLiveState(
        roomId: String,
        liveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,
        remoteEventEmitter: RemoteEventEmitter
    ) = liveStateCall(liveData, remoteEventEmitter) { requestLiveState(roomId) }

    /**
     * A null password is sent as an empty string.
     */
    override suspend fun liveJoin(
        userId: String,
        liveId: String,
        password: String?,
        source: Int?,
        liveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,
        remoteEventEmitter: RemoteEventEmitter
    ) = liveStateCall(liveData, remoteEventEmitter) { famApi.liveJoin(userId, liveId, password ?: "", source) }

    /** One page of a viewer list as a paging result; an empty page ends the list. */
    private fun <T : Any> pageResult(page: Int, data: List<T>?): PagingSource.LoadResult<Int, T> =
        PagingSource.LoadResult.Page(
            data = data ?: emptyList(),
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (data.isNullOrEmpty()) null else page + 1
        )

    /**
     * Every failure maps to the same generic error, so the pager cannot tell why a load failed.
     */
    private fun <T : Any> pageError(): PagingSource.LoadResult<Int, T> =
        PagingSource.LoadResult.Error(Exception("load failed"))

    override suspend fun liveWithViewerPagingList(
        roomId: String,
        page: Int,
        limit: Int,
        onLimitChange: (Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, LiveViewerData> {
        val response = safeApiCall(remoteEventEmitter) { liveWithViewerPagingSafeCall(roomId, page, limit) }
        if (response == null || !response.resultOk()) return pageError()
        // The server's page size is reported through onLimitChange before the page is returned.
        onLimitChange(response.meta.limit)
        // For example, page 0 with 20 items gives prevKey null and nextKey 1, while page 3 with an
        // empty list gives prevKey 2 and nextKey null, which stops loading.
        return pageResult(page, response.data)
    }

    override suspend fun missionGiftPagingList(
        liveId: String,
        startId: Int,
        limit: Int,
        onLimitChange: (Int) -> Unit,
        onStartIdChange: (Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, MissionGiftReceivedData> {
        val response = safeApiCall(remoteEventEmitter) { missionGiftPagingListApiCall(liveId, startId) }
        if (response == null || !response.resultOk()) return pageError()
        onLimitChange(response.meta.limit)
        // This list pages by the server's offset instead of by page number, so the caller receives
        // the next start id here.
        onStartIdChange(response.meta.nextOffset)
        // Null entries in the data are dropped before the page is built.
        val items = response.data?.filterNotNull() ?: emptyList()
        // nextKey is the server's nextOffset while hasNext is true and the page has items. For
        // example, hasNext true, 15 items and nextOffset 120 give nextKey 120. prevKey is always
        // null, so the list loads forward only.
        return PagingSource.LoadResult.Page(
            data = items,
            prevKey = null,
            nextKey = if (response.meta.hasNext && items.isNotEmpty()) response.meta.nextOffset else null
        )
    }

    override suspend fun liveViewerPagingList(
        roomId: String, page: Int, limit: Int,
        onLimitChange: (Int) -> Unit,
        unlockedNumberLiveData: MutableLiveData<Int>,
        onlineNumberLiveData: MutableLiveData<String>,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, LiveViewerData> {
        val response = safeApiCall(remoteEventEmitter) { liveViewerPagingSafeCall(roomId, page, limit) }
        if (response == null || !response.resultOk()) return pageError()
        onLimitChange(response.meta.limit)
        // dataExt is optional; when present, the unlocked and online counters are updated
        // alongside the page. The host list below does the same.
        response.dataExt?.let {
            unlockedNumberLiveData.postValue(it.unlockedUserCount)
            onlineNumberLiveData.postValue(it.onlineStr)
        }
        return pageResult(page, response.data)
    }

    override suspend fun liveViewerHostPagingList(
        roomId: String, page: Int, limit: Int,
        onLimitChange: (Int) -> Unit,
        unlockedNumberLiveData: MutableLiveData<Int>, onlineNumberLiveData: MutableLiveData<String>,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, LiveViewerData> {
        val response = safeApiCall(remoteEventEmitter) { liveViewerHostPagingSafeCall(roomId, page, limit) }
        if (response == null || !response.resultOk()) return pageError()
        onLimitChange(response.meta.limit)
        response.dataExt?.let {
            unlockedNumberLiveData.postValue(it.unlockedUserCount)
            onlineNumberLiveData.postValue(it.onlineStr)
        }
        return pageResult(page, response.data)
    }

    override suspend fun liveSendGift(
        uuid: String,
        conversationId: String,
        gift: LiveGiftData,
        liveId: String,
        source: Int,
        useBackpack: Int,
        pageFlips: Int,
        data: MutableLiveData<Pair<LiveSendGiftResponse, String>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            liveSendGiftSafeApiCall(uuid, gift, conversationId, liveId, source, useBackpack, pageFlips)
        }
        if (response != null && response.resultOk()) {
            // The response is posted paired with the uuid the caller passed in. The common gifts
            // and the conversation level are then updated on IO.
            data.postValue(Pair(response.data, uuid))
            withContext(Dispatchers.IO) {
                updateCommonGifts(gift)
                syncLiveSendGiftLevel(conversationId, response)
            }
        }
    }

    override suspend fun joinBySendGift(
        conversationId: String,
        giftId: String,
        uuid: String,
        source: Int,
        useBackpack: Int,
        inviteCode: String,
        liveData: MutableLiveData<Pair<LiveSendGiftResponse, String>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            joinBySendGiftSafeApiCall(conversationId, giftId, uuid, source, useBackpack, inviteCode)
        }
        if (response != null && response.resultOk()) {
            // Here the level is updated on IO before the result is posted, the reverse of
            // liveSendGift's order.
            withContext(Dispatchers.IO) { joinBySendGiftUpdateLevel(conversationId, response) }
            liveData.postValue(Pair(response.data, uuid))
        }
    }

    override suspend fun sendLiveTicket(
        conId: String,
        giftId: String,
        uuid: String,
        liveId: String,
        useBackpack: Int,
        liveData: MutableLiveData<LiveSendGiftResponse>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { sendLiveTicketRequest(conId, giftId, uuid, liveId, useBackpack) }
        if (response != null && response.resultOk()) {
            // The conversation level is updated before the response is posted.
            withContext(Dispatchers.IO) { updateConversationLevel(conId, response) }
            liveData.postValue(response.data)
        }
    }

    override suspend fun getBackpackList(
        liveData: MutableLiveData<GiftBackpackListData>,
        result: () -> Unit
    ) {
        // No emitter is passed, so this call shows no loading or error state; result runs on Main
        // only after success.
        val response = safeApiCall(null) { backpackListSafeApiCall() }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            withContext(Dispatchers.Main) { backpackListResultLambda(result) }
        }
    }

    override suspend fun liveUIPause(liveId: String, userType: Int, timestamp: Long) {
        // Pause and resume reports ignore the response.
        safeApiCall(null) { liveUIPauseSafeCall(liveId, userType, timestamp) }
    }

    override suspend fun liveUIResume(liveId: String, userType: Int, timestamp: Long) {
        safeApiCall(null) { liveUIResumeSafeCall(liveId, userType, timestamp) }
    }

    override suspend fun liveEndDetail(
        liveId: String,
        liveData: MutableLiveData<LiveEndDetailData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { liveEndDetailSafeApiCall(liveId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun liveLeave(
        userId: String,
        roomId: String,
        source: Int?,
        duration: Long?,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { liveLeaveSafeApiCall(userId, roomId, source, duration) }
        if (response != null && response.resultOk()) liveData.postValue(roomId)
    }

    override suspend fun liveMute(
        liveId: String, type: Int,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        safeApiCall(remoteEventEmitter) { liveMuteSafeApiCall(liveId, type) }
    }

    override suspend fun liveSettingUpdate(
        liveId: String,
        liveDiamondsPublic: Int?,
        extensionSwitch: Int?,
        title: String?,
        result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            liveSettingUpdateSafeCall(liveId, liveDiamondsPublic, extensionSwitch, title)
        }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { runLiveSettingUpdateResult(result) }
        }
    }

    override suspend fun liveHostMute(
        liveId: String, targetUserId: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { liveHostMuteSafeApiCall(liveId, targetUserId) }
        if (response != null && response.resultOk()) liveData.postValue(targetUserId)
    }

    override suspend fun removeLiveUser(
        roomId: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { removeLiveUserCall(roomId, userId) }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { removeLiveUserOnSuccess(onSuccess) }
        }
    }

    override suspend fun liveShared(roomId: String, remoteEventEmitter: RemoteEventEmitter) {
        safeApiCall(remoteEventEmitter) { liveSharedSafeCall(roomId) }
    }

    override suspend fun agreeLiveWith(
        liveId: String, inviteData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { agreeLiveWithSafeApiCall(liveId) }
        if (response != null && response.resultOk()) inviteData.postValue(liveId)
    }

    override suspend fun declineLiveWith(
        liveId: String, inviteData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { declineLiveWithSafeApiCall(liveId) }
        if (response != null && response.resultOk()) inviteData.postValue(liveId)
    }

    override suspend fun hangUpLiveWith(
        liveId: String, targetUserId: String, inviteData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { hangUpLiveWithCall(liveId, targetUserId) }
        if (response != null && response.resultOk()) inviteData.postValue(targetUserId)
    }

    override suspend fun goLiveWith(
        userId: String, roomId: String, inviteData: MutableLiveData<LiveWithInviteEvent>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { goLiveWithSafe(userId, roomId) }
        if (response != null && response.resultOk()) inviteData.postValue(response.data)
    }

    override suspend fun cancelLiveWith(
        liveId: String, inviteData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { cancelLiveWithSafeApiCall(liveId) }
        if (response != null && response.resultOk()) inviteData.postValue(liveId)
    }

    override suspend fun handsDownLive(
        roomId: String, liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { handsDownLiveSafe(roomId) }
        if (response != null && response.resultOk()) liveData.postValue(roomId)
    }

    override suspend fun raiseHandLive(
        roomId: String, liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { raiseHandLiveSafeApiCall(roomId) }
        if (response != null && response.resultOk()) liveData.postValue(roomId)
    }

    override suspend fun likeLive(conId: String, count: Int, uuid: String, liveId: String, remoteEventEmitter: RemoteEventEmitter) {
        safeApiCall(remoteEventEmitter) { likeLiveSafeApiCall(conId, count, uuid, liveId) }
    }

    override suspend fun fetchLiveInfo(
        userId: String, liveData: MutableLiveData<SimpleLiveInfoData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { fetchLiveInfoSafeApiCall(userId) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    /** Sends a report to the URL the init data names for it; nothing is sent without one. */
    override suspend fun liveCommonReport(map: Map<String, String?>, remoteEventEmitter: RemoteEventEmitter?) {
        // A query map may hold no null value, so fields without a value are left out.
        safeApiCall(remoteEventEmitter) { liveCommonReportSafeApiCall(map.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()) }
    }

    override suspend fun memberRole(roomId: String, userId: String, remoteEventEmitter: RemoteEventEmitter): Role? {
        val response = safeApiCall(remoteEventEmitter) { memberRoleApiCall(roomId, userId) }
        return if (response != null && response.resultOk()) response.data else null
    }

    // ---------------------------------------------------------------- gifts, coins and payments

    override suspend fun getAccountBalance(
        activityName: String,
        liveData: MutableLiveData<AccountBalanceData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { accountBalanceSafeApiCall(activityName) }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun checkRechargeBonus(
        liveData: MutableLiveData<CheckRechargeBonusData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { checkRechargeBonusCall() }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun negativeCoinRechargeClicked(remoteEventEmitter: RemoteEventEmitter): Boolean {
        val response = safeApiCall(remoteEventEmitter) { negativeCoinRechargeClickedSafeApiCall() }
        // True only for an ok response; failures and refusals both give false.
        return response != null && response.resultOk()
    }

    override suspend fun cardList(
        data: MutableLiveData<PaymentInfo>,
        amount: Float?,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { cardListSafeApiCall(amount) }
        if (response != null && response.resultOk()) data.postValue(response.data)
    }

    override suspend fun cardList(
        result: (PaymentInfo) -> Unit,
        amount: Float?,
        remoteEventEmitter: RemoteEventEmitter,
    ) {
        val response = safeApiCall(remoteEventEmitter) { cardListSafeApiCallAlt(amount) }
        if (response != null && response.resultOk()) {
            // deliverCardList gets a wrapper that ignores a null PaymentInfo, so result only ever
            // receives a non-null value.
            withContext(Dispatchers.Main) { deliverCardList({ info -> info?.let(result) }, response) }
        }
    }

    override suspend fun getMyLevel(
        targetUserId: String,
        liveData: MutableLiveData<MyLevelData>,
        result: (MyLevelData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { requestMyLevel(targetUserId) }
        if (response != null && response.resultOk()) {
            liveData.postValue(response.data)
            withContext(Dispatchers.Main) { notifyMyLevel(result, response) }
        }
    }

    override suspend fun productBonus(
        productId: String?,
        isFirstRecharge: Int?,
        activityName: String?,
        liveData: MutableLiveData<RechargeBonusData>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { productBonusSafeApiCall(productId ?: "", isFirstRecharge, activityName ?: "") }
        if (response != null && response.resultOk()) liveData.postValue(response.data)
    }

    override suspend fun bonusMaybeLatered(
        type: Int,
        orderId: String?,
        responseCode: Int?,
        liveData: MutableLiveData<Any>?,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { bonusMaybeLateredSafeApiCall(type, orderId, responseCode) }
        if (response != null && response.resultOk()) liveData?.postValue(type)
    }

    override suspend fun getGiftSets(
        data: MutableLiveData<GiftSetsResponse>?,
        result: ((GiftSetsResponse) -> Unit)?, remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) { getGiftSetsCall() }
        if (response != null && response.resultOk()) {
            data?.postValue(response.data)
            // As with the card list, the wrapper passes only a non-null gift set to result, and a
            // null result callback is skipped.
            withContext(Dispatchers.Main) { giftSetsUpdate({ sets -> sets?.let { result?.invoke(it) } }, response) }
        }
    }

    /** Stores the user's frequently sent gifts for the gift panel. */
    override suspend fun getCommonGifts(remoteEventEmitter: RemoteEventEmitter) {
        val response = safeApiCall(remoteEventEmitter) { commonGiftsRequest() }
        if (response != null && response.resultOk()) {
            // When SESSION.USP is null, the safe call skips the save.
            SESSION.USP?.commonGiftsJson = GsonSingleton.gson.toJson(
                response.data.gifts, LocalCommonGiftsTypeToken().type
            )
        }
    }

    override suspend fun showBonusTips(
        source: Int, liveData: MutableLiveData<Pair<BonusTipsData, Int>>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { showBonusTipsRequest() }
        if (response != null && response.resultOk()) liveData.postValue(Pair(response.data, source))
    }

    /** The card payment URLs come from the init data (apips.cardr), URL-safe Base64 encoded. */
    private fun cardsRechargeUrl(): String? {
        // Returns null both when no init data or value is set and, through the catch below, when
        // the value is not valid URL-safe Base64.
        val encoded = VenusApp.appInstance.appInitData.value?.apips?.cardr ?: return null
        return try {
            String(android.util.Base64.decode(encoded, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP))
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun cardsRechargeBefore(
        productId: String,
        conId: String?,
        isFirstRecharge: Int?,
        giftId: String?,
        activityName: String?,
        source: Int,
        rfSource: String?,
        liveData: MutableLiveData<RechargeResult>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        // Without a decodable URL, no request is sent and nothing is posted.
        val url = cardsRechargeUrl() ?: return
        val response = safeApiCall(remoteEventEmitter) {
            cardsRechargeBeforeSafeApiCall(url, productId, conId, isFirstRecharge, giftId, activityName, source, rfSource)
        }
        // Posted only when the response carries data.
        if (response != null && response.resultOk()) response.data?.let { liveData.postValue(it) }
    }

    override suspend fun cardsRechargeAfter(
        paymentIntentId: String?,
        conId: String?,
        isFirstRecharge: Int?,
        giftId: String?,
        activityName: String?,
        source: Int,
        rfSource: String?,
        remoteEventEmitter: RemoteEventEmitter
    ): RechargeResult? {
        // Same URL rule as cardsRechargeBefore; any failure returns null.
        val url = cardsRechargeUrl() ?: return null
        val response = safeApiCall(remoteEventEmitter) {
            cardsRechargeAfterSafeApiCall(url, paymentIntentId, conId, isFirstRecharge, giftId, activityName, source, rfSource)
        }
        return if (response != null && response.resultOk()) response.data else null
    }

    override suspend fun livePackages(
        refer: Int,
        isFirstRecharge: Int?,
        activityName: String?,
        rfSource: String?,
        result: (List<LivePackageData>, LivePackageExt) -> Unit,
        remoteEventEmitter: RemoteEventEmitter?
    ) {
        val response = safeApiCall(remoteEventEmitter) {
            // A null activityName or rfSource is sent as "".
            livePackagesSafeApiCall(refer, isFirstRecharge, activityName ?: "", rfSource ?: "")
        }
        if (response != null && response.resultOk()) {
            withContext(Dispatchers.Main) { deliverLivePackages(result, response) }
        }
    }

    override suspend fun setDefaultPaymentMethod(
        paymentKeyId: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    ) {
        val response = safeApiCall(remoteEventEmitter) { setDefaultPaymentMethodRequest(paymentKeyId) }
        if (response != null && response.resultOk()) liveData.postValue(paymentKeyId)
    }

    // ---------------------------------------------------------------- local media

    override suspend fun getAllLocalVideos(context: Context): MutableList<Material> =
        queryLocalMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)

    override suspend fun getAllLocalPhotos(context: Context): MutableList<Material> =
        queryLocalMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false)

    /** The device's photos or videos, newest first. */
    private suspend fun queryLocalMedia(context: Context, collection: Uri, isVideo: Boolean): MutableList<Material> =
        withContext(Dispatchers.IO) {
            val list = mutableListOf<Material>()
            // Only videos have a duration column, so photo queries keep the first three columns.
            // copyOf(3) yields Array<String?>, and requireNoNulls turns it back into
            // Array<String>.
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DURATION
            ).let { if (isVideo) it else it.copyOf(3).requireNoNulls() }
            try {
                // Columns are read by their position in projection: 0 id, 1 data, 2 date added, 3
                // duration.
                context.contentResolver.query(
                    collection, projection, null, null, "${MediaStore.MediaColumns.DATE_ADDED} DESC"
                )?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // The content URI is rebuilt from the row id: id 42 in the video
                        // collection becomes that collection's URI with /42 appended.
                        val id = cursor.getLong(0)
                        list.add(
                            Material(
                                uri = ContentUris.withAppendedId(collection, id),
                                path = cursor.getString(1) ?: "",
                                addedTime = cursor.getLong(2),
                                duration = if (isVideo) cursor.getLong(3) else 0L,
                                isVideo = isVideo
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A failing query, such as one denied for lack of permission, is printed, and the
                // rows read so far are returned.
                e.printStackTrace()
            }
            list
        }
}
