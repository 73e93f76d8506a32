/*
 * Serves the adapter's load-more, row-click and image-click callbacks for the fragment, reading
 * items from its adapter and calling its view model or starting screens.
 */
package com.fentalix.app.ui.feedback.user

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.detail.FeedBackDetailActivity
import launch.PreviewLauncher

class FeedBackListener(
    val fragment: UserFeedBackFragment
) : BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {
    override fun onLoadMoreRequested() {
        // The offset is the count already shown: with 20 rows loaded it asks for items from 20 on.
        fragment.viewModel.loadFeedback(fragment.adapter.data.size)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val imageIndex: Int
        val imgList = fragment.adapter.data[position].feedImages
        // Only the four image views map to an index, 0 to 3; a click on any other child returns
        // without a preview.
        imageIndex = when (view?.id) {
            R.id.user_feed_img_one -> 0
            R.id.user_feed_img_two -> 1
            R.id.user_feed_img_three -> 2
            R.id.user_feed_img_four -> 3
            else -> {
                return
            }
        }
        PreviewLauncher.openPreview(
            fragment.requireContext(),
            fragment.toStringArray(imgList),
            imageIndex
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter's item id is the feed id, or 0 when no item sits at that position.
        val feedId = fragment.adapter.getItemId(position).toInt()
        val context = fragment.requireContext()
        val intent = Intent(context, FeedBackDetailActivity::class.java).apply {
            putExtra("feed_id", feedId)
        }
        context.startActivity(intent)
    }
}
