/*
 * Shows a list of notifications whose variant is chosen by an integer type, read lazily through
 * typeLazy. On view creation it builds a NotificationController, wires its listeners, attaches its
 * adapter to a vertical RecyclerView with a load-more scroll listener, and sets up two status
 * layouts, one for the page and one for the list. It then subscribes on the main thread to six
 * view-model subjects, handing the subscriptions to addDisposables. Type 2 also gets a visible
 * header with four clickable entries and an activity-result launcher. An Epoxy visibility tracker
 * is attached only between onResume and onPause, and screenTitle feeds the analytics screen URL
 * and title.
 */
package com.fentalix.app.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.utils.PairArgAction
import app.binding.MessageListBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.FragmentLoadMoreListener
import com.fentalix.app.ui.comment.dialog.FragmentResultDispatcher
import com.fentalix.app.ui.history.HistoryDispatcher
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.dispatch3.OffsetItemDecoration
import app.dispatch3.SwitchedFunction
import app.quasalix.ExposureViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import app.ui.StatusLayoutObserver

class NotificationFragment : BaseBindingFragment<MessageListBinding>(), ScreenAutoTracker {

    /**
     * Kept in a field as well as being registered on the controller, so the same listener instance
     * stays reachable after setup.
     */
    var modelBuildListener: FragmentResultDispatcher? = null
    lateinit var mStateHelper: StatusLayoutObserver
    lateinit var mListStateHelper: StatusLayoutObserver
    lateinit var controller: NotificationController
    lateinit var loadMoreListener: FragmentLoadMoreListener
    var isInitialized = false
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * The type getter casts this value to Number, so the supplier must yield a numeric value.
     */
    val typeLazy = lazy(NotificationFragmentSupplier(this, 0))
    val screenTitle = lazy(NotificationFragmentSupplier(this, 1))

    // The shared provider returns untyped values, so the factory producers are cast.
    @Suppress("UNCHECKED_CAST")
    val viewModel: MessageViewModel by viewModels(
        factoryProducer = NotificationFragmentSupplier(this, 2) as () -> ViewModelProvider.Factory
    )

    @Suppress("UNCHECKED_CAST")
    val exposureViewModel: ExposureViewModel by viewModels(
        factoryProducer = LibraryObjectFactory(2) as () -> ViewModelProvider.Factory
    )
    val visibilityTracker = lazy(LibraryObjectFactory(3))
    val auxiliaryValue = lazy(NotificationFragmentSupplier(this, 3))
    @Suppress("UNCHECKED_CAST")
    val placeholderDelegate = lazy(LibraryObjectFactory(4)) as Lazy<MutableSet<Any?>>

    /**
     * Reads the cached lazy value on each access, so it never changes after the first read; a
     * stored value of 2L gives 2.
     */
    val type: Int
        get() = (typeLazy.value as Number).toInt()

    /**
     * registerForActivityResult has to be called before the fragment reaches the started state,
     * which is why this happens in onCreate rather than on a click.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (type == 2) {
            // Only assigned for type 2; because the property is lateinit, reading it for any other
            // type throws UninitializedPropertyAccessException.
            resultLauncher = registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    NotificationRefreshListener(this)
            )
        }
    }

    /**
     * Paired with the detach in onPause, so impressions are tracked only while the fragment is
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        (visibilityTracker.value as EpoxyVisibilityTracker).attach(binding.messageList)
    }

    override fun onPause() {
        super.onPause()
        (visibilityTracker.value as EpoxyVisibilityTracker).detach(binding.messageList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the type 2 screen keeps the category header.
        if (type != 2) {
            binding.headerRoot.clHead.isVisible = false
        }
        (visibilityTracker.value as EpoxyVisibilityTracker).partialImpressionThresholdPercentage = 75
        // This local shadows the field, which is assigned only after every listener is set, so the
        // field never holds a half-wired controller.
        val controller = NotificationController(type)
        controller.expandListener = (
            NotificationControllerCallback(
                controller,
                5
            )
        )
        controller.readAllListener = PairArgAction(12, this, controller)
        controller.clickMessageListener = SwitchedFunction(17, this, controller)
        controller.actionListener = NotificationMenuAction(0, this, controller)
        controller.messageItemVisibleChangeListener = NotificationMenuAction(1, this, controller)
        this.controller = controller
        val buildListener = FragmentResultDispatcher(this, 2)
        modelBuildListener = buildListener
        controller.addModelBuildListener(buildListener)
        // Titles map as 1 system, 3 comment, 4 follow, 5 writer; any other value, including 2,
        // falls back to the generic list title, so type 4 shows notification_head_follow.
        binding.toolbar.setTitle(
                getString(
                        when (type) {
                            1 ->
                                R.string.notification_head_system
                            3 ->
                                R.string.notification_head_comment
                            4 ->
                                R.string.notification_head_follow
                            5 ->
                                R.string.notification_head_writer
                            else ->
                                R.string.message_list_title
                        }
                )
        )
        binding.toolbar.setNavigationOnClickListener(NotificationFragmentClickListener(this, 4))
        binding.messageListRefresh.setOnRefreshListener(NotificationRefreshListener(this))
        val epoxyAdapter = this.controller.adapter
        val epoxyRv = (binding.messageList)
        // The layout manager is set before the adapter so the RecyclerView can lay out items as
        // soon as the adapter is attached.
        epoxyRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        epoxyRv.setAdapter(epoxyAdapter)
        epoxyRv.addItemDecoration(
            OffsetItemDecoration(2)
        )
        // Reads back the vertical LinearLayoutManager assigned above, so the load-more listener
        // measures the same layout the list uses.
        val layoutManager = binding.messageList.layoutManager ?: LinearLayoutManager(requireContext())
        loadMoreListener = FragmentLoadMoreListener(this, layoutManager, 2).apply {
            epoxyRv.addOnScrollListener(this)
        }
        binding.messagePageState.let { statusLayout ->
            mStateHelper =
                    StatusLayoutObserver(statusLayout).also {
                        // The owner is the view lifecycle rather than the fragment lifecycle, so
                        // the observer follows the view's lifetime when the view is torn down and
                        // recreated.
                        val owner = viewLifecycleOwner
                        it.owner = owner
                        owner.lifecycle.addObserver(it)
                        it.showEmptyDetail(
                                R.drawable.img_list_empty_state,
                                getString(R.string.there_is_nothing)
                        )
                        it.showErrorWithRetry(
                                getString(R.string.something_went_wrong),
                                NotificationFragmentClickListener(this, 5)
                        )
                    }
        }
        // This second status layout covers the list area; its retry listener uses a different
        // index from the page-level one.
        binding.messageListState.let { statusLayout ->
            mListStateHelper =
                    StatusLayoutObserver(statusLayout).also {
                        val owner = viewLifecycleOwner
                        it.owner = owner
                        owner.lifecycle.addObserver(it)
                        it.showEmptyDetail(
                                R.drawable.img_list_empty_state,
                                getString(R.string.there_is_nothing)
                        )
                        it.showErrorWithRetry(
                                getString(R.string.something_went_wrong),
                                NotificationFragmentClickListener(this, 6)
                        )
                    }
        }
        // The four header entries only get click listeners for type 2, matching the header being
        // hidden for other types.
        if (type == 2) {
            binding.headerRoot.clSystem.setOnClickListener(NotificationFragmentClickListener(this, 0))
            binding.headerRoot.clComment.setOnClickListener(NotificationFragmentClickListener(this, 1))
            binding.headerRoot.clFollow.setOnClickListener(NotificationFragmentClickListener(this, 2))
            binding.headerRoot.clWriter.setOnClickListener(NotificationFragmentClickListener(this, 3))
        }
        // Every stream is observed on the Android main thread because the callbacks touch views.
        // hide() hands on a plain Observable that cannot be cast back to the subject. The refresh
        // stream passes its consumer to subscribe, while the others run theirs in doOnNext.
        addDisposables(
            viewModel.refreshSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(
                HistoryDispatcher(25, NotificationFragmentCallback(this, 5))
            ),
            viewModel.firstPageSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                HistoryDispatcher(26, NotificationFragmentCallback(this, 1))
            ).subscribe(),
            viewModel.loadingSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                HistoryDispatcher(27, NotificationFragmentCallback(this, 2))
            ).subscribe(),
            viewModel.listSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                HistoryDispatcher(28, NotificationFragmentCallback(this, 3))
            ).subscribe(),
            viewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                HistoryDispatcher(29, NotificationFragmentCallback(this, 4))
            ).subscribe(),
            viewModel.removedIdsSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(
                HistoryDispatcher(24, NotificationFragmentCallback(this, 0))
            ).subscribe()
        )
    }

    /**
     * Inflated with attachToRoot false, leaving the fragment machinery to add the root view to its
     * container.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): MessageListBinding {
        return MessageListBinding.bind(
                inflater.inflate(R.layout.fragment_notification_layout, parent, false)
        )
    }

    /**
     * The target activity reads the value from the "type" extra.
     */
    fun newIntent(type: Int): Intent {
        return Intent(context, NotificationActivity::class.java).apply {
            putExtra("type", type)
        }
    }

    /**
     * The lazy value is cast to String, so screenTitle must yield a string.
     */
    override fun getScreenUrl(): String = screenTitle.value as String

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("\$title", screenTitle.value as String)
    }
}
