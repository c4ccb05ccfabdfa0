/*
 * Unwraps a show-detail response and hands only its data to the callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowSocketData

internal fun showDetailResult(
    result: (ShowSocketData) -> Unit,
    response: CommonResponse<ShowSocketData>
) {
    result(response.data)
}
