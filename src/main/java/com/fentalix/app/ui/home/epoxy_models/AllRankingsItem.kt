/*
 * A click card for the rankings footer row that reports its `rankTitle` to `listener` when its
 * button is tapped.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import binding.ItemHomeRecommendFooterRankingsBinding

import com.fentalix.app.R

import app.model.RankTitle

class AllRankingsItem(context: Context) : FrameLayout(context) {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The layout is inflated and attached to this frame only on first access.
     */
    private val binding: ItemHomeRecommendFooterRankingsBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_home_recommend_footer_rankings, this, false).also(::addView).let(ItemHomeRecommendFooterRankingsBinding::bind)
    }

    var listener: ((RankTitle) -> Unit)? = null

    lateinit var rankTitle: RankTitle

    /**
     * The click reads `rankTitle` when it happens, so it must be set before any tap or the
     * lateinit access throws.
     */
    fun bindListeners() = with(binding) {
        rankingsButton.setOnClickListener { listener?.invoke(rankTitle) }
    }
}
