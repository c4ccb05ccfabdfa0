/*
 * Hands the response's data field to the result callback without checking the response first.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.WheelAction

internal suspend fun deliverAddedWheelAction(result: (WheelAction) -> Unit, response: CommonResponse<WheelAction>) {
    result(response.data)
}
