/*
 * Epoxy model for a full-width MissionAdsGroupItem row built in code, carrying a list of child
 * Epoxy models, a second list and an optional MissionDispatcher click listener. The setters mark
 * bits in requiredFlags and run Epoxy's mutation check; addTo rejects the model unless both
 * models() and list() were called. Binding pushes the listener, then the child models, then the
 * list onto the view, skipping unchanged values when a previous model is given, and handlePostBind
 * calls bindAds() after they are set. unbind detaches the listener, and reset restores every field
 * and flag.
 */
package app.rewards.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.rewards.epoxy.MissionAdsGroupItem;

import app.mission.MissionDispatcher;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class MissionAdsGroupItemModel extends EpoxyModel<MissionAdsGroupItem> implements GeneratedModel<MissionAdsGroupItem> {

    /**
     * Bit 0 is set by models(), bit 1 by list() and bit 2 by adClickListener(); addTo requires
     * only bits 0 and 1.
     */
    public final BitSet requiredFlags = new BitSet(3);
    /**
     * Holds the copy made in models(), so later edits to the caller's list do not change this
     * model.
     */
    public ArrayList models;
    /**
     * Kept by reference, unlike models, so changes to the passed list show through here.
     */
    public List list;
    public MissionDispatcher adClickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked in bit order, so when both values are missing the error names setModels first.
        if (!requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for setModels");
        }
        if (!requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for list");
        }
    }

    @Override
    public void handlePostBind(MissionAdsGroupItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called after bind has delivered the listener, the child models and the list.
        object.bindAds();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, MissionAdsGroupItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(MissionAdsGroupItem object) {
        object.setAdClickedListener(adClickListener);
        object.setModels(models);
        object.list = list;
    }

    @Override
    public View buildView(ViewGroup parent) {
        MissionAdsGroupItem v = new MissionAdsGroupItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    
    /**
     * Fixed string id, so every instance built this way shares one id, and a controller holding
     * two of them would see a duplicate id.
     */
    public MissionAdsGroupItemModel withMissionWatchId() {
        super.id("MissionWatchAdItemModel");
        return this;
    }

    
    @Override
    public EpoxyModel<MissionAdsGroupItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(MissionAdsGroupItem object, EpoxyModel previousModel) {
        // No comparable previous model, so every value is pushed unconditionally.
        if (!(previousModel instanceof MissionAdsGroupItemModel)) {
            object.setAdClickedListener(adClickListener);
            object.setModels(models);
            object.list = list;
            return;
        }


        MissionAdsGroupItemModel that = (MissionAdsGroupItemModel) previousModel;
        // Only a change between null and non-null counts for the listener; two different non-null
        // dispatchers are treated as the same.
        if ((adClickListener == null) != (that.adClickListener == null)) {
            object.setAdClickedListener(adClickListener);
        }
        // ArrayList.equals compares element by element, so a previous [A, B] and a new [A, B] with
        // equal models skip setModels, while [A] against [A, B] calls it.
        if (models != null ? !models.equals(that.models) : that.models != null) {
            object.setModels(models);
        }
        // Compared with the list's own equals, null-safe.
        if (list != null ? !list.equals(that.list) : that.list != null) {
            object.list = list;
        }
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void unbind(MissionAdsGroupItem object) {
        super.unbind(object);
        // Only the listener is cleared; the view keeps its models and list until the next bind.
        object.setAdClickedListener(null);
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public MissionAdsGroupItemModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<MissionAdsGroupItem> reset() {
        // The flags are cleared, so models() and list() must be called again before the model can
        // be added.
        requiredFlags.clear();
        models = null;
        list = null;
        adClickListener = null;

        super.reset();
        return this;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Takes the whole row: with spanCount 2 it spans 2.
        return spanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MissionAdsGroupItemModel that = (MissionAdsGroupItemModel) o;

        if (models != null ? !models.equals(that.models) : that.models != null) return false;
        if (list != null ? !list.equals(that.list) : that.list != null) return false;
        // The listener affects equality only as null versus non-null, matching both the diff in
        // bind and the 1-or-0 term in hashCode.
        return (adClickListener == null) == (that.adClickListener == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each field folds into the running hash, and a null models or list contributes 0.
        result = 28629151 * result + (models != null ? models.hashCode() : 0);
        result = 31 * result + (list != null ? list.hashCode() : 0);
        result = 31 * result + (adClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The listener is omitted from the text.
        return "MissionAdsGroupItemModel_{" +
                "models_List=" + models +
                ", list_List=" + list +
                "}" + super.toString();
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MissionAdsGroupItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MissionAdsGroupItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

  public MissionAdsGroupItemModel models(List<? extends EpoxyModel<?>> models) {
    requiredFlags.set(0);
    onMutation();
    // Copies the argument into a new ArrayList; a null argument throws NullPointerException from
    // the ArrayList constructor, after the flag has been set and onMutation has run.
    this.models = new ArrayList(models);
    return this;
  }

  public MissionAdsGroupItemModel list(List list) {
    requiredFlags.set(1);
    onMutation();
    // Stored without copying.
    this.list = list;
    return this;
  }

  public MissionAdsGroupItemModel adClickListener(MissionDispatcher adClickListener) {
    // Bit 2 is never checked by addTo, so the listener is optional.
    requiredFlags.set(2);
    onMutation();
    this.adClickListener = adClickListener;
    return this;
  }
}
