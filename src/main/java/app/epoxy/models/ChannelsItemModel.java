/*
 * An Epoxy model that builds a ChannelsItem view in code and copies a StoreRecommend and a
 * HomeBiCallback onto it whenever RecyclerView binds the row. Epoxy calls addTo while the
 * controller collects its models. It calls handlePreBind, bind and handlePostBind, in that order,
 * each time a view is bound, and unbind when the view is recycled. equals and hashCode cover
 * recommend but only whether listener is null, so Epoxy's diffing treats two models whose
 * listeners are different non-null objects as unchanged. setFlags tracks required attributes, and
 * addTo throws unless bit 0 is set.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import app.quasalix.HomeBiCallback;
import app.model.StoreRecommend;
import com.fentalix.app.ui.home.epoxy_models.ChannelsItem;

import java.util.BitSet;

public final class ChannelsItemModel extends EpoxyModel<ChannelsItem> implements GeneratedModel<ChannelsItem> {
    /**
     * Bit 0 marks recommend as assigned; addTo checks it and reset clears the whole set.
     */
    public final BitSet setFlags = new BitSet(2);
    public StoreRecommend recommend;
    public HomeBiCallback listener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs right after the model is handed to the controller, so a missing recommend
        // fails while models are being collected, not later at bind time.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public void bind(ChannelsItem object) {
        object.setListener(listener);
        object.recommend = recommend;
    }

    @Override
    public void bind(ChannelsItem object, EpoxyModel<?> previousModel) {
        // A previous model of another class gives nothing to diff against, so both values are
        // pushed exactly as in the single-argument bind.
        if (!(previousModel instanceof ChannelsItemModel)) {
            object.setListener(listener);
            object.recommend = recommend;
            return;
        }

        ChannelsItemModel that = (ChannelsItemModel) previousModel;
        // Only a switch between null and non-null triggers setListener; replacing one non-null
        // listener with another leaves the view's listener untouched here.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        // Null-safe comparison: recommend is reassigned when exactly one side is null, or when
        // both are non-null and not equal.
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            object.recommend = recommend;
        }
    }

    @Override
    public void unbind(ChannelsItem object) {
        // After the base unbind, the listener is cleared and detachTouchListener runs, so a
        // recycled view does not keep this model's callback.
        super.unbind(object);
        object.setListener(null);
        object.detachTouchListener();
    }

    @Override
    public void handlePostBind(ChannelsItem object, int position) {
        ChannelsItem castedObject = (ChannelsItem) object;
        // Runs after bind, so refresh works on a view that already has the listener and recommend.
        // Epoxy's check throws if the model's state changed during bind.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind " +
                "call.", position);
        castedObject.refresh();
    }


    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ChannelsItem object, int position) {
        ChannelsItem castedObject = (ChannelsItem) object;
        // Verifies that the model was not mutated between being added and being bound, before any
        // view field is set.
        super.validateStateHasNotChangedSinceAdded("The model was changed between " +
                "being added to the controller and being bound.", position);

    }

    @Override
    public View buildView(ViewGroup parent) {
        ChannelsItem v = new ChannelsItem(parent.getContext());
        // Full parent width and content height, so the row spans the list horizontally.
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
        // buildView creates the view directly, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Delegates to id(CharSequence) but returns the concrete type so chained calls keep
     * ChannelsItemModel methods.
     */
    public ChannelsItemModel idString(String id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Same effect as spanSizeOverride, but it returns ChannelsItemModel for chaining.
     */
    public ChannelsItemModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> id(long l, long l1) {
        super.id(l, l1);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> id(CharSequence charSequence, long l) {
        super.id(charSequence, l);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> id(CharSequence charSequence, CharSequence... charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> id(Number... number) {
        super.id(number);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<ChannelsItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                                    int visibleWidth, ChannelsItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ChannelsItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<ChannelsItem> reset() {
        // Restores every field to its default and clears the flags, so addTo rejects the model
        // again until recommend is set.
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
        if (!(o instanceof ChannelsItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ChannelsItemModel that = (ChannelsItemModel) o;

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
        // Mixes in recommend's hash and then 1 or 0 for listener presence, mirroring the rules in
        // equals so equal models hash alike.
        int result = super.hashCode();
        // 28629151 == 31^5
        result = 28629151 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int totalSpanCount) {
        // Returns the first argument unchanged; Epoxy passes the grid's total span count there, so
        // with 3 columns the row takes all 3.
        return spanCount;
    }

    @Override
    public String toString() {
        // Only recommend appears in the text; listener is left out.
        return "ChannelsItemModel_{" +
                "recommend_StoreRecommend=" + recommend +
                "}" + super.toString();
    }
}
