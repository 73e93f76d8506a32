/*
 * Describes a full-width load-more row in an Epoxy list whose only data is a night flag. Callers
 * chain night and onBind, each of which calls onMutation, and then add the model; addTo makes no
 * required-attribute checks. Binding passes night to a LoadMoreViewItem that buildView creates in
 * code, diffing against the previous model when it is of this class. handlePostBind then runs the
 * optional bind listener, checks that the model has not changed and calls applyTheme.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.LoadMoreViewItem;

public final class LoadMoreViewItemModel extends EpoxyModel<LoadMoreViewItem> implements GeneratedModel<LoadMoreViewItem> {

    /**
     * Defaults to false and is the only value copied to the view; reset returns it to false.
     */
    public boolean night = false;

    /**
     * Set through onBind; equals and hashCode see only whether it is null.
     */
    public OnModelBoundListener<LoadMoreViewItemModel, LoadMoreViewItem> listener;

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> layout(@LayoutRes int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // No attribute is required here, so nothing more is checked after adding.
        addWithDebugValidation(controller);
    }

    @Override
    public View buildView(ViewGroup parent) {
        LoadMoreViewItem view =new LoadMoreViewItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public void bind(LoadMoreViewItem object) {
        object.setNight(night);
    }

    @Override
    public void bind(LoadMoreViewItem object, EpoxyModel<?> previousModel) {
        // Without a previous model of this class, night is always pushed; otherwise only a changed
        // value reaches the view, so binding true over a previous true makes no call.
        if (!(previousModel instanceof LoadMoreViewItemModel)) {
            object.setNight(night);
            return;
        }

        LoadMoreViewItemModel that = (LoadMoreViewItemModel) previousModel;
        if (night != that.night) {
            object.setNight(night);
        }
    }

    @Override
    public void handlePostBind(LoadMoreViewItem object, final int position) {
        // The bind listener runs only when one is set. With no
        // listener the view gets only its theme.
        if (this.listener != null) {
            // The listener runs before validateStateHasNotChangedSinceAdded, so any change it
            // makes to this model falls within that check; applyTheme comes last, after bind has
            // set night.
            this.listener.onModelBound(this, object, position);
        }
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.applyTheme();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, LoadMoreViewItem object, int position) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position);
    }

    public void unbind(LoadMoreViewItem object) {
        // Adds nothing to the base unbind, so the view keeps its night value.
        super.unbind(object);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> reset() {
        // Clears both fields before the base reset.
        listener = null;
        night = false;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        return "LoadMoreViewItemModel_{night_Boolean=" + night +
                "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadMoreViewItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LoadMoreViewItemModel that = (LoadMoreViewItemModel) o;
        // Models with the same night and different non-null listeners are equal, since listeners
        // are matched only by null-ness.
        return (listener == null) == (that.listener == null) &&
        night == that.night;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (listener != null ? 1 : 0);
        // With a base hash h, a null listener and night true, the result is 923521 times 31h, plus
        // 1.
        result = 923521 * result + (night ? 1 : 0);
        return result;
    }

    public LoadMoreViewItemModel(){
        super();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans every column, so with 4 spans the row takes all 4.
        return totalSpanCount;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, LoadMoreViewItem object) {
        // Both visibility callbacks only hand off to the base class.
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadMoreViewItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> id(@Nullable CharSequence key, @Nullable CharSequence ... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> id(Number ... ids) {
        super.id(ids);
        return this;
    }

    public LoadMoreViewItemModel withStringId(String repoFullName) {
        super.id(repoFullName);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public LoadMoreViewItemModel withSpanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<LoadMoreViewItem> hide() {
        super.hide();
        return this;
    }

    /**
     * Stores the callback that handlePostBind runs; passing null removes it.
     */
    public final LoadMoreViewItemModel onBind(OnModelBoundListener<LoadMoreViewItemModel, LoadMoreViewItem> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * The only setter for night; the view gets the new value on its next bind.
     */
    public final LoadMoreViewItemModel night(boolean night) {
        onMutation();
        this.night = night;
        return this;
    }
}
