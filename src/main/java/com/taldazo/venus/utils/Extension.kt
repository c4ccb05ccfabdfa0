/*
 * Gathers top-level Kotlin helpers used across the app's screens: pixel, dp and sp conversion,
 * keyboard control, EditText action and key listeners, click wrappers that throttle taps or tell
 * single taps from double taps, view animations, a custom toast shown near the top of the screen,
 * runtime permission requests through Dexter with go-to-settings dialogs, a PictureSelector
 * gallery launch and XPopup dialogs. The permission helpers take a go callback that runs only on a
 * full grant, and several of them send denials into the settings dialogs defined here. Dialogs
 * that must not stack share boolean flags on PermissionRequestManager. Each flag is set before its
 * dialog shows and cleared in that dialog's dismiss listener. Many helpers install their listener
 * through a single-slot set… call, so the later of two helpers used on the same view replaces the
 * earlier one.
 */
package com.taldazo.venus.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taldazo.venus.R
import com.taldazo.venus.VenusApp
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.app.SessionPreferences
import com.taldazo.venus.app.messagemenu.MessageMenuDialog
import com.taldazo.venus.app.ui.VenusSystemTwoDialog
import com.taldazo.venus.db.entity.MessageEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.lxj.xpopup.XPopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

import splitties.alertdialog.appcompat.setMessageResource
import splitties.alertdialog.appcompat.setTitleResource
import splitties.systemservices.inputMethodManager

import timber.log.Timber

const val MAXDPI = 65534
/**
 * From here down, the values match Android's DisplayMetrics density buckets in dots per inch; at
 * 160, 1 dp equals 1 px.
 */
const val XXXHDPI = 640
const val XXHDPI = 480
const val XHDPI = 320
const val HDPI = 240
const val TVDPI = 213
const val MDPI = 160
const val LDPI = 120

/**
 * Converts dp to px with the system display density, not the density of any particular Context,
 * and truncates the result. For example, 10 at density 2.75 is 27.5, which becomes 27.
 */
fun Int.toPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

/**
 * This is the inverse of toPx and also truncates: 100 px at density 2.75 is 36.36, which becomes
 * 36. A round trip can therefore lose one, since 10.toPx() gives 27 and 27.toDp() gives 9.
 */
fun Int.toDp(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).toInt()
}

/**
 * Hides the soft keyboard for this view's window, where flag 0 sets no extra hide condition. Any
 * exception, including a failed cast of the system service, goes to Crashlytics instead of
 * reaching the caller.
 */
fun View.hideKeyboard() {
    try {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            this.windowToken,
            0
        )
    } catch (ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
}

// The screens also call these with the view as the argument: hideKeyboard(editText).
@JvmName("hideKeyboardOf") fun hideKeyboard(view: View) = view.hideKeyboard()
/**
 * Both wrappers need a JvmName because a top-level function that takes a View compiles to the same
 * static JVM signature as the matching View extension, and the two would clash without the rename.
 */
@JvmName("showKeyboardOf") fun showKeyboard(view: View) = view.showKeyboard()

/**
 * Returns at once. The keyboard request runs in a GlobalScope coroutine on the main thread 100 ms
 * later, so no screen lifecycle cancels it. SHOW_IMPLICIT marks the request as implicit rather
 * than forced by the user, and focus is requested only after showSoftInput, inside the same
 * delayed block.
 */
fun View.showKeyboard() {
    GlobalScope.launch(Dispatchers.Main) {
        delay(100)
        inputMethodManager.showSoftInput(
            this@showKeyboard,
            InputMethodManager.SHOW_IMPLICIT
        )
        this@showKeyboard.requestFocus()
    }
}

/**
 * The Context overloads use this context's own resources, unlike toPx and toDp. dip multiplies by
 * density and truncates, so 16 at density 3 gives 48.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/**
 * sp uses scaledDensity, which also follows the user's font-size setting. For example, 14 at
 * density 3 with font scale 1.15 is 48.3, which becomes 48.
 */
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()

/**
 * The reverse conversions return a Float with no truncation, so 300 px at density 2 gives 150.0.
 */
fun Context.px2dip(px: Int): Float = (px.toFloat() / resources.displayMetrics.density)

fun Context.px2sp(px: Int): Float = (px.toFloat() / resources.displayMetrics.scaledDensity)

/**
 * getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at 1 px or more.
 */
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

/**
 * The View overloads forward to the view's context, so they give the same numbers as the Context
 * versions.
 */
fun View.dip(value: Int): Int = context.dip(value)

fun View.dip(value: Float): Int = context.dip(value)

fun View.sp(value: Int): Int = context.sp(value)

fun View.sp(value: Float): Int = context.sp(value)

fun View.px2dip(px: Int): Float = context.px2dip(px)

fun View.px2sp(px: Int): Float = context.px2sp(px)

fun View.dimen(resource: Int): Int = context.dimen(resource)

/**
 * Copies the elements by index into a new list, and an empty array yields an empty list. The cast
 * to T is unchecked because of type erasure, so an element of the wrong type fails only where it
 * is later used as T. A JSON null entry comes back from opt as JSONObject.NULL, not as Kotlin
 * null.
 */
fun <T : Any> JSONArray.toList(): List<T> {
    val list = mutableListOf<T>()
    for (i in 0 until this.length()) {
        val value = this.opt(i) as T
        list.add(value)
    }
    return list
}

fun String.appendZero(): String {
    if (this.lastIndexOf(".") != -1) {
        val count = 7 - (this.length - this.lastIndexOf("."))
        if (count > 0) {
            repeat(count) {
            }
        }
    }
    return this
}

/**
 * Formats with the default locale and rounds rather than truncates: 3.14159f.format(2) gives
 * "3.14" in English and "3,14" where the comma is the decimal separator.
 */
fun Float.format(digits: Int) = "%.${digits}f".format(this)


/**
 * Reads the whole asset into one string using Kotlin's default UTF-8 charset. use closes the
 * reader even when reading throws, and open throws IOException when the file does not exist.
 */
fun AssetManager.readAssetsFile(fileName: String): String = open(fileName).bufferedReader().use {
    it.readText()
}

/**
 * Kotlin extension function for Android EditText view.
 * Executes passed [callback] when user presses the Done button.
 * The listener always returns `false`.
 */
fun EditText.onDone(callback: () -> Unit) {
    // A field holds only one editor-action listener, so onDone, onSend and onSearch replace each
    // other, and only the last one installed on a field stays active.
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            callback()
        }
        // Returning false leaves the action unhandled, so the editor's default handling of the
        // action still runs after the callback.
        return@setOnEditorActionListener false
    }
}

/**
 * Kotlin extension function for Android EditText view.
 * Executes passed [callback] when user presses the Send button.
 * The listener always returns `false`.
 */
fun EditText.onSend(callback: () -> Unit) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            callback()
        }
        return@setOnEditorActionListener false
    }
}

/**
 * Kotlin extension function for Android EditText view.
 * Executes passed [callback] when user presses the Search button.
 * The listener always returns `false`.
 */
fun EditText.onSearch(callback: () -> Unit) {
    this.setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            callback()
        }
        return@setOnEditorActionListener false
    }
}

/**
 * Kotlin extension function for Android EditText view.
 * Executes passed [callback] when the Delete key is released and consumes that key event.
 */
fun EditText.onDelete(callback: () -> Unit) {
    // Uses the same key-listener slot as onSearchKeepKeyboard, so installing either one removes
    // the other.
    this.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
            callback()
            // Only the release is consumed. The Delete press returns false and reaches the field,
            // so the character is already removed when the callback runs.
            return@setOnKeyListener true
        }
        false
    }
}

/**
 * Kotlin extension function for Android EditText view.
 * Executes passed [callback] when the Enter key is released, keeps the focus on this view
 * and consumes that key event.
 */
fun EditText.onSearchKeepKeyboard(callback: () -> Unit) {
    // Reads the key from event.keyCode instead of the keyCode parameter; both hold the same key
    // for a dispatched event. The Enter press returns false and still reaches the field, and only
    // the release runs the callback.
    this.setOnKeyListener { v, _, event ->
        if ((event.action == KeyEvent.ACTION_UP) &&
            (event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            callback()
            this.requestFocus()
            true
        } else {
            false
        }
    }
}

/**
 * add load more listener
 * @param onScrolled RecycleView 滑动监听
 **/
fun RecyclerView.onLinearTaldazoLoadMore(onScrolled: ((dx: Int, dy: Int) -> Unit)? = null, callback: () -> Unit) {
    // The load-more check runs only when scrolling comes to rest, so a single fling leads to at
    // most one callback.
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    (recyclerView.layoutManager as LinearLayoutManager).apply {
                        val fvip = this.findLastVisibleItemPosition()
                        val lvip = this.findLastCompletelyVisibleItemPosition()
                        // iwm is itemCount minus the last visible position. With 20 items and
                        // position 15 visible, iwm is 5, which is below 6, so the callback fires;
                        // with position 13 visible, iwm is 7 and nothing happens.
                        val iwm = itemCount.minus(fvip)
                        if (lvip == itemCount) {
                            return
                        }

                        if (iwm < 6) {
                            callback()
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The optional hook receives every scroll delta, whatever the load-more check decides.
            onScrolled?.invoke(dx, dy)
        }
    })
}

/**
 * Kotlin extension function for Android view
 */
fun View.slideInFromLeft(
    durationMillis: Long = 1000,
    onStart: () -> Unit
) {
    // Starts 188 dp to the left of the view's laid-out position and moves it back there. Both
    // vertical deltas are 0 relative to the view, so only X changes.
    val translateAnimationLeft = TranslateAnimation(
        Animation.ABSOLUTE, -context.dip(188).toFloat(), Animation.ABSOLUTE, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
    )
    translateAnimationLeft.duration = durationMillis
    // fillAfter keeps the final transform after the animation ends. A view animation like this one
    // moves only what is drawn; the layout bounds and touch area stay where they are.
    translateAnimationLeft.fillAfter = true
    translateAnimationLeft.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            onStart()
        }

        override fun onAnimationEnd(animation: Animation?) {
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

    })
    this.startAnimation(translateAnimationLeft)
}

/**
 * Slides the view in from 204 dp to the left over 100 ms, waits, then fades it to transparent over
 * 100 ms. onStart fires when the set begins and onEnd after the fade, and the view is left at
 * alpha 0 with its visibility unchanged.
 */
fun View.liveGiftAnimatorSet(
    delay: Int = 2000,
    onStart: () -> Unit,
    onEnd: () -> Unit
) {
    val moveLeftHide: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "translationX", -context.dip(204).toFloat(), 0f).apply {
            duration = 100
            repeatCount = 0
        }
    val alphaHide: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            duration = 100
            repeatCount = 0
        }

    AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                onEnd()
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                onStart()
            }
        })
        // Both after(delay) and after(moveLeftHide) gate the fade, and the delay counts from the
        // start of the set. With the default 2000 ms, the slide ends at 100 ms and the fade runs
        // from about 2000 ms to 2100 ms.
        play(moveLeftHide).before(alphaHide)
        play(alphaHide).after(delay.toLong()).after(moveLeftHide)
        start()
    }
}

/**
 * Kotlin extension function for Android view
 */
fun View.aAnimatorSet(view: ImageView) {
    // Scales this view up to 1.3 on both axes, drops it to half opacity and brings it back over
    // 600 ms, with all three animators running together on linear timing. The ImageView passed in
    // shows the active drawable while this runs and the gray drawable once it ends.
    val scaleYY: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.3f, 1f).apply {
            duration = 600
            repeatCount = 0
        }
    val scaleXX: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.3f, 1f).apply {
            duration = 600
            repeatCount = 0
        }

    val alphaHide = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f, 1f).apply {
        duration = 600
        repeatCount = 0
    }

    AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                view.setImageResource(R.drawable.ic_to_first_message_gray)
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {
                view.setImageResource(R.drawable.ic_to_first_message)
            }
        })
        playTogether(scaleYY, scaleXX, alphaHide)
        interpolator = LinearInterpolator()
        start()
    }
}

/**
 * Kotlin extension function for Android view
 */
fun View.toyAnimatorSet() {
    // Setting tag to 1 starts a loop: each time the set ends, the listener restarts it while the
    // view's tag still equals 1. The loop therefore runs until something else changes the tag, and
    // this line overwrites any tag the view already had. One cycle shrinks both axes to 0.8 and
    // back over 500 ms, then rocks the rotation between -10 and 10 degrees in 4 runs of 140 ms
    // (repeatCount 3), about 1060 ms in all.
    tag = 1
    val scaleYY: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.8f, 1f).apply {
            duration = 500
            repeatCount = 0
        }
    val scaleXX: ObjectAnimator =
        ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.8f, 1f).apply {
            duration = 500
            repeatCount = 0
        }

    val alphaHide = ObjectAnimator.ofFloat(this, "rotation", 0f, -10f, 0f, 10f, 0f).apply {
        duration = 140
        repeatCount = 3
    }
    AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                if (tag == 1) {
                    animator.start()
                }
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}
        })
        // with() starts the two scale animators together, and before() starts the rotation only
        // after scaleYY ends. The LinearInterpolator set on the AnimatorSet replaces the
        // interpolator of every child.
        play(scaleYY).with(scaleXX)
        play(scaleYY).before(alphaHide)
        interpolator = LinearInterpolator()
        start()
    }
}

fun View.fadeOut(
    durationMillis: Long = 1000,
    onEnd: () -> Unit
) {
    // Disables the view when the fade starts and sets it to GONE only after onEnd has run. Nothing
    // here enables the view again, so isEnabled stays false until other code resets it.
    val alphaAnimation = AlphaAnimation(1f, 0f)
    alphaAnimation.duration = durationMillis
    alphaAnimation.fillAfter = true
    alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            isEnabled = false
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
            visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    })
    this.startAnimation(alphaAnimation)
}

/**
 * Shows the shared toast layout with the message placed in toastMsg, centred 48 dp below the top
 * of the screen, for LENGTH_LONG. An empty message shows nothing.
 */
fun Activity.commonToast(msg: String) {
    if (msg.isEmpty()) {
        return
    }
    Toast(this).apply {
        duration = Toast.LENGTH_LONG
        view = layoutInflater.inflate(R.layout.layout_fb_toast, null).apply {
            findViewById<TextView>(R.id.toastMsg).text = msg
        }
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, dip(48))
        show()
    }
}

/**
 * Builds the same toast with the same LENGTH_LONG duration as commonToast.
 */
fun Activity.commonLongToast(msg: String) {
    if (msg.isEmpty()) {
        return
    }
    Toast(this).apply {
        duration = Toast.LENGTH_LONG
        view = layoutInflater.inflate(R.layout.layout_fb_toast, null).apply {
            findViewById<TextView>(R.id.toastMsg).text = msg
        }
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, dip(48))
        show()
    }
}

/**
 * Inflates through the fragment's layoutInflater and uses a 0 px offset when the fragment has no
 * context.
 */
fun Fragment.commonToast(msg: String) {
    if (msg.isEmpty()) {
        return
    }
    Toast(this.context).apply {
        duration = Toast.LENGTH_LONG
        view = layoutInflater.inflate(R.layout.layout_fb_toast, null).apply {
            findViewById<TextView>(R.id.toastMsg).text = msg
        }
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, context?.dip(48) ?: 0)
        show()
    }
}

/**
 * Inflates through LAYOUT_INFLATER_SERVICE, so any Context, including the application instance,
 * can show this toast.
 */
fun Context.commonToast(msg: String) {
    if (msg.isEmpty()) {
        return
    }

    Toast(this).apply {
        duration = Toast.LENGTH_LONG
        view = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_fb_toast,
            null
        )
            .apply {
                findViewById<TextView>(R.id.toastMsg).text = msg
            }
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, this@commonToast.dip(48))
        show()
    }
}

/**
 * Takes both the inflater and the 48 dp offset from the view's context.
 */
fun View.commonToast(msg: String) {
    if (msg.isEmpty()) {
        return
    }
    Toast(context).apply {
        duration = Toast.LENGTH_LONG
        view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_fb_toast,
            null
        ).apply {
            findViewById<TextView>(R.id.toastMsg).text = msg
        }
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, context.dip(48))
        show()
    }
}

@Throws(JSONException::class)
fun appChineseMessage(msg: String, type: Int = 1) {
    Timber.d("appChineseMessage: $msg")
    XLogManager.chineseMessageReport(type, msg)
}

/**
 * The resource overloads resolve the string and hand it to the String versions, so a resource that
 * resolves to an empty string also shows nothing.
 */
fun Activity.commonToast(res: Int) {
    val str = getString(res)
    commonToast(str)
}

/**
 * Does nothing while the fragment has no context, because Fragment.getString throws when the
 * fragment is not attached.
 */
fun Fragment.commonToast(res: Int) {
    context?.let {
        val str = getString(res)
        commonToast(str)
    }
}

fun Context.commonToast(res: Int) {
    val str = getString(res)
    commonToast(str)
}

/**
 * If the lookup yields nothing, the empty fallback string makes the String overload return without
 * a toast.
 */
fun View.commonToast(res: Int) {
    val str = context?.getString(res) ?: ""
    commonToast(str)
}

/**
 * These overloads take no host and show the toast through VenusApp.appInstance, so code with no
 * screen at hand can still call them.
 */
fun commonToast(res: Int) {
    VenusApp.appInstance.commonToast(res)
}

fun commonToast(msg: String) {
    VenusApp.appInstance.commonToast(msg)
}

// The screens also call the toast with its host as the first argument: commonToast(this, ...).
@JvmName("commonToastIn") fun commonToast(context: Context, res: Int) = context.commonToast(res)
/**
 * All six wrappers share the JvmName commonToastIn. Their different parameter types keep them
 * apart from each other on the JVM, and the rename keeps them from clashing with the extensions,
 * which compile to the same static signatures.
 */
@JvmName("commonToastIn") fun commonToast(context: Context, msg: String) = context.commonToast(msg)
@JvmName("commonToastIn") fun commonToast(view: View, res: Int) = view.commonToast(res)
@JvmName("commonToastIn") fun commonToast(view: View, msg: String) = view.commonToast(msg)
@JvmName("commonToastIn") fun commonToast(fragment: Fragment, res: Int) = fragment.commonToast(res)
@JvmName("commonToastIn") fun commonToast(fragment: Fragment, msg: String) = fragment.commonToast(msg)

/**
 * 轻微移动的点击事件（无水波纹效果）
 */
fun View.tinyMoveClickListener(onClick: () -> Unit) {
    // Dims the view while it is pressed and calls onClick on ACTION_UP and also on ACTION_CANCEL,
    // which arrives for example when a scrolling parent takes over the gesture. Returning false
    // lets the view's own touch handling run as well.
    this.setOnTouchListener { _, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            alpha = 0.2f
        } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action ==
            MotionEvent.ACTION_CANCEL
        ) {
            alpha = 1f
            onClick()
        }
        return@setOnTouchListener false
    }
}

/**
 * 使用防抖动功能
 * @param delayMillis 防抖间隔
 * @param scope 协程作用域
 **/
fun <T> debounce(
    delayMillis: Long = 1000,
    scope: CoroutineScope,
    action: (T) -> Unit
): (T) -> Unit {
    // The first call in a window wins: it schedules action with its own param after delayMillis,
    // and calls that arrive while that job is pending are dropped. With the default 1000 ms, taps
    // at 0, 300 and 900 ms run the action once, at about 1000 ms, with the first tap's argument,
    // while a tap at 1100 ms schedules a new run. Each returned lambda keeps its own debounceJob.
    var debounceJob: Job? = null
    return { param: T ->
        if (debounceJob == null) {
            debounceJob = scope.launch {
                delay(delayMillis)
                action(param)
                debounceJob = null
            }
        }
    }
}

/**
 * 防抖动控件
 **/
fun View.debounceClick(onClick: () -> Unit) {
    // Each call creates its own MainScope, so onClick runs on the main thread 1000 ms after the
    // first tap in a window.
    val debounceOnClick = debounce<View>(scope = MainScope(), action = {
        onClick()
    })
    setOnClickListener(debounceOnClick)
}

/**
 * 有透明度闪烁响应的点击事件
 */
fun View.alphaClick(onClick: (view: View) -> Unit) {
    // The touch listener only changes alpha, from ACTION_DOWN until ACTION_UP or ACTION_CANCEL,
    // and returns false. The regular click listener therefore still decides whether a click
    // happened and then calls onClick with the view.
    this.setOnTouchListener { _, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            alpha = 0.2f
        } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action
            == MotionEvent.ACTION_CANCEL
        ) {
            alpha = 1f
        }
        return@setOnTouchListener false
    }
    this.setOnClickListener {
        onClick(it)
    }
}

/**
 * 防双击
 **/
fun <T> doubleFunc(
    delayMillis: Long = 500,
    scope: CoroutineScope,
    singleAction: ((T) -> Unit),
    doubleAction: (T) -> Unit
): (T) -> Unit {
    // A first call schedules singleAction after delayMillis, and a second call before it fires
    // runs doubleAction at once and cancels the pending single. With 500 ms, taps at 0 and 300 ms
    // give one doubleAction and no singleAction; taps at 0 and 700 ms give a singleAction at 500
    // ms, and the second tap schedules a new one. A third quick tap after a double starts over as
    // a first tap.
    var doubleJob: Job? = null
    return { param: T ->
        if (doubleJob == null) {
            doubleJob = scope.launch {
                delay(delayMillis)
                singleAction(param)
                doubleJob = null
            }
        } else {
            doubleAction(param)
            doubleJob?.cancel()
            doubleJob = null
        }
    }
}

/**
 * 控件防双击
 **/
fun View.doubleClick(onSingleAction: (() -> Unit)? = null, onDoubleClick: () -> Unit) {
    // onSingleAction is optional; without it, a lone tap waits 500 ms and then does nothing. Like
    // debounceClick, each call creates its own MainScope.
    val doubleTapHandler = doubleFunc<View>(scope = MainScope(), singleAction = {
        onSingleAction?.invoke()
    }, doubleAction = {
        onDoubleClick()
    })
    setOnClickListener(doubleTapHandler)
}

/**
 * MIC权限检查
 */
fun Context.requestMicrophonePermission(go: () -> Unit, no: (() -> Unit)? = null) {
    // Requests RECORD_AUDIO. Any denial, permanent or not, opens a dialog that offers the app
    // settings, and only its Not now button calls no. Errors from Dexter are only logged.
    Dexter.withContext(this).withPermission(Manifest.permission.RECORD_AUDIO).withListener(object : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            go()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            val builder = AlertDialog.Builder(this@requestMicrophonePermission).apply {
                setTitleResource(R.string.fb_microphone_permission_title)
                setMessageResource(R.string.fb_microphone_permission_desc)
                setPositiveButton(R.string.fb_go_to_settings) { _, _ ->
                    Utils.goToAppSettings(context)
                }
                setNegativeButton(R.string.fb_not_now) { _, _ ->
                    no?.invoke()
                }
            }
            builder.create().show()
        }

        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
            // Continuing the token shows the system prompt again without a custom rationale
            // screen, and every Dexter listener in this file handles the rationale step the same
            // way.
            token?.continuePermissionRequest()
        }
    }).withErrorListener { error ->
        Timber.d("DexterError: $error")
    }.check()
}

/**
 * 摄像头权限检查
 */
fun Context.requestCameraPermission(go: () -> Unit) {
    // Unlike the microphone request, this one shows the settings dialog only on permanent denial;
    // an ordinary denial shows nothing and does not call go.
    Dexter.withContext(this).withPermission(Manifest.permission.CAMERA).withListener(object : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            go()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            if (response?.isPermanentlyDenied ?: false) {
                showCameraPermissionSettingsDialog()
            }
        }

        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
            token?.continuePermissionRequest()
        }
    }).withErrorListener { error ->
        Timber.d("DexterError: $error")
    }.check()
}

/**
 * 摄像头权限被拒绝，让用户去设置页面手动开启权限
 */
fun Context.showCameraPermissionSettingsDialog() {
    // On an Activity that is finishing, the dialog is not shown at all; any other Context shows it
    // straight away.
    AlertDialog.Builder(this).apply {
        setTitleResource(R.string.fb_camera_permission_title)
        setMessageResource(R.string.fb_camera_permission_desc)
        setPositiveButton(R.string.fb_go_to_settings) { _, _ ->
            Utils.goToAppSettings(context)
        }
        setNegativeButton(R.string.fb_not_now) { dialog, _ ->
            dialog.dismiss()
        }
    }.run {
        if (this@showCameraPermissionSettingsDialog is Activity) {
            if (!this@showCameraPermissionSettingsDialog.isFinishing) {
                show()
            }
        } else {
            show()
        }
    }
}

/**
 * 相册权限被拒绝，让用户去设置页面手动开启权限
 */
fun Context.showPhotoPermissionSettingsDialog(onDismiss: (() -> Unit)?) {
    // onDismiss runs on every dismissal, including after Allow, because tapping either button also
    // dismisses the dialog.
    AlertDialog.Builder(this).apply {
        setTitleResource(R.string.fb_photo_permission_title)
        setMessageResource(R.string.fb_photo_permission_desc)
        setPositiveButton(R.string.fb_aos_allow) { _, _ ->
            Utils.goToAppSettings(context)
        }
        setNegativeButton(R.string.fb_aos_dont_allow) { dialog, _ ->
            dialog.dismiss()
        }
        setOnDismissListener {
            onDismiss?.invoke()
        }
    }.run {
        if (this@showPhotoPermissionSettingsDialog is Activity) {
            if (!this@showPhotoPermissionSettingsDialog.isFinishing) {
                show()
            }
        } else {
            show()
        }
    }
}

/**
 * 摄像头权限检查
 */
fun Context.requestCameraForPicPermission(go: () -> Unit) {
    // Follows the same flow as requestCameraPermission: go on grant, and the settings dialog only
    // on permanent denial.
    Dexter.withContext(this).withPermission(Manifest.permission.CAMERA).withListener(object : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            go()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            if (response?.isPermanentlyDenied ?: false) {
                showCameraPermissionSettingsDialog()
            }
        }

        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
            token?.continuePermissionRequest()
        }
    }).withErrorListener { error ->
        Timber.d("DexterError: $error")
    }.check()
}

/**
 * 直播权限检查(摄像头和录音权限)
 */
fun Context.requestLivePermission(go: () -> Unit) {
    // Asks for CAMERA and RECORD_AUDIO together, and go runs only when both are granted. Each
    // denied permission gets its own dialog, so denying both stacks two dialogs. Unlike the
    // single-permission requests, these dialogs appear on any denial, and this request sets no
    // error listener.
    Dexter.withContext(this).withPermissions(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    ).withListener(object : MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
            if (report != null && report.areAllPermissionsGranted()) {
                go()
            } else {
                report?.deniedPermissionResponses?.forEach {
                    if (it.permissionName == Manifest.permission.CAMERA) {
                        showCameraPermissionSettingsDialog()
                    } else if (it.permissionName == Manifest.permission.RECORD_AUDIO) {
                        val builder = AlertDialog.Builder(this@requestLivePermission).apply {
                            setTitleResource(R.string.fb_microphone_permission_title)
                            setMessageResource(R.string.fb_microphone_permission_desc)
                            setPositiveButton(R.string.fb_go_to_settings) { _, _ ->
                                Utils.goToAppSettings(context)
                            }
                            setNegativeButton(R.string.fb_not_now) { dialog, _ ->
                                dialog.dismiss()
                            }
                        }
                        builder.create().show()
                    }
                }
            }
        }

        override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
            token?.continuePermissionRequest()
        }
    }).check()
}

/**
 * 选择图片文件权限检查
 */
fun Context.requestStoragePermission1(go: () -> Unit, no: (() -> Unit)? = null) {
    // Used from API 33 on, where media access takes READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. Unless
    // both are granted, the photo settings dialog appears, and no becomes its dismiss callback.
    Dexter.withContext(this).withPermissions(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    ).withListener(object : MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
            if (report != null && report.areAllPermissionsGranted()) {
                go()
            } else {
                showPhotoPermissionSettingsDialog(no)
            }
        }

        override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
            token?.continuePermissionRequest()
        }
    }).check()
}

/**
 * 选择图片文件权限检查
 */
fun Context.requestStoragePermission(go: () -> Unit, no: (() -> Unit)? = null) {
    // Chooses by API level: TIRAMISU (33) and above request the media permissions, while older
    // versions request WRITE_EXTERNAL_STORAGE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestStoragePermission1(go, no)
    } else {
        requestStoragePermission2(go, no)
    }
}

/**
 * 选择图片文件权限检查
 */
fun Context.requestStoragePermission2(go: () -> Unit, no: (() -> Unit)? = null) {
    // Shows the photo settings dialog, and through it calls no, only on permanent denial. An
    // ordinary denial only logs and leaves both callbacks uncalled.
    Dexter.withContext(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                Timber.d("go 1")
                go()
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                if (response?.isPermanentlyDenied ?: false) {
                    Timber.d("go 2")
                    showPhotoPermissionSettingsDialog(no)
                }

                Timber.d("go 3:${response?.isPermanentlyDenied}")
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                token?.continuePermissionRequest()
            }
        })
        .check()
}

/**
 * 通知权限检查
 */
fun Context.requestNotificationsPermission(go: () -> Unit, no: (() -> Unit)? = null) {
    // no runs only on permanent denial, and an ordinary denial calls neither callback. No dialog
    // is shown here, so how to react is left to no.
    Dexter.withContext(this).withPermission(Manifest.permission.POST_NOTIFICATIONS).withListener(object : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            Timber.d("go 1")
            go()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            if (response?.isPermanentlyDenied ?: false) {
                Timber.d("go 2")
                no?.invoke()
            }

            Timber.d("go 3:${response?.isPermanentlyDenied}")
        }

        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
            token?.continuePermissionRequest()
        }
    })
        .check()
}

/**
 * 前台服务权限检查
 */
fun Context.requestForegroundServicePermission(go: () -> Unit, no: (() -> Unit)? = null) {
    // Follows the notification request's pattern. FOREGROUND_SERVICE is a normal permission
    // granted at install, so the check normally reports it granted right away.
    Dexter.withContext(this).withPermission(Manifest.permission.FOREGROUND_SERVICE).withListener(object : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            Timber.d("go 1")
            go()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            if (response?.isPermanentlyDenied ?: false) {
                Timber.d("go 2")
                no?.invoke()
            }

            Timber.d("go 3:${response?.isPermanentlyDenied}")
        }

        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
            token?.continuePermissionRequest()
        }
    })
        .check()
}

/**
 * 蓝牙权限检查
 */
fun Context.requestBluetoothPermission(go: () -> Unit) {
    // From API 31 (S) on, the Bluetooth SCAN, ADVERTISE and CONNECT permissions are requested
    // along with coarse location; below that, only coarse and fine location are requested.
    val mPermissionList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
    } else {
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    // On denial, the location permissions and the Bluetooth permissions each get at most one
    // dialog, because a PermissionRequestManager flag is set before the dialog shows and cleared
    // only in its dismiss listener. For example, on API 31 with SCAN and CONNECT denied, SCAN sets
    // BLUETOOTH_PERMISSION_REQUEST and shows the dialog, and CONNECT sees the flag and shows
    // nothing.
    Dexter.withContext(this).withPermissions(mPermissionList).withListener(object : MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
            if (report != null && report.areAllPermissionsGranted()) {
                go()
            } else {
                report?.deniedPermissionResponses?.forEach {
                    if (it.permissionName == Manifest.permission.ACCESS_COARSE_LOCATION || it.permissionName == Manifest.permission.ACCESS_FINE_LOCATION) {
                        if (PermissionRequestManager.LOCSERVICE_PERMISSION_REQUEST.not()) {
                            PermissionRequestManager.LOCSERVICE_PERMISSION_REQUEST = true
                            val builder = AlertDialog.Builder(this@requestBluetoothPermission).apply {
                                setTitleResource(R.string.fb_aos_location_permission_dialog_title)
                                setMessageResource(R.string.fb_aos_location_permission_dialog_message)
                                setPositiveButton(R.string.fb_go_to_settings) { _, _ ->
                                    Utils.goToAppSettings(context)
                                }
                                setNegativeButton(R.string.fb_not_now) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                setOnDismissListener {
                                    PermissionRequestManager.LOCSERVICE_PERMISSION_REQUEST = false
                                }
                            }
                            builder.create().show()
                        }
                    } else if (mPermissionList.contains(it.permissionName)) {
                        if (PermissionRequestManager.BLUETOOTH_PERMISSION_REQUEST.not()) {
                            PermissionRequestManager.BLUETOOTH_PERMISSION_REQUEST = true
                            val builder = AlertDialog.Builder(this@requestBluetoothPermission).apply {
                                setTitleResource(R.string.fb_bluetooth_permission_title)
                                setMessageResource(R.string.fb_bluetooth_permission_desc_android)
                                setPositiveButton(R.string.fb_go_to_settings) { _, _ ->
                                    Utils.goToAppSettings(context)
                                }
                                setNegativeButton(R.string.fb_not_now) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                setOnDismissListener {
                                    PermissionRequestManager.BLUETOOTH_PERMISSION_REQUEST = false
                                }
                            }
                            builder.create().show()
                        }
                    }

                }
            }
        }

        override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
            token?.continuePermissionRequest()
        }
    }).check()
}

/**
 * 判断蓝牙功能是否开启
 * @param isShowGotoSettingsDialog 未开启时是否弹出去设置的Dialog
 */
fun Context.checkBluetoothState(isShowGotoSettingsDialog: Boolean = true): Boolean {
    // Returns the current state at once. When the dialog is needed, it is posted to the main
    // thread through GlobalScope, so it appears after this function has already returned false.
    // BLUETOOTH_FUNCTION_REQUEST stays true from showing until dismissal, so repeated checks in
    // that time add no second dialog.
    val isEnabled = BluetoothUtils.checkBluetoothValid(this)
    if (isEnabled) {
        return true
    }
    if (isShowGotoSettingsDialog) {
        GlobalScope.launch(Dispatchers.Main) {
            if (PermissionRequestManager.BLUETOOTH_FUNCTION_REQUEST.not()) {
                PermissionRequestManager.BLUETOOTH_FUNCTION_REQUEST = true
                val builder = AlertDialog.Builder(this@checkBluetoothState).apply {
                    setTitleResource(R.string.fb_bluetooth_turn_on_title)
                    setMessageResource(R.string.fb_bluetooth_turn_on_decs)
                    // A null listener still dismisses the dialog, which clears the flag through
                    // the dismiss listener.
                    setNegativeButton(android.R.string.cancel, null)
                    setPositiveButton(R.string.fb_go_to_settings) { _, _ ->
                        Utils.goToAppSettings(this@checkBluetoothState)
                    }
                    setOnDismissListener {
                        PermissionRequestManager.BLUETOOTH_FUNCTION_REQUEST = false
                    }
                }
                builder.create().show()
            }
        }
    }
    return false
}

/**
 * 判断定位服务是否开启
 * @param isShowGotoSettingsDialog 未开启时是否弹出去设置的Dialog
 */
fun Context.checkLocServiceState(isShowGotoSettingsDialog: Boolean = true): Boolean {
    // Follows the same flow as checkBluetoothState for location services. Its guard,
    // LOCSERVICE_FUNCTION_REQUEST, is separate from the LOCSERVICE_PERMISSION_REQUEST flag used by
    // requestBluetoothPermission.
    val isEnabled = LocationHelper.isLocServiceEnable(this)
    if (isEnabled) {
        return true
    }
    if (isShowGotoSettingsDialog) {
        GlobalScope.launch(Dispatchers.Main) {
            if (PermissionRequestManager.LOCSERVICE_FUNCTION_REQUEST.not()) {
                PermissionRequestManager.LOCSERVICE_FUNCTION_REQUEST = true
                val builder = AlertDialog.Builder(this@checkLocServiceState).apply {
                    setTitleResource(R.string.fb_aos_open_location_tip_title)
                    setMessageResource(R.string.fb_aos_open_location_tip_message)
                    setNegativeButton(android.R.string.cancel, null)
                    setPositiveButton(R.string.fb_go_to_settings) { _, _ ->
                        Utils.goToAppSettings(this@checkLocServiceState)
                    }
                    setOnDismissListener {
                        PermissionRequestManager.LOCSERVICE_FUNCTION_REQUEST = false
                    }
                }
                builder.create().show()
            }
        }
    }
    return false
}

/**
 * 显示位置权限说明弹窗
 */
fun Context.showLocationInstructionsDialog(go: () -> Unit) {
    // The dialog has no title, and go runs only on Continue; Cancel or any other dismissal ends
    // with no callback.
    val builder = AlertDialog.Builder(this).apply {
        setMessageResource(R.string.fb_aos_request_location_permission_instructions)
        setPositiveButton(R.string.fb_continue) { _, _ ->
            go()
        }
        setNegativeButton(android.R.string.cancel, null)
    }
    builder.create().show()
}

/**
 * The gallery opens only after the storage check passes, and no denial callback is passed, so a
 * denial reaches the caller through no callback.
 */
fun Activity.selectImageOrVideo(
    isShowSwitchView: Boolean,
    maxSelectCount: Int,
    onSelectedVideo: (LocalMedia, Int) -> Unit,
    onSelectedImage: (LocalMedia, Int) -> Unit,
    onResult: (() -> Unit)? = null
) {
    requestStoragePermission({
        // level_media_options is split into two parallel arrays, names and values, in the same
        // order, and both go to setMediaOpenCondition.
        val levelMediaOptions = VenusStringTemplate.template.level_media_options

        // Sets up mixed image and video selection in multiple mode, with maxSelectCount as the
        // limit for both maxSelectNum and maxVideoSelectNum. The camera, cropping and compression
        // are off, videos are limited to 300 seconds, and the picker closes itself when done.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofAll())
            .imageEngine(GlideEngine.createGlideEngine())
            .theme(R.style.picture_WeChat_style)
            .isWeChatStyle(false)
            .isUseCustomCamera(false)
            .isPageStrategy(false)
            .isWithVideoImage(true)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(maxSelectCount)
            .minSelectNum(0)
            .maxVideoSelectNum(maxSelectCount)
            .minVideoSelectNum(0)
            .selectMaxPrompt(this.resources.getString(R.string.fb_photo_select_max, maxSelectCount))
            .imageSpanCount(4)
            .selectCountText(getString(R.string.fb_send))
            .isCloseActivity(true)
            .isReturnEmpty(false)
            .closeAndroidQChangeWH(true)
            .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
            .isAndroidQTransform(false)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isOriginalImageControl(false)
            .selectionMode(PictureConfig.MULTIPLE)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isEnablePreviewAudio(true)
            .isCamera(false)
            .isZoomAnim(true)
            .isEnableCrop(false)
            .isCompress(false)
            .synOrAsy(false)
            .isGif(false)
            .videoMaxSecond(300)
            .isShowSwitchView(isShowSwitchView)
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
            .isCanPreView(true)
            .isTaldazoView(true)
            .setMediaOpenCondition(
                levelMediaOptions.map {
                    it.name
                }.toTypedArray(),
                levelMediaOptions.map {
                    it.value
                }.toIntArray(),
            )
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: MutableList<LocalMedia?>?) {
                    // Each picked item counts as a video when its mimeType starts with "video".
                    // Items get the LEFT position when more than one item came back and MID for a
                    // single item. For example, two images and one video give IMAGE_LEFT twice,
                    // VIDEO_LEFT once and then one onResult call.
                    var isVideo = false
                    result?.forEach { media ->
                        if (media?.mimeType?.startsWith("video") == true) {
                            onSelectedVideo(media, if (result.size > 1) ChatAttachPosition.VIDEO_LEFT else ChatAttachPosition.VIDEO_MID)
                            isVideo = true
                        } else {
                            // A null entry falls into this branch, and the return leaves onResult
                            // entirely, so the items after it and the onResult callback are
                            // skipped.
                            onSelectedImage(
                                media ?: return,
                                if (result.size > 1) {
                                    ChatAttachPosition.IMAGE_LEFT
                                } else {
                                    ChatAttachPosition.IMAGE_MID
                                }
                            )
                        }
                    }
                    // 选择了视频时回调 onResult
                    if (isVideo) {
                        onResult?.invoke()
                    }
                }

                // Cancelling the picker calls none of the callbacks.
                override fun onCancel() = Unit
            })
    })
}

fun Context.showLogoutAccountDialog(
    canDismiss: Boolean,
    onPositiveAction: () -> Unit
) {
    // The popup is as wide as the screen minus 32 dp, so 1080 px at density 3 leaves 984 px.
    // canDismiss controls both outside taps and the back button, and isDestroyOnDismiss discards
    // the popup, so each call builds a new one. Only the yes button does anything.
    val dialog = XPopup.Builder(this)
        .isDestroyOnDismiss(true)
        .maxWidth(ScreenUtils.getScreenWidth(this) - (32 * resources.displayMetrics.density).toInt())
        .dismissOnTouchOutside(canDismiss)
        .dismissOnBackPressed(canDismiss)
        .asCustom(
            VenusSystemTwoDialog(
                context = this,
                titleText = getString(R.string.fb_profile_switch_account_logout_alert_title),
                contentText = getString(
                    R.string.fb_profile_switch_account_logout_alert_msg
                ),
                yesButtonText = getString(
                    R.string.fb_log_out
                ),
                noButtonText = getString(
                    R.string.fb_cancel
                ),
                yesButton = onPositiveAction,
                noButton = {},
            ),
        )
    dialog.show()
}

fun Context.showForceLogoutDialog(
    title: String,
    message: String,
    canDismiss: Boolean,
    onPositiveAction: () -> Unit
) {
    // Uses the same sizing and dismissal rules as the logout dialog, with the caller's title and
    // message. The second button gets empty text and an empty action, and OK runs
    // onPositiveAction.
    val dialog = XPopup.Builder(this)
        .isDestroyOnDismiss(true)
        .maxWidth(ScreenUtils.getScreenWidth(this) - (32 * resources.displayMetrics.density).toInt())
        .dismissOnTouchOutside(canDismiss)
        .dismissOnBackPressed(canDismiss)
        .asCustom(
            VenusSystemTwoDialog(
                context = this,
                titleText = title,
                contentText = message,
                yesButtonText = getString(
                    R.string.fb_ok
                ),
                noButtonText = "",
                yesButton = onPositiveAction,
                noButton = {},
            ),
        )
    dialog.show()
}

/**
 * isHost is true when the shared RecentConversation.conversationsEntity has role 1 or its ownerId
 * equals SessionPreferences.id, so that entity must be set before a menu opens.
 */
fun Context.menu(v: View, messageEntity: MessageEntity, isHostOpen: Boolean, result: (Int) ->
Unit) {
    //是否房主  是否群主

    val isHost = RecentConversation.conversationsEntity.role == 1 || RecentConversation.conversationsEntity.ownerId ==
        SessionPreferences.id

    // Anchors the menu popup at v with no dimmed background and closes it after use, and result
    // goes to MessageMenuDialog unchanged.
    XPopup.Builder(this)
        .atView(v)
        .autoDismiss(true)
        .isDestroyOnDismiss(true)
        .hasShadowBg(false)
        .asCustom(MessageMenuDialog(this, messageEntity, "", isHost, 2, isHostOpen, null, result))
        .show()
}
