/*
 * Epoxy model for one full-width MissionAdItem row built in code, carrying an AdConfig and an
 * optional click callback. Callers set values through ad() and adClickedListener(); each marks a
 * bit in requiredFlags and runs Epoxy's mutation check, and addTo then rejects the model if no ad
 * was given. bind copies the values onto the view, diffing against the previous model when there
 * is one, and handlePostBind finishes with bindAd() once the values are in place. unbind drops the
 * callback from the view, and reset returns every field to its default.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdConfig;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.rewards.epoxy.MissionAdItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.BitSet;

public final class MissionAdItemModel extends EpoxyModel<MissionAdItem> implements GeneratedModel<MissionAdItem> {

    /**
     * Bit 0 records that ad() was called and bit 1 that adClickedListener() was called; addTo
     * checks only bit 0.
     */
    public final BitSet requiredFlags = new BitSet(2);
    public AdConfig adConfig;
    /**
     * Stays null unless set; a null listener is pushed to the view as it is.
     */
    public Function1 adClickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs as the model is added, so a model built without ad() fails while the
        // controller builds its models rather than during binding.
        if (!requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for ad");
        }
    }

    @Override
    public void handlePostBind(MissionAdItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has set the ad and listener, so bindAd works from the current values.
        object.bindAd();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, MissionAdItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(MissionAdItem object) {
        object.ad = adConfig;
        object.setAdClickedListener(adClickListener);
    }

    @Override
    public View buildView(ViewGroup parent) {
        MissionAdItem v = new MissionAdItem(parent.getContext());
        // Full parent width and content height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    
    /**
     * Convenience string-id setter that returns the concrete type for chaining, unlike the
     * overridden id overloads, which return EpoxyModel.
     */
    public MissionAdItemModel withId(String id) {
        super.id(id);
        return this;
    }

    
    @Override
    public EpoxyModel<MissionAdItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getViewType() {
        // A fixed 0 view type takes the place of a layout id, since this view has no layout
        // resource.
        return 0;
    }

    @Override
    public void bind(MissionAdItem object, EpoxyModel previousModel) {
        if (!(previousModel instanceof MissionAdItemModel)) {
            object.ad = adConfig;
            object.setAdClickedListener(adClickListener);
            return;
        }


        MissionAdItemModel that = (MissionAdItemModel) previousModel;
        // Null-safe comparison: the ad is reassigned only when it differs by equals from the
        // previous model's; when both are null, nothing is written.
        if (adConfig != null ? !adConfig.equals(that.adConfig) : that.adConfig != null) {
            object.ad = adConfig;
        }
        // Listeners count as changed only when one side is null and the other is not; two non-null
        // listeners count as equal here.
        if ((adClickListener == null) != (that.adClickListener == null)) {
            object.setAdClickedListener(adClickListener);
        }
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel<MissionAdItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void unbind(MissionAdItem object) {
        super.unbind(object);
        // Clearing the callback stops a recycled view from keeping this model's listener.
        object.setAdClickedListener(null);
    }

    @Override
    public EpoxyModel<MissionAdItem> spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdItem> reset() {
        // Clears both set-flags along with the fields, so a reused model must be given ad() again
        // before addTo accepts it.
        requiredFlags.clear();
        adConfig = null;
        adClickListener = null;

        super.reset();
        return this;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the full span count makes the row fill the grid width; with 3 spans, for
        // example, it takes all 3.
        return spanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MissionAdItemModel that = (MissionAdItemModel) o;

        if (adConfig != null ? !adConfig.equals(that.adConfig) : that.adConfig != null)
            return false;
        // Matches the diff in bind: listeners affect equality only through null versus non-null.
        return (adClickListener == null) == (that.adClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the parent hash, the ad's hash (0 when null) and a 1 or 0 for whether a listener
        // is set, which keeps hashCode consistent with equals.
        result = 28629151 * result + (adConfig != null ? adConfig.hashCode() : 0);
        result = 31 * result + (adClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The listener is left out of the text.
        return "MissionAdItemModel_{" +
                "ad_AdConfig=" + adConfig +
                "}" + super.toString();
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MissionAdItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MissionAdItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    public MissionAdItemModel ad(AdConfig ad) {
        requiredFlags.set(0);
        // Epoxy's onMutation check runs before the write, so a disallowed change is reported
        // before the field changes.
        onMutation();
        this.adConfig = ad;
        return this;
    }

    public MissionAdItemModel adClickedListener(Function1<? super AdConfig, Unit> adClickedListener) {
        // Sets bit 1, which addTo never checks, so this setter is optional.
        requiredFlags.set(1);
        onMutation();
        this.adClickListener = adClickedListener;
        return this;
    }
}
