/*
 * Forwards a rate report and its optional event emitter to the repository, which does the sending;
 * nothing is returned.
 */
package com.taldazo.venus.api

internal suspend fun rateAlertReport(guideId : String, action : Int, triggerType : Int, userId : String, remoteEventEmitter: RemoteEventEmitter?) {
    DataRepository.rateReport(
        guideId = guideId,
        action = action,
        triggerType = triggerType,
        userId = userId,
        remoteEventEmitter = remoteEventEmitter
    )
}
