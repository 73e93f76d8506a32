/*
 * Shows the home feed. onViewCreated builds a HomeController whose visibility, click and
 * long-click callbacks go to small handler objects, then puts its adapter on a 12-span grid with
 * pull-to-refresh and a load-more scroll listener. It also subscribes on the main thread to
 * view-model subjects. View models come lazily from HomeLazyInitializer, and sharedPrefs is the
 * EpoxyVisibilityTracker reached through getPagingHelper. onDestroyView clears the list and the
 * controller's item and visibility listeners.
 */
package app.quasalix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.HomePageBinding
import app.dispatch3.OffsetItemDecoration
import app.framework.common.ui.reader_group.ReaderActionDispatcher
import app.provider3.ServiceLocator
import app.reader.ClickDispatcher
import com.jakewharton.rxbinding3.view.clicks
import app.ui.StatusLayoutObserver
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.gms.measurement.internal.OneShotTask
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.comment.dialog.FragmentResultDispatcher
import com.fentalix.app.ui.home.HomeController
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.fentalix.app.ui.main.MainViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import gift.GiftClickHandler
import io.reactivex.Observable
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeFragment : BaseBindingFragment<HomePageBinding>(), ScreenAutoTracker {
    /**
     * Set in onViewCreated and used again in onDestroyView, which only runs after the view exists.
     */
    lateinit var mStateHelper: StatusLayoutObserver
    lateinit var homeController: HomeController
    lateinit var loadMoreListener: FragmentLoadMoreListener
    /**
     * Kept in a field so HomeRefreshTask can remove this same instance from homeController.
     */
    var modelBuildListener: FragmentResultDispatcher? = null

    /**
     * Holds 1 or 0 from HomeLazyInitializer kind 0. The factory for bookDetailViewModel reads it,
     * so the first use of that view model computes this flag too.
     */
    val firstLaunchFlag: Any by lazy { HomeLazyInitializer(this, 0).invoke() }
    /**
     * bookDetailViewModel and homeViewModel come from this fragment's ViewModelStore.
     * mainViewModel comes from the activity's store, so other fragments of that activity can share
     * it.
     */
    val bookDetailViewModel: SectionViewModel by lazy { HomeLazyInitializer(this, 1).invoke() as SectionViewModel }
    val homeViewModel: ExposureViewModel by lazy { HomeLazyInitializer(this, 2).invoke() as ExposureViewModel }
    val mainViewModel: MainViewModel by lazy { HomeLazyInitializer(this, 3).invoke() as MainViewModel }
    /**
     * Created once on first use. getPagingHelper casts it to EpoxyVisibilityTracker, so every
     * caller works on this one tracker, and any other type would fail there with
     * ClassCastException.
     */
    val sharedPrefs: Any by lazy { LibraryObjectFactory(24).invoke() }
    val refreshTask: Runnable by lazy { HomeRefreshTask(this) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomePageBinding {
        return HomePageBinding.bind(inflater.inflate(R.layout.home_frag, container, false))
    }

    fun getPagingHelper(): EpoxyVisibilityTracker {
        return sharedPrefs as EpoxyVisibilityTracker
    }

    override fun getScreenUrl(): String = "home"

    override fun getTrackProperties(): JSONObject = androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "home")

    override fun onDestroyView() {
        // The scroll listeners and adapter are detached before super.onDestroyView, because
        // homeController outlives the view as a field and should not stay bound to the old
        // RecyclerView.
        binding.list.clearOnScrollListeners()
        binding.list.setAdapter(null)
        super.onDestroyView()
        mStateHelper.statusLayout = null
        // Each of these handlers holds this fragment, so they are cleared to stop the controller
        // calling into a fragment without a view.
        homeController.setOnBookItemVisibleChangeListener(null)
        homeController.setOnBannerVisibleChangeListener(null)
        homeController.setOnBookItemFullVisibleChangeListener(null)
        homeController.setOnEpoxyItemClickedListener(null)
        homeController.setOnTopTagBookItemVisibleChangeListener(null)
        homeController.setOnEpoxyItemLongClickedListener(null)
    }

    override fun onPause() {
        super.onPause()
        // The tracker watches the list only between onResume and onPause, so nothing is reported
        // while the fragment is in the background.
        getPagingHelper().detach(binding.list)
    }

    override fun onResume() {
        super.onResume()
        getPagingHelper().attach(binding.list)
        val owner = binding.root
        // The task runs once just before the root's next draw, and then the listener removes
        // itself.
        OneShotPreDrawListener.add(owner, OneShotTask(owner, 12, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // RxJava's ON_ERROR_MISSING hands errors to RxJavaPlugins as
        // OnErrorNotImplementedException. It is the error consumer for the subscriptions below
        // that take one.
        val configBookList = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
        val emptyBlock = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val emptyConsumer = io.reactivex.internal.functions.Functions.EMPTY_ACTION

        super.onViewCreated(view, savedInstanceState)

        val owner = viewLifecycleOwner
        // The observer follows viewLifecycleOwner rather than the fragment, so it is tied to this
        // view instance.
        mStateHelper = StatusLayoutObserver(binding.state).apply {
            this.owner = owner
            owner.lifecycle.addObserver(this)
            showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), ClickDispatcher(this@HomeFragment, 24))
        }

        binding.refresh.setScollUpChild(binding.list)

        // Epoxy reports a partial impression once at least 75 percent of an item is on screen.
        getPagingHelper().partialImpressionThresholdPercentage = 75

        // Reading uiType here initialises bookDetailViewModel and, with it, firstLaunchFlag.
        val controller = HomeController("home", ServiceLocator.getLanguageTag(), bookDetailViewModel.uiType)
        controller.setOnEpoxyItemClickedListener(com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler(this, 8))
        // HomeEventHandler kinds 0, 1 and 2 route to trackBook, trackRecommend and
        // trackBookWithTag.
        controller.setOnBookItemVisibleChangeListener(HomeEventHandler(this, 0))
        controller.setOnBookItemFullVisibleChangeListener(HomeEventHandler(this, 1))
        controller.setOnBannerVisibleChangeListener(ReaderActionDispatcher(this, 2))
        controller.setOnTopTagBookItemVisibleChangeListener(HomeEventHandler(this, 2))
        controller.setOnEpoxyItemLongClickedListener(LibraryMultiHandler(this, 8))
        homeController = controller

        val modelBuildListener = FragmentResultDispatcher(this, 5)
        this.modelBuildListener = modelBuildListener
        controller.addModelBuildListener(modelBuildListener)

        binding.list.setItemAnimator(null)
        binding.list.setDelayMsWhenRemovingAdapterOnDetach(1)
        // The controller's lookup sets each model's width in spans, so a model spanning 4 takes a
        // third of a row and one spanning 12 takes a full row.
        val layoutManager = GridLayoutManager(requireContext(), 12)
        layoutManager.spanSizeLookup = homeController.getSpanSizeLookup()
        binding.list.layoutManager = layoutManager
        binding.list.setAdapter(homeController.getAdapter())
        binding.list.addItemDecoration(OffsetItemDecoration(9))

        // The 6-span fallback applies only if the list has no layout manager, and one was assigned
        // just above.
        val scrollListener = FragmentLoadMoreListener(this, binding.list.layoutManager ?: GridLayoutManager(requireContext(), 6), 5)
        this.loadMoreListener = scrollListener
        binding.list.addOnScrollListener(scrollListener)

        binding.refresh.setOnRefreshListener(GiftClickHandler(this, 19))

        val disposable0 = binding.rewardsClose.clicks().subscribe(GiftClickHandler(HomeFragmentCallback(this, 5), 20), configBookList)
        disposables.add(disposable0)

        val v2 = bookDetailViewModel.stateSubject
        val disposable1 = androidx.room.util.SharedHelpers.hideObservable(v2, v2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GiftClickHandler(HomeFragmentCallback(this, 0), 24), configBookList)

        val v3 = bookDetailViewModel.updateSubject
        // A chain built with doOnNext and a bare subscribe() has no error consumer, so an error
        // reaching it goes to RxJavaPlugins as OnErrorNotImplementedException.
        val disposable2 = androidx.room.util.SharedHelpers.asObservable(v3, v3).observeOn(AndroidSchedulers.mainThread()).doOnNext(GiftClickHandler(HomeFragmentCallback(this, 8), 25)).subscribe()

        val v4 = bookDetailViewModel.errorSubject
        val disposable3 = androidx.room.util.SharedHelpers.hideObservable(v4, v4).observeOn(AndroidSchedulers.mainThread()).doOnNext(GiftClickHandler(HomeFragmentCallback(this, 1), 16)).subscribe()

        val v5 = mainViewModel.badgeSubject
        val disposable4 = androidx.room.util.SharedHelpers.asObservable(v5, v5).observeOn(AndroidSchedulers.mainThread())
            .subscribe(GiftClickHandler(HomeFragmentCallback(this, 2), 17), configBookList)

        // debounce passes a tab value only after 1000 ms with no newer one. Emissions at 0, 200
        // and 400 ms deliver just the third, at about 1400 ms.
        val disposable5 = mainViewModel.tabObservable.debounce(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(GiftClickHandler(HomeFragmentCallback(this, 3), 18)).subscribe()

        val v6 = bookDetailViewModel.keywordSubject
        val disposable6 = androidx.room.util.SharedHelpers.hideObservable(v6, v6).observeOn(AndroidSchedulers.mainThread()).doOnNext(GiftClickHandler(HomeFragmentCallback(this, 4), 21)).subscribe()

        val v7 = bookDetailViewModel.rankSubject
        val disposable7 = androidx.room.util.SharedHelpers.asObservable(v7, v7).observeOn(AndroidSchedulers.mainThread()).doOnNext(GiftClickHandler(HomeFragmentCallback(this, 6), 22)).subscribe()
        disposables.add(disposable7)

        val v8 = bookDetailViewModel.loadSubject
        val disposable8 = androidx.room.util.SharedHelpers.asObservable(v8, v8).observeOn(AndroidSchedulers.mainThread()).doOnNext(GiftClickHandler(HomeFragmentCallback(this, 7), 23)).subscribe()
        disposables.add(disposable8)

        // Together with the earlier add calls, all nine subscriptions end up in disposables.
        disposables.addAll(disposable1, disposable2, disposable4, disposable3, disposable5, disposable6)
    }
}
