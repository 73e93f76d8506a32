/*
 * Runs callbacks for LibraryFragment: each instance is bound to one actionId, and invoke casts its
 * argument to the type that branch expects before updating the fragment's adapters, view-model,
 * binding views or flags. The branches cover delete results, the recommendation dialog and
 * empty-state carousel, book-list refreshes, the operation banner, sort buttons, read progress and
 * folder renaming. Several branches share fragment state such as folderEditing, editMode,
 * folderName, migrationInProgress and actOperationList, so one branch's writes change what another
 * does later. Branches that reach views through sortFragmentData!! throw if the binding is null.
 */
package com.fentalix.app.ui.library

import app.dispatch.ArgsListener
import app.dispatch3.CapturedArgsCallback
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import app.model.ActOperationList
import app.model.ExtendBookShelf
import app.model.Recommend
import org.json.JSONObject
import app.library.dialog.RecommendDialogFragment
import app.binding.ShelfFolderBinding
import app.ui.SnapAttacher

/** Handles action invocations for [LibraryFragment]. */
class LibraryFragmentHandler(val fragment: LibraryFragment, val actionId: Int) : Function1<Any?, Any?> {
    /**
     * p1 is cast without checks, so an argument of the wrong type for this actionId throws
     * ClassCastException. Every branch returns Unit, and any id not matched below falls to the
     * last branch, which expects a book list.
     */
    override operator fun invoke(p1: Any?): Any {
        val f = fragment
        when (actionId) {
            0 -> {
                val succeed = p1 as Boolean
                // The toast appears only on success, but both adapters are cleared and a bookshelf
                // push is enqueued on either outcome.
                if (succeed) {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(f.requireContext(), f.getString(R.string.delete_successful))
                }
                f.selectAdapter.clear()
                f.folderAdapter.clear()
                com.bumptech.glide.AppWorkFacade.enqueueBookshelfPush()
                return Unit
            }

            1 -> {
                val input = p1 as Boolean
                // Whatever the result, folder editing ends and a bookshelf push is enqueued.
                f.folderEditing = false
                com.bumptech.glide.AppWorkFacade.enqueueBookshelfPush()
                return Unit
            }

            2 -> {
                val recommend = p1 as Recommend
                RecommendDialogFragment(recommend).show(f.childFragmentManager, "LibraryRecommendDialog")
                f.bookshelfViewModel.saveFlag("show_recommend_dialog", false)
                return Unit
            }

            3 -> {
                // The empty-state view gets the recommendation's title and a horizontal carousel.
                // Nothing is set up if the adapter has no empty view. The carousel found is stored
                // on the fragment even when it is null.
                val controller = f.recommendController
                val rec = p1 as Recommend
                val emptyView = f.selectAdapter.emptyView
                if (emptyView != null) {
                    emptyView.findViewById<TextView>(R.id.state_empty_recommend_title).text = rec.name
                    val recyclerView = emptyView.findViewById<EpoxyRecyclerView>(R.id.state_empty_recommend)
                    f.recommendRecyclerView = recyclerView
                    if (recyclerView != null) {
                        recyclerView.layoutManager =
                            LinearLayoutManager(f.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        controller.value.k = 75
                        controller.value.a(recyclerView)
                        // The adapter is removed with no delay as soon as the carousel leaves the
                        // window.
                        recyclerView.setRemoveAdapterWhenDetachedFromWindow(true)
                        recyclerView.setDelayMsWhenRemovingAdapterOnDetach(0)
                        SnapAttacher(6).attachTo(recyclerView)
                        recyclerView.I0(CapturedArgsCallback(15, rec, f))
                    }
                }
                return Unit
            }

            4 -> {
                val input = p1 as Unit
                // migrationInProgress, which branch 11 sets, blocks the login request and shows
                // the migration toast instead.
                if (f.migrationInProgress) {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        f.requireContext(),
                        f.getString(R.string.library_book_migration_full)
                    )
                } else {
                    f.requireLoginFromSource(null, "library", LibraryFragmentAction(f, 7))
                }
                return Unit
            }

            5 -> {
                val input = p1 as Unit
                val selectedBookIdsLocal = f.selectAdapter.selectedIds
                // The lazily created dialog is reused, and on each call its delete callback is
                // replaced with one that captures the fragment and the current selectedIds object.
                val dialog = f.deleteDialogLazy.value
                dialog.setDeleteCallback(CapturedArgsCallback(14, f, selectedBookIdsLocal))
                val tag = f.getString(
                    if (selectedBookIdsLocal.c > 1) R.string.library_delete_plural_dialog_hint else R.string.library_delete_dialog_hint
                )
                // The chosen hint string also serves as the dialog's fragment tag.
                dialog.show(f.childFragmentManager, tag)
                return Unit
            }

            6 -> {
                val recommendList = p1 as List<ExtendBookShelf>
                // One analytics event is tracked per recommended book, carrying its bookId and its
                // readState as group_id.
                for (i in recommendList) {
                    val group = i.bookShelf.bookId
                    val group_id = i.readState.toString()
                    val track = JSONObject().apply {
                        put("book_id", (group))
                        put("group_id", (group_id))
                    }
                    SensorsAnalytics.sensorsDataApi?.track("in_library_recommend_show", track)
                }
                val recyclerView = (f.sortFragmentData!! as ShelfFolderBinding).shelfList
                // Removing the item animator before the bulk update means the list change is not
                // animated.
                recyclerView.itemAnimator = null
                val data = ArrayList<ExtendBookShelf>()
                data.addAll(recommendList)
                // Despite its name, isEmpty is true when the adapter holds data. The new list puts
                // the recommendations first and the existing items after them, so 2
                // recommendations and 5 shelf books give 7 items starting with the 2.
                val isEmpty = f.selectAdapter.getData().isNotEmpty()
                if (isEmpty) {
                    val adapter = f.selectAdapter.getData()
                    data.addAll(adapter)
                }
                f.updateBookList(data)
                val animator = (f.sortFragmentData!! as ShelfFolderBinding).shelfList
                // Posted 200 ms later, after updateBookList has been called on this pass.
                animator.postDelayed(PageAdManager(f, 2), 200L)
                return Unit
            }

            7 -> {
                val actOperationList = p1 as ActOperationList
                val total = actOperationList.total
                // The list is stored even in edit mode, but the banner is changed only outside
                // edit mode. Branch 18 reads this field to offset adapter positions.
                f.actOperationList = actOperationList
                if (!f.editMode) {
                    val list = actOperationList.list
                    // The card shows only when total is positive and the list has items, and is
                    // hidden otherwise.
                    if (total > 0 && !list.isEmpty()) {
                        (f.sortFragmentData!! as ShelfFolderBinding).libraryRecommendBannerCard.visibility = View.VISIBLE
                        val libraryRecommendBanner = (f.sortFragmentData!! as ShelfFolderBinding).libraryRecommendBanner
                        val indicatorLayout = libraryRecommendBanner.indicatorLayout
                        val adapter = libraryRecommendBanner.bannerAdapter
                        adapter.backgroundColor = R.drawable.banner_placeholder
                        adapter.tintColor = R.drawable.banner_placeholder
                        val list3 = list.map { ActOperationHolder(it, 0) }
                        libraryRecommendBanner.setData(list3)
                        // The indicator depends on total, not list size: total 1 gives GONE and
                        // total 3 gives VISIBLE.
                        val visibility = if (total < 2) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        indicatorLayout.visibility = visibility
                        // Only when the shelf list is not at its top is PageAdManager id 5 posted,
                        // after 400 ms.
                        if (!LibraryFragment.isRecyclerAtTop((f.sortFragmentData!! as ShelfFolderBinding).shelfList)) {
                            val adapter3 = (f.sortFragmentData!! as ShelfFolderBinding).shelfList
                            adapter3.postDelayed(PageAdManager(f, 5), 400L)
                        }
                        // Exposure is tracked here for the first list item only.
                        f.exposureViewModelLazy.value.trackBanner(
                            "2", list[0].id.toString(), "0", true,
                            list[0].eventId,
                            list[0].groupId.toString()
                        )
                        libraryRecommendBanner.setOnIndicatorPositionChangedListener(
                            ArgsListener(3, f, actOperationList)
                        )
                    } else {
                        (f.sortFragmentData!! as ShelfFolderBinding).libraryRecommendBannerCard.visibility = View.GONE
                    }
                    // firstLoad is true on the first non-edit pass, so PageAdManager id 6 is
                    // posted only from the second pass on.
                    if (!f.firstLoad) {
                        (f.sortFragmentData!! as ShelfFolderBinding).librarySortType.postDelayed(PageAdManager(f, 6), 500L)
                    }
                    f.firstLoad = false
                }
                return Unit
            }

            8 -> {
                val it = p1 as Set<String>
                val selectedIds = f.selectedIdsLazy
                // The lazily held set is refilled in place rather than replaced, so branch 19's
                // duplicate check sees the current names.
                selectedIds.value.clear()
                selectedIds.value.addAll(it)
                return Unit
            }

            9 -> {
                val input = p1 as Int?
                if (input != null && input.toInt() == 0) {
                    val isEmpty = f.selectAdapter.getData().isNotEmpty()
                    if (isEmpty) {
                        (f.sortFragmentData!! as ShelfFolderBinding).shelfList.s0(0)
                    }
                }
                return Unit
            }

            10 -> {
                val downloadedList = p1 as List<String>
                // Both adapters receive the same list, so the shelf and folder views reflect the
                // same downloaded books.
                f.selectAdapter.updateDownloadedBooks(downloadedList)
                f.folderAdapter.updateDownloadedBooks(downloadedList)
                return Unit
            }

            11 -> {
                val show = p1 as Boolean
                // The toast shows only on a true value while migrationToastShown is still false,
                // and this branch then sets that flag. migrationInProgress always takes the latest
                // value.
                if (!f.migrationToastShown && show) {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        f.requireContext(),
                        f.getString(R.string.library_book_migration_full)
                    )
                    f.migrationToastShown = true
                }
                f.migrationInProgress = show
                return Unit
            }

            12 -> {
                val it = p1 as Boolean
                f.loadingDone = it
                return Unit
            }

            13 -> {
                val success = p1 as Boolean
                if (success) {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        f.requireContext(), f.getString(R.string.library_remove_mark_success)
                    )
                }
                return Unit
            }

            14 -> {
                val input = p1 as Unit
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(f.requireContext(), "rv")
                return Unit
            }

            15 -> {
                val input = p1 as Unit
                val sortRead = (f.sortFragmentData!! as ShelfFolderBinding).sortRead
                // Each sort branch acts only when its button is not already selected, so tapping
                // the active sort neither sets the type again nor tracks analytics. setSortType(1)
                // is paired with the recently_read label here, 2 with recently_updated and -1 with
                // arbitrary_sorting.
                if (!sortRead.isSelected()) {
                    val vm = f.bookshelfViewModel
                    vm.setSortType(1)
                    SensorsAnalytics.trackLibrarySort("recently_read")
                    f.refreshSortUi()
                }
                return Unit
            }

            16 -> {
                val input = p1 as Unit
                val sortUpdate = (f.sortFragmentData!! as ShelfFolderBinding).sortUpdate
                if (!sortUpdate.isSelected()) {
                    val vm = f.bookshelfViewModel
                    vm.setSortType(2)
                    SensorsAnalytics.trackLibrarySort("recently_updated")
                    f.refreshSortUi()
                }
                return Unit
            }

            17 -> {
                val input = p1 as Unit
                val sortSelf = (f.sortFragmentData!! as ShelfFolderBinding).sortSelf
                if (!sortSelf.isSelected()) {
                    val vm = f.bookshelfViewModel
                    vm.setSortType(-1)
                    SensorsAnalytics.trackLibrarySort("arbitrary_sorting")
                    f.refreshSortUi()
                }
                return Unit
            }

            18 -> {
                val progress = p1 as kotlin.Pair<String, Int>
                // Only the first book whose groupId matches is updated, in place, and a missing
                // groupId is ignored.
                val item = f.selectAdapter.getData().find {
                        it.bookShelf.groupId == progress.first }
                item?.let {
                    it.readProgress = progress.second
                    val dataList = f.selectAdapter.getData()
                    val index_1 = dataList.indexOfFirst { book -> book.bookShelf.groupId == it.bookShelf.groupId }
                    // Outside edit mode, with an operation list stored, positions are offset by
                    // one, so data index 3 is notified as position 4. Payload 1 is passed either
                    // way.
                    if (!f.editMode && f.actOperationList != null) {
                        f.selectAdapter.notifyItemChanged(index_1 + 1, 1)
                    } else {
                        f.selectAdapter.notifyItemChanged(index_1, 1)
                    }
                }
                return Unit
            }

            19 -> {
                val input = p1 as Unit
                // Confirming a folder name works as follows. An empty field closes editing. A
                // whitespace-only name shows the empty-name toast and keeps editing. An unchanged
                // name closes editing. A name already in selectedIdsLazy shows the duplicate toast
                // and keeps editing. Any other name is renamed.
                if (f.folderEditing) {
                    val etFolderName = (f.sortFragmentData!! as ShelfFolderBinding).etFolderName
                    val nameText = etFolderName.getText()
                    if (nameText.isNullOrEmpty()) {
                        if (f.editMode) {
                            f.updateEditState(false, false, false)
                        } else {
                            LibraryFragment.hideFolderPanel(f)
                        }
                        f.folderEditing = false
                    } else {
                        val nameText2 = etFolderName.getText()
                        val trimmedName = nameText2?.trim()
                        val trimmed = trimmedName
                        val success2 = trimmed.isNullOrEmpty().not()
                        if (success2) {
                            // The untrimmed text is compared and stored, so " A" and "A" count as
                            // different names.
                            val newFolderName = etFolderName.getText().toString()
                            if (f.folderName == newFolderName) {
                                if (f.editMode) {
                                    f.updateEditState(false, false, false)
                                } else {
                                    LibraryFragment.hideFolderPanel(f)
                                }
                                f.folderEditing = false
                            } else if (f.selectedIdsLazy.value.contains(newFolderName)) {
                                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                                    f.requireContext(),
                                    f.getString(R.string.library_folder_name_already_exist)
                                )
                            } else {
                                // Both renames need the old folderName, so the field is reassigned
                                // only after them.
                                f.folderAdapter.updateFolderName(f.folderName, newFolderName)
                                f.bookshelfViewModel.updateFolderName(
                                    f.folderName,
                                    newFolderName
                                )
                                f.folderName = newFolderName
                                etFolderName.hint = f.folderName
                                f.folderEditing = false
                                if (f.editMode) {
                                    f.updateEditState(false, false, false)
                                } else {
                                    LibraryFragment.hideFolderPanel(f)
                                }
                            }
                        } else {
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                                f.requireContext(), f.getString(R.string.library_folder_name_empty)
                            )
                        }
                    }
                } else {
                    (f.sortFragmentData!! as ShelfFolderBinding).bgFolderView.visibility = View.GONE
                    f.folderName = ""
                }
                return Unit
            }

            20 -> {
                val input = p1 as Unit
                val etFolderName = (f.sortFragmentData!! as ShelfFolderBinding).etFolderName
                etFolderName.text?.clear()
                return Unit
            }

            21 -> {
                val input = p1 as Unit
                f.folderEditing = true
                // Unlike branch 22, this enters edit state whether or not the name field has
                // focus.
                f.updateEditState(false, true, true)
                return Unit
            }

            22 -> {
                val it = p1 as Unit
                f.folderEditing = true
                val etFolderName = (f.sortFragmentData!! as ShelfFolderBinding).etFolderName
                // A field that already has focus is left as it is.
                if (etFolderName.isFocused.not()) {
                    f.updateEditState(false, true, true)
                }
                return Unit
            }

            else -> {
                // Every other actionId, including ids with no branch of their own, hands p1 to
                // updateBookList.
                val bookShelfList = p1 as List<ExtendBookShelf>
                f.updateBookList(bookShelfList)
                return Unit
            }
        }
    }
}
