/*
 * ScrollView whose height can be capped by a dimension read from the MaxScrollView styleable; with
 * no value or a non-positive one it measures like a plain ScrollView.
 */
package app.framework.common.ui.reader_group.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.fentalix.app.R

class MaxScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private var maxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxScrollView)
        // Index 0 is the styleable's first attribute, and the default of 0 leaves the cap off.
        maxHeight = typedArray.getLayoutDimension(
            0,
            maxHeight
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A positive cap replaces the parent's height spec with AT_MOST maxHeight, so the view is
        // never taller than maxHeight whatever space the parent offers.
        val m = if (maxHeight > 0) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, m)
    }
}
