// Stand-in for splitties-mainhandler (splitties.mainhandler, not served by Maven Central): a Handler on the main thread.
package splitties.mainhandler

import android.os.Handler
import android.os.Looper

/** A [Handler] whose messages and runnables run on the main thread. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
