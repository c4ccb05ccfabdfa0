/*
 * Error payload combining a nullable CommonErrorBody with nullable "ext_data" parsed as
 * UnlockPaidMediaExt.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.CommonError
import com.google.gson.annotations.SerializedName

data class UnlockPaidMediaError(
    val error: CommonError.CommonErrorBody?,
    @SerializedName("ext_data")
    val extData: UnlockPaidMediaExt?
)
