// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_ready.
package kotlinx.android.synthetic.main.activity_ready

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R

/**
 * Each read repeats findViewById, while the plugin cached found views per activity.
 */
val Activity.btnReport: TextView get() = findViewById(R.id.btnReport)
val Activity.container: ConstraintLayout get() = findViewById(R.id.container)
val Activity.hiText: TextView get() = findViewById(R.id.hiText)
val Activity.loadingAnimContainer: FrameLayout get() = findViewById(R.id.loadingAnimContainer)
val Activity.qrcodeDesc: TextView get() = findViewById(R.id.qrcodeDesc)
val Activity.switchAccount: TextView get() = findViewById(R.id.switchAccount)
