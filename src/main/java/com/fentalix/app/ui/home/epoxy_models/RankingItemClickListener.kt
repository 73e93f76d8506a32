package com.fentalix.app.ui.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class RankingItemClickListener(private val item: RankingRecommendItem) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The position indexes recommend.books directly, so the adapter data must follow the same
        // order and length.
        item.listener?.invoke(item.recommend.books[position].id.toString(), item.recommend)
    }
}
