// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_group_setting.
package kotlinx.android.synthetic.main.activity_group_setting

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R

/**
 * Each read repeats findViewById, while the plugin cached found views in each activity.
 */
val Activity.back: ImageView get() = findViewById(R.id.back)
val Activity.deleteContainer: ConstraintLayout get() = findViewById(R.id.deleteContainer)
val Activity.editContainer: ConstraintLayout get() = findViewById(R.id.editContainer)
val Activity.exitGroup: ConstraintLayout get() = findViewById(R.id.exitGroup)
val Activity.permissionsContainer: ConstraintLayout get() = findViewById(R.id.permissionsContainer)
val Activity.reportGroup: ConstraintLayout get() = findViewById(R.id.reportGroup)
val Activity.wallpaperContainer: ConstraintLayout get() = findViewById(R.id.wallpaperContainer)
