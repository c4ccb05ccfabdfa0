/*
 * Declares, for Retrofit, the HTTP endpoints the app calls: group and one-to-one conversations,
 * messages, reactions, polls, events and goals, private calls and shows, live rooms with their
 * gifts, wheel, paid entry and extension device reports, payments and recharge bonuses, login,
 * account binding and switching, friends and blocking, and S3 uploads. Retrofit generates the
 * implementation at runtime. It turns each annotated parameter into a query parameter, form field
 * or multipart part and decodes the reply into the declared model. Nearly every method is a
 * suspend function returning CommonResponse or CommonResponseWithExt; downloadFile and
 * uploadResourceToS3 return a raw retrofit2 Response, and iapFailureReport declares no result. The
 * interface holds no state and enforces no order between calls.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.AccountBalanceData
import com.taldazo.venus.model.AccountCheckResponse
import com.taldazo.venus.model.AppInitData
import com.taldazo.venus.model.AppInterceptData
import com.taldazo.venus.model.AppealGuide
import com.taldazo.venus.model.BindingVerifyToken
import com.taldazo.venus.model.BlockUserListData
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.CalibrationTimeData
import com.taldazo.venus.model.CallData
import com.taldazo.venus.model.CallDetailData
import com.taldazo.venus.model.CallSendData
import com.taldazo.venus.model.CallSettingsData
import com.taldazo.venus.model.CallSettingsDataV2
import com.taldazo.venus.model.CallSettingsV2Data
import com.taldazo.venus.model.ChatDetailInfoExt
import com.taldazo.venus.model.ChatWallpaperResponse
import com.taldazo.venus.model.CheckRechargeBonusData
import com.taldazo.venus.model.CommonGiftsData
import com.taldazo.venus.model.ConversationListData
import com.taldazo.venus.model.ConversationResponseData
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagListResponse
import com.taldazo.venus.model.CountryCodeListData
import com.taldazo.venus.model.DmRecallResponseData
import com.taldazo.venus.model.DmResponseData
import com.taldazo.venus.model.EventDetailData
import com.taldazo.venus.model.ExtensionProgressData
import com.taldazo.venus.model.FriendInfo
import com.taldazo.venus.model.GiftBackpackListData
import com.taldazo.venus.model.GiftSetsResponse
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.GroupCategoryListResponse
import com.taldazo.venus.model.GroupConversationInviteResponseData
import com.taldazo.venus.model.GroupDetailInfo
import com.taldazo.venus.model.GroupDetailInfoExt
import com.taldazo.venus.model.GroupJoinResult
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.GroupRequest
import com.taldazo.venus.model.GroupSettingData
import com.taldazo.venus.model.IapSuccessData
import com.taldazo.venus.model.InviteRelationshipData
import com.taldazo.venus.model.LevelData
import com.taldazo.venus.model.LiveActivityList
import com.taldazo.venus.model.LiveCommentHistoryResponse
import com.taldazo.venus.model.LiveDashboardData
import com.taldazo.venus.model.LiveDataInfo
import com.taldazo.venus.model.LiveEndDetailData
import com.taldazo.venus.model.LiveExtensionGiftListData
import com.taldazo.venus.model.LiveInitInfo
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.LivePaidCheckJoin
import com.taldazo.venus.model.LivePluginInitData
import com.taldazo.venus.model.LiveResultInfo
import com.taldazo.venus.model.LiveSendGiftResponse
import com.taldazo.venus.model.LiveStateInfo
import com.taldazo.venus.model.LiveViewerData
import com.taldazo.venus.model.LiveViewerExtData
import com.taldazo.venus.model.LiveWheelSwitchResponse
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.MediaViewerData
import com.taldazo.venus.model.MessageSyncingCheckData
import com.taldazo.venus.model.MessageSyncingStartData
import com.taldazo.venus.model.MissionGiftReceivedData
import com.taldazo.venus.model.MobilePhoneData
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.OtherWebsiteData
import com.taldazo.venus.model.PasscodeToEmailData
import com.taldazo.venus.model.PaymentInfo
import com.taldazo.venus.model.PendingDeeplinkData
import com.taldazo.venus.model.PerformerCheckResponse
import com.taldazo.venus.model.PinMessageResponse
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.PollVoteData
import com.taldazo.venus.model.PresignData
import com.taldazo.venus.model.ReactionListData
import com.taldazo.venus.model.RechargeBonusData
import com.taldazo.venus.model.RechargeResult
import com.taldazo.venus.model.Role
import com.taldazo.venus.model.ShareTemplate
import com.taldazo.venus.model.ShowData
import com.taldazo.venus.model.ShowGroupDescriptionData
import com.taldazo.venus.model.ShowJoinDetailData
import com.taldazo.venus.model.ShowSendData
import com.taldazo.venus.model.ShowSettingsData
import com.taldazo.venus.model.ShowSocketData
import com.taldazo.venus.model.SimpleLiveInfoData
import com.taldazo.venus.model.SingleMemberListResponse
import com.taldazo.venus.model.TokenInfo
import com.taldazo.venus.model.UserBindingData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.VerifyPasscodeEmailData
import com.taldazo.venus.model.VerifyTokenData
import com.taldazo.venus.model.Wheel
import com.taldazo.venus.model.WheelAction
import com.taldazo.venus.model.WheelActionListInfo
import com.taldazo.venus.model.event.LiveWithInviteEvent
import com.taldazo.venus.utils.StringTemplate

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Paths come in two forms. Those without a leading slash, such as api/v1/dm/..., resolve relative
 * to the base URL's path. Those starting with /api/... replace the base URL's whole path and keep
 * only its scheme and host. Both forms reach the same server path only when the base URL ends at
 * the root, so check this before changing the base URL or copying a path between methods. Methods
 * that return a model type rather than Response throw Retrofit's HttpException on a non-2xx
 * status, so HTTP failures reach callers as exceptions, not as values.
 */
interface TaldazoApi {

    //---start--- group---
    @GET("api/v1/dm/conversation/group/info/")
    suspend fun getGroupDetailInfo(
        @Query("id") id: String
    ): CommonResponse<GroupDetailInfo>

    /**
     * Takes the same id as getGroupDetailInfo but reads the detail endpoint and decodes into
     * GroupDetailInfoExt. updateGroupInfo returns this same type, so the result of an update has
     * the shape of what this call returns.
     */
    @GET("api/v1/dm/conversation/group/detail/")
    suspend fun getGroupDetailInfoExt(
        @Query("id") id: String
    ): CommonResponse<GroupDetailInfoExt>

    /**
     * Paged by offset only. No limit is sent, so the server chooses the page size and the caller
     * advances offset itself. getGroupRequestList, by contrast, also sends limit.
     */
    @GET("api/v1/dm/conversation/group/members/")
    suspend fun getGroupMemberList(
        @Query("id") id: String,
        @Query("offset") offset: Int
    ): CommonResponse<List<GroupMember>>

    /**
     * 1V1管理基础信息
     */
    @GET("api/v1/dm/conversation/single/members/")
    suspend fun getSingleMemberList(
        @Query("id") id: String
    ): CommonResponse<SingleMemberListResponse>

    @GET("api/v1/dm/conversation/detail/")
    suspend fun fetchConversation(
        @Query("id") id: String
    ): CommonResponse<ConversationResponseData>

    //联盟聊天基础基础
    @GET("api/v1/dm/conversation/detail/")
    suspend fun fetchGroupConversation(
        @Query("id") id: String?
    ): CommonResponse<ConversationResponseData>

    //1v1基础信息
    @GET("api/v1/dm/conversation/single/detail/")
    suspend fun getChatDetailInfoExt(
        @Query("id") id: String
    ): CommonResponse<ChatDetailInfoExt>

    /**
     * Unlike the member and search lists, this call sends both offset and limit, so the caller,
     * not the server, fixes how many requests come back per page.
     */
    @GET("api/v1/dm/conversation/group/application_list/")
    suspend fun getGroupRequestList(
        @Query("id") id: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): CommonResponse<List<GroupRequest>>

    /**
     * keyword is URL-encoded into the query string by Retrofit, so spaces and non-ASCII text can
     * be passed as typed.
     */
    @GET("api/v1/dm/conversation/group/search/")
    suspend fun searchGroupMemberList(
        @Query("id") id: String,
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int
    ): CommonResponse<List<GroupMember>>

    /**
     * Sends exactly the same request as searchGroupMemberList: same path, same id, keyword and
     * offset parameters, same result type. Only the Kotlin parameter name conId differs. A change
     * to this endpoint's contract has to be made in both methods.
     */
    @GET("api/v1/dm/conversation/group/search/")
    suspend fun mentionSearch(
        @Query("id") conId: String,
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int
    ): CommonResponse<List<GroupMember>>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/update/")
    suspend fun updateGroupInfo(
        @Field("id") id: String?,
        @Field("group_name") groupName: String?,
        @Field("portrait") portrait: String?,
        @Field("announcement") announcement: String?,
        @Field("mute") mute: Int?
    ): CommonResponse<GroupDetailInfoExt>

    /**
     * 联盟聊天-1v1聊天界面-详情和设置 分类接口
     */
    @GET("api/v1/dm/conversation/group/get_group_category_list/")
    suspend fun getGroupCategoryList(
    ): CommonResponse<GroupCategoryListResponse>

    /**
     * Has a leading slash, so the path is taken from the host root rather than from the base URL's
     * path; disable_send below does the same.
     */
    @GET("/api/v1/dm/conversation/group/setting/")
    suspend fun getGroupSetting(
        @Query("id") conId: String
    ): CommonResponse<GroupSettingData>

    /**
     * The Int state is sent unchanged. The result is decoded as Any, so the caller gets no typed
     * payload and can rely only on the CommonResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/api/v1/dm/conversation/group/disable_send/")
    suspend fun conversationDisableSend(
        @Field("id") conId: String, @Field("state") state: Int
    ): CommonResponse<Any>

    /**
     * target_user_ids is a single string, so the caller must join several user ids into one value.
     * category and is_sensitive are left out when null. group_request_approval is a non-null Int
     * and is always sent. Returns ConversationResponseData, the same type fetchConversation and
     * initConversation decode.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/create/")
    suspend fun initGroupConversation(
        @Field("group_name") name: String,
        @Field("portrait") portrait: String?,
        @Field("announcement") announcement: String?,
        @Field("group_request_approval") permission: Int,
        @Field("target_user_ids") ids: String?,
        @Field("category") category: Int?,
        @Field("is_sensitive") isSensitive: Int?
    ): CommonResponse<ConversationResponseData>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/leave/")
    suspend fun leaveGroup(@Field("id") id: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/remove/")
    suspend fun removeGroupMember(@Field("id") id: String, @Field("user_id") userId: String): CommonResponse<Any>

    /**
     * The Kotlin name is deleteGroup, but the call posts to the dissolution endpoint, and the only
     * value sent is the conversation id.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/dissolution/")
    suspend fun deleteGroup(@Field("id") id: String): CommonResponse<Any>

    /**
     * doInviteUser further down posts to this same invite path but names its field user_id instead
     * of target_user_ids. The two methods therefore send differently shaped bodies to one
     * endpoint, and this one carries all ids joined into one string.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/invite/")
    suspend fun inviteFriendsJoinGroup(@Field("id") id: String, @Field("target_user_ids") targetUserIds: String): CommonResponse<Any>

    /**
     * Sends the conversation as id and the user as target_user_id. removeAdmin, addGroupModerator
     * and removeGroupModerator use the same two field names.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/make_admin/")
    suspend fun makeAdmin(@Field("id") conId: String, @Field("target_user_id") targetUserId: String): CommonResponse<Any>

    /**
     * valid_time and take_rate are plain Ints whose units are not fixed by this interface.
     * removePerformer takes only the conversation and target ids.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/make_performer/")
    suspend fun makePerformer(
        @Field("conversation_id") conversationId: String,
        @Field("target_user_id") targetUserId: String,
        @Field("valid_time") validTime: Int,
        @Field("take_rate") takeRate: Int
    ): CommonResponse<Any>

    /**
     * Leading-slash path, resolved from the host root. The result type MyLevelData is also what
     * unlockPaidMedia returns.
     */
    @GET("/api/v1/core/appuser/my_level/")
    suspend fun getMyLevel(@Query("target_user_id") targetUserId: String): CommonResponse<MyLevelData>

    /**
     * coins is a Long, so amounts above Int's range of about 2.1 billion still encode correctly.
     * The uuid field also appears on the reaction, pin, recall, gift and delete calls. The reply
     * decodes into MyLevelData, as getMyLevel's does.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/media/unlock/paid/")
    suspend fun unlockPaidMedia(
        @Field("conversation_id") conId: String,
        @Field("coins") coins: Long,
        @Field("target_level") targetLevel: Int,
        @Field("uuid") uuid: String
    ): CommonResponse<MyLevelData>

    /**
     * Takes no parameters; each call returns the server's current common gift set as
     * CommonGiftsData.
     */
    @GET("api/v1/core/system/init/common_gifts/")
    suspend fun getCommonGifts(): CommonResponse<CommonGiftsData>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/remove_performer/")
    suspend fun removePerformer(
        @Field("conversation_id") conversationId: String,
        @Field("target_user_id") targetUserId: String
    ): CommonResponse<Any>

    /**
     * 根据群 id, 获取邀请中的用户列表
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/invite/relationship/")
    suspend fun getConversationFriends(
        @Field("id") id: String
    ): CommonResponse<InviteRelationshipData>

    /**
     * Leading-slash GET that looks up an invite by code. It decodes into the same
     * GroupConversationInviteResponseData type as the accept and create calls below.
     */
    @GET("/api/v1/core/invite/info/")
    suspend fun getInviteInfo(
        @Query("invite_code") inviteCode: String
    ): CommonResponse<GroupConversationInviteResponseData>

    /**
     * confirm_sensitive is nullable here, so an accept can be sent without that field at all.
     * inviteSensitiveCancel declares it non-null and always sends it.
     */
    @FormUrlEncoded
    @POST("api/v1/core/invite/accept/")
    suspend fun acceptGroupConversationInvite(
        @Field("invite_code") inviteCode: String,
        @Field("confirm_sensitive") confirmSensitive: Int?
    ): CommonResponse<GroupConversationInviteResponseData>

    @FormUrlEncoded
    @POST("api/v1/core/invite/sensitive/cancel/")
    suspend fun inviteSensitiveCancel(
        @Field("invite_code") inviteCode: String,
        @Field("confirm_sensitive") confirmSensitive: Int
    ): CommonResponse<Any>

    /**
     * All three fields are non-null and always sent, phone included. The type Int is passed
     * through unchanged.
     */
    @FormUrlEncoded
    @POST("api/v1/core/invite/create/")
    suspend fun createGroupConversationInviteLink(
        @Field("conversation_id") id: String,
        @Field("type") type: Int,
        @Field("phone") phone: String,
    ): CommonResponse<GroupConversationInviteResponseData>

    /**
     * share_u_id is required, so a join always names a sharing user id alongside the group id.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/join/")
    suspend fun joinGroup(
        @Field("id") id: String,
        @Field("share_u_id") shareUserId: String
    ): CommonResponse<GroupJoinResult>

    /**
     * Takes no parameters and decodes into GiftSetsResponse; getBackpackList below serves the
     * backpack side, which liveSendGift selects with use_backpack.
     */
    @GET("api/v1/dm/conversation/gift_sets/")
    suspend fun getGiftSets(): CommonResponse<GiftSetsResponse>

    /**
     * Unlike most group calls, this one sends the conversation as conversation_id rather than id.
     */
    @GET("api/v1/dm/conversation/group/open/")
    suspend fun getGroupFirstOpen(
        @Query("conversation_id") conId: String
    ): CommonResponse<ShowGroupDescriptionData>

    @GET("api/v1/pay/product/backpack/list/")
    suspend fun getBackpackList(): CommonResponse<GiftBackpackListData>

    /**
     * page_flips defaults to null and is then left out of the body, so a caller that omits it
     * sends seven fields. use_backpack, source and location_type go out as Ints.
     * LiveSendGiftResponse is shared by six send calls: this one, the wheel, ticket, mission,
     * extension and join-by-gift sends.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/send_gift/")
    suspend fun liveSendGift(
        @Field("uuid") uuid: String,
        @Field("gift_id") giftId: String,
        @Field("id") conversationId: String,
        @Field("live_id") liveId: String,
        @Field("source") source: Int,
        @Field("use_backpack") useBackpack: Int,
        @Field("location_type") locationType: Int,
        @Field("page_flips") pageFlips: Int? = null,
    ): CommonResponse<LiveSendGiftResponse>
    //---end--- group---

    @GET("api/v1/pay/charge/show_recharge_bonus/")
    suspend fun checkRechargeBonus(): CommonResponse<CheckRechargeBonusData>

    /**
     * is_first_recharge is nullable and omitted when null. product_id and activity_name are always
     * sent.
     */
    @GET("api/v1/pay/charge/product_bonus/")
    suspend fun productBonus(
        @Query("product_id") productId: String,
        @Query("is_first_recharge") isFirstRecharge: Int?,
        @Query("activity_name") activityName: String
    ): CommonResponse<RechargeBonusData>

    /**
     * order_id and charge_response_code are nullable and dropped when null, so the same call can
     * report an action with or without an order.
     */
    @FormUrlEncoded
    @POST("api/v1/pay/charge/recharge_bonus_action/")
    suspend fun rechargeBonusAction(
        @Field("action") action: Int,
        @Field("order_id") orderId: String?,
        @Field("charge_response_code") code: Int?
    ): CommonResponse<Any>

    /**
     * All four account-switch calls (switch, add, check and remove) carry login_user_id_list as
     * one string field. The caller serialises the signed-in user ids itself, and all four should
     * receive the same format.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appauth/switch/")
    suspend fun switchAccount(
        @Field("old_user_id") oldUserId: String,
        @Field("login_user_id_list") loginUserIdList: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/core/appauth/switch/add/")
    suspend fun addAccount(@Field("login_user_id_list") loginUserIdList: String): CommonResponse<Any>


    /**
     * The only account-switch call with a typed reply: it decodes into AccountCheckResponse, while
     * switch, add and remove decode into Any.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appauth/switch/check/")
    suspend fun accountListCheck(@Field("login_user_id_list") loginUserIdList: String): CommonResponse<AccountCheckResponse>

    /**
     * is_current_account is sent as an Int alongside the user being removed and the full id list.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appauth/switch/remove/")
    suspend fun removeAccountByUserId(
        @Field("user_id") userId: String,
        @Field("is_current_account") isCurrentAccount: Int,
        @Field("login_user_id_list") loginUserIdList: String
    ): CommonResponse<Any>

    /**
     * The conversation goes out as id and the media as target_uuid. source is an Int here, while
     * reactionList sends its source as a String.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/save_media/")
    suspend fun reportSaveMedia(
        @Field("id") conversationId: String,
        @Field("target_uuid") uuid: String,
        @Field("source") source: Int
    ): CommonResponse<Any>

    /**
     * Sends the conversation, message uuid and Int emoji id. removeReaction takes the same three
     * values, and both decode into ReactionListData.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/chat/reaction/add/")
    suspend fun addReaction(
        @Field("conversation_id") conId: String,
        @Field("uuid") uuid: String,
        @Field("emoji_id") emojiId: Int
    ): CommonResponse<ReactionListData>

    @FormUrlEncoded
    @POST("api/v1/dm/chat/reaction/remove/")
    suspend fun removeReaction(
        @Field("conversation_id") conId: String,
        @Field("uuid") uuid: String,
        @Field("emoji_id") emojiId: Int
    ): CommonResponse<ReactionListData>

    /**
     * Leading-slash path. The reply decodes into UserData, as does unmuteConversation's.
     */
    @FormUrlEncoded
    @POST("/api/v1/dm/conversation/mute/")
    suspend fun muteConversation(@Field("id") conId: String): CommonResponse<UserData>

    @FormUrlEncoded
    @POST("/api/v1/dm/conversation/un_mute/")
    suspend fun unmuteConversation(@Field("id") conId: String): CommonResponse<UserData>

    @GET
    @Streaming
    suspend fun downloadFile(
        @Url fileUrl: String
    ): Response<ResponseBody>

    /**
     * Takes the live id as a query parameter and returns TokenInfo for that live.
     */
    @GET("api/v1/dm/live/token/")
    suspend fun getLiveToken(@Query("live_id") liveId: String): CommonResponse<TokenInfo>

    /**
     * Adds a named action and returns it as WheelAction. deleteAction removes one by action_id,
     * and getLiveWheelActionListData lists them.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live_plugin/action/add/")
    suspend fun addAction(@Field("name") name: String): CommonResponse<WheelAction>

    @GET("api/v1/dm/live_plugin/action/list/")
    suspend fun getLiveWheelActionListData(): CommonResponse<WheelActionListInfo>

    @FormUrlEncoded
    @POST("api/v1/dm/live_plugin/action/delete/")
    suspend fun deleteAction(@Field("action_id") actionId: String): CommonResponse<Any>

    @GET("api/v1/dm/live_plugin/wheel/detail/")
    suspend fun wheelDetailLivePlugin(): CommonResponse<Wheel>

    /**
     * action_ids is one string, so the caller joins the chosen action ids. wheel_id is nullable
     * and omitted when null, so the same call works with or without an existing wheel id. price is
     * an Int.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/wheel/save/")
    suspend fun saveLiveWheel(
        @Field("action_ids") actionIds: String,
        @Field("price") price: Int,
        @Field("live_id") liveId: String,
        @Field("wheel_id") wheelId: String?
    ): CommonResponse<LiveWheelSwitchResponse>

    /**
     * Same field set as sendExtensionGift (gift_id, uuid, live_id and an Int source), but posted
     * to the wheel path.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/wheel/send/")
    suspend fun sendLiveWheelGift(
        @Field("gift_id") giftId: String,
        @Field("uuid") uuid: String,
        @Field("live_id") liveId: String,
        @Field("source") source: Int
    ): CommonResponse<LiveSendGiftResponse>

    /**
     * Same request as closeWheel below; this method decodes the reply into
     * LiveWheelSwitchResponse.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/wheel/close/")
    suspend fun closeLiveWheel(@Field("live_id") liveId: String): CommonResponse<LiveWheelSwitchResponse>

    /**
     * Posts exactly the same path and live_id as closeLiveWheel. Only the decoding differs: Any
     * here against LiveWheelSwitchResponse there.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/wheel/close/")
    suspend fun closeWheel(@Field("live_id") liveId: String): CommonResponse<Any>

    /**
     * Reads the v2 refresh path. liveJoin also decodes into LiveStateInfo, so both calls yield the
     * same state shape.
     */
    @GET("api/v1/dm/live/detail/refresh/v2/")
    suspend fun getLiveState(@Query("live_id") liveId: String): CommonResponse<LiveStateInfo>

    /**
     * is_sync_conversation is a String here, while setPinMessage sends its source and msg_type as
     * Ints. liveMessageUnPin needs only the live id.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/message/pin/")
    suspend fun liveMessagePin(
        @Field("live_id") liveId: String,
        @Field("uuid") uuid: String,
        @Field("is_sync_conversation") isSyncConversation: String
    ): CommonResponse<PinMessageResponse>

    @FormUrlEncoded
    @POST("api/v1/dm/live/message/unpin/")
    suspend fun liveMessageUnPin(@Field("live_id") liveId: String): CommonResponse<Any>

    /**
     * Looks the live up by user_id rather than live_id and returns SimpleLiveInfoData.
     */
    @GET("api/v1/dm/live/info/")
    suspend fun fetchSimpleLiveDetail(@Query("user_id") userId: String): CommonResponse<SimpleLiveInfoData>

    @GET("api/v1/dm/conversation/list/")
    suspend fun getConversationList(): CommonResponse<ConversationListData>

    /**
     * Leading-slash path. It creates or opens a one-to-one conversation from just the target user
     * id and decodes the same type as fetchConversation.
     */
    @FormUrlEncoded
    @POST("/api/v1/dm/conversation/create/")
    suspend fun initConversation(@Field("target_user_id") userId: String): CommonResponse<ConversationResponseData>

    /**
     * Calls and shows use parallel endpoint families keyed by call_id or show_id: send,
     * send/before, send/check, cancel, join, switch_camera, close, accept, decline, detail and
     * end_detail; shows also have join/detail. This POST and callSendBefore's GET carry the same
     * target_user_id and Int price.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/call/send/")
    suspend fun callSend(
        @Field("target_user_id") targetUserId: String,
        @Field("price") price: Int
    ): CommonResponse<CallSendData>

    @GET("api/v1/dm/call/send/before/")
    suspend fun callSendBefore(
        @Query("target_user_id") targetUserId: String,
        @Query("price") price: Int
    ): CommonResponse<Any>

    /**
     * callSettings and callSettingsV2 read separate paths and decode into different classes,
     * CallSettingsData and CallSettingsDataV2.
     */
    @GET("api/v1/dm/call/settings/")
    suspend fun callSettings(): CommonResponse<CallSettingsData>

    @GET("api/v1/dm/call/settings/v2/")
    suspend fun callSettingsV2(): CommonResponse<CallSettingsDataV2>

    /**
     * Decodes into CallSettingsV2Data, the type privateShowCheck also returns. callSettingsV2 and
     * privateCallCheck use CallSettingsDataV2 instead: similar names, different classes.
     * ShowSettingsData belongs to initShowSettings.
     */
    @GET("api/v1/dm/show/settings/")
    suspend fun showSettings(): CommonResponse<CallSettingsV2Data>

    /**
     * source is a String in both send-check calls, while most other calls send source as an Int.
     */
    @GET("api/v1/dm/call/send/check/")
    suspend fun privateCallCheck(
        @Query("target_user_id") targetUserId: String,
        @Query("source") source: String
    ): CommonResponse<CallSettingsDataV2>

    @GET("api/v1/dm/show/send/check/")
    suspend fun privateShowCheck(
        @Query("target_user_id") targetUserId: String,
        @Query("source") source: String
    ): CommonResponse<CallSettingsV2Data>

    @FormUrlEncoded
    @POST("api/v1/dm/call/cancel/")
    suspend fun callCancel(@Field("call_id") callId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/show/cancel/")
    suspend fun showCancel(@Field("show_id") showId: String): CommonResponse<Any>

    @GET("api/v1/dm/call/join/")
    suspend fun callJoin(@Query("call_id") callId: String): CommonResponse<CallData>

    /**
     * switch is sent as an Int; showSwitchCamera posts the same field to the show path.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/call/switch_camera/")
    suspend fun callSwitchCamera(@Field("call_id") callId: String, @Field("switch") switch: Int): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/show/switch_camera/")
    suspend fun showSwitchCamera(@Field("show_id") showId: String, @Field("switch") switch: Int): CommonResponse<Any>

    /**
     * Decodes into ShowData. getShowJoinDetail reads a separate join/detail path with the same
     * show_id and returns ShowJoinDetailData.
     */
    @GET("api/v1/dm/show/join/")
    suspend fun showJoin(@Query("show_id") showId: String): CommonResponse<ShowData>

    @GET("api/v1/dm/show/join/detail/")
    suspend fun getShowJoinDetail(@Query("show_id") showId: String): CommonResponse<ShowJoinDetailData>

    @FormUrlEncoded
    @POST("api/v1/dm/show/send/")
    suspend fun showSend(
        @Field("target_user_id") targetUserId: String,
        @Field("price") price: Int
    ): CommonResponse<ShowSendData>

    @GET("api/v1/dm/show/send/before/")
    suspend fun showSendBefore(
        @Query("target_user_id") targetUserId: String,
        @Query("price") price: Int
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/call/close/")
    suspend fun callClose(@Field("call_id") callId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/show/close/")
    suspend fun showClose(@Field("show_id") showId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/call/accept/")
    suspend fun callAccept(@Field("call_id") callId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/show/accept/")
    suspend fun showAccept(@Field("show_id") showId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/call/decline/")
    suspend fun callDecline(@Field("call_id") callId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/show/decline/")
    suspend fun showDecline(@Field("show_id") showId: String): CommonResponse<Any>

    /**
     * The call detail decodes into CallDetailData, but showDetail below decodes into
     * ShowSocketData, so the two detail replies have different shapes.
     */
    @GET("api/v1/dm/call/detail/")
    suspend fun callDetail(@Query("call_id") callId: String): CommonResponse<CallDetailData>

    @GET("api/v1/dm/show/detail/")
    suspend fun showDetail(@Query("show_id") showId: String): CommonResponse<ShowSocketData>

    /**
     * Call, show and live end details all decode into LiveEndDetailData, so one screen model can
     * take any of the three.
     */
    @GET("api/v1/dm/call/end_detail/")
    suspend fun callEndDetail(@Query("call_id") callId: String): CommonResponse<LiveEndDetailData>

    @GET("api/v1/dm/show/end_detail/")
    suspend fun showEndDetail(@Query("show_id") showId: String): CommonResponse<LiveEndDetailData>

    /**
     * activity_name is required, so every balance request names an activity.
     */
    @GET("api/v1/pay/account/accounts/")
    suspend fun accountBalance(@Query("activity_name") activityName: String): CommonResponse<AccountBalanceData>

    /**
     * Declares no result type, so nothing from the response body reaches the caller. Failure shows
     * up only as a thrown exception. All three fields are non-null and always sent.
     */
    @FormUrlEncoded
    @POST("api/v1/pay/charge/iap/failed/")
    suspend fun iapFailureReport(
        @Field("product_id") productId: String,
        @Field("fail_reason") failReason: String,
        @Field("transaction_id") transactionId: String
    )

    @GET("api/v1/support/user_appeal_guide/")
    suspend fun userAppealGuide(): CommonResponse<AppealGuide>

    /**
     * Takes no parameters and returns CalibrationTimeData from the connect path.
     */
    @GET("api/v1/dm/connect/current_time/")
    suspend fun calibrationTime(): CommonResponse<CalibrationTimeData>

    @GET("api/v1/pay/charge/show_bonus_tips/")
    suspend fun showBonusTips(): CommonResponse<BonusTipsData>

    /**
     * The list is fetched per conversation. setChatWallpaper and getChatWallpaperList below work
     * on the account-level setting instead.
     */
    @GET("api/v1/dm/conversation/get_conversation_wallpaper_list_v2/")
    suspend fun getConversationWallpaperList(
        @Query("conversation_id") conId: String
    ): CommonResponse<ChatWallpaperResponse>

    /**
     * All three fields are nullable and null ones are omitted, so id and url can go out together,
     * singly, or not at all. setChatWallpaper, the account-level call, requires url and lets only
     * id be null.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/set_conversation_wallpaper_v2/")
    suspend fun setConversationWallpaper(
        @Field("conversation_id") conId: String?,
        @Field("id") id: Int?,
        @Field("url") url: String?
    ): CommonResponse<ChatWallpaperResponse>

    @FormUrlEncoded
    @POST("api/v1/core/appuser/setting/set_chat_wallpaper/")
    suspend fun setChatWallpaper(@Field("id") id: Int?, @Field("url") url: String): CommonResponse<ChatWallpaperResponse>

    @GET("api/v1/core/appuser/setting/chat_wallpaper/list/")
    suspend fun getChatWallpaperList(): CommonResponse<ChatWallpaperResponse>

    /**
     * Leading-slash path that returns UserData. unblock returns the same type.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/sociallink/block/")
    suspend fun block(@Field("user_id") userId: String): CommonResponse<UserData>

    /**
     * event_ts is a Long whose unit is not fixed here. updateEvent sends the same three values but
     * addresses the event by event_id instead of conversation_id.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/event/create/")
    suspend fun createEvent(
        @Field("conversation_id") conversationId: String,
        @Field("event_ts") eventTS: Long,
        @Field("name") name: String,
        @Field("description") description: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/event/update/")
    suspend fun updateEvent(
        @Field("event_id") eventId: String,
        @Field("event_ts") eventTS: Long,
        @Field("name") name: String,
        @Field("description") description: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/event/cancel/")
    suspend fun cancelEvent(@Field("event_id") eventId: String): CommonResponse<Any>

    /**
     * is_interest is an Int, so the caller encodes the interested or not-interested choice as a
     * number.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/event/interest/")
    suspend fun setEventInterest(
        @Field("event_id") eventId: String,
        @Field("is_interest") isInterest: Int
    ): CommonResponse<Any>

    @GET("api/v1/dm/conversation/event/detail/")
    suspend fun getEventDetail(@Query("event_id") eventId: String): CommonResponse<EventDetailData>

    /**
     * options goes out as one string, so the caller encodes the list of answers into it.
     * valid_time is a Long. createLivePoll adds live_id and posts to the live poll path. Both
     * decode into PollData, as getPollData does.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/poll/create/")
    suspend fun createGroupPoll(
        @Field("conversation_id") conId: String,
        @Field("question") question: String,
        @Field("options") options: String,
        @Field("valid_time") validTime: Long
    ): CommonResponse<PollData>

    @FormUrlEncoded
    @POST("api/v1/dm/live/poll/create/")
    suspend fun createLivePoll(
        @Field("conversation_id") conId: String,
        @Field("live_id") liveId: String,
        @Field("question") question: String,
        @Field("options") options: String,
        @Field("valid_time") validTime: Long
    ): CommonResponse<PollData>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/poll/delete/")
    suspend fun deletePoll(@Field("poll_id") pollId: String): CommonResponse<Any>

    @GET("api/v1/dm/conversation/poll/detail/")
    suspend fun getPollData(@Query("poll_id") pollId: String): CommonResponse<PollData>

    /**
     * conversation_id and live_id are both non-null and always sent, so a vote always carries a
     * live id value, even for a group poll.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/poll/vote/")
    suspend fun votePoll(
        @Field("conversation_id") conversationId: String,
        @Field("live_id") liveId: String,
        @Field("poll_id") pollId: String,
        @Field("option_id") optionId: String
    ): CommonResponse<PollVoteData>

    /**
     * Paged by offset and keyed by option_id, with conversation_id and live_id always present. It
     * returns a GroupMember list, the same element type as the member and reaction lists.
     */
    @GET("api/v1/dm/conversation/poll/option/users/")
    suspend fun getPollUser(
        @Query("conversation_id") conversationId: String,
        @Query("live_id") liveId: String,
        @Query("option_id") optionId: String,
        @Query("offset") offset: Int
    ): CommonResponse<List<GroupMember>>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/add_moderator/")
    suspend fun addGroupModerator(@Field("id") id: String, @Field("target_user_id") userId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/remove_moderator/")
    suspend fun removeGroupModerator(@Field("id") id: String, @Field("target_user_id") userId: String): CommonResponse<Any>

    @GET("api/v1/core/system/init/share_template/")
    suspend fun getShareTemplate(): CommonResponse<ShareTemplate>

    /**
     * Takes no parameters and returns AppInterceptData. negativeCoinRechargeClicked below is
     * likewise a bare GET that decodes into Any.
     */
    @GET("api/v1/core/appuser/intercept/check/")
    suspend fun appInterceptCheck(): CommonResponse<AppInterceptData>

    @GET("api/v1/core/appuser/intercept/negative_coin/recharge/")
    suspend fun negativeCoinRechargeClicked(): CommonResponse<Any>

    @GET("api/v1/dm/conversation/performer/check/")
    suspend fun performerCheck(@Query("conversation_id") conId: String): CommonResponse<PerformerCheckResponse>

    /**
     * Deletion and chatRecall send the same three fields: conversation_id, uuid and msg_uuid. Only
     * recall has a typed reply, DmRecallResponseData.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/chat/delete/")
    suspend fun chatDelete(
        @Field("conversation_id") conId: String,
        @Field("uuid") uuid: String,
        @Field("msg_uuid") msgUUID: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/chat/recall/")
    suspend fun chatRecall(
        @Field("conversation_id") conId: String,
        @Field("uuid") uuid: String,
        @Field("msg_uuid") msgUUID: String
    ): CommonResponse<DmRecallResponseData>

    /**
     * The conversation is sent as id, and source and msg_type as Ints. cancelPinMessage needs only
     * the id, so it targets the conversation rather than a particular message.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/message/pin/")
    suspend fun setPinMessage(
        @Field("id") id: String,
        @Field("uuid") uuid: String,
        @Field("source") source: Int,
        @Field("msg_type") msgType: Int
    ): CommonResponse<PinMessageResponse>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/message/unpin/")
    suspend fun cancelPinMessage(
        @Field("id") id: String
    ): CommonResponse<Any>

    /**
     * conversationPin and conversationUnpin address the conversation by conversation_id and send
     * nothing else. Message pinning above uses the id field instead.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/pin/")
    suspend fun conversationPin(
        @Field("conversation_id") conversationId: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/unpin/")
    suspend fun conversationUnpin(
        @Field("conversation_id") conversationId: String
    ): CommonResponse<Any>

    //---start--- base ---
    @FormUrlEncoded
    @POST("api/v1/core/message/notifications/update/")
    suspend fun updateNotification(
        @Field("pause_type") pauseType: Int?,
        @Field("state") state: Int
    ): CommonResponse<Any>

    /**
     * uuid is nullable and left out of the body when null, so the request can be sent with no
     * fields at all.
     */
    @FormUrlEncoded
    @POST("api/v1/core/message/notifications/clear_conversation_mute/")
    suspend fun clearConversationMute(
        @Field("uuid") uuid: String?
    ): CommonResponse<Any>
    //---end--- base ---

    //---live with---
    @FormUrlEncoded
    @POST("api/v1/dm/live/live_with/invite/")
    suspend fun liveWithInvite(
        @Field("user_id") userId: String,
        @Field("live_id") roomId: String
    ): CommonResponse<LiveWithInviteEvent>

    /**
     * Reject and agree take only the live id. liveWithHostCancel below sends its live id under the
     * field name id instead of live_id.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/live_with/reject/")
    suspend fun liveWithDecline(
        @Field("live_id") liveId: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/live/live_with/agree/")
    suspend fun liveWithAgree(
        @Field("live_id") liveId: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/live/live_with/cancel/")
    suspend fun liveWithHostCancel(
        @Field("id") liveId: String
    ): CommonResponse<Any>

    /**
     * Hang-up is the only live-with call that names a target user besides the live.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/live_with/hang_up/")
    suspend fun liveWithHangUp(
        @Field("live_id") id: String,
        @Field("target_user_id") targetUserId: String
    ): CommonResponse<Any>

    /**
     * Reads the raised_hands path, paged by offset. It is the only list here decoded as a
     * MutableList, so the caller can edit the page in place. raiseHandLive and handsDownLive below
     * post to separate paths.
     */
    @GET("api/v1/dm/live/raised_hands/")
    suspend fun liveWithViewer(
        @Query("live_id") roomId: String,
        @Query("offset") offset: Int,
    ): CommonResponse<MutableList<LiveViewerData>>

    @FormUrlEncoded
    @POST("api/v1/dm/live/hands_down/")
    suspend fun handsDownLive(
        @Field("live_id") roomId: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/live/raise_hand/")
    suspend fun raiseHandLive(
        @Field("live_id") roomId: String
    ): CommonResponse<Any>

    /**
     * Reads the role of target_user_id within the given live and returns a Role.
     */
    @GET("api/v1/dm/live/member_role/")
    suspend fun memberRole(
        @Query("live_id") roomId: String,
        @Query("target_user_id") userId: String
    ): CommonResponse<Role>

    /**
     * amount is a nullable Float and is left out when null. Otherwise Retrofit sends
     * Float.toString, so 9.99f goes out as 9.99 and 10f as 10.0, while 10000000f becomes 1.0E7 in
     * scientific notation.
     */
    @GET("api/v1/pay/account/payment_methods/list/")
    suspend fun cardList(
        @Query("amount") amount: Float?,
    ): CommonResponse<PaymentInfo>

    @FormUrlEncoded
    @POST("api/v1/pay/account/set_default_payment_method/")
    suspend fun setDefaultPaymentMethod(@Field("payment_key_id") paymentKeyId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST
    suspend fun cardsRechargeBefore(
        @Url url: String,
        @Field("product_id") productId: String?,
        @Field("conversation_id") conId: String?,
        @Field("is_first_recharge") isFirstRecharge: Int?,
        @Field("gift_id") giftId: String?,
        @Field("activity_name") activityName: String?,
        @Field("source") source: Int,
        @Field("os") os: String = "android",
        @Field("payment_key_id") paymentKeyId: String? = null,
        @Field("rf_source") rfSource: String? = null
    ): CommonResponse<RechargeResult>

    /**
     * Takes payment_intent_id in place of product_id and payment_key_id and sends no os field.
     * Otherwise it carries the same conversation, first-recharge, gift, activity, source and
     * rf_source fields as cardsRechargeBefore.
     */
    @FormUrlEncoded
    @POST
    suspend fun cardsRechargeAfter(
        @Url url: String,
        @Field("payment_intent_id") paymentIntentId: String?,
        @Field("conversation_id") conId: String?,
        @Field("is_first_recharge") isFirstRecharge: Int?,
        @Field("gift_id") giftId: String?,
        @Field("activity_name") activityName: String?,
        @Field("source") source: Int,
        @Field("rf_source") rfSource: String? = null
    ): CommonResponse<RechargeResult>

    /**
     * guide_id, action and trigger_type are always sent. user_id is omitted when null.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/sociallink/rate/report/")
    suspend fun rateReportData(
        @Field("guide_id") guideId: String,
        @Field("action") action: Int,
        @Field("trigger_type") triggerType: Int,
        @Field("user_id") userId: String?
    ): CommonResponse<Any>

    /**
     * Friend and friend-request lists are both paged by offset alone and decode into FriendInfo
     * lists. Accept and reject then take the request id.
     */
    @GET("/api/v1/core/sociallink/friends/")
    suspend fun getFriendList(
        @Query("offset") offset: Int,
    ): CommonResponse<List<FriendInfo>>

    @GET("/api/v1/core/sociallink/friend/requests/list/")
    suspend fun getFriendRequestsList(
        @Query("offset") offset: Int,
    ): CommonResponse<List<FriendInfo>>

    @FormUrlEncoded
    @POST("/api/v1/core/sociallink/friend/requests/accept/")
    suspend fun friendRequestsAccept(
        @Field("id") id: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/core/sociallink/friend/requests/reject/")
    suspend fun friendRequestsReject(
        @Field("id") id: String
    ): CommonResponse<Any>

    /**
     * Uses /api/v1/sociallink/ without the core segment, as liveFollow does. rf_tag defaults to
     * null and is then left out.
     */
    @FormUrlEncoded
    @POST("/api/v1/sociallink/unfollow/")
    suspend fun unfollow(
        @Field("user_id") userId: String,
        @Field("rf_tag") rfTag: String? = null,
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/core/sociallink/unblock/")
    suspend fun unblock(
        @Field("user_id") userId: String
    ): CommonResponse<UserData>

    /**
     * Every field is non-null, so live_id and conversation_type always go out with a direct
     * message. sendLiveComment sends the same six fields plus retry.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/chat/send/")
    suspend fun sendDm(
        @Field("conversation_id") conversationId: String,
        @Field("msg_type") type: Int,
        @Field("payload") payload: String,
        @Field("uuid") uuid: String,
        @Field("live_id") liveId: String,
        @Field("conversation_type") conversationType: Int,
    ): CommonResponse<DmResponseData>

    /**
     * retry is an Int that tells the server whether this send is a repeat. All other fields match
     * sendDm, but the path is the live comment endpoint.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/comment/send/")
    suspend fun sendLiveComment(
        @Field("conversation_id") conversationId: String,
        @Field("msg_type") type: Int,
        @Field("payload") payload: String,
        @Field("uuid") uuid: String,
        @Field("live_id") liveId: String,
        @Field("conversation_type") conversationType: Int,
        @Field("retry") retry: Int,
    ): CommonResponse<DmResponseData>

    /**
     * Has no form annotation and no parameters, so the POST carries no form fields.
     */
    @POST("/api/v1/core/appauth/logout/")
    suspend fun signout(): CommonResponse<Any>

    /**
     * remark and add_type have defaults, so a caller that passes only userId still sends both,
     * with add_type as 1. conversation_id defaults to null and is omitted.
     */
    @FormUrlEncoded
    @POST("api/v1/core/sociallink/friend/add/")
    suspend fun addFriend(
        @Field("target_user_id") userId: String,
        @Field("remark") remark: String = "",
        @Field("add_type") addType: Int = 1,
        @Field("conversation_id") conId: String? = null,
    ): CommonResponse<Any>

    /**
     * sync_key is a nullable Long and left out when null. requestBlockUserList sends its sync_key
     * as a required String.
     */
    @FormUrlEncoded
    @POST("api/v1/core/sociallink/friend/sync/")
    suspend fun syncFriend(
        @Field("sync_key") syncKey: Long?
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/core/sociallink/friend/remove/")
    suspend fun removeFriend(
        @Field("target_user_id") userId: String,
    ): CommonResponse<Any>

    /**
     * All six fields are non-null, so both captcha token fields are always present in the request.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/appauth/send_passcode/")
    suspend fun sendPhonePasscode(
        @Field("phone") phone: String,
        @Field("source") source: String,
        @Field("dial_code") dialCode: String,
        @Field("rf_source") rfSource: String,
        @Field("reCAPTCHA_token") reCAPTCHAToken: String,
        @Field("hcaptcha_token") hCaptchaToken: String,
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/core/appuser/human_captcha/report/")
    suspend fun humanCaptchaReport(
        @Field("uuid") uuid: String,
        @Field("action") action: String,
        @Field("token") token: String
    ): CommonResponse<Any>

    /**
     * uuids is one string, so acknowledging several messages needs the caller to join their uuids.
     */
    @FormUrlEncoded
    @POST("/api/v1/dm/chat/report_ack/")
    suspend fun messageReportACK(
        @Field("uuids") uuids: String,
    ): CommonResponse<Any>

    /**
     * Paged by offset for one uuid and emoji id. source is a String here.
     */
    @GET("api/v1/dm/chat/reaction/list/")
    suspend fun reactionList(
        @Query("uuid") uuid: String,
        @Query("emoji_id") emojiId: Int,
        @Query("source") source: String,
        @Query("offset") offset: Int,
    ): CommonResponse<List<GroupMember>>

    /**
     * Leading-slash path. conversation_id defaults to null and is then omitted, so a presign can
     * be requested without a conversation.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/media/s3_presign/")
    suspend fun preSign(
        @Field("sign_type") signType: String,
        @Field("filename") fileName: String,
        @Field("conversation_id") conId: String? = null
    ): CommonResponse<PresignData>

    @Multipart
    @POST
    suspend fun uploadResourceToS3(
        @Url url: String,
        @Part("key") key: RequestBody,
        @Part("AWSAccessKeyId") keyId: RequestBody,
        @Part("policy") policy: RequestBody,
        @Part("signature") sig: RequestBody,
        @Part("acl") acl: RequestBody?,
        @Part("x-amz-security-token") token: RequestBody,
        @Part file: MultipartBody.Part,
    ): Response<Unit>

    @GET
    suspend fun getCountryCode(
        @Url url: String
    ): CommonResponse<CountryCodeListData>

    @GET
    suspend fun getLevelIcons(
        @Url url: String
    ): CommonResponse<LevelData>

    @GET
    suspend fun getPendingDeeplink(@Url url: String): CommonResponse<PendingDeeplinkData>

    /**
     * deeplink and meta are nullable and omitted when null. action is always sent.
     */
    @FormUrlEncoded
    @POST
    suspend fun reportDeeplink(
        @Url url: String,
        @Field("deeplink") link: String?,
        @Field("meta") meta: String?,
        @Field("action") action: String
    ): CommonResponse<Any>

    @POST
    @FormUrlEncoded
    suspend fun iapSuccess(
        @Url url: String,
        @Field("receipt_data") data: String,
        @Field("source") source: Int,
        @Field("activity_name") activityName: String,
        @Field("is_first_recharge") isFirstRecharge: Int?,
        @Field("conversation_id") conversationId: String?,
        @Field("rf_source") rfSource: String? = null,
    ): CommonResponse<IapSuccessData>

    /**
     * The Int passed as uuid is sent as the type field.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/report/")
    suspend fun liveReport(
        @Field("live_id") liveId: String,
        @Field("type") uuid: Int,
    ): CommonResponse<Any>

    /**
     * timetoken is a Long. reportConversationLastRead also sends a Long timetoken together with
     * pull_uuid and reaction_last_ts.
     */
    @FormUrlEncoded
    @POST("/api/v1/dm/chat/report_read/")
    suspend fun reportConversationHaveRead(
        @Field("conversation_id") conversationId: String,
        @Field("timetoken") timeToken: Long
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/dm/chat/pull_unread/")
    suspend fun reportConversationLastRead(
        @Field("timetoken") timeToken: Long,
        @Field("pull_uuid") pullUUID: String,
        @Field("reaction_last_ts") reactionLastTS: Long,
        @Field("conversation_id") conversationId: String
    ): CommonResponse<Any>

    /**
     * Shares the invite path with inviteFriendsJoinGroup but sends a single user_id field.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/invite/")
    suspend fun doInviteUser(
        @Field("id") conId: String, @Field("user_id") uId: String
    ): CommonResponse<Any>

    /**
     * Uses the same id and target_user_id fields as makeAdmin, posted to the remove_admin path.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/group/remove_admin/")
    suspend fun removeAdmin(
        @Field("id") conId: String, @Field("target_user_id") targetUserId: String
    ): CommonResponse<Any>

    /**
     * Sends the live as room_id, unlike most live calls, which use live_id.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/share/")
    suspend fun liveShared(
        @Field("room_id") roomId: String
    ): CommonResponse<Any>

    // newSingle Media
    @GET("api/v1/dm/conversation/media/data/")
    suspend fun getMediaViewerData(
        @Query("conversation_id") conversationId: String,
        @Query("uuid") uuid: String
    ): CommonResponse<MediaViewerData>

    /**
     * uuids is a nullable joined string and omitted when null.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/media/view/")
    suspend fun reportMediaView(
        @Field("conversation_id") conversationId: String,
        @Field("uuids") uuids: String?,
    ): CommonResponse<Any>

    /**
     * The check and report calls both key on task_id. startMessageSync takes no parameters and
     * returns MessageSyncingStartData.
     */
    @GET("api/v1/dm/chat/sync/check/")
    suspend fun messageSyncCheck(
        @Query("task_id") taskId: String,
    ): CommonResponse<MessageSyncingCheckData>

    @GET("api/v1/dm/chat/sync/start/")
    suspend fun startMessageSync(): CommonResponse<MessageSyncingStartData>

    /**
     * reason and load_number are nullable and dropped when null. state is always sent.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/chat/sync/report/")
    suspend fun reportMessageSync(
        @Field("task_id") taskId: String,
        @Field("state") state: Int,
        @Field("reason") reason: String?,
        @Field("load_number") count: Int?
    ): CommonResponse<Any>

    /**
     * Three methods post to this update_privacy path, this one and the two comment-privacy setters
     * below. Each sends only its own fields, so changing one setting needs none of the others'
     * values.
     */
    @FormUrlEncoded
    @POST("/api/v1/appuser/update_privacy/")
    suspend fun updateUserMessagePrivacy(
        @Field("message_privacy_state") message: Int,
        @Field("message_img_video_privacy_state") imgVideo: Int,
        @Field("message_voice_privacy_state") voice: Int
    ): CommonResponse<Any>

    /**
     * Each map entry becomes one form field. An empty map sends a body with no fields.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appuser/fill_website/")
    suspend fun fillWebsite(
        @FieldMap fields: Map<String, String>
    ): CommonResponse<UserData>

    /**
     * user_id, user_name and conversation_id are all nullable and omitted when null.
     * is_friend_request_page defaults to 0 and is always sent.
     */
    @GET("/api/v1/core/appuser/user_detail/")
    suspend fun getUserDetail(
        @Query("user_id") userId: String?,
        @Query("user_name") userName: String?,
        @Query("conversation_id") conId: String?,
        @Query("is_friend_request_page") isFriendRequest: Int = 0,
    ): CommonResponse<UserData>

    @GET("/api/v1/core/appuser/me/")
    suspend fun me(): CommonResponse<UserData>

    @GET("/api/v1/core/appuser/other_website/")
    suspend fun getOtherWebsite(): CommonResponse<OtherWebsiteData>

    @FormUrlEncoded
    @POST("/api/v1/appuser/update_privacy/")
    suspend fun updateUserCommentWhoCan(
        @Field("comment_privacy_state") commentPrivacyState: Int
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/appuser/update_privacy/")
    suspend fun updateUserCommentFilterSpam(
        @Field("comment_filter_spam") commentFilterSpam: Int
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/appuser/update_general_settings/")
    suspend fun updateUserGeneralSettings(
        @Field("filter_nsfw_content") nsfw: Int
    ): CommonResponse<Any>

    /**
     * lat and lon are Strings, so the caller controls their formatting and precision.
     */
    @FormUrlEncoded
    @POST("/api/v1/appuser/location/update/")
    suspend fun updateLocation(
        @Field("lat") lat: String,
        @Field("lon") lon: String
    ): CommonResponse<Any>

    /**
     * Birthday, full name and username checks each post one field and decode into Any.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appuser/check_birth/")
    suspend fun checkBirthday(
        @Field("birth") birthday: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/core/appuser/check_fullname/")
    suspend fun checkFullNameAvailability(
        @Field("fullname") fullName: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/core/appuser/check_username/")
    suspend fun checkUsernameAvailability(
        @Field("username") username: String
    ): CommonResponse<Any>

    /**
     * The Kotlin names differ from the wire names: inviteId is sent as invite_code and nickname as
     * fullname. phone, passcode and s are required. The other five drop out when null. The reply
     * is LoginData, the same type lostAccessPhone returns.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/appauth/login/mobile/")
    suspend fun loginPhone(
        @Field("phone") phone: String,
        @Field("passcode") passcode: String,
        @Field("user_name") userName: String?,
        @Field("portrait") portrait: String?,
        @Field("invite_code") inviteId: String?,
        @Field("birth") birth: String?,
        @Field("fullname") nickname: String?,
        @Field("rf_source") rfSource: String?,
        @Field("s") s: String,
    ): CommonResponse<LoginData>

    /**
     * Sends only the scanned qr_token and decodes into Any.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/appauth/qr_code/scan/")
    suspend fun loginWeb(
        @Field("qr_token") qrToken: String
    ): CommonResponse<Any>

    /**
     * Like fillWebsite, the form is built entirely from the map, and the reply decodes into
     * UserData.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/appuser/fill_profile/")
    suspend fun updateMyProfile(
        @FieldMap fields: Map<String, String>
    ): CommonResponse<UserData>

    /**
     * start_type is always sent. open_source and r are omitted when null.
     */
    @GET("/api/v1/core/system/init/")
    suspend fun init(
        @Query("start_type") startType: Int,
        @Query("open_source") openSource: Int?,
        @Query("r") r: String?
    ): CommonResponse<AppInitData>

    @GET("api/v1/dm/live/activity/list/")
    suspend fun getLiveActivityList(
        @Query("live_id") liveId: String
    ): CommonResponse<LiveActivityList>

    /**
     * sync_key is a required String here. syncFriend sends a nullable Long under the same name.
     */
    @GET("api/v1/core/sociallink/block/users/")
    suspend fun requestBlockUserList(
        @Query("sync_key") syncKey: String,
    ): CommonResponse<BlockUserListData>

    @FormUrlEncoded
    @POST("/api/v1/core/system/report/")
    suspend fun socketReportACK(
        @Field("report_uuid") reportUUID: String
    ): CommonResponse<Any>

    /**
     * data is one string, so the caller serialises the whole device report before sending.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/appuser/device/report/")
    suspend fun deviceReportData(
        @Field("data") data: String
    ): CommonResponse<Any>

    /**
     * The push registration form is built entirely from the map, so field names are chosen by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/v1/core/message/register_device/")
    suspend fun registerPushToken(
        @FieldMap fields: Map<String, String>
    ): CommonResponse<Any>

    /**
     * All three fields are required. verifyCodeByOriginalPhone is the call that decodes into
     * VerifyTokenData, and this one takes a verify_token.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appauth/change/mobile/bind/")
    suspend fun changeBindMobile(
        @Field("verify_token") verifyToken: String,
        @Field("phone") phone: String,
        @Field("passcode") passcode: String,
    ): CommonResponse<MobilePhoneData>

    @GET("/api/v1/appauth/account_binding_info/")
    suspend fun getUserBindingData(): CommonResponse<UserBindingData>

    /**
     * email and phone are both non-null, so both fields are always present together with pass_code
     * and verify_token.
     */
    @FormUrlEncoded
    @POST("/api/v1/appauth/bind_account/")
    suspend fun bindAccount(
        @Field("email") email: String,
        @Field("phone") phone: String,
        @Field("pass_code") passCode: String,
        @Field("verify_token") verifyToken: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/appauth/send_binding_alteration_code/")
    suspend fun sendBindingAlterationCode(
        @Field("verify_mode") mode: Int
    ): CommonResponse<Any>

    /**
     * Although it is named as a submit, it is a GET. pass_code and verify_mode go into the query
     * string, and the reply decodes into BindingVerifyToken.
     */
    @GET("/api/v1/appauth/binding_alteration_token/")
    suspend fun submitAlterationCode(
        @Query("pass_code") code: String,
        @Query("verify_mode") mode: Int
    ): CommonResponse<BindingVerifyToken>

    @FormUrlEncoded
    @POST("api/v1/core/appauth/email/send_verify/")
    suspend fun sendVerify(
        @Field("email") email: String
    ): CommonResponse<Any>

    @GET("api/v1/dm/conversation/save_check/")
    suspend fun saveImageOrVideoCheck(
        @Query("id") id: String, @Query("type") type: Int
    ): CommonResponse<Any>

    /**
     * Returns LivePaidCheckJoin for one live. turnOnPayLive needs a ticket_gift_id, and
     * turnOffPayLive only the live id.
     */
    @GET("api/v1/dm/live/paid/check_join/")
    suspend fun checkJoinPaidLive(@Query("live_id") liveId: String): CommonResponse<LivePaidCheckJoin>

    @FormUrlEncoded
    @POST("api/v1/dm/live/paid/turn_on/")
    suspend fun turnOnPayLive(
        @Field("live_id") liveId: String,
        @Field("ticket_gift_id") ticketGiftId: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/live/paid/turn_off/")
    suspend fun turnOffPayLive(@Field("live_id") liveId: String): CommonResponse<Any>

    /**
     * Decodes into CommonResponseWithExt, which carries a LivePackageData list and a
     * LivePackageExt. is_first_recharge is dropped when null. refer, activity_name and rf_source
     * are always sent.
     */
    @GET("api/v1/pay/product/charge-products-android/")
    suspend fun livePackages(
        @Query("refer") refer: Int,
        @Query("is_first_recharge") isFirstRecharge: Int?,
        @Query("activity_name") activityName: String,
        @Query("rf_source") rfSource: String,
    ): CommonResponseWithExt<List<LivePackageData>, LivePackageExt>

    @GET("api/v1/dm/live/init/")
    suspend fun initLive(@Query("id") conId: String): CommonResponse<LiveInitInfo>

    /**
     * title, ticket_gift_id and event_id are nullable and omitted when null. divide_live_income
     * and extension_switch are Ints and always sent.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/start/")
    suspend fun createLive(
        @Field("title") title: String?,
        @Field("conversation_id") conversationId: String,
        @Field("ticket_gift_id") ticketGiftId: String?,
        @Field("event_id") eventId: String?,
        @Field("divide_live_income") divideLiveIncome: Int,
        @Field("extension_switch") extensionSwitch: Int,
    ): CommonResponse<LiveDataInfo>

    /**
     * closeLive returns LiveResultInfo, while endPerformerLive, which posts to close/owner,
     * decodes into Any.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/close/")
    suspend fun closeLive(@Field("live_id") roomId: String): CommonResponse<LiveResultInfo>

    @FormUrlEncoded
    @POST("api/v1/dm/live/close/owner/")
    suspend fun endPerformerLive(@Field("live_id") live_id: String): CommonResponse<Any>

    @GET("api/v1/dm/live_plugin/init/")
    suspend fun initLivePlugin(): CommonResponse<LivePluginInitData>

    /**
     * password is non-null, so a join always carries that field. source is dropped when null.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/join/v2/")
    suspend fun liveJoin(
        @Field("user_id") userId: String,
        @Field("live_id") liveId: String,
        @Field("password") password: String,
        @Field("source") source: Int?,
    ): CommonResponse<LiveStateInfo>

    @GET("api/v1/dm/live/comment/history/")
    suspend fun liveCommentHistory(
        @Query("live_id") liveId: String
    ): CommonResponse<LiveCommentHistoryResponse>

    /**
     * live_id, source and duration are all nullable and omitted when null. duration is a Long.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/leave/")
    suspend fun liveLeave(
        @Field("user_id") userId: String,
        @Field("live_id") roomId: String?,
        @Field("source") source: Int?,
        @Field("duration") duration: Long?,
    ): CommonResponse<Any>

    /**
     * count is sent with the message uuid and live id, so several likes can go in one request.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/like/")
    suspend fun liveLike(
        @Field("id") conversationId: String,
        @Field("count") count: Int,
        @Field("uuid") uuid: String,
        @Field("live_id") liveId: String
    ): CommonResponse<Any>

    /**
     * Leading-slash path without the core segment, like unfollow. room_id and rf_source are both
     * required.
     */
    @FormUrlEncoded
    @POST("/api/v1/sociallink/follow/")
    suspend fun liveFollow(
        @Field("user_id") userId: String,
        @Field("room_id") roomId: String,
        @Field("rf_source") rfSource: String
    ): CommonResponse<Any>

    /**
     * liveMute sends an Int type for the whole live. liveHostMute posts to host/mute with a target
     * user.
     */
    @FormUrlEncoded
    @POST("/api/v1/dm/live/mute/")
    suspend fun liveMute(
        @Field("live_id") liveId: String,
        @Field("type") type: Int
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("/api/v1/dm/live/host/mute/")
    suspend fun liveHostMute(
        @Field("live_id") liveId: String,
        @Field("target_user_id") targetUserId: String
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/live/remove/")
    suspend fun removeLiveUser(
        @Field("live_id") roomId: String,
        @Field("target_user_id") userId: String
    ): CommonResponse<Any>

    /**
     * Each setting is nullable and left out when null, so one call can update only the title, for
     * example.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/settings/update/")
    suspend fun liveSettingUpdate(
        @Field("live_id") liveId: String,
        @Field("live_diamonds_public") liveDiamondsPublic: Int?,
        @Field("extension_switch") extensionSwitch: Int?,
        @Field("title") title: String?
    ): CommonResponse<Any>

    /**
     * Like liveSendGift, it sends use_backpack as an Int and returns LiveSendGiftResponse.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/send_ticket/")
    suspend fun sendLiveTicket(
        @Field("conversation_id") conId: String,
        @Field("gift_id") giftId: String,
        @Field("uuid") uuid: String,
        @Field("live_id") liveId: String,
        @Field("use_backpack") useBackpack: Int
    ): CommonResponse<LiveSendGiftResponse>

    /**
     * This call and the next three (mini, mini_resume, back and back_resume) send the same
     * live_id, user_type and Long timestamp as GET query parameters and decode into Any. Only the
     * path tells them apart.
     */
    @GET("api/v1/dm/live/switch/mini/")
    suspend fun liveSwitchMini(
        @Query("live_id") liveId: String,
        @Query("user_type") userType: Int,
        @Query("timestamp") timestamp: Long
    ): CommonResponse<Any>

    @GET("api/v1/dm/live/switch/mini_resume/")
    suspend fun liveSwitchMiniResume(
        @Query("live_id") liveId: String,
        @Query("user_type") userType: Int,
        @Query("timestamp") timestamp: Long
    ): CommonResponse<Any>

    @GET("api/v1/dm/live/switch/back/")
    suspend fun liveUIPause(
        @Query("live_id") liveId: String,
        @Query("user_type") userType: Int,
        @Query("timestamp") timestamp: Long
    ): CommonResponse<Any>

    @GET("api/v1/dm/live/switch/back_resume/")
    suspend fun liveUIResume(
        @Query("live_id") liveId: String,
        @Query("user_type") userType: Int,
        @Query("timestamp") timestamp: Long
    ): CommonResponse<Any>

    @GET
    suspend fun liveCommonReport(
        @Url url: String,
        @QueryMap fields: Map<String, String>
    ): CommonResponse<Any>

    /**
     * Returns CommonResponseWithExt pairing the LiveViewerData page with LiveViewerExtData. It is
     * paged by offset on the members diamonds v2 path.
     */
    @GET("api/v1/dm/live/members/diamonds/v2/")
    suspend fun liveViewer(
        @Query("live_id") roomId: String,
        @Query("offset") offset: Int,
    ): CommonResponseWithExt<List<LiveViewerData>, LiveViewerExtData>

    /**
     * Retrofit acts only on its own annotations, so ApiConstant.ScreenshotType and
     * ScreenshotSource do not change how type and source are encoded. id is omitted when null.
     * success and live_id are always sent.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/screenshot/")
    suspend fun screenshot(
        @Field("id") id: String?,
        @ApiConstant.ScreenshotType @Field("type") type: Int,
        @ApiConstant.ScreenshotSource @Field("source") source: Int,
        @Field("success") success: Int,
        @Field("live_id") liveId: String,
    ): CommonResponse<Any>

    /**
     * Fetches from a caller-supplied URL and decodes straight into StringTemplate from the utils
     * package.
     */
    @GET
    suspend fun stringTemplate(@Url url: String): CommonResponse<StringTemplate>

    @GET("api/v1/dm/live/end_detail/")
    suspend fun liveEndDetail(@Query("live_id") liveId: String): CommonResponse<LiveEndDetailData>

    /**
     * Pages with an Int start_id instead of offset.
     */
    @GET("api/v1/dm/live/mission_gift/list/")
    suspend fun missionGiftList(
        @Query("live_id") liveId: String,
        @Query("start_id") startId: Int,
    ): CommonResponse<List<MissionGiftReceivedData>>

    @GET("api/v1/dm/live/dashboard/")
    suspend fun liveDashboard(
        @Query("live_id") liveId: String,
    ): CommonResponse<LiveDashboardData>

    /**
     * Adds a text field to the usual gift fields and returns LiveSendGiftResponse.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/mission_gift/send/")
    suspend fun sendMissionGift(
        @Field("conversation_id") conId: String,
        @Field("gift_id") giftId: String,
        @Field("uuid") uuid: String,
        @Field("live_id") liveId: String,
        @Field("text") text: String,
        @Field("source") source: Int,
    ): CommonResponse<LiveSendGiftResponse>

    /**
     * Sends a gift with an invite_code and use_backpack flag. It posts to the conversation path,
     * not the live one, and returns the shared gift response.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/join_by_send_gift/")
    suspend fun joinBySendGift(
        @Field("conversation_id") conversationId: String,
        @Field("gift_id") giftId: String,
        @Field("uuid") uuid: String,
        @Field("source") source: Int,
        @Field("use_backpack") useBackpack: Int,
        @Field("invite_code") inviteCode: String,
    ): CommonResponse<LiveSendGiftResponse>

    /**
     * conversation_ids is one joined string. editConversationTag sends the same pair plus tag_id.
     * Both return ConversationTagData.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/tag/add/")
    suspend fun addConversationTag(
        @Field("name") name: String,
        @Field("conversation_ids") conIds: String
    ): CommonResponse<ConversationTagData>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/tag/edit/")
    suspend fun editConversationTag(
        @Field("tag_id") tagId: String,
        @Field("name") name: String,
        @Field("conversation_ids") conIds: String
    ): CommonResponse<ConversationTagData>

    @GET("api/v1/dm/conversation/tag/list/")
    suspend fun getConversationTagList(): CommonResponse<ConversationTagListResponse>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/tag/delete/")
    suspend fun deleteConversationTag(
        @Field("tag_id") tagId: String
    ): CommonResponse<Any>

    /**
     * All creation fields are required, and target_coin is a Long. updateGoal makes each field
     * nullable and omits the null ones.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/conversation/goal/create/")
    suspend fun createGoal(
        @Field("conversation_id") conId: String,
        @Field("description") description: String,
        @Field("target_coin") targetCoin: Long,
    ): CommonResponse<GoalData>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/goal/update/")
    suspend fun updateGoal(
        @Field("goal_id") goalId: String?,
        @Field("description") description: String?,
        @Field("target_coin") targetCoin: Long?,
    ): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/conversation/goal/delete/")
    suspend fun deleteGoal(
        @Field("goal_id") goalId: String
    ): CommonResponse<Any>

    @GET("api/v1/dm/conversation/goal/detail/")
    suspend fun getGoalDetail(
        @Query("goal_id") goalId: String
    ): CommonResponse<GoalData>

    /**
     * The three lost-access calls share phone. verifyPasscodeEmail adds passcode, and
     * lostAccessPhone adds email_verify_token, new_phone and passcode before returning LoginData.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appauth/lost_access/send_passcode/")
    suspend fun sendPasscodeToEmail(
        @Field("phone") phone: String,
    ): CommonResponse<PasscodeToEmailData>

    @FormUrlEncoded
    @POST("api/v1/core/appauth/lost_access/verify_passcode/")
    suspend fun verifyPasscodeEmail(
        @Field("phone") phone: String,
        @Field("passcode") passcode: String,
    ): CommonResponse<VerifyPasscodeEmailData>

    @FormUrlEncoded
    @POST("api/v1/core/appauth/lost_access/change/")
    suspend fun lostAccessPhone(
        @Field("phone") phone: String,
        @Field("email_verify_token") emailVerifyToken: String,
        @Field("new_phone") newPhone: String,
        @Field("passcode") passcode: String,
    ): CommonResponse<LoginData>

    /**
     * Sends only the receipt string and decodes into Any.
     */
    @FormUrlEncoded
    @POST("api/v1/pay/subscription/vip/android_subscription/")
    suspend fun androidSubscription(
        @Field("receipt_data") data: String
    ): CommonResponse<Any>

    @GET("api/v1/core/system/init/show_settings/")
    suspend fun initShowSettings(): CommonResponse<ShowSettingsData>

    @FormUrlEncoded
    @POST("api/v1/core/appauth/change/mobile/verify/")
    suspend fun verifyCodeByOriginalPhone(
        @Field("passcode") passcode: String
    ): CommonResponse<VerifyTokenData>

    /**
     * id has a default, so calling with no argument still sends the id field with that default.
     */
    @FormUrlEncoded
    @POST("api/v1/core/appauth/change/mobile/send_passcode/")
    suspend fun sendCodeByOriginalPhone(
        @Field("id") id: String = "",
    ): CommonResponse<Any>

    /**
     * Reports consumption for one uuid within a live and returns ExtensionProgressData.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/extension/consume/")
    suspend fun extensionConsume(
        @Field("live_id") liveId: String,
        @Field("uuid") uuid: String
    ): CommonResponse<ExtensionProgressData>

    @FormUrlEncoded
    @POST("api/v1/dm/live/extension/send/")
    suspend fun sendExtensionGift(
        @Field("gift_id") giftId: String,
        @Field("uuid") uuid: String,
        @Field("live_id") liveId: String,
        @Field("source") source: Int
    ): CommonResponse<LiveSendGiftResponse>

    /**
     * Open, close and gifts each take only the live id. extensionStatus below adds one joined
     * status-list string.
     */
    @GET("api/v1/dm/live/extension/gifts/")
    suspend fun getExtensionGifts(@Query("live_id") liveId: String): CommonResponse<LiveExtensionGiftListData>

    @FormUrlEncoded
    @POST("api/v1/dm/live/extension/open/")
    suspend fun liveExtensionOpen(@Field("live_id") liveId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/live/extension/close/")
    suspend fun liveExtensionClose(@Field("live_id") liveId: String): CommonResponse<Any>

    @FormUrlEncoded
    @POST("api/v1/dm/live/extension/status/")
    suspend fun extensionStatus(
        @Field("live_id") liveId: String,
        @Field("extension_status_list") extensionStatusList: String
    ): CommonResponse<Any>

    /**
     * battery and rssi are nullable here and dropped when null, while extensionHeartbeat requires
     * them. toyType and toyVersion use camelCase wire names, unlike the snake_case fields
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/extension/disconnect/")
    suspend fun extensionDisconnect(
        @Field("live_id") liveId: String,
        @Field("reason") reason: String,
        @Field("toyType") toyType: String,
        @Field("battery") battery: Int?,
        @Field("rssi") rssi: Int?,
        @Field("toyVersion") toyVersion: String
    ): CommonResponse<Any>

    /**
     * All five fields are required, so each heartbeat reports battery and rssi as Ints.
     */
    @FormUrlEncoded
    @POST("api/v1/dm/live/extension/heartbeat/")
    suspend fun extensionHeartbeat(
        @Field("live_id") liveId: String,
        @Field("toyType") toyType: String,
        @Field("battery") battery: Int,
        @Field("rssi") rssi: Int,
        @Field("toyVersion") toyVersion: String,
    ): CommonResponse<Any>

    /**
     * is_stick_top is an Int and item_id a String. The path has no trailing slash.
     */
    @FormUrlEncoded
    @POST("api/v1/items/set_stick_top")
    suspend fun setItemStickTop(
        @Field("is_stick_top") isStickTop: Int,
        @Field("item_id") itemId: String
    ): CommonResponse<Any>
}
