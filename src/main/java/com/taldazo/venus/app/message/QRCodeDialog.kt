/*
 * Shows a centered popup with a QR code, either for a user profile (type 1) or for a group invite
 * (any other type), filling one shared layout with an avatar, a name, a caption and the QR image.
 * onCreate fills the views for the chosen branch and wires the save and close buttons. Save runs
 * checkPermissions. Only a granted result reaches generateQrcodeBitmap, which renders the
 * qrCodeContainer view to a bitmap on an IO coroutine and passes it to saveImageToGallery. Denied
 * storage permissions open a settings dialog, and permissionDialog keeps at most one of those
 * open.
 */
package com.taldazo.venus.app.message

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.InviteGroupInfoData
import com.taldazo.venus.model.UserData
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.dip
import com.taldazo.venus.utils.QRCodeUtils
import com.taldazo.venus.utils.requestStoragePermission
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.lxj.xpopup.core.CenterPopupView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.alertdialog.appcompat.messageResource
import splitties.alertdialog.appcompat.titleResource
import timber.log.Timber

class QRCodeDialog(
    context: Context,
    val type: Int,
    private val inviteLink: String?,
    private val inviteGroupInfo: InviteGroupInfoData?,
    private val userData: UserData?
) : CenterPopupView(context){

    /**
     * Holds the settings dialog while it is shown. Its dismiss listener sets this back to null,
     * and showSettingsDialog does nothing while it is non-null.
     */
    var permissionDialog: AlertDialog? = null
    /**
     * Indexed directly by Calendar.MONTH, which is zero-based, so index 0 is January and index 11
     * is December.
     */
    private val monthAbbreviations = arrayOf(
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec"
    )

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qrcode
    }

    override fun onCreate() {
        super.onCreate()
        // Only type 1 takes the profile branch. Every other value takes the group-invite branch,
        // which also builds the expiry line.
        if(type == 1){
            val radius = context.dip(23)
            val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(radius))
            // A null userData or portrait loads an empty string; the avatar then shows
            // ic_default_avatar from error() if loading fails.
            Glide.with(context).load(userData?.portrait?: "")
                .apply(requestOptions)
                .error(R.drawable.ic_default_avatar)
                .into(findViewById<ImageView>(R.id.inviteGroupProfile))
            findViewById<TextView>(R.id.groupName).text = userData?.nickname?: ""
            findViewById<TextView>(R.id.qrCodeBuilder).text = userData?.bio?: ""
            findViewById<TextView>(R.id.expiresOn).setText(R.string.fb_qrcode_profile_intro)
            val linkRadius = context.dip(2)
            val options = RequestOptions.bitmapTransform(RoundedCorners(linkRadius))
            // The QR content is built from the user id. Glide receives whatever createQRCode
            // returns as its load model.
            Glide.with(context).load(QRCodeUtils.createQRCode("https://qr.example/u/${userData?.id}"))
                .apply(options)
                .into(findViewById<ImageView>(R.id.inviteQRCodeImage))

            findViewById<TextView>(R.id.saveQR).setOnClickListener {
                checkPermissions()
            }
        }else{
            val radius = context.dip(23)
            val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(radius))
            Glide.with(context).load(inviteGroupInfo?.portrait?: "")
                .apply(requestOptions)
                .error(R.drawable.ic_default_avatar)
                .into(findViewById<ImageView>(R.id.inviteGroupProfile))
            // Each field falls back to an empty string when inviteGroupInfo or the nested userInfo
            // is null.
            findViewById<TextView>(R.id.groupName).text = inviteGroupInfo?.groupName?: ""
            findViewById<TextView>(R.id.qrCodeBuilder).text = context.getString(R.string.fb_qr_code_set_up_by,
                inviteGroupInfo?.userInfo?.niceName?: "")
            val linkRadius = context.dip(2)
            val options = RequestOptions.bitmapTransform(RoundedCorners(linkRadius))
            // A null inviteLink is encoded as an empty string rather than skipping the QR image.
            Glide.with(context).load(QRCodeUtils.createQRCode(inviteLink ?: ""))
                .apply(options)
                .into(findViewById<ImageView>(R.id.inviteQRCodeImage))

            findViewById<TextView>(R.id.saveQR).setOnClickListener {
                checkPermissions()
            }

            // The expiry text comes from the device's current local time when the popup is
            // created, not from any field of inviteGroupInfo.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val date = c.get(Calendar.DATE)
            val hour = c.get(Calendar.HOUR_OF_DAY)
            val minute = c.get(Calendar.MINUTE)
            val sb = StringBuilder()
            val time = context.getString(R.string.fb_expires_on)
            // Hour and minute are zero-padded to two digits, so 9 and 5 become "09:05". The day of
            // the month is not padded.
            val hourText = if (hour < 10) "0$hour" else "$hour"
            val minuteText = if (minute < 10) "0$minute" else "$minute"
            val monthName = monthAbbreviations[month]
            // The suffix is always "th". For example, the 5th of March at 09:05 gives
            // "<fb_expires_on> 09:05 5th Mar, " followed by the year.
            val day = "th"
            sb.append(time).append(" ").append(hourText).append(":").append(minuteText).append(" ")
                .append(date).append(day).append(" ").append(monthName).append(", ").append(year)

            findViewById<TextView>(R.id.expiresOn).text = sb.toString()
        }
        // The close button is wired after the branch, so it works for both types.
        findViewById<ImageView>(R.id.qrcodeClose).setOnClickListener {
            dismiss()
        }
    }

    /**
     * An ImageView showing a BitmapDrawable returns that drawable's own bitmap. Any other view is
     * drawn into a new ARGB_8888 bitmap of its current size. The view must therefore already be
     * laid out, because createBitmap throws for a width or height of zero.
     */
    private fun createBitmapFromView(view: View): Bitmap? {
        if (view is ImageView) {
            val drawable = view.drawable
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }
        }

        view.clearFocus()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        if (bitmap != null) {
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            // Detaches the bitmap from the canvas once drawing is finished, leaving the returned
            // bitmap as the only holder.
            canvas.setBitmap(null)
        }
        return bitmap
    }


    private fun generateQrcodeBitmap(){
        // Runs in GlobalScope on the IO dispatcher, so the drawing and the file write happen off
        // the main thread. saveImageToGallery switches to Main itself for its toasts.
        GlobalScope.launch (Dispatchers.IO){
            val bitmap = createBitmapFromView(findViewById<ConstraintLayout>(R.id.qrCodeContainer))
            bitmap?.let {
                saveImageToGallery(it)
            }
        }
    }

    /**
     * Returns quietly if storage is not mounted or the JPEG write fails. The toast appears only
     * after insertImage returns without a FileNotFoundException. A file that cannot be created
     * there (scoped storage) is inserted through MediaStore instead, toasting once it is stored.
     */
    private suspend fun saveImageToGallery(mBitmap: Bitmap) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Timber.d("sdcard no ")
            return
        }
        val appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .absoluteFile
        // mkdir creates only the last directory level, and its result is not checked. If creation
        // fails, it surfaces as the FileNotFoundException below.
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // A millisecond timestamp names the file and is also passed to MediaStore as the image
        // title.
        val fileName = "${System.currentTimeMillis()}.jpg"
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            // Quality 100 is the maximum JPEG quality. The stream is closed only on the success
            // path.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // This fallback inserts the bitmap itself instead of a file path. A null result from
            // insertImage skips the toast.
            if (MediaStore.Images.Media.insertImage(
                    VenusApp.appInstance.contentResolver, mBitmap, fileName, null
                ) != null
            ) {
                withContext(Dispatchers.Main) {
                    this@QRCodeDialog.commonToast(R.string.fb_saved)
                }
            }
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        try {
            // Registers the JPEG already written under DCIM with MediaStore by path.
            MediaStore.Images.Media.insertImage(
                VenusApp.appInstance.contentResolver, file.absolutePath, fileName, null
            )
            withContext(Dispatchers.Main){
                this@QRCodeDialog.commonToast(R.string.fb_saved)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // This broadcast is sent after the second try, whether or not insertImage threw
        // FileNotFoundException. It is not sent on either early return above.
        VenusApp.appInstance.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://")
            )
        )

    }

    private fun checkPermissions(){
        // On Android 13 and later, the shared requestStoragePermission helper handles the request,
        // with the save as its success callback. Older versions ask Dexter for both read and write
        // storage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            context?.requestStoragePermission({
                generateQrcodeBitmap()
            })
        }else {
            Dexter.withContext(context)
                .withPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // A null report is handled like a denial, but with no denied list nothing
                        // more happens.
                        if (report != null && report.areAllPermissionsGranted()) {
                            generateQrcodeBitmap()
                        } else {
                            // Each denied permission calls showSettingsDialog. The
                            // permissionDialog guard lets only the first call open a dialog.
                            report?.deniedPermissionResponses?.forEach {
                                if (it.permissionName == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                                    showSettingsDialog(
                                        R.string.fb_photo_permission_title,
                                        R.string.fb_photo_permission_desc
                                    )
                                } else if (it.permissionName == Manifest.permission.READ_EXTERNAL_STORAGE) {
                                    showSettingsDialog(
                                        R.string.fb_photo_permission_title,
                                        R.string.fb_photo_permission_desc
                                    )
                                }
                            }
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        // Continues the request without showing a rationale, so the system
                        // permission prompt is shown again.
                        token?.continuePermissionRequest()
                    }
                })
                .check()
        }
    }

    /**
     * Opens a dialog that offers the app's system settings page. It does nothing while a previous
     * dialog is still open.
     */
    private fun showSettingsDialog(title: Int, message: Int) {
        if (permissionDialog == null) {
            val builder = AlertDialog.Builder(context)
            builder.titleResource = title
            builder.messageResource = message
            // Opens this app's details screen by its fixed package name. FLAG_ACTIVITY_NEW_TASK
            // lets the activity start from the builder's context.
            builder.setPositiveButton(R.string.fb_go_to_settings) { dialog, _ ->
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse(
                            "package:com.taldazo.venus"
                        )
                    )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ContextCompat.startActivity(builder.context, intent, null)
                dialog.dismiss()
            }
            builder.setNegativeButton(R.string.fb_not_now) { dialog, _ ->
                dialog.dismiss()
            }
            // Clearing the field on dismiss lets a later denial show the dialog again. This covers
            // both buttons and a back press.
            builder.setOnDismissListener {
                permissionDialog = null
            }
            permissionDialog = builder.create()
            permissionDialog?.show()
        }
    }
}
