/*
 * Hands only the response's data, which may be null, to the callback; no other part of the
 * response reaches it.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.MobilePhoneData

fun deliverChangeBindMobileResult(
    result: (MobilePhoneData?) -> Unit, response: CommonResponse<MobilePhoneData>
) {
    result(response.data)
}
