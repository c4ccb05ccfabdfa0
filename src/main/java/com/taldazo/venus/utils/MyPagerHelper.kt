/*
 * Moves a ViewPager2 to a target page by animating a fake drag with an accelerate-decelerate curve
 * over the given duration.
 */
package com.taldazo.venus.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

object MyPagerHelper {
    private var previousValue: Int = 0
    
    fun setCurrentItem(pager: ViewPager2, item: Int, duration: Long) {
        // Reset because the animator reports cumulative values, and each frame drags only the
        // difference from the previous one.
        previousValue = 0
        
        val pagerWidth = pager.width
        val currentPosition = pager.currentItem
        
        // Example: a width of 1080 going from page 0 to page 2 gives 2160 pixels; a negative count
        // moves backwards.
        val pixelsToMove = pagerWidth * (item - currentPosition)
        
        val animator = ValueAnimator.ofInt(0, pixelsToMove)
        
        animator.addUpdateListener { valueAnimator ->
            val currentValue = valueAnimator.animatedValue as Int
            val currentPixels = (currentValue - previousValue).toFloat()
            // Negative because dragging content left advances to later pages.
            pager.fakeDragBy(-currentPixels)
            previousValue = currentValue
        }
        
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The fake drag must begin before the first update calls fakeDragBy.
                pager.beginFakeDrag()
            }
            
            override fun onAnimationRepeat(animation: Animator) {
            
            }
            
            override fun onAnimationEnd(animation: Animator) {
                pager.endFakeDrag()
            }
            
            override fun onAnimationCancel(animation: Animator) {}
            
        })
        
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = duration
        animator.start()
    }
}
