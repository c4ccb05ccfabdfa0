/*
 * Shows the unblock-success string resource as a toast through commonToast.
 */
package com.taldazo.venus.api

import com.taldazo.venus.R
import com.taldazo.venus.utils.commonToast

suspend inline fun showUnblockedToast() {
    commonToast(R.string.fb_aos_unblocked_success)
}
