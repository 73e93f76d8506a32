/*
 * Builds a LoadingItem in code by inflating a loading layout into it, and binds only a background
 * color. Bit 0 of changedFlags records whether color() was called. Binding uses color_Int when the
 * bit is set and white otherwise. The diff-aware bind compares against the previously bound model
 * to skip redundant setBackgroundColor calls. The id, show, hide and spanSizeOverride overrides
 * delegate to EpoxyModel and return this for chaining. The layout-resource methods throw, because
 * the view comes from buildView.
 */
package app.epoxy.models

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ChapterLoadingBinding
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.R
import com.fentalix.app.ui.home.epoxy_models.LoadingItem

class LoadingItemModel : EpoxyModel<LoadingItem>(), GeneratedModel<LoadingItem> {
    // Bit 0 records whether a color has been set on this model.
    val changedFlags = java.util.BitSet(1)

    /**
     * Used only when bit 0 of changedFlags is set. The default 0 is never applied by itself, since
     * an unset bit means white.
     */
    var color_Int: kotlin.Int = 0

    override public fun getDefaultLayout(): kotlin.Int {
        throw java.lang.UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override public fun getViewType(): kotlin.Int = 0

    override public fun handlePostBind(view: LoadingItem, position: Int) {
        // Pre-bind and post-bind both check that no setter changed the model after it was added.
        // This catches changes made before binding and during the bind call.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override public fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, view: LoadingItem?, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override public fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // Also registers the model for Epoxy's debug validation, which lets later mutations be
        // detected by the checks in handlePreBind and handlePostBind.
        addWithDebugValidation(controller)
    }

    override public fun getSpanSize(totalSpanCount: kotlin.Int, position: kotlin.Int, itemCount: kotlin.Int): kotlin.Int {
        // Always takes every span, so the loading row fills the full width of a grid.
        return totalSpanCount
    }

    public fun setIdString(id: String): LoadingItemModel {
        super.id(id)
        return this
    }

    public fun setSpanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): LoadingItemModel {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override public fun id(id: kotlin.Long): EpoxyModel<LoadingItem> {
        super.id(id)
        return this
    }

    override public fun id(id: CharSequence?): EpoxyModel<LoadingItem> {
        super.id(id)
        return this
    }

    override public fun id(prefix: CharSequence?, id: kotlin.Long): EpoxyModel<LoadingItem> {
        super.id(prefix, id)
        return this
    }

    override public fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<LoadingItem> {
        super.id(key, *otherKeys)
        return this
    }

    override public fun id(id1: kotlin.Long, id2: kotlin.Long): EpoxyModel<LoadingItem> {
        super.id(id1, id2)
        return this
    }

    override public fun id(vararg ids: kotlin.Number?): EpoxyModel<LoadingItem> {
        super.id(*ids)
        return this
    }

    override public fun layout(id: kotlin.Int): EpoxyModel<LoadingItem> {
        throw java.lang.UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override public fun show(): EpoxyModel<LoadingItem> {
        super.show()
        return this
    }

    override public fun show(show: kotlin.Boolean): EpoxyModel<LoadingItem> {
        super.show(show)
        return this
    }

    override public fun hide(): EpoxyModel<LoadingItem> {
        super.hide()
        return this
    }

    override public fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<LoadingItem> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun bind(view: LoadingItem) {
        // Without a set color the view falls back to white, not to color_Int's default 0, which
        // would be transparent.
        if (changedFlags.get(0)) {
            view.setBackgroundColor(color_Int)
        } else {
            view.setBackgroundColor(Color.WHITE)
        }
    }

    override fun bind(view: LoadingItem, previouslyBoundModel: EpoxyModel<*>) {
        // When the previous model is a different type, nothing about the view's color can be
        // assumed, so a full bind is done.
        if (previouslyBoundModel !is LoadingItemModel) {
            if (changedFlags.get(0)) {
                view.setBackgroundColor(color_Int)
            } else {
                view.setBackgroundColor(Color.WHITE)
            }
        } else {
            val that: LoadingItemModel = previouslyBoundModel
            if (changedFlags.get(0)) {
                // If both models set color 0xFF000000, no call is made. If the colors differ, the
                // new one is applied.
                if (color_Int != that.color_Int) {
                    view.setBackgroundColor(color_Int)
                }
            } else if (that.changedFlags.get(0)) {
                view.setBackgroundColor(Color.WHITE)
            }
        }
    }

    override public fun unbind(`object`: LoadingItem) {
        super.unbind(`object`)
    }

    override public fun onVisibilityStateChanged(visibilityState: kotlin.Int, view: LoadingItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override public fun onVisibilityChanged(
        percentVisibleHeight: kotlin.Float,
        percentVisibleWidth: kotlin.Float,
        visibleTop: kotlin.Int,
        visibleBottom: kotlin.Int,
        view: LoadingItem,
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, view)
    }

    override public fun equals(o: kotlin.Any?): kotlin.Boolean {
        if (this === o) return true

        if (o !is LoadingItemModel) return false
        // The base EpoxyModel fields are compared first, then the color. Diffing treats models
        // with the same fields and color as unchanged.
        if (!super.equals(o)) return false

        if (this.color_Int != o.color_Int) return false
        return true
    }

    override public fun hashCode(): kotlin.Int {
        var result: kotlin.Int = super.hashCode()
        // Mixes color_Int into the base hash, so models that differ only in color usually hash
        // differently.
        result = 28629151 * result + this.color_Int
        return result
    }

    override public fun toString(): String {
        return "LoadingItemModel_{" + "color_Int=" + color_Int + "}" + super.toString()
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context

        val itemView = LoadingItem(context, null, 0)

        // Inflates with attachToRoot false, then adds the view explicitly so it becomes
        // LoadingItem's child.
        val inflater = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_state_loading, itemView, false)
        itemView.addView(inflater)
        ChapterLoadingBinding.bind(inflater)
        // Fills the parent's width and wraps the height of the loading content.
        itemView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return itemView
    }

    public fun color(color_Int: kotlin.Int): LoadingItemModel {
        // Marks the color as set and calls onMutation before assigning, so Epoxy can flag the
        // change if the model was already added.
        this.changedFlags.set(0)
        onMutation()
        this.color_Int = color_Int
        return this
    }

    override public fun reset(): EpoxyModel<LoadingItem> {
        // Clearing the bit makes the next bind use white again until color() is called.
        this.changedFlags.clear()
        color_Int = 0
        super.reset()
        return this
    }
}
