package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Horizontal list inside a vertical or paging parent: the parent keeps the gesture only while it
 * moves more across the list's direction than along it, or the list can't scroll further.
 */
class NestedScrollableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val keep = if (abs(dx) > abs(dy)) canScrollHorizontally(if (dx > 0) -1 else 1)
                else canScrollVertically(if (dy > 0) -1 else 1)
                parent?.requestDisallowInterceptTouchEvent(keep)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
