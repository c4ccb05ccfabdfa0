// Stands in for the view properties that the removed kotlin-android-extensions plugin generated for layout dialog_welcome_recharge_bonus.
package kotlinx.android.synthetic.main.dialog_welcome_recharge_bonus.view

import android.view.View
import android.widget.ProgressBar
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.taldazo.venus.R

val View.close: AppCompatImageView get() = findViewById(R.id.close)
val View.coinsText: TextView get() = findViewById(R.id.coinsText)
val View.extraRewardsGift: AppCompatImageView get() = findViewById(R.id.extraRewardsGift)
val View.extraRewardsLLC: LinearLayoutCompat get() = findViewById(R.id.extraRewardsLLC)
val View.loading: FrameLayout get() = findViewById(R.id.loading)
val View.moreRecharge: TextView get() = findViewById(R.id.moreRecharge)
val View.payWithCard: TextView get() = findViewById(R.id.payWithCard)
val View.progress: ProgressBar get() = findViewById(R.id.progress)
val View.rechargeBtn: TextView get() = findViewById(R.id.rechargeBtn)
val View.rechargeTerms: TextView get() = findViewById(R.id.rechargeTerms)
val View.rewardsGiftDesc: TextView get() = findViewById(R.id.rewardsGiftDesc)
val View.rewardsGiftName: TextView get() = findViewById(R.id.rewardsGiftName)
