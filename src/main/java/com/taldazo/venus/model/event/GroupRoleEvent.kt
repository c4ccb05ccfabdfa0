package com.taldazo.venus.model.event

import com.google.gson.annotations.SerializedName

/**
 * 因为管理员操作导致的被禁言
 */
data class GroupRoleEvent constructor(
    var state:Int,
    @SerializedName("user_id")
    val userId:String,
    @SerializedName("rule_list")
    val ruleList:List<Int>?,
    override var report_uuid: String? = null,
    override var issued_tt: Long? = null,
    override var issued_num: Long? = null
): BaseLiveEvent()
