/*
 * Fetches the recharge bonus check result from the server unchanged.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.CheckRechargeBonusData

suspend fun DataRepository.checkRechargeBonusCall():CommonResponse<CheckRechargeBonusData> {
    return famApi.checkRechargeBonus()
}
