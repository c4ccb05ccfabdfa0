// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_create_group.
package kotlinx.android.synthetic.main.activity_create_group

import android.app.Activity
import android.widget.EditText
import android.widget.Switch
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R

/**
 * Each read calls findViewById again, while the plugin cached found views per activity.
 */
val Activity.editGroupName: EditText get() = findViewById(R.id.editGroupName)
val Activity.loadingAnim: LottieAnimationView get() = findViewById(R.id.loadingAnim)
val Activity.sensitiveSwitch: Switch get() = findViewById(R.id.sensitiveSwitch)
