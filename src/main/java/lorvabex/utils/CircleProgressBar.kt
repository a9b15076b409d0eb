/*
 * Draws a progress ring: a full track circle plus an arc that starts at the top and sweeps
 * clockwise with progress. onSizeChanged sets the geometry onDraw reuses; setting progress
 * redraws.
 */
package lorvabex.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.iw.wealthtracker.R

class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.light_gray2)
        style = Paint.Style.STROKE
        strokeWidth = 20f
        isAntiAlias = true
    }

    private val progressPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.colorPrimary)
        style = Paint.Style.STROKE
        strokeWidth = 20f
        isAntiAlias = true
    }

    private val oval = RectF()

    private var centerX = 0f
    private var centerY = 0f

    private var radius = 0f

    /**
     * 1 draws the full circle and 0.25 sweeps 90 degrees, top to right; values are not clamped.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Radius uses width only: 200 pixels wide gives center 100, radius 80, oval 20 to 180, so the
     * 20-pixel stroke ends 10 pixels inside.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2f
        centerY = h / 2f
        radius = centerX - progressWidth
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawCircle(centerX, centerY, radius, backgroundPaint)
        // useCenter false draws only the arc stroke, not a filled wedge.
        canvas?.drawArc(oval, 270f, 360f * progress, false, progressPaint)
    }

    private val backgroundWidth = 20f
    private val progressWidth = 20f
}
