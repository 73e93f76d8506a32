// Stand-in for the guide-overlay library's mask view (no registry serves the library): it dims its area, clears a
// hole over each highlighted view (unless highlighting is off) and places each tips view by its constraints.
package group.deny.highlight.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import guide.Constraints
import guide.HighlightParameter

class MaskContainer(context: Context) : FrameLayout(context) {
    /** Whether holes are cleared over the highlighted views. */
    var enableHighlight = true
        set(value) { field = value; invalidate() }

    /** Whether the back key dismisses the layer instead of reaching the activity. */
    var interceptBackPressed = false

    /** Run on the back key while [interceptBackPressed] is set. */
    var onBackPressed: (() -> Unit)? = null

    private var maskColor: Int? = null
    private var root: View? = null
    private val items = ArrayList<Pair<HighlightParameter, View?>>()
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        isClickable = true
        isFocusableInTouchMode = true
    }

    /** The colour of the mask; without one it is translucent black while highlighting and clear otherwise. */
    override fun setBackgroundColor(color: Int) {
        maskColor = color
        invalidate()
    }

    /** Shows one step: its tips views replace the previous step's. */
    fun showStep(step: List<HighlightParameter>, root: View) {
        removeAllViews()
        items.clear()
        this.root = root
        for (parameter in step) {
            val tips = parameter.tipsView
                ?: if (parameter.layoutView != 0) LayoutInflater.from(context).inflate(parameter.layoutView, this, false) else null
            if (tips != null) {
                (tips.parent as? ViewGroup)?.removeView(tips)
                val params = tips.layoutParams as? LayoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                addView(tips, params)
                parameter.enterAnim?.let { tips.startAnimation(it) }
            }
            items.add(parameter to tips)
        }
        requestLayout()
        invalidate()
    }

    /** The highlighted view's bounds in this view's coordinates, grown by the padding and moved by the offset. */
    private fun boundsOf(parameter: HighlightParameter): RectF? {
        val target = parameter.highlightView
            ?: (if (parameter.targetViewId != View.NO_ID) root?.findViewById<View>(parameter.targetViewId) else null)
            ?: return null
        val targetLocation = IntArray(2)
        val ownLocation = IntArray(2)
        target.getLocationInWindow(targetLocation)
        getLocationInWindow(ownLocation)
        val left = (targetLocation[0] - ownLocation[0]).toFloat() + parameter.offsetX
        val top = (targetLocation[1] - ownLocation[1]).toFloat() + parameter.offsetY
        return RectF(
            left - parameter.horizontalPadding, top - parameter.verticalPadding,
            left + target.width + parameter.horizontalPadding, top + target.height + parameter.verticalPadding
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        for ((parameter, tips) in items) {
            if (tips == null) continue
            val bounds = boundsOf(parameter) ?: continue
            val width = tips.measuredWidth
            val height = tips.measuredHeight
            val constraints = parameter.constraints
            var x = when {
                Constraints.EndToEndOf in constraints -> bounds.right - width
                Constraints.HORIZONTAL in constraints -> bounds.centerX() - width / 2f
                else -> bounds.left
            }
            var y = when {
                Constraints.TopToTopOf in constraints -> bounds.top
                Constraints.VERTICAL in constraints -> bounds.centerY() - height / 2f
                else -> bounds.bottom
            }
            val margin = parameter.marginOffset
            x += margin.start - margin.end
            y += margin.top - margin.bottom
            tips.layout(x.toInt(), y.toInt(), x.toInt() + width, y.toInt() + height)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val color = maskColor ?: if (enableHighlight) 0x99000000.toInt() else 0
        if (color != 0) {
            val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(color)
            if (enableHighlight) {
                for ((parameter, _) in items) {
                    val bounds = boundsOf(parameter) ?: continue
                    val shape = parameter.shape
                    if (shape != null) shape.draw(canvas, bounds, clearPaint) else canvas.drawRect(bounds, clearPaint)
                }
            }
            canvas.restoreToCount(saved)
        }
        super.dispatchDraw(canvas)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (interceptBackPressed && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) onBackPressed?.invoke()
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
