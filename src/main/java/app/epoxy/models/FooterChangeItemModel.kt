/*
 * Epoxy model that creates a FooterChangeItem in code and binds its index, listener, recommend and
 * state to it. The setters for recommend and state record in modelSetFlags whether a value is
 * present, and addTo refuses the model unless both are set. A full bind pushes every value. The
 * diff bind pushes only the values that differ from the previously bound model. After each bind
 * the view starts its rotate animation, and unbind clears the listener and releases the view.
 */
package app.epoxy.models

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import app.quasalix.HomeBiCallback
import app.model.StoreRecommend
import util.DensityUtils
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.ui.home.epoxy_models.FooterChangeItem
import com.elritix.domain.model.State
import java.util.BitSet

/**
 * Epoxy model that builds and binds a [FooterChangeItem].
 */
class FooterChangeItemModel : EpoxyModel<FooterChangeItem>(), GeneratedModel<FooterChangeItem> {

    /**
     * Setting null clears bit 3 again, so a model whose recommend was reset to null fails addTo.
     */
    var recommend: StoreRecommend? = null
        set(value) {
            field = value
            modelSetFlags.set(3, value != null)
        }

    /**
     * Same pattern on bit 4; addTo needs this bit as well as bit 3 before the model can be added.
     */
    var state: State? = null
        set(value) {
            field = value
            modelSetFlags.set(4, value != null)
        }

    // Bit 1: background color set, bit 2: top margin set, bits 3 and 4: recommend and state set
    val modelSetFlags = BitSet(6)

    /**
     * Part of equals and hashCode, so a changed index makes Epoxy treat the model as changed and
     * rebind it.
     */
    var index_Int: Int = 0

    /**
     * Compared only by nullness in equals, hashCode and the diff bind, so one non-null listener
     * counts as equal to any other.
     */
    var listener: HomeBiCallback? = null

    /**
     * Runs after every bind, so the rotate animation restarts each time the view is bound or
     * rebound.
     */
    override fun handlePostBind(view: FooterChangeItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.startRotateAnimation()
    }

    /**
     * The required-field checks run after the model is handed to the controller, so a missing
     * recommend or state throws from inside the controller's build rather than being skipped.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!modelSetFlags.get(3)) {
            throw IllegalStateException("A value is required for recommend")
        }

        if (!modelSetFlags.get(4)) {
            throw IllegalStateException("A value is required for state")
        }
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: FooterChangeItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * The layout params must be MarginLayoutParams because both bind paths cast them to set the
     * top margin.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = FooterChangeItem(parent.context)
        view.layoutParams = MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    /**
     * Both margin branches end with a top margin of 0. The background is transparent when bit 1 is
     * set and white otherwise.
     */
    override fun bind(view: FooterChangeItem) {
        if (modelSetFlags.get(2)) {
            val params = view.layoutParams as MarginLayoutParams
            params.topMargin = 0
            view.layoutParams = params
        } else {
            val margin = DensityUtils.dpToPx(0)
            val params = view.layoutParams as MarginLayoutParams
            params.topMargin = margin
            view.layoutParams = params
        }

        if (modelSetFlags.get(1)) {
            view.setBackgroundColor(Color.TRANSPARENT)
        } else {
            view.setBackgroundColor(Color.WHITE)
        }

        view.index = index_Int

        view.listener = listener

        // The !! relies on addTo having rejected a model without recommend; the same holds for
        // state below.
        view.recommend = recommend!!

        view.state = state!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is FooterChangeItemModel || !super.equals(other)) {
            return false
        }
        if (index_Int != other.index_Int) {
            return false
        }
        if (recommend != other.recommend) {
            return false
        }
        if (state != other.state) {
            return false
        }
        // Listeners are compared by presence only, so a model with listener A and one with
        // listener B are equal when all other fields match.
        return (listener == null) == (other.listener == null)
    }

    fun withId(id: String): FooterChangeItemModel {
        super.id(id)
        return this
    }

    fun withSpanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): FooterChangeItemModel {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * The footer always spans the whole row; with a grid of 3 spans it returns 3.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    public override fun getViewType(): Int = 0

    /**
     * It mixes the same fields that equals compares, and the listener adds only 1 or 0, to match
     * the nullness check in equals.
     */
    override fun hashCode(): Int {
        var result = (super.hashCode() * 28629151 + index_Int) * 29791
        result = (result + (recommend?.hashCode() ?: 0)) * 31
        return (result + (state?.hashCode() ?: 0)) * 31 + (if (listener != null) 1 else 0)
    }

    override fun hide(): EpoxyModel<FooterChangeItem> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<FooterChangeItem> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<FooterChangeItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: FooterChangeItem
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            view
        )
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: FooterChangeItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * All flags are cleared, so recommend and state must be set again before the model can pass
     * addTo.
     */
    override fun reset(): EpoxyModel<FooterChangeItem> {
        modelSetFlags.clear()
        index_Int = 0
        recommend = null
        state = null
        listener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<FooterChangeItem> {
        super.show()
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<FooterChangeItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    /**
     * The color and margin values are printed as a fixed 0 rather than read from any field.
     */
    override fun toString(): String =
        "FooterChangeItemModel_{index_Int=${index_Int}, color_Int=0, margin_Int=0, recommend_StoreRecommend=${recommend}, state_State=${state}}" +
                super.toString()

    /**
     * It clears the view's listener and calls release, so a recycled view keeps no callback from
     * this model.
     */
    override fun unbind(view: FooterChangeItem) {
        super.unbind(view)

        view.listener = null

        view.release()
    }

    /**
     * With a previous model of another class there is nothing to compare against, so it falls back
     * to the full bind.
     */
    override fun bind(view: FooterChangeItem, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is FooterChangeItemModel) {
            bind(view)
            return
        }
        val previousFlags = previouslyBoundModel.modelSetFlags
        // The margin and background are restored to their defaults when the previous model had
        // set them and this one has not. A background flag set only by this model is applied too.
        if (!modelSetFlags.get(2) && previousFlags.get(2)) {
            val margin = DensityUtils.dpToPx(0)
            val params = view.layoutParams as MarginLayoutParams
            params.topMargin = margin
            view.layoutParams = params
        }
        if (!modelSetFlags.get(1) && previousFlags.get(1)) {
            view.setBackgroundColor(Color.WHITE)
        } else if (modelSetFlags.get(1) && !previousFlags.get(1)) {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        // Each field below is written to the view only when it differs from the previous model.
        // For example, an index going from 2 to 3 updates view.index, while an equal recommend is
        // not reassigned.
        if (index_Int != previouslyBoundModel.index_Int) {
            view.index = index_Int
        }
        // Only a change between null and non-null reassigns it, so a new non-null listener
        // replacing an old one does not reach the view here.
        if ((listener == null) != (previouslyBoundModel.listener == null)) {
            view.listener = listener
        }
        if (recommend != previouslyBoundModel.recommend) {
            view.recommend = recommend!!
        }
        if (state != previouslyBoundModel.state) {
            view.state = state!!
        }
    }

    override fun id(vararg ids: Number?): EpoxyModel<FooterChangeItem> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<FooterChangeItem> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<FooterChangeItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<FooterChangeItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<FooterChangeItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<FooterChangeItem> {
        super.id(key, id)
        return this
    }
}
