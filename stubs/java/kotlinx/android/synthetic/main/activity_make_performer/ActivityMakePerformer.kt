// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_make_performer.
package kotlinx.android.synthetic.main.activity_make_performer

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.RoundImageView

/**
 * Every getter calls findViewById on each read, while the plugin kept found views in a
 * per-activity cache.
 */
val Activity.avatar: RoundImageView get() = findViewById(R.id.avatar)
val Activity.close: ImageView get() = findViewById(R.id.close)
val Activity.descFirst: TextView get() = findViewById(R.id.descFirst)
val Activity.descSecond: TextView get() = findViewById(R.id.descSecond)
val Activity.loadingAnim: LottieAnimationView get() = findViewById(R.id.loadingAnim)
val Activity.nicknameText: TextView get() = findViewById(R.id.nicknameText)
val Activity.save: TextView get() = findViewById(R.id.save)
val Activity.takeRate: TextView get() = findViewById(R.id.takeRate)
val Activity.usernameText: TextView get() = findViewById(R.id.usernameText)
val Activity.validTime: TextView get() = findViewById(R.id.validTime)
