/*
 * Play Integrity success listener that forwards the response token to a callback, always with null
 * as the second argument.
 */
package com.taldazo.venus.app.main

import com.google.android.play.core.integrity.IntegrityTokenResponse

internal class IntegrityTokenCallback(private val callBack: (String, String?) -> Unit) : (IntegrityTokenResponse) -> Unit {
    override fun invoke(response: IntegrityTokenResponse) = callBack(response.token(), null)
}
