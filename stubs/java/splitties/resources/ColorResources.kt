// Stand-in for splitties-resources (splitties.resources, not served by Maven Central): read a colour resource.
package splitties.resources

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of [colorRes] for this context's configuration and theme. */
@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The colour of [colorRes] for this view's context. */
@ColorInt
fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)
