// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout dialog_live_gifts.
package kotlinx.android.synthetic.main.dialog_live_gifts.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.taldazo.venus.R
import com.taldazo.venus.app.ui.ScrollTextView
import com.zhpan.indicator.IndicatorView

val View.coinId: ImageView get() = findViewById(R.id.coinId)
val View.coinBalance: TextView get() = findViewById(R.id.coinBalance)
val View.extensionTap: TextView get() = findViewById(R.id.extensionTap)
val View.gotoLevel: ImageView get() = findViewById(R.id.gotoLevel)
val View.giftTap: TextView get() = findViewById(R.id.giftTap)
val View.giftsPager: ViewPager get() = findViewById(R.id.giftsPager)
val View.levelDesc: TextView get() = findViewById(R.id.levelDesc)
val View.levelIconContainer: ConstraintLayout get() = findViewById(R.id.levelIconContainer)
val View.levelIconView: ImageView get() = findViewById(R.id.levelIconView)
val View.levelTextView: TextView get() = findViewById(R.id.levelTextView)
val View.loadingAnim: LottieAnimationView get() = findViewById(R.id.loadingAnim)
val View.marketingRecharge: TextView get() = findViewById(R.id.marketingRecharge)
val View.marketingContainer: LinearLayout get() = findViewById(R.id.marketingContainer)
val View.pagerIndicator: IndicatorView get() = findViewById(R.id.pagerIndicator)
val View.paidLiveDesc1: TextView get() = findViewById(R.id.paidLiveDesc1)
val View.paidLiveDesc2: TextView get() = findViewById(R.id.paidLiveDesc2)
val View.paidLiveRuleContainer: LinearLayout get() = findViewById(R.id.paidLiveRuleContainer)
val View.paidLiveSwitch: Switch get() = findViewById(R.id.paidLiveSwitch)
val View.progressBarContainer: LinearLayout get() = findViewById(R.id.progressBarContainer)
val View.progressBarLevel: ProgressBar get() = findViewById(R.id.progressBarLevel)
val View.rechargeContainer: LinearLayout get() = findViewById(R.id.rechargeContainer)
val View.selected: TextView get() = findViewById(R.id.selected)
val View.sendGiftProgress: ProgressBar get() = findViewById(R.id.sendGiftProgress)
val View.sendGiftText: TextView get() = findViewById(R.id.sendGiftText)
val View.subContainer: ConstraintLayout get() = findViewById(R.id.subContainer)
val View.titleContainer: View get() = findViewById(R.id.titleContainer)
val View.txtMarketing: ScrollTextView get() = findViewById(R.id.txtMarketing)
val View.txtRechargeAmount: TextView get() = findViewById(R.id.txtRechargeAmount)
