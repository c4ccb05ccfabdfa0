// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout fragment_live.
package kotlinx.android.synthetic.main.fragment_live.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.taldazo.venus.R
import com.taldazo.venus.app.live.ui.CountDownProgressBar
import com.taldazo.venus.app.live.ui.LiveRelativeLayout
import com.taldazo.venus.app.ui.RoundImageView

val View.beauty: ImageView get() = findViewById(R.id.beauty)
val View.beautyNoExtension: ImageView get() = findViewById(R.id.beautyNoExtension)
val View.cancel: TextView get() = findViewById(R.id.cancel)
val View.close: ImageView get() = findViewById(R.id.close)
val View.closeLiveCover: ImageView get() = findViewById(R.id.closeLiveCover)
val View.closeLiveErrorDone: TextView get() = findViewById(R.id.closeLiveErrorDone)
val View.closeLivePrompt: RelativeLayout get() = findViewById(R.id.closeLivePrompt)
val View.countDownProgressBar: CountDownProgressBar get() = findViewById(R.id.countDownProgressBar)
val View.desc: TextView get() = findViewById(R.id.desc)
val View.diamonds: TextView get() = findViewById(R.id.diamonds)
val View.diamondsTap: TextView get() = findViewById(R.id.diamondsTap)
val View.divideIncomeBtn: ImageView get() = findViewById(R.id.divideIncomeBtn)
val View.done: TextView get() = findViewById(R.id.done)
val View.edtLiveTitle: EditText get() = findViewById(R.id.edtLiveTitle)
val View.extensionBtn: ImageView get() = findViewById(R.id.extensionBtn)
val View.fifthKey: TextView get() = findViewById(R.id.fifthKey)
val View.fifthValue: TextView get() = findViewById(R.id.fifthValue)
val View.firstMoreValue: TextView get() = findViewById(R.id.firstMoreValue)
val View.fourthKey: TextView get() = findViewById(R.id.fourthKey)
val View.fourthValue: TextView get() = findViewById(R.id.fourthValue)
val View.giftValue: TextView get() = findViewById(R.id.giftValue)
val View.gifterBtn: TextView get() = findViewById(R.id.gifterBtn)
val View.giftersValue: TextView get() = findViewById(R.id.giftersValue)
val View.leaveBgCover: ImageView get() = findViewById(R.id.leaveBgCover)
val View.leavePrompt: RelativeLayout get() = findViewById(R.id.leavePrompt)
val View.likes: TextView get() = findViewById(R.id.likes)
val View.liveDuration: TextView get() = findViewById(R.id.liveDuration)
val View.liveEndDataContainer: RelativeLayout get() = findViewById(R.id.liveEndDataContainer)
val View.liveEndDataCover: ImageView get() = findViewById(R.id.liveEndDataCover)
val View.loadingAnimContainer: RelativeLayout get() = findViewById(R.id.loadingAnimContainer)
val View.loadingCover: ImageView get() = findViewById(R.id.loadingCover)
val View.localVideo: LiveRelativeLayout get() = findViewById(R.id.localVideo)
val View.moreLL: LinearLayout get() = findViewById(R.id.moreLL)
val View.moreProgress: ProgressBar get() = findViewById(R.id.moreProgress)
val View.netContainer: RelativeLayout get() = findViewById(R.id.netContainer)
val View.paidLiveBtn: ImageView get() = findViewById(R.id.paidLiveBtn)
val View.performerDesc: TextView get() = findViewById(R.id.performerDesc)
val View.profileAvatar: RoundImageView get() = findViewById(R.id.profileAvatar)
val View.recordFlip: ImageView get() = findViewById(R.id.recordFlip)
val View.recordFlipNoExtension: ImageView get() = findViewById(R.id.recordFlipNoExtension)
val View.secondMoreKey: TextView get() = findViewById(R.id.secondMoreKey)
val View.secondMoreValue: TextView get() = findViewById(R.id.secondMoreValue)
val View.startLive: TextView get() = findViewById(R.id.startLive)
val View.startLiveContainer: ConstraintLayout get() = findViewById(R.id.startLiveContainer)
val View.startLiveNoExtension: ImageView get() = findViewById(R.id.startLiveNoExtension)
val View.thirdMoreKey: TextView get() = findViewById(R.id.thirdMoreKey)
val View.thirdMoreValue: TextView get() = findViewById(R.id.thirdMoreValue)
val View.titleEraser: ImageView get() = findViewById(R.id.titleEraser)
val View.viewers: TextView get() = findViewById(R.id.viewers)
val View.youGotDiamonds: TextView get() = findViewById(R.id.youGotDiamonds)
val View.youGotDiamondsDesc: TextView get() = findViewById(R.id.youGotDiamondsDesc)
val View.youGotProgress: ProgressBar get() = findViewById(R.id.youGotProgress)
