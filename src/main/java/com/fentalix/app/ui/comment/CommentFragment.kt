/*
 * Shows a book's full comment list in a RecyclerView, with pull-to-refresh, load-more, two sort
 * buttons and a status layout for the empty and error states. The book id comes from the fragment
 * arguments in onAttach. Both view models read it when they are first used: the comment view model
 * belongs to this fragment, and the score view model belongs to the host activity. onViewCreated
 * connects UI clicks and view-model subjects to CommentEventHandler instances, each tagged with
 * its own index, and passes every subscription to disposables or addDisposables. The score is
 * fetched again on each resume.
 */
package com.fentalix.app.ui.comment

import com.fentalix.app.CommentConsumerDispatcher
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CommentListBinding
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import app.dispatch3.ViewModelFactory
import app.model.Book
import com.fentalix.app.ui.bookdetail.DetailConsumerDispatcher
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.fentalix.app.ui.bookdetail.CommentDialogFragment
import group.deny.highlight.HighlightManager
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import app.ui.StatusLayoutObserver
import util.DensityUtils
import java.util.concurrent.TimeUnit

class CommentFragment : BaseBindingFragment<CommentListBinding>(), ScreenAutoTracker {
    /**
     * Stays empty until onAttach reads KEY_ID. Wherever an int is needed, a value that does not
     * parse becomes 0, so "abc" becomes 0.
     */
    var bookId: String = ""
    /**
     * The factory reads bookId only when this view model is first accessed. If it is touched
     * before onAttach, it is built with id 0, and a later change to bookId does not reach it.
     */
    val viewModel: CommentViewModel by viewModels { BookDetailViewModelFactory(bookId.toIntOrNull() ?: 0, 3) }
    /**
     * Scoped to the host activity, not to this fragment, so the fragment must be attached when
     * this is first read.
     */
    internal val detailViewModel: BookScoreViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(7)).get(BookScoreViewModel::class.java)
    }
    val commentAdapter: CommentListAdapter by lazy {
        CommentListAdapter()
    }

    lateinit var statusHelper: StatusLayoutObserver

    var commentDialog: CommentDialogFragment? = null

    var highlightManager: HighlightManager? = null

    var firstLoad = true

    var bookDetail: Book? = null

    var commentCount = 0
    val enabledFlag by lazy {
        true
    }

    /**
     * Built from binding.commentListRv, so it must first be read while the view binding exists.
     */
    internal val helperLazy by lazy {
        HighlightManager(binding.commentListRv)
    }

    companion object {
        const val KEY_ID = "book_id"
    }

    /**
     * Passed to viewModel.changeSortType when the list reloads after an activity result. It starts
     * at 1.
     */
    var pageIndex = 1

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CommentListBinding {
        val view = inflater.inflate(R.layout.book_comment_list_frag, container, false)
        return CommentListBinding.bind(view)
    }

    /**
     * The total line always shows the raw count. The second text depends on the range: 0 or below
     * gives the no-comments string, 1 to 49 gives a fixed string, and 50 or more fills in the
     * count, so 120 formats detail_commentnum_info with "120".
     */
    fun updateCommentCountText() {
        val commentSize = String.format(
            getString(R.string.dialog_comment_total_des), commentCount.toString()
        )
        binding.commentsSize.text = commentSize

        binding.addCommentLayout.detailCommentPeoples.text = when {
            commentCount <= 0 -> requireContext().resources.getString(R.string.detail_no_comments)
            commentCount < 50 -> requireContext().resources.getString(R.string.detail_commentnum_less50)
            else -> {
                val tmpStr =
                    requireContext().resources.getString(R.string.detail_commentnum_info)
                String.format(tmpStr, commentCount.toString())
            }
        }
    }

    /**
     * Both the screen URL and the tracked title use "comment_all" for ScreenAutoTracker.
     */
    override fun getScreenUrl(): String = "comment_all"

    override fun getTrackProperties(): JSONObject =
        JSONObject().put("\$title", "comment_all")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list when the launched screen reports success
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            // Old items are dropped first, so the reload triggered by changeSortType does not show
            // up after them.
            commentAdapter.data.clear()
            viewModel.changeSortType(pageIndex)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If arguments are null, bookId keeps its empty default. A missing key also gives "".
        arguments?.let {
            bookId = it.getString(KEY_ID) ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the score refreshes after returning from another screen. An id
        // that does not parse is sent as 0.
        detailViewModel.fetchScore(bookId.toIntOrNull() ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is a lazy at fragment level and outlives the view, so items left from an
        // earlier view are cleared here.
        commentAdapter.data.clear()
        binding.commentListRefresh.setScollUpChild(binding.commentListRv)
        binding.commentListRv.adapter = commentAdapter
        binding.commentListRv.layoutManager = LinearLayoutManager(context)

        (binding.addCommentLayout.root.layoutParams as LinearLayout.LayoutParams).let {
            // Sets 20dp margins on the left and right and 10dp at the bottom, converted to pixels.
            val dp20 = DensityUtils.dpToPx(20f).toInt()
            it.setMargins(
                dp20,
                0,
                dp20,
                DensityUtils.dpToPx(10f).toInt()
            )
        }

        // Three separate CommentListListener instances, each wrapping this fragment, handle child
        // clicks, item clicks and load-more. The load-more listener is tied to commentListRv.
        commentAdapter.setOnItemChildClickListener(CommentListListener(this))
        commentAdapter.setOnItemClickListener(CommentListListener(this))
        commentAdapter.setOnLoadMoreListener(
            CommentListListener(this),
            binding.commentListRv
        )
        // The liked sort button starts out selected before any click.
        binding.commentSortLiked.isSelected = true

        // The status layout observes the view lifecycle, not the fragment's, so it follows the
        // view's teardown. Retry from the error state goes to CommentFragmentClickListener with
        // index 1.
        statusHelper = StatusLayoutObserver(binding.commentListState).apply {
            owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            val content = getString(R.string.there_is_nothing)
            showEmptyDetail(R.drawable.img_list_empty_state, content)
            val errorText = getString(R.string.something_went_wrong)
            showErrorWithRetry(
                errorText,
                CommentFragmentClickListener(this@CommentFragment, 1)
            )
        }

        // The same listener class handles toolbar navigation, but with index 2.
        binding.toolbar.setNavigationOnClickListener(
            CommentFragmentClickListener(
                this@CommentFragment, 2
            )
        )
        disposables.add(
            binding.commentSortLiked.clicks()
                .subscribe(DetailConsumerDispatcher(21, CommentEventHandler(this, 0)))
        )
        disposables.add(
            binding.commentSortLatest.clicks()
                .subscribe(DetailConsumerDispatcher(22, CommentEventHandler(this, 1)))
        )
        disposables.add(
            binding.continueRead.clicks()
                .subscribe(DetailConsumerDispatcher(23, CommentEventHandler(this, 2)))
        )
        // The refresh gesture is handled inside doOnNext, so the subscribe call itself does
        // nothing.
        addDisposables(binding.commentListRefresh.refreshes()
            .doOnNext(DetailConsumerDispatcher(24, CommentEventHandler(this, 3)))
            .subscribe()
        )

        // Each view-model subject is exposed through hide() and moved to the main thread before
        // its handler touches views.
        disposables.add(viewModel.messageSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(DetailConsumerDispatcher(29, CommentEventHandler(this, 4))))
        // On each refresh event, handler 9 runs and then handler 10, because doOnNext callbacks
        // run in chain order.
        addDisposables(
            viewModel.refreshSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentConsumerDispatcher(0, CommentEventHandler(this, 9)))
                .doOnNext(CommentConsumerDispatcher(1, CommentEventHandler(this, 10)))
                .subscribe()
        )
        addDisposables(
            viewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentConsumerDispatcher(2, CommentEventHandler(this, 11)))
        )
        addDisposables(
            viewModel.sortSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CommentConsumerDispatcher(3, CommentEventHandler(this, 12)))
                .subscribe()
        )

        // The debounce passes only the last input event after a one-second quiet gap. A burst of
        // events inside one second reaches handler 5 just once, and only then is it moved to the
        // main thread.
        addDisposables(
            viewModel.inputSubject.hide().debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(DetailConsumerDispatcher(25, CommentEventHandler(this, 5)))
                .subscribe()
        )
        disposables.add(
            viewModel.toastSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentConsumerDispatcher(4, CommentEventHandler(this, 13)))
        )
        addDisposables(
            viewModel.pageSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())

                .doOnNext(DetailConsumerDispatcher(26, CommentEventHandler(this, 6)))
                .subscribe()
        )
        // Score data from the activity-scoped view model reaches this screen through handler 7.
        // This stream is used without hide().
        disposables.add(
            detailViewModel.dataObservable.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(DetailConsumerDispatcher(27, CommentEventHandler(this, 7)))
                .subscribe()
        )
        // Status changes from the score view model go to handler 8.
        disposables.add(
            detailViewModel.statusSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(DetailConsumerDispatcher(28, CommentEventHandler(this, 8)))
                .subscribe()
        )
    }
}
