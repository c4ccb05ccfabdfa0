// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_new_event.
package kotlinx.android.synthetic.main.activity_new_event

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R

/**
 * Every getter calls findViewById on each read, while the plugin stored found views in a
 * per-activity cache and reused them.
 */
val Activity.activityTitle: TextView get() = findViewById(R.id.activityTitle)
val Activity.btnPublish: TextView get() = findViewById(R.id.btnPublish)
val Activity.close: ImageView get() = findViewById(R.id.close)
val Activity.container: ConstraintLayout get() = findViewById(R.id.container)
val Activity.descriptionLength: TextView get() = findViewById(R.id.descriptionLength)
val Activity.edtEventDescription: EditText get() = findViewById(R.id.edtEventDescription)
val Activity.edtEventName: EditText get() = findViewById(R.id.edtEventName)
val Activity.eventDate: TextView get() = findViewById(R.id.eventDate)
val Activity.eventNotesContent: TextView get() = findViewById(R.id.eventNotesContent)
val Activity.eventTime: TextView get() = findViewById(R.id.eventTime)
val Activity.loadingAnim: LottieAnimationView get() = findViewById(R.id.loadingAnim)
val Activity.nameLength: TextView get() = findViewById(R.id.nameLength)
