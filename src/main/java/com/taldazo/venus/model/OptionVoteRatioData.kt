/*
 * Holds one poll option's vote tally, mapped from JSON by Gson field names, and returns adjusted
 * copies when the session user votes or withdraws.
 */
package com.taldazo.venus.model

import com.taldazo.venus.app.SESSION
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.model.event.TargetUserInfo
import com.google.gson.annotations.SerializedName

data class OptionVoteRatioData (
    @SerializedName(value = "option_id")
    val optionId: String,
    @SerializedName(value = "option_content")
    val optionContent: String,
    val ratio: Int,
    @SerializedName(value = "vote_user_count")
    val voteUserCount: Int,
    @SerializedName(value = "vote_user_list")
    val voteUserList: List<TargetUserInfo>?
) {
    /**
     * The ratio is an integer percent of the caller's total, for example 3 votes out of a total of
     * 10 gives 100*2/10 = 20; a zero total gives 0.
     */
    fun removeMe(totalVoteCount: Int): OptionVoteRatioData {
        return OptionVoteRatioData(
            optionId,
            optionContent,
            if (totalVoteCount > 0) 100 * (voteUserCount - 1) / totalVoteCount else 0,
            voteUserCount - 1,
            voteUserList?.mapNotNull {
                if (it.userId != SessionPreferences.id) it
                else null
            },
        )
    }

    /**
     * Puts the session user first in a copy of the voter list, or in a new list when there is
     * none.
     */
    fun addMe(totalVoteCount: Int): OptionVoteRatioData {
        return OptionVoteRatioData(
            optionId,
            optionContent,
            if (totalVoteCount > 0) 100 * (voteUserCount + 1) / totalVoteCount else 0,
            voteUserCount + 1,
            (voteUserList?.toMutableList() ?: mutableListOf()).apply { add(0, SESSION.toTargetUserInfo()) },
        )
    }

}
