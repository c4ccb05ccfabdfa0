package com.taldazo.venus.model

import com.taldazo.venus.api.BooleanTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * What a host may turn on before going live (paid live with its default ticket gift, toy
 * extension, income split) and the texts of the related prompts.
 */
data class LiveInitInfo(
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("paid_live_function_enable")
    val paidLiveFunctionEnable: Boolean,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("paid_live_enable")
    val paidLiveEnable: Boolean,
    @SerializedName("default_ticket_gift_info")
    val defaultTicketGiftInfo: LiveGiftData?,
    @SerializedName("live_extension_function_enable")
    val liveExtensionFunctionEnable: Int,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("extension_enable")
    val extensionEnable: Boolean,
    @SerializedName("performer_desc")
    val performerDesc: String?,
    @JsonAdapter(BooleanTypeAdapter::class)
    @SerializedName("divide_income_function_enable")
    val divideIncomeFunctionEnable: Boolean,
    @SerializedName("divide_popup_title")
    val dividePopupTitle: String?,
    @SerializedName("divide_popup_desc")
    val dividePopupDesc: String?,
    @SerializedName("paid_live_tips_title")
    val paidLiveTipsTitle: String?,
    @SerializedName("paid_live_tips_desc")
    val paidLiveTipsDesc: String?,
    @SerializedName("midway_paid_live_change_title")
    val midwayPaidLiveChangeTitle: String,
    @SerializedName("midway_paid_live_change_desc")
    val midwayPaidLiveChangeDesc: String,
    @SerializedName("midway_paid_live_close_title")
    val midwayPaidLiveCloseTitle: String,
    @SerializedName("midway_paid_live_close_desc")
    val midwayPaidLiveCloseDesc: String,
)
