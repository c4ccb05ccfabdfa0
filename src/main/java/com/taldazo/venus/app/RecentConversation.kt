/*
 * Holds process-wide state for the current conversation and its live session: the active
 * ConversationsEntity, the performers parsed from it, the poll, goal LiveData and UI flags.
 * Assigning conversationsEntity, whether directly, through switchConversation or through
 * resetConversationEntity, runs a setter that sets isReret and reparses performerList from the
 * entity's JSON. The secure-check and rule methods read that entity on every call. The Sp methods
 * read and write per-user live settings through SharedPreferencesUtil delegates keyed by the
 * recent conversation and user ids.
 */
package com.taldazo.venus.app

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.db.entity.ConversationsEntity
import com.taldazo.venus.model.GoalData
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.event.PerformerIdData
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.SharedPreferencesUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

object RecentConversation {
    /**
     * Only clear() empties this list, so its entries survive switchConversation.
     */
    val unlockMediaViewUUIDs = mutableListOf<String>()
    val cacheGroupDescriptionShown = mutableListOf<String>()
    var liveCount: Int = 0
    var myLevelData: MyLevelData? = null
    var isStartLiveButtonClick: Boolean = false// 默认值为 false
    var isPerformer: Boolean = false// 默认值为 false
    //代表poll数据显示在live上面
    var pollData: PollData? = null

    //创建默认值的字段
    var mediaDataList: String? = null
    var goalLiveData: MutableLiveData<GoalData> = MutableLiveData<GoalData>()
    /**
     * Resets the live flags, collections and goal, but leaves conversationsEntity and
     * performerList as they are.
     */
    fun clear() {
        pollData=null
        isStartLiveButtonClick = false
        isPerformer = false
        liveCount = 0
        unlockMediaViewUUIDs.clear()
        cacheGroupDescriptionShown.clear()
        // postValue delivers on the main thread later, so goal observers must accept a null value.
        goalLiveData.postValue(null)
    }

    /**
     * The assignment goes through the property setter, so performerList is reparsed before
     * liveCount and the goal are reset.
     */
    fun switchConversation(conversationsEntity: ConversationsEntity) {
        RecentConversation.conversationsEntity = conversationsEntity
        Timber.d("switchConversation")
        liveCount = 0
        goalLiveData.postValue(null)
    }

    @Volatile
    var conversationsEntity: ConversationsEntity =
        ConversationsEntity(
            conversationId = "", recipientName = "", ownerId = null, type = 1, role = 0,
            ruleList = null, performerList = null,
        )
        set(value) {
            // The field must be stored first because setPerformerList reads conversationsEntity.
            field = value
            isReret = true
            setPerformerList()
        }
    var performerList: List<PerformerIdData> = emptyList()
    /**
     * Returns true only when the type is 2, the user is not a performer, the role is outside 1..3
     * and the user is not the owner. For example, type 2, role 0, another owner and not a
     * performer gives true, while role 3 gives false.
     */
    fun isSecureInConversation(): Boolean {
        //1是所有者 2 超级管理员  3 管理员  （管理员分类）   conversationsEntity.role
        return if (isPerformer || conversationsEntity.role in 1..3 || conversationsEntity.ownerId == SessionPreferences.id || conversationsEntity.type != 2) {
            false
        } else {
            true
        }
    }

    /**
     * Like isSecureInConversation, but ignores the role and the performer flag, so an admin in a
     * type 2 conversation owned by someone else gets true.
     */
    fun isSecureInLive(): Boolean {
        return if (conversationsEntity.ownerId == SessionPreferences.id || conversationsEntity.type != 2) {
            false
        } else {
            true
        }
    }

    //是否是performer
    fun isPerformer(userId: String): Boolean {
        // Linear scan of the performer list parsed from the current entity; an empty list gives
        // false.
        return performerList.firstOrNull { it.userId == userId } != null
    }

    fun hasRule(groupRule: Int): Boolean {
        // Parses the rule JSON again on each call, because getRuleList keeps no cache.
        return if (conversationsEntity.ruleList == null) false else getRuleList().contains(groupRule)
    }

    fun getRuleList(): List<Int> {
        return if (conversationsEntity.ruleList == null) emptyList()
        else Gson().fromJson(
            conversationsEntity.ruleList,
            object : TypeToken<List<Int>>() {}.type
        )
    }

    /**
     * The replacement has type 1, so both secure checks return false until a real entity is set.
     */
    fun resetConversationEntity() {
        conversationsEntity =
            ConversationsEntity(
                conversationId = "", recipientName = "", ownerId = null, type = 1, role = 2,
                ruleList = null, performerList = null,
            )
    }

    var isReret: Boolean = false

    @Volatile
    var isLiving = false

    /**
     * A null performer JSON becomes an empty list.
     */
    private fun setPerformerList() {
        val listPer = conversationsEntity.performerList
        performerList = listPer?.let {
            GsonSingleton.gson.fromJson<List<PerformerIdData>>(it, object : TypeToken<List<PerformerIdData>>() {}.type)
        } ?: emptyList()
    }

    /**
     * The key combines the recent conversation id and user id, so each user and conversation pair
     * keeps its own live id. A null context returns an empty string.
     */
    fun getSpLiveId(context: Context?): String {
        return if (context != null) {
            val liveId by SharedPreferencesUtil(
                context,
                "${SessionPreferences.recentConversationID}_${SessionPreferences.id}_liveId",
                ""
            )
            liveId
        } else {
            ""
        }
    }

    /**
     * With a null context nothing is written.
     */
    fun setSpLiveId(context: Context?, id: String) {
        if (context != null) {
            var liveId by SharedPreferencesUtil(
                context,
                "${SessionPreferences.recentConversationID}_${SessionPreferences.id}_liveId",
                ""
            )
            liveId = id
        }
    }

    fun setSpLiveType(context: Context?, type: Int) {
        if (context != null) {
            var liveType by SharedPreferencesUtil(
                context,
                "${SessionPreferences.recentConversationID}_${SessionPreferences.id}_liveType",
                0
            )
            liveType = type
        }
    }

    /**
     * Returns 0, the delegate's default, when the context is null or nothing is stored.
     */
    fun getSpLiveType(context: Context?): Int {
        return if (context != null) {
            val liveType by SharedPreferencesUtil(
                context,
                "${SessionPreferences.recentConversationID}_${SessionPreferences.id}_liveType",
                0
            )
            liveType
        } else {
            0
        }
    }

    fun setSpLiveExtensionSwitch(context: Context?, type: Boolean) {
        if (context != null) {
            var extensionSwitch by SharedPreferencesUtil(
                context,
                "${SessionPreferences.recentConversationID}_${SessionPreferences.id}_liveExtensionSwitch",
                false
            )
            extensionSwitch = type
        }
    }

    fun getSpLiveExtensionSwitch(context: Context?): Boolean {
        return if (context != null) {
            val extensionSwitch by SharedPreferencesUtil(
                context,
                "${SessionPreferences.recentConversationID}_${SessionPreferences.id}_liveExtensionSwitch",
                false
            )
            extensionSwitch
        } else {
            false
        }
    }

    /**
     * Unlike the other keys, this one uses the given liveId, so each live session keeps its own
     * pinned message uuid.
     */
    fun setSpLivePinMessage(context: Context?, liveId: String, uuid: String) {
        if (context != null) {
            var uuidSP by SharedPreferencesUtil(
                context,
                "${liveId}_${SessionPreferences.id}_live_pin_message",
                ""
            )
            uuidSP = uuid
        }
    }

    fun getSpLivePinMessage(context: Context?, liveId: String): String {
        return if (context != null) {
            val uuidSP by
                SharedPreferencesUtil(context, "${liveId}_${SessionPreferences.id}_live_pin_message", "")
            uuidSP
        } else {
            ""
        }
    }
}
