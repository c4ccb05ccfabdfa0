/*
 * Declares the set of suspendable operations the app calls for login, messaging, live rooms,
 * gifts, groups, events, friends, payments, uploads and user settings. Most methods return Unit.
 * Their results go back through the caller's MutableLiveData or a lambda passed in, so the caller
 * observes or waits on those rather than on a return value. Nearly every method also takes a
 * RemoteEventEmitter, which is nullable on some of them, so those callers may pass none. The four
 * paging methods return PagingSource.LoadResult values. A few others return data directly:
 * preSign, getAllLocalVideos, getAllLocalPhotos, negativeCoinRechargeClicked, cardsRechargeAfter
 * and memberRole.
 */
package com.taldazo.venus.api

import android.content.Context
import android.graphics.Bitmap

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource

import com.taldazo.venus.app.ui.Material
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

/**
 * Only calibrationTime is a plain function; every other member is suspend and must be called from
 * a coroutine. Default argument values declared here carry over to implementations, because Kotlin
 * overrides inherit defaults and may not restate them.
 */
interface IRemoteRequest {
    /**
     * Plain function with no parameters and no result, so it can be called from non-coroutine
     * code.
     */
    fun calibrationTime()
    /**
     * Coordinates go in as raw doubles, and the signature returns nothing for the caller to
     * observe.
     */
    suspend fun updateLocation(lat: Double, lon: Double)
    /**
     * Takes two MutableLiveData of the same AppInitData type, so the types alone don't tell which
     * one a given result lands in; observe each separately. The emitter is nullable here.
     */
    suspend fun init(
        type: Int,
        openSource: Int?,
        rp: String?,
        liveData: MutableLiveData<AppInitData>,
        rebaseliveData: MutableLiveData<AppInitData>,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * Each of these three fetches takes one CacheConfig.Cache entry and returns Unit, so any
     * result stays inside the implementation.
     */
    suspend fun fetchCountryCode(countryCode: CacheConfig.Cache)
    suspend fun fetchStringTemplate(stringCache: CacheConfig.Cache)
    suspend fun fetchLevelIcons(levelIcons: CacheConfig.Cache)
    /**
     * Only phone and passcode are required. The profile fields are nullable so the same call can
     * carry optional registration details. The LoginData outcome is posted to liveData.
     */
    suspend fun loginPhone(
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
    )

    /**
     * Has no LiveData or callback, so the outcome can only reach callers through the emitter or
     * other side effects.
     */
    suspend fun loginWeb(qrToken: String, remoteEventEmitter: RemoteEventEmitter)

    /**
     * Both captcha tokens are nullable, so a caller may send either, both or neither. The response
     * arrives as CommonResponse<Any> on liveData.
     */
    suspend fun sendPhonePasscode(
        phone: String,
        source: String,
        dialCode: String,
        rfSource: String?,
        reCAPTCHAToken: String?,
        hCaptchaToken: String?,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Takes no emitter and returns nothing, so a failure gives the caller no signal.
     */
    suspend fun humanCaptchaReport(
        uuid: String,
        action: String,
        token: String
    )

    /**
     * Same parameter shape as chatDelete. isUpdateToDB decides, per call, whether the local
     * database copy of messageEntity is touched.
     */
    suspend fun chatRecall(
        messageEntity: MessageEntity,
        isUpdateToDB: Boolean,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * Mirrors chatRecall, so the same LiveData<Any> observer pattern fits both.
     */
    suspend fun chatDelete(
        messageEntity: MessageEntity,
        isUpdateToDB: Boolean,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * liveId is nullable, so the same call serves messages sent inside and outside a live room.
     */
    suspend fun sendDm(
        conversationType: Int,
        liveId: String?,
        messageEntity: MessageEntity,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * onProgressChanged receives an Int per progress update. The emitter defaults to null, so
     * callers can omit it.
     */
    suspend fun downloadVideo(
        url: String,
        uuid: String,
        conId: String,
        liveId: String,
        onProgressChanged: (Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter? = null
    )

    /**
     * Unlike downloadVideo, it has no progress callback and no emitter.
     */
    suspend fun downloadImage(
        url: String,
        uuid: String,
        conId: String,
        liveId: String,
    )

    /**
     * Input and output share the CallDeductData type, so the posted value can be the same object
     * handed in.
     */
    suspend fun cacheImage(data: CallDeductData, liveData: MutableLiveData<CallDeductData>)
    suspend fun fetchPendingDeeplink(remoteEventEmitter: RemoteEventEmitter?)
    /**
     * The device data goes as one String, and the emitter defaults to null.
     */
    suspend fun reportDeviceData(deviceData: String, remoteEventEmitter: RemoteEventEmitter? = null)
    /**
     * fields is a map of string pairs, so the request's shape is set by the caller's keys.
     */
    suspend fun registerPushToken(fields: Map<String, String>, remoteEventEmitter: RemoteEventEmitter?)
    /**
     * No emitter parameter, so this report has no error path to the caller.
     */
    suspend fun reportDeeplinkHandled(pendingDeeplinkData: PendingDeeplinkData, firstOpen: Boolean)
    /**
     * Carries both a message time token and a reaction timestamp, plus pullUUID, for one
     * conversation.
     */
    suspend fun reportConversationLastRead(
        timeToken: Long,
        pullUUID: String,
        reactionLastTS: Long,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * A narrower read report: just the conversation id and one time token.
     */
    suspend fun reportConversationHaveRead(
        conversationId: String,
        timeToken: Long,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * Same inputs as cacheGift, so a caller caching both the audio and the gift asset passes the
     * same LiveGiftData twice.
     */
    suspend fun cacheAudio(liveGiftDetail: LiveGiftData, remoteEventEmitter: RemoteEventEmitter)
    suspend fun cacheGift(
        liveGiftDetail: LiveGiftData,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * Takes only the message, so no progress or error signal is exposed.
     */
    suspend fun cacheVideo(messageEntity: MessageEntity)
    /**
     * As with init, two LiveData of one type (ShowSettingsData) are supplied, and the emitter may
     * be null.
     */
    suspend fun initShowSettings(
        liveData: MutableLiveData<ShowSettingsData>,
        newLiveData: MutableLiveData<ShowSettingsData>,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * Posts the current user's UserData to liveData, and requires an emitter.
     */
    suspend fun getMe(
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The emitter is nullable here, unlike in most live-room calls.
     */
    suspend fun getLiveToken(
        liveId: String,
        liveData: MutableLiveData<TokenInfo>,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * divideLiveIncome and extensionSwitch are required Ints, while title, ticketGiftId and
     * eventId may be null.
     */
    suspend fun createLive(
        title: String?,
        conversationId: String,
        ticketGiftId: String?,
        eventId: String?,
        divideLiveIncome: Int,
        extensionSwitch: Int,
        liveDataInfo: MutableLiveData<LiveDataInfo>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Keyed by conversation id, while closeLive below is keyed by roomId.
     */
    suspend fun initLive(
        conId: String,
        liveResultInfo: MutableLiveData<LiveInitInfo>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The result type, LiveResultInfo, differs from the LiveInitInfo that initLive posts.
     */
    suspend fun closeLive(
        roomId: String,
        liveResultInfo: MutableLiveData<LiveResultInfo>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * This uses the same LiveData type as liveJoin, Pair<LiveStateInfo?, JoinLiveError?>. One
     * observer can serve both the state check and the join.
     */
    suspend fun getLiveState(
        roomId: String,
        liveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Returns a PagingSource.LoadResult keyed by Int page, so a PagingSource.load can return it as
     * is. onLimitChange hands back an Int page size for the caller to use in later loads.
     */
    suspend fun liveWithViewerPagingList(
        roomId: String,
        page: Int,
        limit: Int,
        onLimitChange: (Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, LiveViewerData>

    /**
     * Cursor-style paging: startId replaces the page number, and onStartIdChange returns the next
     * start id alongside the onLimitChange limit.
     */
    suspend fun missionGiftPagingList(
        liveId: String,
        startId: Int,
        limit: Int,
        onLimitChange: (Int) -> Unit,
        onStartIdChange: (Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, MissionGiftReceivedData>

    /**
     * Besides the page, it pushes an unlocked count as an Int and an online count as a String into
     * two extra LiveData, so the list and the counters update separately.
     */
    suspend fun liveViewerPagingList(
        roomId: String, page: Int, limit: Int,
        onLimitChange: (Int) -> Unit,
        unlockedNumberLiveData: MutableLiveData<Int>,
        onlineNumberLiveData: MutableLiveData<String>,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, LiveViewerData>

    /**
     * Same shape as liveViewerPagingList, so callers can switch between them without changing
     * their observers.
     */
    suspend fun liveViewerHostPagingList(
        roomId: String, page: Int, limit: Int,
        onLimitChange: (Int) -> Unit,
        unlockedNumberLiveData: MutableLiveData<Int>, onlineNumberLiveData: MutableLiveData<String>,
        remoteEventEmitter: RemoteEventEmitter
    ): PagingSource.LoadResult<Int, LiveViewerData>

    /**
     * Posts a Pair of the LiveSendGiftResponse and a String. useBackpack and pageFlips are plain
     * Ints.
     */
    suspend fun liveSendGift(
        uuid: String,
        conversationId: String,
        gift: LiveGiftData,
        liveId: String,
        source: Int,
        useBackpack: Int,
        pageFlips: Int,
        data: MutableLiveData<Pair<LiveSendGiftResponse, String>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Uses the same Pair<LiveSendGiftResponse, String> LiveData type as liveSendGift, so one
     * observer can serve both.
     */
    suspend fun joinBySendGift(
        conversationId: String,
        giftId: String,
        uuid: String,
        source: Int,
        useBackpack: Int,
        inviteCode: String,
        liveData: MutableLiveData<Pair<LiveSendGiftResponse, String>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Has no emitter. The result lambda carries no data, so the backpack itself is read from
     * liveData.
     */
    suspend fun getBackpackList(
        liveData: MutableLiveData<GiftBackpackListData>,
        result: () -> Unit
    )

    /**
     * Pause and resume take the same liveId, userType and caller-supplied timestamp. The
     * signatures don't ensure they are paired.
     */
    suspend fun liveUIPause(liveId: String,userType: Int,timestamp: Long)

    suspend fun liveUIResume(liveId: String,userType: Int,timestamp: Long)

    /**
     * Posts the summary for one liveId as LiveEndDetailData.
     */
    suspend fun liveEndDetail(
        liveId: String,
        liveData: MutableLiveData<LiveEndDetailData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * source and duration are nullable, so a leave can be sent without them.
     */
    suspend fun liveLeave(
        userId: String,
        roomId: String,
        source: Int?,
        duration: Long?,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * type is a plain Int, and no result channel is declared apart from the emitter.
     */
    suspend fun liveMute(
        liveId: String, type: Int,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * liveDiamondsPublic and extensionSwitch and title may be null (left unchanged). Completion is
     * signalled through result.
     */
    suspend fun liveSettingUpdate(
        liveId: String,
        liveDiamondsPublic: Int?,
        extensionSwitch: Int?,
        title: String?,
        result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Targets another user in the room, and the outcome goes to liveData as Any.
     */
    suspend fun liveHostMute(
        liveId: String, targetUserId: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Success is signalled only through onSuccess; no data is returned.
     */
    suspend fun removeLiveUser(
        roomId: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * addType defaults to 1 but sits before parameters with no default. A call that skips it must
     * pass the later arguments by name.
     */
    suspend fun addFriend(
        userId: String, remark: String, addType: Int = 1,
        remoteEventEmitter: RemoteEventEmitter, data: MutableLiveData<Any>,
        conId: String
    )

    /**
     * Paged by a numeric offset instead of the isRefresh/Meta pattern used by getFriendList.
     */
    suspend fun getFriendRequestsList(
        offset: Int,
        liveData: MutableLiveData<List<FriendInfo>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun removeFriend(
        userId: String,
        data: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Reject and accept share one shape, and each reports through both liveData and onSuccess.
     */
    suspend fun friendRequestReject(
        id: String,
        liveData: MutableLiveData<Any>,
        onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun friendRequestAccept(
        id: String,
        liveData: MutableLiveData<Any>,
        onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts AppInterceptData to liveData.
     */
    suspend fun appInterceptCheck(
        liveData: MutableLiveData<AppInterceptData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Username, full name and birthday checks share one shape and one response type,
     * CommonResponse<Any>.
     */
    suspend fun checkUsernameAvailability(
        username: String,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun checkFullNameAvailability(
        fullName: String,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun checkBirthday(
        birthday: String,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Fields are passed as a string map, so the set of updated fields depends on the keys given.
     * The updated UserData is posted back.
     */
    suspend fun updateMyProfile(
        params: Map<String, String>,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The only upload-related member that returns its result directly. A null PresignData means no
     * signing data was produced.
     */
    suspend fun preSign(fileName: String, signType: String,remoteEventEmitter: RemoteEventEmitter): PresignData?
    suspend fun uploadDMImage(
        path: String,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter,
        onSuccess: (String) -> Unit
    )

    /**
     * onSuccess is the last parameter, so a trailing lambda works. The String it receives is the
     * upload result.
     */
    suspend fun uploadDMVideo(
        path: String,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter,
        onSuccess: (String) -> Unit
    )

    /**
     * Same shape as uploadDMVideo, for a voice file path.
     */
    suspend fun uploadDMVoice(
        path: String,
        conId: String,
        remoteEventEmitter: RemoteEventEmitter,
        onSuccess: (String) -> Unit
    )

    /**
     * The callback parameter is spelled onSucess, so named arguments must use that spelling. There
     * is no error callback, unlike uploadVideo.
     */
    suspend fun uploadImage(
        path: String,
        fileName: String,
        signType: String,
        onSucess: (String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Adds onError, which receives the Exception and a String. It is the same shape as
     * uploadMultimedia.
     */
    suspend fun uploadVideo(
        path: String,
        fileName: String,
        signType: String,
        onSuccess: (String) -> Unit,
        onError: (Exception, String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Same parameters as uploadVideo, so either can be swapped in with the same callbacks.
     */
    suspend fun uploadMultimedia(
        path: String,
        fileName: String,
        signType: String,
        onSuccess: (String) -> Unit,
        onError: (Exception, String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts the full updated UserData, whereas the register variant posts only a String.
     */
    suspend fun uploadPortrait(
        path: String,
        fileName: String,
        resultData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts a single String to resultData, since there is no full user record yet at that point.
     */
    suspend fun uploadPortraitInRegister(
        path: String,
        fileName: String,
        resultData: MutableLiveData<String>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Overload that uploads an in-memory Bitmap instead of a file path, with no fileName or
     * signType.
     */
    suspend fun uploadImage(
        bitmap: Bitmap,
        onSucess: (String) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * pauseType may be null, while state is required.
     */
    suspend fun updateNotification(
        pauseType: Int?,
        state: Int,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Overload that takes a ConversationsEntity and posts the response to liveData.
     */
    suspend fun fetchConversation(
        conversationsEntity: ConversationsEntity,
        liveData: MutableLiveData<ConversationResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Overload keyed by id, with a nullable emitter and no LiveData. pendingNotifcationMessages
     * defaults to null.
     */
    suspend fun fetchConversation(
        conversationId: String,
        remoteEventEmitter: RemoteEventEmitter?,
        pendingNotifcationMessages: List<MessageEntity>? = null
    )

    /**
     * Group variant, with the same response type as the entity-based fetchConversation.
     */
    suspend fun fetchGroupConversation(
        conversationId: String,
        liveData: MutableLiveData<ConversationResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Same fields as createEvent, except that it targets an existing eventId instead of a conId.
     */
    suspend fun updateEvent(
        eventId: String,
        eventTS: Long,
        name: String,
        description: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun createEvent(
        conId: String,
        eventTS: Long,
        name: String,
        description: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Takes only the event id and reports through LiveData<Any>.
     */
    suspend fun cancelEvent(
        eventId: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The parameter named liveData is a no-argument lambda, not a LiveData; it is simply invoked
     * on completion.
     */
    suspend fun setEventInterest(
        eventId: String,
        isInterest: Int,
        liveData: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts EventDetailData for the given eventId.
     */
    suspend fun getEventDetail(
        eventId: String,
        liveData: MutableLiveData<EventDetailData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Delete and leave share one shape: an id, and LiveData<Any> for the outcome.
     */
    suspend fun deleteGroup(
        id: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun leaveGroup(
        id: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The list and its Meta go to separate LiveData. isRefresh comes first here, unlike in
     * getGroupRequestList.
     */
    suspend fun getGroupMemberList(
        isRefresh: Boolean, id: String, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupMember>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Basic group info, with a separate Ext call below for the extended record.
     */
    suspend fun getGroupDetailInfo(
        id: String, liveData: MutableLiveData<GroupDetailInfo>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun getGroupDetailInfoExt(
        id: String,
        liveData: MutableLiveData<GroupDetailInfoExt>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * isRefresh follows liveData here, so positional callers must mind the order.
     */
    suspend fun getGroupRequestList(
        id: String, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupRequest>>, isRefresh: Boolean,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts InviteRelationshipData for the conversation id.
     */
    suspend fun getConversationFriends(
        id: String, liveData: MutableLiveData<InviteRelationshipData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * All target ids travel in one String, not a list.
     */
    suspend fun inviteFriendsJoinGroup(
        id: String, targetUserIds: String, result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Member search and mention search share one shape. The first takes a group id, the second a
     * conId.
     */
    suspend fun searchGroupMember(
        id: String, keyword: String, isRefresh: Boolean, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupMember>>, remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun mentionSearch(
        conId: String, keyword: String, isRefresh: Boolean, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupMember>>, remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * name and permission are required, and the other group fields may be null. The created
     * conversation is posted as ConversationResponseData.
     */
    suspend fun initGroupConversation(
        name: String, portrait: String?, announcement: String?, permission: Int, ids: String?,
        category: Int?,
        isSensitive: Int?,
        liveData: MutableLiveData<ConversationResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Success only triggers onSuccess. No failure lambda is declared.
     */
    suspend fun saveImageOrVideoCheck(
        id: String, type: Int,
        onSuccess: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Takes no emitter and returns nothing; all five arguments are required.
     */
    suspend fun screenshot(conId: String, type: Int, source: Int, success: Int, liveId: String)

    /**
     * Posts the group's GroupSettingData.
     */
    suspend fun getGroupSetting(
        conId: String, liveData: MutableLiveData<GroupSettingData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The edited fields are nullable, so a null field is presumably left alone, and the refreshed
     * GroupDetailInfoExt is posted.
     */
    suspend fun editGroupInfo(
        conId: String, groupName: String?, portrait: String?,
        announcement: String?, mute: Int?, liveData: MutableLiveData<GroupDetailInfoExt>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The emitter is nullable, so reports can be sent without one.
     */
    suspend fun rateReport(guideId: String, action: Int, triggerType: Int, userId: String, remoteEventEmitter: RemoteEventEmitter?)

    suspend fun liveShared(roomId: String, remoteEventEmitter: RemoteEventEmitter)

    /**
     * Unpins by id. The matching setPinMessage sits further down.
     */
    suspend fun cancelPinMessage(
        id: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Like getLiveState, a nullable-data/nullable-error Pair carries success or a GroupInviteError
     * on one LiveData. confirmSensitive may be null.
     */
    suspend fun acceptGroupConversationInvite(
        inviteCode: String,
        confirmSensitive: Int?,
        liveData: MutableLiveData<Pair<GroupConversationInviteResponseData?, GroupInviteError?>>,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * Looks up an invite by code, with the same response type as
     * createGroupConversationInviteLink.
     */
    suspend fun getInviteInfo(
        inviteCode: String,
        liveData: MutableLiveData<GroupConversationInviteResponseData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Gives separate muted and unMuted callbacks plus muteData, so callers can react either way
     * from one call.
     */
    suspend fun muteOrUnmute(
        conversationId: String, mute: Int, muted: () -> Unit,
        unMuted: () -> Unit, muteData: MutableLiveData<Int>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Pin and unpin signal only through a no-data result lambda.
     */
    suspend fun conversationPin(
        conversationId: String, result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun conversationUnpin(
        conversationId: String, result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * state is the requested Int flag.
     */
    suspend fun conversationDisableSend(
        conId: String, state: Int, liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Agree, decline, hang-up and cancelLiveWith all report through LiveData<Any>.
     */
    suspend fun agreeLiveWith(liveId: String, inviteData: MutableLiveData<Any>,
                              remoteEventEmitter: RemoteEventEmitter)

    suspend fun declineLiveWith(liveId: String, inviteData: MutableLiveData<Any>,
                                remoteEventEmitter: RemoteEventEmitter)

    suspend fun hangUpLiveWith(liveId: String, targetUserId: String,inviteData: MutableLiveData<Any>,
                              remoteEventEmitter: RemoteEventEmitter)

    /**
     * Unlike its siblings, it posts a typed LiveWithInviteEvent.
     */
    suspend fun goLiveWith(userId: String, roomId: String, inviteData: MutableLiveData<LiveWithInviteEvent>,
                           remoteEventEmitter: RemoteEventEmitter)

    /**
     * Success only triggers onSuccess.
     */
    suspend fun removeGroupMember(
        id: String, userId: String,
        onSuccess: () -> Unit, remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts a bare LiveSendGiftResponse, not the Pair used by liveSendGift.
     */
    suspend fun sendLiveTicket(
        conId: String,
        giftId: String,
        uuid: String,
        liveId: String,
        useBackpack: Int,
        liveData: MutableLiveData<LiveSendGiftResponse>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * location is a Boolean toggle, and the response is CommonResponse<Any>.
     */
    suspend fun setPrivacySettings(
        location: Boolean, liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Three Int permission levels are sent together, so all three must be supplied on each call.
     */
    suspend fun setMessagePrivacySettings(
        whoSendMessages: Int, whoSendPicVideo: Int, whoSendVoiceClips: Int, liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * activityName is required and scopes the balance request.
     */
    suspend fun getAccountBalance(
        activityName: String,
        liveData: MutableLiveData<AccountBalanceData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Returns the list directly and needs a Context, with no emitter.
     */
    suspend fun getAllLocalVideos(context: Context): MutableList<Material>
    /**
     * Same contract as getAllLocalVideos, for photos.
     */
    suspend fun getAllLocalPhotos(context: Context): MutableList<Material>
    /**
     * Posts CheckRechargeBonusData.
     */
    suspend fun checkRechargeBonus(
        liveData: MutableLiveData<CheckRechargeBonusData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Returns a Boolean outcome directly instead of through LiveData.
     */
    suspend fun negativeCoinRechargeClicked(remoteEventEmitter: RemoteEventEmitter): Boolean
    /**
     * LiveData overload. amount is nullable, so card lists can be fetched without an amount.
     */
    suspend fun cardList(
        data: MutableLiveData<PaymentInfo>,
        amount: Float?,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Callback overload with the same inputs. The PaymentInfo goes to result instead of LiveData.
     */
    suspend fun cardList(
        result: (PaymentInfo) -> Unit,
        amount: Float?,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * Delivers MyLevelData both to liveData and to result, so either observer style works.
     */
    suspend fun getMyLevel(
        targetUserId: String,
        liveData: MutableLiveData<MyLevelData>,
        result: (MyLevelData) -> Unit
        ,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Product, first-recharge flag and activity name are all nullable.
     */
    suspend fun productBonus(
        productId: String?,
        isFirstRecharge: Int?,
        activityName: String?,
        liveData: MutableLiveData<RechargeBonusData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts OtherWebsiteData.
     */
    suspend fun getOtherWebsite(
        liveData: MutableLiveData<OtherWebsiteData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts ShareTemplate.
     */
    suspend fun getShareTemplate(
        liveData: MutableLiveData<ShareTemplate>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts UserBindingData to bindingData.
     */
    suspend fun getUserBindingInfo(
        bindingData: MutableLiveData<UserBindingData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * count carries how many likes this call reports.
     */
    suspend fun likeLive(conId: String, count: Int, uuid: String, liveId: String,remoteEventEmitter: RemoteEventEmitter)
    /**
     * Looks up a user's live info by userId.
     */
    suspend fun fetchLiveInfo(
        userId: String, liveData: MutableLiveData<SimpleLiveInfoData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * conId is nullable here, and rfTag defaults to 0.
     */
    suspend fun getUserDetail(
        userId: String,
        conId: String?,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter,
        rfTag: Int = 0
    )

    /**
     * conId is required here. isSupporter is nullable, but its default is -1, so omitting it
     * differs from passing null.
     */
    suspend fun getUserDetailAllowNull(
        userId: String,
        conId: String,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter,
        isSupporter: Int? = -1
    )

    /**
     * liveData is nullable, so callers may skip observing. orderId and responseCode may be null.
     */
    suspend fun bonusMaybeLatered(
        type: Int,
        orderId: String?,
        responseCode: Int?,
        liveData: MutableLiveData<Any>?,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Both outputs are nullable. Since result defaults to null but the emitter after it has no
     * default, the emitter must be named if result is skipped.
     */
    suspend fun getGiftSets(
        data: MutableLiveData<GiftSetsResponse>?,
        result: ((GiftSetsResponse) -> Unit)? = null, remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * Admin calls take conId, and the moderator calls below take id, for the same kind of group
     * target.
     */
    suspend fun makeGroupAdmin(
        conId: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun removeGroupAdmin(
        conId: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Success is reported only through onSuccess.
     */
    suspend fun addGroupModerator(
        id: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun removeGroupModerator(
        id: String, userId: String, onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Looks up by username instead of id, and needs a conId.
     */
    suspend fun getUserDetailByUsername(
        userName: String,
        conId: String,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts ConversationListData.
     */
    suspend fun getConversationList(
        liveData: MutableLiveData<ConversationListData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Paged by isRefresh with a separate Meta LiveData, like the group member list.
     */
    suspend fun getFriendList(
        isRefresh: Boolean, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<FriendInfo>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * shareUserId is required, and the outcome is GroupJoinResult.
     */
    suspend fun joinGroup(
        id: String,
        shareUserId: String,
        liveData: MutableLiveData<GroupJoinResult>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Overload by userId that posts the updated UserData.
     */
    suspend fun block(
        userId: String,
        userData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Counterpart to block by userId.
     */
    suspend fun unblock(
        userId: String, userData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Overloads that take a ConversationsEntity, with no LiveData.
     */
    suspend fun block(conversationsEntity: ConversationsEntity, remoteEventEmitter: RemoteEventEmitter)
    suspend fun unblock(conversationsEntity: ConversationsEntity, remoteEventEmitter: RemoteEventEmitter)
    /**
     * Same shape as updateMyProfile, so the params map decides the fields sent.
     */
    suspend fun fillWebsite(
        params: Map<String, String>,
        liveData: MutableLiveData<UserData>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Has a String syncKey, while syncFriend uses a nullable Long. Neither takes an emitter.
     */
    suspend fun requestBlockUserList(syncKey: String)
    /**
     * Posts the pinned message together with the response as a Pair, so the observer knows which
     * message was pinned.
     */
    suspend fun setPinMessage(
        id: String,
        source: Int,
        message: MessageEntity,
        liveData: MutableLiveData<Pair<MessageEntity, PinMessageResponse>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * rfSource is required here, unlike many other rfSource parameters.
     */
    suspend fun liveFollow(userId: String, roomId: String,rfSource:String, remoteEventEmitter: RemoteEventEmitter)

    /**
     * syncKey may be null.
     */
    suspend fun syncFriend(syncKey: Long?)
    /**
     * uuids is a single String, not a list. The emitter is nullable.
     */
    suspend fun messageReportACK(uuids: String,remoteEventEmitter: RemoteEventEmitter?)
    suspend fun socketReportACK(reportUUID: String,remoteEventEmitter: RemoteEventEmitter?)
    /**
     * rfTag is nullable here but required in unfollowAndRefreshList.
     */
    suspend fun unfollow(userId: String, rfTag: String?,remoteEventEmitter: RemoteEventEmitter)
    /**
     * After unfollowing, the refreshed VidData list is posted to listLiveData.
     */
    suspend fun unfollowAndRefreshList(userId: String, rfTag: String,listLiveData: MutableLiveData<List<VidData>>,
                                       remoteEventEmitter: RemoteEventEmitter)

    /**
     * Takes only the emitter, so results surface elsewhere.
     */
    suspend fun getCommonGifts( remoteEventEmitter: RemoteEventEmitter)
    /**
     * Hands-down and raise-hand share one shape.
     */
    suspend fun handsDownLive(roomId: String, liveData: MutableLiveData<Any>,
                              remoteEventEmitter: RemoteEventEmitter)

    suspend fun raiseHandLive(roomId: String, liveData: MutableLiveData<Any>,
                              remoteEventEmitter : RemoteEventEmitter)
    /**
     * Success is reported only through onSuccess.
     */
    suspend fun removePerformer(
        conversationId: String,
        targetUserId: String,
        onSuccess: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )
    /**
     * validTime and takeRate are required Ints.
     */
    suspend fun makePerformer(
        conversationId: String,
        targetUserId: String,
        validTime: Int,
        takeRate: Int,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )
    /**
     * Map values may be null, so keys with null values are allowed in.
     */
    suspend fun liveCommonReport(map: Map<String, String?>, remoteEventEmitter: RemoteEventEmitter?)

    /**
     * The three invite calls differ only in target: a conversation, a live room or a podcast room.
     */
    suspend fun doInviteUser(conId: String, uId: String, remoteEventEmitter: RemoteEventEmitter)
    suspend fun doInviteUserToLiveRoom(roomId: String, uId: String, remoteEventEmitter: RemoteEventEmitter)
    suspend fun doInviteUserToPodcast(roomId: String, uId: String, remoteEventEmitter: RemoteEventEmitter)

    /**
     * Shares its Pair<LiveStateInfo?, JoinLiveError?> LiveData with getLiveState. password and
     * source are nullable.
     */
    suspend fun liveJoin(
        userId: String,
        liveId: String,
        password: String?,
        source: Int?,
        liveData: MutableLiveData<Pair<LiveStateInfo?, JoinLiveError?>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Returns the Role directly. null means no role was obtained.
     */
    suspend fun memberRole(roomId: String, userId: String, remoteEventEmitter: RemoteEventEmitter): Role?

    suspend fun showBonusTips(
        source: Int, liveData: MutableLiveData<Pair<BonusTipsData, Int>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts RechargeResult. Most of its parameters repeat in cardsRechargeAfter, so the same
     * values can be passed to both.
     */
    suspend fun cardsRechargeBefore(
        productId: String,
        conId: String?,
        isFirstRecharge: Int?,
        giftId: String?,
        activityName: String?,
        source: Int,
        rfSource: String?,
        liveData: MutableLiveData<RechargeResult>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Returns RechargeResult? directly instead of posting it. paymentIntentId may be null.
     */
    suspend fun cardsRechargeAfter(
        paymentIntentId: String?,
        conId: String?,
        isFirstRecharge: Int?,
        giftId: String?,
        activityName: String?,
        source: Int,
        rfSource: String?,
        remoteEventEmitter: RemoteEventEmitter
    ): RechargeResult?

    suspend fun livePackages(
        refer: Int,
        isFirstRecharge: Int?,
        activityName: String?,
        rfSource: String?,
        result: (List<LivePackageData>, LivePackageExt) -> Unit,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * id is nullable while url is required. It shares its LiveData type with getChatWallpaperList.
     */
    suspend fun setChatWallpaper(
        id: Int?,
        url: String,
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Posts the available wallpapers as ChatWallpaperResponse.
     */
    suspend fun getChatWallpaperList(
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * The chosen payment key id is required.
     */
    suspend fun setDefaultPaymentMethod(
        paymentKeyId: String,
        liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * liveData is nullable, and result is always a required lambda.
     */
    suspend fun signout(
        result: () -> Unit, liveData: MutableLiveData<CommonResponse<Any>>?,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * filterNsfwContent is an Int flag.
     */
    suspend fun updateUserGeneralSettings(
        filterNsfwContent: Int, liveData: MutableLiveData<Any>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Same shape as agree and decline.
     */
    suspend fun cancelLiveWith(liveId: String, inviteData: MutableLiveData<Any>,
                               remoteEventEmitter: RemoteEventEmitter)

    /**
     * Posts the resulting ConversationsEntity for the given userId.
     */
    suspend fun initConversation(
        userId: String,
        liveData: MutableLiveData<ConversationsEntity>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Takes an Int choice, while setCommentFilterSpam below takes a Boolean.
     */
    suspend fun setCommentWhoCan(
        whoCanComment: Int,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * phone is required alongside type. The link data is posted to liveDataGroup.
     */
    suspend fun createGroupConversationInviteLink(
        conId: String,
        type: Int,
        phone: String,
        liveDataGroup: MutableLiveData<GroupConversationInviteResponseData>,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * Boolean toggle, with the response as CommonResponse<Any>.
     */
    suspend fun setCommentFilterSpam(
        filterSpam: Boolean,
        liveData: MutableLiveData<CommonResponse<Any>>,
        remoteEventEmitter: RemoteEventEmitter
    )

}
