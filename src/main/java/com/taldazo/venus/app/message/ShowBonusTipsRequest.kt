/*
 * Hands the source, rechargeBonusData and this view model to the repository's bonus-tips request.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.api.DataRepository

internal suspend fun MessageViewModel.showBonusTipsRequest(source: Int) {
    DataRepository.showBonusTips(source, rechargeBonusData, this@showBonusTipsRequest)
}
