/*
 * Declares the suspendable remote calls for reporting in-app purchases and subscriptions, logging
 * purchase failures, fetching bonus tips and unlocking paid media with coins.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.BonusTipsData
import com.taldazo.venus.model.IapSuccessData
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.model.UnlockPaidMediaError

interface IRechargeRemoteRequest {
	/**
	 * isFirstRecharge and rfSource default to null, but conversationId has no default and must
	 * always be passed. Because liveData and the emitter follow defaulted parameters, callers that
	 * skip the defaults must name those later arguments.
	 */
	suspend fun iapSuccess(json:String
						   ,source:Int
						   ,activityName:String
						   ,isFirstRecharge:Int?=null
						   ,conversationId:String?
						   ,rfSource:String?=null,
						   liveData:MutableLiveData<IapSuccessData?>,
						   remoteEventEmitter: RemoteEventEmitter
	)


	suspend fun androidSubscription(data:String
									,rfSource:String,liveData: MutableLiveData<Any>,remoteEventEmitter: RemoteEventEmitter)

	/**
	 * Failure reports carry only Strings and offer no emitter or result channel.
	 */
	suspend fun iapFailureReport(productId:String
								,failReason:String
								,transactionId:String)
	suspend fun showBonusTips(result: (response: BonusTipsData) -> Unit, remoteEventEmitter: RemoteEventEmitter)
	/**
	 * Either side of the Pair may be null, so observers must handle both.
	 */
	suspend fun unlockPaidMedia(
		conId: String,
		coins: Long,
		targetLevel: Int,
		uuid: String,
		liveData:MutableLiveData<Pair<MyLevelData?,UnlockPaidMediaError?>>,remoteEventEmitter: RemoteEventEmitter
	)
}
