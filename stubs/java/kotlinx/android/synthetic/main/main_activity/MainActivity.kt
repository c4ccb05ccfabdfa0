// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout main_activity.
package kotlinx.android.synthetic.main.main_activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.MyXDrawerLayout
import com.taldazo.venus.floatview.ZFloatActionLayout

val Activity.liveWindowFL: ZFloatActionLayout get() = findViewById(R.id.liveWindowFL)
val Activity.memberCount: TextView get() = findViewById(R.id.memberCount)
val Activity.myProfileDot: View get() = findViewById(R.id.myProfileDot)
val Activity.slidingPaneLayout: MyXDrawerLayout get() = findViewById(R.id.slidingPaneLayout)
