// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout item_invite_friend_list.
package kotlinx.android.synthetic.main.item_invite_friend_list.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taldazo.venus.R

val View.avatar: ImageView get() = findViewById(R.id.avatar)
val View.btnAdd: TextView get() = findViewById(R.id.btnAdd)
val View.nickname: TextView get() = findViewById(R.id.nickname)
val View.username: TextView get() = findViewById(R.id.username)
