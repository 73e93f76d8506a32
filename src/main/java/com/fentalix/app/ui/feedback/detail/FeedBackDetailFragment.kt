/*
 * Shows one feedback thread as a list that the user can refresh by pulling down, and can post a
 * reply to. onCreate reads the feed id from the arguments before anything touches the lazy view
 * model. onViewCreated first subscribes to the view model's subject, then wires the toolbar, the
 * list, the refresh gesture and the status layout. Each emission stops the refresh spinner and
 * swaps in a new row list from buildItems. Tapping a row child whose tag holds image strings opens
 * PreviewActivity.
 */
package com.fentalix.app.ui.feedback.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.feedback.preview.PreviewActivity
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.FeedDetailBinding
import feedback.FeedbackHeader
import feedback.FeedbackReply
import feedback.FeedbackUserReply
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.ListingPair
import app.resource.ComponentResource
import org.json.JSONObject
import app.ui.StatusLayoutObserver

class FeedBackDetailFragment : BaseBindingFragment<FeedDetailBinding>(), ScreenAutoTracker {
    /**
     * Lazy, so it is built with the feedId read in onCreate; the first access is ensureSubscribe,
     * called from onViewCreated.
     */
    val viewModel: FeedBackDetailViewModel by lazy {
        ViewModelProvider(this, BookDetailViewModelFactory(feedId, 4)).get(FeedBackDetailViewModel::class.java)
    }
    val adapter = DetailAdapter()
    var statusPresenter: StatusLayoutObserver? = null
    /**
     * Stays 0 when no "feed_id" argument is given, and 0 still goes to the view model and
     * the reply form.
     */
    var feedId = 0

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedDetailBinding {
        return FeedDetailBinding.bind(inflater.inflate(R.layout.feed_back_detail_frag, container, false))
    }

    override fun getScreenUrl(): String {
        return "feedback_details"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "feedback_details")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            feedId = it.getInt("feed_id", 0)
        }
    }

    override fun onDestroyView() {
        // Clears the spinner while the binding is still reachable, before the base class handles
        // view teardown.
        binding.feedDetailRefresh.isRefreshing = false
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // AndroidSchedulers.mainThread posts each result to a later main-thread turn, so handling
        // runs after the rest of this setup.
        ensureSubscribe()

        binding.toolbar.let {
            it.title = getString(R.string.feed_back_detail_title)
            it.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            it.setNavigationOnClickListener { requireActivity().onBackPressed() }
        }

        with(binding.feedDetailList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@FeedBackDetailFragment.adapter
        }
        binding.feedDetailRefresh.let {
            // Each pull calls loadDetail; the spinner is only cleared when the subject next emits.
            it.refreshes()
                .doOnNext { viewModel.loadDetail() }
                .subscribe()
            it.setScollUpChild(binding.feedDetailList)
        }
        // The submit label shrinks with length: 9 or more characters gives 10sp, so a 6-character
        // label stays at 12sp.
        if (binding.feedReplySubmit.text.length >= 9) {
            binding.feedReplySubmit.textSize = 10f
        } else {
            binding.feedReplySubmit.textSize = 12f
        }
        binding.feedReplySubmit.setOnClickListener(FeedbackDetailClickListener(this, 1))
        adapter.setEnableLoadMore(false)
        // Only child views tagged with a List<String> react; any other tag returns without doing
        // anything.
        adapter.setOnItemChildClickListener { _, view, _ ->
            val images = view.tag as? List<String> ?: return@setOnItemChildClickListener
            // Every tap opens the preview at position 0, whatever image was touched.
            startActivity(
                Intent(requireContext(), PreviewActivity::class.java)
                    .putExtra("thumb", images.toStringArray())
                    .putExtra("position", 0)
            )
        }
        // The status layout follows the view lifecycle. It gets an empty-state picture and text,
        // and an error hint with its own click listener.
        statusPresenter = StatusLayoutObserver(binding.feedDetailStatus).also {
            it.attachTo(viewLifecycleOwner)
            it.showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            it.showErrorWithRetry(
                getString(R.string.error_hint_text_common),
                FeedbackDetailClickListener(this, 2)
            )
        }
    }

    private fun ensureSubscribe() {
        val list = viewModel.subject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { details ->
                binding.feedDetailRefresh.isRefreshing = false
                // A null data list becomes an empty list, so setNewData clears the rows rather
                // than keeping stale ones.
                adapter.setNewData(buildItems((details as ComponentResource<*>).data as List<ListingPair>? ?: emptyList(), true))
            }
        disposables.add(list)
    }

    // Flattens each detail into list rows; with a header, the first message is shown as the header row.
    private fun buildItems(details: List<ListingPair>, withHeader: Boolean): ArrayList<Any> {
        val items = ArrayList<Any>()
        for (detail in details) {
            val message = detail.feedItem
            if (message != null) {
                // The header is chosen by an empty list, not by the first detail. For [(m1, r1),
                // (m2, none)] the rows are Header(m1), Reply(r1), UserReply(m2). If the first
                // detail has only a reply, no header appears at all.
                if (items.isEmpty() && withHeader) {
                    items.add(FeedbackHeader(message))
                } else {
                    items.add(FeedbackUserReply(message))
                }
            }
            val reply = detail.chapter
            if (reply != null) {
                items.add(FeedbackReply(reply))
            }
        }
        return items
    }

    /**
     * Copies the list into an array so it can go out through putExtra as a string array.
     */
    private fun List<String>.toStringArray(): Array<String> = Array(size) { this[it] }
}
