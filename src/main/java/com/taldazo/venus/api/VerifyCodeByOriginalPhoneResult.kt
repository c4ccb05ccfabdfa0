/*
 * Hands the data field of the given CommonResponse to the callback once and returns nothing
 * itself.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.VerifyTokenData

fun verifyCodeByOriginalPhoneResult(
    result: (VerifyTokenData) -> Unit,
    response: CommonResponse<VerifyTokenData>,
) {
    result(response.data)
}
