/*
 * Applies events from the history screen to the fragment's views. The kind chosen at construction
 * decides how the value is read: as a selection count, a list of books with their read-progress
 * extensions, an after-delete flag, a select-all toggle, or a delete request. Each branch reaches
 * into the fragment's binding, adapter, status helper or dialog, and binding!! throws if the
 * binding has already been cleared. Every branch returns Unit.
 */
package com.fentalix.app.ui.history

import androidx.recyclerview.widget.DiffUtil

import com.fentalix.app.R
import com.fentalix.app.ui.library.LibraryDiffCallback

import app.model.BookAndExtension
import app.model.ReadLogItem


// Updates the history screen; kind selects which event is handled.
class HistoryUiUpdater(val fragment: HistoryFragment, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(o1: Any?): Any? {
        when (kind) {
            0 -> {
                val i = o1 as Int?
                val binding = fragment.binding!!
                // Select-all is checked when the count equals the list size, so 5 selected out of
                // 5 rows checks it. An empty list checks it too.
                binding.selectAllCheck.isChecked = i == fragment.adapter.data.size
                        || fragment.adapter.data.size == 0
                // A count of 0 shows the plain delete label; any other count fills the placeholder
                // in library_select_delete_count.
                fragment.binding!!.deleteCheck.text = if (i == 0) {
                    fragment.getResources().getString(R.string.delete)
                } else {
                    String.format(fragment.getResources().getString(R.string.library_select_delete_count), i)
                }
            }
            1 -> {
                // chapterCode adds 1 to indexPosition, so index 0 becomes 1, and a missing
                // vertical cover becomes an empty string.
                val it = o1 as List<BookAndExtension>
                val result: List<ReadLogItem> =
                        it.map {
                            ReadLogItem(
                                    bookId = it.book.id,
                                    chapterId = it.extension.chapterId,
                                    chapterCode = it.extension.indexPosition + 1,
                                    bookName = it.book.name,
                                    chapterTitle = it.extension.chapterTitle,
                                    position = it.extension.chapterPosition,
                                    readTime = it.extension.readTime,
                                    bookCover = it.book.cover?.vert
                                            ?: "")
                        }
                // A diff is computed only against existing rows, and the first load sets the list
                // directly. Passing true to calculateDiff also makes it detect moved rows.
                if (fragment.adapter.data.isNotEmpty()) {
                    val diffCallback = LibraryDiffCallback()
                    diffCallback.mOldList = fragment.adapter.data
                    diffCallback.mNewList = result
                    val diffResult = DiffUtil.calculateDiff(diffCallback, true)
                    fragment.adapter.setNewDiffData(diffResult, result)
                } else {
                    fragment.adapter.setNewData(result)
                }
                // The adapter is read after the update, so an empty result shows the empty state.
                if (fragment.adapter.data.isEmpty()) {
                    fragment.statusHelper.showEmpty()
                } else {
                    fragment.statusHelper.showContent()
                }
                // Menu item 0 stays visible only while there are rows.
                fragment.binding!!.toolbar.getMenu().getItem(0).setVisible(fragment.adapter.data.size != 0)
            }
            2 -> {
                val needUpload = o1 as Boolean
                fragment.adapter.clearSelection()
                // Item 1 is hidden and edit mode is left because the selection has just been
                // cleared.
                fragment.binding!!.toolbar.getMenu().getItem(1).setVisible(false)
                fragment.binding!!.toolbar.getMenu().getItem(0)
                        .setVisible(fragment.adapter.data.size != 0)
                fragment.setEditMode(false)
                // When the flag is true, a background pull of the book history is queued.
                if (needUpload) {
                    com.bumptech.glide.AppWorkFacade.enqueueBookHistoryPull()
                }
            }
            3 -> {
                val binding = fragment.binding!!
                // Works as a toggle: a checked box clears the whole selection, while an unchecked
                // one selects every row by id and by index.
                if (binding.selectAllCheck.isChecked) {
                    val binding = fragment.binding!!
                    binding.selectAllCheck.isChecked = false
                    fragment.adapter.clearSelection()
                } else {
                    val binding = fragment.binding!!
                    binding.selectAllCheck.isChecked = true
                    val adapter = fragment.adapter
                    adapter.selectedIds
                            .addAll(adapter.data.map { it.bookId })
                    adapter.selectedItems
                            .addAll(adapter.data.indices)
                    // The full size is emitted as the new selection count, so 8 rows emit 8.
                    adapter.selectionSubject.subject.onNext(adapter.data.size)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                // The dialog opens only when at least one id is selected; an empty selection does
                // nothing.
                if (fragment.adapter.selectedIds.isNotEmpty()) {
                    fragment.deleteDialog.show(
                            fragment.getParentFragmentManager(),
                            fragment.getString(R.string.library_delete_history_dialog_hint))
                }
            }
        }
        return Unit
    }
}
