/*
 * Shows the bookshelf as a three-column grid (selectAdapter on libraryList), with an overlay grid
 * for one open folder (folderAdapter on folderList), and switches an edit mode for selecting,
 * removing, moving and reordering books. BookshelfViewModel subjects are subscribed in
 * onViewCreated, observed on the main thread and held in disposables, which onDestroyView clears.
 * submitList reconciles the grid, the folder overlay, the empty state and the toolbar menu on each
 * shelf emission. setEditMode is the one switch for editing: the toolbar, the more-menu, the back
 * callback and updateMenuVisibility all reach it. Selection counts from both adapters drive
 * checkBottomViewEnable, and a bookshelf pull worker is enqueued on view creation and on each
 * login broadcast.
 */
package com.fentalix.app.ui.library

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ExistingWorkPolicy
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.data.network.model.RecommendModel
import app.binding.ShelfFolderBinding
import app.dispatch3.OffsetItemDecoration
import group.deny.app.widgets.StatusLayout
import group.deny.highlight.HighlightManager
import helper.PopupMenuHelper
import app.ui.StatusLayoutObserver
import io.reactivex.Single
import io.reactivex.Flowable
import com.elritix.data.CoreDataRepository
import mapping.ActOperationMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import app.model.ActOperationList
import app.model.BookDetailViewPagerInfo
import app.model.ExtendBookShelf
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Reports itself to screen tracking through getScreenUrl and getTrackProperties; its binding comes
 * from createBinding.
 */
class LibraryFragment : BaseBindingFragment<ShelfFolderBinding>(), ScreenAutoTracker {

    /**
     * visibilityTracker attaches to this list in onResume and detaches in onPause, and
     * emptyRecommends asks it to rebuild its models; while it is null all three steps are skipped.
     */
    private var epoxyRecyclerView: EpoxyRecyclerView? = null
    var viewPagerInfo: BookDetailViewPagerInfo? = null

    /**
     * Read only in onResume: when true, each resume schedules showFilterGuide 200 ms later.
     */
    private var isResumed2 = false
    /**
     * submitList delays the first guide attempt by 200 ms and calls showFilterGuide directly after
     * that; showFilterGuide also sets this flag.
     */
    private var guideShown = false
    /**
     * Set to true 500 ms after edit mode opens in custom sort while the drag-guide preference is
     * still false; setEditMode only schedules that once it is false.
     */
    var dragGuideShown = false
    /**
     * While true, setEditMode detaches both touch helpers even in custom sort, so no drag is
     * possible.
     */
    private var canDrag = false
    private var sortHinted = false

    /**
     * Inflated in onViewCreated and set as the grid's empty view only when both the shelf list and
     * viewModel.books are empty.
     */
    private lateinit var libraryEmptyView: View

    /**
     * Fed by viewModel.guideSubject; setEditMode toggles operationLayout only when this holds at
     * least one entry.
     */
    var actOperationList: ActOperationList? = null
    /**
     * True while the folder name is being edited; the Done button renames when it is true and
     * closes the folder overlay when it is false.
     */
    var titleEditing = false
    /**
     * setEditMode reads the old value before overwriting it, to push the shelf and re-insert the
     * leading rows only on a true-to-false change.
     */
    private var isEditMode = false

    /**
     * Assigned in onViewCreated; submitList and the loadState stream call showContent on it, so
     * neither may run before that.
     */
    private lateinit var stateHelper: StatusLayoutObserver

    /**
     * Drives drag on the shelf grid; attached only in edit mode under custom sort, and detached
     * otherwise and in onDestroyView.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Drives drag on the open folder's grid, attached and detached together with itemTouchHelper.
     */
    private lateinit var itemTouchHelper2: ItemTouchHelper
    /**
     * Holds the folder grid's callback created in onViewCreated; null until then.
     */
    var onItemChangedCallback: CardItemTouchHelperCallback? = null
    private var isDragging = false
    private var highlightManager: HighlightManager? = null

    /**
     * Created on first use, which is the setOnItemClick calls in onViewCreated, so it needs an
     * attached context.
     */
    private val moreMenu: PopupMenuHelper by lazy { PopupMenuHelper(requireContext()) }
    private var isFirstLoad = true

    /**
     * Name of the open folder; submitList matches shelf entries against it, and it is reset to an
     * empty string when Done closes the overlay outside editing.
     */
    var folderName = ""

    /**
     * Its selectedIds are joined with folderAdapter's for the remove and move buttons and for
     * checkBottomViewEnable.
     */
    val selectAdapter by lazy { LibrarySelectAdapter() }
    val folderAdapter: LibraryFolderBookAdapter by lazy { LibraryFolderBookAdapter() }
    private var isFirstShow = true

    val viewModel by viewModels<BookshelfViewModel> { BookshelfViewModel.Factory() }

    /**
     * Kept as one instance so submitList can remove it on an empty shelf and add it back only when
     * the list has no decorations.
     */
    private val spacingDecoration by lazy { LibraryGridSpacingDecoration() }
    /**
     * Scoped to the activity, so showEditMenu, bottomBarVisible, stateFlow and tabObservable are
     * shared with the hosting screen.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity())[MainViewModel::class.java]
    }
    private val visibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    // Leaves edit mode when back is pressed while editing.
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Disabling first lets the next back press fall through to other callbacks;
            // updateMenuVisibility then leaves edit mode through setEditMode(false), which sets
            // the same flag again.
            isEnabled = false
            updateMenuVisibility()
        }
    }

    // Pulls the bookshelf again after the user logs in.
    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // REPLACE swaps out any pending pull under the same unique name, so several login
            // broadcasts in a row leave one pull queued.
            androidx.room.util.SharedHelpers.enqueueUniqueWorker(
                "BookshelfPullWorker",
                null,
                com.bumptech.glide.AppWorkFacade.appWorkManager,
                "BookshelfPullWorker",
                ExistingWorkPolicy.REPLACE
            )
        }
    }

    /**
     * The argument is ignored; the four buttons are enabled when either adapter has at least one
     * selected id, e.g. none on the shelf and two in the open folder still enables them.
     */
    private fun checkBottomViewEnable(count: Any?) {
        val enabled = !(selectAdapter.selectedIds.size <= 0 && folderAdapter.selectedIds.size <= 0)
        binding.removeButton.isEnabled = enabled
        binding.moveButton.isEnabled = enabled
        binding.pinButton.isEnabled = enabled
        binding.downloadButton.isEnabled = enabled
    }

    /**
     * isFolderBook reaches the dialog only through its arguments; each action below dismisses the
     * dialog, the navigating ones after navigating and the others before acting.
     */
    fun showBookInfoDialog(book: ExtendBookShelf, isFolderBook: Boolean) {
        val dialog = LibraryBookInfoDialog()
        dialog.arguments = bundleOf("is_folder_book" to isFolderBook)
        dialog.book = book
        // Detail, catalog and read-now go where the first commit's BookItemNavigator takes a shelf book (0, 1, 2).
        dialog.onOpenDetail = { BookItemNavigator(dialog, 0).invoke(it); dialog.dismiss() }
        dialog.onOpenCatelog = { BookItemNavigator(dialog, 1).invoke(it); dialog.dismiss() }
        dialog.onMoveInto = {
            dialog.dismiss()
            androidx.work.impl.constraints.TripleArgAction(this, 2, book, book).invoke()
        }
        // The book goes straight to viewModel.removeBook, with no further prompt from this
        // fragment.
        dialog.onDelete = {
            dialog.dismiss()
            viewModel.removeBook(book)
        }
        dialog.onRemove = {
            dialog.dismiss()
            // Move out: the first commit's move of a folder's book back to the shelf (b_2 kind 8), after a sign-in.
            requireLoginFromSource(from = "library", action = androidx.work.impl.utils.PairArgAction(8, it, this))
        }
        dialog.onReadNow = { BookItemNavigator(dialog, 2).invoke(it); dialog.dismiss() }
        dialog.show(childFragmentManager, "LibraryBooInfoDialog")
    }

    // Works out the grid's scroll offset from its first visible row; non-zero means the list is scrolled.
    fun isScrolled(view: RecyclerView): Boolean {
        // The cast assumes the GridLayoutManager set in onViewCreated. Example with 3 spans: first
        // visible position 4 gives row 1; with item height 300 and top -50 the sum 1*300+50 is
        // 350, so scrolled. At the top, position 0, row 0 and top 0 give 0, not scrolled. When no
        // view exists at that position (e.g. an empty list), the result is false.
        val manager = view.layoutManager as GridLayoutManager
        val spanCount = manager.spanCount
        val position = manager.findFirstVisibleItemPosition()
        val row = position / spanCount
        val itemView = manager.findViewByPosition(position)
        return itemView != null && row * itemView.height - itemView.top != 0
    }

    /**
     * Restores the read-only title, resets the edit field's text and hint to the current
     * folderName, drops its focusability and hides the keyboard, then clears titleEditing.
     */
    fun finishEditFolderName() {
        binding.folderTitle.visibility = View.VISIBLE
        binding.folderTitle.text = folderName
        binding.folderNameEdit.visibility = View.GONE
        binding.folderNameEdit.setText(folderName)
        binding.folderNameEdit.hint = folderName
        binding.folderEditLine.visibility = View.INVISIBLE
        binding.folderNameDone.visibility = View.INVISIBLE
        binding.folderNameEdit.isFocusable = false
        binding.folderNameEdit.isFocusableInTouchMode = false
        com.facebook.appevents.internal.AppGlobalHelpers.setSoftKeyboardVisible(binding.folderNameDone, false)
        titleEditing = false
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ShelfFolderBinding {
        // Inflated without attaching to container, as fragment views must be; the fragment manager
        // adds the view itself.
        return ShelfFolderBinding.bind(inflater.inflate(R.layout.library_frag, container, false))
    }

    private fun updateFilterTabs() {
        // sortType 1, 2 and -1 select one tab each; any other value leaves all three unselected.
        binding.filterRecent.isSelected = viewModel.sortType == 1
        binding.filterUpdate.isSelected = viewModel.sortType == 2
        binding.filterCustom.isSelected = viewModel.sortType == -1
    }

    /**
     * Resets the toolbar to its browsing state: history and more shown, edit shown only when the
     * shelf has entries, cancel hidden, then edit mode off. Removes, moves, back presses and an
     * empty shelf all end here.
     */
    fun updateMenuVisibility() {
        binding.toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = true
        binding.toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible = true
        binding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible =
            selectAdapter.data.isNotEmpty()
        binding.toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false
        setEditMode(false)
    }

    /**
     * A diff (detecting moves) is used only when both the old and new lists have entries; from or
     * to an empty list the data is simply replaced.
     */
    private fun submitList(list: List<ExtendBookShelf>) {
        if (selectAdapter.data.isNotEmpty() && list.isNotEmpty()) {
            val callback = LibraryDiffCallback(0, selectAdapter.data, list)
            selectAdapter.setNewDiffData(DiffUtil.calculateDiff(callback, true), list)
        } else {
            selectAdapter.setNewData(list)
        }

        // Update folder view if currently showing a folder
        if (binding.folderLayout.visibility == View.VISIBLE) {
            val folderModel = list.find { it.bookShelf.folderName == folderName }
            if (folderModel == null) {
                binding.folderLayout.visibility = View.GONE
            }
        }
        // Reads visibility again, after the check above may have hidden the overlay; a matching
        // folder has its books diffed into folderAdapter.
        if (binding.folderLayout.visibility == View.VISIBLE) {
            list.find { it.bookShelf.folderName == folderName }?.let { folderModel ->
                val callback = LibraryDiffCallback(0, folderAdapter.data, folderModel.list)
                folderAdapter.setNewDiffData(DiffUtil.calculateDiff(callback, true), folderModel.list as List<ExtendBookShelf>)
            }
        }

        // An empty grid shows the empty view and requests recommendations only when
        // viewModel.books is also empty; each such pass adds a new subscription that pushes
        // results into emptyRecommends, which the epoxy list rebuilds from.
        if (selectAdapter.data.isEmpty()) {
            if (viewModel.books.isEmpty()) {
                selectAdapter.setEmptyView(libraryEmptyView)
                binding.libraryList.removeItemDecoration(spacingDecoration)
                disposables.add(
                    (CoreDataRepository.observeRecommend(viewModel.repository, "tj_bookshelf", 2) as Flowable<Any>)
                        .doOnNext { viewModel.emptyRecommends.onNext(it) }
                        .subscribe()
                )
            }
            // With the grid empty, updateMenuVisibility below also hides edit, since it keys on
            // selectAdapter.data, and leaves edit mode.
            binding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = false
            mainViewModel.showEditMenu = false
            binding.libraryList.scrollToPosition(0)
            updateMenuVisibility()
        } else {
            // The count check keeps spacingDecoration from being added twice after an empty shelf
            // removed it.
            if (binding.libraryList.itemDecorationCount == 0)
                binding.libraryList.addItemDecoration(spacingDecoration)
            // While editing, the leading folders rows have been taken out, so the menu, content
            // state and scroll position are left alone.
            if (!isEditMode) {
                // Edit is offered only when the grid holds more than the leading folders rows:
                // with 2 such rows, 2 entries hide it and 5 show it.
                binding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible =
                    selectAdapter.data.size > viewModel.folders.size
                mainViewModel.showEditMenu = selectAdapter.data.size > viewModel.folders.size
                stateHelper.showContent()
                binding.libraryList.scrollToPosition(0)

                // The long-click-guide preference defaults to false here, so the filter-guide step
                // runs until it is set; the first attempt waits 200 ms so the grid can lay out the
                // rows showFilterGuide looks up by position.
                if (!viewModel.settingsRepository.coreStore.preferences.getBoolean(
                        "show_library_long_click_guide",
                        false
                    )
                ) {
                    if (!guideShown) {
                        guideShown = true
                        binding.libraryList.postDelayed({ showFilterGuide() }, 200)
                    } else {
                        showFilterGuide()
                    }
                }
            }
        }
    }

    /**
     * isFolderView true shows the plain title; false shows the edit field and underline, with Done
     * shown only when showFocusBorder is true and focus and keyboard given only when focusable is
     * true.
     */
    fun setSearchState(isFolderView: Boolean, showFocusBorder: Boolean, focusable: Boolean) {
        if (isFolderView) {
            binding.folderTitle.text = folderName
            binding.folderTitle.visibility = View.VISIBLE
            binding.folderNameEdit.visibility = View.GONE
            binding.folderEditLine.visibility = View.INVISIBLE
            binding.folderNameDone.visibility = View.INVISIBLE
        } else {
            binding.folderTitle.text = folderName
            binding.folderTitle.visibility = View.GONE
            binding.folderNameEdit.visibility = View.VISIBLE
            binding.folderNameEdit.setText(folderName)
            binding.folderNameEdit.hint = folderName
            binding.folderEditLine.visibility = View.VISIBLE
            binding.folderNameDone.visibility = if (showFocusBorder) View.VISIBLE else View.GONE

            if (focusable) {
                // The field's text was just set to folderName, so its length is a valid cursor
                // position at the end of the text.
                binding.folderNameEdit.setSelection(folderName.length)
                binding.folderNameEdit.isFocusable = true
                binding.folderNameEdit.isFocusableInTouchMode = true
                binding.folderNameEdit.requestFocus()
                com.facebook.appevents.internal.AppGlobalHelpers.setSoftKeyboardVisible(binding.folderNameEdit, true)
            } else {
                binding.folderNameEdit.isFocusable = false
                binding.folderNameEdit.isFocusableInTouchMode = false
                com.facebook.appevents.internal.AppGlobalHelpers.setSoftKeyboardVisible(binding.folderNameDone, false)
            }
        }
    }

    /**
     * Runs only when the filter-guide preference is true, with false as the default, so nothing
     * shows until that flag is set elsewhere.
     */
    fun showFilterGuide() {
        if (viewModel.settingsRepository.coreStore.preferences.getBoolean("show_library_filter_guide", false)) {
            guideShown = true
            // The target is the first entry after the leading viewModel.folders rows (the grade books). Example: with
            // 2 such books, position 2 is used. If the book cover is missing or its root is
            // hidden, the folder cover is tried instead. Note that && binds tighter than ||.
            val indexPosition = viewModel.folders.size
            val itemView = selectAdapter.getViewByPosition(
                indexPosition,
                R.id.library_book_root
            )
            var imgView = selectAdapter.getViewByPosition(indexPosition, R.id.item_shelf_cover_wrap)
            if (imgView == null || itemView != null && itemView.visibility != View.VISIBLE) {
                imgView = selectAdapter.getViewByPosition(
                    indexPosition,
                    R.id.item_shelf_cover_wrap_folder
                )
            }

            if (imgView != null) {
                // Any earlier highlight is dismissed before a new one replaces it. Dismissing
                // clears "show_library_filter_guide", so the guide is not shown again.
                this@LibraryFragment.highlightManager?.dismiss()
                // A new manager each time, built on the activity, with the resolved cover view as
                // its one target.
                val manager = HighlightManager(this.requireActivity())
                manager.addTarget { imgView }
                manager.layer.dismissCallback = {
                    viewModel.settingsRepository.coreStore.preferences.putBoolean("show_library_filter_guide", false)
                }
                this@LibraryFragment.highlightManager = manager
                manager.show()
            }
        }
    }

    /**
     * Turns edit mode on or off. The item animator is removed first so the bulk remove and
     * re-insert of the leading entries below does not animate, and it is restored 200 ms later.
     * The back callback is enabled while in edit mode only; it also disables itself when it
     * fires.
     */
    fun setEditMode(isEdit: Boolean) {
        // Only a change from editing to not editing pushes the shelf; calling setEditMode(false)
        // while already off pushes nothing.
        if (isEditMode && !isEdit) {
            com.bumptech.glide.AppWorkFacade.enqueueBookshelfPush()
        }
        binding.libraryList.itemAnimator = null
        backPressCallback.isEnabled = isEdit
        val wasEditMode = isEditMode
        isEditMode = isEdit
        viewModel.editing = isEdit
        // The shared bottom bar is hidden while editing and shown again when editing ends.
        mainViewModel.bottomBarVisible.onNext(!isEdit)
        binding.filterLayout.visibility = if (isEdit) View.GONE else View.VISIBLE
        // The operation banner is toggled only when operations exist; otherwise its visibility is
        // left as it was.
        if (actOperationList != null && actOperationList!!.list.isNotEmpty()) {
            if (isEdit) {
                binding.operationLayout.visibility = View.GONE
            } else {
                binding.operationLayout.visibility = View.VISIBLE
                // Returns the grid to the top as the banner reappears, but leaves a grid the user
                // has scrolled away from where it is.
                if (!isScrolled(binding.libraryList)) binding.libraryList.scrollToPosition(0)
            }
        }
        val books = viewModel.folders
        if (books.isNotEmpty()) {
            if (isEdit) {
                // The leading entries mirror viewModel.folders (the grade books); they are hidden while editing.
                for (book in books) {
                    // Always removes index 0, once per folders entry: with 2 entries, the first
                    // two rows go.
                    selectAdapter.remove(0)
                }
            } else if (wasEditMode) {
                selectAdapter.addData(0, books)
                if (!isScrolled(binding.libraryList)) binding.libraryList.scrollToPosition(0)
            }
        }
        binding.editLayout.visibility = if (isEdit) View.VISIBLE else View.GONE
        selectAdapter.editMode = isEdit
        // Rebinds every row with payload 4, for both adapters, so items can redraw their edit
        // state.
        selectAdapter.notifyItemRangeChanged(0, selectAdapter.itemCount, 4)
        folderAdapter.editMode = isEdit
        folderAdapter.notifyItemRangeChanged(0, folderAdapter.itemCount, 4)
        // Reordering by drag is allowed only in custom sort (-1) and while canDrag is false.
        if (isEdit && !canDrag && viewModel.sortType == -1) {
            if (!dragGuideShown &&
                !viewModel.settingsRepository.coreStore.preferences.getBoolean("show_library_drag_guide", false)
            ) {
                binding.libraryList.postDelayed({ dragGuideShown = true }, 500)
            }
            itemTouchHelper.attachToRecyclerView(binding.libraryList)
            itemTouchHelper2.attachToRecyclerView(binding.folderList)
        } else {
            itemTouchHelper.attachToRecyclerView(null)
            itemTouchHelper2.attachToRecyclerView(null)
        }
        // Restores a default animator after the 200 ms window, by which time the bulk row changes
        // above have been applied.
        binding.libraryList.postDelayed({
            binding.libraryList.itemAnimator = DefaultItemAnimator()
        }, 200)
    }

    override fun getScreenUrl(): String {
        return "library"
    }

    override fun getTrackProperties(): JSONObject {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "library")
    }

    /**
     * Registered with this fragment as lifecycle owner, so the dispatcher drops the callback when
     * the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Subscriptions are cleared before the view goes away so no stream touches the binding
     * afterwards; the receiver is unregistered from the same application-context manager it was
     * registered with.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        stateHelper.statusLayout = null
        itemTouchHelper.attachToRecyclerView(null)
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(loginReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Detaches the tracker while paused; onResume attaches it again.
        epoxyRecyclerView?.let { visibilityTracker.detach(it) }
    }

    override fun onResume() {
        super.onResume()
        epoxyRecyclerView?.let { visibilityTracker.attach(it) }

        if (isResumed2) {
            binding.libraryList.postDelayed({ showFilterGuide() }, 200)
        }
    }

    /**
     * Sets up menu, grids, status layout and touch helpers before subscribing to the view model
     * streams, so stateHelper and libraryEmptyView exist when submitList first runs; the pull
     * worker and login receiver come last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.inflateMenu(R.menu.bookshelf_manager_menu)

        // Takes the edit item's visibility from the shared view model, so a recreated view keeps
        // the last decision made in submitList.
        binding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = mainViewModel.showEditMenu
        binding.toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false

        binding.toolbar.menu.findItem(R.id.bookshelf_manager_histroy).actionView?.setOnClickListener {
        }

        // Returns true for handled items so the toolbar does not treat them further; unknown ids
        // return false.
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {

                R.id.bookshelf_manager_more -> {
                    moreMenu.show(binding.toolbar)
                    true
                }

                R.id.bookshelf_manager_edit -> {
                    setEditMode(true)
                    true
                }

                R.id.bookshelf_manager_cancel -> {
                    setEditMode(false)
                    true
                }

                R.id.bookshelf_manager_histroy -> {
                    startActivity(Intent(requireContext(), com.fentalix.app.ui.history.HistoryActivity::class.java))
                    true
                }

                else -> false
            }
        }

        updateFilterTabs()

        binding.libraryList.isNestedScrollingEnabled = false
        // Three columns; isScrolled divides positions by this span count.
        binding.libraryList.layoutManager = GridLayoutManager(requireContext(), 3)
        selectAdapter.setHeaderAndEmpty(true)
        binding.libraryList.adapter = selectAdapter

        selectAdapter.bindToRecyclerView(binding.libraryList)

        selectAdapter.openLoadAnimation()
        binding.libraryList.addItemDecoration(spacingDecoration)

        // The folder list gets the same listeners with true as a second argument, so both grids
        // share one set of click classes.
        binding.libraryList.addOnItemTouchListener(LibraryItemClickListener(this))
        binding.libraryList.addOnItemTouchListener(
            LibraryItemLongClickListener(this)
        )

        // The observer follows the view lifecycle; the empty state gets its text, image and
        // background, and the error state a message with a retry that does nothing.
        stateHelper = StatusLayoutObserver(binding.statusLayout).apply {
            owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            val string = getString(R.string.desc_empty_library)
            val color = Color.parseColor("#FF888888")
            statusLayout?.let {
                it.getView(StatusLayout.State.EMPTY, R.id.state_empty_desc).run {
                    (this as TextView).text = string
                }
                (it.getView(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView)
                    .setImageResource(R.drawable.bg_library_empty)
                it.getView(StatusLayout.State.EMPTY, R.id.state_empty_view)
                    .setBackgroundColor(color)
            }
            val errorTip = getString(R.string.something_went_wrong)
            showErrorWithRetry(errorTip) {
            }
        }
        // Inflated against libraryList for layout parameters but not attached; submitList hands it
        // to the adapter as the empty view.
        libraryEmptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.library_state_layout_empty, binding.libraryList, false)
        libraryEmptyView.findViewById<TextView>(R.id.state_empty_action).setOnClickListener {
            // Launched in the view's lifecycle scope, so the emit is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { mainViewModel.stateFlow.emit(1) }
        }

        folderAdapter.openLoadAnimation()

        binding.folderList.isNestedScrollingEnabled = false
        binding.folderList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.folderList.adapter = folderAdapter
        binding.folderList.addItemDecoration(OffsetItemDecoration(18))
        binding.folderList.addOnItemTouchListener(LibraryItemClickListener(this, true))
        binding.folderList.addOnItemTouchListener(LibraryItemLongClickListener(this, true))
        binding.operationBanner.run {
            setOnItemClickListener {
                    _ ->

            }
        }
        // Each grid gets its own callback and helper, so drags in the folder overlay reorder
        // folderAdapter and not the shelf.
        val callback = CardItemTouchHelperCallback(selectAdapter, this)
        itemTouchHelper = ItemTouchHelper(callback)

        val folderCallback = CardItemTouchHelperCallback(folderAdapter, this)
        onItemChangedCallback = folderCallback
        itemTouchHelper2 = ItemTouchHelper(folderCallback)

        binding.toolbar.setNavigationOnClickListener { v ->
        }

        // On a fresh install (never updated) the starter recommendations are requested once.
        val context = requireContext()
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            val firstInstallTime = info.firstInstallTime
            val lastUpdateTime = info.lastUpdateTime
            // firstInstallTime equals lastUpdateTime only before the first update, and the
            // preference defaults to true.
            if (firstInstallTime == lastUpdateTime &&
                viewModel.settingsRepository.coreStore.preferences.getBoolean("show_recommend_dialog", true)
            ) {
                val remote = viewModel.repository.coreStore
                val request: Single<RecommendModel> =
                    remote.remote.api.getRecommend("init_bookshelf", remote.preferences.getSection(), null)
                val errorResolver = androidx.room.util.SharedHelpers.resolvedErrorResume(request)
                request
                    .onErrorResumeNext { error: Throwable -> errorResolver(error).map { it as RecommendModel } }
                    .map { model -> ActOperationMapper.toRecommend(model) }
                    .doOnSuccess {
                        // The flag is cleared before the empty-result filter, so an empty
                        // recommendation also ends the offer; if the chain still ends in an error
                        // the flag stays true and the request is repeated on the next view
                        // creation.
                        viewModel.settingsRepository.coreStore.preferences.putBoolean("show_recommend_dialog", false)
                    }
                    .filter { recommend -> recommend.data.isNotEmpty() }
                    .doOnSuccess { books -> viewModel.recommendResult.onNext(books) }
                    .doOnError { error -> error.printStackTrace() }
                    .subscribe()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Each shelf emission goes through submitList on the main thread.
        val shelfBooks = viewModel.loadingSubject
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(shelfBooks, shelfBooks)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { submitList(it) }
                .subscribe()
        )
        val operations = viewModel.guideSubject
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(operations, operations)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { actOperationList = it }
                .subscribe()
        )
        // A finished remove returns the screen to browsing through updateMenuVisibility.
        val removeResult = viewModel.removeResult
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(removeResult, removeResult)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateMenuVisibility() }
                .subscribe()
        )
        // Results come from the fresh-install request above; each one opens the recommendation
        // dialog and marks isFirstShow false.
        val recommendResult = viewModel.recommendResult
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(recommendResult, recommendResult)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { isFirstShow = false; app.library.dialog.RecommendDialogFragment(it).show(childFragmentManager, "LibraryRecommendDialog") }
                .subscribe()
        )
        // Selection changes in the shelf grid re-evaluate the bottom buttons; the folder grid's
        // stream below does the same.
        val countEvents = selectAdapter.multiHandler.subject
        val count = androidx.room.util.SharedHelpers.asObservable(countEvents, countEvents)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::checkBottomViewEnable)
        disposables.add(count)
        val folderCountEvents = folderAdapter.selectedCountSubject.subject
        val folderBookCount = androidx.room.util.SharedHelpers.asObservable(folderCountEvents, folderCountEvents)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::checkBottomViewEnable)
        disposables.add(folderBookCount)
        // Long clicks in the open folder reach showBookInfoDialog through the folder list's
        // LibraryItemLongClickListener.
        val emptyRecommends = viewModel.emptyRecommends
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(emptyRecommends, emptyRecommends)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { epoxyRecyclerView?.requestModelBuild() }
                .subscribe()
        )
        val folderBooks = viewModel.folderBooks
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(folderBooks, folderBooks)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { folderAdapter.setNewData(it) }
                .subscribe()
        )
        // folderName is set first because setSearchState reads it to fill the title.
        val folderOpened = viewModel.folderOpened
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(folderOpened, folderOpened)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    folderName = it
                    setSearchState(true, false, false)
                    binding.folderLayout.visibility = View.VISIBLE
                }
                .subscribe()
        )
        // Only successful renames (true) pass the filter.
        val renameResult = viewModel.renameResult
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(renameResult, renameResult)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                // A rename ends the editing and sends the shelf to the cloud (handler kind 1 of the first commit).
                .subscribe { finishEditFolderName(); com.bumptech.glide.AppWorkFacade.enqueueBookshelfPush() }
        )
        // A successful move, like a remove, returns the screen to browsing.
        val moveResult = viewModel.moveResult
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(moveResult, moveResult)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it }
                .subscribe { updateMenuVisibility() }
        )
        // Both adapters' selections are joined, so books picked in the open folder are removed
        // together with shelf books.
        disposables.add(
            binding.removeButton.clicks()
                .subscribe { viewModel.removeSelected(selectAdapter.selectedIds + folderAdapter.selectedIds) }
        )
        disposables.add(
            binding.moveButton.clicks()
                .subscribe { viewModel.moveSelected(selectAdapter.selectedIds + folderAdapter.selectedIds) }
        )
        val selectionChanged = viewModel.selectionChanged
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(selectionChanged, selectionChanged)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { checkBottomViewEnable(0) }
        )
        // Any load-state emission switches the status layout to content, whatever value it
        // carries.
        val loadState = viewModel.loadState
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(loadState, loadState)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { stateHelper.showContent() }
                .subscribe()
        )
        // Tab reselections scroll the grid to the top, at most once per second.
        disposables.add(
            mainViewModel.tabObservable
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { binding.libraryList.scrollToPosition(0) }
                .subscribe()
        )
        val sortChanged = viewModel.sortSubject
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(sortChanged, sortChanged)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateFilterTabs() }
                .subscribe()
        )

        moreMenu.setOnItemClick(R.id.lib_remove) { setEditMode(true) }
        moreMenu.setOnItemClick(R.id.lib_download_list) { }
        moreMenu.setOnItemClick(R.id.lib_my_unlocked) { }

        // Tapping the overlay hides it but keeps folderName, so submitList still matches and diffs
        // that folder while it is hidden.
        val folderLayoutClicks = binding.folderLayout.clicks()
            .subscribe { binding.folderLayout.visibility = View.GONE }
        // Done renames the open folder, as the first commit's LibraryFragmentHandler kind 19 does (that
        // handler's other kinds need members no file has, so it stays out of the build).
        val folderDoneClicks = binding.folderNameDone.clicks()
            .subscribe {
                // Outside title editing, Done closes the overlay and clears folderName, so
                // submitList stops matching any folder.
                if (titleEditing) {
                    val etFolderName = binding.etFolderName
                    // A null field text counts as an empty name.
                    val newFolderName = etFolderName.getText()?.toString().orEmpty()
                    // Ends the editing (finishEditFolderName and setSearchState show the folder's name again).
                    val closeEditor = {
                        titleEditing = false
                        if (isEditMode) setSearchState(false, false, false) else finishEditFolderName()
                    }
                    when {
                        // An empty field, or the same name as before, closes the editor without renaming.
                        newFolderName.isEmpty() -> closeEditor()
                        // Whitespace-only input is rejected; a name kept is the untrimmed text.
                        newFolderName.isBlank() -> com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), getString(R.string.library_folder_name_empty))
                        folderName == newFolderName -> closeEditor()
                        // The name of another folder of the shelf (selectedBooks holds the shelf's folder names).
                        viewModel.selectedBooks.contains(newFolderName) ->
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), getString(R.string.library_folder_name_already_exist))
                        else -> {
                            // Both renames use the old folderName, so it is reassigned only after them.
                            folderAdapter.updateFolderName(folderName, newFolderName)
                            // The view model gets the same old and new names as the adapter; the
                            // success of that rename comes back through renameResult.
                            viewModel.updateFolderName(folderName, newFolderName)
                            folderName = newFolderName
                            etFolderName.hint = folderName
                            closeEditor()
                        }
                    }
                } else {
                    binding.folderLayout.visibility = View.GONE
                    folderName = ""
                }
            }
        // Tapping the title starts editing with Done shown, focus taken and keyboard raised.
        val folderTitleClicks = binding.folderTitle.clicks()
            .subscribe {
                titleEditing = true
                setSearchState(false, true, true)
            }
        // Tapping the field reopens the editor but leaves titleEditing unchanged, so Done keeps
        // whatever mode was set before.
        val folderEditClicks = binding.folderNameEdit.clicks()
            .subscribe { setSearchState(false, true, true) }
        // Tapping the folder grid ends any name editing and restores the title.
        val folderListClicks = binding.folderList.clicks()
            .subscribe { finishEditFolderName() }
        // Each tab sets sortType and selects itself at once; clicks closer than 300 ms apart are
        // dropped.
        val recentClicks = binding.filterRecent.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.sortType = 1
                updateFilterTabs()
            }
        val updateClicks = binding.filterUpdate.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.sortType = 2
                updateFilterTabs()
            }
        val customClicks = binding.filterCustom.clicks()
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.sortType = -1
                updateFilterTabs()
            }
        disposables.addAll(
            folderLayoutClicks,
            folderDoneClicks,
            folderListClicks,
            folderTitleClicks,
            folderEditClicks,
            recentClicks,
            updateClicks,
            customClicks
        )

        // Every view creation queues a bookshelf pull, replacing any pending one with the same
        // name.
        androidx.room.util.SharedHelpers.enqueueUniqueWorker(
            "BookshelfPullWorker",
            null,
            com.bumptech.glide.AppWorkFacade.appWorkManager,
            "BookshelfPullWorker",
            ExistingWorkPolicy.REPLACE
        )
        // The receiver listens on the local broadcast manager only, so only in-app broadcasts of
        // this action start a pull.
        val intentFilter = IntentFilter()
        intentFilter.addAction("elritix.intent.action.USER_LOGIN")
        LocalBroadcastManager.getInstance(requireContext().applicationContext).registerReceiver(
            loginReceiver,
            intentFilter
        )
    }

    /** Exposure and click tracking of the library screen's books and operation banners. */
    val exposureViewModelLazy: Lazy<app.quasalix.ExposureViewModel> =
        lazy { ViewModelProvider(this)[app.quasalix.ExposureViewModel::class.java] }

    /** The shelf list, whose recommended rows (bookId -1: the book's id in tId, its group in readState) can be disliked (ClickHandler kind 1). */
    fun recommendAdapter() = selectAdapter

    /** Shows these recommendations on the empty shelf: emptyRecommends rebuilds its rows. */
    fun showRecommendations(items: List<Any?>) {
        // Pushes the items into the same subject the empty-shelf request feeds, which triggers an
        // epoxy model rebuild.
        viewModel.emptyRecommends.onNext(items)
    }
}
