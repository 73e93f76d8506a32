/*
 * Shows a list of further recommendations for the id passed as the "tj_id" argument, with
 * pull-to-refresh, a toolbar back button and loading, empty and error states. onAttach must set
 * mID before the lazy viewModel is first read, because the view model factory passes mID on.
 * onViewCreated sets up the list, state layout and listeners. It then subscribes to the view
 * model's result subject on the main thread and hands each state to RecommendUiStateHandler.
 */
package app.recommend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.util.SharedHelpers
import app.binding.HomeMoreBinding
import app.quasalix.ExposureViewModel
import app.dispatch3.OffsetItemDecoration
import app.mission.TapjoyHandler
import app.ui.StatusLayoutObserver
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.ad.admob.AdInitLambda
import io.reactivex.Observable
import org.json.JSONObject
import scheduler.MainSchedulers

class RecommendMoreFragment : BaseBindingFragment<HomeMoreBinding>(), ScreenAutoTracker {

    /**
     * lateinit: it stays unset when the fragment has no arguments, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mID: String

    /**
     * Created on first access through factory kind 0 and stored in this fragment's ViewModelStore;
     * the view model's init starts a load at once.
     */
    val viewModel: RecommendMoreViewModel by lazy {
        RecommendViewModelFactory(this, 0).invoke() as RecommendMoreViewModel
    }
    val sharedViewModel: ExposureViewModel by lazy {
        RecommendViewModelFactory(this, 1).invoke() as ExposureViewModel
    }

    val epoxyController: EpoxyVisibilityTracker by lazy { AdInitLambda(13).invoke() as EpoxyVisibilityTracker }
    lateinit var mStateHelper: StatusLayoutObserver
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val arguments = arguments
        if (arguments != null) {
            // A missing "tj_id" key yields an empty id rather than null.
            mID = arguments.getString("tj_id", "")
        }
    }

    override fun onDestroyView() {
        // Detaches the visibility tracker before super, while binding still refers to the list.
        epoxyController.detach(binding!!.list)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An item counts as partly visible once 75 percent of it is on screen.
        epoxyController.partialImpressionThresholdPercentage = 75
        epoxyController.attach(binding!!.list)
        with(binding!!.list) {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(OffsetItemDecoration(12))
        }
        mStateHelper =
            StatusLayoutObserver(binding!!.statusLayout).apply {
                val owner = viewLifecycleOwner
                this.owner = owner
                owner.lifecycle.addObserver(this)
                showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                // The retry button reuses RecommendClickListener kind 0, which reloads and shows
                // loading.
                showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    RecommendClickListener(this@RecommendMoreFragment, 0)
                )
            }
        binding!!.refreshLayout.setOnRefreshListener(TapjoyHandler(this, 18))
        binding!!.toolbar.setNavigationOnClickListener(
            RecommendClickListener(
                this,
                1
            )
        )
        val subject = viewModel.resultSubject
        // States are observed on the main thread because the handler touches views.
        val observable = SharedHelpers.asObservable(subject, subject).observeOn(MainSchedulers.mainThread())
        val onNext = TapjoyHandler(RecommendUiStateHandler(this, 0), 19)
        // The subscription is kept in the base class's disposables, not in the view model's.
        disposables.add(observable.doOnNext(onNext).subscribe())
    }

    /**
     * Inflates with attachToRoot false; the fragment machinery attaches the view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeMoreBinding {
        return HomeMoreBinding.bind(inflater.inflate(R.layout.home_more_list_frag, container, false))
    }

    override fun getScreenUrl() = "recommend_more"
    /**
     * The title property is the same fixed "recommend_more" as the screen name.
     */
    override fun getTrackProperties(): JSONObject {
        return SharedHelpers.singleKeyProperties("\$title", "recommend_more")
    }
}
