// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout fragment_call_empty.
package kotlinx.android.synthetic.main.fragment_call_empty.view

import android.view.View
import android.widget.ImageView
import com.taldazo.venus.R

val View.icGift: ImageView get() = findViewById(R.id.icGift)
