/*
 * Describes a list row with no data of its own, inflated from the book_detail_item_loading layout
 * resource rather than built in code. With no fields and no bind logic, equals and hashCode depend
 * only on base-class state, and nearly every override passes straight to EpoxyModel and returns
 * this for chaining.
 */
package app.bookdetail;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.R;

public final class DetailLoadingItemModel extends EpoxyModel
        implements GeneratedModel {

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(Object object, int position) {
        // With no fields and no view call, the only work after binding is the state check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Nothing is required, so no check follows the add.
        addWithDebugValidation(controller);
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    public final DetailLoadingItemModel withDefaultId() {
        // Every instance using this shares one id string.
        super.id("detailLoadingItem");

        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DetailLoadingItemModel)) return false;
        if (!super.equals(o)) return false;

        // Having no fields of its own, any two instances whose base-class state matches are equal.
        return true;
    }

    public final DetailLoadingItemModel withSpanSize(SpanSizeOverrideCallback spanSizeLookup) {
        super.spanSizeOverride(spanSizeLookup);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // The row's view comes from this layout resource, unlike the other detail models, which
        // build theirs in code and throw here.
        return R.layout.book_detail_item_loading;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31 to the fourth; the result is only the base hash scaled by it, e.g. base 2
        // gives 1847042.
        int result = super.hashCode() * 923521;
        return result;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        // Unlike the code-built models, this one accepts a replacement layout resource and hands
        // it to the base class.
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, Object object) {
        // The view is handled as a plain View, since nothing here fixes the layout's root type.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, (View) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (View) object);
    }

    @Override
    public final EpoxyModel reset() {
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    /**
     * Override the amount of spans this model takes in the grid in order to support spanning multiple columns
     */
    @Override
    public final EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final String toString() {
        return "DetailLoadingItem_{"
                + "}"
                + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        super.unbind((View) object);
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
