/*
 * Draws a horizontal progress bar clipped to a rounded rectangle. The filled part is a plain
 * rectangle whose width is the view width scaled by currentProgress over a fixed maximum of 500,
 * and the rounded clip shapes its ends. setProgress either jumps straight to a value or runs a
 * linear ValueAnimator that steps currentProgress and invalidates on each frame. Only one
 * animation is held at a time, in animator. setProgressColor updates the fill paint and redraws.
 */
package com.taldazo.venus.app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import timber.log.Timber

class RoundedProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val maxProgress: Int = 500//最大
    private var progressColor: Int = 0//进度
    private var currentProgress: Int = 0
    private val isShowProgress: Boolean = true
    private var backgroundPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var cornerRadius: Float = 0f  // 圆角半径
    private var animator: ValueAnimator? = null

    init {
        progressColor = Color.YELLOW

        //初始化背景画笔
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT  // 使背景透明，依赖于圆角裁剪
        }
        backgroundPaint?.style = Paint.Style.FILL

        //初始化进度画笔
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = progressColor
        }
        progressPaint?.style = Paint.Style.FILL
        // 10dp converted to pixels by the screen density, for example 20px at density 2.
        cornerRadius = 10f * resources.displayMetrics.density // 将dp转换为像素
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 获取视图的边界矩形
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        // 创建圆角路径
        val path = Path().apply {
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        // 应用裁剪路径
        canvas.clipPath(path)
        // 绘制背景圆角矩形
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint!!)

        // 绘制进度条
        if (currentProgress > 0) {  // 避免绘制零进度
            // Integer arithmetic runs before the conversion: width 300 and progress 250 give
            // 300*250/500 = 150px, and values above 500 extend past the width and are clipped.
            val progressWidth = (width * currentProgress / maxProgress).toFloat()
            canvas.drawRect(0f, 0f, progressWidth, height.toFloat(), progressPaint!!)
        }
    }


    fun setProgress(progress: Int) {
        currentProgress = progress
        invalidate()
    }

    fun setProgress(progress: Int, animTime: Long) {
        if (animTime <= 0) {
            setProgress(progress)
        } else {
            Timber.d("mProgress: %1\$d %2\$d", currentProgress, progress)
            // Cancelling ends the old animator, and its end listener clears the field before the
            // new animator is stored below.
            if (animator != null) animator!!.cancel()
            // Starts from the value currently shown, so a restart mid-animation continues from
            // where the bar is.
            val vh = ValueAnimator.ofInt(currentProgress, progress)
            vh.interpolator = LinearInterpolator()
            vh.duration = animTime
            vh.addUpdateListener { valueAnimator ->
                val `val` = valueAnimator.animatedValue as Int
                if (isShowProgress) {
                    currentProgress = `val`
                    invalidate()
                }
            }
            vh.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                }
            })
            animator = vh
            animator!!.start()
        }
    }

    fun cancelAnimation() {
        if (animator != null) {
            animator!!.cancel()
        }
    }

    private fun updatePaint() {
        progressPaint?.color = progressColor
    }

    //设置进度颜色
    fun setProgressColor(color: Int = 0) {
        progressColor = color
        updatePaint()
        invalidate()
    }
}
