/*
 * Describes a horizontally scrolling payment carousel to an Epoxy controller: it builds the view
 * in code, holds the item decoration, dp padding and child models, and pushes them onto the view
 * when bound. A full bind goes through applyState, while a bind against a previous model of the
 * same type only touches the properties that differ. The changedProps bits record which property
 * variants are in use, and addTo refuses the model unless the models bit is set. After every bind
 * handlePostBind rebuilds the view's decoration list, and unbind strips the decoration and clears
 * the carousel so a recycled view starts empty.
 */
package payment

import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.reader_group.payment.PaymentItemDecoration
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.ui.payment.epoxy_models.PaymentCarouselNoSnap
import java.util.BitSet

class PaymentCarouselNoSnapModel : EpoxyModel<PaymentCarouselNoSnap>(), GeneratedModel<PaymentCarouselNoSnap> {

    /**
     * Bit 7 marks models as set, bits 2 and 3 choose between the views-on-screen value and the
     * prefetch count, and bits 4, 5 and 6 choose which padding form is applied.
     */
    val changedProps = BitSet(8)
    var itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration: PaymentItemDecoration? = null
    /**
     * Starts at -1 and reset puts it back to -1; applyState passes it to setPaddingDp even when no
     * padding bit is set.
     */
    var paddingDp_Int_Int: Int = -1
    var models_List: ArrayList<*>? = null

    /**
     * Returning true lets Epoxy save and restore the carousel's view state, such as its scroll
     * position, when the view is recycled.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after the model has been added, so a model without bit 7 fails here
        // rather than later at bind time.
        if (!changedProps.get(7)) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    override fun handlePostBind(carousel: PaymentCarouselNoSnap, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Removing from the highest index down keeps the lower indices valid while the list
        // shrinks; afterwards the view holds at most its own decoration.
        val cnt = carousel.getItemDecorationCount()
        for (i in cnt - 1 downTo 0) {
            carousel.removeItemDecorationAt(i)
        }
        carousel.itemDecoration?.also {
            carousel.addItemDecoration(it)
        }
    }

    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, carousel: PaymentCarouselNoSnap, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun bind(`object`: PaymentCarouselNoSnap, previousModel: EpoxyModel<*>) {
        // With no previous model of this type to compare against, every property is applied, the
        // same as the plain bind.
        if (previousModel !is PaymentCarouselNoSnapModel) {
            applyState(`object`)
            return
        }
        val previousModel_ = previousModel
        if (changedProps.get(4)) {
            // paddingRes is fixed at 0, so it never differs from the previous model
        } else if (changedProps.get(5)) {
            val paddingDp = paddingDp_Int_Int
            if (paddingDp != previousModel_.paddingDp_Int_Int) {
                `object`.setPaddingDp(paddingDp)
            }
        } else if (changedProps.get(6)) {
            // Only called when the previous model did not already use this padding form, since
            // both would have applied the same null padding.
            if (!previousModel_.changedProps.get(6)) {
                `object`.setPadding(null)
            }
        } else if (previousModel_.changedProps.get(4) || previousModel_.changedProps.get(5) || previousModel_.changedProps.get(6)) {
            `object`.setPaddingDp(paddingDp_Int_Int)
        }
        if (changedProps.get(2)) {
            if (0f.compareTo(0f) != 0) {
                `object`.setNumViewsToShowOnScreen(0f)
            }
        } else if (changedProps.get(3)) {
        } else if (previousModel_.changedProps.get(2) || previousModel_.changedProps.get(3)) {
            // Reached when neither bit 2 nor bit 3 is set here but the previous model had one of
            // them, so the views-on-screen value goes back to 0.
            `object`.setNumViewsToShowOnScreen(0f)
        }
        // Lists are compared with equals, so an equal but distinct list does not trigger
        // setModels.
        if (models_List != previousModel_.models_List) {
            `object`.setModels(models_List as List<EpoxyModel<*>>)
        }
        // Only null-ness is compared, matching equals and hashCode, which also look only at
        // whether a decoration is present.
        if ((itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration == null) != (previousModel_.itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration == null)) {
            `object`.setItemDecoration(itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration)
        }
    }

    override fun bind(`object`: PaymentCarouselNoSnap) {
        applyState(`object`)
    }

    override fun unbind(`object`: PaymentCarouselNoSnap) {
        super.unbind(`object`)
        // Dropping the decoration and clearing the carousel keeps a recycled view from showing the
        // previous model's children.
        `object`.setItemDecoration(null)
        `object`.clear()
    }

    override fun buildView(parent: ViewGroup): View {
        val carouselNoSnap = PaymentCarouselNoSnap(parent.context)
        // Children keep drawing into the padding area, and with nested scrolling off the carousel
        // does not take part in nested scrolling with its parent.
        carouselNoSnap.setClipToPadding(false)
        carouselNoSnap.setNestedScrollingEnabled(false)
        carouselNoSnap.setLayoutParams(ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return carouselNoSnap
    }

    fun applyState(view: PaymentCarouselNoSnap) {
        // Padding precedence is bit 4, then bit 5, then bit 6, with paddingDp as the default, so
        // only one form reaches the view.
        if (changedProps.get(4)) {
            view.setPaddingRes(0)
        } else if (changedProps.get(5)) {
            view.setPaddingDp(paddingDp_Int_Int)
        } else if (changedProps.get(6)) {
            view.setPadding(null)
        } else {
            view.setPaddingDp(paddingDp_Int_Int)
        }
        view.setHasFixedSize(false)
        if (changedProps.get(2)) {
            view.setNumViewsToShowOnScreen(0f)
        } else if (changedProps.get(3)) {
            view.setInitialPrefetchItemCount(0)
        } else {
            view.setNumViewsToShowOnScreen(0f)
        }
        // The element type is not checked by this cast, and a null models_List throws here because
        // the target type is non-null.
        view.setModels(models_List as List<EpoxyModel<*>>)
        view.setItemDecoration(itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration)
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Returning the full span count makes the carousel take a whole row in a grid layout.
        return totalSpanCount
    }

    public override fun getDefaultLayout(): Int {
        // The view comes only from buildView, so both layout-resource paths throw.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun layout(layoutRes: Int): EpoxyModel<PaymentCarouselNoSnap> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    fun setCarouselId(): PaymentCarouselNoSnapModel {
        // Every model set up this way gets the same string id, so two of them in one controller
        // would share an id.
        super.id("carouselNoSnap")
        return this
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PaymentCarouselNoSnapModel) return false
        // super.equals covers the base model state such as the id; the checks below mirror the
        // fields that bind and hashCode look at.
        if (!super.equals(o)) return false
        val that = o
        if (itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration == null != (that.itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration == null)) {
            return false
        }
        if (0f.compareTo(0f) != 0) {
            return false
        }
        if (paddingDp_Int_Int != that.paddingDp_Int_Int) {
            return false
        }
        return if (models_List != null) models_List == that.models_List else that.models_List == null
    }

    override fun hashCode(): Int {
        // Unset and constant properties add nothing, so only their factors of 31 remain in the multipliers
        var result = super.hashCode()
        // The decoration adds only 1 or 0, so two models that differ only in which non-null
        // decoration they hold hash alike.
        result = 28629151 * result + if (itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration != null) 1 else 0
        result = 28629151 * result + paddingDp_Int_Int
        result = 961 * result + if (models_List != null) models_List.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "PaymentCarouselNoSnapModel_{" +
                "itemDecoration_ItemDecoration=" + itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration +
                ", hasFixedSize_Boolean=" + false +
                ", numViewsToShowOnScreen_Float=" + 0.0f +
                ", initialPrefetchItemCount_Int=" + 0 +
                ", paddingRes_Int=" + 0 +
                ", paddingDp_Int=" + paddingDp_Int_Int +
                ", padding_Padding=" + null +
                ", models_List=" + models_List +
                "}" + super.toString()
    }

    override fun hide(): EpoxyModel<PaymentCarouselNoSnap> {
        super.hide()
        return this
    }

    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: PaymentCarouselNoSnap) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: PaymentCarouselNoSnap) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun reset(): EpoxyModel<PaymentCarouselNoSnap> {
        // Clearing the bits also clears bit 7, so a reused model must have its models marked as
        // set again before addTo accepts it.
        changedProps.clear()
        itemDecoration_ItemDecoration_androidRecyclerViewRecyclerView_ItemDecoration = null
        paddingDp_Int_Int = -1
        models_List = null
        super.reset()
        return this
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<PaymentCarouselNoSnap> {
        // These overrides only delegate to the base model and return this so calls can be chained.
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<PaymentCarouselNoSnap> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<PaymentCarouselNoSnap> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<PaymentCarouselNoSnap> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<PaymentCarouselNoSnap> {
        super.id(key)
        return this
    }

    override fun id(key1: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<PaymentCarouselNoSnap> {
        super.id(key1, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<PaymentCarouselNoSnap> {
        super.id(key, id)
        return this
    }

    override fun show(): EpoxyModel<PaymentCarouselNoSnap> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<PaymentCarouselNoSnap> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

}
