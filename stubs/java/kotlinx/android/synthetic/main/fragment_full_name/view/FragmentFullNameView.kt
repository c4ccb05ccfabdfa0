// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout fragment_full_name.
package kotlinx.android.synthetic.main.fragment_full_name.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.taldazo.venus.R

val View.errText: TextView get() = findViewById(R.id.errText)
val View.fullNameErase: ImageView get() = findViewById(R.id.fullNameErase)
val View.fullNameInput: EditText get() = findViewById(R.id.fullNameInput)
val View.next: TextView get() = findViewById(R.id.next)
val View.progress: ProgressBar get() = findViewById(R.id.progress)
val View.toolbar: Toolbar get() = findViewById(R.id.toolbar)
