/*
 * Bottom popup that shows how far the user's coin total is from the level needed to open paid
 * media in a conversation, and lets them send the missing coins. initData looks up the coin
 * threshold for openLevel, draws the progress and wires the send button to the view model. Results
 * come back through unlockPaidLD. On success it updates the shared level state and closes the
 * dialog. Otherwise it redraws with a corrected coin count. setLevelProgress feeds
 * goLevelProgress, which either sets the bar directly or passes a target to updateLevelProgress
 * for a step-by-step animation.
 */
package com.taldazo.venus.app.message

import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.taldazo.venus.R
import com.taldazo.venus.app.RecentConversation
import com.taldazo.venus.base.VenusBottomPopup
import com.taldazo.venus.model.MyLevelData
import com.taldazo.venus.utils.VenusLevelData
import com.taldazo.venus.utils.VenusNumberFormatter
import com.taldazo.venus.utils.VenusStringTemplate
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * conId, openLevel and the missing coin amount go into the unlock request; myLevelData is replaced
 * when a result arrives; onRecharge runs after failure code 6301, and onUnlockedSuccessfully runs
 * after success or when nothing is left to pay.
 */
class UpdateLevelByCoinsDialog(
    context: Context, 
    val conId: String, 
    val openLevel: Int, 
    var myLevelData: MyLevelData,
    val onRecharge: () -> Unit, 
    val onUnlockedSuccessfully: () -> Unit
) : VenusBottomPopup<UpdateLevelByCoinsViewModel>(context) {

    override fun initViewModel() = UpdateLevelByCoinsViewModel()

    override fun getImplLayoutId(): Int = R.layout.dialog_update_level_by_coins

    /**
     * Total coins required to reach openLevel, so the amount to send is levelCoin minus
     * myLevelData.validAmount. It starts at 0 and is set from the matching level_coins entry, or
     * rebuilt from extData after a failed unlock.
     */
    private var levelCoin: Long = 0L
    /**
     * Top of the bar: the 5-point floor plus the 500-point span used by the progress formula in
     * goLevelProgress.
     */
    val MAX_PROGRESS = 505
    private var prevLevel = 0

    override fun initData() {
        findViewById<TextView>(R.id.titleTV).text = context.getString(R.string.fb_dm_unlock_paid_media_title, openLevel)

        // Each level_coins entry is read as [level, coins]; the first entry whose first element
        // equals openLevel supplies the threshold.
        var levelCoins: List<Long>? =
            VenusStringTemplate.template.level_coins?.firstOrNull { it[0].toInt() == openLevel }
        if (levelCoins == null) {
            dismiss()
        } else {
            levelCoin = levelCoins[1]
        }

        // Drawn without animation first, so the bar, remaining-coin text and button label match
        // the starting data.
        setLevelProgress(false)

        val currentLevelTextView = findViewById<TextView>(R.id.currentLevelTextView)
        currentLevelTextView?.text = myLevelData.level.toString()
        val targetLevelTextView = findViewById<TextView>(R.id.targetLevelTextView)
        targetLevelTextView?.text = openLevel.toString()

        findViewById<TextView>(R.id.btnSendCoins).debounceClick {
            // An unlock is requested only when the target level is above the current one and coins
            // remain; otherwise the level already suffices, so the dialog reports success and
            // closes. A new random UUID string is generated on every click.
            if (openLevel > myLevelData.level && levelCoin - myLevelData.validAmount > 0) {
                viewModel.unlockPaidMedia(
                    conId,
                    levelCoin - myLevelData.validAmount, openLevel,
                    UUID.randomUUID().toString(),
                    isLoading = { inProgress ->
                        findViewById<TextView>(R.id.btnSendCoins)?.isEnabled = !inProgress
                        findViewById<ProgressBar>(R.id.loadingProgressBar)?.isVisible =
                            inProgress
                    },
                    onFailed = { code, content ->
                        Timber.d("code1: $code")
                        commonToast(this, content)
                        if (code == 6301) { // 余额不足
                            onRecharge.invoke()
                        }
                    })
            } else {
                onUnlockedSuccessfully.invoke()
                dismiss()
            }
        }
        // The pair's first value is fresh level data; the second carries extData and an error.
        // Both branches can run for the same emission.
        viewModel.unlockPaidLD.observe(this) {
            val myLevelData = it.first
            val extData = it.second?.extData
            if (myLevelData != null) {
                this.myLevelData = myLevelData
                // The new level is copied into the shared RecentConversation state as well as into
                // this dialog.
                RecentConversation.myLevelData = myLevelData
                RecentConversation.conversationsEntity.level =
                    this.myLevelData.level
                // Animated here. When prevLevel is below level, the bar first fills to
                // MAX_PROGRESS and then climbs to the new target.
                setLevelProgress(true)
                onUnlockedSuccessfully.invoke()
                dismiss()
            }
            if (extData != null) {
                Timber.d("code2: ${it.second?.error?.code}")
                this.myLevelData.validAmount = extData.validAmount
                // Rebuilds the threshold so that coinsLeft equals extData.coins. For example,
                // validAmount 800 and coins 200 give levelCoin 1000, leaving 200 coins.
                this.levelCoin = extData.coins + extData.validAmount
                setLevelProgress(false)
            }
        }
    }

    // First icon whose level is not below the given level, otherwise the last icon
    private fun updateLevel(level: Int): String? {
        // Returns null when no level data or icon list is loaded.
        return VenusLevelData.levelData?.levelIcons?.let { icons ->
            icons.find { level == it.level || level < it.level } ?: icons.lastOrNull()
        }?.icon
    }

    private fun setLevelProgress(animation: Boolean) {
        if (myLevelData.level >= 0) {
            // Level-up is judged from myLevelData.prevLevel against level, not from this class's
            // prevLevel field.
            goLevelProgress(myLevelData.prevLevel < myLevelData.level, animation, myLevelData)
        }
        context?.let {
            // Each icon is loaded only when updateLevel finds one; otherwise the image view is
            // left as it is.
            updateLevel(myLevelData.level)?.let {
                Glide.with(context).load(it).centerCrop()
                    .into(findViewById<ImageView>(R.id.currentLevelIconView))
            }
            updateLevel(openLevel)?.let {
                Glide.with(context).load(it).centerCrop()
                    .into(findViewById<ImageView>(R.id.targetLevelIconView))
            }
        }
        prevLevel = myLevelData.level
    }

    private fun goLevelProgress(isUpLevel: Boolean,  animation: Boolean, myLevelData: MyLevelData) {
        // nextLevelAmount 0 is treated as the top level, so the bar is hidden and the full-level
        // tip is shown; -1 leaves every view untouched.
        if (myLevelData.nextLevelAmount == 0L) {
            findViewById<TextView>(R.id.updateCoinsTV)?.setText(R.string.fb_full_level_tip)
            findViewById<ProgressBar>(R.id.progressBarLevel)?.isVisible = false
        } else if (myLevelData.nextLevelAmount != -1L) {
            val coinsLeft = levelCoin - myLevelData.validAmount
            if (animation) {
                // Maps validAmount between levelAmount and levelCoin onto 5..505. For example,
                // levelAmount 1000, levelCoin 3000 and validAmount 2000 give 5 + 1000/2000*500 =
                // 255. The float cast keeps the fraction from truncating to 0.
                val targetProgress =
                    (5 + (myLevelData.validAmount - myLevelData.levelAmount) / (levelCoin - myLevelData.levelAmount).toFloat() * 500).toInt()
                val desc = context?.run {
                    // The singular string is used when one coin or fewer is left, the plural above
                    // one.
                    getString(
                        if (coinsLeft > 1) R.string.fb_any_coins_to_level_up else R.string.fb_any_coin_to_level_up,
                        VenusNumberFormatter.formatThousand(coinsLeft)
                    )
                }.orEmpty()
                updateLevelProgress(targetProgress, isUpLevel, desc, myLevelData.level)
                // Without a level-up, the animation never rewrites the text, so the remaining-coin
                // text and level number are set right away.
                if (!isUpLevel) {
                    findViewById<TextView>(R.id.updateCoinsTV)?.text =
                        context?.getString(
                            if (coinsLeft <= 1) R.string.fb_any_coin_to_level_up else R.string.fb_any_coins_to_level_up,
                            VenusNumberFormatter.formatThousand(coinsLeft)
                        ).orEmpty()
                    findViewById<TextView>(R.id.currentLevelTextView)?.text = "${myLevelData.level}"
                }
            } else {
                findViewById<ProgressBar>(R.id.progressBarLevel)?.progress =
                    (5 + (myLevelData.validAmount - myLevelData.levelAmount) / (levelCoin - myLevelData.levelAmount).toFloat() * 500).toInt()
                Timber.d("levelCoin: $levelCoin myLevelData.validAmount: ${myLevelData.validAmount}")
                findViewById<TextView>(R.id.updateCoinsTV)?.text =
                    context?.getString(
                        if (coinsLeft <= 1) R.string.fb_any_coin_to_level_up else R.string.fb_any_coins_to_level_up,
                        VenusNumberFormatter.formatThousand(coinsLeft)
                    ).orEmpty()
                // The button label shows the same remaining count, and only this non-animated path
                // updates it.
                findViewById<TextView>(R.id.btnSendCoins)?.text =
                    context?.getString(
                        if (coinsLeft > 1) R.string.fb_send_any_coins else R.string.fb_send_any_coin,
                        VenusNumberFormatter.formatThousand(coinsLeft)
                    ).orEmpty()
            }
        }
    }

    private fun updateLevelProgress(
        targetProgress: Int,
        isUpLevel: Boolean,
        desc: String = "",
        mLevel: Int
    ) {
        // These loop flags are captured locals. They are read and written only inside the
        // Main-context block, so each step sees the previous step's writes.
        var isUpdating = true
        var isUpdated = false

        // Runs on the dialog's lifecycleScope, so cancellation ends the loop through isActive.
        // Each tick switches to Main to touch the views and then waits 1 ms.
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive && isUpdating) {
                withContext(Dispatchers.Main) {
                    val progressBar = findViewById<ProgressBar>(R.id.progressBarLevel)
                    if (isUpLevel) {
                        // The level-up path has three phases: fill to MAX_PROGRESS, reset to 0
                        // once while showing desc and mLevel, then climb to targetProgress.
                        if (progressBar.progress < MAX_PROGRESS && !isUpdated) {
                            findViewById<ProgressBar>(R.id.progressBarLevel)?.progress =
                                progressBar.progress + 1
                        } else if (progressBar.progress == MAX_PROGRESS && !isUpdated) {
                            isUpdated = true
                            findViewById<ProgressBar>(R.id.progressBarLevel)?.progress = 0
                            findViewById<TextView>(R.id.updateCoinsTV)?.text = desc
                            findViewById<TextView>(R.id.currentLevelTextView)?.text =
                                mLevel.toString()
                        } else if (progressBar.progress < targetProgress) {
                            findViewById<ProgressBar>(R.id.progressBarLevel)?.progress =
                                progressBar.progress + 1
                        } else {
                            isUpdating = false
                        }
                    } else {
                        // Progress only increases, so a bar already at or above targetProgress
                        // stops at once.
                        if (progressBar.progress < targetProgress) {
                            findViewById<ProgressBar>(R.id.progressBarLevel)?.progress =
                                progressBar.progress + 1
                        } else {
                            isUpdating = false
                        }
                    }
                }
                delay(1)
            }
        }
    }
}
