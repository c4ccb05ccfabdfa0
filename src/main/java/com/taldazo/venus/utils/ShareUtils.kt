/*
 * Sends share content or a downloaded file from an Activity to specific apps, using explicit
 * intents, system choosers, the sms and mailto schemes, or the clipboard. shareDownloadedData
 * picks a branch from the string shareMethod of a ShareContent and hands the file to the receiver
 * as a FileProvider content URI with read permission granted. The text-only methods read title,
 * shareText or url from the nested shareContent. Whether a target app is installed is mostly
 * probed with getPackageInfo, and its NameNotFoundException leads to a fallback such as a toast or
 * a web link. getAppNameFromType maps numeric share codes to name strings, and urlEncode builds
 * the query parameters of the tweet link.
 */
package com.taldazo.venus.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.model.ShareContent
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * A stateless singleton: each call works only on the Activity or ShareContent it is given, except
 * shareCopy, which reads the application instance from VenusApp.
 */
object ShareUtils {

    /**
     * Numeric share codes 1 to 11, translated to name strings only by getAppNameFromType.
     */
    const val SHARE_TYPE_FACEBOOK = 1
    const val SHARE_TYPE_TWITTER = 2
    const val SHARE_TYPE_MESSENGER = 3
    const val SHARE_TYPE_SMS = 4
    const val SHARE_TYPE_COPY = 5
    const val SHARE_TYPE_MORE = 6
    const val SHARE_TYPE_EMAIL = 7
    const val SHARE_TYPE_WHATSAPP = 8
    const val SHARE_TYPE_INSTAGRAM_STORY = 9
    const val SHARE_TYPE_INSTAGRAM = 10
    const val SHARE_TYPE_PARLER = 11

    /**
     * Names compared against ShareContent.shareMethod; shareDownloadedData has branches for four
     * of them (instagram_story, email, facebook, whatsapp).
     */
    const val SHARE_MESSENGER_APP_NAME = "messenger"
    const val SHARE_EMAIL_APP_NAME = "email"
    const val SHARE_FACEBOOK_APP_NAME = "facebook"
    const val SHARE_INSTAGRAM_STORIES_APP_NAME = "instagram_story"
    const val SHARE_WHATS_APP_NAME = "whatsapp"
    const val SHARE_COPY_LINK_APP_NAME = "copy"
    const val SHARE_TWITTER_APP_NAME = "twitter"
    const val SHARE_SMS_APP_NAME = "sms"
    const val SHARE_MORE_APP_NAME = "more"

    /**
     * When shareData is null, or shareMethod matches none of the four branches, the call does
     * nothing.
     */
    fun shareDownloadedData(activity: Activity, filePath: String, shareData: ShareContent?) {
        when (shareData?.shareMethod) {
            SHARE_INSTAGRAM_STORIES_APP_NAME -> {
                try {
                    // Used only as an installation probe: if the package is missing, the call
                    // throws NameNotFoundException and control jumps to the catch block before any
                    // intent is built.
                    activity.packageManager.getPackageInfo("com.instagram.android", PackageManager.GET_META_DATA)
                    val f = File(filePath)
                    val contentUri: Uri = FileProvider.getUriForFile(activity, "com.taldazo.venus.fileprovider", f)
                    val share = Intent("com.instagram.share.ADD_TO_STORY")
                    share.putExtra("source_application", "com.taldazo.venus")
                    share.setDataAndType(contentUri, "video/*")
                    // Assigning flags replaces any flags already on the intent; the read grant is
                    // what lets the receiving app open the content URI.
                    share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                    // If no activity resolves this action, nothing is started and the user sees no
                    // message.
                    if (activity.packageManager.resolveActivity(share, 0) != null) {
                        activity.startActivityForResult(share, 0)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    val string = activity.getString(R.string.share_whatsapp_not_instaled)
                    commonToast(string)
                }
            }
            SHARE_EMAIL_APP_NAME -> {
                val f = File(filePath)
                // No try here, so the !! below cannot fail: reaching this branch means shareMethod
                // matched, so shareData was non-null. A missing file ends the call silently.
                if (!f.exists()) return
                val contentUri: Uri = FileProvider.getUriForFile(activity, "com.taldazo.venus.fileprovider", f)
                ShareCompat.IntentBuilder.from(activity)
                    .setStream(contentUri)
                    .setType("message/rfc822")
                    .setSubject(shareData!!.shareContent.title)
                    .setText(shareData.shareContent.shareText)
                    .setChooserTitle("Share Video To")
                    .startChooser()
            }
            SHARE_FACEBOOK_APP_NAME -> {
                try {
                    activity.packageManager.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA)
                    val f = File(filePath)
                    if (!f.exists()) return
                    val contentUri: Uri = FileProvider.getUriForFile(activity, "com.taldazo.venus.fileprovider", f)
                    val intent = Intent("com.facebook.stories.ADD_TO_STORY")
                    // Sends the file with an image MIME type, whereas the story branch above
                    // declares video.
                    intent.setDataAndType(contentUri, "image/*")
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.putExtra(
                            "com.facebook.platform.extra.APPLICATION_ID",
                        "YOUR_FACEBOOK_APP_ID"
                    )
                    if (activity.packageManager.resolveActivity(intent, 0) != null) {
                        activity.startActivityForResult(intent, 0)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // The fallback appends the content URL to the query without encoding it.
                    val link = "https://www.facebook.com/sharer/sharer.php?u=" + shareData!!.shareContent.url
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }
            SHARE_WHATS_APP_NAME -> {
                try {
                    activity.packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
                    // Unlike the email and story branches, this one does not check that the file
                    // exists before building the URI.
                    val f = File(filePath)
                    val contentUri: Uri = FileProvider.getUriForFile(activity, "com.taldazo.venus.fileprovider", f)
                    val share = Intent(Intent.ACTION_SEND)
                    // The wildcard MIME type leaves it to the receiving app to work out the
                    // stream's media type from the content URI.
                    share.type = "*/*"
                    share.setPackage("com.whatsapp")
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    share.putExtra(Intent.EXTRA_STREAM, contentUri)
                    activity.startActivity(share)
                } catch (e: PackageManager.NameNotFoundException) {
                    val string = activity.getString(R.string.share_whatsapp_not_instaled)
                    commonToast(string)
                }
            }
        }
    }

    fun shareTwitter(activity: Activity, text: String, url: String, via: String?, hashtags: String?) {
        // An empty text becomes a single space, so the text parameter is never empty; encoded, it
        // reads "+".
        val tempText = if (TextUtils.isEmpty(text)) " " else text
        val tweetMessage = StringBuilder("https://twitter.com/intent/tweet?text=")
            .append(urlEncode(tempText))

        // url is skipped when null or empty, but via and hashtags below are skipped only when
        // null, so an empty via still yields "&via=".
        if (!TextUtils.isEmpty(url)) {
            tweetMessage.append("&url=").append(urlEncode(url))
        }
        if (via != null) {
            tweetMessage.append("&via=").append(urlEncode(via))
        }
        if (hashtags != null) {
            tweetMessage.append("&hashtags=").append(urlEncode(hashtags))
        }
        val tweetIntent = Intent(Intent.ACTION_VIEW, Uri.parse(tweetMessage.toString()))
        val packManager = activity.packageManager
        val resolvedInfoList = packManager.queryIntentActivities(tweetIntent, 0)

        // Each matching package overwrites the previous one, so the last match in the list wins.
        // With no match, the intent stays implicit and the system resolves it to any app that
        // handles the URL.
        for (resolveInfo in resolvedInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            if (packageName.lowercase().startsWith("com.twitter")) {
                tweetIntent.setPackage(resolveInfo.activityInfo.packageName)
            }
        }
        activity.startActivity(tweetIntent)
    }

    fun shareWhatsapp(activity: Activity, text: String) {
        val pm = activity.packageManager
        try {
            val waIntent = Intent(Intent.ACTION_SEND)
            waIntent.type = "text/plain"
            // The probe sits after the intent is created but before it is restricted, so a missing
            // app leads straight to the toast; the chooser then wraps an intent already limited to
            // one package.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA)
            waIntent.setPackage("com.whatsapp")
            waIntent.putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(
                Intent.createChooser(
                    waIntent,
                    activity.getString(R.string.share_intent_title)
                )
            )
        } catch (e: PackageManager.NameNotFoundException) {
            val string = activity.getString(R.string.share_whatsapp_not_instaled)
            commonToast(string)
        }
    }

    fun shareMessenger(activity: Activity, data: ShareContent) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, data.shareContent.url)
        sendIntent.type = "text/plain"
        sendIntent.setPackage("com.facebook.orca")
        try {
            // Here a missing app is detected by the launch failing with ActivityNotFoundException
            // rather than by a package probe.
            activity.startActivity(sendIntent)
        } catch (ex: ActivityNotFoundException) {
            commonToast(R.string.share_messenger_not_instaled)
        }
    }

    fun shareSms(activity: Activity, data: ShareContent) {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("sms:"))
        intent.putExtra("sms_body", data.shareContent.shareText)
        activity.startActivity(intent)
    }

    fun shareEmail(activity: Activity, data: ShareContent) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // Uri.encode turns spaces into %20 rather than "+", which mailto parsing expects;
        // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
        emailIntent.data = Uri.parse("mailto:?subject=" + Uri.encode(data.shareContent.title) +
                "&body=" + Uri.encode(data.shareContent.shareText))
        activity.startActivity(emailIntent)
    }

    fun shareCopy(data: ShareContent) {
        // Uses the application instance, so no Activity is needed; the label is the app name, and
        // the URL, not the share text, is copied.
        val clipboard = VenusApp.appInstance.getSystemService("clipboard") as ClipboardManager
        val clipData = ClipData.newPlainText(
            VenusApp.appInstance.getString(R.string.app_name),
            data.shareContent.url
        )
        clipboard.setPrimaryClip(clipData)
        commonToast(R.string.fb_copied)
    }

    fun shareMore(activity: Activity, data: ShareContent) {
        ShareCompat.IntentBuilder.from(activity)
            .setType("text/plain")
            .setSubject(data.shareContent.title)
            .setText(data.shareContent.shareText)
            .setChooserTitle("Share To")
            .startChooser()
    }

    fun urlEncode(s: String): String {
        // Shadows the parameter so the encoded result can be written back into the same name.
        var s = s
        try {
            // Form encoding: spaces become "+" and reserved characters are percent-escaped, e.g.
            // "a b&c" becomes "a+b%26c".
            s = URLEncoder.encode(s, "UTF-8")
        } catch (unsupportedEncodingException: UnsupportedEncodingException) {
            // Should never happen.
            Log.wtf("wtf", "UTF-8 should always be supported", unsupportedEncodingException)
            // s still holds the unencoded input here, because the assignment above never
            // completed.
            throw RuntimeException("URLEncoder.encode() failed for $s")
        }

        return s
    }

    fun getAppNameFromType(type: Int): String {
        // Codes outside 1 to 11 fall through the when and return this empty string.
        var app = ""
        when (type) {
            SHARE_TYPE_FACEBOOK -> app = SHARE_FACEBOOK_APP_NAME
            SHARE_TYPE_TWITTER -> app = SHARE_TWITTER_APP_NAME
            SHARE_TYPE_MESSENGER -> app = SHARE_MESSENGER_APP_NAME
            SHARE_TYPE_SMS -> app = SHARE_SMS_APP_NAME
            // This and the two Instagram cases return literals instead of the name constants, e.g.
            // "copylink" rather than "copy", so not every result matches a SHARE_*_APP_NAME value.
            SHARE_TYPE_COPY -> app = "copylink"
            SHARE_TYPE_MORE -> app = SHARE_MORE_APP_NAME
            SHARE_TYPE_EMAIL -> app = SHARE_EMAIL_APP_NAME
            SHARE_TYPE_WHATSAPP -> app = SHARE_WHATS_APP_NAME
            SHARE_TYPE_INSTAGRAM_STORY -> app = "instagramstory"
            SHARE_TYPE_INSTAGRAM -> app = "instagram"
            SHARE_TYPE_PARLER -> app = "parler"
        }
        return app
    }
}
