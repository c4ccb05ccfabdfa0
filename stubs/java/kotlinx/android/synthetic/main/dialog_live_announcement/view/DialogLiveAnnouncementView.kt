// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout dialog_live_announcement.
package kotlinx.android.synthetic.main.dialog_live_announcement.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taldazo.venus.R

val View.announcementImg: ImageView get() = findViewById(R.id.announcementImg)
val View.btnClose: ImageView get() = findViewById(R.id.btnClose)
val View.btnUnPin: TextView get() = findViewById(R.id.btnUnPin)
val View.messageContent: TextView get() = findViewById(R.id.messageContent)
val View.nickname: TextView get() = findViewById(R.id.nickname)
