package com.fentalix.app.ui.library.dialog

import app.library.dialog.DialogSixItemModel
import app.model.Book
import app.model.Recommend
import app.quasalix.ItemSensorData
import com.airbnb.epoxy.EpoxyController
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener

/**
 * The recommend pop-up's list: one DialogSixItem per book of the recommend, marked when the book is already on
 * the shelf (setBookIds). Models are rebuilt whenever setData or setBookIds changes their input.
 */
class RecommendDialogController : EpoxyController() {
    private var data: Recommend? = null
    private val bookIds = mutableListOf<Int>()
    var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    var visibleChangeListener: ((Any?, Any?, Any?) -> Unit)? = null
    var fullVisibleChangeListener: ((Any?, Any?, Any?) -> Unit)? = null

    override fun buildModels() {
        val recommend = data ?: return
        recommend.data.forEachIndexed { index, item ->
            val book = item as Book
            DialogSixItemModel().withId("dialogSixItem ${book.id} $index").also { model ->
                model.title = recommend.name
                model.book = book
                model.inLib = book.id in bookIds
                model.recommend = recommend
                model.sensorData = ItemSensorData(book.id.toString(), index, index, recommendId = recommend.id.toString())
                // title (bit 0), book (bit 3) and sensorData (bit 4) are the values addTo requires.
                model.assignedAttributes.set(0)
                model.assignedAttributes.set(3)
                model.assignedAttributes.set(4)
                // The add-to-library button reports type 12, a click anywhere else in the item type 1.
                model.listener = { itemView, clickedBook, _, _ ->
                    epoxyOnItemClickListener?.onClick(if (itemView.id == R.id.btn_add_library) 12 else 1, clickedBook, null)
                }
                val visible = visibleChangeListener
                model.visibleChangeListener = visible?.let { { shown: Any?, sensorData: Any? -> it(shown, sensorData, false) } }
                // The item reports (shown, book id, recommend id); the listener takes (recommend id, shown, recommend type).
                val fullVisible = fullVisibleChangeListener
                model.fullVisibleChangeListener = fullVisible?.let { { shown: Any?, _: Any?, recommendId: Any? -> it(recommendId, shown, recommend.type) } }
            }.addTo(this)
        }
    }

    fun setData(data: Recommend) {
        this.data = data
        requestModelBuild()
    }

    fun setBookIds(bookIds: List<Int>) {
        this.bookIds.clear()
        this.bookIds.addAll(bookIds)
        // Before setData is called there are no books, so a rebuild would produce nothing.
        if (data != null) requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    fun setOnBookItemVisibleChangeListener(listener: ((Any?, Any?, Any?) -> Unit)?) {
        visibleChangeListener = listener
    }

    fun setOnBookItemFullVisibleChangeListener(listener: ((Any?, Any?, Any?) -> Unit)?) {
        fullVisibleChangeListener = listener
    }
}
