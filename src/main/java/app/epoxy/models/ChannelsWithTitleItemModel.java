/*
 * An Epoxy model that creates a ChannelsWithTitleItem programmatically and hands it a
 * StoreRecommend and a HomeBiCallback at bind time. When the model enters a controller, addTo
 * requires setFlags bit 0, which stands for recommend. Each binding then runs handlePreBind
 * (mutation check), one of the two bind overloads, and handlePostBind, which refreshes the view.
 * Recycling runs unbind, which drops the listener and the touch listener. Model identity for
 * diffing comes from equals and hashCode, which consider recommend's value and only the null-ness
 * of listener.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import app.quasalix.HomeBiCallback;
import app.model.StoreRecommend;
import com.fentalix.app.ui.home.epoxy_models.ChannelsWithTitleItem;

import java.util.BitSet;

public final class ChannelsWithTitleItemModel extends EpoxyModel<ChannelsWithTitleItem> implements GeneratedModel<ChannelsWithTitleItem> {
    /**
     * Holds one flag per attribute; only bit 0, meaning recommend, is read, in addTo.
     */
    public final BitSet setFlags = new BitSet(2);
    public StoreRecommend recommend;
    public HomeBiCallback listener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Throws after the controller add, so a model built without recommend fails while the
        // controller is collecting models.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public void bind(ChannelsWithTitleItem object) {
        object.setListener(listener);
        object.recommend = recommend;
    }

    @Override
    public void bind(ChannelsWithTitleItem object, EpoxyModel<?> previousModel) {
        // With no earlier ChannelsWithTitleItemModel to compare, every property is applied as in a
        // fresh bind.
        if (!(previousModel instanceof ChannelsWithTitleItemModel)) {
            object.setListener(listener);
            object.recommend = recommend;
            return;
        }

        ChannelsWithTitleItemModel that = (ChannelsWithTitleItemModel) previousModel;
        // listener counts as changed only when it goes from null to non-null or back; two distinct
        // non-null callbacks do not cause a new setListener call.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        // Reassigns recommend when the values differ, treating two nulls as equal and a null on
        // one side only as a change.
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            object.recommend = recommend;
        }
    }

    @Override
    public void unbind(ChannelsWithTitleItem object) {
        // Clears the listener and calls detachTouchListener once the base unbind is done, so the
        // recycled view carries no callback into its next use.
        super.unbind(object);
        object.setListener(null);
        object.detachTouchListener();
    }

    @Override
    public void handlePostBind(ChannelsWithTitleItem object, int position) {
        ChannelsWithTitleItem castedObject = (ChannelsWithTitleItem) object;
        // The check fails if the model was changed inside bind; refresh then runs with recommend
        // and listener already on the view.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind " +
                "call.", position);
        castedObject.refresh();
    }


    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ChannelsWithTitleItem object, int position) {
        ChannelsWithTitleItem castedObject = (ChannelsWithTitleItem) object;
        // Runs before bind and only checks that nothing changed since the model was added.
        super.validateStateHasNotChangedSinceAdded("The model was changed between " +
                "being added to the controller and being bound.", position);

    }

    @Override
    public View buildView(ViewGroup parent) {
        ChannelsWithTitleItem v = new ChannelsWithTitleItem(parent.getContext());
        // Matches the parent's width and wraps its content height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Always returns 0. Epoxy uses this to tell different models apart.
     */
    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getDefaultLayout() {
        // No XML layout backs this view, since buildView constructs it directly.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Sets a string id and returns the concrete model type, so further builder calls can be
     * chained.
     */
    public ChannelsWithTitleItemModel idString(String id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> layout(int layoutRes) {
        // Rejects any layout resource because this model only supports the view made in buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Applies a span size callback through spanSizeOverride and returns ChannelsWithTitleItemModel
     * for chaining.
     */
    public ChannelsWithTitleItemModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> id(long l, long l1) {
        super.id(l, l1);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> id(CharSequence charSequence, long l) {
        super.id(charSequence, l);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> id(CharSequence charSequence, CharSequence... charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> id(Number... number) {
        super.id(number);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                                    int visibleWidth, ChannelsWithTitleItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ChannelsWithTitleItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<ChannelsWithTitleItem> reset() {
        // Clears the flags and nulls both fields before the base reset, so the model must have
        // recommend set again before it can be added.
        setFlags.clear();
        recommend = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelsWithTitleItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ChannelsWithTitleItemModel that = (ChannelsWithTitleItemModel) o;

        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the base hash, recommend's hash (0 when null) and 1 or 0 for listener presence,
        // matching what equals compares.
        int result = super.hashCode();
        // 28629151 == 31^5
        result = 28629151 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int totalSpanCount) {
        // Gives back the first argument, which Epoxy supplies as the total span count, so in a
        // 2-column grid this returns 2 and the row fills both columns.
        return spanCount;
    }

    @Override
    public String toString() {
        // Prints recommend followed by the base model's text; listener is not included.
        return "ChannelsWithTitleItemModel_{" +
                "recommend_StoreRecommend=" + recommend +
                "}" + super.toString();
    }
}
