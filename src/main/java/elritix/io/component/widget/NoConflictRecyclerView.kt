/*
 * A RecyclerView that decides with its ancestors who handles a touch. dispatchTouchEvent asks the
 * immediate parent not to intercept on a press and during moves that are more horizontal than
 * vertical, comparing each event with the one before it. When the view sits inside a ViewPager2,
 * onTouchEvent also switches the pager's swiping off while the list can still scroll in the drag
 * direction. Swiping is switched back on at the list's edge or when the gesture ends. The pager
 * reference is found on attach and cleared on detach.
 */
package elritix.io.component.widget

import android.content.Context
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Only the Context constructor exists, so this view is created from code; there is no (Context,
 * AttributeSet) constructor for layout inflation.
 */
class NoConflictRecyclerView : RecyclerView {

    constructor(context: Context) : super(context, null, 0)

    /**
     * These hold the previous event's coordinates and are updated after every event, so each MOVE
     * delta is measured per event, not from the press.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val curX = ev.x.toInt()
        val curY = ev.y.toInt()
        when (ev.action) {
            //在按下的时候禁止父View拦截
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            //取消按下则让父view拦截
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_MOVE -> {
                //计算偏移
                val dX = curX - lastTouchX
                // Example: dX 12 and dY -5 keep the parent from intercepting, while dX 3 and dY 9
                // let the parent take the vertical scroll.
                val dY = curY - lastTouchY
                //水平移动时让父View不允许拦截
                parent.requestDisallowInterceptTouchEvent(abs(dX) > abs(dY))
            }
        }
        lastTouchX = curX
        lastTouchY = curY
        return super.dispatchTouchEvent(ev)
    }

    /**
     * This is the nearest ViewPager2 ancestor, or null when there is none; onTouchEvent changes
     * pager input only when it is set.
     */
    private var viewPagerParent: ViewParent? = null
    private var downStartX = 0
    private var downStartY = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        var parent = parent
        // The walk stops at the first ViewPager2 found, so any pager further up is ignored.
        while (null != parent) {
            if (parent is ViewPager2) {
                viewPagerParent = parent
                break
            }
            parent = parent.parent
        }
    }

    override fun onDetachedFromWindow() {
        viewPagerParent = null
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val pagerParent = viewPagerParent
        if (null != pagerParent) {
            val viewPager = pagerParent as ViewPager2
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downStartX = e.x.toInt()
                    downStartY = e.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Direction is measured from the press point: a finger left of where it went
                    // down is a leftward drag toward later items.
                    val left = e.x < downStartX

                    val lastLayoutManager = layoutManager as LinearLayoutManager
                    if (lastLayoutManager.canScrollHorizontally()) {
                        var isBorder = false
                        if (left) {
                            // Pager input comes back only at the edge the drag pushes against: the
                            // last item fully visible for a leftward drag, or the first for a
                            // rightward one. Example: with 10 items and position 9 completely
                            // visible, a leftward drag enables the pager.
                            if ((lastLayoutManager.findLastCompletelyVisibleItemPosition() == adapter?.itemCount!! - 1)) {
                                isBorder = true
                            }
                        }
                        if (!left) {
                            if ((lastLayoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
                                isBorder = true
                            }
                        }
                        viewPager.isUserInputEnabled = isBorder
                    } else {
                        // In a vertical list, the pager takes the gesture only when the drag since
                        // the press is more horizontal than vertical.
                        viewPager.isUserInputEnabled =
                            abs(e.x.toInt() - downStartX) > abs(e.y.toInt() - downStartY)
                    }
                }
                // ACTION_UP or ACTION_CANCEL turns pager input back on after a gesture has switched it off.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    downStartX = 0
                    viewPager.isUserInputEnabled = true
                }
            }
        }
        return super.onTouchEvent(e)
    }
}
