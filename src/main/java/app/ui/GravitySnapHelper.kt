package app.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.j1_2
import androidx.recyclerview.widget.r0_2
import androidx.recyclerview.widget.s0_2
import androidx.recyclerview.widget.u0_2
import androidx.recyclerview.widget.v0_2
import androidx.recyclerview.widget.w0
import androidx.recyclerview.widget.w1_2
import java.util.Locale
import kotlin.math.abs

class GravitySnapHelper(
    flags: Int
) : s0_2(0) {
    private val allowSnapToEnd: Boolean

    /**
     * Returns the gravity the helper snaps to.
     */
    val gravity: Int = Gravity.CENTER

    private val flingFactor = 100f
    private val maxFlingPx = -1
    private val maxFlingRatio = -1f

    private var horizontalHelper: u0_2? = null
    private var verticalHelper: u0_2? = null
    private var rtl = false
    private var recyclerView: RecyclerView? = null

    private val scrollListener = SnapScrollListener()

    init {
        // Any flags value with bit 2 clear allows snapping even when the list already rests at
        // that edge; e.g. flags = 1 gives true, flags = 3 gives false.
        allowSnapToEnd = (flags and 2) == 0
    }

    // Distance between the start edge of the view and the start of the container,
    // wrapping to the end when the view starts past the middle.
    private fun distanceToStart(
        targetView: View,
        helper: v0_2
    ): Int {
        val childStart = helper.e(targetView)
        // A start at or beyond half of k() is measured from k() instead; e.g. with k() = 1000, a
        // start of 700 gives -300, a start of 300 gives 300.
        return if (childStart >= helper.k() / 2) {
            childStart - helper.k()
        } else childStart
    }

    override fun b(layoutManager: j1_2, targetView: View): IntArray {
        if (gravity == Gravity.CENTER) {
            return super.b(layoutManager, targetView)
        }

        // Index 0 holds the horizontal distance and 1 the vertical; the other axis stays 0, and
        // managers that are not LinearLayoutManager get {0, 0}.
        val out = IntArray(2)
        if (layoutManager is LinearLayoutManager && layoutManager.f()) {
            // In RTL, END is the leading edge, so it is measured like START in LTR.
            if (rtl && gravity == Gravity.END || !rtl && gravity == Gravity.START) {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager))
            } else {
                out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager))
            }
        } else if (layoutManager is LinearLayoutManager && layoutManager.g()) {
            if (gravity == Gravity.TOP) {
                out[1] =
                    distanceToStart(targetView, getVerticalHelper(layoutManager))
            } else {
                out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager))
            }
        }
        return out
    }

    override fun c(velocityX: Int, velocityY: Int): IntArray {
        if (recyclerView != null && (verticalHelper != null || horizontalHelper != null)) {
            // With both at -1 there is no cap and the base class computes the fling.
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
                // Starting from 0,0 the final position is the fling distance, clamped to plus or
                // minus maxDistance per axis; e.g. height 2000 and ratio 0.5 cap it at 1000.
                scroller.fling(0, 0, velocityX, velocityY, -maxDistance, maxDistance, -maxDistance, maxDistance)
                return intArrayOf(scroller.finalX, scroller.finalY)
            }
        }
        return super.c(velocityX, velocityY)
    }

    override fun i(layoutManager: j1_2): View? {
        return when (gravity) {
            Gravity.CENTER -> if (layoutManager.f()) {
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
                // Needs a prior a() call; once a view is found, recyclerView!! throws if nothing
                // is attached.
                recyclerView!!
                RecyclerView.Q(it)
            }
        }
    }

    private fun findSnapViewForDirection(
        layoutManager: j1_2,
        helper: v0_2,
        direction: Int
    ): View? {
        var closestChild: View? = null
        // No children, or a manager that is not LinearLayoutManager, yields null.
        if (layoutManager.y() != 0 && layoutManager is LinearLayoutManager) {
            val reverseLayout = layoutManager.t

            // Only snap when the list is not already resting against the edge it would snap to,
            // unless snapping there is allowed.
            val canSnap = if (!reverseLayout && gravity == Gravity.START
                || reverseLayout && gravity == Gravity.END
                || !reverseLayout && gravity == Gravity.TOP
                || reverseLayout && gravity == Gravity.BOTTOM
            ) {
                layoutManager.Y0() != layoutManager.I() - 1
            } else if (gravity == Gravity.CENTER) {
                layoutManager.U0() != 0 && layoutManager.Y0() != layoutManager.I() - 1
            } else {
                layoutManager.U0() != 0
            }

            // allowSnapToEnd overrides canSnap, so a list resting at its edge can still snap.
            if (canSnap || allowSnapToEnd) {
                val parent = layoutManager.b
                // e.g. k() = 20 and l() = 600 give a center of 320; otherwise f() = 1000 gives
                // 500.
                val center: Int = if (parent != null && parent.h) {
                    helper.k() + helper.l() / 2
                } else helper.f() / 2

                val isStart = (direction == Gravity.START && !rtl
                        || direction == Gravity.END && rtl)
                val isEnd = (direction == Gravity.START && rtl
                        || direction == Gravity.END && !rtl)

                val childCount = layoutManager.y()
                // Starting at MAX_VALUE makes the first child the initial candidate; the strict
                // comparison keeps the earlier child on ties.
                var absClosest = Integer.MAX_VALUE

                for (i in 0 until childCount) {
                    val child = layoutManager.x(i)

                    val childDistanceFromCenter = if (isStart) {
                        abs(helper.e(child))
                    } else if (isEnd) {
                        abs(helper.b(child) - helper.f())
                    } else {
                        // Directions other than START and END compare e(child) plus half of
                        // c(child) with center.
                        abs(helper.e(child) + helper.c(child) / 2 - center)
                    }

                    if (childDistanceFromCenter < absClosest) {
                        absClosest = childDistanceFromCenter
                        closestChild = child
                    }
                }
            }
        }

        return closestChild
    }


    override fun d(layoutManager: j1_2): r0_2? {
        val smoothScroller = recyclerView?.let {
            // Only w1_2 managers get a smooth scroller; null comes back otherwise and before
            // attachment.
            if (layoutManager is w1_2) {
                w0(3, it.context, this)
            }
            else
                null
        }
        return smoothScroller
    }


    private fun getHorizontalHelper(layoutManager: j1_2): v0_2 {
        // The cached helper is reused only while its b is this same layout manager instance; any
        // other manager rebuilds it.
        if (horizontalHelper == null || horizontalHelper!!.b !== layoutManager) {
            horizontalHelper = u0_2(layoutManager, 0)
        }
        return horizontalHelper!!
    }

    
    private fun getVerticalHelper(layoutManager: j1_2): v0_2 {
        if (verticalHelper == null || verticalHelper!!.b !== layoutManager) {
            verticalHelper = u0_2(layoutManager, 1)
        }
        return verticalHelper!!
    }

    
    override fun a(recyclerView: RecyclerView) {
        // Detaches the listener from any previously attached list so re-attaching never registers
        // it twice.
        this.recyclerView?.i1?.remove(scrollListener)
        recyclerView.onFlingListener = null
        if (gravity == Gravity.START || gravity == Gravity.END) {
            // RTL is read from the default locale once here; a later locale change takes effect
            // only after the next attach.
            rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        }
        recyclerView.l(scrollListener)
        this.recyclerView = recyclerView
        super.a(recyclerView)
    }

    companion object {


        private fun distanceToCenter(
            targetView: View,
            helper: v0_2
        ): Int {
            val childCenter = helper.b(targetView)
            // e.g. g() = 0 and f() = 1000 give a container center of 500.
            val containerCenter = helper.f() - (helper.f() - helper.g()) / 2
            val distance: Int = if (childCenter >= containerCenter) {
                // At or past the center, the distance is measured from f(), otherwise from g();
                // e.g. a child center of 700 with g() = 0 and f() = 1000 gives -300.
                helper.b(targetView) - helper.f()
            } else {
                childCenter - helper.g()
            }
            return distance
        }
    }

}
