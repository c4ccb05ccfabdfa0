// Stand-in for splitties-fragments (splitties.fragments, not served by Maven Central): start an activity from a fragment.
package splitties.fragments

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts activity [A] from this fragment, the intent first set up by [configIntent]. */
inline fun <reified A : Activity> Fragment.start(configIntent: Intent.() -> Unit = {}) {
    startActivity(Intent(requireContext(), A::class.java).apply(configIntent))
}
