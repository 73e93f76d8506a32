/*
 * Provides the Epoxy model that builds a LoadMoreFailedItem in code and keeps its night flag in
 * sync. The night and onBind setters call onMutation before they store a value. bind copies night
 * onto the view, skipping the write when the previous model of this type had the same value. After
 * binding, the optional callback runs, the model is checked for changes made during the bind, and
 * the view applies its theme.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.LoadMoreFailedItem;

/**
 * Epoxy model for a LoadMoreFailedItem built in code. night is the only attribute pushed to the
 * view; listener, when set, hears each bind.
 */
public final class LoadMoreFailedItemModel extends EpoxyModel<LoadMoreFailedItem> implements GeneratedModel<LoadMoreFailedItem> {
    /**
     * Compared only by nullness in equals and hashCode; reset sets it to null.
     */
    public OnModelBoundListener<LoadMoreFailedItemModel, LoadMoreFailedItem> listener;
    /**
     * False until night(true) is called, and false again after reset.
     */
    public boolean night = false;

    /**
     * Sets a string id and returns the concrete model type, so calls can keep chaining.
     */
    public final LoadMoreFailedItemModel withId(String key) {
        super.id(key);
        return this;
    }

    /**
     * Equal when the base state matches, both listeners are null or both are non-null, and night
     * is the same.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LoadMoreFailedItemModel) || !super.equals(obj)) {
            return false;
        }
        LoadMoreFailedItemModel model2 = (LoadMoreFailedItemModel) obj;
        return (model2.listener == null) == (this.listener == null) && this.night == model2.night;
    }

    /**
     * Uses 31 and 923521 (31^4) as multipliers. Example: a base hash of 2, no listener and night
     * false give (2 * 31 + 0) * 923521 + 0 = 57258302.
     */
    @Override
    public final int hashCode() {
        return (((super.hashCode() * 31) + (this.listener != null ? 1 : 0)) * 923521) + (this.night ? 1 : 0);
    }

    /**
     * A previous model of another type forces setNight. A previous model of this type triggers it
     * only when night changed.
     */
    @Override
    public final void bind(LoadMoreFailedItem obj, EpoxyModel previousModel) {
        LoadMoreFailedItem loadMoreFailedItem = (LoadMoreFailedItem) obj;
        if (!(previousModel instanceof LoadMoreFailedItemModel)) {
            loadMoreFailedItem.setNight(this.night);
            return;
        }
        LoadMoreFailedItemModel model2 = (LoadMoreFailedItemModel) previousModel;
        boolean z = this.night;
        if (z != model2.night) {
            loadMoreFailedItem.setNight(z);
        }
    }

    @Override
    public final void bind(LoadMoreFailedItem obj) {
        ((LoadMoreFailedItem) obj).setNight(this.night);
    }

    /**
     * Only the base unbind runs; the listener stays on the model and is never given to the view.
     */
    @Override
    public final void unbind(LoadMoreFailedItem obj) {
        super.unbind((LoadMoreFailedItem) obj);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The layout params make the view match the parent's width (-1) and wrap its content height
     * (-2).
     */
    @Override
    public final View buildView(ViewGroup viewGroup) {
        LoadMoreFailedItem loadMoreFailedItem = new LoadMoreFailedItem(viewGroup.getContext());
        loadMoreFailedItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return loadMoreFailedItem;
    }

    /**
     * Like onVisibilityStateChanged below, this only passes the event to the base class.
     */
    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, LoadMoreFailedItem obj) {
        super.onVisibilityChanged(f, f2, i, i2, (LoadMoreFailedItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, LoadMoreFailedItem obj) {
        super.onVisibilityStateChanged(i, (LoadMoreFailedItem) obj);
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Hands back the first argument, which is the total span count Epoxy supplies, so the item
     * takes a whole row.
     */
    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    /**
     * Drops the listener and sets night back to false before the base reset.
     */
    @Override
    public final EpoxyModel reset() {
        this.listener = null;
        this.night = false;
        super.reset();
        return this;
    }

    /**
     * These id, show and hide overrides call the base version and return this unchanged.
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
     * Throws in the same way as getDefaultLayout, because the view is made by buildView.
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
     * Returns 0 rather than a layout-based view type, since no layout resource exists.
     */
    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * There are no required attributes to check after the base add and the debug validation.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Shows night followed by the base description; the listener does not appear.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LoadMoreFailedItemModel_{");
        stringBuilder.append("night_Boolean=");
        stringBuilder.append(this.night);
        stringBuilder.append("}");
        stringBuilder.append(super.toString());
        return stringBuilder.toString();
    }

    /**
     * Typed variant of spanSizeOverride that keeps LoadMoreFailedItemModel as the return type.
     */
    public final LoadMoreFailedItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    // Runs after the view has been bound.
    @Override
    public final void handlePostBind(LoadMoreFailedItem obj, int i) {
        LoadMoreFailedItem loadMoreFailedItem = (LoadMoreFailedItem) obj;
        // The bind listener is skipped when none is set. It runs before the state check and must
        // leave night and the listener's nullness unchanged, or that check throws.
        if (this.listener != null) {
            this.listener.onModelBound(this, loadMoreFailedItem, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // By the time the theme is applied, bind has already written night to the view.
        loadMoreFailedItem.applyTheme();
    }

    // Runs before the view is bound.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, LoadMoreFailedItem obj, int i) {
        // Fails if the model was changed after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Calls onMutation before storing the callback, then returns this. handlePostBind invokes the
     * callback on each bind.
     */
    public final LoadMoreFailedItemModel onBind(OnModelBoundListener<LoadMoreFailedItemModel, LoadMoreFailedItem> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * Calls onMutation before storing the flag that bind writes to the view, then returns this.
     */
    public final LoadMoreFailedItemModel night(boolean night) {
        onMutation();
        this.night = night;
        return this;
    }
}
