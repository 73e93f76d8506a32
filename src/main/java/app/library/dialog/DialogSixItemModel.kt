/*
 * An Epoxy model for a DialogSixItem view built in code. Values come through the builder setters,
 * and addTo rejects the model unless title, book and sensorData were assigned. bind copies every
 * property onto the view, while the two-argument bind copies only what differs from the previously
 * bound model. equals and hashCode compare listeners only by whether they are null, the same test
 * the partial bind uses. reset and unbind clear state so the model and view can be reused.
 */
package app.library.dialog

import android.view.View
import android.view.ViewGroup
import app.model.Book
import app.model.Recommend
import app.quasalix.ItemSensorData
import app.dispatch3.DelegatingFunction
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction
import com.fentalix.app.ui.library.dialog.DialogSixItem
import java.util.BitSet

class DialogSixItemModel : EpoxyModel<DialogSixItem>(), GeneratedModel<DialogSixItem> {

    // bit 0 = title, bit 3 = book, bit 4 = sensorData
    val assignedAttributes = BitSet(8)
    /**
     * Only title, book and sensorData are required. inLib defaults to false, and the other
     * properties may stay null.
     */
    var title: String? = null
    var inLib: Boolean = false
    var recommend: Recommend? = null
    var book: Book? = null
    var sensorData: ItemSensorData? = null
    var listener: ((View, Book, Recommend?, ItemSensorData) -> Unit)? = null
    /**
     * Both visibility listeners are handed to the view in bind. onVisibilityStateChanged later
     * calls the view's copies, either with a Boolean and the sensor data or with a Boolean and the
     * book and recommend ids as strings.
     */
    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null
    var fullVisibleChangeListener: Function3<Any?, Any?, Any?, Any?>? = null

    override fun handlePostBind(view: DialogSixItem, position: Int) {
        // This throws if the model was mutated during binding. afterPropsSet is called only after
        // bind has set the properties.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.afterPropsSet()
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The checks run in the order book, then sensorData, then title, so a model missing all
        // three reports book.
        if (!assignedAttributes.get(3)) {
            throw IllegalStateException("A value is required for book")
        }
        if (!assignedAttributes.get(4)) {
            throw IllegalStateException("A value is required for sensorData")
        }
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for title")
        }
    }

    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, view: DialogSixItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun bind(view: DialogSixItem) {
        view.visibleChangeListener = visibleChangeListener
        view.fullVisibleChangeListener = fullVisibleChangeListener
        // These !! casts rely on addTo having rejected models without book, sensorData or title.
        // Binding a model that skipped both addTo and those setters throws NullPointerException.
        view.book = book!!
        view.inLib = inLib
        view.sensorData = sensorData!!
        view.listener = listener
        view.title = title!!
        view.recommend = recommend
    }

    override fun buildView(parent: ViewGroup): View {
        val view = DialogSixItem(parent.context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the item fills the parent's width and
        // wraps its content's height.
        view.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return view
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // super.equals covers the base model's state, such as the id. Listeners are compared only
        // by null-ness, so two models that differ only in a non-null listener instance count as
        // equal.
        if (other !is DialogSixItemModel || !super.equals(other)) return false
        return title == other.title &&
            inLib == other.inLib &&
            recommend == other.recommend &&
            book == other.book &&
            sensorData == other.sensorData &&
            (listener == null) == (other.listener == null) &&
            (visibleChangeListener == null) == (other.visibleChangeListener == null) &&
            (fullVisibleChangeListener == null) == (other.fullVisibleChangeListener == null)
    }

    /**
     * Sets a String id and returns the concrete type, so calls in the DSL can keep chaining.
     */
    fun withId(id: String): DialogSixItemModel {
        super.id(id)
        return this
    }

    /**
     * The view comes from buildView, so layout resources are rejected both here and in layout().
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Returning the full span count makes the item take a whole row in a grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // This follows equals field by field with a factor of 31 per step and counts each listener
        // as 1 or 0, so models that are equal hash alike.
        var result = super.hashCode() * 28629151
        result = ((result + (title?.hashCode() ?: 0)) * 31 + (if (inLib) 1 else 0)) * 31
        result = (result + (recommend?.hashCode() ?: 0)) * 31
        result = (result + (book?.hashCode() ?: 0)) * 31
        result = ((result + (sensorData?.hashCode() ?: 0)) * 31 + (if (listener != null) 1 else 0)) * 31
        result = (result + (if (visibleChangeListener != null) 1 else 0)) * 31
        return result + (if (fullVisibleChangeListener != null) 1 else 0)
    }

    /**
     * These overrides of the base builder methods only call super and return this.
     */
    override fun hide(): EpoxyModel<DialogSixItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<DialogSixItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<DialogSixItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: DialogSixItem
    ) {
        view.book.name
        System.identityHashCode(view)
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            view
        )
    }

    override fun onVisibilityStateChanged(
        visibilityState: Int,
        view: DialogSixItem
    ) {
        // States 3 and 4 report full visibility as false and true, passing the book id and
        // recommend id as strings. States 5 and 6 report visibility as true and false, passing the
        // sensor data. Other states only read the book name. A null recommend is passed as the
        // string "null", because toString is called on the nullable id.
        when (visibilityState) {
            0 -> {
                view.book.name
            }
            1 -> {
                view.book.name
            }
            2 -> {
                view.book.name
            }
            3 -> {
                view.fullVisibleChangeListener?.invoke(false, view.book.id.toString(), view.recommend?.id.toString())
                view.book.name
            }
            4 -> {
                view.fullVisibleChangeListener?.invoke(true, view.book.id.toString(), view.recommend?.id.toString())
                view.book.name
            }
            5 -> {
                view.visibleChangeListener?.invoke(true, view.sensorData)
                view.book.name
                view.book.id
            }
            6 -> {
                view.visibleChangeListener?.invoke(false, view.sensorData)
                view.book.name
            }
            else -> {
            }
        }
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun reset(): EpoxyModel<DialogSixItem> {
        // Clearing the bits makes addTo demand title, book and sensorData again after the model is
        // reused.
        assignedAttributes.clear()
        title = null
        inLib = false
        recommend = null
        book = null
        sensorData = null
        listener = null
        visibleChangeListener = null
        fullVisibleChangeListener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<DialogSixItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<DialogSixItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        return "DialogSixItemModel_{title_String=" + title + ", inLib_Boolean=" + inLib +
            ", recommend_Recommend=" + recommend + ", book_Book=" + book +
            ", sensorData_ItemSensorData=" + sensorData + "}" + super.toString()
    }

    override fun unbind(view: DialogSixItem) {
        super.unbind(view)
        // Detaching the listeners stops a recycled view from calling this model's callbacks.
        view.listener = null
        view.visibleChangeListener = null
        view.fullVisibleChangeListener = null
    }

    // only properties that changed since the previous model are pushed to the view
    override fun bind(view: DialogSixItem, previouslyBoundModel: EpoxyModel<*>) {
        // A previous model of another type gives nothing to compare against, so every property is
        // bound.
        if (previouslyBoundModel !is DialogSixItemModel) {
            bind(view)
            return
        }
        if ((visibleChangeListener == null) != (previouslyBoundModel.visibleChangeListener == null)) {
            view.visibleChangeListener = visibleChangeListener
        }
        if ((fullVisibleChangeListener == null) != (previouslyBoundModel.fullVisibleChangeListener == null)) {
            view.fullVisibleChangeListener = fullVisibleChangeListener
        }
        if (book != previouslyBoundModel.book) {
            view.book = book!!
        }
        if (inLib != previouslyBoundModel.inLib) {
            view.inLib = inLib
        }
        if (sensorData != previouslyBoundModel.sensorData) {
            view.sensorData = sensorData!!
        }
        // A listener is replaced only when it switches between null and non-null, which matches
        // equals. One non-null listener standing in for another isn't pushed to the view.
        if ((listener == null) != (previouslyBoundModel.listener == null)) {
            view.listener = listener
        }
        if (title != previouslyBoundModel.title) {
            view.title = title!!
        }
        if (recommend != previouslyBoundModel.recommend) {
            view.recommend = recommend
        }
    }

    override fun id(vararg ids: Number?): EpoxyModel<DialogSixItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<DialogSixItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<DialogSixItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<DialogSixItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<DialogSixItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<DialogSixItem> {
        super.id(key, id)
        return this
    }

    // Builder setters of the Kotlin DSL; each marks its attribute as assigned for addTo.
    fun title(title: String): DialogSixItemModel {
        assignedAttributes.set(0)
        this.title = title
        return this
    }

    fun book(book: Book): DialogSixItemModel {
        assignedAttributes.set(3)
        this.book = book
        return this
    }

    fun sensorData(sensorData: ItemSensorData): DialogSixItemModel {
        assignedAttributes.set(4)
        this.sensorData = sensorData
        return this
    }

    /**
     * inLib and listener are optional, so their setters leave assignedAttributes untouched.
     */
    fun inLib(inLib: Boolean): DialogSixItemModel {
        this.inLib = inLib
        return this
    }

    fun listener(listener: ((View, Book, Recommend?, ItemSensorData) -> Unit)?): DialogSixItemModel {
        this.listener = listener
        return this
    }
}
