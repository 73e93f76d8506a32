/*
 * Shows a paged list of feedback items with pull-to-refresh and empty and error states. The view
 * model's feedbackSubject emits each page, observed on UiScheduler; the subscriber picks the
 * status view, then either appends the page or replaces the list, and stops the refresh spinner.
 * Refresh, retry and a successful submit all call loadFeedback(0), while load-more passes the
 * current size as offset. mStateHelper and the listeners are set up in onViewCreated, so nothing
 * that uses them may run before it.
 */
package com.fentalix.app.ui.feedback.user

import app.model.FeedItem
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import app.ui.StatusLayoutObserver
import app.resource.ComponentResource
import resource.EmptyState
import resource.SuccessState
import app.dispatch3.ViewModelFactory
import app.binding.UserFeedBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject
import scheduler.UiScheduler

class UserFeedBackFragment : BaseBindingFragment<UserFeedBinding>(),
    ScreenAutoTracker {

    val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(9)).get(UserFeedViewModel::class.java) }
    val adapter = UserFeedBackAdapter()

    lateinit var mStateHelper: StatusLayoutObserver

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserFeedBinding {
        return UserFeedBinding.bind(inflater.inflate(R.layout.user_feed_back_frag, container, false))
    }

    /**
     * Copies the list index by index into an array; an empty list gives an empty array.
     */
    fun toStringArray(list: List<String>): Array<String?> {
        return Array(list.size) { list[it] }
    }

    override fun getScreenUrl(): String {
        return "feedback_list"
    }

    override fun getTrackProperties(): JSONObject? {
        return JSONObject().apply {
            // The escaped dollar sign makes the key the literal $title.
            put("\$title", "feedback_list")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the screen started with code 100 reports success; the spinner then
        // stays on until the next emission clears it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            viewModel.loadFeedback(0)
            binding.userFeedRefresh.setRefreshing(true)
        }
    }

    override fun onDestroyView() {
        // The spinner is stopped before the base class tears the view down.
        binding.userFeedRefresh.setRefreshing(false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = viewModel.feedbackSubject.hide().observeOn(UiScheduler.get())
                .subscribe {
                    // An empty page ends a load-more, or shows the empty state; any state other than these and
                    // success shows the error view with its retry button.
                    val state = (it as ComponentResource<*>).state
                    // Read before handling the state, since loadMoreEnd and loadMoreComplete end
                    // the adapter's loading phase.
                    val loadingMore = adapter.isLoading
                    if (state is SuccessState) mStateHelper.showContent()
                    else if (state is EmptyState && adapter.isLoading) adapter.loadMoreEnd()
                    else if (state is EmptyState) mStateHelper.showEmpty()
                    else mStateHelper.showError()
                    // A page asked for by load-more joins the list; any other page replaces it.
                    @Suppress("UNCHECKED_CAST")
                    (it.data as List<FeedItem>?)?.let { page -> if (loadingMore) adapter.addData(page) else adapter.setNewData(page) }
                    // An empty page during load-more was already closed by loadMoreEnd, so
                    // loadMoreComplete is skipped there.
                    if (!(state is EmptyState && loadingMore)) adapter.loadMoreComplete()
                    // Every emission, whatever its state, stops the refresh spinner.
                    binding.userFeedRefresh.isRefreshing = false
                }
        disposables.add(list)
        binding.run {
            toolbar.title = getString(R.string.use_feed_toolbar_title)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            toolbar.setNavigationOnClickListener(
                FeedBackClickListener(
                    this@UserFeedBackFragment,
                    0
                )
            )
            userFeedList.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@UserFeedBackFragment.adapter
            }
            feedHeaderText.setOnClickListener(
                FeedBackClickListener(
                    this@UserFeedBackFragment,
                    1
                )
            )
            // Each pull gesture restarts from offset 0.
            userFeedRefresh.refreshes()
                .doOnNext { viewModel.loadFeedback(0) }
                .subscribe()
            userFeedRefresh.setScollUpChild(userFeedList)
            val lifecycleOwner = viewLifecycleOwner
            // The helper follows the view's lifecycle rather than the fragment's, and gets its
            // empty picture, text and retry action once here.
            mStateHelper = StatusLayoutObserver(userFeedStatus).apply {
                owner = lifecycleOwner
                lifecycleOwner.lifecycle.addObserver(this)
                showEmptyDetail(R.drawable.img_list_empty_state,
                    getString(R.string.there_is_nothing))
                showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    FeedBackClickListener(this@UserFeedBackFragment, 2)
                )
            }
            adapter.run {
                // Load-more is tied to userFeedList; the three listener instances each hold only
                // the fragment reference.
                setOnLoadMoreListener(FeedBackListener(this@UserFeedBackFragment), userFeedList)
                onItemClickListener = FeedBackListener(this@UserFeedBackFragment)
                onItemChildClickListener = FeedBackListener(this@UserFeedBackFragment)
            }
        }
    }
}
