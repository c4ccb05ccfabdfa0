/*
 * Sends a price to the target user through famApi and returns the send data.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowSendData

suspend fun showSendCall(targetUserId: String, price: Int): CommonResponse<ShowSendData> =
    LiveDataRepository.famApi.showSend(targetUserId, price)
