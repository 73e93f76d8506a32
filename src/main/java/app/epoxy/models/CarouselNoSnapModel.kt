/*
 * Describes one CarouselNoSnap row in an Epoxy list and pushes its settings onto that view. The
 * setters store values and record in assignedFlags which member of each either-or group was
 * chosen: bits 3 and 4 for the item count, bits 5 to 7 for padding, and bit 8 for the required
 * models list. addTo checks that models was set. bind either applies every value or, given the
 * previous model, only the values that differ. handlePostBind then rebuilds the item decorations
 * and may scroll back to the start.
 */
package app.epoxy.models

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.fentalix.app.ui.home.epoxy_models.CarouselNoSnap
import java.util.BitSet

 /**
  * Implementing CarouselModelBuilder makes every setter return this model for chaining.
  * Implementing GeneratedModel makes Epoxy call handlePreBind and handlePostBind around bind.
  */
 class CarouselNoSnapModel : EpoxyModel<CarouselNoSnap>()
    , GeneratedModel<CarouselNoSnap>
    , CarouselModelBuilder
{

    // Bound listener, called first in handlePostBind. equals and hashCode only look at whether it
    // is set, not at which listener it is.
    var callback : OnModelBoundListener<CarouselNoSnapModel, CarouselNoSnap> ?= null

    // @formatter:off
    val assignedFlags = BitSet(9)
    // Stays null until models() is called. bind then passes an empty list through orEmpty.
    public var models: List<EpoxyModel<*>>?= null
    // Copied to the view's snapEnabled on bind. When true, bind also removes the item animator and
    // handlePostBind queues a scroll to position 0.
    public var scrollTo0 : Boolean  = false

    public var itemDecoration: RecyclerView.ItemDecoration ? = null

    public var hasFixedSize: Boolean = false

    // numViewsToShowOnScreen and initialPrefetchItemCount are alternatives: setting one clears the
    // other's flag and puts it back to its default.
    public var numViewsToShowOnScreen: Float = 0f

    public var initialPrefetchItemCount: Int = 0

    // paddingRes, paddingDp and padding form one either-or group. -1 is paddingDp's unset value,
    // and it is what bind sends when none of the three was chosen.
    public var paddingRes: Int = 0

    public var paddingDp: Int = -1

    public var padding: Carousel.Padding? = null

    // The three listeners below only serve their callbacks; equals, hashCode and toString ignore
    // them.
    var onUnbind: OnModelUnboundListener<CarouselNoSnapModel, CarouselNoSnap>? = null

    var onVisibilityChanged: OnModelVisibilityChangedListener<CarouselNoSnapModel, CarouselNoSnap>? = null

    var onVisibilityStateChanged: OnModelVisibilityStateChangedListener<CarouselNoSnapModel, CarouselNoSnap>? = null

   // @formatter:on

    // Called once all properties have been bound
    override fun handlePostBind(`object`: CarouselNoSnap, position: Int) {
        // The listener runs before the state check below, so a listener that mutates the model is
        // caught by that check.
        callback?.onModelBound(this, `object`, position)
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Drop the attached decorations and put back the carousel's own one
        for (index in `object`.itemDecorationCount - 1 downTo 0) {
            `object`.removeItemDecorationAt(index)
        }
        val decoration = `object`.itemDecoration
        if (decoration != null) {
            `object`.addItemDecoration(decoration)
        }
        // post puts the scroll on the view's message queue, so it runs after this bind call has
        // returned.
        if (`object`.snapEnabled) {
            `object`.post { `object`.scrollToPosition(0) }
        }
    }

    // Only the models flag is required, so models(emptyList()) passes. Never calling models()
    // throws, after the model has already been handed to super.addTo.
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFlags.get(8)) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    // Called before the properties are bound
    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, `object`: CarouselNoSnap, position: Int) {
        // Throws if the model's state differs from the state it had when it was added to the
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
            position)
    }

    override fun bind(`object`: CarouselNoSnap) {
        bindValues(`object`)
    }

    // Applies every property when there is no previous model to compare with. Within each
    // either-or group the lowest set flag wins. Example: after paddingDp(8) then padding(p),
    // padding cleared bit 6 and reset paddingDp to -1, so only setPadding(p) runs. With no flag
    // set, padding falls back to setPaddingDp(-1) and the item count falls back to
    // setNumViewsToShowOnScreen(0f).
    fun bindValues(`object`: CarouselNoSnap) {
        if (assignedFlags.get(5)) {
            `object`.setPaddingRes(paddingRes);
        } else if (assignedFlags.get(6)) {
            `object`.setPaddingDp(paddingDp);
        } else if (assignedFlags.get(7)) {
            `object`.setPadding(padding);
        } else {
            `object`.setPaddingDp(paddingDp);
        }
        // Unlike the grouped values, hasFixedSize is always applied.
        run { `object`.setHasFixedSize(hasFixedSize);}

        if (assignedFlags.get(3)) {
            `object`.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        } else if (assignedFlags.get(4)) {
            `object`.setInitialPrefetchItemCount(initialPrefetchItemCount);
        } else {
            `object`.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
        }
        run { `object`.setModels(models.orEmpty());}
        // The item animator is only removed when scrollTo0 is true. A false value leaves whatever
        // animator the view already has.
        if (scrollTo0) {
            `object`.setItemAnimator(null)
        }
        `object`.snapEnabled = scrollTo0
        run { `object`.setItemDecoration(itemDecoration);}

    }

    // Given a previously bound model of the same class, this calls only the setters whose values
    // differ. Any other previous model falls back to a full bindValues.
    override fun bind(`object`: CarouselNoSnap, previousModel: EpoxyModel<*>) {
        if (previousModel !is CarouselNoSnapModel) {
            bindValues(`object`)
            return
        }
        val that : CarouselNoSnapModel = previousModel

        if (assignedFlags.get(5)) {
            if (paddingRes != that.paddingRes) {
                `object`.setPaddingRes(paddingRes)
            }
        } else if (assignedFlags.get(6)) {
            if (paddingDp != that.paddingDp) {
                `object`.setPaddingDp(paddingDp)
            }
        } else if (assignedFlags.get(7)) {
            // Explicit padding is reapplied only if the previous model did not already use the
            // same value.
            if (!that.assignedFlags.get(7) || padding != that.padding) {
                `object`.setPadding(padding)
            }
        } else if (that.assignedFlags.get(5) || that.assignedFlags.get(6) || that.assignedFlags.get(7)) {
            `object`.setPaddingDp(paddingDp)
        }
        if (hasFixedSize != that.hasFixedSize) {
            `object`.setHasFixedSize(hasFixedSize)
        }
        if (assignedFlags.get(3)) {
            if (that.numViewsToShowOnScreen.compareTo(numViewsToShowOnScreen) != 0) {
                `object`.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
            }
        } else if (assignedFlags.get(4)) {
            if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
                `object`.setInitialPrefetchItemCount(initialPrefetchItemCount)
            }
        } else if (that.assignedFlags.get(3) || that.assignedFlags.get(4)) {
            // The old model chose an item count and this one does not, so the 0f default is
            // applied again.
            `object`.setNumViewsToShowOnScreen(numViewsToShowOnScreen)
        }
        // The lists are compared with List equality, so a new list holding equal models does not
        // reset the view.
        if (models != that.models) {
            `object`.setModels(models.orEmpty())
        }
        // The animator is removed only on a switch to true; switching to false changes snapEnabled
        // alone.
        if (scrollTo0 != that.scrollTo0) {
            if (scrollTo0) {
                `object`.setItemAnimator(null)
            }
            `object`.snapEnabled = scrollTo0
        }
        // Only a switch between having and not having a decoration is pushed; replacing one
        // non-null decoration with another leaves the view as it was.
        if ((itemDecoration == null) != (that.itemDecoration == null)) {
            `object`.setItemDecoration(itemDecoration)
        }
    }

    // Takes the full row in a grid layout.
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): kotlin.Int {
        return 0
    }

    // The view is created in buildView, so layout resources are rejected here and in layout().
    override fun getDefaultLayout(): kotlin.Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    // Floats are compared with compareTo, so NaN equals NaN but 0f and -0f differ. The bound
    // listener and itemDecoration count only by presence, as in the diffing bind.
    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is CarouselNoSnapModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that : CarouselNoSnapModel = o;
        if ((callback == null) != (that.callback == null)) {
            return false
        }
        if (scrollTo0 != that.scrollTo0) {
            return false
        }
        if ((itemDecoration == null) != (that.itemDecoration == null)) {
            return false
        }
        if ((hasFixedSize != that.hasFixedSize)) {
            return false
        }
        if (that.numViewsToShowOnScreen.compareTo(numViewsToShowOnScreen) != 0) {
            return false
        }
        if ((initialPrefetchItemCount != that.initialPrefetchItemCount)) {
            return false
        }
        if ((paddingRes != that.paddingRes)) {
            return false
        }
        if ((paddingDp != that.paddingDp)) {
            return false
        }
        if (padding != that.padding) {
            return false
        }
        if ((if (models != null) models != that.models else that.models != null)) {
            return false
        }

        return true
    }

    // Mixes the same fields that equals checks; numViewsToShowOnScreen adds its raw bits, and 0f
    // adds 0.
    override fun hashCode():kotlin.Int {

        var _result : kotlin.Int = super.hashCode()
        _result = 31 * _result + if (callback != null) 1 else 0

        _result = 923521 * _result + if (scrollTo0) 1 else 0
        _result = 31 * _result + if (itemDecoration != null) 1 else 0
        _result = 31 * _result + if (hasFixedSize) 1 else 0
        _result = 31 * _result + (if (numViewsToShowOnScreen != 0f) numViewsToShowOnScreen.toBits() else 0)
        _result = 31 * _result + initialPrefetchItemCount
        _result = 31 * _result + paddingRes
        _result = 31 * _result + paddingDp
        _result = 31 * _result + (padding?.hashCode() ?: 0)
        _result = 961 * _result + (if (models != null) models.hashCode() else 0)

        return _result
    }

    override fun toString(): String {


        return "CarouselNoSnapModel_{" +
                "scrollTo0_Boolean=" + scrollTo0 +
                ", itemDecoration_ItemDecoration=" + itemDecoration +
                ", hasFixedSize_Boolean=" + hasFixedSize +
                ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen +
                ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount +
                ", paddingRes_Int=" + paddingRes +
                ", paddingDp_Int=" + paddingDp +
                ", padding_Padding=" + null +
                ", models_List=" + models +
                "}" + super.toString()
    }

    // Runs the unbind listener, then drops the view's decoration and calls its clear before the
    // view is reused.
    override fun unbind(`object`: CarouselNoSnap) {
        super.unbind(`object`)
        onUnbind?.onModelUnbound(this, `object`)
        `object`.setItemDecoration(null);
        `object`.clear();
    }

    // Setters of the builder: each marks its value as set (clearing the others of its either-or
    // group) and returns this model.
    override fun hasFixedSize(hasFixedSize: Boolean): CarouselNoSnapModel {
        // onMutation lets the base model reject changes made after this model was added to a
        // controller.
        onMutation()
        this.hasFixedSize = hasFixedSize
        return this
    }

    override fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselNoSnapModel {
        // Choosing a prefetch count clears the alternative: numViewsToShowOnScreen goes back to 0f
        // and loses its flag.
        assignedFlags.set(4)
        assignedFlags.clear(3)
        numViewsToShowOnScreen = 0f
        onMutation()
        this.initialPrefetchItemCount = initialPrefetchItemCount
        return this
    }

    override fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?): CarouselNoSnapModel {
        onMutation()
        this.itemDecoration = itemDecoration
        return this
    }

    override fun models(models: List<EpoxyModel<*>>): CarouselNoSnapModel {
        // Bit 8 is the flag that addTo checks.
        assignedFlags.set(8)
        onMutation()
        this.models = models
        return this
    }

    override fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselNoSnapModel {
        assignedFlags.set(3)
        assignedFlags.clear(4)
        initialPrefetchItemCount = 0
        onMutation()
        this.numViewsToShowOnScreen = numViewsToShowOnScreen
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBind(listener: OnModelBoundListener<*, *>?): CarouselNoSnapModel {
        onMutation()
        // The unchecked cast narrows the wildcard listener type taken by the builder interface to
        // this model and view.
        callback = listener as OnModelBoundListener<CarouselNoSnapModel, CarouselNoSnap>?
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun onUnbind(listener: OnModelUnboundListener<*, *>?): CarouselNoSnapModel {
        onMutation()
        onUnbind = listener as OnModelUnboundListener<CarouselNoSnapModel, CarouselNoSnap>?
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<*, *>?): CarouselNoSnapModel {
        onMutation()
        onVisibilityChanged = listener as OnModelVisibilityChangedListener<CarouselNoSnapModel, CarouselNoSnap>?
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<*, *>?): CarouselNoSnapModel {
        onMutation()
        onVisibilityStateChanged = listener as OnModelVisibilityStateChangedListener<CarouselNoSnapModel, CarouselNoSnap>?
        return this
    }

    override fun padding(padding: Carousel.Padding?): CarouselNoSnapModel {
        // Clears both other padding choices and restores their defaults, 0 for paddingRes and -1
        // for paddingDp.
        assignedFlags.set(7)
        assignedFlags.clear(5)
        paddingRes = 0
        assignedFlags.clear(6)
        paddingDp = -1
        onMutation()
        this.padding = padding
        return this
    }

    override fun paddingDp(paddingDp: Int): CarouselNoSnapModel {
        assignedFlags.set(6)
        assignedFlags.clear(5)
        paddingRes = 0
        assignedFlags.clear(7)
        padding = null
        onMutation()
        this.paddingDp = paddingDp
        return this
    }

    override fun paddingRes(paddingRes: Int): CarouselNoSnapModel {
        assignedFlags.set(5)
        assignedFlags.clear(6)
        paddingDp = -1
        assignedFlags.clear(7)
        padding = null
        onMutation()
        this.paddingRes = paddingRes
        return this
    }

    override fun scrollTo0(scrollTo0: Boolean): CarouselNoSnapModel {
        onMutation()
        this.scrollTo0 = scrollTo0
        return this
    }

    // The with* helpers forward to the base id and span setters and return nothing, unlike the id
    // overloads below, which return this for chaining.
    fun withId(id: kotlin.Long) {
        super.id(id)
    }

    fun withIds(key1: kotlin.Long, key2: kotlin.Long) {
        super.id(key1, key2)
    }

    fun withKey(key1: kotlin.CharSequence) {
        super.id(key1)
    }

    fun withKeyAndId(key1: kotlin.CharSequence, key2: kotlin.Long) {
        super.id(key1, key2)
    }

    fun withKeys(key1: kotlin.CharSequence, vararg key2: kotlin.CharSequence) {
        super.id(key1, *key2)
    }

    fun withNumberIds(vararg ids: kotlin.Number) {
        super.id(*ids)
    }

    fun withSpanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?) {
        super.spanSizeOverride(spanSizeOverride)
    }

    override fun id(id: kotlin.Long): CarouselNoSnapModel {
        super.id(id)
        return this
    }

    // Returns this so that show can be chained like the setters.
    override fun show(): EpoxyModel<CarouselNoSnap> {
        super.show()
        return this
    }

    override fun hide(): EpoxyModel<CarouselNoSnap> {
        super.hide()
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselNoSnapModel {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun layout(layoutRes: kotlin.Int): EpoxyModel<CarouselNoSnap> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun id(id: kotlin.CharSequence?): CarouselNoSnapModel {
        super.id(id)
        return this
    }

    override fun id(key1: kotlin.CharSequence?, vararg key2: kotlin.CharSequence?): CarouselNoSnapModel {
        super.id(key1, *key2)
        return this
    }

    override fun id(key1: kotlin.CharSequence?, key2: kotlin.Long): CarouselNoSnapModel {
        super.id(key1, key2)
        return this
    }

    override fun id(key1: kotlin.Long, key2: kotlin.Long): CarouselNoSnapModel {
        super.id(key1, key2)
        return this
    }

    override fun id(vararg ids: kotlin.Number?): CarouselNoSnapModel {
        super.id(*ids)
        return this
    }

    override fun show(show: kotlin.Boolean): EpoxyModel<CarouselNoSnap> {
        super.show(show)
        return this
    }

    // Returns every field to its declared default and clears all flags, so the model can be filled
    // again from scratch.
    override fun reset(): EpoxyModel<CarouselNoSnap> {
        callback=null

        assignedFlags.clear()


        scrollTo0 = false

        itemDecoration = null

        hasFixedSize = false

        numViewsToShowOnScreen = 0f

        initialPrefetchItemCount = 0

        paddingRes = 0

        paddingDp = -1

        models = null

        padding = null

        onUnbind = null

        onVisibilityChanged = null

        onVisibilityStateChanged = null

        super.reset()
        return this
    }

    override fun onVisibilityStateChanged(visibilityState: kotlin.Int, view: CarouselNoSnap) {
        // The user's listener is called before the base handling.
        onVisibilityStateChanged?.onVisibilityStateChanged(this, view, visibilityState)
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: kotlin.Float,
        percentVisibleWidth: kotlin.Float,
        visibleHeight: kotlin.Int,
        visibleWidth: kotlin.Int,
        view: CarouselNoSnap
    ) {
        onVisibilityChanged?.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height set by the
        // content. Nested scrolling is turned off for the carousel inside the outer list.
        override fun buildView(parent: ViewGroup): CarouselNoSnap {

        val v =
            CarouselNoSnap(parent.getContext())
        v.setNestedScrollingEnabled(false)
        v.setLayoutParams(ViewGroup.MarginLayoutParams(-1, -2))
        return v
    }

    // Asks Epoxy to save and restore this view's state when the view is recycled.
    public override fun shouldSaveViewState(): Boolean {

        return true
    }

}
