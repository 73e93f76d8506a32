/*
 * Reacts to RecyclerView scrolling for five unrelated screens, picking the behaviour by kind and
 * casting target to the type that kind needs. Kind 1 recomputes FastScrollerState values in
 * onScrolled, and kind 2 syncs the left list selection of PersonalizedTagFragment. In
 * onScrollStateChanged, kind 0 finishes deferred scrolls and syncs the genre top strip, while
 * kinds 3 and 4 update banner indicators and auto scroll. A kind with no branch in a callback does
 * nothing there.
 */
package app.dispatch3

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.FastScrollerState
import app.binding.GenrePageBinding
import app.binding.TagListBinding
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagFragment
import com.fentalix.app.widgets.RecommendBannerView
import app.bookmodel.TagLevel2Data
import elritix.io.component.widget.BannerView

class GenreScrollListener(
    private val target: Any,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(p0: RecyclerView, p1: Int, p2: Int) {
        when(kind) {
            1 -> {
                val helper = target as FastScrollerState
                val computeHorizontalScrollOffset: Int = p0.computeHorizontalScrollOffset()
                val computeVerticalScrollOffset: Int = p0.computeVerticalScrollOffset()
                // Scroll offsets come from the scrolled view p0, while ranges come from helper.s.
                val minimumRange = helper.a
                val verticalRange = helper.s.computeVerticalScrollRange()
                val height = helper.r
                // True only when the content exceeds the height and the height is at least
                // helper.a, and the horizontal test below mirrors it with width.
                helper.t = verticalRange - height > 0 && height >= minimumRange
                val horizontalRange = helper.s.computeHorizontalScrollRange()
                val width = helper.q
                helper.u = horizontalRange - width > 0 && width >= minimumRange
                // When neither axis qualifies, helper.i(0) is called unless helper.v is already 0.
                if (!helper.t && !helper.u) {
                    if (helper.v != 0) {
                        helper.i(0)
                    }
                } else {
                    if (helper.t) {
                        val size = height.toFloat()
                        // Integer results with the dimension used twice. Example: height 1000,
                        // vertical range 4000, offset 0 gives l = (500 + 0) * 1000 / 4000 = 125
                        // and k = min(1000, 1000 * 1000 / 4000) = 250.
                        helper.l = ((size / 2.0f + computeVerticalScrollOffset) * size / verticalRange)
                            .toInt()
                        helper.k = Math.min(
                            height,
                            height * height / verticalRange
                        )
                    }
                    if (helper.u) {
                        val size = width.toFloat()
                        helper.o = ((size / 2.0f + computeHorizontalScrollOffset) * size / horizontalRange)
                            .toInt()
                        helper.n = Math.min(
                            width,
                            width * width / horizontalRange
                        )
                    }
                    // helper.i(1) is called only when helper.v is 0 or 1, and other values are
                    // left alone.
                    if (helper.v == 0 || helper.v == 1) {
                        helper.i(1)
                    }
                }
            }
            2 -> {
                val fragment = target as PersonalizedTagFragment
                // Skipped while the left list is gone, so its selection follows scrolling only
                // when it is shown.
                if ((fragment.binding as TagListBinding).leftList.visibility != View.GONE) {
                    val layoutManager = (fragment.binding as TagListBinding).rightList.layoutManager
                    //右侧列表当前首个项目的位置
                    val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    //当第一个显示的项目不等于之前的则刷新
                    if (fragment.leftAdapter.selectedPosition != firstVisibleItemPosition) {
                        // Finds the left entry whose name equals the parent name of the right
                        // list's first visible tag, and with no match indexOfFirst gives -1, which
                        // becomes the selection.
                        val position = fragment.leftAdapter
                            .data.indexOfFirst {
                                (fragment.tagList[firstVisibleItemPosition] as TagLevel2Data).parentName == it.name
                            }
                        fragment.leftAdapter.selectedPosition = position
                        // The whole left adapter redraws, so the old and new selected rows both
                        // update.
                        fragment.leftAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(p0: RecyclerView, p1: Int) {
        when (kind) {
            0 -> {
                val fragment = target as GenreFragment
                // A deferred scroll takes priority: on idle it is completed, and the top strip is
                // not synced in that pass.
                if (fragment.pendingScroll && p1 == RecyclerView.SCROLL_STATE_IDLE) {
                    fragment.pendingScroll = false
                    // Now the target is laid out, scroll to it
                    fragment.scrollToPosition((fragment.binding as GenrePageBinding).genreList, fragment.pendingPosition)
                } else if (p1 == RecyclerView.SCROLL_STATE_IDLE && fragment.syncEnabled) {
                    val firstChild = p0.getChildAt(0)
                    val lastChild = p0.getChildAt(p0.childCount - 1)
                    val firstChildPos = p0.getChildLayoutPosition(firstChild)
                    val lastChildPos = p0.getChildLayoutPosition(lastChild)
                    // Keys of topMap2 are grid positions and its values are strip indices, so the
                    // strip moves only when the first visible grid item is a key.
                    val list = fragment.genreController.topMap2.keys
                    if (list.contains(firstChildPos)) {
                        val position =
                            if (lastChildPos == fragment.genreController.adapter.itemCount - 1) {
                                fragment.genreTopController.adapter.itemCount - 1
                            } else {
                                fragment.genreController.topMap2[firstChildPos] ?: 0
                            }
                        (fragment.binding as GenrePageBinding).genreTopList.smoothScrollToPosition(position)
                        fragment.genreTopController.setSelect(position)
                    }
                } else if (p1 == RecyclerView.SCROLL_STATE_IDLE) {
                    // An idle while sync is off only turns it back on, so exactly one idle sync is
                    // skipped after syncEnabled is cleared.
                    fragment.syncEnabled = true
                }
            }
            3 -> {
                val bannerView = target as BannerView
                val viewPager = bannerView.recyclerView
                if (p1 == RecyclerView.SCROLL_STATE_IDLE) {
                    viewPager.clearFocus()
                    val position =
                        (p0.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    bannerView.currentPosition = position
                    val indicators = bannerView.indicatorLayout
                    // The zero check guards the modulo: with no indicators nothing is highlighted
                    // and no listener is told, but auto scroll still restarts.
                    val childCount = indicators.childCount
                    if (childCount != 0) {
                        // Positions wrap onto the indicators, so position 7 with 3 indicators
                        // selects indicator 1.
                        val realPos: Int = position % childCount
                        for (i in 0 until childCount) {
                            val view = indicators.getChildAt(i) as ImageView
                            view.setImageDrawable(if (i == realPos) bannerView.selectedIndicator else bannerView.unselectedIndicator)
                        }
                        bannerView.onPageSelectedListener?.onSelected(realPos)
                    }
                    bannerView.startAutoScroll(bannerView.autoScrollIntervalMs)
                } else if (p1 == RecyclerView.SCROLL_STATE_DRAGGING) {
                    viewPager.requestFocus()
                    // Pause auto scrolling while the user drags
                    if (bannerView.playState == 1) {
                        // playState moves from 1 to 2 and every pending handler callback and
                        // message is dropped, and the idle branch calls startAutoScroll again
                        // later.
                        bannerView.playState = 2
                        bannerView.handler.removeCallbacksAndMessages(null)
                    }
                }
            }
            4 -> {
                val ref = target as RecommendBannerView
                val viewPager = ref.recyclerView
                if (p1 == RecyclerView.SCROLL_STATE_IDLE) {
                    viewPager.clearFocus()
                    val position =
                        (p0.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    ref.currentPosition = position
                    // Same flow as kind 3, but drawing the indicators is left to
                    // RecommendBannerView.updateIndicator.
                    RecommendBannerView.updateIndicator(ref, position)
                    ref.startAutoScroll(ref.autoScrollIntervalMs)
                } else if (p1 == RecyclerView.SCROLL_STATE_DRAGGING) {
                    viewPager.requestFocus()
                    // Pause auto scrolling while the user drags
                    if (ref.playState == 1) {
                        ref.playState = 2
                        ref.handler.removeCallbacksAndMessages(null)
                    }
                }
            }
        }
    }
}
