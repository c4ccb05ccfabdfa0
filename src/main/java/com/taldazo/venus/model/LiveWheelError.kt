/*
 * Combines a common error body with a wheel switch response taken from ext_data; either may be
 * null.
 */
package com.taldazo.venus.model

import com.taldazo.venus.api.CommonError
import com.google.gson.annotations.SerializedName

data class LiveWheelError(
    val error: CommonError.CommonErrorBody?,
    @SerializedName("ext_data")
    val extData: LiveWheelSwitchResponse?,
)
