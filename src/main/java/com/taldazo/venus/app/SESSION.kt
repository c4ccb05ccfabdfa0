/*
 * SESSION keeps the signed-in user's local state. It copies login and profile fields between
 * SessionPreferences and LoginData or UserData, stores a per-user block list as JSON under a key
 * built from the current id, and caches the list of accounts used on the device. It also hands out
 * one USPreferences per user id, rebuilt whenever the id changes. resetLoginInfo must first record
 * the old id, then save an empty login, then clear cached settings, in that order.
 */
package com.taldazo.venus.app

import android.content.Context
import com.taldazo.venus.api.RetrofitProvider
import com.taldazo.venus.model.BlockUserListData
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.ReviewAppData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.model.event.TargetUserInfo
import com.taldazo.venus.utils.GsonSingleton
import com.taldazo.venus.utils.SharedPreferencesUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import splitties.preferences.edit

object SESSION {
    /**
     * Cached per-user preferences; getUSP compares its key with the current id and replaces it
     * after an account switch.
     */
    private var usp: USPreferences? = null


    /**
     * Each key is the current user id plus a fixed suffix, so every account on the device keeps
     * its own flags; for example, id "42" gives "42_private_call_dot_shown".
     */
    fun privateCallDotShown(): String {
        return SessionPreferences.id + "_private_call_dot_shown"
    }

    fun liveExtensionDotShown(): String {
        return SessionPreferences.id + "_live_extension_dot_shown"
    }

    fun blockUserInfoKey(): String {
        return SessionPreferences.id + "_block_user_info"
    }

    fun isCardBonusGuideShowedInRecharge(): String {
        return SessionPreferences.id + "_card_bonus_guide_showed_in_recharge"
    }

    // ---------------------------- SP操作 ---------------------------------------------

    fun <T> getSpValue(context: Context?, name: String, defaultValue: T): T {
        // A null context returns the default without touching storage.
        if (context == null) {
            return defaultValue
        }
        // The value is read through the delegate only when data is accessed on the next line, and
        // defaultValue's type T selects what is read.
        val data by SharedPreferencesUtil(context, name, defaultValue)
        return data
    }

    fun <T> setSpValue(context: Context?, name: String, newValue: T, defaultValue: T) {
        if (context == null) {
            return
        }
        // Assigning to the delegated var on the next line is what performs the write; defaultValue
        // is only needed to build the delegate.
        var spData by SharedPreferencesUtil(context, name, defaultValue)
        spData = newValue
    }

    fun setBlockUserListData(context: Context?, value: BlockUserListData) {
        if (context == null) {
            return
        }

        val gson = Gson()
        // The whole object, ids and sync key together, is stored as one JSON string under the
        // user-scoped key.
        val json = gson.toJson(value)

        setSpValue(context, blockUserInfoKey(), json, "")
    }

    fun getBlockUserListData(context: Context?): BlockUserListData? {
        if (context == null) {
            return null
        }

        val value = getSpValue(context, blockUserInfoKey(), "")

        // A missing or empty entry gives a fresh empty list with an empty sync key; null comes
        // back only for a null context.
        return if (value.isNullOrEmpty()) {
            BlockUserListData(ArrayList(), "")
        } else {
            val gson = Gson()
            gson.fromJson(value, BlockUserListData::class.java)
        }
    }

    /**
     * This is a read-modify-write of the whole stored list. Ids are appended with no duplicate
     * check, so one id can be stored more than once.
     */
    fun addBlockUserId(context: Context?, userId: String) {
        if (context == null) return

        var blockListData = getBlockUserListData(context)
        if (blockListData == null) {
            blockListData = BlockUserListData(mutableListOf(userId), "")
        } else {
            blockListData.blockUserIds.add(userId)
        }

        setBlockUserListData(context, blockListData)
    }

    fun removeBlockUserId(context: Context?, userId: String) {
        if (context == null) return
        val blockListData = getBlockUserListData(context) ?: return
        try {
            // Going through a set drops duplicates and keeps first-seen order, so every copy of
            // the id goes; for example, [a,b,a,c] minus a becomes [b,c].
            val newSet = blockListData.blockUserIds.toMutableSet()
            newSet.remove(userId)
            blockListData.blockUserIds = newSet.toMutableList()
            setBlockUserListData(context, blockListData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBlockUserSyncKey(context: Context?, value: String) {
        if (context == null) return
        val blockUserInfoKey = blockUserInfoKey()
        // This reads the raw JSON so that the existing ids are kept and only syncKey is replaced;
        // when nothing is stored yet, it writes an empty id list carrying the new key.
        val spValue = getSpValue(context, blockUserInfoKey, "")
        try {
            if (spValue.isNullOrEmpty()) {
                setBlockUserListData(
                    context, BlockUserListData(
                        ArrayList(),
                        value
                    )
                )
            } else {
                val gson = Gson()
                val blockListData = gson.fromJson(spValue, BlockUserListData::class.java)
                blockListData.syncKey = value
                setBlockUserListData(context, blockListData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBlockUserIdSet(context: Context?): Set<String> {
        // A null context or a missing entry gives an empty set, and duplicate ids collapse into
        // one.
        return getBlockUserListData(context)?.blockUserIds?.toSet() ?: return emptySet()
    }

    /**
     * Nullable name and bio fields go through toString(), so a null becomes the text "null", while
     * a null portrait becomes "".
     */
    fun toTargetUserInfo() =
        TargetUserInfo(
            SessionPreferences.id,
            SessionPreferences.userName.toString(),
            SessionPreferences.portraitIc,
            SessionPreferences.nickName.toString(),
            SessionPreferences.portrait ?: "",
            SessionPreferences.bio.toString()
        )

    fun retrieveLoginInfo(): LoginData? {
        // A non-empty id means someone is signed in; otherwise the result is null.
        return if (SessionPreferences.id.isNotEmpty()) {
            // The unnamed emptyList() fills the parameter that comes after isAnonymous, so that
            // field is always empty here.
            LoginData(
                id = SessionPreferences.id,
                userName = SessionPreferences.userName,
                nickName = SessionPreferences.nickName,
                firstName = SessionPreferences.firstName,
                lastName = SessionPreferences.lastName,
                phone = SessionPreferences.phone,
                email = SessionPreferences.email,
                portrait = SessionPreferences.portrait,
                lat = SessionPreferences.lat,
                lon = SessionPreferences.lon,
                country = SessionPreferences.country,
                countryCode = SessionPreferences.countryCode,
                region = SessionPreferences.region,
                city = SessionPreferences.city,
                timezone = SessionPreferences.timezone,
                token = SessionPreferences.token,
                state = SessionPreferences.state,
                isAnonymous = SessionPreferences.isAnonymous,
                emptyList(),
                createdAt = SessionPreferences.createdAt,
                negCoinInt = SessionPreferences.negCoinInt
            )
        } else {
            null
        }
    }

    /**
     * Unlike retrieveLoginInfo, this never returns null; when no one is signed in, it returns a
     * placeholder with blank strings, false for verified and 0 for muteTimestamp.
     */
    fun retrieveMeInfo(): UserData {
        return if (SessionPreferences.id.isNotEmpty()) {
            UserData(
                id = SessionPreferences.id,
                userName = SessionPreferences.userName.orEmpty(),
                nickname = SessionPreferences.nickName.orEmpty(),
                portrait = SessionPreferences.portrait.orEmpty(),
                email = SessionPreferences.email.orEmpty(),
                bio = SessionPreferences.bio.orEmpty(),
                twitterLink = SessionPreferences.twitter.orEmpty(),
                instagramLink = SessionPreferences.instagram.orEmpty(),
                liveTikTokLink = SessionPreferences.tiktok.orEmpty(),
                youtubeLink = SessionPreferences.youtube.orEmpty(),
                mobile = SessionPreferences.phone,
                verified = SessionPreferences.isVerified,
                muteTimestamp = SessionPreferences.muteTimestamp,
                showVipBadge = SessionPreferences.showVipBadge,
                showExclusiveProfile = SessionPreferences.showExclusiveProfile
            )
        } else {
            UserData(
                id = "",
                userName = "",
                nickname = "",
                portrait = "",
                verified = false,
                muteTimestamp = 0L
            )
        }
    }

    fun clearUserData() {
        // This works on the cached field rather than getUSP(), so it clears whichever user's
        // instance was cached last; if nothing was cached, it does nothing.
        usp?.edit {
            commonGiftsJson = null
        }
    }

    fun initDefaultData() {
        // A one-time guard sets these defaults on the first call only, so later calls keep the
        // user's choices.
        if (!SessionPreferences.hadInitDivideIncomeAndPaidLive) {
            SessionPreferences.hadInitDivideIncomeAndPaidLive = true
            SessionPreferences.divideIncomeOption = 0
            SessionPreferences.divideIncomeState = false
        }
    }


    fun saveLoginInfo(loginInfo: LoginData) {
        RetrofitProvider.generateUA()
        SessionPreferences.edit {
            id = loginInfo.id
            userName = loginInfo.userName
            nickName = loginInfo.nickName
            portrait = loginInfo.portrait
            firstName = loginInfo.firstName
            lastName = loginInfo.lastName
            phone = loginInfo.phone
            email = loginInfo.email
            lat = loginInfo.lat
            lon = loginInfo.lon
            country = loginInfo.country
            countryCode = loginInfo.countryCode
            region = loginInfo.region
            city = loginInfo.city
            timezone = loginInfo.timezone
            token = loginInfo.token
            state = loginInfo.state
            isAnonymous = loginInfo.isAnonymous
            createdAt = loginInfo.createdAt
            negCoinInt = loginInfo.negCoinInt
            // The timestamp is set at save time, including when resetLoginInfo saves the empty
            // login.
            loginTimestamp = System.currentTimeMillis()
        }
    }

    fun saveMeInfo(meData: UserData) {
        SessionPreferences.edit {
            bio = meData.bio
            userName = meData.userName
            nickName = meData.nickname
            // A null verified flag is stored as false.
            isVerified = meData.verified == true
            portrait = meData.portrait
            portraitIc = meData.portraitIc
            email = meData.email
            // A missing stat or balance stores 0.
            balance = meData.stat?.balance?.toFloat() ?: 0F
            muteTimestamp = meData.muteTimestamp ?: 0
            showExclusiveProfile = meData.showExclusiveProfile
            showVipBadge = meData.showVipBadge
        }
    }

    fun resetLoginInfo(): LoginData {
        // This blocking edit must finish before saveLoginInfo overwrites id, or the previous id
        // would be lost.
        SessionPreferences.edit(blocking = true) {
            oldUserId = SessionPreferences.id
        }
        val loginData = LoginData.emptyLoginInfo()
        saveLoginInfo(loginData)
        // 清除资料缓存
        SessionPreferences.edit(blocking = true) {
            birthday = ""
            // 人脸识别status
            isVerified = false
            locationPrivacyEnabled = false
            lastReportTimeToken = 0
            initShowSettingsDataJson = null
            // 清除个人设置信息
            initDataJson = null
            myInitLastFetched = 0L
            // 清除隐私设置（聊天，评论)
            messagePrivacyState = 0
            messageImgVideoPrivacyState = 0
            messageVoicePrivacyState = 0
            commentWhoCanCommentState = 0
            commentFilterSpam = true
            setupFlowListJson = null
            currentInviteId = null
            appReferer = null
            faceDetectionSucceed = false
            bonusApiExpired = false
            portraitIc = null
            pushToken = null
            filterNsfwContent = -1
            balance = 0F
            state = 0
            email = null
            recentConversationID = ""
            friendRequestCount = 0
            muteTimestamp = 0
            divideIncomeState = false
            divideIncomeOption = 0
            firstRecharging = false
            // These toy fields are reset to valid empty JSON arrays rather than null.
            lastToyIds = "[]"
            lastToyDatas = "[]"
            lastToyState = false
            enableOneClickSendWheelGift = false
            hasSendWheelNotEnableOneClick = false
            friendSyncKey = 0
            commonGiftsJson = null
            showVipBadge = 0
            showExclusiveProfile = 0
            negCoinInt = 0
        }

        // The message sync markers in the app-wide preferences go back to zero for the next
        // session.
        TaldazoPreferences.edit {
            pullUnreadTimetoken = 0L
            lastMsgTimestamp = 0L
        }
        return loginData
    }

    /**
     * 返回手机中缓存的账号列表
     */
    fun getLocalAccountList(): List<LoginData> {
        var accountList: MutableList<LoginData>
        try {
            // The stored list is reversed, every entry with the current id is removed, and the
            // fresh current login is added last; for example, stored [A,B,C] with B signed in
            // gives [C,B,A], then [C,A], then [C,A,B].
            val currentLoginLogin = retrieveLoginInfo()
            val json = TaldazoPreferences.accountCacheListJson
            val listType =
                object : TypeToken<List<LoginData>>() {}.type
            accountList =
                Gson().fromJson<List<LoginData>>(json, listType).reversed().toMutableList()
            accountList.removeAll { it.id == SessionPreferences.id }
            currentLoginLogin?.let { accountList.add(it) }
        } catch (e: Exception) {
            // When the cache is missing or cannot be parsed, the result is an empty list and the
            // current account is not added either.
            accountList = mutableListOf()
        }
        return accountList
    }

    /**
     * 更新手机中缓存的账号列表
     */
    fun updateLocalAccountList(list: List<LoginData>) {
        try {
            // The explicit TypeToken records the element type for Gson; on failure the exception
            // is swallowed and the previous cache stays.
            val json = Gson().toJson(list, object : TypeToken<List<LoginData>>() {}.type)
            TaldazoPreferences.accountCacheListJson = json
        } catch (e: Exception) {
        }
    }

    // The same values in the property form most callers use.
    @get:JvmName("localAccountListValue")
    val localAccountList: List<LoginData>
        get() = getLocalAccountList()

    /**
     * The JvmName annotations keep these property accessors from clashing with the JVM signatures
     * of getUSP, getRateDialogData and setRateDialogData.
     */
    @get:JvmName("uspValue")
    val USP: USPreferences?
        get() = getUSP()

    @get:JvmName("rateDialogDataValue")
    @set:JvmName("rateDialogDataValue")
    var rateDialogData: ReviewAppData?
        get() = getRateDialogData()
        set(value) = setRateDialogData(value)

    fun getUSP(): USPreferences? {
        // With no signed-in id this returns null, so reads that go through getUSP give null and
        // writes are dropped.
        if (SessionPreferences.id.isEmpty()) {
            return null
        }
        val value = usp
        // The cached instance is reused while the id is unchanged; a different id builds a new
        // one, bound to that id's preference file.
        if (value != null && value.key == SessionPreferences.id) {
            return usp
        } else {
            usp = USPreferences(SessionPreferences.id)
            return usp
        }
    }

    fun getRateDialogData(): ReviewAppData? {
        val jsonString = getUSP()?.reviewAppDialogJson
        // The result is null when nothing is stored or no one is signed in; malformed JSON makes
        // Gson throw, and the exception is not caught here.
        return if (jsonString != null) {
            GsonSingleton.gson.fromJson(jsonString, ReviewAppData::class.java)
        } else {
            null
        }
    }
    fun setRateDialogData(rateDialogData: ReviewAppData?) {
        // Passing null stores null, which clears the saved dialog data.
        val rateDialogString = rateDialogData?.let { GsonSingleton.gson.toJson(it) }
        getUSP()?.reviewAppDialogJson = rateDialogString
    }
}
