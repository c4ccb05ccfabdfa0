/*
 * Shared view-model base for direct-message screens: each method launches a coroutine that reads
 * or writes local conversation and message rows through one DAO, or calls a repository, and hands
 * results back through LiveData fields, callbacks or MessageEvent posts. Conversation and reaction
 * lookups pass SessionPreferences.id alongside the id. A message's companion prompt message is
 * stored under the message's timeToken + 1, so delete and resend clear that slot before changing
 * the message. When a reaction call fails, the on-screen reactions are rebuilt from the database.
 */
package com.taldazo.venus.app.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.api.ConversationDataRepository
import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.app.BaseGiftViewModel
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.db.FamDbProvider
import com.taldazo.venus.db.entity.MessageEntity
import com.taldazo.venus.model.LivePackageData
import com.taldazo.venus.model.LivePackageExt
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.ReactionListData
import com.taldazo.venus.model.event.MessageEvent
import com.taldazo.venus.model.event.MessageRelationSyncEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MessageBaseViewModel : BaseGiftViewModel() {

    /**
     * Obtained once at construction and used by every database step below; calls made with
     * Dispatchers.IO run off the main thread.
     */
    val dao = FamDbProvider.db.directMessagingDao()

    companion object{

        val DEFAULT_EMOJI_LIST = listOf(
            R.drawable.emoji_1,
            R.drawable.emoji_2,
            R.drawable.emoji_3,
            R.drawable.emoji_4,
            R.drawable.emoji_5,
            R.drawable.emoji_6,
            R.drawable.emoji_7
        )
        // Interaction type codes numbered 1 to 14; each value is distinct, so a received code
        // matches at most one constant.
        const val ITRCT_TYPE_FLIP = 1
        const val ITRCT_TYPE_MAKEUP_ON = 2
        const val ITRCT_TYPE_MAKEUP_OFF = 3
        const val ITRCT_TYPE_LIVE_OFF = 4
        const val ITRCT_TYPE_MUTE_ON = 5
        const val ITRCT_TYPE_MUTE_OFF = 6
        const val ITRCT_TYPE_VIDEO_ON = 7
        const val ITRCT_TYPE_VIDEO_OFF = 8
        const val ITRCT_TYPE_MIRROR_OFF = 9
        const val ITRCT_TYPE_MIRROR_ON = 10
        const val ITRCT_TYPE_MIRROR_ON_AUTO = 11
        const val ITRCT_TYPE_MIRROR_OFF_AUTO = 12
        const val ITRCT_TYPE_MUTE_LOCAL_AUDIO = 13
        const val ITRCT_TYPE_UNMUTE_LOCAL_AUDIO = 14
    }

    /**
     * Passed to DataRepository.chatDelete together with this view model, so observers see whatever
     * that call delivers.
     */
    val deleteMessageData = MutableLiveData<Any>()
    val callMessageData = MutableLiveData<Any>()
    /**
     * Filled by ConversationDataRepository.getPollData, which receives this LiveData directly.
     */
    var pollDataLD = MutableLiveData<PollData>()
    var myLevelLiveData = MutableLiveData<MyLevelData>()

    /**
     * The caller's loading callback is wrapped in the emitter so the repository can report loading
     * state while the request runs.
     */
    fun getPollData(pollId:String,isLoading:(Boolean)->Unit){
        viewModelScope.launch {
            val customREE = customREE(isLoading = isLoading)
            ConversationDataRepository.getPollData(pollId,pollDataLD,customREE)
        }
    }

    /**
     * An empty ownerId returns before any coroutine starts; base errors and events are turned off,
     * and a null result becomes a no-op lambda so the repository always gets a callback.
     */
    fun getMyLevel(ownerId:String,isLoading:((Boolean)->Unit)? =null,result:(( MyLevelData)->Unit)?= null){
        if(ownerId.isEmpty())return
        viewModelScope.launch {
            val customREE = customREE(addBaseError = false, addBaseEvent = false, isLoading = isLoading)
            DataRepository.getMyLevel(ownerId,myLevelLiveData,result ?: {},customREE)
        }
    }

    /**
     * A conversation row that does not exist for this session is skipped without error.
     */
    fun updateConversationLevel(conId: String, level: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val conversationByConId = dao.getConversationByConId(conId, SessionPreferences.id)
            if (conversationByConId != null) {
                conversationByConId.level = level
                dao.updateConversation(conversationByConId)
            }
        }
    }

    /**
     * The emitter is built only when addRemoteEventEmitter is true, otherwise null is passed; a
     * null rfSource is sent as an empty string.
     */
    fun getRechargePackages(
        refer: Int,
        isFirstRecharge: Int?,
        rfSource:String?,
        result: (List<LivePackageData>, LivePackageExt?) -> Unit,
        addRemoteEventEmitter: Boolean = false,
        isLoading: ((Boolean) -> Unit)? = null
    ) {
        viewModelScope.launch {
            val customREE1 = if (addRemoteEventEmitter) customREE(isLoading = isLoading) else null
            DataRepository.livePackages(refer, isFirstRecharge,null,rfSource ?: "", result, customREE1)
        }
    }

    /**
     * An empty msg inserts nothing.
     */
    fun buildPromptMessage(conversationId: String, msg: String,showType:Int,liveId:String,timeToken:Long) {
        viewModelScope.launch(Dispatchers.IO) {
            if (msg.isNotEmpty()) {
                val promptMessage = MessageEntity.composePromptMessage(msg,conversationId,showType,liveId,timeToken = timeToken)
                // shown only when the prompt does not belong to a live
                dao.insertMessageAndShow(promptMessage,liveId.isEmpty() || liveId == "-1")
            }
        }
    }

    /**
     *  update for DB conversationsEntity and RecentConversation.conversationsEntity for pin
     */
    fun updatePinMessage(conversationID: String,pinMessage: String?){
        // The in-memory RecentConversation copy is changed first, even when no database row is
        // found.
        viewModelScope.launch(Dispatchers.IO) {
            RecentConversation.conversationsEntity.pinContent = pinMessage
            val conversationByConId = dao.getConversationByConId(conversationID,SessionPreferences.id)
            if(conversationByConId != null){
                conversationByConId.pinContent = pinMessage
                dao.updateConversation(conversationByConId)
            }
        }
    }

    /**
     * Runs on IO: sendStatus is reset to 0, then the old prompt slot is cleared before timeToken
     * is reassigned, because that slot is derived from the old token.
     */
    fun resendTextMessage(messageEntity: MessageEntity,isUpdateToDB:Boolean){
        viewModelScope.launch(Dispatchers.IO) {
            messageEntity.sendStatus = 0
            if(isUpdateToDB){
                // delete ITC message
                dao.deleteMessage(messageEntity.timeToken + 1)
            }
            // delete ITC message from UI
            MessageEvent.deleteMessageOnlyEvent(messageEntity.timeToken + 1)
            // New token is (now - timeDiscrepancy) * 10000; for example now 1000 ms with a 200 ms
            // discrepancy gives 8,000,000.
            messageEntity.timeToken = (System.currentTimeMillis() - VenusApp.appInstance.timeDiscrepancy) * 10000
            dao.updateMessageAndUpdateConversation(messageEntity,isUpdateToDB = isUpdateToDB)

            // On failure a prompt is written at the new timeToken + 1, the slot that a later
            // delete or resend clears; a null liveId becomes "-1", which makes the prompt shown.
            DataRepository.sendDm(RecentConversation.conversationsEntity.type,messageEntity.liveId,messageEntity,customREE(addBaseEvent = false) { isLoadingDialog, msg ->
                buildPromptMessage(messageEntity.conId,msg,messageEntity.showType,messageEntity.liveId ?: "-1",messageEntity.timeToken + 1)
            })
        }
    }

    /**
     * delete single message
     */
    fun deleteMessage(messageEntity: MessageEntity){
        // Reactions go first, then the message, then its prompt slot in the database, and finally
        // the UI event for that slot.
        viewModelScope.launch(Dispatchers.IO) {
            dao.deleteMessagesReactions(messageEntity.uuid,SessionPreferences.id)
            dao.deleteMessage(messageEntity)
            // delete ITC message
            dao.deleteMessage(messageEntity.timeToken + 1)
            // delete ITC message from UI
            MessageEvent.deleteMessageOnlyEvent(messageEntity.timeToken + 1)
            // at me
            if (messageEntity.type == 1 || messageEntity.type == 32) {
                // 1:text 32:gift
                val conversationMention = dao.getConversationByConId(messageEntity.conId,SessionPreferences.id)
                // The mention state is cleared only when the conversation's isMentionMe holds this
                // exact message's uuid, so deleting some other message leaves it.
                if (conversationMention != null && conversationMention.isMentionMe == messageEntity.uuid) {
                    // at me
                    dao.updateConversationATMeContent(messageEntity.conId,messageEntity.userId,0,null)
                }
            }
        }
    }

    /**
     * isUpdateToDB defaults to true; the view model itself is handed over along with the LiveData.
     */
    fun chatDelete(messageEntity: MessageEntity, isUpdateToDB: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.chatDelete(messageEntity,isUpdateToDB,deleteMessageData, this@MessageBaseViewModel)
        }
    }

    /**
     * Same shape as chatDelete, but results go to callMessageData.
     */
    fun chatRecall(messageEntity: MessageEntity, isUpdateToDB: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            DataRepository.chatRecall(messageEntity,isUpdateToDB, callMessageData, this@MessageBaseViewModel)
        }
    }

    /**
     * Query runs on IO and the callback on Main; it gets true plus the mention value when one
     * exists, otherwise false and null.
     */
    fun checkConversationBeingAt(conversationId: String, onAtMe: ((Boolean, String?) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val conversationMention = dao.getConversationMention(conversationId,SessionPreferences.id)
            withContext(Dispatchers.Main) {
                onAtMe?.invoke(conversationMention != null, conversationMention)
            }
        }
    }

    /**
     * Writes 0 and null as the conversation's mention content for the given user.
     */
    fun updateConversationBeingAt(conversationId: String,userId:String) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.updateConversationATMeContent(conversationId,userId,0,null)
        }
    }

    /**
     * Uses a separate DAO call from updateConversationBeingAt, passing only 0 as the new state.
     */
    fun removeConversationAtState(conversationId: String,userId:String){
        viewModelScope.launch(Dispatchers.IO) {
            dao.removeConversationATMeState(conversationId,userId,0)
        }
    }

    /**
     * add reaction
     */
    fun addReaction(conId: String, uuid: String, emojiId: Int, result: (ReactionListData) -> Unit) {
        // Failure routes to updateReactionError so the UI is resynced from stored reactions.
        viewModelScope.launch {
            val customREE = customREE(
                onFailed = { _, _ ->
                    updateReactionError(conId,uuid)
                }
            )
            ConversationDataRepository.addReaction(conId,uuid,emojiId,result,customREE)
        }
    }

    /**
     * remove reaction
     */
    fun removeReaction(conId: String, uuid: String, emojiId: Int, result: (ReactionListData?) -> Unit) {
        // Same failure handling as addReaction; here the result may be null.
        viewModelScope.launch {
            val customREE = customREE(
                onFailed = { _, _ ->
                    updateReactionError(conId,uuid)
                }
            )
            ConversationDataRepository.removeReaction(conId,uuid,emojiId,result,customREE)
        }
    }

    /**
     * Posts one sync event for the message either way; with no stored row the reaction list is
     * null.
     */
    private fun updateReactionError(conId: String, uuid: String){
        viewModelScope.launch(Dispatchers.IO) {
            val messagesReactions = dao.getMessagesReactions(uuid, SessionPreferences.id)
            if (messagesReactions != null) {
                // Timestamp is realTime when reactionLastTS is below 10, otherwise reactionLastTS
                // + 2, for example 500 becomes 502.
                MessageEvent.updateMessageReactions(
                    MessageRelationSyncEvent(
                        listOf(
                            // stored reaction timestamp, or app real time when none is stored
                            ReactionListData(uuid, conId, messagesReactions.getReactionList(), if(messagesReactions.reactionLastTS < 10) VenusApp.appInstance.realTime else messagesReactions.reactionLastTS + 2)
                        )
                    )
                )
            }else{
                MessageEvent.updateMessageReactions(
                    MessageRelationSyncEvent(listOf(
                        // no stored reactions: use app real time
                        ReactionListData(uuid, conId, null, VenusApp.appInstance.realTime)
                    ))
                )
            }
        }
    }

    /**
     * cache gift
     */
    fun cacheGift(img:String){
        // GlobalScope is not tied to this view model, so the download is not cancelled when
        // viewModelScope is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            DataRepository.cacheGift(img)
        }
    }

    /**
     * cache audio
     */
    fun cacheAudio(audioUrl:String){
        // Same as cacheGift, for an audio URL.
        GlobalScope.launch(Dispatchers.IO) {
            DataRepository.cacheAudio(audioUrl)
        }
    }

}
