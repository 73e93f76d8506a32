/*
 * Shows the books for one tag, using the tag and an entry value from the fragment arguments, in an
 * Epoxy-driven list with pull-to-refresh and load-more. onViewCreated sets up the toolbar,
 * controller and recycler view, then subscribes on the main thread to the view model's three
 * subjects. A loading state clears the list, any refresh result stops the spinner, and load-more
 * results go to the scroll listener. Those subscriptions read controller and scrollListener, so
 * both must be assigned before them, as they are here.
 */
package app.brirevel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.home.tag.TagListController
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.FilterListBinding
import app.genre.controller.SpacingDecoration
import org.json.JSONObject
import scheduler.UiSchedulers
import app.ui.StatusLayoutObserver
import resource.LoadingState
import app.resource.ComponentResource
import com.fentalix.app.ui.payment.PayActivity

class TagBookListFragment : BaseBindingFragment<FilterListBinding>(), ScreenAutoTracker {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FilterListBinding {
        return FilterListBinding.bind(inflater.inflate(R.layout.fragment_tag_book_list_layout, container, false))
    }

    private val pageTitle by lazy {
        // A missing tag argument, or no arguments at all, gives an empty string, and the title
        // then prefixes it with "#", so "poetry" becomes "#poetry".
        arguments?.getString("tag", "") ?: ""
    }


    val title by lazy { "#$pageTitle" }

    /**
     * It is lazy and reads binding!!, so the first access must come after the view is created and
     * before it is destroyed, or it throws.
     */
    val adapterHelper by lazy {
        StatusLayoutObserver(binding!!.statusLayout)
    }

    private val prefetcher by lazy {
        EpoxyVisibilityTracker()
    }
    /**
     * Assigned in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var controller: TagListController

    lateinit var scrollListener: FragmentLoadMoreListener

    private val entry by lazy {
        arguments?.getString("entry", "") ?: ""
    }

    /**
     * First touched at getStateSubject in onViewCreated, so when the view model is first created
     * its init requests start there.
     */
    val viewModel by lazy {
        // The factory runs only when the provider holds no TagBookViewModel for this fragment yet,
        // so later lookups reuse the model with its original tag and entry.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val repository = group.deny.fentalix.injection.RepositoryProvider.provideSearchRepository()
                @Suppress("UNCHECKED_CAST")
                return TagBookViewModel(repository, pageTitle, entry) as T
            }
        }).get(TagBookViewModel::class.java)
    }

    private val bookAdapter by lazy { StatusLayoutObserver(binding!!.statusLayout) }


    override fun getScreenUrl(): String? {
        return "tag_books"
    }

    override fun getTrackProperties(): JSONObject {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "tag_books")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding!!.toolbar.title = title
        binding!!.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        controller = TagListController().apply {
            setOnBookItemClickedListener { b ->
                activity?.let {
                    // The book id is sent as a string extra under book_id, and nothing opens if
                    // the fragment has no activity.
                    startActivity(Intent(it, BookDetailActivity::class.java).putExtra("book_id", b.bookId.toString()))
                }
            }
            setMFlItemClick { _, _ ->
                startActivity(Intent(activity, PayActivity::class.java))
            }

        }


        // Items count as partially seen once 75 percent of their area is visible.
        prefetcher.partialImpressionThresholdPercentage = 75
        prefetcher.attach(binding!!.recyclerView)
        val rv = binding!!.recyclerView
        // With no item animator, rebuilt models replace rows without change animations.
        rv.itemAnimator = null

        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = controller.adapter
        rv.addItemDecoration(SpacingDecoration(this, 1))
        // The load-more listener falls back to its own layout manager when the list has none
        val layoutManager = binding!!.recyclerView.layoutManager ?: LinearLayoutManager(requireContext())
        scrollListener = FragmentLoadMoreListener(this, layoutManager, 7)
        rv.addOnScrollListener(scrollListener)
        binding!!.tagListRefresh.setOnRefreshListener {
            // A refresh reloads through the view model, and its result reaches all three subjects,
            // including the refresh subject whose handler stops the spinner.
            viewModel.loadPage()

        }
        binding!!.searchFilter.setOnClickListener {
            // Tapping the filter bar only jumps the list back to the top.
            binding!!.recyclerView.scrollToPosition(0)
        }
        val stateSubject = viewModel.getStateSubject()
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(stateSubject, stateSubject)
                .observeOn(UiSchedulers.mainThread())
                .doOnNext {
                    // A load from the first page empties the list; loadPage hands every page to the
                    // load-more subject too, whose handler (setResource) adds its books.
                    if ((it as ComponentResource<*>).state == LoadingState.instance) controller.setBooks(emptyList())
                }
                .subscribe()
        )

        val refreshSubject = viewModel.getRefreshSubject()
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(refreshSubject, refreshSubject)
                .observeOn(UiSchedulers.mainThread())
                .doOnNext {
                    // This runs for success and error resources alike, because the view model
                    // sends every page result here.
                    binding!!.tagListRefresh.isRefreshing = false
                }
                .subscribe()
        )
        val loadMoreSubject = viewModel.getLoadMoreSubject()
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(loadMoreSubject, loadMoreSubject)
                .observeOn(UiSchedulers.mainThread())
                .doOnNext {
                    // Each result, including the NoMoreDataResource, is passed to the listener.
                    scrollListener.setResource(it)
                }
                .subscribe()
        )


    }

}
