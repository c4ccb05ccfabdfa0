/*
 * Passes only response.data to the given result callback, on the calling thread.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ReactionListData

internal fun addReactionCallback(result: (ReactionListData) -> Unit, response: CommonResponse<ReactionListData>) {
    result(response.data)
}
