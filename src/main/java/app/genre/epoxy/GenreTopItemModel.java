/*
 * Describes the top genre-group item for an Epoxy list. It builds a GenreTopItem view in code and
 * passes it selectPos, listener, realPos and group. Values go in through chained setters that mark
 * a bit in setFlags and call onMutation. addTo then insists that a group has been given. On each
 * bind, handlePreBind and handlePostBind check that the model did not change since it was added, a
 * bind overload copies the values, and the view's own bind runs last. equals and hashCode cover
 * the same four values and let Epoxy decide whether a row needs rebinding.
 */
package app.genre.epoxy;

import android.view.View;
import android.view.ViewGroup;

import app.dispatch3.DelegatingFunction;
import app.model.GenreGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.genre.epoxy_models.GenreTopItem;

import java.util.BitSet;

/**
 * Model for {@link GenreTopItem}.
 */
public final class GenreTopItemModel extends EpoxyModel<GenreTopItem>
        implements GeneratedModel {
    /**
     * One bit per setter: bit 0 realPos, bit 1 selectPos, bit 2 group, bit 3 listener. addTo reads
     * only bit 2.
     */
    public final BitSet setFlags = new BitSet(4);
    public int realPos = 0;
    public int selectPos = 0;
    public GenreGroup group;

    /**
     * Equality, hashing and the diff bind look only at whether this is null, never at which
     * function it holds.
     */
    public kotlin.jvm.functions.Function2 listener = null;

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void handlePostBind(Object object, int position) {
        GenreTopItem slowItem = (GenreTopItem) object;
        // Called once the values are on the view, so GenreTopItem.bind() works with the current
        // selectPos, listener, realPos and group.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        slowItem.bind();
    }

    @Override
    public void bind(GenreTopItem slowItem) {
        // Full bind copies all four values in this order every time.
        slowItem.setSelectPos(selectPos);
        slowItem.setListener(listener);
        slowItem.setRealPos(realPos);
        slowItem.group = group;
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        GenreTopItem object1 = (GenreTopItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(GenreTopItem object, EpoxyModel<?> previousModel) {
        // Any previous model of another class gives nothing to compare against, so every value is
        // pushed.
        if (!(previousModel instanceof GenreTopItemModel)) {
            object.setSelectPos(selectPos);
            object.setListener(listener);
            object.setRealPos(realPos);
            object.group = group;
            return;
        }

        GenreTopItemModel that = (GenreTopItemModel) previousModel;
        // Each value is compared on its own, so only the ones that differ from the previous model
        // are written to the view.
        if (selectPos != that.selectPos) {
            object.setSelectPos(selectPos);
        }
        // A listener is installed only when it changes between null and non-null, and otherwise
        // the view keeps the one it has.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        if (realPos != that.realPos) {
            object.setRealPos(realPos);
        }
        // Null-safe: two null groups count as equal and leave the view untouched.
        if ((group != null ? !group.equals(that.group) : that.group != null)) {
            object.group = group;
        }
    }

    @Override
    public void unbind(GenreTopItem object) {
        super.unbind(object);
        // Drops the listener when the view is unbound, so a recycled view holds no stale callback.
        object.setListener(null);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // group is the only required value. A model with realPos, selectPos and listener set but
        // no group throws here, while the unset ints default to 0.
        if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for group");
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        View view = new GenreTopItem(parent.getContext());
        // Unlike the genre row, this view wraps its content in both width and height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Claims every span: with 4 spans available it returns 4, a full row.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public GenreTopItemModel withId(String id) {
        super.id(id);
        return this;
    }

    public GenreTopItemModel realPos(int realPos) {
        setFlags.set(0);
        // Called before the assignment so that a model already added to a controller can be
        // rejected before it is altered.
        onMutation();
        this.realPos = realPos;
        return this;
    }

    public GenreTopItemModel selectPos(int selectPos) {
        setFlags.set(1);
        onMutation();
        this.selectPos = selectPos;
        return this;
    }

    public GenreTopItemModel group(GenreGroup group) {
        setFlags.set(2);
        onMutation();
        this.group = group;
        return this;
    }

    /**
     * Stored as a Function2, so anything passed here is kept only as that function type.
     */
    public GenreTopItemModel listener(DelegatingFunction listener) {
        setFlags.set(3);
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel<GenreTopItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<GenreTopItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, GenreTopItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, GenreTopItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel<GenreTopItem> reset() {
        // Clears all four values and their bits, after which addTo fails until group is set again.
        setFlags.clear();
        realPos = 0;
        selectPos = 0;
        group = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GenreTopItemModel)) return false;
        if (!super.equals(o)) return false;
        GenreTopItemModel that = (GenreTopItemModel) o;
        if (realPos != that.realPos) {
            return false;
        }
        if (selectPos != that.selectPos) {
            return false;
        }
        // group is compared with equals; the two ints are compared by value.
        if ((group != null ? !group.equals(that.group) : that.group != null)) {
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
        result = 31 * result + selectPos;
        result = 31 * result + (group != null ? group.hashCode() : 0);
        // Contributes only 1 or 0 for the listener, which keeps the hash consistent with equals.
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GenreTopItemModel_{" +
                "realPos_Int=" + realPos +
                ", selectPos_Int=" + selectPos +
                ", group_NewGenreGroup=" + group +
                "}" + super.toString();
    }
}
