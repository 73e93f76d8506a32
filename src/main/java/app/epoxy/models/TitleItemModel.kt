/*
 * Describes one full-width title row in an Epoxy list and pushes its values onto a TitleItem view
 * built in code. A BitSet records which values were set; unset margin and color fall back to 0 dp
 * and white. A first bind goes through applyTo, while a rebind over an earlier TitleItemModel
 * writes only what differs from it. Epoxy runs handlePreBind, bind, then handlePostBind, which
 * checks the model again and calls the view's own bind(). addTo throws IllegalStateException when
 * the recommend bit is unset.
 */
package app.epoxy.models

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.quasalix.HomeSingleCallback
import app.model.StoreRecommend
import util.DensityUtils
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.fentalix.app.ui.home.epoxy_models.TitleItem
import java.util.BitSet

class TitleItemModel : EpoxyModel<TitleItem>(), GeneratedModel<TitleItem> {
    /**
     * Applied only when bit 0 is set; otherwise the view gets Color.WHITE.
     */
    var backgroundColor: Int = 0

    /**
     * Pixel value written into MarginLayoutParams.topMargin when bit 1 is set.
     */
    var topMargin: Int = 0

    /**
     * No bit guards this value, so applyTo passes it to setLeftDrawable even when it is 0.
     */
    var drawableStart: Int = 0

    /**
     * addTo checks bit 3, not this field, so the bit must be set along with the value.
     */
    var recommend: StoreRecommend? = null

    // Bit 0: color set, bit 1: margin set, bit 3: recommend set
    val setAttributes = BitSet(5)

    /**
     * Compared only by nullness in equals, hashCode and the rebind path; unbind clears it from the
     * view.
     */
    var listener: HomeSingleCallback? = null

    /**
     * previouslyBound is the model last bound to this view, so only fields that differ from it are
     * written.
     */
    override fun bind(holder: TitleItem, previouslyBound: EpoxyModel<*>) {
        if (previouslyBound !is TitleItemModel) {
            applyTo(holder)
            return
        }
        if (setAttributes.get(1)) {
            if (topMargin != previouslyBound.topMargin) {
                val boundMargin: ViewGroup.MarginLayoutParams = holder.layoutParams as ViewGroup.MarginLayoutParams
                boundMargin.topMargin = topMargin
                holder.layoutParams = boundMargin
            }
        } else if (previouslyBound.setAttributes.get(1)) {
            val attributeMargin: ViewGroup.MarginLayoutParams = holder.layoutParams as ViewGroup.MarginLayoutParams
            val defaultMargin: Int = DensityUtils.dpToPx(0).toInt()
            attributeMargin.topMargin = defaultMargin
            holder.layoutParams = attributeMargin
        }
        if (setAttributes.get(0)) {
            if (backgroundColor != previouslyBound.backgroundColor) {
                holder.setBackgroundColor(backgroundColor)
            }
        } else if (previouslyBound.setAttributes.get(0)) {
            holder.setBackgroundColor(Color.WHITE)
        }
        // Only a switch between null and non-null reassigns the listener, matching equals, which
        // also ignores which non-null listener is held.
        if ((listener == null) != (previouslyBound.listener == null)) {
            holder.listener = listener
        }
        // Compares by equals, with null matching only null; a new null value leaves the view's old
        // recommend in place because of the let below.
        if (if (recommend != null) recommend != previouslyBound.recommend else previouslyBound.recommend != null) {
            recommend?.let { holder.recommend = it }
        }
        // drawableStart has no bit, so plain inequality decides; going from some id back to 0
        // passes 0 to setLeftDrawable.
        if (drawableStart != previouslyBound.drawableStart) {
            holder.setLeftDrawable(drawableStart)
        }
    }

    override fun bind(holder: TitleItem) {
        applyTo(holder)
    }

    /**
     * Gives the view MarginLayoutParams up front, since bind and applyTo cast layoutParams to that
     * type.
     */
    override fun buildView(parent: ViewGroup): View {
        val view: TitleItem = TitleItem(parent.context)
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    /**
     * Writes all fields to the view without looking at any earlier state, using defaults for unset
     * margin and color.
     */
    fun applyTo(holder: TitleItem) {
        if (setAttributes.get(1)) {
            val finalTopMargin: Int = topMargin
            val marginParams: ViewGroup.MarginLayoutParams = (holder.layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = finalTopMargin }
            holder.layoutParams = marginParams
        } else {
            val defaultMargin: Int = DensityUtils.dpToPx(0).toInt()
            val marginParams: ViewGroup.MarginLayoutParams = holder.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.topMargin = defaultMargin
            holder.layoutParams = marginParams
        }
        if (setAttributes.get(0)) {
            holder.setBackgroundColor(backgroundColor)
        } else {
            holder.setBackgroundColor(Color.WHITE)
        }
        holder.listener = listener
        // A null recommend is skipped, so the view keeps whatever it held.
        recommend?.let { holder.recommend = it }
        holder.setLeftDrawable(drawableStart)
    }

    /**
     * Drops the listener when the view is released, so the recycled view no longer calls back
     * through it.
     */
    override fun unbind(`object`: TitleItem) {
        super.unbind(`object`)
        `object`.listener = null
    }

    /**
     * Runs after bind: the check fails if bind itself changed the model, then the view's own
     * bind() runs with the values already in place.
     */
    override fun handlePostBind(`object`: TitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        `object`.bind()
    }

    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, `object`: TitleItem, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The check runs after the model is added, so a missing recommend throws only once addition
     * has happened.
     */
    override fun addTo(epoxyController: EpoxyController) {
        super.addTo(epoxyController)
        addWithDebugValidation(epoxyController)
        check(setAttributes.get(3)) { "A value is required for recommend" }
    }

    /**
     * Returns TitleItemModel rather than EpoxyModel so calls can chain into this class's own
     * members.
     */
    fun withId(id: String): TitleItemModel {
        super.id(id)
        return this
    }

    fun withSpanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): TitleItemModel {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun onVisibilityStateChanged(visibilityState: Int, `object`: TitleItem) {
        super.onVisibilityStateChanged(visibilityState, `object`)
    }

    override fun id(id: Long): EpoxyModel<TitleItem> {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number?): EpoxyModel<TitleItem> {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<TitleItem> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EpoxyModel<TitleItem> {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<TitleItem> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<TitleItem> {
        super.id(key, id)
        return this
    }

    /**
     * Views come from buildView, so any layout resource is refused.
     */
    override fun layout(layoutRes: Int): EpoxyModel<TitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun show(): EpoxyModel<TitleItem> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<TitleItem> {
        super.show(show)
        return this
    }

    override fun hide(): EpoxyModel<TitleItem> {
        super.hide()
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<TitleItem> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, totalWidthVisible: Int, totalHeightVisible: Int, `object`: TitleItem) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalWidthVisible, totalHeightVisible, `object`)
    }

    /**
     * Clears all set-bits along with the fields, so after reset addTo throws until the recommend
     * bit is set again.
     */
    override fun reset(): EpoxyModel<TitleItem> {
        setAttributes.clear()
        backgroundColor = 0
        topMargin = 0
        drawableStart = 0
        recommend = null
        listener = null
        super.reset()
        return this
    }

    /**
     * Takes the full row: in a grid of 3 spans the title spans all 3.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * A fixed 0 is returned because getDefaultLayout throws and cannot supply a type.
     */
    public override fun getViewType(): Int {
        return 0
    }

    /**
     * Equal when the base state, the three ints and recommend match, and both listeners are null
     * or both non-null.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TitleItemModel || !super.equals(other)) return false
        if (backgroundColor != other.backgroundColor) return false
        if (topMargin != other.topMargin) return false
        if (drawableStart != other.drawableStart) return false
        if (if (recommend != null) recommend != other.recommend else other.recommend != null) return false
        if ((listener == null) != (other.listener == null)) return false
        return true
    }

    /**
     * Matches equals: listener adds only 1 or 0, so models differing just in which non-null
     * listener they hold hash alike.
     */
    override fun hashCode(): Int {
        var result: Int = super.hashCode()
        result = 28629151 * result + backgroundColor
        result = 31 * result + topMargin
        result = 31 * result + drawableStart
        result = 31 * result + (recommend?.hashCode() ?: 0)
        result = 31 * result + if (listener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TitleItemModel_{" +
                "color_Int=" + backgroundColor +
                ", margin_Int=" + topMargin +
                ", drawableStart_Int=" + drawableStart +
                ", recommend_StoreRecommend=" + recommend +
                "}" +
                super.toString()
    }
}
