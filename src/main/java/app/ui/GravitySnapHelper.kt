/*
 * Snaps a RecyclerView so that a child lines up with a gravity edge or the center, on top of
 * LinearSnapHelper. attachToRecyclerView records the list, moves the scroll listener to it and
 * reads the locale direction before the base class sets up its callbacks. findSnapView picks the
 * child nearest the gravity line through findSnapViewForDirection, and
 * calculateDistanceToFinalSnap measures how far to scroll to that child. Orientation helpers are
 * cached and rebuilt when the layout manager changes. As written, gravity is CENTER and both fling
 * limits are -1, so the base class's centering and its own fling distance are the paths in use.
 */
package app.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import java.util.Locale
import kotlin.math.abs

class GravitySnapHelper(
    flags: Int
) : LinearSnapHelper() {
    /**
     * Lets findSnapViewForDirection pick a child even when the list already rests against the edge
     * it would snap to.
     */
    private val allowSnapToEnd: Boolean

    /**
     * Returns the gravity the helper snaps to.
     */
    val gravity: Int = Gravity.CENTER

    private val flingFactor = 100f
    /**
     * -1 means no fixed pixel cap on a fling.
     */
    private val maxFlingPx = -1
    /**
     * -1 means no cap relative to the list size; a ratio such as 0.5 would cap a fling at half the
     * list's height or width.
     */
    private val maxFlingRatio = -1f

    /**
     * The helpers are built lazily by getHorizontalHelper and getVerticalHelper. Whichever one is
     * non-null tells calculateScrollDistance which axis to measure the cap on.
     */
    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null
    /**
     * Only refreshed in attachToRecyclerView, and only for START or END gravity.
     */
    private var rtl = false
    private var recyclerView: RecyclerView? = null

    /**
     * Re-attaching removes this listener from the previous list and adds it to the new one, so it
     * is registered on at most the current list.
     */
    private val scrollListener = NoopScrollListener()

    init {
        // Example: flags = 2 gives 2 and 2 = 2, so allowSnapToEnd is false; flags = 0 or 1 gives
        // 0, so it stays true.
        allowSnapToEnd = (flags and 2) == 0
    }

    // Distance between the start edge of the view and the start of the container,
    // wrapping to the end when the view starts past the middle.
    private fun distanceToStart(
        targetView: View,
        helper: OrientationHelper
    ): Int {
        val childStart = helper.getDecoratedStart(targetView)
        // Example: startAfterPadding 40. A child starting at 30 passes 30 >= 20 and returns -10. A
        // child starting at 10 fails the test and returns 10 unchanged.
        return if (childStart >= helper.startAfterPadding / 2) {
            childStart - helper.startAfterPadding
        } else childStart
    }

    /**
     * Returns the {x, y} scroll needed to bring targetView to the snap line. The array stays {0,
     * 0} for a layout manager that is not a LinearLayoutManager.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        if (gravity == Gravity.CENTER) {
            // For CENTER, the base class's centering distance is used as is.
            return super.calculateDistanceToFinalSnap(layoutManager, targetView)!!
        }

        val out = IntArray(2)
        if (layoutManager is LinearLayoutManager && layoutManager.canScrollHorizontally()) {
            // The horizontal start edge is START in left-to-right layouts and END in right-to-left
            // ones; any other gravity falls through to distanceToCenter.
            if (rtl && gravity == Gravity.END || !rtl && gravity == Gravity.START) {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
            } else {
                out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager))
            }
        } else if (layoutManager is LinearLayoutManager && layoutManager.canScrollVertically()) {
            // Vertically, only TOP measures to the start edge; every other gravity uses
            // distanceToCenter.
            if (gravity == Gravity.TOP) {
                out[1] =
                    distanceToStart(targetView, getVerticalHelper(layoutManager))
            } else {
                out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager))
            }
        }
        return out
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        // Replaces the base result only when a list is attached, a helper has been created and at
        // least one fling limit is set.
        if (recyclerView != null && (verticalHelper != null || horizontalHelper != null)) {
            if (maxFlingPx != -1 || maxFlingRatio != -1f) {
                val scroller = Scroller(recyclerView!!.context, DecelerateInterpolator())
                // Limit the fling distance either to a fixed size or to a share of the list's size.
                val maxDistance = if (maxFlingRatio == -1f) {
                    if (maxFlingPx == -1) Int.MAX_VALUE else maxFlingPx
                } else if (verticalHelper != null) {
                    (recyclerView!!.height * maxFlingRatio).toInt()
                } else if (horizontalHelper == null) {
                    Int.MAX_VALUE
                } else {
                    (recyclerView!!.width * maxFlingRatio).toInt()
                }
                // Runs a fling from the origin inside a square of ±maxDistance. Example:
                // maxFlingRatio 0.5 on a 1000 px tall list bounds finalY to ±500.
                scroller.fling(0, 0, velocityX, velocityY, -maxDistance, maxDistance, -maxDistance, maxDistance)
                return intArrayOf(scroller.finalX, scroller.finalY)
            }
        }
        return super.calculateScrollDistance(velocityX, velocityY)
    }

    /**
     * Maps gravity to an axis and a direction for findSnapViewForDirection; a gravity outside the
     * five handled values yields null.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return when (gravity) {
            Gravity.CENTER -> if (layoutManager.canScrollHorizontally()) {
                findSnapViewForDirection(layoutManager,getHorizontalHelper(layoutManager), Gravity.CENTER)
            } else findSnapViewForDirection(
                layoutManager,getVerticalHelper(layoutManager), Gravity.CENTER)
            Gravity.BOTTOM -> findSnapViewForDirection(
                layoutManager,getVerticalHelper(layoutManager), Gravity.END)
            Gravity.TOP -> findSnapViewForDirection(layoutManager,getVerticalHelper(layoutManager), Gravity.START)
            Gravity.START -> findSnapViewForDirection(
                layoutManager,getHorizontalHelper(layoutManager), Gravity.START)
            Gravity.END -> findSnapViewForDirection(layoutManager,getHorizontalHelper(layoutManager), Gravity.END)
            else -> null
        }.also {
            it?.let {
                recyclerView!!
                recyclerView!!.getChildAdapterPosition(it)
            }
        }
    }

    /**
     * Returns null when no children are laid out or the manager is not a LinearLayoutManager.
     */
    private fun findSnapViewForDirection(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper,
        direction: Int
    ): View? {
        var closestChild: View? = null
        if (layoutManager.childCount != 0 && layoutManager is LinearLayoutManager) {
            val reverseLayout = layoutManager.reverseLayout

            // Only snap when the list is not already resting against the edge it would snap to,
            // unless snapping there is allowed.
            val canSnap = if (!reverseLayout && gravity == Gravity.START
                || reverseLayout && gravity == Gravity.END
                || !reverseLayout && gravity == Gravity.TOP
                || reverseLayout && gravity == Gravity.BOTTOM
            ) {
                // Start-side gravity: snapping is allowed only while the last item is not fully
                // visible, so a list scrolled to its end stays put.
                layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.itemCount - 1
            } else if (gravity == Gravity.CENTER) {
                // Center gravity needs both ends of the list to be partly hidden.
                layoutManager.findFirstCompletelyVisibleItemPosition() != 0 && layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.itemCount - 1
            } else {
                // End-side gravity needs the first item to be partly hidden.
                layoutManager.findFirstCompletelyVisibleItemPosition() != 0
            }

            if (canSnap || allowSnapToEnd) {
                // Example: with clipToPadding, startAfterPadding 20 and totalSpace 600 give a
                // center of 320.
                val center: Int = if (layoutManager.clipToPadding) {
                    helper.startAfterPadding + helper.totalSpace / 2
                } else helper.end / 2

                // In a right-to-left layout, START and END swap, so START measures from the end
                // edge there.
                val isStart = (direction == Gravity.START && !rtl
                        || direction == Gravity.END && rtl)
                val isEnd = (direction == Gravity.START && rtl
                        || direction == Gravity.END && !rtl)

                val childCount = layoutManager.childCount
                var absClosest = Integer.MAX_VALUE

                for (i in 0 until childCount) {
                    val child = layoutManager.getChildAt(i)!!

                    // Example of the center case: a child starting at 100 with measurement 200
                    // against center 320 gives |100 + 100 - 320| = 120.
                    val childDistanceFromCenter = if (isStart) {
                        abs(helper.getDecoratedStart(child))
                    } else if (isEnd) {
                        abs(helper.getDecoratedEnd(child) - helper.end)
                    } else {
                        abs(helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2 - center)
                    }

                    // The strict comparison keeps the earlier child when two children are equally
                    // close.
                    if (childDistanceFromCenter < absClosest) {
                        absClosest = childDistanceFromCenter
                        closestChild = child
                    }
                }
            }
        }

        return closestChild
    }


    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        val smoothScroller = recyclerView?.let {
            // Only ScrollVectorProvider managers get a smooth scroller; null comes back otherwise and before
            // attachment.
            if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
                super.createScroller(layoutManager)
            }
            else
                null
        }
        return smoothScroller
    }


    /**
     * The cache is compared by identity with the passed manager, so switching managers rebuilds
     * the helper.
     */
    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null || horizontalHelper!!.layoutManager !== layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }

    
    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (verticalHelper == null || verticalHelper!!.layoutManager !== layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    
    /**
     * The order matters. Clearing the new list's fling listener lets SnapHelper's setup proceed,
     * since it refuses a list that already has one. recyclerView is also stored before super, so
     * createScroller sees it.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.onFlingListener = null
        if (gravity == Gravity.START || gravity == Gravity.END) {
            // Reads the direction from the default locale, not from the view's own layout
            // direction.
            rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        }
        recyclerView?.addOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    companion object {


        /**
         * Measures with the child's decorated end, not its midpoint.
         */
        private fun distanceToCenter(
            targetView: View,
            helper: OrientationHelper
        ): Int {
            val childCenter = helper.getDecoratedEnd(targetView)
            // Example: end 1000 and endAfterPadding 960 give 980. A child ending at 990 returns
            // 990 - 1000 = -10; one ending at 970 returns 970 - 960 = 10.
            val containerCenter = helper.end - (helper.end - helper.endAfterPadding) / 2
            val distance: Int = if (childCenter >= containerCenter) {
                helper.getDecoratedEnd(targetView) - helper.end
            } else {
                childCenter - helper.endAfterPadding
            }
            return distance
        }
    }

}
