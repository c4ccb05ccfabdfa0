/*
 * Declares the suspendable remote calls for binding an account, sending and submitting binding
 * alteration codes, tracking message-syncing tasks and downloading database data.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.BindingVerifyToken
import com.taldazo.venus.model.MessageSyncingCheckData
import com.taldazo.venus.model.MessageSyncingStartData

interface ISettingsRemoteRequest {
	suspend fun bindAccount(
		email:String,
		phone: String,
		passCode: String
		,token:String,liveData: MutableLiveData<Any>,remoteEventEmitter: RemoteEventEmitter)

	/**
	 * startMessageSyncing posts MessageSyncingStartData, and checkMessageSyncing and
	 * reportMessageSyncing both identify a task by a taskId String.
	 */
	suspend fun startMessageSyncing(liveData: MutableLiveData<MessageSyncingStartData>
									,remoteEventEmitter: RemoteEventEmitter)
	suspend fun checkMessageSyncing(taskId:String,liveData: MutableLiveData<MessageSyncingCheckData>,remoteEventEmitter: RemoteEventEmitter)
	/**
	 * count is nullable, and there is no emitter or result channel.
	 */
	suspend fun reportMessageSyncing(taskId:String,
									 state:Int,
									 reason:String,
									 count:Int?)
	suspend fun sendBindingAlterationCode(
		mode:Int,
		liveData: MutableLiveData<Any>, remoteEventEmitter: RemoteEventEmitter)
	suspend fun submitAlterationCode(
		code:String,
		mode:Int
		,
		liveData: MutableLiveData<BindingVerifyToken>, remoteEventEmitter: RemoteEventEmitter)
	/**
	 * onStep receives two Int counts, named file and others. Because it is the last parameter,
	 * callers can pass it as a trailing lambda.
	 */
	suspend fun downloadAndTackleDbData(
		url: String,
		remoteEventEmitter: RemoteEventEmitter,
		onStep: (file: Int, others: Int) -> Unit,
	)
}
