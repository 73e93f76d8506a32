/*
 * Describes one horizontally scrolling carousel row for an Epoxy list, bound to a
 * CarouselPagerSnap that buildView creates in code. Setters record a chosen property as a bit in
 * assignedFlags and call onMutation before changing the field. A fresh bind runs applyProps, which
 * writes every property and uses a default for each unset flag. A rebind against an earlier model
 * of this type writes only what differs, judged by both models' flags and values. After either
 * bind, handlePostBind rebuilds the horizontal grid layout manager from the view's span count,
 * re-attaches the stored decoration and may post a scroll to the start.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.R
import app.ui.adapter.CarouselItemDecoration
import com.fentalix.app.ui.home.epoxy_models.CarouselPagerSnap
import util.DensityUtils
import java.util.BitSet

class CarouselPagerSnapModel  : EpoxyModel<CarouselPagerSnap>() , GeneratedModel<CarouselPagerSnap> {

    @JvmField
    var spanCount: Int = 0
    @JvmField
    var rootBackgroundColor: Int = 0
    @JvmField
    var backgroundDrawableId: Int? = null
    @JvmField
    var paddingBottom: Int = 0
    @JvmField
    var horizonMargin: Int = 0
    @JvmField
    var scrollTo0: Boolean = false
    @JvmField
    var itemDecoration: CarouselItemDecoration? = null
    /**
     * Defaults to -1. That value still reaches setPaddingDp when no padding flag is set.
     * setPaddingDpZero is the only setter here that changes it.
     */
    @JvmField
    var paddingDp: Int = -1
    /**
     * Null only before setModels; applyProps and bind turn null into an empty list before handing
     * it to the view.
     */
    @JvmField
    var models: ArrayList<out EpoxyModel<*>>? = null
    /**
     * Bit meanings as read by the code: 0 spanCount, 1 rootBackgroundColor, 2
     * backgroundDrawableId, 3 paddingBottom, 4 horizonMargin, 8 and 9 view count versus prefetch
     * count, 10 to 12 the exclusive padding choices (paddingRes, paddingDp, null padding), 13
     * models. reset clears all bits.
     */
    @JvmField
    val assignedFlags: BitSet = BitSet(14)

    /**
     * Epoxy calls this when reusing a view that last showed previouslyBoundModel, so unchanged
     * properties are not rewritten. A model of another type gives no baseline, so every property
     * is applied.
     */
    override fun bind(view: CarouselPagerSnap, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is CarouselPagerSnapModel) {
            applyProps(view)
            return
        }

        val that = previouslyBoundModel
        // Three cases change the view: both models set the drawable but with different ids; only
        // this model sets it; or only the previous one did, which resets the view to null so the
        // old drawable does not linger.
        if (assignedFlags[2]) {
            if (that.assignedFlags[2]) {
                if (backgroundDrawableId != that.backgroundDrawableId) {
                    view.backgroundDrawableId = backgroundDrawableId
                }
            } else {
                view.backgroundDrawableId = backgroundDrawableId
            }
        } else if (that.assignedFlags[2]) {
            view.backgroundDrawableId = null
        }

        // paddingRes is always 0, so a set paddingRes never needs re-applying
        var paddingReset = false
        // Padding is rewritten only when this model has not chosen paddingRes. A flagged paddingDp
        // that differs, a newly flagged null padding, or dropping a padding the previous model
        // chose each write padding and set paddingReset.
        if (!assignedFlags[10]) {
            if (assignedFlags[11]) {
                if (paddingDp != that.paddingDp) {
                    view.setPaddingDp(paddingDp)
                    paddingReset = true
                }
            } else if (assignedFlags[12]) {
                if (!that.assignedFlags[12]) {
                    view.setPadding(null)
                    paddingReset = true
                }
            } else if (that.assignedFlags[10] || that.assignedFlags[11] || that.assignedFlags[12]) {
                view.setPaddingDp(paddingDp)
                paddingReset = true
            }
        }

        // paddingReset forces the bottom edge to be written again after any padding call above,
        // even when paddingBottom matches the previous model. For example, paddingBottom 16 sends
        // DensityUtils.dpToPx(16), truncated to Int, as the bottom padding.
        if (assignedFlags[3]) {
            if (paddingReset || paddingBottom != that.paddingBottom) {
                view.setPadding(0,0,0, DensityUtils.dpToPx(paddingBottom).toInt())
            }
        } else if (paddingReset || that.assignedFlags[3]) {
            view.setPadding(0,0,0, DensityUtils.dpToPx(DensityUtils.dpToPx(0).toInt()).toInt())
        }

        if (assignedFlags[8]) {
            if (java.lang.Float.compare(0f, 0f) != 0) {
                view.setNumViewsToShowOnScreen(0f)
            }
        } else if (!assignedFlags[9] && (that.assignedFlags[8] || that.assignedFlags[9])) {
            view.setNumViewsToShowOnScreen(0f)
        }

        // An unset spanCount falls back to 5, the same value buildView gives a fresh view.
        // handlePostBind reads the view's spanCount to build the layout manager, so a change here
        // takes effect only after bind returns.
        if (assignedFlags[0]) {
            if (spanCount != that.spanCount) {
                view.spanCount = spanCount
            }
        } else if (that.assignedFlags[0]) {
            view.spanCount = 5
        }

        if (assignedFlags[4]) {
            if (horizonMargin != that.horizonMargin) {
                view.horizonMargin = horizonMargin
            }
        } else if (that.assignedFlags[4]) {
            view.horizonMargin = 0
        }

        if (models != that.models) {
            view.setModels(models.orEmpty())
        }

        if (assignedFlags[1]) {
            if (rootBackgroundColor != that.rootBackgroundColor) {
                view.rootBackgroundColor = rootBackgroundColor
            }
        } else if (that.assignedFlags[1]) {
            // -1 is the fallback written when the previous model set a colour and this one does
            // not.
            view.rootBackgroundColor = -1
        }

        // scrollTo0 drives two settings: turning it on removes the item animator, and enabledFlag
        // carries the value to handlePostBind. Turning it off writes false to enabledFlag but does
        // not restore an animator.
        if (scrollTo0 != that.scrollTo0) {
            if (scrollTo0) {
                view.setItemAnimator(null)
            }
            view.enabledFlag = scrollTo0
        }

        // Only nullness is compared, matching equals and hashCode, so replacing one non-null
        // decoration with another does not rewrite the view's field here.
        if (itemDecoration == null != (that.itemDecoration == null)) {
            view.itemDecoration = itemDecoration
        }
    }

    /**
     * Returning true lets Epoxy save and restore the view's state when the view is recycled.
     */
    public override fun shouldSaveViewState(): Boolean {
        return true
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)

        // The check runs while the model is being added, so a missing setModels call fails when
        // the controller builds its models rather than at bind time.
        if (!assignedFlags[13]) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    public override fun hide(): EpoxyModel<CarouselPagerSnap> {
        super.hide()
        return this
    }

    /**
     * Takes no argument; it always selects the same drawable resource and sets bit 2. onMutation
     * runs before the field changes so Epoxy can reject edits to a model that is already added.
     */
    fun setBackgroundDrawableRes(): CarouselPagerSnapModel {
        assignedFlags.set(2)
        onMutation()
        this.backgroundDrawableId = R.drawable.bg_home_all_ranking_bottom
        return this
    }

    fun setHorizonMargin(horizonMargin: Int): CarouselPagerSnapModel {
        assignedFlags.set(4)
        onMutation()
        this.horizonMargin = horizonMargin
        return this
    }

    override fun id(id: Long): EpoxyModel<CarouselPagerSnap> {
        super.id(id)
        return this
    }

    override fun id(id: Long, id2: Long): EpoxyModel<CarouselPagerSnap> {
        super.id(id, id2)
        return this
    }

    fun setIdText(key: String): CarouselPagerSnapModel {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<CarouselPagerSnap> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<CarouselPagerSnap> {
        super.id(key, id)
        return this
    }

    override fun id(key1: CharSequence?, vararg key2: CharSequence?): EpoxyModel<CarouselPagerSnap> {
        super.id(key1, *key2)
        return this
    }

    override fun id(vararg id: Number): EpoxyModel<CarouselPagerSnap> {
        super.id(*id)
        return this
    }

    fun setSpanSize(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): CarouselPagerSnapModel {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<CarouselPagerSnap> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun show(): EpoxyModel<CarouselPagerSnap> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<CarouselPagerSnap> {
        super.show(show)
        return this
    }

    /**
     * Returning totalSpanCount makes this row take the full width of any grid it is placed in.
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
    override fun layout(layoutRes: Int): EpoxyModel<CarouselPagerSnap> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    public override fun onVisibilityStateChanged(visibilityState: Int, view: CarouselPagerSnap) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    public override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: CarouselPagerSnap,
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            view
        )
    }

    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, view: CarouselPagerSnap, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * Throws if the bind call changed this model; the steps after it then rework the view's layout
     * and decorations.
     */
    override fun handlePostBind(view: CarouselPagerSnap, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )

        val itemDecorationCount = view.itemDecorationCount
        for (i in 0 until itemDecorationCount) {
            view.removeItemDecorationAt(i)
        }

        // A new horizontal GridLayoutManager is installed on every bind, so spanCount counts rows.
        // For example, spanCount 5 lays children out in five rows that scroll sideways. A count of
        // 0 or below keeps the current manager, since GridLayoutManager needs at least one span.
        val viewSpanCount = view.spanCount
        if (viewSpanCount > 0) {
            view.layoutManager = GridLayoutManager(view.context, viewSpanCount, RecyclerView.HORIZONTAL, false)
        }
        // The decoration comes from the view's own field, set during bind, and is added after the
        // layout manager is replaced.
        val decoration = view.itemDecoration
        if (decoration != null) {
            view.addItemDecoration(decoration)
        }

        // Posting delays the scroll back to the start to a later main-thread message, after this bind call
        // returns.
        if (view.enabledFlag) {
            view.post { view.scrollToPosition(0) }
        }
    }

    /**
     * A fresh view starts with spanCount 5. clipToPadding is off so children draw into the padding
     * while scrolling. Nested scrolling is off, and the view fills the parent's width while
     * wrapping its height.
     */
    override fun buildView(parent: ViewGroup): View {
        val carouselPagerSnap = CarouselPagerSnap(parent.getContext()).apply {
            this.spanCount = 5
            this.clipToPadding = false
            this.isNestedScrollingEnabled = false
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return carouselPagerSnap
    }

    /**
     * Writes every property without a baseline. Each unset flag gets a fixed default: a null
     * drawable, spanCount 5, horizonMargin 0 and rootBackgroundColor -1.
     */
    fun applyProps(view: CarouselPagerSnap) {
        if (assignedFlags[2]) {
            view.backgroundDrawableId = backgroundDrawableId
        } else {
            view.backgroundDrawableId = null
        }

        // The padding choices are exclusive and are checked in the order paddingRes, paddingDp,
        // null padding. With none flagged, paddingDp is still applied, so its default -1 reaches
        // the view.
        if (assignedFlags[10]) {
            view.setPaddingRes(0)
        } else if (assignedFlags[11]) {
            view.setPaddingDp(paddingDp)
        } else if (assignedFlags[12]) {
            view.setPadding(null)
        } else {
            view.setPaddingDp(paddingDp)
        }

        if (assignedFlags[3]) {
            view.setPadding(0,0,0, DensityUtils.dpToPx(paddingBottom).toInt())
        } else {
            view.setPadding(0,0,0, DensityUtils.dpToPx(DensityUtils.dpToPx(0).toInt()).toInt())
        }

        // hasFixedSize is false for every instance; toString reports the same constant.
        view.setHasFixedSize(false)

        if (assignedFlags[8]) {
            view.setNumViewsToShowOnScreen(0f)
        } else if (assignedFlags[9]) {
            view.setInitialPrefetchItemCount(0)
        } else {
            view.setNumViewsToShowOnScreen(0f)
        }

        if (assignedFlags[0]) {
            view.spanCount = spanCount
        } else {
            view.spanCount = 5
        }

        if (assignedFlags[4]) {
            view.horizonMargin = horizonMargin
        } else {
            view.horizonMargin = 0
        }

        // A null list becomes empty here; addTo has already required setModels to be called.
        view.setModels(models.orEmpty())

        if (assignedFlags[1]) {
            view.rootBackgroundColor = rootBackgroundColor
        } else {
            view.rootBackgroundColor = -1
        }

        if (scrollTo0) {
            view.setItemAnimator(null)
        }
        // a() reads enabledFlag after binding to decide whether to post the scroll back to the start.
        view.enabledFlag = scrollTo0
        // Stored on the view rather than added; handlePostBind attaches it after the layout
        // manager is set.
        view.itemDecoration = itemDecoration
    }

    override fun bind(view: CarouselPagerSnap) {
        applyProps(view)
    }

    /**
     * Drops the view's reference to this model's decoration before calling clear() on the view.
     */
    public override fun unbind(view: CarouselPagerSnap) {
        super.unbind(view)
        view.itemDecoration = null
        view.clear()
    }

    /**
     * Every field returns to its declared default and every flag is cleared, including the models
     * flag, so setModels is required again before the next addTo.
     */
    public override fun reset(): EpoxyModel<CarouselPagerSnap> {
        assignedFlags.clear()
        spanCount = 0
        rootBackgroundColor = 0
        backgroundDrawableId = null
        paddingBottom = 0
        horizonMargin = 0
        scrollTo0 = false
        itemDecoration = null
        paddingDp = -1
        models = null
        super.reset()
        return this
    }

    override fun toString(): String {
        return ("CarouselPagerSnapModel_{"
            + "spanCount_Int=" + spanCount
            + ", rootBackgroundColor_Int=" + rootBackgroundColor
            + ", backgroundDrawableId_Integer=" + backgroundDrawableId
            + ", paddingBottom_Int=" + paddingBottom
            + ", horizonMargin_Int=" + horizonMargin
            + ", scrollTo0_Boolean=" + scrollTo0
            + ", itemDecoration_ItemDecoration=" + itemDecoration
            + ", hasFixedSize_Boolean=false"
            + ", numViewsToShowOnScreen_Float=" + 0f
            + ", initialPrefetchItemCount_Int=" + 0
            + ", paddingRes_Int=" + 0
            + ", paddingDp_Int=" + paddingDp
            + ", padding_Padding=" + null
            + ", models_List=" + models
            + "}"
            + super.toString())
    }

    override fun hashCode(): Int {
        // The higher powers of 31 account for terms that always hash to zero
        var result = super.hashCode()
        // 28629151 is 31 to the fifth power and 961 is 31 squared; itemDecoration adds only 0 or
        // 1, matching the nullness check in equals.
        result = 28629151 * result + spanCount
        result = 31 * result + rootBackgroundColor
        result = 31 * result + (backgroundDrawableId?.hashCode() ?: 0)
        result = 31 * result + paddingBottom
        result = 31 * result + horizonMargin
        result = 31 * result + (if (scrollTo0) 1 else 0)
        result = 31 * result + (if (itemDecoration == null) 0 else 1)
        result = 28629151 * result + paddingDp
        result = 961 * result + (models?.hashCode() ?: 0)
        return result
    }

    /**
     * Epoxy diffing uses this to decide whether a row must be rebound, so it compares the same
     * fields, and the same nullness-only decoration rule, as hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is CarouselPagerSnapModel) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        if (spanCount != other.spanCount) {
            return false
        }
        if (rootBackgroundColor != other.rootBackgroundColor) {
            return false
        }
        if (backgroundDrawableId != other.backgroundDrawableId) {
            return false
        }
        if (paddingBottom != other.paddingBottom) {
            return false
        }
        if (horizonMargin != other.horizonMargin) {
            return false
        }
        if (scrollTo0 != other.scrollTo0) {
            return false
        }
        if (itemDecoration == null != (other.itemDecoration == null)) {
            return false
        }

        if (java.lang.Float.compare(0f, 0f) != 0) {
            return false
        }
        if (paddingDp != other.paddingDp) {
            return false
        }
        return if (models != other.models) {
            false
        } else true
    }

    /**
     * Sets bit 11 and clears 10 and 12, so paddingDp wins over the other padding choices in bind
     * and applyProps; the value is always 0.
     */
    fun setPaddingDpZero(): CarouselPagerSnapModel {
        assignedFlags.set(11)
        assignedFlags.clear(10)
        assignedFlags.clear(12)
        onMutation()
        this.paddingDp = 0
        return this
    }

    /**
     * Sets bit 13, which addTo requires. The list is stored as given, not copied.
     */
    fun setModels(models: ArrayList<out EpoxyModel<*>>): CarouselPagerSnapModel {
        assignedFlags.set(13)
        onMutation()
        this.models = models
        return this
    }
}
