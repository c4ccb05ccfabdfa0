// Stand-in for splitties-views (splitties.views, not served by Maven Central): view listener and padding helpers.
package splitties.views

import android.view.View

/** Runs [handler] on a long click; the long click is consumed when [consume] is true. */
inline fun View.onLongClick(consume: Boolean = true, crossinline handler: () -> Unit) {
    setOnLongClickListener {
        handler()
        consume
    }
}

/** Sets the padding in dp (converted to px for this view's display), start and end following the layout direction. */
fun View.setPaddingDp(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0) {
    val density = resources.displayMetrics.density
    setPaddingRelative((start * density).toInt(), (top * density).toInt(), (end * density).toInt(), (bottom * density).toInt())
}
