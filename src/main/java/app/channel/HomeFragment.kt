/*
 * Shows one channel as an Epoxy grid with pull-to-refresh, paging on scroll, empty and error
 * states and exposure tracking. onViewCreated builds the HomeController and wires its listeners,
 * then subscribes on the main thread to the ChannelViewModel's subjects, handing each value to a
 * HomeResultHandler. loadMore sends a page request whose result returns through resultSubject to
 * that same wiring. The controller and load-more listener only exist after onViewCreated, so
 * loadMore, onDestroyView and ControllerDetachRunnable depend on it having run.
 */
package app.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.GridLayoutManager

import app.framework.common.ui.reader_group.ReaderActionDispatcher

import app.dispatch3.OffsetItemDecoration

import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.comment.dialog.FragmentResultDispatcher
import com.fentalix.app.ui.home.HomeController
import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.widgets.NestEpoxyRecyclerView
import com.fentalix.app.widgets.ScrollChildSwipeRefreshLayout
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.data.AppStore
import com.elritix.data.ContentRepository
import com.elritix.data.LambdaAdapter
import com.elritix.data.ModelMapper3
import com.elritix.data.network.model.UpdateBookListModel

import io.reactivex.Single

import app.quasalix.ExposureViewModel

import group.deny.app.widgets.StatusLayout

import java.util.concurrent.TimeUnit

import app.search.ProviderFactory

import org.json.JSONException
import org.json.JSONObject

import app.network.ApiService

import app.task.PageRefreshTask

import emailchange.DelegatingCallback

import payment.RetryClickListener

import app.binding.HomePageBinding

import app.mapping2.ModelMapper

import app.dispatch5.CallbackAdapter

import unlocked.ResultMapper

import app.provider3.ServiceLocator

import com.fentalix.app.widgets.DefaultStateHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeFragment : BaseBindingFragment<HomePageBinding>(), ScreenAutoTracker {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: DefaultStateHelper
    /**
     * Replaced by a new controller each time the view is created; its listeners are cleared in
     * onDestroyView.
     */
    lateinit var exclusiveController: HomeController

    /**
     * Kept in a field so that ControllerDetachRunnable can remove this same instance from the
     * controller later.
     */
    var modelBuildListener: FragmentResultDispatcher? = null
    lateinit var loadMoreListener: FragmentLoadMoreListener

    /**
     * Each lazy value below is computed once per fragment instance through FragmentProvider, with
     * the kind number choosing what gets built.
     */
    val channelIdArg by lazy {
        FragmentProvider(this, 0).invoke() as String
    }

    /**
     * Used as the screen URL and the title for analytics tracking.
     */
    val channelId by lazy {
        FragmentProvider(this, 1).invoke() as String
    }

    val viewModel by lazy {
        FragmentProvider(this, 2).invoke() as ChannelViewModel
    }

    private val mainViewModel by lazy {
        FragmentProvider(
            this,
            3
        ).invoke() as MainViewModel
    }
    val listViewModel by lazy {
        FragmentProvider(
            this,
            4
        ).invoke() as ExposureViewModel
    }

    /**
     * Created once per fragment and reused across views; onResume attaches it to the list and
     * onPause detaches it.
     */
    val exposureTracker by lazy {
        ProviderFactory(23).invoke() as EpoxyVisibilityTracker
    }

    val pendingRefresh by lazy {
        FragmentProvider(this, 5).invoke() as ControllerDetachRunnable
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding {
        return HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))
    }

    /**
     * Must run after onViewCreated, because it reads loadMoreListener and exclusiveController,
     * which are both lateinit.
     */
    fun loadMore() {
        val listener: LoadMoreRecyclerViewScrollListener = loadMoreListener
        listener.setIsLoadMore(true)
        exclusiveController.showLoadMore()
        val vm = viewModel
        val moreBooksSize = exclusiveController.getMoreBooksSize()
        // Request the next page of this channel's books and push the result to the view model
        val repository: ContentRepository = vm.repository
        val requestChannelId = vm.channelId
        val store: AppStore = repository.store
        val remote = store.remote
        val sectionId = store.preferences.getSection()
        val single: Single<UpdateBookListModel> =
            (remote.api as ApiService).getUpdateBookList(sectionId, moreBooksSize, 12, requestChannelId)
        val transformer = androidx.room.util.SharedHelpers.resolvedErrorResume(single)
        val checked = single.onErrorResumeNext(DelegatingCallback(transformer, 25) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<UpdateBookListModel>>)
        val mapped = checked.map(LambdaAdapter(ModelMapper3(1), 26))
        val resource = mapped.map(CallbackDispatcher(ModelMapper(19), 7))
        // Failures from the request or the mapping become a value from ResultMapper rather than an
        // error, so the subscribe below has no error consumer and still reaches doOnSuccess.
        val fallback = resource.onErrorReturn(ResultMapper(2) as io.reactivex.functions.Function<Throwable, Any>)
        // Kind 8 makes CallbackDispatcher call BookListLoadFunction, whose kind 1 pushes the
        // resource into resultSubject; the HomeResultHandler subscribed in onViewCreated then
        // receives it on the main thread.
        val disposable = fallback.doOnSuccess(CallbackDispatcher(BookListLoadFunction(vm, 1), 8)).subscribe()
        // The view model's disposables hold this subscription, not the fragment's, so the
        // request's lifetime follows the view model.
        vm.disposables.add(disposable)
    }

    override fun getScreenUrl(): String {
        return channelId
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        // The dollar sign is escaped so the key is the literal $title and not a Kotlin string
        // template.
        properties.put("\$title", channelId)
        return properties
    }

    override fun onDestroyView() {
        // Removing the scroll listeners and the adapter lets the list let go of the controller's
        // adapter along with the destroyed view.
        binding!!.list.clearOnScrollListeners()
        binding!!.list.adapter = null
        super.onDestroyView()
        // The controller field outlives the view and its listeners were built with this fragment,
        // so they are cleared here.
        exclusiveController.setOnBannerVisibleChangeListener(null)
        exclusiveController.setOnBookItemFullVisibleChangeListener(null)
        exclusiveController.setOnBookItemVisibleChangeListener(null)
        exclusiveController.setOnEpoxyItemClickedListener(null)
        exclusiveController.setOnTopTagBookItemVisibleChangeListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Paired with attach in onResume, so the tracker follows the list only while the fragment
        // is resumed.
        exposureTracker.detach(binding!!.list)
    }

    override fun onResume() {
        super.onResume()
        exposureTracker.attach(binding!!.list)
        val root = binding!!.root
        // PageRefreshTask runs once, just before the root view's next draw, and then the listener
        // removes itself.
        OneShotPreDrawListener.add(root, PageRefreshTask(14, root, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.topBar.visibility = View.GONE
        val statusLayout: StatusLayout = binding!!.state
        val helper = DefaultStateHelper(statusLayout)
        val owner = viewLifecycleOwner
        // The helper observes the view's lifecycle, not the fragment's, so it follows each
        // recreated view.
        helper.lifecycleOwner = owner
        owner.lifecycle.addObserver(helper)
        helper.setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        helper.showErrorRetry(getString(R.string.something_went_wrong), RetryClickListener(this, 13))
        mStateHelper = helper
        val refreshLayout: ScrollChildSwipeRefreshLayout = binding!!.refresh
        refreshLayout.setScollUpChild(binding!!.list)
        // Partial impressions are reported only once at least 75 percent of an item is visible.
        exposureTracker.partialImpressionThresholdPercentage = 75
        val controller = HomeController(channelId, ServiceLocator.getLanguageTag())
        controller.setOnEpoxyItemClickedListener(com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler(this, 12))
        controller.setOnBookItemVisibleChangeListener(ReaderCallbackAdapter(this, 2))
        controller.setOnBookItemFullVisibleChangeListener(ReaderCallbackAdapter(this, 0))
        controller.setOnBannerVisibleChangeListener(ReaderActionDispatcher(this, 5))
        controller.setOnTopTagBookItemVisibleChangeListener(ReaderCallbackAdapter(this, 1))
        exclusiveController = controller
        modelBuildListener = FragmentResultDispatcher(this, 6)
        controller.addModelBuildListener(modelBuildListener)

        val list: NestEpoxyRecyclerView = binding!!.list
        // With no item animator, model updates redraw without add, remove or change animations.
        list.setItemAnimator(null)

        list.setDelayMsWhenRemovingAdapterOnDetach(1)

        // The grid has 12 spans, and the controller's lookup decides how many of them each model
        // takes.
        val layoutManager = GridLayoutManager(requireContext(), 12)
        layoutManager.spanSizeLookup = exclusiveController.getSpanSizeLookup()
        list.layoutManager = layoutManager

        list.adapter = exclusiveController.getAdapter()

        list.addItemDecoration(OffsetItemDecoration(21))

        val layouyManage = binding!!.list.layoutManager ?: GridLayoutManager(requireContext(), 6)
        loadMoreListener = FragmentLoadMoreListener(this, layouyManage, 9)
        list.addOnScrollListener(loadMoreListener)

        binding!!.refresh.setOnRefreshListener(CallbackAdapter(this, 28))

        // ON_ERROR_MISSING passes errors to RxJavaPlugins as OnErrorNotImplementedException, so an
        // error on the link-state stream is not silently dropped.
        val onError = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()

        val channelDataSubject = viewModel.linkStateSubject
        val channelDataObservable = androidx.room.util.SharedHelpers.hideObservable(channelDataSubject, channelDataSubject).observeOn(AndroidSchedulers.mainThread())
        // Each stream gets its own HomeResultHandler kind, 0 to 4. CallbackDispatcher kinds 0 to 3
        // forward values to the handler unchanged.
        val channelDataConsumer = CallbackAdapter(HomeResultHandler(this, 4), 29)
        val channelDataDisposable = channelDataObservable.subscribe(channelDataConsumer, onError)
        val disposables = disposables
        disposables.add(channelDataDisposable)

        // Sections published by BookListLoadFunction's default kind arrive here.
        val listSubject = viewModel.listSubject
        val listObservable = androidx.room.util.SharedHelpers.asObservable(listSubject, listSubject).observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            listObservable.doOnNext(CallbackDispatcher(HomeResultHandler(this, 1), 0)).subscribe()
        )

        // Load-more results from loadMore arrive here through BookListLoadFunction kind 1.
        val resultSubject = viewModel.resultSubject
        val resultObservable = androidx.room.util.SharedHelpers.hideObservable(resultSubject, resultSubject).observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            resultObservable.doOnNext(CallbackDispatcher(HomeResultHandler(this, 2), 1)).subscribe()
        )

        // A tab event passes only after one second with no newer event: three events within 300 ms
        // give a single call, one second after the last.
        val mainEvents = mainViewModel.tabObservable.debounce(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            mainEvents.doOnNext(CallbackDispatcher(HomeResultHandler(this, 3), 2)).subscribe()
        )

        val errorSubject = viewModel.errorSubject
        // As with the other streams, errors move to the main thread before the handler runs,
        // whatever thread fed the subject.
        val errorObservable = androidx.room.util.SharedHelpers.hideObservable(errorSubject, errorSubject).observeOn(AndroidSchedulers.mainThread())
        // These subscriptions go into the fragment's disposables, unlike loadMore's request, which
        // the view model holds.
        disposables.add(
            errorObservable.doOnNext(CallbackDispatcher(HomeResultHandler(this, 0), 3)).subscribe()
        )
    }
}
