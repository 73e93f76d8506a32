/*
 * Applies the download-management screen's UI reactions to a DownloadManageFragment, with
 * caseIndex choosing one reaction per instance. The fragment builds one instance per event stream
 * or click (selection count, chapter list, recommendation, refresh, scroll target, delete and
 * select-all) and wraps each in an ActionCallback. Every branch reads or writes fragment state:
 * selectAdapter's selection, the toolbar menu items, mStateHelper and the bound views. The
 * branches depend on one another only through that shared state. For example, the select-all
 * branch pushes a count into selectAdapter's subject, and the fragment routes that subject back
 * into the count branch.
 */
package app.download

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import helpers.BundleBuilder
import app.checkin.CheckInItemClickListener
import app.dialog.NormalDialogFragment
import com.fentalix.app.R
import app.quasalix.ItemSensorData
import app.dispatch3.OffsetItemDecoration
import app.model.Download
import app.model.Recommend
import group.deny.app.widgets.StatusLayout

/**
 * caseIndex is fixed at construction, so each instance always runs the same branch; p1 is cast
 * inside that branch, so the value handed in must match it (List<Download>, Recommend?, Int? or
 * Int) or the cast throws.
 */
class DownloadManageActions(private val fragment: DownloadManageFragment, private val caseIndex: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                fragment.apply {
                    // With no selected ids nothing happens, so the confirmation dialog only opens
                    // when there is something to delete.
                    if (selectAdapter.selectedIds.isNotEmpty()) {
                        val title = getString(R.string.tips)
                        val desc = getString(R.string.download_list_delete_desc)
                        val negative = getString(R.string.cancel_cap)
                        val positive = getString(R.string.delete_cap)
                        NormalDialogFragment().apply {
                            arguments = BundleBuilder.of(
                                "dia_title", title,
                                "dia_desc", desc
                            ).apply {
                                putString("dia_negative", negative)
                                putString("dia_positive", positive)
                            }
                            // DownloadManageFactory with index 3 falls into that class's default
                            // branch, which passes selectAdapter.selectedIds to
                            // downloadViewModel.start; the selection must still be intact when the
                            // dialog invokes it.
                            cancelAction = DownloadManageFactory(fragment, 3)
                        }.show(childFragmentManager, null)
                    }
                }
            }

            1 -> {
                fragment.apply {
                    val chapters = p1 as List<Download>
                    // Both paths hand the list to the adapter, so an empty result also clears rows
                    // shown before; only the status layout and the visibility of menu item 0
                    // differ.
                    if (chapters.isEmpty()) {
                        selectAdapter.setNewData(chapters)
                        mStateHelper.statusLayout?.setState(StatusLayout.State.EMPTY_RECOMMEND, false)
                        binding.toolbar.menu.getItem(0).isVisible = false
                    } else {
                        selectAdapter.setNewData(chapters)
                        mStateHelper.showContent()
                        binding.toolbar.menu.getItem(0).isVisible = true
                    }
                }
            }

            2 -> {
                fragment.apply {
                    // A null recommendation leaves the screen as it is; nothing is shown or
                    // tracked.
                    val recommend = p1 as Recommend?
                    if (recommend != null) {
                        val id = recommend.id
                        val books = recommend.data as List<app.model.Book>
                        // The recommended books are laid out three per row in the empty-state
                        // area, with emptyAdapter as the grid's adapter and clicks routed through
                        // CheckInItemClickListener.
                        mStateHelper.showEmptyRecommend(
                            getString(R.string.download_list_empty), recommend.name,
                            GridLayoutManager(requireContext(), 3),
                            emptyAdapter,
                            CheckInItemClickListener(this, recommend, 2),
                            OffsetItemDecoration(20)
                        )
                        emptyAdapter.setNewData(books)
                        // The list index serves as both indexInGroup and indexInPage, so the third
                        // book reports 2 for each, all under the same recommend id.
                        books.forEachIndexed { index, book ->
                            eventViewModel.trackBook(
                                true,
                                "download_list",
                                ItemSensorData(
                                    bookId = book.id.toString(),
                                    indexInGroup = index,
                                    indexInPage = index,
                                    recommendId = id.toString()
                                ),
                                false
                            )
                        }
                        // The recommendation block itself is tracked once, after its books, with
                        // position 0.
                        eventViewModel.trackRecommend(id.toString(), 0, "download_list", true)
                    }
                }
            }

            3 -> {
                fragment.apply {
                    selectAdapter.clearSelection()
                    binding.toolbar.menu.getItem(1).isVisible = false
                    // Item 0 stays visible only while the adapter still has rows, so an empty list
                    // after refresh hides it along with item 1.
                    binding.toolbar.menu.getItem(0).isVisible = selectAdapter.data.size != 0
                    // setSelectMode(false) hides the selection footer and clears the selection a
                    // second time, leaving edit mode off.
                    setSelectMode(false)
                }
            }

            4 -> {
                fragment.apply {
                    // Select-all is checked when the count equals the row count or when there are
                    // no rows. For example, with 5 rows a count of 5 checks it and a count of 3
                    // unchecks it, while 0 rows always shows it checked.
                    val count = p1 as Int?
                    binding.selectAll.isChecked = (count != null && count == selectAdapter.data.size) ||
                            selectAdapter.data.size == 0
                    // Only an exact zero disables the delete control and switches it to the gray
                    // drawable and plain label; any other value takes the enabled branch, with the
                    // count formatted into the label.
                    if (count != null && count == 0) {
                        binding.downloadDeleteCheckbox.setTextColor(Color.parseColor("#FFCCCCCC"))
                        binding.downloadDeleteCheckbox.setButtonDrawable(R.drawable.ic_download_list_delete_gray)
                        binding.downloadDeleteCheckbox.text = getString(R.string.delete).lowercase()
                        binding.downloadDeleteCheckbox.isEnabled = false
                    } else {
                        binding.downloadDeleteCheckbox.setTextColor(Color.parseColor("#FF333333"))
                        binding.downloadDeleteCheckbox.setButtonDrawable(R.drawable.ic_download_list_delete)
                        binding.downloadDeleteCheckbox.text =
                            getString(R.string.download_delete_num).format(count)
                        binding.downloadDeleteCheckbox.isEnabled = true
                    }
                }
            }

            5 -> {
                fragment.apply {
                    val position = p1 as Int
                    binding.downloadList.scrollToPosition(position)
                }
            }

            else -> {
                fragment.apply {
                    // The current checked state decides the direction, so each tap on the
                    // select-all group flips between selecting every row and clearing the
                    // selection.
                    if (binding.selectAll.isChecked) {
                        binding.selectAll.isChecked = false
                        selectAdapter.clearSelection()
                    } else {
                        binding.selectAll.isChecked = true
                        val adapter = selectAdapter
                        // Book ids go into selectedIds, and row positions 0 until size go into
                        // selectedItems (three rows add 0, 1, 2). The row count is then pushed to
                        // the count subject, which the fragment feeds into the count branch to
                        // update the footer. notifyDataSetChanged redraws every row's check state.
                        adapter.selectedIds.addAll(adapter.data.map { (it as Download).bookId })
                        (0 until adapter.data.size).toCollection(adapter.selectedItems)
                        adapter.selectCountSubject.subject.onNext(adapter.data.size)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Every branch ends here and yields Unit, so callers get no result from these actions.
        return Unit
    }
}
