/*
 * Describes a horizontally scrolling staggered grid row for an Epoxy list, bound to a
 * StaggeredGridCarouselNoSnap built in code by buildView. Chosen properties are tracked as bits in
 * assignedFlags. applyProps writes every property on a fresh bind, while the two-argument bind
 * compares against the previously bound model of this type and writes only the differences.
 * handlePostBind runs the optional onBind listener, checks that binding did not change the model,
 * and re-attaches the view's stored item decoration. equals and hashCode cover the same fields, so
 * the list can detect a changed row.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.ui.home.epoxy_models.StaggeredGridCarouselNoSnap
import java.util.BitSet

/**
 * 横向滚动的， 没有吸附效果的item瀑布流
 */
class StaggeredGridCarouselNoSnapModel : EpoxyModel<StaggeredGridCarouselNoSnap>(),
    GeneratedModel<StaggeredGridCarouselNoSnap>, StaggeredGridCarouselNoSnapModelBuilder {

    /**
     * Called from handlePostBind with this model, the view and the position. Only whether it is
     * present counts in equals and hashCode.
     */
    @JvmField
    var onBind: OnModelBoundListener<StaggeredGridCarouselNoSnapModel, StaggeredGridCarouselNoSnap>? = null
    /**
     * Bits read here: 2 numViewsToShowOnScreen, 3 initialPrefetchItemCount, 4 to 6 the exclusive
     * padding choices (paddingRes, paddingDp, null padding), 7 models, which addTo requires.
     */
    @JvmField
    val assignedFlags: BitSet = BitSet(8)
    @JvmField
    var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * 0f is both the default and the value written back when no count flag is set.
     */
    @JvmField
    var numViewsToShowOnScreen: Float = 0f
    @JvmField
    var initialPrefetchItemCount: Int = 0
    @JvmField
    var paddingRes: Int = 0
    /**
     * Defaults to -1, and that value reaches setPaddingDp whenever no padding flag is set.
     */
    @JvmField
    var paddingDp: Int = -1
    /**
     * Passed to the view as is, null included; bind compares lists by element equality.
     */
    @JvmField
    var models: List<EpoxyModel<*>>? = null
    @JvmField
    var hasFixedSize: Boolean = false

    /**
     * A previous model of another type gives no baseline, so every property is applied through
     * applyProps.
     */
    override fun bind(view: StaggeredGridCarouselNoSnap, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is StaggeredGridCarouselNoSnapModel) {
            applyProps(view)
            return
        }

        val that = previouslyBoundModel
        // Padding choices are checked in the order paddingRes, paddingDp, null padding. If this
        // model chose none but the previous one chose any, paddingDp is written; with the default
        // this is setPaddingDp(-1).
        if (assignedFlags[4]) {
            if (paddingRes != that.paddingRes) {
                view.setPaddingRes(paddingRes)
            }
        } else if (assignedFlags[5]) {
            if (paddingDp != that.paddingDp) {
                view.setPaddingDp(paddingDp)
            }
        } else if (assignedFlags[6]) {
            if (!that.assignedFlags[6]) {
                view.setPadding(null)
            }
        } else if (that.assignedFlags[4] || that.assignedFlags[5] || that.assignedFlags[6]) {
            view.setPaddingDp(paddingDp)
        }

        if (hasFixedSize != that.hasFixedSize) {
            view.setHasFixedSize(hasFixedSize)
        }

        if (assignedFlags[2]) {
            // Float.compare treats NaN as equal to itself and -0f as different from 0f, matching
            // equals. A view count takes precedence over a prefetch count; if neither is chosen
            // now but one was before, the view count, 0f by default, is written back.
            if (java.lang.Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
                view.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
            }
        } else if (assignedFlags[3]) {
            if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
                view.setInitialPrefetchItemCount(initialPrefetchItemCount)
            }
        } else if (that.assignedFlags[2] || that.assignedFlags[3]) {
            view.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
        }

        if (models != that.models) {
            view.setModels(models)
        }

        // Only nullness is compared, matching equals and hashCode, so swapping between two
        // non-null decorations does not reach the view here.
        if (itemDecoration == null != (that.itemDecoration == null)) {
            view.setItemDecoration(itemDecoration)
        }
    }

    public override fun shouldSaveViewState(): Boolean {
        return true
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)

        // Checked while adding, so a missing setModels call fails when the controller builds its
        // models.
        if (!assignedFlags[7]) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    public override fun hide(): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.hide()
        return this
    }

    /**
     * Unlike id(id), returns nothing and cannot be chained; the other set… id helpers below behave
     * the same way.
     */
    fun setIdLong(id: Long) {
        super.id(id)
    }

    override fun id(id: Long): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.id(id)
        return this
    }

    fun setIdLongPair(id: Long, id2: Long) {
        super.id(id, id2)
    }

    override fun id(id: Long, id2: Long): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.id(id, id2)
        return this
    }

    fun setIdText(key: CharSequence) {
        super.id(key)
    }

    override fun id(key: CharSequence): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.id(key)
        return this
    }

    fun setIdTextLong(key: CharSequence, id: Long) {
        super.id(key, id)
    }

    override fun id(key: CharSequence, id: Long): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.id(key, id)
        return this
    }

    fun setIdTexts(key1: CharSequence, vararg key2: CharSequence) {
        super.id(key1, *key2)
    }

    override fun id(key1: CharSequence, vararg key2: CharSequence): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.id(key1, *key2)
        return this
    }

    fun setIdNumbers(vararg id: Number) {
        super.id(*id)
    }

    override fun id(vararg id: Number): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.id(*id)
        return this
    }

    fun setSpanSize(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?) {
        super.spanSizeOverride(spanSizeCallback)
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    public override fun show(): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.show()
        return this
    }

    public override fun show(show: Boolean): EpoxyModel<StaggeredGridCarouselNoSnap> {
        super.show(show)
        return this
    }

    /**
     * Returning totalSpanCount makes this row span the full width of a grid parent.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    /**
     * Views come only from buildView, so layout resources are refused.
     */
    override fun layout(layoutRes: Int): EpoxyModel<StaggeredGridCarouselNoSnap> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    public override fun onVisibilityStateChanged(visibilityState: Int, view: StaggeredGridCarouselNoSnap) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    public override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: StaggeredGridCarouselNoSnap,
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            view
        )
    }

    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, view: StaggeredGridCarouselNoSnap, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * The listener runs before the change check, so any edit it makes to this model is caught by
     * the check that follows.
     */
    override fun handlePostBind(view: StaggeredGridCarouselNoSnap, position: Int) {
        onBind?.onModelBound(this, view, position)

        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )

        // Drop the old decorations and re-attach the one the view keeps
        val itemDecorationCount = view.itemDecorationCount
        // Removing from the last index down keeps the remaining indices valid; with 3 decorations,
        // it removes indices 2, 1, then 0.
        for (i in itemDecorationCount - 1 downTo 0) {
            view.removeItemDecorationAt(i)
        }
        val decoration = view.itemDecoration
        if (decoration != null) {
            view.addItemDecoration(decoration)
        }
    }

    /**
     * A fresh view caches 20 off-screen children, has nested scrolling disabled and no item
     * animator, fills the parent's width and wraps its height.
     */
    override fun buildView(parent: ViewGroup): View {
        val staggeredGridCarouselNoSnap = StaggeredGridCarouselNoSnap(parent.context).apply {
            this.setItemViewCacheSize(20)
            this.isNestedScrollingEnabled = false
            this.itemAnimator = null
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return staggeredGridCarouselNoSnap
    }

    /**
     * Writes every property without a baseline, using the same padding and count precedence as the
     * rebind path, so both paths leave the view in the same state.
     */
    fun applyProps(view: StaggeredGridCarouselNoSnap) {
        if (assignedFlags[4]) {
            view.setPaddingRes(paddingRes)
        } else if (assignedFlags[5]) {
            view.setPaddingDp(paddingDp)
        } else if (assignedFlags[6]) {
            view.setPadding(null)
        } else {
            view.setPaddingDp(paddingDp)
        }

        view.setHasFixedSize(hasFixedSize)

        if (assignedFlags[2]) {
            view.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
        } else if (assignedFlags[3]) {
            view.setInitialPrefetchItemCount(initialPrefetchItemCount)
        } else {
            view.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
        }

        // The decoration is only stored on the view here; handlePostBind adds it.
        view.setModels(models)
        view.setItemDecoration(itemDecoration)
    }

    override fun bind(view: StaggeredGridCarouselNoSnap) {
        applyProps(view)
    }

    /**
     * Clears the view's stored decoration before the view's own cleanup call.
     */
    public override fun unbind(view: StaggeredGridCarouselNoSnap) {
        super.unbind(view)
        view.setItemDecoration(null)
        view.J0()
    }

    /**
     * Clears the listener, every flag and every field back to its declared default, so setModels
     * is required again before the next addTo.
     */
    public override fun reset(): EpoxyModel<StaggeredGridCarouselNoSnap> {
        onBind = null
        assignedFlags.clear()
        itemDecoration = null
        hasFixedSize = false
        numViewsToShowOnScreen = 0f
        initialPrefetchItemCount = 0
        paddingRes = 0
        paddingDp = -1
        models = null
        super.reset()
        return this
    }

    override fun toString(): String {
        return ("StaggeredGridCarouselNoSnapModel_{"
            + "itemDecoration_ItemDecoration=" + itemDecoration
            + ", hasFixedSize_Boolean=" + hasFixedSize
            + ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen
            + ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount
            + ", paddingRes_Int=" + paddingRes
            + ", paddingDp_Int=" + paddingDp
            + ", padding_Padding=" + null
            + ", models_List=" + models
            + "}"
            + super.toString())
    }

    /**
     * 923521 is 31 to the fourth power and 961 is 31 squared. The float contributes its raw bits,
     * so 1.5f adds Float.floatToIntBits(1.5f), and 0f adds 0.
     */
    override fun hashCode(): Int {
        // The higher powers of 31 account for terms that always hash to zero
        var result = super.hashCode()
        result = 31 * result + (if (onBind != null) 1 else 0)
        result = 923521 * result + (if (itemDecoration == null) 0 else 1)
        result = 31 * result + (if (hasFixedSize) 1 else 0)
        result = 31 * result + (if (numViewsToShowOnScreen != 0f) java.lang.Float.floatToIntBits(
            numViewsToShowOnScreen
        ) else 0)
        result = 31 * result + initialPrefetchItemCount
        result = 31 * result + paddingRes
        result = 31 * result + paddingDp
        result = 961 * result + (models?.hashCode() ?: 0)
        return result
    }

    /**
     * onBind and itemDecoration are compared only by nullness, and the float by Float.compare,
     * which keeps this consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is StaggeredGridCarouselNoSnapModel) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        if ((onBind == null) != (other.onBind == null)) {
            return false
        }

        if (itemDecoration == null != (other.itemDecoration == null)) {
            return false
        }

        if (hasFixedSize != other.hasFixedSize) {
            return false
        }

        if (java.lang.Float.compare(
                other.numViewsToShowOnScreen,
                numViewsToShowOnScreen
            ) != 0
        ) {
            return false
        }
        if (initialPrefetchItemCount != other.initialPrefetchItemCount) {
            return false
        }
        if (paddingRes != other.paddingRes) {
            return false
        }
        if (paddingDp != other.paddingDp) {
            return false
        }
        return if (models != other.models) {
            false
        } else true
    }
}
