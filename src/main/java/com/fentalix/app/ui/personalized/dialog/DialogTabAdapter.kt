/*
 * Supplies the tab count, indicator and title views to a MagicIndicator CommonNavigator for three
 * screens, picked by action: 0 for PersonalizedTagEditDialog, 1 for RankingFragment and anything
 * else for DiscoverFragment. Every method casts owner to the type that matches action, so a
 * mismatched pair fails with ClassCastException. Count and titles are read from the owner's lists
 * when the navigator asks for them. When those lists change, the navigator adapter has to be
 * notified, as DialogStateObserver does.
 */
package com.fentalix.app.ui.personalized.dialog

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.ClickActionListener
import com.fentalix.app.ui.ranking.RankingFragment
import com.fentalix.app.widgets.CustomBitmapPagerIndicator
import com.fentalix.app.widgets.TextSizeTransitionPageTitleView
import app.viewmodel.DiscoverFragment
import util.DensityUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class DialogTabAdapter(private val owner: Fragment, private val action: Int) : CommonNavigatorAdapter() {

    /**
     * The count must match the list that getTitleView indexes, or title creation runs past its
     * end.
     */
    override fun getCount(): Int = when (action) {
        0 -> (owner as PersonalizedTagEditDialog).titleList.size
        1 -> (owner as RankingFragment).adapter.value.tabs.size
        else -> (owner as DiscoverFragment).pagerAdapter.channels.size
    }

    override fun getIndicator(context: Context): IPagerIndicator =
            when (action) {
                // MODE_EXACTLY draws the line at lineWidth whatever the title width: here a bar
                // 120 dp wide and 2 dp tall with 2 dp rounded ends.
                0 -> LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = DensityUtils.dp(2F).toFloat()
                    roundRadius = DensityUtils.dp(2F).toFloat()
                    lineWidth = DensityUtils.dp(120f).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(4.0f)
                    setColors(ContextCompat.getColor(context, R.color.colorAccent))
                }
                // Same fixed mode as the dialog, but a short, thicker bar: 18 dp wide and 4 dp
                // tall.
                1 -> LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = DensityUtils.dp(4F).toFloat()
                    lineWidth = DensityUtils.dp(18f).toFloat()
                    roundRadius = DensityUtils.dp(2f).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(4.0f)
                    setColors(ContextCompat.getColor(context, R.color.colorAccent))
                }
                else -> CustomBitmapPagerIndicator(context).apply {
                    // Unlike the other two branches, MODE_WRAP_CONTENT sizes the indicator from
                    // the title content instead of a fixed lineWidth. The offsets shift it 6 dp
                    // sideways and 10 dp vertically.
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    lineHeight = DensityUtils.dp(6f).toFloat()
                    lineWidth = DensityUtils.dp(28f).toFloat()
                    xOffset = DensityUtils.dp(6f).toFloat()
                    yOffset = DensityUtils.dp(10f).toFloat()
                    setBitmap(R.drawable.icon_discover_top_indicator)
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                }
            }

    /**
     * index is a position in the same list that getCount measured. Each title passes its index to
     * ClickActionListener together with a per-screen code.
     */
    override fun getTitleView(context: Context, index: Int): TextSizeTransitionPageTitleView = when (action) {
        0 -> TextSizeTransitionPageTitleView(context).apply {
            owner as PersonalizedTagEditDialog
            text = owner.titleList[index]
            normalColor = ContextCompat.getColor(context, R.color.color_666666)
            selectedColor = ContextCompat.getColor(context, R.color.color_333333)
            // The normal and selected sizes are equal, so selection changes only the colors and
            // the setStressIfSelected styling, not the size.
            setNormalTextSize(14F)
            setSelectedTextSize(14F)
            textSize = 14F
            setStressIfSelected(true)
            setOnClickListener(ClickActionListener(index, 4, owner))
        }
        1 -> TextSizeTransitionPageTitleView(context).apply {
            owner as RankingFragment
            text = owner.adapter.value.tabs[index].rankGroupTitle
            normalColor = Color.parseColor("#9922162E")
            selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
            setNormalTextSize(14F)
            // The selected title is 16 against 14 for the others. textSize starts at the normal
            // size.
            setSelectedTextSize(16F)
            textSize = 14F
            setStressIfSelected(true)
            // 12 dp of horizontal padding on each side spaces the ranking tabs apart.
            setPadding(DensityUtils.dp(12f).toInt(), 0, DensityUtils.dp(12f).toInt(), 0)
            setOnClickListener(ClickActionListener(index, 5, owner))
            // Only the first tab gets this fixed id. Every other title keeps its default id.
            if (index == 0) {
                id = R.id.featured_title_ranking
            }
        }
        else -> TextSizeTransitionPageTitleView(context).apply {
            owner as DiscoverFragment
            text = owner.pagerAdapter.channels[index].name
            normalColor = ContextCompat.getColor(context, R.color.color_4C4B4D)
            selectedColor = ContextCompat.getColor(context, R.color.color_22162E)
            setNormalTextSize(16F)
            setSelectedTextSize(18F)
            textSize = 16F
            // The padding is asymmetric: 20 dp before the text and 6 dp after it.
            setPadding(DensityUtils.dp(20f).toInt(), 0, DensityUtils.dp(6f).toInt(), 0)
            setStressIfSelected(true)
            setOnClickListener(ClickActionListener(index, 7, owner))
            // The first Discover tab reuses the same id as the first ranking tab.
            if (index == 0) {
                id = R.id.featured_title_ranking
            }
        }
    }
}
