/*
 * Fetches bonus tips data from famApi.showBonusTips, which takes no arguments.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.BonusTipsData

suspend fun showBonusTipsRequest(): CommonResponse<BonusTipsData> = DataRepository.famApi.showBonusTips()
