/*
 * Shows a discount's books in an Epoxy-backed RecyclerView with pull-to-refresh, a status layout
 * for loading, empty and error states, and paging that starts on scroll. The view model is built
 * from the discount_id argument and exposes two streams: stateSubject drives the first page and
 * refreshes, and errorSubject drives appended pages. onViewCreated subscribes to both on the main
 * thread. Both streams feed the same controller, HomeLoadMoreListener and status observer, so all
 * three are set up before the subscriptions start.
 */
package app.ui.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.util.SharedHelpers
import app.quasalix.ExposureViewModel
import app.binding.RecyclerRefreshToolbarBinding
import app.dispatch3.OffsetItemDecoration
import app.dispatch3.ViewModelFactory
import app.model.StoreRecommend
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import app.ui.StatusLayoutObserver
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.home.discount.DiscountController
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.text.RequestInfoHelpers

@SensorsDataIgnoreTrackAppViewScreen
class DiscountListFragment : BaseBindingFragment<RecyclerRefreshToolbarBinding>() {
    private val exposureViewModel: ExposureViewModel by lazy {
        ViewModelProvider(viewModelStore, ViewModelFactory(25), defaultViewModelCreationExtras)[ExposureViewModel::class.java]
    }
    /**
     * Created on first access, which is the stateSubject read in onViewCreated; the factory
     * receives discountId at that moment.
     */
    val viewModel: HomeViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            BookDetailViewModelFactory(
                discountId,
                10
            ),
            defaultViewModelCreationExtras
        )[HomeViewModel::class.java]
    }
    private val discountId: Int by lazy {
        // A missing bundle and a missing key both give 0.
        arguments?.getInt("discount_id", 0) ?: 0
    }

    private val viewPool by lazy { EpoxyVisibilityTracker() }

    // Made again with each view, on that view's list's layout manager.
    lateinit var layoutManager: HomeLoadMoreListener

    val controller by lazy {
        DiscountController().apply {
            setOnBookItemClickedListener(androidx.sqlite.db.framework.Function4Router(this@DiscountListFragment, 4))
        }
    }

    private lateinit var mStateHelper: StatusLayoutObserver

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerRefreshToolbarBinding {
        return RecyclerRefreshToolbarBinding.bind(
            inflater.inflate(
                R.layout.discount_list_frag,
                null,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Epoxy counts an item as partially visible once 75 percent of it is on screen; the
        // threshold is set before the tracker is attached to the list.
        viewPool.partialImpressionThresholdPercentage = 75
        viewPool.attach(binding.recyclerView)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(OffsetItemDecoration(11))
            // Inside with, the bare layoutManager resolves to the RecyclerView's own property, set
            // two lines up, so the !! holds. The fragment's field therefore needs the explicit
            // label.
            this@DiscountListFragment.layoutManager = HomeLoadMoreListener(this@DiscountListFragment, layoutManager!!)
            addOnScrollListener(this@DiscountListFragment.layoutManager)
        }


        // Bound to the view's lifecycle and configured once per view. The empty state gets an
        // image and text, and retry reloads through viewModel and switches the status layout to
        // loading straight away.
        mStateHelper = StatusLayoutObserver(binding.statusLayout).also { observer ->
            observer.owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(observer)
            observer.showEmptyDetail(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            observer.showErrorWithRetry(getString(R.string.something_went_wrong)) {
                viewModel.loadData()
                binding.statusLayout.showLoading()
            }
        }


        // Pull-to-refresh reloads the first page; the spinner is stopped by the success or error
        // branch of either stream.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadData()
        }

        binding.toolbar.setNavigationOnClickListener {
            ActivityCompat.finishAfterTransition(requireActivity())
        }
        // First-page results arrive here. observeOn moves the handling to the main thread, since
        // every branch touches views.
        val states = viewModel.stateSubject
        disposables.addAll(
            SharedHelpers.asObservable(states, states)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.state) {
                        LoadingState.instance -> {
                            mStateHelper.showLoading()
                        }

                        SuccessState.instance -> {
                            binding.toolbar.title = (it.data as StoreRecommend?)?.title
                            binding.refreshLayout.isRefreshing = false
                            // Each first-page success turns paging back on, undoing the false set
                            // when an earlier appended page came back empty.
                            layoutManager.setHasMoreData(true)
                            val data = it.data as StoreRecommend?
                            val books = data?.books
                            // Null data or a null list leaves the status view and the list as they
                            // were. An empty list shows the empty state, and a non-empty one goes
                            // to setBooks, while the other stream uses addBooks.
                            if (books != null) {
                                if (books.isEmpty()) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    controller.setBooks(books)
                                }
                            }
                        }

                        is ErrorResource -> {
                            binding.refreshLayout.isRefreshing = false
                            val errorMessage =
                                RequestInfoHelpers.requestErrorText(
                                    requireContext(),
                                    state.message,
                                    state.code
                                )
                            // The full-screen error appears only when nothing is loaded yet.
                            // Otherwise the loaded books stay and the message goes to UiHelpers.showShortToast.
                            if (!controller.hasBooks()) {
                                mStateHelper.setErrorMessage(errorMessage)
                                mStateHelper.showError()
                            } else UiHelpers.showShortToast(requireContext(), errorMessage)
                        }

                        else -> {}
                    }
                }
                .subscribe())
        // Appended-page results arrive here. Unlike the first stream, this one adds books to the
        // list, and its errors never hide loaded content.
        val loadMoreStates = viewModel.errorSubject
        disposables.addAll(
            SharedHelpers.asObservable(loadMoreStates, loadMoreStates)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs for every emission, loading included, before the state is examined, so
                    // the listener's load-more flag is cleared even when nothing else changes.
                    layoutManager.setIsLoadMore(false)
                    when (val state = it.state) {
                        SuccessState.instance -> {
                            binding.toolbar.title = (it.data as StoreRecommend?)?.title
                            binding.refreshLayout.isRefreshing = false
                            val data = it.data as StoreRecommend?
                            if (data != null) {
                                val books = data.books
                                // An empty page marks the end: paging is switched off and the
                                // controller shows its ended state. A non-empty page is appended,
                                // and hasMoreData stays as it was. Null data changes nothing.
                                if (books.isEmpty()) {
                                    mStateHelper.showContent()
                                    layoutManager.setHasMoreData(false)
                                    controller.showLoadMoreEnded()
                                } else {
                                    controller.addBooks(books)
                                }
                            }
                        }

                        is ErrorResource -> {
                            // Keeps the loaded books, shows the message as a toast and has the
                            // controller show its failed load-more state.
                            binding.refreshLayout.isRefreshing = false
                            val errorMessage =
                                RequestInfoHelpers.requestErrorText(
                                    requireContext(),
                                    state.message,
                                    state.code
                                )
                            UiHelpers.showShortToast(requireContext(), errorMessage)
                            controller.showLoadMoreFailed()
                        }

                        else -> {}
                    }
                }
                .subscribe())
    }
}
