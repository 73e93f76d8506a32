/*
 * Supplies the Epoxy model for a LoadMoreEndedItem view that is built in code, not inflated.
 * night(boolean) sets the night flag and onBind sets the bind callback; each calls onMutation
 * first. bind writes night to the view, either always or only when it differs from the previous
 * model's value. handlePostBind then runs the callback, checks that the model is unchanged and
 * asks the view to applyTheme.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.LoadMoreEndedItem;

/**
 * Epoxy model for a LoadMoreEndedItem built in code. night is the only attribute pushed to the
 * view; listener, when set, hears each bind.
 */
public final class LoadMoreEndedItemModel extends EpoxyModel<LoadMoreEndedItem> implements GeneratedModel<LoadMoreEndedItem> {
    /**
     * Only whether it is null matters to equals and hashCode; reset sets it back to null.
     */
    public OnModelBoundListener<LoadMoreEndedItemModel, LoadMoreEndedItem> listener;
    /**
     * Starts as false and returns to false on reset.
     */
    public boolean night = false;

    /**
     * Sets the Epoxy id from a string and keeps the concrete return type for chaining.
     */
    public final LoadMoreEndedItemModel withId(String key) {
        super.id(key);
        return this;
    }

    /**
     * Models match when the base state, the listener's nullness and night all agree.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LoadMoreEndedItemModel) || !super.equals(obj)) {
            return false;
        }
        LoadMoreEndedItemModel model2 = (LoadMoreEndedItemModel) obj;
        return (model2.listener == null) == (this.listener == null) && this.night == model2.night;
    }

    /**
     * 923521 is 31^4. Example: a base hash of 1, a listener set and night true give (1 * 31 + 1) *
     * 923521 + 1 = 29552673.
     */
    @Override
    public final int hashCode() {
        return (((super.hashCode() * 31) + (this.listener != null ? 1 : 0)) * 923521) + (this.night ? 1 : 0);
    }

    /**
     * When previousModel is of this type, setNight runs only if night differs, so a rebind with
     * the same value leaves the view alone. Any other previous model gets night written
     * unconditionally.
     */
    @Override
    public final void bind(LoadMoreEndedItem obj, EpoxyModel previousModel) {
        LoadMoreEndedItem loadMoreEndedItem = (LoadMoreEndedItem) obj;
        if (!(previousModel instanceof LoadMoreEndedItemModel)) {
            loadMoreEndedItem.setNight(this.night);
            return;
        }
        LoadMoreEndedItemModel model2 = (LoadMoreEndedItemModel) previousModel;
        boolean z = this.night;
        if (z != model2.night) {
            loadMoreEndedItem.setNight(z);
        }
    }

    @Override
    public final void bind(LoadMoreEndedItem obj) {
        ((LoadMoreEndedItem) obj).setNight(this.night);
    }

    /**
     * Nothing of this model's own is detached here: the listener is kept on the model and never
     * passed to the view.
     */
    @Override
    public final void unbind(LoadMoreEndedItem obj) {
        LoadMoreEndedItem loadMoreEndedItem = (LoadMoreEndedItem) obj;
        super.unbind(loadMoreEndedItem);
        loadMoreEndedItem.getClass();
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The view fills the parent's width (-1, MATCH_PARENT) and wraps its content in height (-2,
     * WRAP_CONTENT).
     */
    @Override
    public final View buildView(ViewGroup viewGroup) {
        LoadMoreEndedItem loadMoreEndedItem = new LoadMoreEndedItem(viewGroup.getContext());
        loadMoreEndedItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return loadMoreEndedItem;
    }

    /**
     * Both visibility hooks only forward to the base class; no state here reacts to them.
     */
    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, LoadMoreEndedItem obj) {
        super.onVisibilityChanged(f, f2, i, i2, (LoadMoreEndedItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, LoadMoreEndedItem obj) {
        super.onVisibilityStateChanged(i, (LoadMoreEndedItem) obj);
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Returns the first argument, which is the total span count Epoxy passes in, so the view spans
     * a full row.
     */
    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    /**
     * Clears both attributes before the base reset, so a reused instance starts again from the
     * defaults.
     */
    @Override
    public final EpoxyModel reset() {
        this.listener = null;
        this.night = false;
        super.reset();
        return this;
    }

    /**
     * The id, show and hide overrides delegate to EpoxyModel and return this.
     */
    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    /**
     * Always throws; buildView is the only way this model gets a view.
     */
    @Override
    public final EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    /**
     * Returns 0 instead of a type derived from a layout, which getDefaultLayout cannot supply.
     */
    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * No attribute is required, so adding runs only the base add and the debug validation.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Prints night and then the base description; the listener is left out.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LoadMoreEndedItemModel_{");
        stringBuilder.append("night_Boolean=");
        stringBuilder.append(this.night);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    /**
     * Does the same as withId but returns nothing, so it cannot be chained.
     */
    public final void setId(String id) {
        super.id(id);
    }

    /**
     * Works like spanSizeOverride, but returns LoadMoreEndedItemModel so chaining keeps the
     * concrete type.
     */
    public final LoadMoreEndedItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(LoadMoreEndedItem obj, int i) {
        LoadMoreEndedItem loadMoreEndedItem = (LoadMoreEndedItem) obj;
        // The bind listener runs only when one is set. It runs before the state check, so
        // it must not change night or the listener's nullness, or the check throws.
        if (this.listener != null) {
            this.listener.onModelBound(this, loadMoreEndedItem, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // applyTheme runs after bind has already set night on the view.
        loadMoreEndedItem.applyTheme();
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, LoadMoreEndedItem obj, int i) {
        // Throws if the model's state changed between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * onMutation runs before the field is assigned, so Epoxy's mutation check sees the change
     * first. Returns this for chaining.
     */
    public final LoadMoreEndedItemModel onBind(OnModelBoundListener<LoadMoreEndedItemModel, LoadMoreEndedItem> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * Runs the same mutation check, then stores the flag that bind pushes to the view.
     */
    public final LoadMoreEndedItemModel night(boolean night) {
        onMutation();
        this.night = night;
        return this;
    }
}
