/*
 * Hosts the genre page: a horizontal strip of genres above a two-column genre grid, both filled by
 * Epoxy controllers, with a state helper switching between loading, content, empty and error
 * views. onViewCreated wires refresh, search and title input to handler objects, and view model
 * results reach the screen on the main thread through GenreActionHandler kind 2.
 * GenreScrollListener kind 0 reads and writes pendingScroll, pendingPosition and syncEnabled to
 * finish deferred scrolls and keep the strip's selection in line with the grid.
 */
package app.dispatch3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GenrePageBinding
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.airbnb.epoxy.EpoxyRecyclerView
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.genre.GenreController
import com.fentalix.app.ui.genre.GenreTopController
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject
import scheduler.UiSchedulers
import com.fentalix.app.widgets.DefaultStateHelper

class GenreFragment : BaseBindingFragment<GenrePageBinding>(),
    ScreenAutoTracker {

    /**
     * Set by scrollToPosition when the target lies below the visible items, and
     * GenreScrollListener clears it on the next idle and calls scrollToPosition again with
     * pendingPosition.
     */
    var pendingScroll = false
    var pendingPosition = 0
    /**
     * While false, GenreScrollListener skips syncing the top strip on idle and sets it back to
     * true instead.
     */
    var syncEnabled = true
    lateinit var mStateHelper: DefaultStateHelper
    val genreController by lazy {
        GenreController().apply {
            setOnGenreItemClickedListener { GenreActionHandler(this@GenreFragment, 0)(it) }
        }
    }

    val genreTopController by lazy {
        GenreTopController().apply {
            setOnGenreItemClickedListener { SwitchedFunction(0, this, this@GenreFragment)(it) }
        }
    }
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GenrePageBinding {
        return GenrePageBinding.bind(inflater.inflate(R.layout.genre_frag, container, false))
    }

    /**
     * Lazy, so the ChapterListViewModel is obtained from this fragment's viewModelStore through
     * ViewModelFactory(0) only on first access.
     */
    val viewModel by lazy {
        ViewModelProvider(viewModelStore, ViewModelFactory(0), defaultViewModelCreationExtras)
            .get(ChapterListViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.genreTopList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding!!.genreTopList.adapter = genreTopController.adapter
        val layoutManager = GridLayoutManager(requireContext(), 2)
        // The controller's lookup decides how many of the two columns each item spans.
        layoutManager.spanSizeLookup = genreController.spanSizeLookup
        binding!!.genreList.layoutManager = layoutManager

        binding!!.genreList.adapter = genreController.adapter
        binding!!.genreList.addItemDecoration(OffsetItemDecoration(0))


        // 设置滚动监听器
        binding!!.genreList.addOnScrollListener(GenreScrollListener(this, 0))
        val stateHelper = DefaultStateHelper(binding!!.genreState)
        val owner = viewLifecycleOwner
        // Bound to the view lifecycle rather than the fragment's, so the helper follows this view
        // instance, which can be destroyed while the fragment lives on.
        stateHelper.lifecycleOwner = owner
        owner.lifecycle.addObserver(stateHelper)
        stateHelper.setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        stateHelper.showErrorRetry(getString(R.string.something_went_wrong), ClickHandler(this, 1))
        // mStateHelper is lateinit and GenreActionHandler kind 2 uses it, so this assignment has
        // to come before the data subscription that feeds that handler.
        mStateHelper = stateHelper

        val onRefresh = GenreActionHandler(this, 3)
        disposables.add(
            binding!!.genreRefresh.refreshes()
                .doOnNext { onRefresh(it) }
                .subscribe()
        )

        binding!!.genreTitle.setOnClickListener(ClickHandler(this, 0))
        val onSearchClick = GenreActionHandler(this, 1)
        disposables.add(
            RxView.clicks(binding!!.searchIcon)
                .subscribe { onSearchClick(it) }
        )

        val dataSubject = viewModel.dataSubject
        val onResult = GenreActionHandler(this, 2)
        // The handler touches views, so results are moved to the main thread before it runs.
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(dataSubject, dataSubject)
                .observeOn(UiSchedulers.mainThread())
                .doOnNext { onResult(it) }
                .subscribe()
        )
    }

    /**
     * Scrolls the grid so position ends up at the top. Example with positions 5 to 12 visible: 3
     * is above, so smoothScrollToPosition handles it; 8 is child 3, and scrolling by that child's
     * top lines it up with the top; 20 is below, so the list only scrolls toward it, and
     * pendingScroll makes GenreScrollListener call this again once idle, when 20 is visible and
     * takes the middle case.
     */
    fun scrollToPosition(view: EpoxyRecyclerView, position: Int) {
        val firstPos = view.getChildLayoutPosition(view.getChildAt(0))
        val lastPos = view.getChildLayoutPosition(view.getChildAt(view.childCount - 1))
        if (position < firstPos) {
            view.smoothScrollToPosition(position)
            return
        }
        if (position <= lastPos) {
            val index = position - firstPos
            if (index >= 0 && index < view.childCount) {
                view.smoothScrollBy(0, view.getChildAt(index).top)
            }
            return
        }
        // Target lies below the visible items: scroll there first and finish once scrolling stops
        view.smoothScrollToPosition(position)
        pendingPosition = position
        pendingScroll = true
    }

    /**
     * Fixed screen name reported to the Sensors Analytics auto tracker for this fragment.
     */
    override fun getScreenUrl(): String? {
        return "genres"
    }

    override fun getTrackProperties(): JSONObject? {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "genres")
    }

}
