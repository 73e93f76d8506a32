/*
 * Shows a recommendation list in a six-span grid driven by an Epoxy controller. Status, refresh,
 * toolbar and visibility wiring are all set up in onViewCreated. The view models, recommend id,
 * tracker and controller are lazy properties, so they are created on first access during view
 * setup. Results from the feed view model's subject are observed on the main thread and passed to
 * a callback adapter, and the subscription is kept through addDisposables.
 */
package app.ui.subrecommend2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.R
import com.fentalix.app.BaseBindingFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import group.deny.ad.admob.AdInitLambda
import app.ui.StatusLayoutObserver
import app.binding.ListPageBinding
import scheduler.UiSchedulers
import app.dispatch5.CallbackAdapter
import app.dispatch3.OffsetItemDecoration

@SensorsDataIgnoreTrackAppViewScreen
class SubRecommendFragment : BaseBindingFragment<ListPageBinding>() {

    /**
     * Assigned only in onViewCreated. The retry listener calls showLoading on it, so it must not
     * be read before the view exists.
     */
    lateinit var mStateHelper: StatusLayoutObserver

    val feedViewModel by lazy { createFeedViewModel() }

    val recommendId by lazy { createRecommendId() }

    val listViewModel by lazy { createExposureViewModel() }

    val prefetchHelper by lazy(AdInitLambda(16))

    val controller by lazy { createController() }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListPageBinding {
        // Inflated with no parent, so the layout's root layout_ attributes are not resolved
        // against container.
        return ListPageBinding.bind(
            inflater.inflate(
                R.layout.sub_recommend_fragment,
                null,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // The observer is tied to the view lifecycle rather than the fragment's, and its empty and
        // error states are configured before any data arrives.
        mStateHelper =
            StatusLayoutObserver(binding.statusLayout).also {
                val owner = viewLifecycleOwner
                it.owner = owner
                owner.lifecycle.addObserver(it)
                val tipEmpty = getString(R.string.there_is_nothing)
                it.showEmptyDetail(R.drawable.img_list_empty_state, tipEmpty)
                val errorMsg = getString(R.string.something_went_wrong)
                it.showErrorWithRetry(errorMsg, SubRecommendClickListener(this, 0))
            }

        (prefetchHelper as EpoxyVisibilityTracker).partialImpressionThresholdPercentage = 75
        (prefetchHelper as EpoxyVisibilityTracker).attach(binding.recyclerView)

        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 6).apply {
            // Setting the controller's span count to the grid's 6 lets its span size lookup divide
            // each row to match.
            controller.spanCount = spanCount
            spanSizeLookup = controller.spanSizeLookup
        }
        recyclerView.adapter = controller.adapter
        recyclerView.addItemDecoration(OffsetItemDecoration(13))

        binding.refreshLayout.setOnRefreshListener(CallbackAdapter(this, 23))

        binding.toolbar.setNavigationOnClickListener(SubRecommendClickListener(this, 1))

        // 订阅推荐数据，在主线程处理
        val subject = feedViewModel.resultSubject
        // Delivery moves to the main thread before doOnNext, so the consumer may touch views, and
        // subscribe() needs no callback of its own.
        val observable = androidx.room.util.SharedHelpers.asObservable(subject, subject).observeOn(UiSchedulers.main())
        val consumer = CallbackAdapter(kotlin.sequences.ResultCallback(this, 2), 24)
        addDisposables(
            observable.doOnNext(consumer).subscribe()
        )
    }


}
