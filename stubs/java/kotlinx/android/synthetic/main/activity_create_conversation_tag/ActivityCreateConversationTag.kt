// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_create_conversation_tag.
package kotlinx.android.synthetic.main.activity_create_conversation_tag

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R

/**
 * Each getter looks its view up again on every read, while the plugin kept found views in a
 * per-activity cache.
 */
val Activity.btnClose: ImageView get() = findViewById(R.id.btnClose)
val Activity.btnNext: TextView get() = findViewById(R.id.btnNext)
val Activity.container: ConstraintLayout get() = findViewById(R.id.container)
val Activity.editTagName: EditText get() = findViewById(R.id.editTagName)
val Activity.nameErrorTipTV: TextView get() = findViewById(R.id.nameErrorTipTV)
val Activity.tagNameEraser: ImageView get() = findViewById(R.id.tagNameEraser)
