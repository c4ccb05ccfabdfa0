/*
 * Draws a stroked outline along the bottom of the view: a left half-circle, a straight bottom edge
 * and a bottom-right quarter-circle, all stroked with a linear gradient. The init block reads the
 * stroke width and corner sizes once from XML attributes and sets up the stroke paint. Each onDraw
 * then rebuilds the shared path from the current measured size and padding and strokes it. The
 * path is rebuilt only when some radius is positive, so with every radius at zero it stays empty
 * and nothing is drawn.
 */
package com.taldazo.venus.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.taldazo.venus.R

class RoundLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Rebuilt by onDraw on each pass when any radius is positive; otherwise it keeps its initial
     * empty state.
     */
    private val borderPlusPath = Path()
    /**
     * Gradient stops for the stroke shader; all three are equal, so the gradient renders as one
     * flat colour.
     */
    private val doughnutColors = intArrayOf(
        Color.parseColor("#3d4559"),
        Color.parseColor("#3d4559"),
        Color.parseColor("#3d4559")
    )
    private var borderColor = 0
    private var borderWidth = 0F
    /**
     * Fallback for each corner whose own attribute is zero; onDraw copies it into those per-corner
     * fields.
     */
    private var radius = 0F//角层度
    private var topLeftRadius = 0F
    private var topRightRadius = 0F
    private var bottomLeftRadius = 0F
    private var bottomRightRadius = 0F
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLineView)
        borderColor = ta.getColor(R.styleable.RoundLineView_sl_border_color, 0)
        borderWidth = ta.getDimension(R.styleable.RoundLineView_sl_border_width, 0F)
        radius = ta.getDimension(R.styleable.RoundLineView_sl_corner_radius, 0F)
        topLeftRadius = ta.getDimension(R.styleable.RoundLineView_sl_top_left_radius, 0F)
        topRightRadius = ta.getDimension(R.styleable.RoundLineView_sl_top_right_radius, 0F)
        bottomLeftRadius = ta.getDimension(R.styleable.RoundLineView_sl_bottom_left_radius, 0F)
        bottomRightRadius = ta.getDimension(R.styleable.RoundLineView_sl_bottom_right_radius, 0F)
        ta.recycle()

        updateBorderPaint()
    }

    override fun onDraw(canvas: Canvas) {
        // The bottom edge is inset by half the stroke so the whole stroke stays inside the padded
        // area; for example height 100, padding 0 and width 4 put the line at y 98.
        val halfStrokeWidth = borderWidth / 2

        if (radius > 0 || topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            borderPlusPath.reset()
            // Zero corners inherit radius, and the assignment persists in the fields, so later
            // draws see the filled-in values.
            if (topLeftRadius == 0F) {
                topLeftRadius = radius
            }
            if (topRightRadius == 0F) {
                topRightRadius = radius
            }
            if (bottomLeftRadius == 0F) {
                bottomLeftRadius = radius
            }
            if (bottomRightRadius == 0F) {
                bottomRightRadius = radius
            }

            //左下角开始逆转
            borderPlusPath.moveTo(
                paddingLeft.toFloat(),
                measuredHeight.toFloat() - paddingBottom - halfStrokeWidth - bottomLeftRadius
            )
            // Square of side 2*bottomLeftRadius whose bottom touches the inset line; with radius
            // 10 and the numbers above it spans x 0..20 and y 78..98.
            val rect = RectF(
                paddingLeft.toFloat(),
                measuredHeight.toFloat() - paddingBottom - halfStrokeWidth - 2 * bottomLeftRadius,
                paddingLeft + 2 * bottomLeftRadius,
                measuredHeight.toFloat() - paddingBottom - halfStrokeWidth
            )
            // Sweeps 180 degrees clockwise from the bottom point (90) through the left side to the
            // top, giving the left half-circle; addArc begins its own contour, so the earlier
            // moveTo only marks a point.
            borderPlusPath.addArc(rect, 90F, 180F)
            // Starts the straight edge at the bottom of the left arc and runs it to where the
            // right arc begins.
            borderPlusPath.moveTo(
                paddingLeft + bottomLeftRadius,
                measuredHeight.toFloat() - paddingBottom - halfStrokeWidth
            )
            borderPlusPath.lineTo(
                measuredWidth - bottomRightRadius - paddingRight,
                measuredHeight.toFloat() - paddingBottom - halfStrokeWidth
            )
            val rect2 = RectF(
                measuredWidth - 2 * bottomRightRadius - paddingRight,
                measuredHeight.toFloat() - paddingBottom - halfStrokeWidth - 2 * bottomRightRadius,
                measuredWidth.toFloat() - paddingRight,
                measuredHeight.toFloat() - paddingBottom - halfStrokeWidth
            )
            // Sweeps from the right-most point (0) down to the bottom (90), the bottom-right
            // quarter, which meets the end of the line.
            borderPlusPath.addArc(rect2, 0F, 90F)
        }

        super.onDraw(canvas)
        if (borderWidth > 0 && borderPaint != null) {
            // The shader is recreated on each draw with the current size so the gradient spans the
            // view diagonally; it takes over from the paint colour set in updateBorderPaint.
            borderPaint.shader = LinearGradient(
                0F,
                0F,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                doughnutColors,
                null,
                Shader.TileMode.CLAMP
            )
            canvas.drawPath(borderPlusPath, borderPaint)
        }
    }

    /**
     * Called only from init, so later changes to the fields do not reach the paint.
     */
    private fun updateBorderPaint() {
        if (borderPaint != null) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth
            borderPaint.style = Paint.Style.STROKE
        }
    }
}
