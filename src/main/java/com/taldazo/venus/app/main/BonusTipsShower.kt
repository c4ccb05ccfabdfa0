/*
 * Shows bonus tips through the repository, passing the view model's recharge bonus data and the
 * model itself as event emitter.
 */
package com.taldazo.venus.app.main

import com.taldazo.venus.api.DataRepository
import com.taldazo.venus.api.RemoteEventEmitter

internal class BonusTipsShower(private val source: Int, private val model: MainViewModel) {

    suspend fun run() {
        DataRepository.showBonusTips(source, model.rechargeBonusData, model as RemoteEventEmitter)
    }
}
