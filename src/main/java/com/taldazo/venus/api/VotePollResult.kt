/*
 * Extracts the pollData from a CommonResponse's PollVoteData and passes it to the given callback
 * once.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.PollData
import com.taldazo.venus.model.PollVoteData

suspend fun votePollResult(
        result: (PollData) -> Unit,
        response: CommonResponse<PollVoteData>
    ) {
        result(response.data.pollData)
    }
