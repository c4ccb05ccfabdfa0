/*
 * Holds one phone contact with a relationship code that the methods below change in place between
 * follow states; any other code stays unchanged.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class ContactRelationListData(
    var id: String,
    val phone: String,
    val name: String,
    var userName: String?,
    var portrait: String,
    /**
     *
     * relationship
     * NONE                 0   未注册
     * FOLLOW               1   关注
     * IGNORES              2   已注册未关注
     * MUTUAL_FOLLOW        3   互相关注
     */
    var relationship: Int,
    var isInvited: Boolean,
    var rfTag: String? = null,
    @SerializedName("portrait_icon")
    val portraitIc: String?, // 内置头像标签
) {
    /**
     * Adds a follow: 0 becomes 1 and 2 becomes 3.
     */
    fun setFollowed() {
        if (relationship == 0) {
            relationship = 1
        } else if (relationship == 2) {
            relationship = 3
        }
    }

    /**
     * Reverses setFollowed: 3 becomes 2 and 1 becomes 0.
     */
    fun setUnfollowd() {
        if (relationship == 3) {
            relationship = 2
        } else if (relationship == 1) {
            relationship = 0
        }
    }

    /**
     * True for exactly the two codes that setFollowed changes.
     */
    fun canFollow(): Boolean = relationship == 0 || relationship == 2
}
