/*
 * Sends the spam-filter flag to famApi as 1 for true, 0 for false.
 */
package com.taldazo.venus.api

suspend fun setCommentFilterSpamRequest(filterSpam: Boolean): CommonResponse<Any> =
    DataRepository.famApi.updateUserCommentFilterSpam(if (filterSpam) 1 else 0)
