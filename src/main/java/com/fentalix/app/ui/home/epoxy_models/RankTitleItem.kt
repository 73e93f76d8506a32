/*
 * Shows a recommendation's title in a tappable row whose taps go to the listener only when the
 * rank title reports new items. Callers must assign both lateinit properties before calling bind,
 * or property access throws.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.StoreItemTitleBinding
import app.model.RankTitle
import app.model.StoreRecommend
import util.DensityUtils

class RankTitleItem(context: Context) : FrameLayout(context) {

    private val binding by lazy { StoreItemTitleBinding.inflate(LayoutInflater.from(context), this, true) }

    lateinit var recommend: StoreRecommend

    lateinit var rankTitle: RankTitle

    var listener: Function1<Any?, Any?>? = null

    /**
     * Only the top padding comes from a converted value, here from dpToPx(0). The left, right and
     * bottom padding are set to 0.
     */
    fun applyTopPadding() {
        setPadding(
            0,
            DensityUtils.dpToPx(0).toInt(),
            0,
            0
        )
    }

    fun bind() {
        binding.nameView.text = recommend.title
        // The check runs at tap time, so a tap while newNums is 0 or negative does nothing.
        binding.contentLayout.setOnClickListener { if (rankTitle.newNums > 0) listener?.invoke(recommend.scheme) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
