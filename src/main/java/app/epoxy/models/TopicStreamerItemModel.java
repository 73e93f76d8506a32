/*
 * An Epoxy model for a TopicStreamerItem that carries a Banner, a posId string, an int realPos and
 * two HomeBiCallback callbacks, one for clicks and one for visibility changes. On bind it copies
 * posId, both callbacks and the banner into the view, skipping values that match the previously
 * bound model; handlePostBind then calls bindBanner. Epoxy's visibility callbacks are forwarded to
 * the view through dumpBinding and dispatchEvent before the base handling runs. realPos never
 * reaches the view, but equals and hashCode use it, so changing it alone still marks the model as
 * changed. addTo requires a banner marked as assigned and either bit 2 set or a non-null posId.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import app.quasalix.HomeBiCallback;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.TopicStreamerItem;

import java.util.BitSet;

import app.model.Banner;

public final class TopicStreamerItemModel extends EpoxyModel<TopicStreamerItem> implements GeneratedModel<TopicStreamerItem> {

    public HomeBiCallback listener = null;
    /**
     * Of its five bits, setRecommendBanner sets bit 1, addTo reads bits 1 and 2, and reset clears
     * them all.
     */
    public final BitSet assignedFlags = new BitSet(5);

    public Banner recommendBanner;
    /**
     * Held only in the model: it feeds equals, hashCode and toString but is never copied to the
     * view.
     */
    public int realPos = 0;

    /**
     * Passed to the view through setVisibleChangeListener and removed from it on unbind.
     */
    public HomeBiCallback visibleChangeListener = null;

    public String posId = null;

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(TopicStreamerItem topicStreamerItem) {
        topicStreamerItem.posId = this.posId;
        topicStreamerItem.setVisibleChangeListener(this.visibleChangeListener);
        topicStreamerItem.setListener(this.listener);
        topicStreamerItem.recommendBanner = this.recommendBanner;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(TopicStreamerItem topicStreamerItem, EpoxyModel<?> previouslyBoundModel) {
        // Without a previous model of this class to compare against, every value is copied.
        if (!(previouslyBoundModel instanceof TopicStreamerItemModel)) {
            bind(topicStreamerItem);
            return;
        }
        TopicStreamerItemModel topicStreamerItemModel = (TopicStreamerItemModel) previouslyBoundModel;
        String str = this.posId;
        // posId is compared null-safely. A change from "a" to "b" copies "b", and a change from
        // "a" to null sets the view's posId to null.
        if (str != null) {
            if (!str.equals(topicStreamerItemModel.posId)) {
                topicStreamerItem.posId = this.posId;
            }
        } else if (topicStreamerItemModel.posId != null) {
            topicStreamerItem.posId = null;
        }
        HomeBiCallback homeBiCallback = this.visibleChangeListener;
        // Each callback is pushed only when its presence changes, in line with equals comparing
        // callbacks by nullness.
        if ((homeBiCallback == null) != (topicStreamerItemModel.visibleChangeListener == null)) {
            topicStreamerItem.setVisibleChangeListener(homeBiCallback);
        }
        HomeBiCallback homeBiCallback2 = this.listener;
        if ((homeBiCallback2 == null) != (topicStreamerItemModel.listener == null)) {
            topicStreamerItem.setListener(homeBiCallback2);
        }
        Banner storeRecommendBanner = this.recommendBanner;
        Banner storeRecommendBanner2 = topicStreamerItemModel.recommendBanner;
        // The banner is assigned only when it differs from the previous one; bindBanner in
        // handlePostBind then redraws from the view's field.
        if (storeRecommendBanner != null) {
            if (storeRecommendBanner.equals(storeRecommendBanner2)) {
                return;
            }
        } else if (storeRecommendBanner2 == null) {
            return;
        }
        topicStreamerItem.recommendBanner = this.recommendBanner;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup viewGroup) {
        TopicStreamerItem topicStreamerItem = new TopicStreamerItem(viewGroup.getContext());
        // The view takes the full width (-1, MATCH_PARENT) and a height that wraps its content
        // (-2, WRAP_CONTENT).
        topicStreamerItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return topicStreamerItem;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns every available span, for example 4 of 4, so the banner fills its row.
        return totalSpanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> hide() {
        super.hide();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> layout(int layoutRes) {
        // Because buildView creates the view, no layout resource can be set.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TopicStreamerItem topicStreamerItem) {
        // The view's dumpBinding runs on each visibility measurement, before Epoxy's base
        // handling.
        topicStreamerItem.dumpBinding();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, topicStreamerItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityStateChanged(int visibilityState, TopicStreamerItem topicStreamerItem) {
        // The visibility state integer from Epoxy is handed to the view unchanged, before the base
        // handling.
        topicStreamerItem.dispatchEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, topicStreamerItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> reset() {
        // The flags and every field go back to their defaults, including realPos to 0, so the
        // addTo requirements apply again.
        this.assignedFlags.clear();
        this.realPos = 0;
        this.recommendBanner = null;
        this.posId = null;
        this.listener = null;
        this.visibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> show() {
        super.show();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final String toString() {
        return "TopicStreamerItemModel_{realPos_Int=" + this.realPos + ", recommendBanner_StoreRecommendBanner=" + this.recommendBanner + ", posId_String=" + this.posId + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(TopicStreamerItem topicStreamerItem) {
        super.unbind(topicStreamerItem);
        // Both callbacks are cleared so the recycled view no longer refers to this model's
        // listeners.
        topicStreamerItem.setListener(null);
        topicStreamerItem.setVisibleChangeListener(null);
    }

    public final TopicStreamerItemModel setId(String id) {
        super.id(id);
        return this;
    }

    public final TopicStreamerItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopicStreamerItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TopicStreamerItemModel) || !super.equals(obj)) {
            return false;
        }
        TopicStreamerItemModel topicStreamerItemModel = (TopicStreamerItemModel) obj;
        // The cheapest test runs first; a realPos mismatch alone makes two models unequal, even
        // though realPos is never shown.
        if (this.realPos != topicStreamerItemModel.realPos) {
            return false;
        }
        Banner storeRecommendBanner = this.recommendBanner;
        if (storeRecommendBanner == null ? topicStreamerItemModel.recommendBanner != null : !storeRecommendBanner.equals(topicStreamerItemModel.recommendBanner)) {
            return false;
        }
        String str = this.posId;
        // With realPos, banner and posId all equal, the result depends on both callbacks matching
        // in nullness.
        if (str == null ? topicStreamerItemModel.posId == null : str.equals(topicStreamerItemModel.posId)) {
            return (this.listener == null) == (topicStreamerItemModel.listener == null) && (this.visibleChangeListener == null) == (topicStreamerItemModel.visibleChangeListener == null);
        }
        return false;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        // Fields are folded in the same order as equals: base hash, realPos, banner, posId, then 1
        // or 0 for each callback's presence.
        int hashCode = ((super.hashCode() * 28629151) + this.realPos) * 31;
        Banner storeRecommendBanner = this.recommendBanner;
        int hashCode2 = (hashCode + (storeRecommendBanner != null ? storeRecommendBanner.hashCode() : 0)) * 31;
        String str = this.posId;
        return ((((hashCode2 + (str != null ? str.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.visibleChangeListener != null ? 1 : 0);
    }

    public final TopicStreamerItemModel setListener(HomeBiCallback homeBiCallback) {
        // onMutation runs before the assignment, so a change made after the model was added can be
        // reported.
        onMutation();
        this.listener = homeBiCallback;
        return this;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, TopicStreamerItem topicStreamerItem, int position) {
        // Fails when the model's hashCode has changed since addTo recorded it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(TopicStreamerItem topicStreamerItem, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind, so bindBanner sees the banner, posId and callbacks just copied into the
        // view.
        topicStreamerItem.bindBanner();
    }

    public final TopicStreamerItemModel setVisibleChangeListener(HomeBiCallback homeBiCallback) {
        // As with setListener, onMutation is called before the field changes, and no assignment
        // flag is set.
        onMutation();
        this.visibleChangeListener = homeBiCallback;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the current state for the checks in handlePreBind and handlePostBind.
        addWithDebugValidation(controller);
        // A posId passes when bit 2 is set or the value is non-null; for example, posId "x" passes
        // with no flag, but null with no flag throws.
        if (!this.assignedFlags.get(2) && this.posId == null) {
            throw new IllegalStateException("A value is required for posId");
        }
        // Bit 1 is set by setRecommendBanner, so a model that never received a banner through it
        // is rejected.
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for recommendBanner");
        }
    }

    public final TopicStreamerItemModel setRecommendBanner(Banner storeRecommendBanner) {
        // Null is rejected before any state changes, so neither the flag nor the field is touched
        // when the exception is thrown.
        if (storeRecommendBanner != null) {
            this.assignedFlags.set(1);
            onMutation();
            this.recommendBanner = storeRecommendBanner;
            return this;
        }
        throw new IllegalArgumentException("recommendBanner cannot be null");
    }
}
