/*
 * Passes the data field of a group-description response straight to the caller's result callback.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ShowGroupDescriptionData

suspend fun getGroupFirstOpenResult(
    result: (ShowGroupDescriptionData) -> Unit,
    response: CommonResponse<ShowGroupDescriptionData>
){
    return result(response.data)
}
