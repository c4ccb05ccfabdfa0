/*
 * Draws a square wheel view. A background bitmap is chosen by how many items there are, and each
 * item's name is drawn as up to two ellipsized lines at evenly spaced angles around the centre,
 * all rotated by the current angle. A fixed light overlay and a fixed arrow can be shown on top.
 * setData stores the items, picks the bitmaps and text sizes, then requests a redraw, and the
 * three setters change drawing state the same way. onLayout must run before any drawing because
 * drawPanel reads the sizes it stores.
 */
package com.taldazo.venus.app.ui.wheel

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.taldazo.venus.R
import com.taldazo.venus.model.WheelAction

class DiskTray @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Indexed by itemCount - 3, so index 0 serves 3 items and index 7 serves 10. Any other count
     * gets no background bitmap.
     */
    private val bgImageResourceList = arrayOf(
        R.drawable.wheel_bg_image_3,
        R.drawable.wheel_bg_image_4,
        R.drawable.wheel_bg_image_5,
        R.drawable.wheel_bg_image_6,
        R.drawable.wheel_bg_image_7,
        R.drawable.wheel_bg_image_8,
        R.drawable.wheel_bg_image_9,
        R.drawable.wheel_bg_image_10
    )

    /**
     * Light overlays, indexed the same way as bgImageResourceList.
     */
    private val bgWheelSelectedResourceList = arrayOf(
        R.drawable.wheel_selected_image_3,
        R.drawable.wheel_selected_image_4,
        R.drawable.wheel_selected_image_5,
        R.drawable.wheel_selected_image_6,
        R.drawable.wheel_selected_image_7,
        R.drawable.wheel_selected_image_8,
        R.drawable.wheel_selected_image_9,
        R.drawable.wheel_selected_image_10
    )

    private var mWidth = 0

    private var mHeight = 0
    private var mLeft = 0f
    private var mTop = 0f

    /** 字体尺寸  */
    private var itemTitleTextSize: Float = sp2px(13f)
    /** 字体最大行数  */
    private val textMaxLine: Int
    /** 字体最大宽  */
    private var textMaxWidth: Int

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /** 字体到中心的距离  */
    private var textDistanceToCenter = 40f * resources.displayMetrics.density

    /** 被分为多个部分的总角度  */
    private val totalAngle = 360f
    /** 每个部分的角度数  */
    private var sweepAngle = 0f

    /** 总共有多少个item  */
    private var itemCount = 0
    /** 当前滚动的角度  */
    private var rotateAngle = 0f
    /** 重置的角度  */
    private var resetAngle = 0f
    /** 是否显示箭头  */
    private var isShowArrow = false
    /** 是否显示灯光的背景  */
    private var isShowLightBg = false
    /** 扇形内容的数据  */
    private val dataList: MutableList<WheelAction> = ArrayList()

    private var bitmap: Bitmap?
    /** 灯光的背景  */
    private var lightBitmap: Bitmap? = null
    /** 箭头  */
    private var arrowBitmap: Bitmap? = null

    /** 字体画笔  */
    private var itemTitleTextPaint: TextPaint? = null


 /**
  * Decodes without density scaling, so the bitmap keeps its pixel size and is stretched to the
  * destination rect when drawn. openRawResource is called here only to fill value with the
  * resource's density.
  */
 private fun getBitmap(context:Context,resId:Int):Bitmap?{
     val options = BitmapFactory.Options()
     val value = TypedValue()
     context.resources.openRawResource(resId,value)
      options.inTargetDensity = value.density
      options.inScaled = false
     return  BitmapFactory.decodeResource(context.resources,resId,options)

 }


    /**
     * These defaults match what setData uses for fewer than 9 items. bg_wheel_0 is shown only
     * until the first setData call replaces or clears it.
     */
    init {
        textMaxWidth = (95f * context.resources.displayMetrics.density).toInt()

        textMaxLine = 2
        lightBitmap = getBitmap(context,R.drawable.wheel_selected_image_10)
        arrowBitmap = getBitmap(context,R.drawable.ic_wheel_arrow)
        bitmap = getBitmap(context, R.drawable.bg_wheel_0)


        paint.isAntiAlias = true
        paint.isDither = true

        itemTitleTextPaint = TextPaint()
        itemTitleTextPaint!!.isAntiAlias = true
        itemTitleTextPaint?.isDither = true
        itemTitleTextPaint?.setShadowLayer(2f, 0f, 2f, Color.parseColor("#80000000"))
        itemTitleTextPaint?.textSize = itemTitleTextSize
        itemTitleTextPaint?.setColor(Color.parseColor("#ffffff"))
    }


    /**
     * Squares the view. For a 1080 by 800 limit the height spec wins, giving 800 by 800; when
     * width is smaller, the width spec is used for both.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 取宽高中较小的一边，使控件为正方形
        var handledWidthMeasureSpec = widthMeasureSpec
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (widthSize >= heightSize) {
            handledWidthMeasureSpec = heightMeasureSpec
        }
        super.onMeasure(handledWidthMeasureSpec, handledWidthMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Content size without padding. drawPanel draws from the origin and rotates about
        // (mWidth/2, mHeight/2).
        mWidth = measuredWidth - paddingLeft - paddingRight
        mHeight = measuredHeight - paddingTop - paddingBottom

        mLeft = dp2px(50f)
        mTop = dp2px(50f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPanel(canvas)
    }

    private fun drawPanel(canvas: Canvas?) {

        val bgRectf = RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
        var saveCount = 0

        // With no items, only the background is drawn, without rotation or text.
        if (itemCount == 0) {
            if (bitmap != null && canvas != null) {
                canvas.drawBitmap(bitmap!!, Rect(0, 0, bitmap!!.width, bitmap!!.height), bgRectf, paint)
            }
        } else {
            if (canvas != null) {
                // Saved before rotating, so restoreToCount later brings back the unrotated canvas
                // for the arrow.
                saveCount = canvas.save()
            }

            // resetAngle is never changed here, so the total equals the angle from setRotateAngle.
            val totalRotateAngle = resetAngle + rotateAngle
            if (canvas != null) {
                canvas.rotate(totalRotateAngle, mWidth / 2.toFloat(), mHeight / 2.toFloat())
            }
            if (bitmap != null && canvas != null) {
                canvas.drawBitmap(bitmap!!, Rect(0, 0, bitmap!!.width, bitmap!!.height), bgRectf, paint)
            }
            // The rotation is undone so the light covers the right half of the view without
            // rotating. The canvas is then saved and rotated again so the labels keep turning.
            if (isShowLightBg && lightBitmap != null) {
                if (canvas != null) {
                    canvas.restore()
                }
                val lightRectF = RectF(mWidth / 2.toFloat(), 0f, mWidth * 1f, mHeight * 1f)
                if (canvas != null) {
                    canvas.drawBitmap(lightBitmap!!, Rect(0, 0, lightBitmap!!.width, lightBitmap!!.height), lightRectF, paint)
                }
                if (canvas != null) {
                    saveCount = canvas.save()
                }
                if (canvas != null) {
                    canvas.rotate(totalRotateAngle, mWidth / 2.toFloat(), mHeight / 2.toFloat())
                }
            }
            // Rotations add up, so item i sits at i * sweepAngle degrees. With 6 items the labels
            // are 60 degrees apart, and item 0 lies on the rightward horizontal ray.
            var i = 0
            while (i < itemCount) {
                if (i != 0) {
                    if (canvas != null) {
                        canvas.rotate(sweepAngle, mWidth / 2.toFloat(), mHeight / 2.toFloat())
                    }
                }
                if (canvas != null) {
                    canvas.save()
                }

                val title = dataList[i].name
                // A title wider than textMaxWidth wraps onto two lines, so it is raised by a full
                // text size; a one-line title is raised by half. This roughly centres the text on
                // the item's ray.
                val titleSpace =
                    if (itemTitleTextPaint!!.measureText(title) > textMaxWidth) itemTitleTextSize else itemTitleTextSize / 2

                val staticLayout = getStaticLayout(title, itemTitleTextPaint!!, textMaxWidth)

                // Each label starts textDistanceToCenter to the right of the centre. The save and
                // restore around it undo the translate but keep the cumulative rotation.
                if (canvas != null) {
                    canvas.translate(
                        mWidth / 2.toFloat() + textDistanceToCenter, mHeight / 2.toFloat() - titleSpace
                    )
                }

                if (canvas != null) {
                    staticLayout.draw(canvas)
                }
                if (canvas != null) {
                    canvas.restore()
                }
                i++
            }
        }

        // The arrow is drawn unrotated. saveCount is 0 only when no save happened (no items), so
        // the restore is skipped then.
        if (isShowArrow) {
            if (canvas != null && saveCount > 0) {
                canvas.restoreToCount(saveCount)
            }
            if (arrowBitmap != null) {
                // For a 1000 px view this rect spans x 454 to 575 and y 457 to 543.
                val arrowRectF = RectF(
                    mWidth * 0.454f, mHeight * 0.457f, mWidth - mWidth * 0.425f, mHeight - mHeight * 0.457f
                )
                if (canvas != null) {
                    canvas.drawBitmap(arrowBitmap!!, Rect(0, 0, arrowBitmap!!.width, arrowBitmap!!.height), arrowRectF, paint)
                }
            }
        }
    }



    /**
     * Lays the text out at most outerWidth wide, with 0.8 line spacing and an ellipsis at the end.
     */
    private fun getStaticLayout(text: String, textPaint: TextPaint, outerWidth: Int): StaticLayout {
        val staticLayout: StaticLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val spannableString = SpannableString(text)
            // textMaxLine (2) caps the lines, so longer names end with an ellipsis.
            staticLayout = StaticLayout.Builder.obtain(
                spannableString, 0, spannableString.length, textPaint, outerWidth
            )
                .setAlignment(Layout.Alignment.ALIGN_NORMAL) // 对齐方式
                .setMaxLines(textMaxLine)
                .setLineSpacing(0f, 0.8f)
                .setEllipsize(TextUtils.TruncateAt.END).setIncludePad(false).build()

        } else {
            val spannableString = SpannableString(text)
            staticLayout = StaticLayout(
                spannableString, 0, spannableString.length, textPaint, outerWidth,
                Layout.Alignment.ALIGN_NORMAL, 0.8f, 0f, false, TextUtils.TruncateAt.END, outerWidth * 2
            )
        }
        return staticLayout
    }

    /**
     * Call this from the outside to fill the wheel. It recomputes the angles, bitmaps and text
     * metrics from the item count.
     */
    fun setData(data: List<WheelAction>) {
        itemCount = data.size
        dataList.clear()
        dataList.addAll(data)

        // With zero items the sweep is 360 degrees, which avoids dividing by zero. onDraw draws no
        // labels in that case anyway.
        sweepAngle = if (itemCount == 0) {
            totalAngle
        } else {
            totalAngle / itemCount
        }

        // For example, 8 items give index 5, which selects wheel_bg_image_8 and
        // wheel_selected_image_8.
        val imageIndex = itemCount - 3
        bitmap = if ((imageIndex >= 0) && imageIndex < bgImageResourceList.size) {
            getBitmap(context, bgImageResourceList[imageIndex])
        } else {
            null
        }
        lightBitmap = if ((imageIndex >= 0) && imageIndex < bgWheelSelectedResourceList.size) {
            getBitmap(context, bgWheelSelectedResourceList[imageIndex])
        } else {
            null
        }

        // With 9 or more items, the text is smaller, sits farther out and has a narrower width
        // limit. At density 3, that is 135 px from the centre and 270 px wide instead of 120 and
        // 285.
        if (itemCount >= 9) {
            itemTitleTextSize = sp2px(12f)
        } else {
            itemTitleTextSize = sp2px(13f)
        }
        if (itemTitleTextPaint != null) {
            itemTitleTextPaint?.textSize = itemTitleTextSize
        }
        textDistanceToCenter =
            if (itemCount >= 9) {
                45f * context.resources.displayMetrics.density
            } else {
                40f * context.resources.displayMetrics.density
            }
        textMaxWidth = (if (itemCount >= 9) {
            90f * context.resources.displayMetrics.density
        } else {
            95f * context.resources.displayMetrics.density
        }).toInt()
        // postInvalidate schedules a redraw even when called off the UI thread.
        postInvalidate()
    }


    /**
     * The angle is absolute, not added to the previous one, so callers animate by passing the full
     * angle each frame.
     */
    fun setRotateAngle(rotateAngle: Float) {
        this.rotateAngle = rotateAngle
        postInvalidate()
    }

    fun setShowArrow(isShow: Boolean) {
        isShowArrow = isShow
        postInvalidate()
    }

    fun setShowLightBg(isShow: Boolean) {
        isShowLightBg = isShow
        postInvalidate()
    }


    /**
     * 将dp转换成px
     */
    private fun dp2px(dpValue: Float): Float {
        // Uses system display metrics rather than this view's context resources.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().displayMetrics
        )
    }

    /**
     * 将sp转换成px
     */
    private fun sp2px(spValue: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().displayMetrics
        )
    }
}
