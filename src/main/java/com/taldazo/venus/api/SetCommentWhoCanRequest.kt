/*
 * Passes the who-can-comment integer unchanged to famApi, with no range check here.
 */
package com.taldazo.venus.api

suspend fun setCommentWhoCanRequest(whoCanComment: Int): CommonResponse<Any> =
    DataRepository.famApi.updateUserCommentWhoCan(whoCanComment)
