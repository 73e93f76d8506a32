/*
 * Describes one genre row for an Epoxy list. It builds a GenreItem view in code, copies the
 * model's genre, listener and realPos into that view, and lets Epoxy tell models apart through
 * equals and hashCode. Callers set values through the chained setters, each of which records a bit
 * in setFlags and calls onMutation, and then add the model to a controller, where addTo rejects a
 * model with no genre. During binding, handlePreBind checks that the model is unchanged, a bind
 * overload copies the values, and handlePostBind checks again before calling the view's own bind.
 */
package app.genre.epoxy;

import android.view.View;
import android.view.ViewGroup;

import app.dispatch3.ActionDispatcher;
import app.model.GenreInfo;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.genre.epoxy_models.GenreItem;

import java.util.BitSet;

public final class GenreItemModel extends EpoxyModel<GenreItem>
        implements GeneratedModel {
    /**
     * One bit for each property set through its setter: bit 0 is realPos, bit 1 is genre and bit 2
     * is listener. Only bit 1 is ever read, and reset clears every bit.
     */
    public final BitSet setFlags = new BitSet(3);
    public int realPos = 0;
    public GenreInfo genre;

    /**
     * Only compared by whether it is null, in equals, hashCode and the diff bind. Replacing one
     * non-null listener with another therefore does not make two models differ.
     */
    public kotlin.jvm.functions.Function1 listener = null;

    @Override
    public int getDefaultLayout() {
        // Views come only from buildView, so no layout resource is ever inflated for this model.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void handlePostBind(Object object, int position) {
        GenreItem slowItem = (GenreItem) object;
        // Runs after a bind overload has copied the values, so the view's own bind call below
        // already sees genre, listener and realPos.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        slowItem.bind();
    }

    @Override
    public void bind(GenreItem slowItem) {
        // Full bind: every value is copied, whatever the view held before.
        slowItem.genre = genre;
        slowItem.setListener(listener);
        slowItem.setRealPos(realPos);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        GenreItem object1 = (GenreItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(GenreItem object, EpoxyModel<?> previousModel) {
        // With no earlier GenreItemModel to compare against, nothing can be skipped, so all three
        // values are pushed just as in the full bind.
        if (!(previousModel instanceof GenreItemModel)) {
            object.genre = genre;
            object.setListener(listener);
            object.setRealPos(realPos);
            return;
        }

        GenreItemModel that = (GenreItemModel) previousModel;
        // Null-safe comparison: when both genres are null nothing is written, and when only one is
        // null the new value is written.
        if ((genre != null ? !genre.equals(that.genre) : that.genre != null)) {
            object.genre = genre;
        }
        // Only a switch between null and non-null installs the new listener. A different non-null
        // listener leaves the old one on the view.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        if (realPos != that.realPos) {
            object.setRealPos(realPos);
        }
    }

    @Override
    public void unbind(GenreItem object) {
        super.unbind(object);
        // Clears the listener so that a recycled view does not keep a reference to it.
        object.setListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Only genre is required, while realPos falls back to 0 and listener to null. For example,
        // a model given realPos(3) and a listener but no genre throws here when it is added.
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for genre");
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        View view = new GenreItem(parent.getContext());
        // Takes the full width of the parent, with its height set by its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always fills a whole row: in a grid of 3 spans this returns 3.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public GenreItemModel withId(String id) {
        super.id(id);
        return this;
    }

    public GenreItemModel realPos(int realPos) {
        setFlags.set(0);
        // Runs before the field is written, so Epoxy can reject a change to a model that has
        // already been added to a controller.
        onMutation();
        this.realPos = realPos;
        return this;
    }

    public GenreItemModel genre(GenreInfo genre) {
        setFlags.set(1);
        onMutation();
        this.genre = genre;
        return this;
    }

    public GenreItemModel listener(ActionDispatcher listener) {
        setFlags.set(2);
        onMutation();
        this.listener = listener;
        return this;
    }

    public GenreItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel<GenreItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<GenreItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, GenreItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, GenreItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel<GenreItem> reset() {
        // Returns the model to its unset state, so a later addTo fails until genre is set again.
        setFlags.clear();
        realPos = 0;

        genre = null;

        listener = null;

        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GenreItemModel)) return false;
        if (!super.equals(o)) return false;
        GenreItemModel that = (GenreItemModel) o;
        if (realPos != that.realPos) {
            return false;
        }
        if ((genre != null ? !genre.equals(that.genre) : that.genre != null)) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // 28629151 == 31^5
        result = 28629151 * result + realPos;
        result = 31 * result + (genre != null ? genre.hashCode() : 0);
        // The listener adds only 1 or 0, which matches equals, where only its null state counts.
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GenreItemModel_{" +
                "realPos_Int=" + realPos +
                ", genre_NewGenreItem=" + genre +
                "}" + super.toString();
    }

}
