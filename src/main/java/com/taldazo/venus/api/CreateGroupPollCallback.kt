/*
 * Delivers only response.data from a poll response to the result callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PollData

internal fun createGroupPollCallback(result: (PollData) -> Unit, response: CommonResponse<PollData>) {
    result(response.data)
}
