/*
 * Holds one purchasable coin package as Gson decodes it, with snake_case keys mapped by
 * SerializedName; both product ids and activityIcon may be null.
 */
package com.taldazo.venus.model

import com.google.gson.annotations.SerializedName

data class LivePackageData(
    @SerializedName("iap_product_id")
    val iapProductId: String?,
    @SerializedName("id")
    val productId: String?,
    val coins: Long,
    val extra: Long,
    val price: Float,
    val method: Int,
    val bonus: Long,
    @SerializedName("activity_icon")
    val activityIcon: String? = null
)
