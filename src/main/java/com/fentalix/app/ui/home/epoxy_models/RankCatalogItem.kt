/*
 * Shows a row of ranking tabs built from `list`, plus an "all rankings" button. `setupTabs`
 * rebuilds one tab per entry and marks the first as selected, in bold at 16sp. `onTabClick`
 * handles a tap on a tab view: it restyles every tab, reports the chosen entry to `listener` and
 * scrolls the row. `selectedItem` follows the current choice. `list` must be assigned and
 * non-empty before `setupTabs` runs.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.HomeRankingBinding
import app.framework.common.ui.reader_group.ItemClickListener
import app.model.RankTitle
import util.DensityUtils

class RankCatalogItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        HomeRankingBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var list: List<RankTitle>
    var listener: ((Int, RankTitle) -> Unit)? = null
    var allRankingListener: ((Boolean) -> Unit)? = null
    var index = defaultValue
    private var selectedItem: RankTitle? = null

    fun setupTabs() {
        // `list[0]` throws on an empty list, and `getChildAt(0)` below would then find no tab
        // either.
        selectedItem = list[0]
        binding.homeRankingContainer.removeAllViews()

        // Tabs are added in list order, so child position equals list position; `onTabClick`
        // relies on this when it maps a tapped view back to `list`.
        list.forEachIndexed { _, item ->
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.item_home_ranking_title, binding.homeRankingContainer, false)
            val tvTag = layout.findViewById<TextView>(R.id.tv_tag)
            tvTag.text = item.name
            layout.setOnClickListener(ItemClickListener(8, layout, this))
            binding.homeRankingContainer.addView(layout)
        }
        binding.homeRankingContainer.apply {
            // The tab layout's root is cast to `TextView`, so that root must be a `TextView`. The
            // initial selection does not notify `listener`.
            getChildAt(0).apply {
                isSelected = true
                val childAt = this as TextView
                childAt.apply {
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textSize = 16f
                }
            }
        }

        // Each call replaces the button's handler; it always passes true.
        binding.storeItemAllRankings.setOnClickListener {
            allRankingListener?.invoke(true)
        }

        post {
        }
    }

    companion object {
        private const val defaultValue = 0

        /** A tab tap: selects the tapped tab, tells the listener and centres the tab. */
        @JvmStatic
        fun onTabClick(layout: View, item: RankCatalogItem, v: View) {
            with(item) {
                // Tapping the tab that is already selected only records the click: there is no
                // listener call, restyle or scroll.
                if (layout.isSelected) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // `indexOfChild` returns -1 for a view that is not a child, and `list[-1]` would
                // throw.
                val indexAny = binding.homeRankingContainer.indexOfChild(layout)
                selectedItem = list[indexAny]

                val count = binding.homeRankingContainer.childCount
                for (i in 0 until count) {
                    val childView = binding.homeRankingContainer.getChildAt(i)
                    if (indexAny == i) {
                        childView.isSelected = true
                        (childView as TextView).apply {
                            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            textSize = 16f
                        }
                        // The listener receives this row's `index` field, not the tab position,
                        // together with the tapped `RankTitle`.
                        listener?.invoke(index, list[i])
                    } else {
                        (childView as TextView).apply {
                            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            textSize = 12f
                            isSelected = false
                        }
                    }
                }

                // Scroll so that the tapped tag ends up centred in the visible tag area.
                val offset = 8f
                val margin = DensityUtils.dpToPx(offset).toInt()
                // Takes the tab's centre (plus the 8 dp margin) and subtracts half the visible tag
                // area, which is the root width minus the button width minus the margin. For
                // example, with a tab 100 px wide at left 300, a 24 px margin, a root of 1080 and
                // a button of 200: 50 + 324 − (1080 − 200 − 24)/2 = −54.
                val targetScrollX = layout.width / 2 + (layout.left + margin) -
                    (binding.root.width - binding.storeItemAllRankings.width - DensityUtils.dpToPx(offset).toInt()) / 2
                if (binding.topTagsScroll.x != targetScrollX.toFloat()) {
                    // Posting runs the scroll later on the UI thread's queue instead of inside the
                    // tap handling.
                    post { binding.topTagsScroll.smoothScrollTo(targetScrollX, 0) }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
