package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

/**
 * Wheel limits: how many actions may be chosen and created, and the price range with its steps
 * in ascending order.
 */
data class LivePluginInitData(
    @SerializedName("action_selected_min_limit")
    val actionSelectedMinLimit: Int,
    @SerializedName("action_selected_max_limit")
    val actionSelectedMaxLimit: Int,
    @SerializedName("action_num_max_limit")
    val actionNumMaxLimit: Int,
    @SerializedName("wheel_price_min_limit")
    val wheelPriceMinLimit: Int,
    @SerializedName("wheel_price_max_limit")
    val wheelPriceMaxLimit: Int,
    @SerializedName("wheel_price_order_list")
    val wheelPriceOrderList: List<Int>,
)
