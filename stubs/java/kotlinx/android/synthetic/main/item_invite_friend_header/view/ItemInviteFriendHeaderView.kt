// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout item_invite_friend_header.
package kotlinx.android.synthetic.main.item_invite_friend_header.view

import android.view.View
import android.widget.TextView
import com.taldazo.venus.R

val View.addFromContact: TextView get() = findViewById(R.id.addFromContact)
val View.inviteFriendsListLine: View get() = findViewById(R.id.inviteFriendsListLine)
val View.inviteLinks: TextView get() = findViewById(R.id.inviteLinks)
val View.inviteQRCode: TextView get() = findViewById(R.id.inviteQRCode)
