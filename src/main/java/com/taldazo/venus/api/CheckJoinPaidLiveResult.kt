/*
 * Hands the boolean result inside response.data to the callback, with no resultOk check.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.LivePaidCheckJoin

fun checkJoinPaidLiveResult(result: (res: Boolean) -> Unit,
                            response: CommonResponse<out LivePaidCheckJoin>) {
    result(response.data.result)
}
