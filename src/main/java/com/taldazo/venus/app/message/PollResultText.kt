/*
 * Sets the poll holder's expiration label to the result string.
 */
package com.taldazo.venus.app.message

import com.taldazo.venus.R

suspend fun pollResultText(holder: TopEventsAdapter.PollViewHolder) {
    holder.binding.expirationTV?.setText(R.string.fb_result)
}
