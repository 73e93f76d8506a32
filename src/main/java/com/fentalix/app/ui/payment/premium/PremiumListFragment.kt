/*
 * Shows premium items in a paged list. onViewCreated subscribes to the view model's load state on
 * the main thread. It also wires the toolbar, pull-to-refresh, load-more and item clicks to
 * PremiumListListener and NavOrRetryClickListener, and creates mStateHelper. Those listeners reach
 * into viewModel, adapter and mStateHelper, so all three must exist before any listener fires.
 * Each onResume empties the list and reloads from offset 0.
 */
package com.fentalix.app.ui.payment.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.payment.dialog.CallbackAdapter
import com.fentalix.app.ui.payment.premium.adapter.PremiumListAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.PremiumListBinding
import app.dispatch3.ActionDispatcher
import app.dispatch3.OffsetItemDecoration
import io.reactivex.internal.functions.Functions
import app.ui.StatusLayoutObserver
import org.json.JSONObject
import scheduler.UiSchedulers

class PremiumListFragment : BaseBindingFragment<PremiumListBinding>(), ScreenAutoTracker {
  val adapter = PremiumListAdapter()
  val viewModel: PremiumViewModel by viewModels(factoryProducer = { PremiumViewModel.PremiumViewModelFactory() })
  /**
   * Assigned in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var mStateHelper: StatusLayoutObserver
  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): PremiumListBinding = PremiumListBinding.bind(
    LayoutInflater.from(context).inflate(R.layout.premium_list_frag, container, false)
  )

  override fun getScreenUrl(): String = "vouchers_history"
  /**
   * "\$title" is the literal key $title, escaped so Kotlin does not treat it as a string template.
   */
  override fun getTrackProperties(): JSONObject? = androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "vouchers_history")
  override fun onDestroyView() {
    super.onDestroyView()
    // Disposes the load-state subscription made in onViewCreated, which subscribes again when the
    // view is recreated.
    disposables.clear()
  }

  override fun onResume() {
    super.onResume()
    // Emptying the adapter first restarts the load-more offsets, which are taken from the item
    // count, at 0.
    adapter.data.clear()
    adapter.notifyDataSetChanged()
    // Clears whatever the view model's disposables still hold before the fresh load starts.
    viewModel.disposables.clear()
    viewModel.loadPage(0)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val loadState = viewModel.loadState
    val disposable = androidx.room.util.SharedHelpers.asObservable(loadState, loadState)
      .observeOn(UiSchedulers.main())
      .subscribe(CallbackAdapter(4, ActionDispatcher(this, 13)), Functions.ON_ERROR_MISSING,
          Functions.EMPTY_ACTION)
    disposables.add(disposable)
    binding.toolbar.title = getString(R.string.premium_list_title)
    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
    binding.toolbar.setNavigationOnClickListener(NavOrRetryClickListener(this, 0))
    adapter.setNewData(ArrayList())
    binding.refreshLayout.setScollUpChild(binding.list)
    binding.refreshLayout.setOnRefreshListener(PremiumListListener(this))
    binding.list.adapter = adapter
    with(binding.list) {
      layoutManager = LinearLayoutManager(requireContext())
      addItemDecoration(OffsetItemDecoration(5))
    }
    with(adapter) {
      // disableLoadMoreIfNotFullPage needs the adapter bound to a RecyclerView, so
      // bindToRecyclerView must come first. It turns load-more off while the first page does not
      // fill the list.
      bindToRecyclerView(binding.list)
      disableLoadMoreIfNotFullPage()
    }
    adapter.setOnLoadMoreListener(PremiumListListener(this), binding.list)
    adapter.setOnItemChildClickListener(PremiumListListener(this))
    // Observes the view lifecycle. Its retry listener uses action 1, which reloads from offset 0.
    mStateHelper = StatusLayoutObserver(binding.status).also {
      it.owner = viewLifecycleOwner
      viewLifecycleOwner.lifecycle.addObserver(it)
      it.showErrorWithRetry(getString(R.string.something_went_wrong),
          NavOrRetryClickListener(this, 1))
      it.showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
    }
  }

}
