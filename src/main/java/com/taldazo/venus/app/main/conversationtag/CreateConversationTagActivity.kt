/*
 * Lets the user type a name for a new conversation tag, checks it against blank input and existing
 * tag names, and passes a valid name to SelectConversationOfTagActivity. A layout listener on the
 * decor view compares the visible window height between passes to detect the soft keyboard opening
 * or closing. On those changes, animationTranslationY shifts the top margin of picTagIV so btnNext
 * stays visible. scrollHeight is measured once and then reused. The screen closes on btnClose or
 * on a type-1 ConversationTagEvent, and it clears the shared tag selection map when destroyed.
 */
package com.taldazo.venus.app.main.conversationtag

import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.taldazo.venus.R
import com.taldazo.venus.app.message.EmptyViewModel
import com.taldazo.venus.base.BaseActivity
import com.taldazo.venus.base.DataBindingConfig
import com.taldazo.venus.databinding.ActivityCreateConversationTagBinding
import com.taldazo.venus.model.ConversationTagEvent
import com.taldazo.venus.utils.BarUtils
import com.taldazo.venus.utils.MyLengthFilter
import com.taldazo.venus.utils.commonToast
import com.taldazo.venus.utils.debounceClick
import com.taldazo.venus.utils.hideKeyboard
import com.taldazo.venus.utils.showKeyboard
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_create_conversation_tag.*
import timber.log.Timber
import java.util.Locale
import kotlin.math.abs

class CreateConversationTagActivity:BaseActivity<EmptyViewModel, ActivityCreateConversationTagBinding>() {
    /**
     * Pixels to lift the layout while the keyboard is up. A value of 0 means not yet measured, so
     * it is computed on the first shrink of more than 120 px and kept after that.
     */
    private var scrollHeight = 0

    private val globalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener by lazy {
           return@lazy object : ViewTreeObserver.OnGlobalLayoutListener{
                /**
                 * Starts at 0, so the first pass only records a baseline, because both keyboard
                 * branches need this value to be above 0.
                 */
                private var mPreviousHeight = 0
                override fun onGlobalLayout() {
                    val r = Rect()
                    window.decorView.getWindowVisibleDisplayFrame(r)
                    val currentVisibleHeight = r.height()
                    // Positive when the visible area shrank and negative when it grew; for
                    // example, 2000 to 1200 gives 800.
                    val difference = (mPreviousHeight - currentVisibleHeight)
                    if (scrollHeight == 0 && difference > 120){
                        //初始化位置
                        val viewRect = Rect()
                        container.getWindowVisibleDisplayFrame(viewRect)
                        // The button's screen position is captured once and cached, before any
                        // lift is applied.
                        if (btnLocation ==null){
                            btnLocation = IntArray(2)
                            btnNext.getLocationOnScreen(btnLocation!!)
                        }

                        // Distance from the bottom of btnNext down to the bottom of the visible
                        // frame. For example, a button top of 1500 and height of 120 against a
                        // frame bottom of 1400 gives 220; 5 dp is then added, and negative results
                        // are clamped to 0.
                        val offset = btnLocation!![1] + btnNext.height - viewRect.bottom
                        val scrollX = container.rootView.height - viewRect.bottom
                        scrollHeight = offset
                        scrollHeight += (5 * resources.displayMetrics.density).toInt() //间距
                        if (scrollHeight < 0) {
                            scrollHeight = 0
                        }
                    }

                    // Changes larger than 200 px either way count as the keyboard showing or
                    // hiding; smaller changes only update the baseline.
                    if (mPreviousHeight > 0 && difference > 200) {
                        //键盘显示
                        Timber.d("Keyboard is shown")
                        tagNameEraser.isVisible = (editTagName.text.isNotEmpty())

                        if (abs(container.translationY.toInt()) != scrollHeight) {
                            animationTranslationY(0,scrollHeight)
                        }

                    } else if (mPreviousHeight > 0 && difference < -200) {
                        //键盘隐藏
                        Timber.d("Keyboard is hidden")
                        editTagName.clearFocus()   //收起键盘的时候需要清除焦点
                        // Validates once editing ends, so an error tip appears as soon as the
                        // keyboard closes.
                        checkTagName()

                       tagNameEraser.isVisible = false

                        if(container.translationY < 10f){
                            animationTranslationY(scrollHeight,0)
                        }

                    }
                    mPreviousHeight = currentVisibleHeight
                }

            }
    }


    /**
     * Screen x and y of btnNext; null until the first keyboard measurement fills it.
     */
    private var btnLocation : IntArray? = null

    override fun initViewModel(): EmptyViewModel {
        return getActivityViewModel(EmptyViewModel::class.java)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_create_conversation_tag,viewModel)
    }

    override fun initData(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this,false)

        initListener()
    }

    private fun initListener() {

        btnClose.setOnClickListener {
            finish()
        }


        tagNameEraser.setOnClickListener {
            editTagName.setText("")
            // Re-runs validation so the border and error tip match the emptied field.
            checkTagName()
        }

        // Validation gates navigation, and the name is passed exactly as typed, without trimming.
        btnNext.debounceClick {
            editTagName.clearFocus()
            editTagName.hideKeyboard()
            if (checkTagName()) {
                SelectConversationOfTagActivity.startFromCreate(this,editTagName.text.toString())
            }
        }


        editTagName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty field disables btnNext and hides the eraser, so the button cannot
                // submit an empty name.
                btnNext.isEnabled = s.toString().isNotEmpty()
                tagNameEraser.isVisible = (s.toString().isNotEmpty())
            }

        })


        // Caps input at 20 via MyLengthFilter; its callback formats the value it receives into the
        // fb_text_up_to toast.
        editTagName.filters = arrayOf(
            MyLengthFilter(20) {   toast ->
                commonToast(this,getString(R.string.fb_text_up_to,toast.toString())) }
        )


        container.setOnClickListener {
            editTagName.clearFocus()
            editTagName.hideKeyboard()
        }



        editTagName.requestFocus()
        editTagName.showKeyboard()

        // Only type-1 tag events close this screen; other types and payloads are ignored.
        LiveEventBus.get<Any?>("event_key_conversation_tag").observe(this){
            if (it is ConversationTagEvent && it.type == 1){
                finish()
            }
        }

        // Registered last, after all views are wired; it is removed again in onDestroy.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

    }

    /**
     * Returns true for an acceptable name. A non-empty, whitespace-only name fails with the space
     * message. Otherwise the name is compared in lowercase under Locale.ROOT with the loaded tag
     * list, so "Work" clashes with "work". When no list is loaded, nothing counts as a duplicate.
     */
    private fun checkTagName(): Boolean {
        val tagName = editTagName.text.toString()
        if (tagName.isBlank() && tagName.isNotEmpty()){
            editTagName.setBackgroundResource(R.drawable.bg_edittext_red_error)
            nameErrorTipTV.setText(R.string.fb_conversation_tag_space_name_toast)
            nameErrorTipTV.isVisible = true
            return false
        }else{
            val hasDuplicateName = ConversationTagManage.conversationTagListResponse?.tagList?.any {
                it.name.lowercase(Locale.ROOT) == tagName.lowercase(Locale.ROOT)
            } ?: false
            editTagName.setBackgroundResource(
                if (!hasDuplicateName) R.drawable.bg_name_edit else R.drawable.bg_edittext_red_error)
            nameErrorTipTV.setText(R.string.fb_conversation_tag_same_name_alert_msg)
            nameErrorTipTV.isVisible = hasDuplicateName
            return !hasDuplicateName
        }

    }


    /**
     * Animates the top margin of picTagIV from 48 dp minus start to 48 dp minus end over 250 ms,
     * cloning and reapplying the container's constraints on each frame. For example, at density 3
     * a run from 0 to 220 moves the margin from 144 px to -76 px.
     */
    private fun animationTranslationY(start :Int,end : Int){
        val animator = ValueAnimator.ofFloat(start.toFloat(),end.toFloat())
        animator.duration = 250
        animator.addUpdateListener {
            val constraintSet = ConstraintSet()
            constraintSet.clone(container)
            constraintSet.setMargin(R.id.picTagIV,ConstraintSet.TOP,(48 * resources.displayMetrics.density - (it.animatedValue as Float)).toInt())
            constraintSet.applyTo(container)
        }
        animator.start()
    }


    /**
     * Hides the keyboard on every exit path, including the close button and the bus event.
     */
    override fun finish() {
        editTagName.clearFocus()
        editTagName.hideKeyboard()
        super.finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the selection state shared through ConversationTagManage and detaches the layout
        // listener from the decor view.
        ConversationTagManage.selectConIdOfTagMap.clear()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

}
