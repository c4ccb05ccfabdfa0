/*
 * Groups helpers in one singleton object for checking form input, turning URLs and @mentions into
 * clickable colored spans, filling ${key} templates, sizing image views and capturing views as
 * bitmaps. Two top-level functions handle double clicks and rate-limited calls. For spans, text
 * runs through the compiled patterns, then private scanners that map each match's start offset to
 * its text, then a SpannableString set on a TextView. isFastClick reads and writes lastClickTime,
 * so every caller shares one click window. Bitmap capture comes as synchronous canvas drawing or
 * asynchronous PixelCopy requests that answer through callbacks.
 */
package com.taldazo.venus.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.TaldazoPreferences
import com.taldazo.venus.app.SessionPreferences
import com.bralevex.framework.util.isNeitherNullNorEmpty
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object Utils {

    /**
     * Shared by every isFastClick caller; starting at 0 makes the first call always pass.
     */
    private var lastClickTime: Long = 0
    private const val MIN_CLICK_DELAY_TIME = 750
    private var lastEmojiClickTime: Long = 0
    private const val MIN_EMOJI_CLICK_DELAY_TIME = 500

    /**
     * Whole string of 8 to 20 non-whitespace characters with at least one digit and one letter, so
     * "abc12345" matches and "abcdefgh" does not.
     */
    val PASSWORD_PATTERN: Pattern = Pattern
        .compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?=\\S+$).{8,20}$")

    val HASHTAG_PATTERN: Pattern = Pattern
        .compile("(?:|^)#(?=.*[a-zA-Z0-9])[A-Za-z0-9]+(?:|$)")

    val USERNAME_PATTERN: Pattern = Pattern
        .compile("@[A-Za-z0-9_.]{1,23}[A-Za-z0-9_]\\b")

    val USERNAME_SEARCH_PATTERN: Pattern = Pattern
        .compile("@[A-Za-z0-9_.]{0,23}[A-Za-z0-9_]\\b")

    val URL_PATTERN: Pattern = Pattern
        .compile(
            "https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&//=]*)",
            Pattern.CASE_INSENSITIVE
        )

    /**
     * Matches ${word} placeholders; processTemplate strips the two leading and one trailing
     * characters to get the key.
     */
    private val TEMPLATE_PATTERN: Pattern = Pattern.compile("\\$\\{\\w+\\}");

    fun validateEmail(editText: EditText, errorView: TextView): Boolean {
        var displayError = false
        // A null Editable is treated as an empty string, which fails the email check.
        val value = editText.getText()?.toString() ?: ""
        if (isValidEmail(value)) {
            errorView.setVisibility(View.GONE)
        } else {
            displayError = true
            errorView.setVisibility(View.VISIBLE)
            errorView.setText(VenusApp.appInstance.getString(R.string.fb_aos_err_invalid_email))


        }
        return !displayError
    }


    fun isValidEmail(text: String): Boolean {
        // matches() needs the whole string to be an address, so surrounding spaces make it fail.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    /**
     * Keys are match start offsets; find() returns non-overlapping matches, so no key is written
     * twice.
     */
    private fun getUrlsInContent(content: String): MutableMap<Int, String> {
        val m = URL_PATTERN.matcher(content)
        val urls = mutableMapOf<Int, String>()

        while (m.find()) {
            val idx = m.start()
            val url = m.group()
            urls[idx] = url;
        }
        return urls
    }

    private fun getAtsInContent(content: String): MutableMap<Int, String> {
        val m = USERNAME_PATTERN.matcher(content)
        val urls = mutableMapOf<Int, String>()

        while (m.find()) {
            val idx = m.start()
            val url = m.group()
            urls[idx] = url;
        }
        return urls
    }

    /**
     * 文本中填充占位符 ${name}
     * @return 返回填充后的文本
     */
    fun processTemplate(template: String, params: Map<String, String>): String {
        val ret = StringBuffer()
        val matcher = TEMPLATE_PATTERN.matcher(template)
        while (matcher.find()) {
            val group = matcher.group()
            val key = group.substring(2, group.length - 1)
            // A key missing from params becomes an empty string, so "Hi ${name}" with no "name"
            // gives "Hi ".
            val value = params[key] ?: ""
            // quoteReplacement keeps $ and \ in values literal instead of reading them as group
            // references.
            matcher.appendReplacement(ret, Matcher.quoteReplacement(value))
        }
        matcher.appendTail(ret)
        return ret.toString()
    }

    fun buildTextUrlSpan(
        content: String,
        textView: TextView,
        onClickableSpan: ((String) -> Unit)? = null
    ) {
        if (content.isNeitherNullNorEmpty()) {
            var urls = Utils.getUrlsInContent(content)
            // Content without URLs leaves the TextView's text unchanged; the caller must have set
            // the plain text already.
            if (urls.isNotEmpty()) {
                val spannableString = SpannableString(content)

                for ((loc, matchItem) in urls) {
                    val url = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onClickableSpan?.invoke(matchItem)
                        }

                    }
                    // With no callback, URLSpan opens the link through the system; with one, the
                    // click goes only to the callback.
                    if (onClickableSpan == null) {
                        spannableString.setSpan(
                            URLSpan(matchItem),
                            loc,
                            loc + matchItem.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        spannableString.setSpan(
                            url,
                            loc,
                            loc + matchItem.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#2f65ff")),
                        loc,
                        loc + matchItem.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                textView.setText(spannableString)
                // Without LinkMovementMethod the spans are drawn but taps on them do nothing.
                textView.movementMethod = LinkMovementMethod.getInstance();

            }
        }
    }

    fun buildTextSpan(
        content: String,
        textView: TextView,
        onUrlClickableSpan: ((String) -> Unit)? = null,
        onAtClickableSpan: ((String) -> Unit)? = null,
    ) {
        if (content.isNeitherNullNorEmpty()) {
            val urls = Utils.getUrlsInContent(content)
            // Mentions are scanned only when a mention callback exists; otherwise only URLs get
            // spans.
            val ats = if (onAtClickableSpan != null) getAtsInContent(content) else mutableMapOf<Int, String>()
            // As in buildTextUrlSpan, text with no URL or mention is not set on the TextView.
            if (urls.isNotEmpty() || ats.isNotEmpty()) {
                val spannableString = SpannableString(content)

                for ((loc, matchItem) in urls) {
                    val url = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onUrlClickableSpan?.invoke(matchItem)
                        }

                    }
                    if (onUrlClickableSpan == null) {
                        spannableString.setSpan(
                            URLSpan(matchItem),
                            loc,
                            loc + matchItem.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        spannableString.setSpan(
                            url,
                            loc,
                            loc + matchItem.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#2f65ff")),
                        loc,
                        loc + matchItem.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                for ((loc, matchItem) in ats) {
                    if (urls.any { (u, s) -> loc >= u && loc < u + s.length }) continue
                    spannableString.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                onAtClickableSpan?.invoke(matchItem)
                            }
                        },
                        loc,
                        loc + matchItem.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#2f65ff")),
                        loc,
                        loc + matchItem.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                textView.setText(spannableString)
                textView.movementMethod = LinkMovementMethod.getInstance();
            }
        }
    }

    /**
     * 最大默认为 240dp, 图片按宽度的比例缩放至最大不超过 maxWidthDP（默认240dp），
     * 最小不小于 minWidthDP（默认50dp）
     */
    fun changeImageViewWH(
        imageView: View,
        width: Int?,
        height: Int?,
        maxWidthDP: Int = 240, maxHeightDP: Int = 442, minWidthDP: Int = 50, minHeightDP: Int = 50
    ) {
        val lp = imageView.layoutParams
        // Width-to-height ratio, with 100 used for a missing side; 400x800 gives 0.5.
        val origin = (width ?: 100).toFloat().div((height ?: 100).toFloat())
        // Starts from the maximum width in dp and converts it to pixels below when a context
        // exists.
        var changeWidth: Int = (maxWidthDP)
        if (imageView.context != null) {
            changeWidth =
                (maxWidthDP * imageView.context.resources.displayMetrics.density).toInt()
        }
        // With density 2 and ratio 0.5, width 480 gives height 960.
        var changeHeight: Int = (changeWidth.div(origin)).toInt()

        // A wide image such as 1000x100 (ratio 10) gives height 48, raised to the 100px minimum
        // while width stays 480, so the ratio is not kept in that case.
        if (changeHeight
            < if (imageView.context != null) (minHeightDP * imageView.context.resources.displayMetrics.density).toInt() else minHeightDP
        ) {
            changeHeight =
                if (imageView.context != null) (minHeightDP * imageView.context.resources.displayMetrics.density).toInt() else minHeightDP
        }else{
            // Only tall images reach this branch: 960 exceeds 884 (442dp at density 2), so height
            // becomes 884 and width becomes 884 x 0.5 = 442.
            if (changeHeight
                > if (imageView.context != null) (maxHeightDP * imageView.context.resources.displayMetrics.density).toInt() else maxHeightDP
            ){
                changeHeight = maxHeightDP;
                if (imageView.context != null) {
                    changeHeight = (maxHeightDP * imageView.context.resources.displayMetrics.density).toInt()
                }
                changeWidth = (changeHeight.times(origin)).toInt()
                // Minimum width is checked only after a height cap; width 0 gives ratio 0, an
                // infinite height capped to the maximum, then width raised to the minimum.
                if (changeWidth
                    < if (imageView.context != null) (minWidthDP * imageView.context.resources.displayMetrics.density).toInt() else minWidthDP
                ) {
                    changeWidth =
                        if (imageView.context != null) (minWidthDP * imageView.context.resources.displayMetrics.density).toInt() else minWidthDP
                }
            }
        }

        lp.width = changeWidth
        lp.height = changeHeight
        imageView.layoutParams = lp
    }

    fun validateUserName(
        editText: EditText,
        errorView: TextView,
        userNameView: RelativeLayout
    ): Boolean {
        var displayError = false
        val value = editText.getText()?.toString() ?: ""
        // Only length is checked, so any six or more characters pass.
        if (value.length < 6) {
            displayError = true
            errorView.setVisibility(View.VISIBLE)
            errorView.setText(VenusApp.appInstance.getString(R.string.fb_aos_err_invalid_username_end_to_short))

            // The background swap marks the field as invalid or valid alongside the error text.
            userNameView.setBackgroundResource(R.drawable.bg_inbox_filter)

        } else {
            errorView.setVisibility(View.GONE)
            userNameView.setBackgroundResource(R.drawable.bg_profile_edit_profile)
        }
        return !displayError
    }


    fun validatePhone(
        editText: EditText,
        errorView: TextView,
    ): Boolean {
        // Only clears the error state; the text is not read, so every input returns true.
        errorView.visibility = View.GONE


        return true
    }

    fun validatePhone(
        editText: EditText,
        errorView: TextView,
        phoneOrEmailLogin: LinearLayout
    ): Boolean {
        // Like the two-argument overload, hides the error, resets the container background and
        // returns true for any input.
        errorView.visibility = View.GONE
        phoneOrEmailLogin.setBackgroundResource(R.drawable.bg_profile_edit_profile)

        return true
    }



    fun isMe(userId: String): Boolean {
        // True only when userId equals the id stored in SessionPreferences.
        return if (userId == SessionPreferences.id) {
            return true
        } else {
            return false
        }
    }

    fun formatCityRegion(city: String, region: String): String {
        // "Austin" and "TX" give "Austin, TX"; an empty city returns the region and an empty
        // region returns the city.
        if (city.isNotEmpty()
            && region.isNotEmpty()
        ) {
            return "$city, $region"
        } else if (city.isEmpty()) {
            return region
        } else if (region.isEmpty()) {
            return city
        }
        return ""
    }

    fun vector2bitmap(resources: Resources, id: Int): Bitmap {
        val bitmap: Bitmap
        // Above API 21 the drawable is drawn onto an ARGB_8888 bitmap at its intrinsic size; older
        // levels decode the resource directly.
        if (Build.VERSION.SDK_INT > 21) {
            val drawable = resources.getDrawable(id)
            bitmap =
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } else {
            bitmap = BitmapFactory.decodeResource(resources, id)
        }
        return bitmap
    }

    // true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call
    fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        val delta = currentClickTime - lastClickTime
        if (delta < MIN_CLICK_DELAY_TIME) {
            flag = false
        }
        // The timestamp is updated even on rejected calls, so taps every 500ms keep returning
        // false: 0 passes, 500 and 1000 fail.
        lastClickTime = currentClickTime
        return flag
    }

    fun formatSentCount(count: Int): String {
        return count.toString()
    }

    fun goToAppSettings(context: Context) {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.taldazo.venus"))
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(context, intent, null)
    }

    fun checkIsFirstInstall(): Boolean {
        return TaldazoPreferences.isAppFirstOpen
    }

    fun removeSpaceAtEnd(text: String): String {
        // "abc  \n" becomes "abc"; text without trailing whitespace is returned unchanged.
        return text.replace(("\\s+$").toRegex(), "")
    }

    fun keepOneSpaceAtEnd(text: String): String {
        // Collapses any trailing whitespace run to one space: "abc \t" becomes "abc ".
        return text.replace(("\\s+$").toRegex(), " ")
    }

    fun removeSpaceAtStartOrEnd(text: String): String {
        // "  a b  " becomes "a b"; inner spaces are kept.
        return text.replace(("^\\s*|\\s*$").toRegex(), "")
    }

    fun removeNonDigit(str: String): String {
        // "+1 (23) 4" becomes "1234".
        return str.replace(("\\D").toRegex(), "")
    }

    fun getBitmapFromView(
        view: View,
        activity: Activity,
        callback: (Bitmap) -> Unit
    ) {
        activity.window?.let { window ->
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            // PixelCopy works in window coordinates, so the view's on-screen rectangle is copied
            // from the window surface.
            view.getLocationInWindow(locationOfViewInWindow)
            try {
                PixelCopy.request(window, Rect(locationOfViewInWindow[0], locationOfViewInWindow[1], locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height), bitmap, { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        // On any result other than SUCCESS the callback is never called, so
                        // callers get no failure signal.
                        callback(bitmap)
                    }
                }, Handler())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Draws the view in software with view.draw, so no window is needed, but the view must already
     * have a laid-out size; areas it leaves undrawn stay transparent.
     */
    fun getBitmapFromView(
        view: View
    ): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        // draw the view on the canvas
        view.draw(canvas)
        //return the bitmap
        return returnedBitmap
    }

    /**
     * Like the one-argument version, but areas the view leaves transparent show defaultColor.
     */
    fun getBitmapFromView(

        view: View,
        defaultColor: Int,

        ): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        // fill the canvas with the given color first
        canvas.drawColor(defaultColor)
        // draw the view on the canvas
        view.draw(canvas)
        //return the bitmap
        return returnedBitmap
    }

    fun createBitmapFromView(window : Window, view: View, callBack: (Bitmap?) -> Unit) {
        // From API 26 the pixels are copied from the window asynchronously and null is passed on
        // failure; below that the drawing cache is copied synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888, true)
            convertLayoutToBitmap(window, view, bitmap) {
                if (it == PixelCopy.SUCCESS) {
                    callBack(bitmap)
                } else {
                    callBack(null)
                }
            }
        } else {
            view.isDrawingCacheEnabled = true
            view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            val viewBmp = view.drawingCache
            val bitmap: Bitmap? =
                if (viewBmp != null && !viewBmp.isRecycled) Bitmap.createBitmap(viewBmp) else null
            view.destroyDrawingCache()
            view.isDrawingCacheEnabled = false
            callBack(bitmap)
        }
    }

    /**
     * The listener runs on the main looper, whatever thread made the request.
     */
    private fun convertLayoutToBitmap(
        window : Window,
        view: View,
        dest: Bitmap,
        listener: PixelCopy.OnPixelCopyFinishedListener
    ) {
        val locationOfViewInWindow = IntArray(2)
        view.getLocationInWindow(locationOfViewInWindow)
        PixelCopy.request(window, Rect(locationOfViewInWindow[0], locationOfViewInWindow[1], locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height), dest,
            listener, Handler(Looper.getMainLooper()))
    }

    fun numberToLetter(number: Int): Char {
        if (number < 0 || number > 25) {
            throw IllegalArgumentException("Number must be in the range 0 to 25")
        }
        // 0 gives 'A' and 25 gives 'Z'; anything outside that range throws.
        return 'A' + number
    }

}

/**
 * Sets an anonymous DoubleClickListener subclass as the click listener; the lambda runs whenever
 * that listener calls onDoubleClick.
 */
fun View.setOnDoubleClickListener(onDoubleClick: (View) -> Unit) {
    this.setOnClickListener(object : DoubleClickListener() {
        override fun onDoubleClick(v: View) {
            v.let(onDoubleClick)
        }
    })
}

/**
 * Each returned function keeps its own job in the closure, so separate debounce calls do not share
 * state.
 */
fun <T> debounce(
    delayMs: Long = 500L,
    coroutineContext: CoroutineContext,
    f: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        if (debounceJob == null || debounceJob?.isCompleted == true) {
            // If coroutineContext holds a Job, that Job becomes the parent, and cancelling it
            // cancels a pending call.
            debounceJob = CoroutineScope(coroutineContext).launch {
                delay(delayMs)
                f(param)
            }
        }
    }
}
