/*
 * Declares the suspendable remote calls for email and phone verification, multi-account
 * bookkeeping and rebinding a phone. Results arrive through a caller-supplied LiveData or a result
 * lambda. The account-list methods take user id lists as Strings and return nothing.
 */
package com.taldazo.venus.api

import androidx.lifecycle.MutableLiveData
import com.taldazo.venus.model.LoginData
import com.taldazo.venus.model.MobilePhoneData
import com.taldazo.venus.model.PasscodeToEmailData
import com.taldazo.venus.model.VerifyPasscodeEmailData
import com.taldazo.venus.model.VerifyTokenData

interface ILoginRemoteRequest {
	suspend fun sendVerify(email:String,liveData: MutableLiveData<Any>,remoteEventEmitter: RemoteEventEmitter)

	suspend fun sendPasscodeToEmail(
		phone:String,
		liveData: MutableLiveData<PasscodeToEmailData>,remoteEventEmitter: RemoteEventEmitter)
	suspend fun verifyPasscodeEmail(
		phone:String,
		passcode:String,
		liveData: MutableLiveData<VerifyPasscodeEmailData>,remoteEventEmitter: RemoteEventEmitter)
	/**
	 * accountListCheck and addAccount accept a nullable emitter, while removeAccountByUserId and
	 * switchAccount take no emitter at all.
	 */
	suspend fun accountListCheck(
		loginUserIdListJson:String,
		remoteEventEmitter: RemoteEventEmitter?)

	suspend fun addAccount(
		loginUserIdListJson:String,
		remoteEventEmitter: RemoteEventEmitter?)
	/**
	 * isCurrentAccount is an Int flag, not a Boolean.
	 */
	suspend fun removeAccountByUserId(
		userId:String,
		isCurrentAccount:Int,
		loginUserIdListJson:String)

	suspend fun switchAccount(
		oldUserId:String,
		loginUserIdList:String)
	suspend fun sendCodeByOriginalPhone(result:()->Unit,remoteEventEmitter: RemoteEventEmitter)

	suspend fun verifyCodeByOriginalPhone(
		passcode:String,
		result:(response:VerifyTokenData)->Unit,remoteEventEmitter: RemoteEventEmitter)
	/**
	 * The result lambda receives a non-null MobilePhoneData, so it has no null case to handle.
	 */
	suspend fun changeBindMobile(verifyToken: String,
								 phone: String,
								 passcode: String,
								 result: (response: MobilePhoneData) -> Unit,
								 remoteEventEmitter: RemoteEventEmitter
	)
	suspend fun lostAccessPhone(phone:String
								,emailVerifyToken:String
								,newPhone:String
								,passcode:String
									,liveData: MutableLiveData<LoginData>,remoteEventEmitter: RemoteEventEmitter
	)

}
