/*
 * Draws a ring of ten dots whose sizes ripple around the circle, acting as a loading spinner.
 * start schedules run on the drawable's callback, and run advances offset and reschedules itself
 * every frameDelay ms. draw sizes each dot from offset, and stop unschedules run. The tint follows
 * the ColorStateList as the drawable's state changes.
 */
package spinner

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sqrt

class DotSpinnerDrawable(
    private val colorStates: ColorStateList,
) : Drawable(), Animatable, Runnable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var color: Int = colorStates.defaultColor
    private var dotAlpha = 255
    private var running = false
    private val dotBounds = Rect()
    private val dotCount = 10
    private var radius = 1f
    private var offset = 0f

    private var lastFrameTime = 0L
    private val frameDelay = 15 //ms

    init {
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        paint.color = color
        // The color's own alpha is scaled by the setAlpha value, so color alpha 255 with dotAlpha
        // 128 gives 128. That value is kept in dotAlpha because paint.alpha is overwritten on each
        // draw.
        paint.alpha = (color ushr 24) * dotAlpha / 255
        val num = dotCount.toFloat()
        val degreePerDot = 360 / num
        val radiusPerDot = radius / num
        canvas.save()
        canvas.translate(bounds.width().toFloat() / 2, 0f)
        for (index in 0 until dotCount) {
            // The rotations build on each other without a restore between dots. Each dot turns a
            // further 36 degrees about the bounds centre, so ten dots close the full circle.
            canvas.rotate(degreePerDot, 0f, (bounds.height() / 2).toFloat())
            val factor = radius + offset - index * radiusPerDot
            // With offset 0, dot 0 gets factor = radius and so full size, dot 1 gets 0.9·radius
            // and so 0.1·radius, and dot 5 gets half. As offset grows, this pattern shifts round
            // the ring.
            val finalRadius = radius - abs(factor) % radius
            canvas.drawCircle(0f, radius, finalRadius, paint)
        }
        canvas.restore()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean = running

    override fun isStateful(): Boolean = true

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val size = min(bounds.width(), bounds.height())
        dotBounds[bounds.left, bounds.top, bounds.left + size] = bounds.top + size
        val center = dotBounds.width() / 2

        //Calculate dot radius when we must need calculate the coordinate for the dot center
        @Suppress("SpellCheckingInspection")
        val innerRideValue = sqrt(
            2 - 2 * cos(
                2 * PI / dotCount
            )
        )
        // innerRideValue is 2·sin(π/dotCount), the chord between neighbouring points on a unit
        // circle, about 0.618 for ten dots. A 100 px square gives center 50 and radius ≈
        // 0.7·0.618·50/2.618 ≈ 8.3 px.
        radius = (0.7 * (innerRideValue * center / (2 + innerRideValue))).toFloat()
        invalidateSelf()
    }

    override fun onStateChange(state: IntArray): Boolean {
        val solveColor = colorStates.getColorForState(state, color)
        return if (solveColor != color) {
            color = solveColor
            invalidateSelf()
            true
        } else {
            false
        }
    }

    override fun run() {
        @Suppress("DEPRECATION") val now = SystemClock.uptimeMillis()
        val timeDelta = now - lastFrameTime
        lastFrameTime = now
        // Each 15 ms of elapsed time moves offset by radius/60, wrapping at radius, so one ripple
        // cycle takes about 60 frames. Scaling by timeDelta keeps the speed steady when frames
        // arrive late.
        offset = (offset + radius / 60 * timeDelta / frameDelay) % radius
        scheduleSelf(this, now + frameDelay)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        dotAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun start() {
        if (running) {
            return
        }
        running = true
        // Resetting lastFrameTime here stops the first run from counting the whole idle period as
        // its delta and jumping offset.
        @Suppress("DEPRECATION") lastFrameTime = SystemClock.uptimeMillis()
        scheduleSelf(this, 0)
        invalidateSelf()
    }

    override fun stop() {
        if (!running) {
            return
        }
        running = false
        unscheduleSelf(this)
        invalidateSelf()
    }
}
