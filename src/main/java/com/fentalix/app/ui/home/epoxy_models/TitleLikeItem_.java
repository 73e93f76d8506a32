/*
 * An Epoxy model that adds a title to TitleLikeItem and binds it through ViewBindingHolder. The
 * title setter calls onMutation before writing. The pre- and post-bind hooks check that the model
 * was not changed after it was added to a controller. equals and hashCode take the title into
 * account. The remaining overrides delegate to the base class and return this, so builder chains
 * keep the same instance.
 */
package com.fentalix.app.ui.home.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class TitleLikeItem_ extends TitleLikeItem implements GeneratedModel {

    @Override
    public final void handlePostBind(Object object, int position) {
        // Fails if the bind itself altered the model's state.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registers the model for Epoxy's debug checks, which the two bind hooks rely on.
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        // Fails if the model changed between being added and being bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * Same as id(CharSequence), but typed as TitleLikeItem_ so setters such as title can follow in
     * a chain.
     */
    public final TitleLikeItem_ withId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TitleLikeItem_)) {
            return false;
        }
        // The base class's comparison must pass before titles are compared.
        if (!super.equals(o)) {
            return false;
        }
        TitleLikeItem item = (TitleLikeItem_) o;
        String title = this.title;
        String otherTitle = item.title;
        // Null-safe comparison: two null titles are equal, and a null against a non-null title is
        // not.
        if (title != null ? !title.equals(otherTitle) : otherTitle != null) {
            return false;
        }
        return true;
    }

    public final TitleLikeItem_ withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public final TitleLikeItem_ title(String title) {
        // onMutation runs before the write, so Epoxy can reject a change to a model already added
        // to a controller.
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.item_home_recommend_title_like;
    }

    @Override
    public final int hashCode() {
        // The base hash is scaled and the title hash added, with int overflow wrapping. A base
        // hash of 1 and a null title give 28629151. Models that are equal share both parts, so
        // their hashes match.
        int hashCode = super.hashCode() * 28629151;
        String title = this.title;
        return hashCode + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    /**
     * Like the other id overloads below, this only sets the id in the base class and returns this
     * for chaining.
     */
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, EpoxyHolder holder) {
        // The holder is cast to ViewBindingHolder, so a holder of any other type fails with
        // ClassCastException.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
                (ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, EpoxyHolder holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel reset() {
        // The title is cleared before the base reset, so a reset model compares and hashes as one
        // with no title.
        this.title = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        // Prints the title first, then the base model's own description.
        return "TitleLikeItem_{title=" + this.title + "}" + super.toString();
    }

    @Override
    public final void unbind(EpoxyHolder holder) {
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Object holder) {
        // This Object-typed overload applies the same cast as the EpoxyHolder one above.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
                (ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
    }

    @Override
    public final void unbind(Object holder) {
        // Unbinding casts the holder the same way, so it must be a ViewBindingHolder.
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
