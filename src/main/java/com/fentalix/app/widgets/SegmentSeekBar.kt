/*
 * A horizontal bar split into progressMax equal segments that fills from the left up to the
 * current segment and draws a divider between segments. Colours, corner radius, divider width and
 * the starting values come from styled attributes. A horizontal drag or a tap picks a segment from
 * the touch x. setProgress clamps the value, redraws and notifies the seek listener.
 */
package com.fentalix.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.ui.SegmentSeekListener
import kotlin.math.abs
import com.fentalix.app.R

class SegmentSeekBar(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private var progressMax = 5

    /**
     * Kept from 1 to progressMax. The init step and setProgress both enforce the lower bound.
     */
    private var progress = 1

    /**
     * These defaults match the fallbacks used in init when the attribute is missing.
     */
    var progressColor = -0x1
    private var backgroundColor = -0x777778
    var segmentColor = -0x333334

    private val segmentWidth: Int
    private val cornerRadius: Int
    private val touchSlop: Int

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        paint.style = Paint.Style.FILL
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.SegmentSeekBar, 0, 0)
        progressMax = a.getInt(0, 5)
        // Raised to at least 1, but not capped at progressMax.
        progress = a.getInt(1, 1).coerceAtLeast(1)
        backgroundColor = a.getColor(7, -0x777778)
        cornerRadius = a.getDimensionPixelSize(9, 0)
        progressColor = a.getColor(8, -0x1)
        segmentColor = a.getColor(10, -0x333334)
        segmentWidth = a.getDimensionPixelSize(11, 0)
        a.recycle()
    }

    fun setColors(progress: Int, background: Int, segment: Int) {
        progressColor = progress
        backgroundColor = background
        segmentColor = segment
        invalidate()
    }

    fun getProgress(): Int = progress

    fun getProgressMax(): Int = progressMax

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.xfermode = null
        paint.color = backgroundColor
        rect[0f, 0f, width.toFloat()] = height.toFloat()
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        // With width 500, progressMax 5 and progress 2, the fill ends at x = 200.
        rect[0f, 0f, width.toFloat() / progressMax * progress] = height.toFloat()
        paint.color = progressColor
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        paint.color = segmentColor
        for (i in 1 until progressMax) {
            val x = width.toFloat() / progressMax * i
            // The divider width is halved with integer division, so a width of 5 spans x - 2 to x
            // + 3. With width 500 and progressMax 5, dividers sit at 100, 200, 300 and 400.
            canvas.drawRect(x - segmentWidth / 2, 0f, x - segmentWidth / 2 + segmentWidth, height.toFloat(), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 0 until a horizontal drag has been recognised, then 1 until the gesture ends.
     */
    private var dragState = 0
    private var touchDownX = 0f
    private var touchDownY = 0f

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                // Returning true on down is required to receive the later move and up events.
                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragState == 0) {
                    val moveX = abs(ev.x - touchDownX)
                    val moveY = abs(ev.y - touchDownY)
                    // A drag starts only after moving more than the touch slop horizontally and
                    // more horizontally than vertically. From then on, the parent is kept from
                    // stealing the gesture.
                    if (moveX > touchSlop && moveX > moveY) {
                        dragState = 1
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                if (dragState == 1) {
                    // The segment width uses integer division. With width 500 and progressMax 5 it
                    // is 100, so x = 250 gives 2 + 1 = 3. Values past either end are clamped by
                    // setProgress.
                    val prg = (ev.x / (width / progressMax)).toInt() + 1
                    if (prg != progress) setProgress(prg)
                    true
                } else {
                    // Returns false until a drag is recognised, which leaves vertical gestures to
                    // the parent.
                    false
                }
            }
            MotionEvent.ACTION_UP -> {
                // A lift without any drag still selects the segment under the finger, so a tap
                // works too.
                val prg = (ev.x / (width / progressMax)).toInt() + 1
                if (prg != progress) {
                    setProgress(prg)
                }
                dragState = 0
                parent.requestDisallowInterceptTouchEvent(false)
                true
            }
            else -> {
                // Cancel and other actions reset the drag and hand interception back to the
                // parent.
                dragState = 0
                parent.requestDisallowInterceptTouchEvent(false)
                false
            }
        }
    }

    private var onSeekListener: SegmentSeekListener? = null

    fun setOnSeekListener(listener: SegmentSeekListener) {
        onSeekListener = listener
    }

    /**
     * Values above progressMax are clamped down to it, and values below 1 are raised to 1.
     * Nothing is redrawn or notified when the
     * value is unchanged. postInvalidate may be called from any thread.
     */
    fun setProgress(value: Int) {
        // Raising the upper bound to at least 1 keeps the range non-empty. coerceIn throws when
        // the minimum is greater than the maximum, so with progressMax 0 the range is 1..1.
        val prg = value.coerceIn(1, progressMax.coerceAtLeast(1))
        if (prg != progress) {
            progress = prg
            postInvalidate()
            onSeekListener?.onSegmentSeek(progress)
        }
    }
}
