/*
 * Passes the ExtensionProgressData carried in response.data straight to the callback, with no
 * resultOk check.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.ExtensionProgressData

fun extensionConsumeResult(result: (res: ExtensionProgressData) -> Unit,
                           response: CommonResponse<out ExtensionProgressData>) {
    result(response.data)
}
