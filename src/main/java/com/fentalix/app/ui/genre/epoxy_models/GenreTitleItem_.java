/*
 * Epoxy model for a genre title row that carries one GenreGroup and renders the item_genre_title
 * layout through a ViewBindingHolder. It implements GeneratedModel, so Epoxy calls handlePreBind
 * and handlePostBind around each bind, and both check that the model was not changed after it was
 * added to a controller. The group setter calls onMutation first for the same reason, and equals,
 * hashCode and reset all take the group into account so diffing notices when it changes. The id,
 * show, hide, layout and span overrides call the base method and return this so calls can be
 * chained.
 */
package com.fentalix.app.ui.genre.epoxy_models;

import app.model.GenreGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class GenreTitleItem_ extends GenreTitleItem implements GeneratedModel {

    @Override
    public final void handlePostBind(Object object, int position) {
        final ViewBindingHolder viewBindingHolder = (ViewBindingHolder)object;
        // Epoxy compares the current state with the state recorded when the model was added and
        // throws if they differ, so the group must not change after the model is handed to a
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // addWithDebugValidation records the controller and the model's state at add time, which
        // gives the two bind checks their baseline.
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        final ViewBindingHolder viewBindingHolder = (ViewBindingHolder)object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public final GenreTitleItem_ group(app.model.GenreGroup group) {
    // onMutation must run before the field changes so Epoxy can reject edits to a model that is
    // already added to a controller.
    onMutation();
    setGroup(group);
    return this;
  }

  public final GenreTitleItem_ withId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GenreTitleItem_)) return false;
        if (!super.equals(o)) return false;
        GenreTitleItem_ that = (GenreTitleItem_) o;
        // A null group only equals another null group, so two items without a group are equal
        // whenever super.equals agrees.
        GenreGroup group = this.group;
        if (group != null ? !group.equals(that.group) : that.group != null) {
            return false;
        }

        return true;
    }

    public final GenreTitleItem_ withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.item_genre_title;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,(ViewBindingHolder)holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder)holder);
    }

    @Override
    public final int hashCode() {
        // The base hash is scaled by a constant before the group hash is added, and a null group
        // adds 0; for example, a base hash of 1 and no group gives 28629151, and larger values
        // wrap in int arithmetic.
        int result = super.hashCode() * 28629151;
        GenreGroup group = this.group;
        result = result + (group != null ? group.hashCode() : 0);
        return result;
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        super.unbind((ViewBindingHolder)holder);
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
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing the group before super.reset returns a reused model to its unset state, so the
        // old genre does not leak into equals or hashCode.
        this.group = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final String toString() {
        // Lists the group first and then appends the base model's own description.
        return "GenreTitleItem_{" +
                "group=" + group +
                "}" + super.toString();
    }

    @Override
    public final EpoxyModel id(Number... other) {
        super.id(other);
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
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }
}
