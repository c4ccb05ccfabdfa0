/*
 * Declares suspend operations for conversation wallpapers, group info and tags, message reactions,
 * media reports, goals and polls. Every method returns Unit, so each hands its result back through
 * a MutableLiveData or a callback lambda passed in by the caller, and most also take a
 * RemoteEventEmitter. A few take a nullable emitter, and inviteSensitiveCancel, reportSaveMedia
 * and reportMediaView take no result sink at all. The caller only learns that those three returned
 * or threw. Reaction lists page through isRefresh, hasNext and nextOffset, and their callback's
 * last four values have the same types and order as emojiId, isRefresh, hasNext and nextOffset.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.ChatDetailInfoExt
import com.taldazo.venus.model.ChatWallpaperResponse
import com.taldazo.venus.model.ConversationTagData
import com.taldazo.venus.model.ConversationTagListResponse
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.GroupCategoryData
import com.taldazo.venus.model.GroupMember
import com.taldazo.venus.model.PerformerCheckResponse
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.ReactionListData
import com.taldazo.venus.model.ShowGroupDescriptionData

interface IConversationRequest {
    suspend fun getConversationWallpaperList(
        conId: String,
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Both id and url are nullable, and the response type matches getConversationWallpaperList, so
     * one MutableLiveData can carry both the list and the result of a change.
     */
    suspend fun setConversationWallpaper(
        conId: String,
        id: Int?,
        url: String?,
        liveData: MutableLiveData<ChatWallpaperResponse>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun performerCheck(
        conId: String,
        liveData: MutableLiveData<PerformerCheckResponse>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Here the result comes through a callback rather than LiveData, and the emitter may be null.
     */
    suspend fun getGroupFirstOpen(
        conId: String,
        result: (ShowGroupDescriptionData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter?
    )

    suspend fun getGroupCategoryList(
        liveData: MutableLiveData<List<GroupCategoryData>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun getChatDetailInfoExt(
        id: String,
        liveData: MutableLiveData<ChatDetailInfoExt>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Takes no conversation id and no result sink beyond the emitter.
     */
    suspend fun clearConversationMute(remoteEventEmitter: RemoteEventEmitter)

    suspend fun getSingleMemberList(
        conId: String,
        liveData: MutableLiveData<List<GroupMember>>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Has neither a result sink nor an emitter, so the caller learns only that the suspend call
     * returned or threw.
     */
    suspend fun inviteSensitiveCancel(inviteCode: String, confirmSensitive: Int)

    /*start groupInfo api*/
    suspend fun deleteConversationTag(
        tagId: String,
        result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun getConversationTagList(
        liveData: MutableLiveData<ConversationTagListResponse>,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /**
     * conIds is a single String rather than a list, and the resulting tag arrives in a LiveData of
     * the same type that editConversationTag uses.
     */
    suspend fun addConversationTag(
        name: String,
        conIds: String,
        liveData: MutableLiveData<ConversationTagData>,
        remoteEventEmitter: RemoteEventEmitter?
    )

    suspend fun editConversationTag(
        tagId: String,
        name: String,
        conIds: String,
        liveData: MutableLiveData<ConversationTagData>,
        remoteEventEmitter: RemoteEventEmitter?
    )

    /*end groupInfo api*/
    /*start longPress api*/
    suspend fun getReactionList(
        uuid: String,
        emojiId: Int,
        isRefresh: Boolean,
        hasNext: Boolean,
        nextOffset: Int,
        result: (List<GroupMember>, Int, Boolean, Boolean, Int) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun addReaction(
        conId: String,
        uuid: String,
        emojiId: Int,
        result: (ReactionListData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Unlike addReaction, the callback may receive null, so callers must handle a missing
     * ReactionListData after a removal.
     */
    suspend fun removeReaction(
        conId: String,
        uuid: String,
        emojiId: Int,
        result: (ReactionListData?) -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * These two report calls have no result sink or emitter, and reportMediaView takes several
     * message uuids for one conversation in a single call.
     */
    suspend fun reportSaveMedia(conversationId: String, uuid: String, source: Int)
    suspend fun reportMediaView(conId: String, uuids: List<String>)
    /*end longPress api*/

    /*start goal api*/
    suspend fun createGoal(
        conId: String,
        desc: String,
        totalCoins: Long,
        liveData: MutableLiveData<GoalData?>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * Shares the nullable GoalData LiveData type with createGoal, so observers must handle null.
     */
    suspend fun getGoalDetail(
        goalId: String,
        liveData: MutableLiveData<GoalData?>,
        remoteEventEmitter: RemoteEventEmitter
    )

    /**
     * desc and totalCoins are both nullable, and the success callback carries no data.
     */
    suspend fun updateGoal(
        goalId: String,
        desc: String?,
        totalCoins: Long?,
        result: () -> Unit,
        remoteEventEmitter: RemoteEventEmitter
    )

    suspend fun deleteGoal(goalId: String, result: () -> Unit, remoteEventEmitter: RemoteEventEmitter)
    /*end goal api*/

    /*start poll api*/
    suspend fun createGroupPoll(
        conId: String,
        question: String,
        options: List<String>,
        validTime: Long,
        result: (PollData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter,
    )

    suspend fun createLivePoll(
        conId: String,
        liveId: String,
        question: String,
        options: List<String>,
        validTime: Long,
        result: (PollData) -> Unit,
        remoteEventEmitter: RemoteEventEmitter,
    )

    suspend fun deletePoll(pollId: String, result: () -> Unit, remoteEventEmitter: RemoteEventEmitter)

    suspend fun getPollData(
        pollId: String,
        liveData: MutableLiveData<PollData>,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * Takes both a conversationId and a liveId, and the callback may receive null PollData.
     */
    suspend fun votePoll(
        conversationId: String,
        liveId: String,
        pollId: String,
        optionId: String,
        result: (PollData?) -> Unit,
        remoteEventEmitter: RemoteEventEmitter,
    )

    /**
     * Besides the member list it fills a Meta LiveData, and isRefresh is its only paging input,
     * unlike getReactionList, which also takes hasNext and nextOffset.
     */
    suspend fun getPollUser(
        conId: String, liveId: String, optionId: String, isRefresh: Boolean, meta: MutableLiveData<Meta>,
        liveData: MutableLiveData<List<GroupMember>>, remoteEventEmitter: RemoteEventEmitter,
    )
    /*end poll api*/
}
