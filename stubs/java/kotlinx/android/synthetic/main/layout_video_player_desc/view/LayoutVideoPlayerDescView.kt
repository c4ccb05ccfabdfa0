// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout layout_video_player_desc.
package kotlinx.android.synthetic.main.layout_video_player_desc.view

import android.view.View
import android.widget.TextView
import com.taldazo.venus.R

val View.desc: TextView get() = findViewById(R.id.desc)
val View.hideOrMore: TextView get() = findViewById(R.id.hideOrMore)
