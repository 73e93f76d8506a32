/*
 * Supplies the ranking tab bar's views to MagicIndicator's common navigator: a count and one title
 * per entry of the fragment's feature adapter tabs, and a short line indicator. Each title grows
 * from 14 to 16 when selected, and its click listener drives the fragment's ranking pager
 * directly.
 */
package com.fentalix.app.ui.ranking

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import com.fentalix.app.widgets.TextSizeTransitionPageTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import util.DensityUtils
import kotlin.math.abs

/**
 * The ranking screen's tab bar: one title per ranking group of the pager's tabs; a tapped title
 * moves the pager to its page, smoothly only to a neighbouring page.
 */
class RankingNavigatorAdapter(private val fragment: HomeRankingFragment) : CommonNavigatorAdapter() {

    /**
     * getTitleView indexes this same list, so every index the navigator asks for falls inside it.
     */
    override fun getCount(): Int = fragment.featureAdapter.tabs.size

    /**
     * In MODE_EXACTLY the line keeps the fixed 18dp width under the title instead of stretching to
     * the title's width; the accelerate and decelerate interpolators set how its two ends move
     * while the pager scrolls.
     */
    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
        mode = LinePagerIndicator.MODE_EXACTLY
        lineHeight = DensityUtils.dp(4F).toFloat()
        lineWidth = DensityUtils.dp(18f).toFloat()
        roundRadius = DensityUtils.dp(2f).toFloat()
        startInterpolator = AccelerateInterpolator()
        endInterpolator = DecelerateInterpolator(4.0f)
        setColors(ContextCompat.getColor(context, R.color.colorAccent))
    }

    override fun getTitleView(context: Context, index: Int): TextSizeTransitionPageTitleView =
        TextSizeTransitionPageTitleView(context).apply {
            text = fragment.featureAdapter.tabs[index].rankGroupTitle
            normalColor = Color.parseColor("#9922162E")
            selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
            setNormalTextSize(14F)
            setSelectedTextSize(16F)
            // The starting size matches the normal size, so an unselected title does not jump when
            // the first transition runs.
            textSize = 14F
            setStressIfSelected(true)
            setPadding(DensityUtils.dp(12f).toInt(), 0, DensityUtils.dp(12f).toInt(), 0)
            setOnClickListener {
                val pager = fragment.mBinding.rankingPager
                // Only a neighbour scrolls smoothly: from page 2, tapping 3 animates, while
                // tapping 5 jumps straight there without sliding through pages 3 and 4.
                pager.setCurrentItem(index, abs(pager.currentItem - index) == 1)
            }
        }
}
