// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout fragment_not_login.
package kotlinx.android.synthetic.main.fragment_not_login

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R

/**
 * Only Activity receivers exist here, and each read calls findViewById uncached. The plugin also
 * gave Fragment receivers and cached views per activity.
 */
val Activity.appVersionTV: TextView get() = findViewById(R.id.appVersionTV)
val Activity.container: ConstraintLayout get() = findViewById(R.id.container)
val Activity.hintLogin: TextView get() = findViewById(R.id.hintLogin)
val Activity.inviteExpireTime: TextView get() = findViewById(R.id.inviteExpireTime)
val Activity.inviteGroupContainer: ConstraintLayout get() = findViewById(R.id.inviteGroupContainer)
val Activity.inviteGroupProfile: ImageView get() = findViewById(R.id.inviteGroupProfile)
val Activity.inviteWelcome: TextView get() = findViewById(R.id.inviteWelcome)
val Activity.joinNow: TextView get() = findViewById(R.id.joinNow)
val Activity.logo: ImageView get() = findViewById(R.id.logo)
val Activity.shadow: View get() = findViewById(R.id.shadow)
val Activity.videoView: VideoView get() = findViewById(R.id.videoView)
val Activity.welcomeBG: ImageView get() = findViewById(R.id.welcomeBG)
