/*
 * Epoxy model that builds a ReaderPaymentSkuDialogItem in code and pushes the model's theme,
 * product, indices and callback into it. A controller adds the model through addTo, which rejects
 * it unless the product and themeId bits of assignedFields are set. Epoxy then runs handlePreBind,
 * one of the two bind overloads, and handlePostBind, where the view's own bind() renders the
 * values already pushed. equals, hashCode and the diffing bind all treat listener only as null or
 * non-null. unbind clears the view's callbacks, and reset clears the model's fields and bits so
 * both can be reused.
 */
package app.payment.epoxy

import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.reader_group.payment.PaymentDialogCallback
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItem
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.ui.payment.SkuWrapper
import java.util.BitSet

class ReaderPaymentSkuDialogItemModel : EpoxyModel<ReaderPaymentSkuDialogItem>(), GeneratedModel<Any?> {
    @JvmField
    val assignedFields = BitSet(6)
    @JvmField
    var themeId_String: String? = null
    @JvmField
    var realIndex_Int = 0
    @JvmField
    var selectPos_Int = 0
    @JvmField
    var product_SkuWrapper: SkuWrapper? = null
    @JvmField
    var listener: PaymentDialogCallback? = null

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Product is checked before themeId, so a model missing both reports the product error.
        if (!assignedFields.get(3)) {
            throw IllegalStateException("A value is required for product")
        } else if (!assignedFields.get(0)) {
            throw IllegalStateException("A value is required for themeId")
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val view: View = ReaderPaymentSkuDialogItem(parent.context)
        // WRAP_CONTENT on both axes sizes the item to its content; these params stay until the
        // parent replaces them.
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    // Runs after the view has been bound
    override fun handlePostBind(view: Any?, position: Int) {
        val item = view as ReaderPaymentSkuDialogItem
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Runs after the bind overloads, so the view renders from the values they have already
        // assigned.
        item.bind()
    }

    override fun bind(`object`: ReaderPaymentSkuDialogItem) {
        `object`.selectedPosition = selectPos_Int
        // The !! on product here, and on themeId below, throws on null; addTo's bit checks cover
        // the same two fields.
        `object`.product = product_SkuWrapper!!
        `object`.position = realIndex_Int
        // limitFinishListener is always cleared here rather than taken from the model.
        `object`.limitFinishListener = null
        `object`.themeName = themeId_String!!
        `object`.listener = listener
    }


    // Runs before the view gets bound
    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, view: Any?, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun bind(`object`: ReaderPaymentSkuDialogItem, previousModel: EpoxyModel<*>) {
        // A model of another class has no fields to compare, so every property is written as in
        // the full bind.
        if (previousModel !is ReaderPaymentSkuDialogItemModel) {
            `object`.selectedPosition = selectPos_Int
            `object`.product = product_SkuWrapper!!
            `object`.position = realIndex_Int
            `object`.limitFinishListener = null
            `object`.themeName = themeId_String!!
            `object`.listener = listener
            return
        }
        val that: ReaderPaymentSkuDialogItemModel = previousModel
        // From here on, only fields that differ from the previous model are written. For example,
        // if only selectPos_Int moved from 2 to 3, only selectedPosition is set.
        // limitFinishListener is left untouched on this path.
        if (selectPos_Int != that.selectPos_Int) {
            `object`.selectedPosition = selectPos_Int
        }
        if (product_SkuWrapper != that.product_SkuWrapper) {
            `object`.product = product_SkuWrapper!!
        }
        if (realIndex_Int != that.realIndex_Int) {
            `object`.position = realIndex_Int
        }
        // Null-aware comparison: true when both strings are non-null and unequal, or when exactly
        // one is null. A null current value with a non-null previous one then reaches the !!
        // below.
        if (if (themeId_String != null) themeId_String != that.themeId_String else that.themeId_String != null) {
            val themeName: String = themeId_String!!
            `object`.themeName = themeName
        }
        // Only a change between null and non-null rewrites the listener. With previous listener A
        // and current listener B, both non-null, the condition is false and the view keeps A.
        if (listener == null != (that.listener == null)) {
            `object`.listener = listener
        }
    }

    fun assignId(id: String?) {
        super.id(id)
    }

    override fun reset(): EpoxyModel<ReaderPaymentSkuDialogItem> {
        // Clears the required-field bits as well, so a reused model fails addTo until bits 0 and 3
        // are set again.
        assignedFields.clear()
        themeId_String = null
        realIndex_Int = 0
        selectPos_Int = 0
        product_SkuWrapper = null
        listener = null
        super.reset()
        return this
    }

    override fun toString(): String {
        return ("ReaderPaymentSkuDialogItemModel_{themeId_String=" + themeId_String + ", realIndex_Int=" + realIndex_Int + ", selectPos_Int=" + selectPos_Int + ", product_SkuWrapper=" + product_SkuWrapper
                + "}" + super.toString())
    }

    override fun getDefaultLayout(): Int {
        // The view is created in buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun layout(layoutRes: Int): EpoxyModel<ReaderPaymentSkuDialogItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Returning the full span count makes the item fill a whole grid row; with 4 spans it
        // takes all 4.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is ReaderPaymentSkuDialogItemModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that: ReaderPaymentSkuDialogItemModel = o
        if (if (themeId_String != null) themeId_String != that.themeId_String else that.themeId_String != null) {
            return false
        }
        if (realIndex_Int != that.realIndex_Int) {
            return false
        }
        if (selectPos_Int != that.selectPos_Int) {
            return false
        }
        if (if (product_SkuWrapper != null) product_SkuWrapper != that.product_SkuWrapper else that.product_SkuWrapper != null) {
            return false
        }
        // Listener equality is by nullness only, which matches the 1/0 listener term in hashCode.
        return if (listener == null != (null === that.listener)) {
            false
        } else true
    }

        override fun hashCode(): Int {
        // Four unused callback slots each add 0 first, hence the 31^4 factor
        var result: Int = super.hashCode() * 923521
        result = 31 * result + (themeId_String?.hashCode() ?: 0)
        result = 31 * result + realIndex_Int
        result = 31 * result + selectPos_Int
        result = 31 * result + (product_SkuWrapper?.hashCode() ?: 0)
        // Adds 1 or 0 by listener nullness, so two models with different non-null listeners hash
        // alike.
        result = 31 * result + if (listener != null) 1 else 0
        // Trailing slot that always adds 0
        result = 31 * result
        return result
    }

    override fun show(): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.show()
        return this
    }

    override fun hide(): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.hide()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.show(show)
        return this
    }

    override fun id(id: Long): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key1: CharSequence?): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(key1)
        return this
    }

    override fun id(key1: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(key1, *otherKeys)
        return this
    }

    override fun id(key1: CharSequence?, key2: Long): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(key1, key2)
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: SpanSizeOverrideCallback?): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun unbind(`object`: ReaderPaymentSkuDialogItem) {
        super.unbind(`object`)
        // Clearing both callbacks leaves the recycled view with no reference to this model's
        // listener.
        `object`.listener = null
        `object`.limitFinishListener = null
    }

    override fun onVisibilityStateChanged(
        visibilityState: Int,
        `object`: ReaderPaymentSkuDialogItem
    ) {
        super.onVisibilityStateChanged(visibilityState, `object`)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        `object`: ReaderPaymentSkuDialogItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, `object`)
    }

}
