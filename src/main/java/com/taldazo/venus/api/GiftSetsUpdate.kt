/*
 * Hands the response data to the callback; a null callback does nothing.
 */
package com.taldazo.venus.api

import com.taldazo.venus.model.GiftSetsResponse

internal fun giftSetsUpdate(result: ((GiftSetsResponse?) -> Unit)?, response: CommonResponse<GiftSetsResponse>) {
    result?.invoke(response.data)
}
