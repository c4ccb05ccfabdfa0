// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout activity_private_call.
package kotlinx.android.synthetic.main.activity_private_call

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.opensource.svgaplayer.SVGAImageView
import com.taldazo.venus.R
import com.taldazo.venus.app.live.ui.LiveRelativeLayout
import com.taldazo.venus.app.ui.KsgLikeView

/**
 * Every getter calls findViewById on each read, while the plugin kept found views in a
 * per-activity cache. Repeated reads in tight paths, such as per-frame gift or video updates,
 * therefore search the view tree each time.
 */
val Activity.activityContainer: ConstraintLayout get() = findViewById(R.id.activityContainer)
val Activity.activityCover: ImageView get() = findViewById(R.id.activityCover)
val Activity.callAvatar: ImageView get() = findViewById(R.id.callAvatar)
val Activity.callCancel: ImageView get() = findViewById(R.id.callCancel)
val Activity.callingContainer: ConstraintLayout get() = findViewById(R.id.callingContainer)
val Activity.closeActivity: ImageView get() = findViewById(R.id.closeActivity)
val Activity.done: TextView get() = findViewById(R.id.done)
val Activity.giftAnim: SVGAImageView get() = findViewById(R.id.giftAnim)
val Activity.giftContainer: ConstraintLayout get() = findViewById(R.id.giftContainer)
val Activity.giftFirstContainer: FrameLayout get() = findViewById(R.id.giftFirstContainer)
val Activity.giftSecondContainer: FrameLayout get() = findViewById(R.id.giftSecondContainer)
val Activity.leaveAvatar: ImageView get() = findViewById(R.id.leaveAvatar)
val Activity.leaveCover: ImageView get() = findViewById(R.id.leaveCover)
val Activity.leaveName: TextView get() = findViewById(R.id.leaveName)
val Activity.leavePrompt: RelativeLayout get() = findViewById(R.id.leavePrompt)
val Activity.liveLikesAnimView: KsgLikeView get() = findViewById(R.id.liveLikesAnimView)
val Activity.loadingAnimContainer: FrameLayout get() = findViewById(R.id.loadingAnimContainer)
val Activity.localVideo: LiveRelativeLayout get() = findViewById(R.id.localVideo)
val Activity.pager: ViewPager2 get() = findViewById(R.id.pager)
val Activity.removeCover: ImageView get() = findViewById(R.id.removeCover)
val Activity.removeDesc: TextView get() = findViewById(R.id.removeDesc)
val Activity.removeDone: TextView get() = findViewById(R.id.removeDone)
val Activity.removePrompt: RelativeLayout get() = findViewById(R.id.removePrompt)
val Activity.waitingForBody: TextView get() = findViewById(R.id.waitingForBody)
val Activity.hostVideo: LiveRelativeLayout get() = findViewById(R.id.hostVideo)
