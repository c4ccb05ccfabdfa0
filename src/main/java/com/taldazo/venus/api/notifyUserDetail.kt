/*
 * Passes response.data straight to the required callback, with no null check.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.UserData

inline fun notifyUserDetail(noinline result: (UserData) -> Unit, response: CommonResponse<UserData>) {
    result(response.data)
}
