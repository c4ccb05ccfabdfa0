/*
 * Runs a camera QR scanner and routes each decoded string. Invite links go to the view model to
 * accept a group invite. Login codes are broadcast on LiveEventBus and the screen closes. Anything
 * else shows a toast and scanning resumes. The camera opens in onStart, closes in onStop and is
 * released in onDestroy, while detection stops on every hit and restarts only where the code calls
 * startSpot. The invite outcome comes back through acceptResultData. Success broadcasts the group
 * id and finishes, and an error with a code above zero opens InviteProcessingActivity with extras
 * that depend on the code.
 */
package com.taldazo.venus.app.qrcode

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.WindowManager

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.taldazo.venus.R
import com.taldazo.venus.api.GroupInviteError
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityQrcodeScanBinding
import com.taldazo.venus.model.GroupConversationInviteResponseData
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.commonToast
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_qrcode_scan.*

import splitties.activities.start
import splitties.intents.start

/**
 * Registers itself as the QRCodeView delegate in initData, so decode results and brightness
 * changes are delivered to the overrides here.
 */
class QrcodeScanActivity : BaseActivity<QrcodeScanViewModel, ActivityQrcodeScanBinding>(), QRCodeView.Delegate{

    /**
     * Kept from the last invite scan so a 6036 error can pass the scanned code on to
     * InviteProcessingActivity.
     */
    private var inviteCode: String? = null
    /**
     * Flashlight toggle state: 0 is off and 1 is on, flipped only by the light button.
     */
    private var lightState: Int = 0
    override fun onScanQRCodeSuccess(result: String?) {
        vibrate()
        // Detection is halted before handling so no second result arrives mid-dispatch; the
        // branches that keep the screen open call startSpot again.
        zxingview.stopSpot()
        result?.let { handleDecode(it) }
    }

    private fun handleDecode(result: String) {
        val s = result as CharSequence
        // The invite test comes first, so text matching both invite and login markers counts as an
        // invite; for example "x/invite?c=AB12" splits into ["x/invite?c", "AB12"] and "AB12" is
        // sent.
        if (s.contains("invite?") && s.contains("=")) {
            // the invite code follows the first '='
            val arr = result.split("=").toTypedArray()
            inviteCode = arr[1]
            viewModel.acceptGroupConversationInvite(arr[1])
        } else if (s.contains("dm_qrlogin")) {
            // Posts the raw text for a listener elsewhere, then a bare object on the force_logout
            // key, before closing the scanner.
            LiveEventBus.get<Any>("event_bus_key_qrcode_scan").post(result)
            LiveEventBus.get<Any>("force_logout").post(Any())
            finish()
        } else if (s.contains("https://qr.app.example/")) {
            // Same handling as the dm_qrlogin branch, for text carrying this prefix.
            LiveEventBus.get<Any>("event_bus_key_qrcode_scan").post(result)
            LiveEventBus.get<Any>("force_logout").post(Any())
            finish()
        } else {
            // Unrecognised text keeps the screen open and resumes detection after the toast.
            commonToast(R.string.fb_scan_error_link)
            zxingview.startSpot()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        var tipText: String = zxingview.getScanBoxView().getTipText()
        // The marker is appended once while dark and cut off at its first occurrence when light
        // returns; for example "Scan\nlighting" becomes "Scan", and the contains checks stop it
        // stacking.
        val ambientBrightnessTip = "\nlighting"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip)
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                zxingview.getScanBoxView().setTipText(tipText)
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        screenName = "qrcode_scan"

        // Keeps the display awake while the camera is aiming.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Pushes the app bar below the status bar by that bar's height.
        appBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        cancel.setOnClickListener { onBackPressed() }
        zxingview.setDelegate(this)
        light.setOnClickListener {
            if (lightState == 0) {
                lightState = 1
                lightText.setText(R.string.fb_scan_qrcode_turn_light_off)
                zxingview.openFlashlight()
            } else {
                lightState = 0
                lightText.setText(R.string.fb_scan_qrcode_turn_light_on)
                zxingview.closeFlashlight()
            }
        }
        // Only entries whose first value is zero or below show a toast and resume scanning;
        // positive values are left to the acceptResultData handling.
        viewModel.errorInfo.observe(this) {
            if (it.first <=0){
                commonToast(it.second)
                zxingview?.startSpot()
            }

        }

        viewModel.acceptResultData
            .observe(this) { pair: Pair<GroupConversationInviteResponseData?, GroupInviteError?> ->
                val data = pair.first
                val error = pair.second

                // Data takes precedence; the error is read only when data is null.
                if (data != null) {
                    // The group id is posted with a fixed prefix, so id 42 is sent as
                    // "success_c=42".
                    LiveEventBus.get<Any>("event_bus_key_qrcode_scan").post("success_c=" + data.inviteGroupInfo.id)
                    LiveEventBus.get<Any>("force_logout").post(Any())
                    finish()
                } else if (error != null) {
                    // Each known code passes different extras: 3001 sends only the code and
                    // message.
                    if (error.error?.code == 3001) {
                        start(InviteProcessingActivity) { _, extrasSpec ->
                            extrasSpec.errorCode = error.error!!.code
                            extrasSpec.errorMessage = error.error?.message
                        }
                    } else if (error.error?.code == 6033 ||
                        error.error?.code == 6035
                    ) {
                        // 6033 and 6035 also pass the conversation id and group name from extData.
                        start(InviteProcessingActivity) { _, extrasSpec ->
                            extrasSpec.errorCode = error.error!!.code
                            extrasSpec.conId = error.extData?.conversationId
                            extrasSpec.groupName = error.extData?.groupName
                            extrasSpec.errorMessage = error.error?.message
                        }
                    } else if (error.error?.code == 6036) {
                        start(InviteProcessingActivity) { _, extrasSpec ->
                            extrasSpec.errorCode = error.error!!.code
                            extrasSpec.inviteCode = inviteCode
                            extrasSpec.errorMessage = error.error?.message
                        }
                    } else if ((error.error?.code ?: 0) > 0 ){
                        start(InviteProcessingActivity) { _, extrasSpec ->
                            extrasSpec.errorCode = error.error?.code ?: 0
                            extrasSpec.errorMessage = error.error?.message
                        }
                    }
                }
            }




        // The flash button and its label are shown only when the system lists
        // FEATURE_CAMERA_FLASH.
        light.visibility = if (isSupportCameraLedFlash(packageManager)) View.VISIBLE else View.GONE
        lightText.visibility = if (isSupportCameraLedFlash(packageManager)) View.VISIBLE else View.GONE

    }
    /**
     * Walks the system feature list looking for the flash feature by name; a null manager or no
     * match gives false.
     */
    private fun isSupportCameraLedFlash(pm: PackageManager?): Boolean {
        if (pm != null) {
            val features = pm.systemAvailableFeatures
            for (f in features) {
                if (f != null && PackageManager.FEATURE_CAMERA_FLASH == f.name) {
                    return true
                }
            }
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        // The camera is reopened on every start because onStop closes it.
        zxingview.startCamera()
        zxingview.startSpotAndShowRect()
    }

    override fun onStop() {
        zxingview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the scanner view before the base teardown runs.
        zxingview.onDestroy()
        super.onDestroy()

    }
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // A 200 ms buzz on each successful decode.
        vibrator.vibrate(200)
    }

    override fun initViewModel(): QrcodeScanViewModel {
        return getActivityViewModel(QrcodeScanViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_qrcode_scan, viewModel)
    }

}
