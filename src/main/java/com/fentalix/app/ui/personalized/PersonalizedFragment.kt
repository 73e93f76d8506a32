/*
 * Hosts the personalized book grid: onViewCreated builds an Epoxy controller and a two-column
 * staggered list, then wires view-model subjects to main-thread handlers held in disposables. View
 * models are resolved lazily through PersonalizedInvoker, with MainViewModel shared at activity
 * scope. Item impressions are tracked only between onResume and onPause. onDestroyView unhooks the
 * adapter and controller listeners, because the controller field outlives the view. showHomeGuide
 * overlays a highlight guide on a book cover and stores a preference flag set to true.
 */
package com.fentalix.app.ui.personalized

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.comment.dialog.FragmentResultDispatcher
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.fentalix.app.ui.main.MainViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.PersonalizedHomeBinding
import app.dialog2.LoadingDialog
import group.deny.highlight.HighlightLayer
import io.reactivex.android.schedulers.AndroidSchedulers
import app.provider3.ServiceLocator
import org.json.JSONObject
import app.dispatch3.OffsetItemDecoration
import com.fentalix.app.widgets.DefaultStateHelper
import java.util.concurrent.TimeUnit

class PersonalizedFragment : BaseBindingFragment<PersonalizedHomeBinding>(),
    ScreenAutoTracker {

    /**
     * Kind 0 resolves MainViewModel from the activity's ViewModelStore, so every fragment of the
     * activity sees the same instance; kinds 1 and 2 use this fragment's own store.
     */
    private val mainViewModelLazy = lazy(PersonalizedInvoker(this, 0))
    private val personalizedViewModelLazy = lazy(PersonalizedInvoker(this, 1))
    val sharedViewModelLazy = lazy(PersonalizedInvoker(this, 2))

    /**
     * The lazy value is created on first read. That read must happen after the fragment is
     * attached, because kind 0 calls requireActivity.
     */
    val mainViewModel: MainViewModel
        get() = mainViewModelLazy.value as MainViewModel
    val personalizedViewModel: PersonalizedViewModel
        get() = personalizedViewModelLazy.value as PersonalizedViewModel

    /**
     * Filled from string resources in onViewCreated; reading either list before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateItems: ArrayList<String>
    lateinit var sortItems: ArrayList<String>

    lateinit var stateHelper: DefaultStateHelper

    lateinit var controller: PersonalizedController
    lateinit var loadMoreListener: FragmentLoadMoreListener
    lateinit var layoutManager: StaggeredGridLayoutManager
    /**
     * Nullable because it exists only after onViewCreated; PersonalizedBuildRunnable removes it
     * from the controller once a build has run.
     */
    var modelBuildListener: FragmentResultDispatcher? = null

    /**
     * One tracker per fragment instance, reused across every attach in onResume and detach in
     * onPause.
     */
    private val visibilityTrackerLazy = lazy(LibraryObjectFactory(12))

    val visibilityTracker: EpoxyVisibilityTracker
        get() = visibilityTrackerLazy.value as EpoxyVisibilityTracker

    /**
     * Kind 3 creates a PersonalizedBuildRunnable; the lazy keeps a single runnable for the
     * fragment's lifetime.
     */
    val visibilityRunnableLazy = lazy(
        PersonalizedInvoker(
            this,
            3
        )
    )

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PersonalizedHomeBinding {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself; attaching here would attach it twice.
        val itemView = inflater.inflate(R.layout.personalized_frag, container, false)
        return PersonalizedHomeBinding.bind(itemView)
    }

    override fun getTrackProperties(): JSONObject? {
        // The backslash keeps \$title a literal dollar-prefixed key instead of a Kotlin string
        // template.
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "personalized")
    }

    override fun getScreenUrl(): String {
        return "personalized"
    }

    override fun onDestroyView() {
        // The adapter is detached before super.onDestroyView, so the RecyclerView releases the
        // controller's adapter while the binding is still readable.
        binding.personalizedBookList.adapter = null
        super.onDestroyView()
        stateHelper.statusLayout = null
        // The controller is a fragment field that outlives this view, so the listeners built
        // around the fragment are dropped here; onViewCreated installs fresh ones on a new
        // controller.
        controller.setOnBookItemVisibleChangeListener(null)
        controller.setOnEpoxyItemClickedListener(null)
    }

    override fun onPause() {
        super.onPause()
        // Paired with attach in onResume, so impressions are only recorded while the fragment is
        // resumed.
        visibilityTracker.detach(binding.personalizedBookList)
    }

    override fun onResume() {
        super.onResume()
        visibilityTracker.attach(binding.personalizedBookList)

        val root = binding.root
        // OneShotPreDrawListener runs the task once, just before the root's next draw when views
        // are laid out, then removes itself.
        OneShotPreDrawListener.add(
            root,
            com.google.android.gms.measurement.internal.OneShotTask(root, 7, this, false)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stateItems = arrayListOf(getString(R.string.personalized_filter_state), getString(R.string.personalized_filter_state_ongoing), getString(R.string.personalized_filter_state_completed))
        sortItems = arrayListOf(getString(R.string.personalized_filter_sort), getString(R.string.personalized_filter_sort_new), getString(R.string.personalized_filter_sort_popularity), getString(R.string.personalized_filter_sort_wordcount))

        LoadingDialog(requireContext())
        binding.personalizedPageRefresh.setOnRefreshListener(PersonalizedCallbackAdapter(this, 3))

        // The helper observes viewLifecycleOwner rather than the fragment, so it follows the
        // view's lifecycle, which ends at onDestroyView.
        DefaultStateHelper(binding.personalizedPageState).also { helper ->
            val owner = viewLifecycleOwner
            helper.lifecycleOwner = owner
            owner.lifecycle.addObserver(helper)

            helper.setEmptyContent(R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            helper.showErrorRetry(getString(R.string.something_went_wrong), PersonalizedClickListener(this, 1))

            stateHelper = helper
        }

        binding.personalizedPageRefresh.setScollUpChild(binding.personalizedBookList)
        // Epoxy counts a partial impression once at least 75 percent of an item is visible.
        visibilityTracker.partialImpressionThresholdPercentage = 75
        // A new controller is created on every onViewCreated, and its listeners are attached
        // before it is stored in the field.
        val controller = PersonalizedController(ServiceLocator.getLanguageTag())

        controller.setOnEpoxyItemClickedListener(com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler(this, 6))
        controller.setOnBookItemVisibleChangeListener(PersonalizedTrackingFunction(this))
        controller.setOnEpoxyItemLongClickedListener(LibraryMultiHandler(this, 1))
        this.controller = controller

        modelBuildListener = FragmentResultDispatcher(this, 3)
        controller.addModelBuildListener(modelBuildListener)
        val rv = binding.personalizedBookList
        layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv.setLayoutManager(layoutManager)
        rv.setAdapter(this.controller.adapter)
        // With no item animator, list rebuilds swap items without animation;
        // PersonalizedListConsumer restores a DefaultItemAnimator when tags change.
        rv.itemAnimator = null

        // Shares the same layoutManager that was set on the list above.
        loadMoreListener = FragmentLoadMoreListener(this, layoutManager, 3)
        rv.addOnScrollListener(loadMoreListener)

        rv.addItemDecoration(OffsetItemDecoration(6))

        binding.bgSearch.setOnClickListener(PersonalizedClickListener(this, 0))
        binding.personalizedEdit.setOnClickListener(PersonalizedClickListener(this, 2))
        binding.includeTagList.setOnClickListener(PersonalizedClickListener(this, 3))
        binding.removeTagList.setOnClickListener(PersonalizedClickListener(this, 4))

        // The window is 1000 ms, one second. All subscriptions deliver on the
        // main thread because the handlers touch views. They are held in compositeDisposable.
        disposables.add(
            mainViewModel.tabObservable.debounce(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PersonalizedCallbackAdapter(PersonalizedStateHandler(this, 3), 4))
                .subscribe()
        )

        // Each view-model subject below is observed on the main thread and handed to a
        // PersonalizedStateHandler, whose kind number selects the handling.
        val tagStateSubject = personalizedViewModel.tagStateSubject
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(tagStateSubject, tagStateSubject).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PersonalizedCallbackAdapter(PersonalizedStateHandler(this, 4), 5))
                .subscribe()
        )

        val resultSubject = personalizedViewModel.resultSubject
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(resultSubject, resultSubject).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PersonalizedCallbackAdapter(PersonalizedStateHandler(this, 0), 0))
                .subscribe()
        )
        val refreshSubject = personalizedViewModel.refreshSubject
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(refreshSubject, refreshSubject).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PersonalizedCallbackAdapter(PersonalizedStateHandler(this, 1), 1))
                .subscribe()
        )
        val contentSubject = personalizedViewModel.contentSubject
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(contentSubject, contentSubject).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(PersonalizedCallbackAdapter(PersonalizedStateHandler(this, 2), 2))
                .subscribe()
        )

    }

    // Highlights the second book cover of the list as a guide
    fun showHomeGuide() {
        // Returns early when the fragment has left or its binding is released, because the lookup
        // below reads binding.
        if (isDetached || isBindingReleased) return

        // findViewHolderForAdapterPosition returns null if position 1 is not laid out, for example
        // with fewer than two items. In that case nothing is stored or shown.
        binding.personalizedBookList.findViewHolderForAdapterPosition(1)
            ?.itemView?.findViewById<View>(R.id.store_item_book_cover)?.let {

                // The flag is stored as soon as a cover is found, before the guide is shown.
                mainViewModel.appConfigRepository.coreStore.preferences.putBoolean(
                    "show_home_personalized_gird_guide",
                    true
                )
                val guide = HighlightLayer(this)
                val parameterSupplier: () -> Any = PersonalizedInvoker(it, 8)
                // The parameter list is filled only when the layer is not already showing; kind 8
                // of PersonalizedInvoker builds the tip anchored to the found cover.
                if (!guide.isShowing) {
                    guide.parameters.add(listOf(parameterSupplier()))
                }
                // #B3000000 is black with alpha 0xB3, which is 179 of 255, about 70 percent
                // opacity.
                guide.maskContainer.setBackgroundColor(Color.parseColor("#B3000000"))
                guide.show()

            }

    }


}
