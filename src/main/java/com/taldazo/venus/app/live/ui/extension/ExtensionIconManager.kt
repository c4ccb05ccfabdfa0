/*
 * Builds remote toy icon URLs and looks up local social-contact drawables for the live extension
 * UI. Each URL getter formats a string resource, appends the result to the fixed base path and
 * logs the URL through Timber. A non-null toy type is lowercased and stripped of spaces before it
 * is formatted into a per-type resource, so "Big Toy" becomes "bigtoy". A null type selects the
 * universal resource instead. getOtherWebsiteIcon normalises the name the same way, then looks up
 * a drawable by that name at runtime.
 */
package com.taldazo.venus.app.live.ui.extension

import android.content.Context
import com.taldazo.venus.R
import java.util.Locale
import timber.log.Timber

object ExtensionIconManager {

    // 玩具图标链接
    private const val extensionIconUrlPath = "https://res-cf.example/media/app_a/"

    fun getLiveToyIcon(context: Context, toyType: String?, isConnected: Boolean): String {
        // A null type has no per-type asset name, so the universal connected or disconnected name
        // is used.
        if (toyType == null) {
            val stuff = context.getString(
                if (isConnected) R.string.icon_universal_toys_connected
                else R.string.icon_universal_toys_disconnected
            )

            val url =
                "$extensionIconUrlPath$stuff"
            Timber.d("url:$url")
            return url
        }

        // The connection state alone picks the resource, and the normalised type is its format
        // argument.
        val stuff = context.getString(
            if (isConnected) R.string.icon_toytype_connected
            else R.string.icon_toytype_disconnected,
            toyType.lowercase().replace(" ", "")
        )
        val url =
            "$extensionIconUrlPath$stuff"
        Timber.d("url:$url")
        return url
    }

    fun getLiveToyAnimIcon(context: Context, toyType: String?): String {
        if (toyType == null) {
            val stuff = context.getString(R.string.icon_universal_toys_anim)
            val url =
                "$extensionIconUrlPath$stuff"
            Timber.d("url:$url")
            return url
        }

        val stuff = context.getString(
            R.string.icon_toytype_anim,
            toyType.lowercase().replace(" ", "")
        )
        val url =
            "$extensionIconUrlPath$stuff"
        Timber.d("url:$url")
        return url
    }

    /**
     * This follows the same pattern as getLiveToyIcon but uses the progress-dot resources.
     */
    fun getLiveToyProgressDotIcon(context: Context, toyType: String?, isConnected: Boolean): String {
        if (toyType == null) {
            val stuff = context.getString(
                if (isConnected) R.string.icon_progress_dot_universal_toys_connected
                else R.string.icon_progress_dot_universal_toys_disconnected
            )

            val url =
                "$extensionIconUrlPath$stuff"
            Timber.d("url:$url")
            return url
        }

        val stuff = context.getString(
            if (isConnected) R.string.icon_progress_dot_toytype_connected
            else R.string.icon_progress_dot_toytype_disconnected,
            toyType.lowercase().replace(" ", "")
        )
        val url =
            "$extensionIconUrlPath$stuff"
        Timber.d("url:$url")
        return url
    }

    fun getOtherWebsiteIcon(context: Context, name: String): Int {
        val defType = "drawable"
        val stuff = context.getString(
            R.string.icon_social_contact_any,
            name.lowercase().replace(" ", "")
        )
        // getIdentifier returns 0 when no drawable with that name exists in this package, and that
        // case selects the generic other icon.
        val iconId = context.resources.getIdentifier(stuff, defType, context.packageName)
        return if (iconId == 0) {
            R.drawable.icon_social_contact_other
        } else {
            iconId
        }
    }
}
