/*
 * Shows a bottom popup with call-invite, album and cancel rows. Call-invite and album run their
 * callback and then dismiss the popup, while cancel only dismisses. The call-invite row is shown
 * or hidden once, when initData runs.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.utils.debounceClick

class DMOtherButtonDialog(
    act: Context,
    val onCallInvite: () -> Unit,
    val onAlbum: () -> Unit,
) : VenusBottomPopup<EmptyViewModel>(act) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_dm_other_button
    }

    override fun initViewModel(): EmptyViewModel {
        // The view model is taken from the app-level provider rather than one scoped to this
        // popup.
        return VenusApp.appInstance.appViewModelProvider.get(EmptyViewModel::class.java)
    }

    override fun initData() {
        // If app init data has not loaded, appFeature is null and the call-invite row stays
        // hidden.
        val appFeature = VenusApp.appInstance.appInitData.value?.appFeature
        val callInvite: LinearLayout = findViewById(R.id.callInvite)
        // Call invites are only offered when the feature flag is enabled
        callInvite.visibility = if (appFeature != null && appFeature.PCALL == 1)
            View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.callInvite).debounceClick {
            // The callback runs before dismiss, so it fires while the popup is still showing.
            onCallInvite.invoke()
            dismiss()
        }
        findViewById<LinearLayout>(R.id.album).debounceClick {
            onAlbum.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

}
