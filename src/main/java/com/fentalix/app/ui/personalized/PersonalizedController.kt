/*
 * Builds the Epoxy models of a staggered book grid from two inputs held in fields: the book list
 * with its load state, and the filter options. setBookList, setFilterData and the three show
 * methods update those fields and then call setData, which makes Epoxy run buildModels with them.
 * buildModels always puts the filter row first, then a loading, empty or book-grid section, and
 * after the books at most one load-more footer. The companion functions pass item events, tagged
 * with numeric ids, to the listeners the host registers; with no listener registered, the event is
 * dropped.
 */
package com.fentalix.app.ui.personalized

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.Typed2EpoxyController
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemLongClickListener
import com.elritix.domain.model.State
import app.quasalix.ItemSensorData
import app.model.BookClass
import app.model.PersonalizedBookItem
import com.fentalix.app.ui.library.LibraryCallbackDispatcher
import app.bookmodel.BookFilterData
import app.bookmodel.PersonalizedBookData
import app.epoxy.models.loadMoreEndedItem
import app.epoxy.models.loadMoreFailedItem
import app.epoxy.models.loadMoreViewItem
import app.personalized.bookEmptyItem
import app.personalized.bookLoadingItem
import app.personalized.personalizedBookGridItem
import app.personalized.personalizedFilterItem
import app.personalized.BookEmptyItemModel
import app.personalized.BookLoadingItemModel
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import com.fentalix.app.ui.home.epoxy_models.LoadMoreEndedItem
import com.fentalix.app.ui.home.epoxy_models.LoadMoreFailedItem
import com.fentalix.app.ui.home.epoxy_models.LoadMoreViewItem

class PersonalizedController(private val language: String) : Typed2EpoxyController<PersonalizedBookData, BookFilterData>() {
    /**
     * Starts in LOADING, so a rebuild triggered by setFilterData before any setBookList shows the
     * loading row under the filters.
     */
    private var bookListData: PersonalizedBookData = PersonalizedBookData(listOf(), State.LOADING)
    private var filterData: BookFilterData = BookFilterData(listOf(), listOf(), listOf())
    /**
     * The three footer flags are read in a fixed order in buildModels (failed, then loading, then
     * ended), so only the first set one is shown.
     */
    private var showLoadMore = false
    private var showLoadMoreFailed = false
    private var showLoadMoreEnded = false
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private var epoxyOnItemLongClickListener: EpoxyOnItemLongClickListener? = null
    /**
     * The third Boolean is always false when called from onItemVisibleChangeListener.
     */
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData, Boolean) -> Unit)? = null

    companion object {
        const val TAG = "PersonalizedController"

        /** Stretches a row over every column of the staggered grid, with the given height. */
        private fun setFullSpan(view: View, height: Int) {
            view.layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        }

        @JvmStatic
        fun onBookLoadingItem(model: BookLoadingItemModel, view: View, position: Int) =
            setFullSpan(view, ViewGroup.LayoutParams.WRAP_CONTENT)

        /**
         * MATCH_PARENT makes the empty row as tall as the list itself, not just as tall as its
         * content.
         */
        @JvmStatic
        fun onBookEmptyItem(model: BookEmptyItemModel, view: View, position: Int) =
            setFullSpan(view, ViewGroup.LayoutParams.MATCH_PARENT)

        @JvmStatic
        fun onLoadMoreFailedItem(model: LoadMoreFailedItemModel, view: LoadMoreFailedItem, position: Int) =
            setFullSpan(view, ViewGroup.LayoutParams.WRAP_CONTENT)

        @JvmStatic
        fun onLoadMoreViewItem(model: LoadMoreViewItemModel, view: LoadMoreViewItem, position: Int) =
            setFullSpan(view, ViewGroup.LayoutParams.WRAP_CONTENT)

        @JvmStatic
        fun onLoadMoreEndedItem(model: LoadMoreEndedItemModel, view: LoadMoreEndedItem, position: Int) =
            setFullSpan(view, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Bodies of the filter (20, 21, 22) and book-item listeners (PersonalizedDispatch1/2/3).
        @JvmStatic
        fun onBookClassSelected(controller: PersonalizedController, target: BookClass) = controller.onItemClicked(20, target)

        /**
         * Forwards the selection to the click listener with id 21.
         */
        @JvmStatic
        fun onPositionSelected(controller: PersonalizedController, target: Int?) = controller.onItemClicked(21, target)

        /**
         * Forwards to the click listener with id 22.
         */
        @JvmStatic
        fun onPositionClicked(controller: PersonalizedController, target: Int?) = controller.onItemClicked(22, target)

        /**
         * Forwards to the click listener with id 1, passing along the book's exposure data.
         */
        @JvmStatic
        fun trackItemAt(controller: PersonalizedController, target: Int?, bookExposeInfo: ItemSensorData?) =
            controller.onItemClicked(1, target, bookExposeInfo = bookExposeInfo)

        /**
         * Both arguments must be non-null: a null isVisible or bookExposeInfo throws
         * NullPointerException here.
         */
        @JvmStatic
        fun trackItemVisibility(controller: PersonalizedController, isVisible: Boolean?, bookExposeInfo: ItemSensorData?) =
            controller.onItemVisibleChangeListener(isVisible!!, bookExposeInfo!!)

        /**
         * Forwards to the long-click listener with id 25, together with the view and position; a
         * null position throws NullPointerException.
         */
        @JvmStatic
        fun onBookItemClicked(controller: PersonalizedController, target: PersonalizedBookItem, bookExposeInfo: ItemSensorData?, view: View, position: Int?) =
            controller.onItemLongClicked(25, target, bookExposeInfo = bookExposeInfo, view = view, position = position!!)
    }

    /**
     * None of the callers in this class passes pageFrom, so it arrives at the listener as null.
     */
    private fun onItemClicked(id: Int, target: Any? = null, pageFrom: String? = null, bookExposeInfo: ItemSensorData? = null) {
        epoxyOnItemClickListener?.onClick(id, target, pageFrom, bookExposeInfo)
    }

    private fun onItemLongClicked(id: Int, target: Any? = null, pageFrom: String? = null,
                                  bookExposeInfo: ItemSensorData? = null, view: View, position: Int) {
        epoxyOnItemLongClickListener?.onLongClick(id, target, pageFrom, bookExposeInfo, view, position)
    }

    /**
     * The third argument is fixed to false for every visibility change coming from this
     * controller.
     */
    private fun onItemVisibleChangeListener(isVisible: Boolean, bookExposeInfo: ItemSensorData){
        bookItemVisibleChangeListener?.invoke(isVisible, bookExposeInfo, false)
    }

    /**
     * Only clears the flags; nothing is redrawn until the next setData call.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreFailed = false
        showLoadMoreEnded = false
    }

    fun setBookList(data: PersonalizedBookData) {
        // A new book list drops whatever footer was showing. A load-more footer for the new list
        // must be requested after this call.
        resetLoadMoreState()
        // Wraps the caller's list and state in a new holder; the books list itself is the same
        // object, not a copy.
        this.bookListData = PersonalizedBookData(data.books, data.state)
        setData(bookListData, filterData)
    }

    fun setFilterData(filter: BookFilterData) {
        resetLoadMoreState()
        // Every filter option is stored as a copy that keeps its selection.
        this.filterData = BookFilterData(
            filter.classList.map { it.copy(status = it.status) },
            filter.stateList.map { it.copy(selected = it.selected) },
            filter.sortList.map { it.copy(selected = it.selected) },
        )
        // Rebuilds with the latest book list, so the grid content is kept while the filters
        // change.
        setData(bookListData, filterData)
    }

    fun setOnBookItemVisibleChangeListener(bookItemVisibleChangeListener: ((Boolean, ItemSensorData, Boolean) -> Unit)?) {
        this.bookItemVisibleChangeListener = bookItemVisibleChangeListener
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    fun setOnEpoxyItemLongClickedListener(epoxyOnItemLongClickListener: EpoxyOnItemLongClickListener?) {
        this.epoxyOnItemLongClickListener = epoxyOnItemLongClickListener
    }

    fun showLoadMore() {
        // The other flags are left as they are: after showLoadMoreFailed, this keeps the failed
        // footer visible, because failed is checked first, until a reset or setBookList clears it.
        showLoadMore = true
        setData(
            bookListData,
            filterData
        )
    }

    fun showLoadMoreEnded() {
        // Clearing first stops an earlier failed or loading flag from hiding the ended footer.
        resetLoadMoreState()
        showLoadMoreEnded = true
        setData(
            bookListData,
            filterData
        )
    }

    fun showLoadMoreFailed() {
        // Takes precedence over the other two footers as soon as it is set.
        showLoadMoreFailed = true
        setData(bookListData, filterData)
    }

    /**
     * Epoxy calls this with the pair last passed to setData; the arguments are the same objects as
     * the bookListData and filterData fields.
     */
    public override fun buildModels(bookData: PersonalizedBookData, filter: BookFilterData) {
        val books = bookData.books

        personalizedFilterItem {
            // The constant id keeps the filter row as the same model across rebuilds.
            id("personalizedFilterId")
            filterData(filter)
            // All three filter lists use the same dispatcher class, told apart only by the second
            // argument 0, 1 or 2.
            classListener(PersonalizedDispatch1(this@PersonalizedController, 0))
            stateListener(PersonalizedDispatch1(this@PersonalizedController, 1))
            sortListener(PersonalizedDispatch1(this@PersonalizedController, 2))
        }

        // Any state other than these three falls to the empty branch, and only the filter row is
        // shown.
        when (bookData.state) {
            State.LOADING -> {
                bookLoadingItem {
                    id("bookLoadingItem")
                    // Stretch the row over every column of the staggered grid.
                    kind = LibraryCallbackDispatcher(11)
                }
            }
            State.EMPTY -> {
                bookEmptyItem {
                    id("bookEmptyItem")
                    kind = LibraryCallbackDispatcher(12)
                }
            }
            State.SUCCESS -> {
                // A successful load with no books shows only the filter row, with no footer.
                if (books.isNotEmpty()) {
                    books.forEachIndexed { index, item ->
                        personalizedBookGridItem {
                            // Building the id from bookId keeps each book's model identity across
                            // rebuilds, which relies on bookIds being unique within the list.
                            id("personalizedBookGridItem ${item.book.bookId}")
                            item(item)
                            // For example, the third book (index 2) gets indexInGroup 3 and
                            // indexInPage 2; recommendIndex and recommendId are fixed for every
                            // book.
                            sensorData(
                                ItemSensorData(item.book.bookId.toString(),
                                    indexInGroup = index + 1,
                                    indexInPage = index,
                                    recommendIndex = 0,
                                    recommendId = ""))
                            listener(PersonalizedDispatch2(this@PersonalizedController, 0))
                            longClickListener(PersonalizedDispatch3(this@PersonalizedController))
                            // This is the zero-based index in the book list; the adapter position
                            // is one higher, because the filter row comes first.
                            realPos(index)
                            visibleChangeListener(PersonalizedDispatch2(this@PersonalizedController, 1))
                        }
                    }
                    // At most one footer is added, chosen in the order failed, loading, ended;
                    // with none of the flags set, the grid ends with the last book.
                    if (showLoadMoreFailed) {
                        loadMoreFailedItem {
                            id("loadMoreFailedItem")
                            // The full-span layout is applied again on every bind.
                            onBind { model, view, position -> onLoadMoreFailedItem(model, view, position) }
                        }
                    } else if (showLoadMore) {
                        loadMoreViewItem {
                            id("loadMoreViewItem")
                            onBind { model, view, position -> onLoadMoreViewItem(model, view, position) }
                        }
                    } else if (showLoadMoreEnded) {
                        loadMoreEndedItem {
                            // language is fixed for each controller, so this id does not change
                            // across rebuilds.
                            id("loadMoreEndedItem $language")
                            onBind { model, view, position -> onLoadMoreEndedItem(model, view, position) }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
