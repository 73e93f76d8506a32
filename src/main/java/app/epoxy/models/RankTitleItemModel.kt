/*
 * Epoxy model for one RankTitleItem row that holds a StoreRecommend, a RankTitle, a callback and
 * an optional top margin and top padding. assignedFlags records which values were given: bit 0 for
 * margin, bit 1 for paddingTop, bit 2 for recommend and bit 3 for rankTitle. The fields are plain
 * public vars and setting them leaves the flags untouched, so the code filling the model must set
 * the matching bits too. addTo rejects a model without bits 2 and 3. bind then writes the values
 * onto the view, either all of them or only those that differ from the previous model, and
 * handlePostBind calls the view's bind once they are all in place.
 */
package app.epoxy.models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import app.quasalix.HomeSingleCallback
import app.model.RankTitle
import app.model.StoreRecommend
import com.fentalix.app.ui.home.epoxy_models.RankTitleItem
import util.DensityUtils
import java.util.BitSet

 /**
  * Implementing GeneratedModel makes Epoxy run handlePreBind and handlePostBind around bind.
  */
 class RankTitleItemModel : EpoxyModel<RankTitleItem>() , GeneratedModel<RankTitleItem> {

    // @formatter:off
    val assignedFlags = BitSet(5)
    public var margin: Int = 0

    public var paddingTop: Int = 0

    public var recommend: StoreRecommend? = null

    public var rankTitle: RankTitle? = null

    /**
     * The callback is compared only by presence in equals, hashCode and the diffing bind, and it
     * is removed from the view on unbind.
     */
    public var listener: HomeSingleCallback? = null

    // @formatter:on
    // Called once all properties have been bound
    override fun handlePostBind(`object`: RankTitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // The view's bind runs after all the setters, so it sees recommend, rankTitle and the
        // padding together.
        `object`.bind()
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // This checks the flags, not the values: a set flag with a null field passes here and then
        // fails on the !! in bind.
        if (!assignedFlags.get(2)) {
            throw IllegalStateException("A value is required for recommend")
        }
        if (!assignedFlags.get(3)) {
            throw IllegalStateException("A value is required for rankTitle")
        }
    }

    // Called before the properties are bound
    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, `object`: RankTitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
            position)
    }

    override fun bind(`object`: RankTitleItem) {
        bindValues(`object`)
    }

    /**
     * Gives the view MarginLayoutParams with full width and wrap height, which the topMargin casts
     * in bind rely on.
     */
    override fun buildView(parent: ViewGroup): View {
        val v: View = RankTitleItem(parent.getContext())
        v.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
        return v
    }

    /**
     * With a previous RankTitleItemModel, only the differing values are written; any other
     * previous model gets a full bindValues.
     */
    override fun bind(`object`: RankTitleItem, previousModel: EpoxyModel<*>) {
        if (previousModel !is RankTitleItemModel) {
            bindValues(`object`)
            return
        }
        val that : RankTitleItemModel = previousModel

        if (assignedFlags.get(0)) {
            if (margin != that.margin) {
                val v = margin
                val oldV = `object`.getLayoutParams() as ViewGroup.MarginLayoutParams
                oldV.topMargin = v
                `object`.setLayoutParams(oldV);
            }
        } else if (that.assignedFlags.get(0)) {
            val v = DensityUtils.dp(0)
            val oldV = `object`.getLayoutParams() as ViewGroup.MarginLayoutParams
            oldV.topMargin = v
            `object`.setLayoutParams(oldV);
        }
        // The callback is swapped only when its presence changes, not when one non-null callback
        // replaces another.
        if ((listener == null) != (that.listener == null)) {
            `object`.listener = listener;
        }
        if (recommend != that.recommend) {
            `object`.recommend = recommend!!;
        }
        if (assignedFlags.get(1)) {
            // Padding is reapplied when the value changed or when the old model used
            // applyTopPadding. For example, an old unset 0 and a new set 0 still call
            // setPadding(0, 0, 0, 0).
            if (paddingTop != that.paddingTop || !that.assignedFlags.get(1)) {
                val v = paddingTop;
                val left = 0;
                `object`.setPadding(left, v, 0, 0);
            }
        } else if (that.assignedFlags.get(1)) {
            // Only the old model set paddingTop, so the view's own applyTopPadding is used again.
            `object`.applyTopPadding();
        }
        if (rankTitle != that.rankTitle) {
            `object`.rankTitle = rankTitle!!;
        }


    }
    /**
     * Full bind. Margin and padding fall back to DensityUtils.dp(0) and applyTopPadding when their
     * flags are clear. recommend and rankTitle must be non-null, or the !! throws.
     */
    fun bindValues(`object`: RankTitleItem) {
        if (assignedFlags.get(0)) {
            val v = margin
            val oldV = `object`.getLayoutParams() as ViewGroup.MarginLayoutParams
            oldV.topMargin = v
            `object`.setLayoutParams(oldV);
        } else {
            val v = DensityUtils.dp(0)
            val oldV = `object`.getLayoutParams() as ViewGroup.MarginLayoutParams
            oldV.topMargin = v
            `object`.setLayoutParams(oldV);
        }
        run { `object`.listener = listener;}

        run { `object`.recommend = recommend!!;}

        if (assignedFlags.get(1)) {
            val v = paddingTop;
            val left = 0;
            `object`.setPadding(left, v, 0, 0);
        } else {
            `object`.applyTopPadding();
        }

        run { `object`.rankTitle = rankTitle!!;}


    }


    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * The callback is compared only by presence; the other fields are compared by value.
     */
    override fun equals(o: Any?): Boolean {

        if (o === this) {
            return true
        }
        if (o !is RankTitleItemModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that : RankTitleItemModel = o;
        if ((margin != that.margin)) {
            return false
        }
        if ((paddingTop != that.paddingTop)) {
            return false
        }
        if ((if (recommend != null) recommend != that.recommend else that.recommend != null)) {
            return false
        }
        if ((if (rankTitle != null) rankTitle != that.rankTitle else that.rankTitle != null)) {
            return false
        }
        if ((listener == null) != (that.listener == null)) {
            return false
        }
        return true
    }

    /**
     * Returns this for chaining, unlike the id overloads, which are typed as EpoxyModel.
     */
    fun withId(id: String): RankTitleItemModel {
        super.id(id)
        return this
    }

    fun withSpanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): RankTitleItemModel {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    /**
     * Uses the same fields as equals, with the callback adding 1 or 0.
     */
    override fun hashCode():kotlin.Int {

        var _result : kotlin.Int = super.hashCode()
        _result = 28629151 * _result + margin
        _result = 31 * _result + paddingTop
        _result = 31 * _result + (if (recommend != null) recommend.hashCode() else 0)
        _result = 31 * _result + (if (rankTitle != null) rankTitle.hashCode() else 0)
        _result = 31 * _result + (if (listener != null) 1 else 0)
        return _result
    }

    /**
     * The callback is left out of the text.
     */
    override fun toString(): String {


        return "RankTitleItemModel_{" +
                "margin_Int=" + margin +
                ", paddingTop_Int=" + paddingTop +
                ", recommend_StoreRecommend=" + recommend +
                ", rankTitle_RankTitle=" + rankTitle +
                "}" + super.toString()
    }

    /**
     * Drops the callback so that a recycled view keeps no reference to it.
     */
    override fun unbind(`object`: RankTitleItem) {
        super.unbind(`object`)

        `object`.listener = null;
    }

    override fun id(id: kotlin.Long): EpoxyModel<RankTitleItem> {
        super.id(id)
        return this
    }

    override fun show(): EpoxyModel<RankTitleItem> {
        super.show()
        return this
    }

    override fun hide(): EpoxyModel<RankTitleItem> {
        super.hide()
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<RankTitleItem> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun layout(layoutRes: kotlin.Int): EpoxyModel<RankTitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun id(id: kotlin.CharSequence?): EpoxyModel<RankTitleItem> {
        super.id(id)
        return this
    }

    override fun id(key1: kotlin.CharSequence?, vararg key2: kotlin.CharSequence?): EpoxyModel<RankTitleItem> {
        super.id(key1, *key2)
        return this
    }

    override fun id(key1: kotlin.CharSequence?, key2: kotlin.Long): EpoxyModel<RankTitleItem> {
        super.id(key1, key2)
        return this
    }

    override fun id(key1: kotlin.Long, key2: kotlin.Long): EpoxyModel<RankTitleItem> {
        super.id(key1, key2)
        return this
    }

    override fun id(vararg ids: kotlin.Number): EpoxyModel<RankTitleItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: kotlin.Boolean): EpoxyModel<RankTitleItem> {
        super.show(show)
        return this
    }

    /**
     * Returns every field to its declared default and clears all flags.
     */
    override fun reset(): EpoxyModel<RankTitleItem> {

        assignedFlags.clear()

         margin = 0

         paddingTop = 0

         recommend = null

         rankTitle = null

         listener = null

        super.reset()
        return this
    }

    override fun getDefaultLayout(): kotlin.Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

     override fun getViewType(): kotlin.Int {
        return 0
    }

     /**
      * Adds nothing to the base behaviour; the override only narrows the view type to
      * RankTitleItem.
      */
     override fun onVisibilityStateChanged(visibilityState: kotlin.Int, view: RankTitleItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

     override fun onVisibilityChanged(
        percentVisibleHeight: kotlin.Float,
        percentVisibleWidth: kotlin.Float,
        visibleHeight: kotlin.Int,
        visibleWidth: kotlin.Int,
        view: RankTitleItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

}
