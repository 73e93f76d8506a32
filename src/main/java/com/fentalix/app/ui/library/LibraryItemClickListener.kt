/*
 * Handles taps on library rows, for either the main shelf list (libraryType 0) or the list inside
 * an open folder (any other value). A tap opens the reader. While the fragment's selectGroup is
 * visible it toggles the row's selection instead. On the shelf, a tap on a folder loads that
 * folder's children into folderAdapter and shows the folder overlay. Selection changes are pushed
 * out through the adapters' subjects and followed by notifyItemChanged with payload 0, so only
 * that row redraws. On the shelf, tapping a recommended book's action button shows a tip with an
 * unlike button.
 */
package com.fentalix.app.ui.library

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.HighlightRequestFactory
import app.navigation.MessageHelper
import com.xm.analytics.SensorsAnalytics
import group.deny.highlight.HighlightManager
import kotlin.Pair
import app.model.ExtendBookShelf
import org.json.JSONObject
import app.framework.common.ui.reader_group.ClickHandler

/**
 * Rows are looked up in the fragment's selectAdapter for type 0 and in folderAdapter for any other
 * type, not in the adapter passed to each callback.
 */
class LibraryItemClickListener(private val libraryFragment1: LibraryFragment,private val libraryType:Int) : OnItemClickListener() {
    /** The form the library fragment builds: the shelf list's listener, or the open folder's with isFolder. */
    constructor(libraryFragment1: LibraryFragment, isFolder: Boolean = false) : this(libraryFragment1, if (isFolder) 1 else 0)

    override fun onSimpleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when(libraryType){
            0 -> {
                val adapter1 = libraryFragment1.selectAdapter
                // The position indexes selectAdapter.data directly, so it must be valid there.
                val l: Int = adapter1.data[position].bookShelf.bookId
                // -1 marks a recommended book, 0 marks a folder
                if (l == -1) {
                    val tId = adapter1.data[position].bookShelf.tId
                    val state: Int = adapter1.data[position].readState
                    // tId is a string parsed to Int here; a non-numeric tId throws
                    // NumberFormatException.
                    MessageHelper.openReader(
                        libraryFragment1.requireContext(), Integer.parseInt(tId), 0,
                        "library"
                    )
                    // The analytics group_id is the item's readState as text: readState 3 sends
                    // "3".
                    val groupId = state.toString()
                    val properties = JSONObject()
                    properties.put("book_id", tId)
                    properties.put("group_id", groupId)
                    SensorsAnalytics.sensorsDataApi?.track("in_library_recommend_click", properties)
                } else if (l != 0) {
                    // A visible selectGroup means selection mode, so the tap toggles the bookId in
                    // selectedIds instead of opening the book.
                    if (libraryFragment1.mBinding.selectGroup.visibility == View.VISIBLE){
                        val item = adapter1.getItem(position)
                        with(adapter1) {
                            if (selectedIds.contains(item.bookShelf.bookId)) {
                                selectedIds.remove(item.bookShelf.bookId)
                            } else {
                                selectedIds.add(item.bookShelf.bookId)
                            }
                            // The new selection count goes to multiHandler.subject, so selecting a
                            // third book emits 3.
                            multiHandler.subject.onNext(selectedIds.size)
                            notifyItemChanged(position, 0)
                        }
                    }else {
                        MessageHelper.openReader(
                            libraryFragment1.requireContext(), l, 0,
                            "library"
                        )
                    }
                } else {
                    // For a folder (bookId 0), its name is copied to the fragment, to
                    // folderAdapter and to onItemChangedCallback.
                    libraryFragment1.folderName = adapter1.data[position].bookShelf.folderName
                    // Scrolls the folder list back to the top so a previously opened folder's
                    // offset does not carry over.
                    if(libraryFragment1.isScrolled(libraryFragment1.mBinding.folderRv)){
                        libraryFragment1.mBinding.folderRv.scrollToPosition(0)
                    }
                    // The cast assumes the folder's list holds ExtendBookShelf items; setNewData
                    // replaces the folder adapter's data with them.
                    libraryFragment1.folderAdapter.setNewData(adapter1.data[position].list as MutableList<ExtendBookShelf>)
                    libraryFragment1.folderAdapter.folderName = libraryFragment1.folderName
                    libraryFragment1.onItemChangedCallback?.folderName = adapter1.data[position].bookShelf.folderName
                    // setSearchState gets true as its first argument only when the title is not
                    // being edited.
                    if(libraryFragment1.titleEditing) {
                        libraryFragment1.setSearchState(false, false, false)
                    }else {
                        libraryFragment1.setSearchState(true, false, false)
                    }
                    libraryFragment1.mBinding.bgFolderView.visibility = View.VISIBLE
                }
            }
            else -> {
                // In selection mode a tap inside a folder toggles the book in
                // folderAdapter.selectedIds.
                if (libraryFragment1.mBinding.selectGroup.visibility == View.VISIBLE){
                    val folderAdapter = libraryFragment1.folderAdapter
                    val counts = folderAdapter.folderSelections
                    val item = folderAdapter.getItem(position)
                    val selectedIds = folderAdapter.selectedIds
                    val bookId = item.bookShelf.bookId
                    // Keep the per-folder selection count in step with the selected ids
                    if (selectedIds.contains(bookId)) {
                        selectedIds.remove(bookId)
                        // Counts are kept only when the adapter has a folder name; removing a book
                        // with no count recorded stores 0.
                        if (folderAdapter.folderName.isNotEmpty()) {
                            val count = counts[folderAdapter.folderName]
                            if (count == null) {
                                counts[folderAdapter.folderName] = 0
                            } else {
                                counts[folderAdapter.folderName] = count - 1
                            }
                        }
                    } else {
                        selectedIds.add(bookId)
                        if (folderAdapter.folderName.isNotEmpty()) {
                            val count = counts[folderAdapter.folderName]
                            // The first selection in a folder starts its count at 1; selecting a
                            // second book makes it 2.
                            if (count == null) {
                                counts[folderAdapter.folderName] = 1
                            } else {
                                counts[folderAdapter.folderName] = count + 1
                            }
                        }
                    }
                    // The folder's name and its count go out on selectionSubject, then the size of
                    // selectedIds goes out on selectedCountSubject.
                    if (folderAdapter.folderName.isNotEmpty()) {
                        val count = counts[folderAdapter.folderName]
                        if (count != null) {
                            folderAdapter.selectionSubject.publish(Pair(folderAdapter.folderName, count))
                        }
                    }
                    folderAdapter.selectedCountSubject.publish(selectedIds.size)
                    folderAdapter.notifyItemChanged(position, 0)
                }else {
                    // Outside selection mode a non-folder row opens the reader; a row with bookId
                    // 0 does nothing here.
                    val l: Int = libraryFragment1.folderAdapter.data[position].bookShelf.bookId
                    if (l != 0) {
                        MessageHelper.openReader(
                            libraryFragment1.requireContext(), l, 0,
                            "library"
                        )

                    }
                }

            }
        }

    }


    /**
     * Base handling runs first for child-view taps; only the shelf list adds its own behaviour.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when(libraryType) {
            0 -> {
                super.onItemChildClick(adapter, view, position)
                if (view.id == R.id.iv_recommend_action) {
                    // If no view is found for the action button, nothing is shown.
                    val viewByPosition =
                        libraryFragment1.selectAdapter.getViewByPosition(position, R.id.iv_recommend_action)
                    val resource =
                        LayoutInflater.from(libraryFragment1.requireContext())
                            .inflate(R.layout.layout_lib_recommend_unlike, null)
                    if (viewByPosition != null) {
                        // Highlight the action button and show the "unlike" tip next to it
                        val highlightManager = HighlightManager(
                            libraryFragment1.requireActivity()
                        )
                        highlightManager.addTarget(
                            HighlightRequestFactory(
                                viewByPosition,
                                resource,
                                4
                            )
                        )
                        highlightManager.disableHighlight()
                        highlightManager.interceptBackPressed()
                        val colorBg1 =
                            ContextCompat.getColor(libraryFragment1.requireContext(), R.color.transparent)
                        // The mask gets a transparent background before show(), so the screen
                        // behind stays visible around the tip.
                        highlightManager.layer.maskContainer.setBackgroundColor(colorBg1)
                        highlightManager.show()
                        // The tip's unlike button gets a ClickHandler that is given the row
                        // position and this highlight manager.
                        resource.findViewById<View>(R.id.unlike).setOnClickListener(
                            ClickHandler(
                                libraryFragment1, position, highlightManager, 1
                            )
                        )
                    }
                }
            }
            else -> {
                super.onItemChildClick(adapter, view, position)
            }
        }
    }
}
