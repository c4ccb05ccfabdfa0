/*
 * Passes response.data to the optional callback, or does nothing when it is null.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.MyLevelData

inline fun notifyMyLevel(
    noinline result: ((MyLevelData) -> Unit)?,
    response: CommonResponse<MyLevelData>
) {
    result?.invoke(response.data)
}
