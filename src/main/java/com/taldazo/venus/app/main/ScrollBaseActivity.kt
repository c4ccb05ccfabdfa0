/*
 * Base activity that feeds touch events to a GestureDetector so subclasses get left and right
 * screen-scroll callbacks, except for touches that land inside registered conflicting views.
 * dispatchTouchEvent checks each listed view's visible bounds, and touches outside all of them go
 * to the detector. The detector's MyOnGestureListener is built with the screen width and calls
 * back through screenScrollListener into the two abstract methods.
 */
package com.taldazo.venus.app.main

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

import com.taldazo.venus.app.ui.MyOnGestureListener
import com.taldazo.venus.base.BaseActivity

abstract class ScrollBaseActivity<VMD : ViewModel, VDB : ViewDataBinding> : BaseActivity<VMD, VDB>() {

    //屏幕宽
    protected val screenWidth by lazy {
        resources.displayMetrics.widthPixels
    }


    private val screenScrollListener = object : MyOnGestureListener.OnScreenScrollListener {
        override fun screenScrollToRight() {
            this@ScrollBaseActivity.screenScrollToRight()
        }

        override fun screenScrollToLeft() {
            this@ScrollBaseActivity.screenScrollToLeft()
        }
    }

    private val onGestureListener by lazy {
        MyOnGestureListener(
            screenWidth,
            screenScrollListener
        )
    }

    abstract fun screenScrollToRight()
    abstract fun screenScrollToLeft()



    //产生冲突的view
    protected val slidingConflictList = mutableListOf<View?>()


    private val gd by lazy {
        GestureDetector(this, onGestureListener)
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            var contains = false
            slidingConflictList.forEach {
                val rect = Rect()
                it?.getGlobalVisibleRect(rect)
                // Null entries never match; raw coordinates are compared with each view's global
                // visible rect.
                if (it != null && rect.contains(rawX.toInt(), rawY.toInt())) {
                    contains = true
                }
            }
            if (!contains) {
                gd.onTouchEvent(ev)
            }
        }
        // Runs for every event, so gesture detection only observes touches and never consumes
        // them.
        return super.dispatchTouchEvent(ev)
    }

}
