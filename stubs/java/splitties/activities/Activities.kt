// Stand-in for splitties-activities (splitties.activities, not served by Maven Central): start an activity by its class.
package splitties.activities

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts activity [A], the intent first set up by [configIntent]. */
inline fun <reified A : Activity> Context.start(configIntent: Intent.() -> Unit = {}) {
    startActivity(Intent(this, A::class.java).apply(configIntent))
}
