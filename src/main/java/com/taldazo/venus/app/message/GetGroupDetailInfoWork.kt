/*
 * Forwards the group id, groupDetailInfo and the view model itself to
 * DataRepository.getGroupDetailInfoExt.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

suspend fun MessageViewModel.getGroupDetailInfoWork(
    id: String
) {
    DataRepository.getGroupDetailInfoExt(id, groupDetailInfo, this@getGroupDetailInfoWork)
}
