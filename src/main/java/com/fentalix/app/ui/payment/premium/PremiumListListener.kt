/*
 * Handles the premium list's pull-to-refresh, load-more and item child clicks by calling back into
 * the fragment's view model and adapter. It keeps no state of its own.
 */
package com.fentalix.app.ui.payment.premium

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.ui.login.LoginActivity
import app.model.PremiumDetail
import app.navigation.DeepLinkRouter

class PremiumListListener(val fragment: PremiumListFragment) : SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
  override fun onLoadMoreRequested() {
    // The current item count is the next offset: with 20 items loaded, this requests loadPage(20).
    fragment.viewModel.loadPage(fragment.adapter.data.size)
  }

  override fun onItemChildClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
  ) {
    val item = (fragment.adapter.getItem(position) as PremiumDetail)
    // When the router cannot open the item's action URL, the login screen is started instead.
    if (!DeepLinkRouter().openUrlFromSource(fragment.requireContext(), item.action)) {
      LoginActivity.DEFAULT_MODE
      LoginActivity.start(fragment.requireContext())
    }
  }

  override fun onRefresh() {
    fragment.viewModel.disposables.clear()
    // Unlike onResume, this leaves the adapter's current items in place.
    fragment.viewModel.loadPage(0)
  }

}
