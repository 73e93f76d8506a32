/*
 * Measures and places its visible children in rows that wrap at the content width, stopping at
 * maxLines; onLayout repeats the wrapping test of onMeasure against the width it was given. Gone
 * children take no space and start no line. Click forwarding goes through listenTo, both for
 * children present when a listener is set and, through onViewAdded, for each child added later.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.ui.adapter.ViewPairListener

/**
 * Lays its children out left to right and wraps them onto a new line when the width runs out.
 * A tap on a child reports this layout, the child and the child's index.
 */
open class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /** Lines past this count are not shown. */
    protected var maxLines = Int.MAX_VALUE

    private var itemClickListener: ViewPairListener? = null

    /** Children added before and after get the listener; with none set, children keep their own. */
    fun setItemClickListener(listener: ViewPairListener?) {
        itemClickListener = listener
        if (listener != null) for (i in 0 until childCount) listenTo(getChildAt(i))
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (itemClickListener != null) listenTo(child)
    }

    private fun listenTo(child: View) {
        // The listener is read at click time, so after it is set to null these children still take
        // clicks but report nothing; indexOfChild gives the child's current index.
        child.setOnClickListener { itemClickListener?.onViewPairChanged(this, it, indexOfChild(it)) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // An UNSPECIFIED width carries no real limit, so nothing wraps and all children are
        // measured on one line.
        val unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
        var lineWidth = 0
        var lineHeight = 0
        var lines = 1
        var height = 0
        var width = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (!unbounded && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // At the limit the loop stops, so later children add neither width nor height.
                if (lines == maxLines) break
                lines++
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
            width = maxOf(width, lineWidth)
        }
        // Adds the height of the line in progress, since only a wrap adds a line's height inside
        // the loop.
        height += lineHeight
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var lines = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            if (x > paddingLeft && x + childWidth > maxRight) {
                lines++
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            if (lines > maxLines) {
                // Children past the last line get no room.
                child.layout(0, 0, 0, 0)
                continue
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += childWidth
            lineHeight = maxOf(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Params of any other type fail this check and are converted by generateLayoutParams(p), so
     * the MarginLayoutParams casts in onMeasure and onLayout hold.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
