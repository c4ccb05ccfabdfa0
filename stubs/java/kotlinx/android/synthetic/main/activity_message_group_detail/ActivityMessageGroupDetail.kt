// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_message_group_detail.
package kotlinx.android.synthetic.main.activity_message_group_detail

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

/**
 * Each read repeats findViewById, while the plugin cached found views per activity.
 */
val Activity.back: ImageView get() = findViewById(R.id.back)
val Activity.container: ConstraintLayout get() = findViewById(R.id.container)
val Activity.groupEditor: ImageView get() = findViewById(R.id.groupEditor)
val Activity.loadingAnimContainer: FrameLayout get() = findViewById(R.id.loadingAnimContainer)
val Activity.membersList: RecyclerView get() = findViewById(R.id.membersList)
