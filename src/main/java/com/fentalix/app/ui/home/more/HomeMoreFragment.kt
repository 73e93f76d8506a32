/*
 * Shows one recommendation's full book list and reports the page view and item impressions to
 * Sensors analytics. The id read from the tj_id argument in onAttach keys the HomeMoreViewModel.
 * From onViewCreated the fragment watches the view model's listSubject on the main thread. Each
 * Success rebuilds the Epoxy rows, an empty or missing book list shows the empty state, and an
 * Error shows a retry view. Pull-to-refresh and the retry button both call requestMoreList again,
 * and their results come back through that same subscription.
 */
package com.fentalix.app.ui.home.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.home.SensorData
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.fentalix.app.ui.home.epoxy_models.LoadMoreEndedItemModel
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.ui.home.tag.TagBookListActivity
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.HomeMoreBinding
import a3.MessageMapper
import org.json.JSONObject
import resource.ResourceStatus
import scheduler.SchedulerProvider

class HomeMoreFragment : BaseBindingFragment<HomeMoreBinding>(), ScreenAutoTracker {

    /**
     * Set only in onAttach and only when arguments exist. It must be set before mViewModel is
     * first read, because the factory captures it. If the tj_id key is missing, getString returns
     * the empty-string default.
     */
    private lateinit var mID: String

    /**
     * Created on first access and kept by ViewModelProvider, so it outlives view recreation and
     * still holds its last result for the next subscription.
     */
    private val mViewModel: HomeMoreViewModel by lazy {
        ViewModelProvider(
            this,
            HomeMoreViewModel.Factory(mID)
        ).get(HomeMoreViewModel::class.java)
    }

    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeMoreBinding {
        return HomeMoreBinding.bind(
            inflater.inflate(
                R.layout.home_more_list_frag,
                container,
                false
            )
        )
    }

    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * The Sensors SDK uses this screen name together with the $title property below. Both use the
     * same string.
     */
    override fun getScreenUrl(): String {
        return "recommend_more"
    }

    override fun getTrackProperties(): JSONObject? {
        return JSONObject().apply {
            put("\$title", "recommend_more")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            mID = getString("tj_id", "")
        }
    }

    /**
     * Belongs to the fragment, not the view, so the same tracker is detached in onDestroyView and
     * attached again to each new list.
     */
    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    override fun onDestroyView() {
        // Detaching here stops the tracker from keeping hold of the RecyclerView that is being
        // destroyed.
        epoxyVisibilityTracker.detach(mBinding.homeMoreList)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An item counts as partially seen once 75 percent of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.homeMoreList)

        mBinding.homeMoreList.apply {
            // With no item animator, rows do not animate when all the models are rebuilt on a
            // refresh.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            g(HomeMoreItemDecoration())
        }
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            attachLifecycle(viewLifecycleOwner)
            setEmptyContent(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            // The retry action shows the loading view first. Its result arrives through the
            // listSubject subscription below, not through this lambda.
            showErrorRetry(getString(R.string.something_went_wrong)) {
                mStateHelper.showLoading()
                mViewModel.requestMoreList()
            }
        }

        // The refresh spinner is turned off in the Success and Error branches, not here.
        mBinding.refreshLayout.setOnRefreshListener {
            mViewModel.requestMoreList()
        }
        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // listSubject is a BehaviorSubject, so this subscription first replays the latest result.
        // A recreated view can therefore show the list without a new request. hide() passes on
        // values without exposing the subject itself.
        val list = mViewModel
            .listSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                when (it.status) {
                    ResourceStatus.Loading -> mStateHelper.showLoading()
                    ResourceStatus.Success -> {
                        val data = it.data
                        mBinding.toolbar.title = data?.title
                        mBinding.refreshLayout.isRefreshing = false
                        // A null data and an empty books list both go to the empty branch.
                        if (data?.books?.isNotEmpty() == true) {
                            data?.let {
                                // Each Success replaces every model: one row per book in list
                                // order, then a single end-of-list marker. Ids built from book ids
                                // let Epoxy match rows across refreshes.
                                mBinding.homeMoreList.withModels {
                                    it.books.forEachIndexed { index, book ->
                                        add(BookMoreListItemModel_()
                                            .id("bookMoreListItem ${book.id}")
                                            .book(book)
                                            .item_sensor_data(SensorData(book.id.toString(), index, index, tj_id = mID))
                                            .onBookClick {
                                                ReaderActivity.start(requireContext(), it.id)
                                            }
                                            .onTagClick { tagname ->
                                                TagBookListActivity.start(
                                                    requireContext(),
                                                    tagname,
                                                    book.categoryId.toString()
                                                )
                                            }
                                            .onLifecycleStateChange { visible, _, sensorData ->
                                                saViewModel.onItemVisibilityChanged(visible, "home", sensorData)
                                            }
                                        )
                                    }
                                    add(LoadMoreEndedItemModel().id("loadMoreEndedItem"))
                                }
                            }
                            mStateHelper.showContent()
                        } else {
                            mStateHelper.showEmpty()
                        }
                    }
                    is ResourceStatus.Error -> {
                        // MessageMapper builds the shown text from the error's message and code.
                        // The error view keeps the retry action set in onViewCreated.
                        mBinding.refreshLayout.isRefreshing = false
                        val msg = MessageMapper.getErrorMessage(
                            requireContext(),
                            it.status.message,
                            it.status.code
                        )
                        mStateHelper.setErrorMessage(msg)
                        mStateHelper.showError()
                    }
                }
            }
            .subscribe()
        // Adding the subscription to the base fragment's disposables hands its disposal over to
        // that class.
        disposables.addAll(list)
    }
}
