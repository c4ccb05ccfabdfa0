/*
 * Bottom popup that gates going live on microphone and camera permissions. On init it asks for
 * both through Dexter and wires each row to the app's system settings page. The Dexter listener
 * closes the popup once both are granted. Otherwise it marks each granted permission with a check
 * icon, greyed text and a disabled row, and each denied one with a hidden icon, yellow text and an
 * enabled row. The same check runs again whenever the "event_bus_live" bus posts 182312, so rows
 * follow permission changes made outside the app.
 */
package com.taldazo.venus.app.live.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.utils.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import splitties.resources.color

class GoLiveWithPermissionDialog(context: Context) :
    VenusBottomPopup<GoLiveWithViewModel>(context) {


    override fun initData() {
        checkPermissions()

        findViewById<ImageView>(R.id.close).setOnClickListener { this.dismiss() }

        // The camera row builds the settings intent inline for a hard-coded package name, while
        // the microphone row delegates to Utils.goToAppSettings.
        findViewById<LinearLayout>(R.id.cameraContainer).setOnClickListener {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.taldazo.venus")
            )
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(context, intent, null)
        }

        findViewById<LinearLayout>(R.id.microphoneContainer).setOnClickListener {
            Utils.goToAppSettings(context)
        }
        // Observing with the popup as lifecycle owner ties the subscription to the popup's
        // lifecycle. The payload is Any, so only an Int equal to 182312 triggers a recheck.
        LiveEventBus.get<Any>("event_bus_live")
            .observe(this) {
                if (it == 182312) {
                    checkPermissions()
                }
            }
    }

    private fun checkPermissions() {
        Dexter.withContext(context)
            .withPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // Dismissal does not stop this callback, so the loops below still update the
                    // views.
                    if (report != null && report.areAllPermissionsGranted()) {
                        dismiss()
                    }
                    // Each permission lands in either the granted or the denied list, so every
                    // check fully sets both rows' state.
                    report?.grantedPermissionResponses?.forEach {
                        if (it.permissionName == Manifest.permission.RECORD_AUDIO) {
                            findViewById<ImageView>(R.id.microphonePermissionChecked).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.txtMicrophonePermission).apply {
                                setTextColor(context.color(R.color.disabled_button_text_color))
                            }
                            findViewById<LinearLayout>(R.id.microphoneContainer).isEnabled = false
                        }
                        if (it.permissionName == Manifest.permission.CAMERA) {
                            findViewById<ImageView>(R.id.cameraPermissionChecked).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.txtCameraPermission).apply {
                                setTextColor(context.color(R.color.disabled_button_text_color))
                            }
                            findViewById<LinearLayout>(R.id.cameraContainer).isEnabled = false
                        }
                    }
                    // This also undoes an earlier granted look if the permission was revoked in
                    // settings, re-enabling the row so it can be tapped.
                    report?.deniedPermissionResponses?.forEach {
                        if (it.permissionName == Manifest.permission.RECORD_AUDIO) {
                            findViewById<ImageView>(R.id.microphonePermissionChecked).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.txtMicrophonePermission).apply {
                                setTextColor(context.color(R.color.default_yellow))
                            }
                            findViewById<LinearLayout>(R.id.microphoneContainer).isEnabled = true
                        }
                        if (it.permissionName == Manifest.permission.CAMERA) {
                            findViewById<ImageView>(R.id.cameraPermissionChecked).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.txtCameraPermission).apply {
                                setTextColor(context.color(R.color.default_yellow))
                            }
                            findViewById<LinearLayout>(R.id.cameraContainer).isEnabled = true
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    p0: MutableList<PermissionRequest>?, p1: PermissionToken?
                ) {
                    // Continuing without showing any rationale lets the system prompt, or an
                    // immediate denial, go ahead.
                    p1?.continuePermissionRequest()
                }
            }).check()
    }

    override fun initViewModel(): GoLiveWithViewModel {
        // Taken from the app-wide provider rather than a per-popup store, so one
        // GoLiveWithViewModel instance is shared with every other user of that provider.
        return VenusApp.appInstance.getAppViewModelProvider()[GoLiveWithViewModel::class.java]
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_live_with_permissions
    }
}
