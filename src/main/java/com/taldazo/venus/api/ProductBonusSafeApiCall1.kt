/*
 * Fetches recharge bonus data for a product and activity; a null first-recharge flag is passed
 * through to the API call as is.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.RechargeBonusData

internal suspend fun productBonusSafeApiCall(
    productId: String,
    isFirstRecharge: Int?,
    activityName: String
) : CommonResponse<RechargeBonusData> {
    return DataRepository.famApi.productBonus(
        productId = productId,
        isFirstRecharge = isFirstRecharge,
        activityName = activityName
    )
}
