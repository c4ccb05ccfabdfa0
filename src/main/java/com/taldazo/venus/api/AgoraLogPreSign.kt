/*
 * Requests a presign under agora_logs; a null fileName throws NullPointerException.
 */
package com.taldazo.venus.api

suspend fun agoraLogPreSign(fileName: String?) = DataRepository.famApi.preSign("agora_logs", fileName!!)
