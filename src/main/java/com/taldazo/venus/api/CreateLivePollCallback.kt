/*
 * Delivers only response.data from a live poll response to the result callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PollData

internal fun createLivePollCallback(result: (PollData) -> Unit, response: CommonResponse<PollData>) {
    result(response.data)
}
