/*
 * Builds one Epoxy item per book in a pop-up's detail data and turns item clicks into numbered
 * click events for an outside listener. setData stores the detail and always triggers a rebuild,
 * while setBookIds replaces the set of ids already in the library and rebuilds only once data
 * exists. buildModels reads both, so the library flag on each item reflects the latest ids. Clicks
 * go through onItemClicked, which forwards to the listener set by setOnEpoxyItemClickedListener.
 */
package com.fentalix.app.view.actiondialog

import com.airbnb.epoxy.EpoxyController
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import app.library.dialog.dialogSixItem
import app.model.Book
import app.quasalix.ItemSensorData
import useraction.UserActionPopActionDetail

class DialogSixController : EpoxyController() {
    /**
     * Null until setData is called, and buildModels emits no models while it is null.
     */
    private var data: UserActionPopActionDetail? = null
    /**
     * Copied into this list rather than kept as a reference, so later changes to the caller's list
     * do not reach the models.
     */
    private val bookIds = mutableListOf<Int>()

    override fun buildModels() {
        data?.run {
            books.forEachIndexed { index: Int, book: Book ->
                dialogSixItem {
                    // The list index is part of the id, so the same book listed twice still gets
                    // two distinct ids, for example "dialogSixItem 7 0" and "dialogSixItem 7 1".
                    id("dialogSixItem ${book.id} $index")
                    // The title comes from the detail data, not from the book, so every item shows
                    // the same title.
                    title(this@run.title)
                    book(book)
                    sensorData(ItemSensorData(book.id.toString(), index, index))
                    // A linear search of bookIds for each book.
                    inLib(book.id in bookIds)
                    listener { itemView, clickedBook, _, _ ->
                        if (itemView.id == R.id.btn_add_library) {
                            onItemClicked(12, clickedBook)
                        } else {
                            onItemClicked(1, clickedBook)
                        }
                    }
                }
            }
        }
    }

    fun setBookIds(bookIds: List<Int>) {
        this.bookIds.clear()
        this.bookIds.addAll(bookIds)
        if (data != null) requestModelBuild()
    }

    fun setData(data: UserActionPopActionDetail) {
        this.data = data
        requestModelBuild()
    }

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    /**
     * Does nothing when no listener has been set.
     */
    fun onItemClicked(type: Int, data: Any? = null, attribute: String? = null) {
        epoxyOnItemClickListener?.onClick(type, data, attribute);
    }
}
