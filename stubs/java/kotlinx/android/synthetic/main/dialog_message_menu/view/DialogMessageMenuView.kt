// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout dialog_message_menu.
package kotlinx.android.synthetic.main.dialog_message_menu.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.taldazo.venus.R

val View.arrowDown: ImageView get() = findViewById(R.id.arrowDown)
val View.arrowUp: ImageView get() = findViewById(R.id.arrowUp)
val View.container: ConstraintLayout get() = findViewById(R.id.container)
val View.emojiRecycler: RecyclerView get() = findViewById(R.id.emojiRecycler)
val View.menuRecycler: RecyclerView get() = findViewById(R.id.menuRecycler)
val View.noEmojiTipTV: TextView get() = findViewById(R.id.noEmojiTipTV)
val View.space: Space get() = findViewById(R.id.space)
