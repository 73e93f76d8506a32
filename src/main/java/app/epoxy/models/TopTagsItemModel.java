/*
 * An Epoxy model that builds a TopTagsItem view in code and feeds it a StoreRecommend and a
 * HomeSingleCallback. Epoxy creates the view through buildView, then calls handlePreBind, one of
 * the bind overloads, and handlePostBind, which calls bindTags so the view draws from the fields
 * bind just set. equals and hashCode use recommend and whether listener is null, so diffing, the
 * partial bind and the debug checks agree on what counts as a change. addTo rejects the model
 * unless bit 0 of assignedFlags is set, and reset clears that bit along with the fields.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import app.quasalix.HomeSingleCallback;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.TopTagsItem;

import java.util.BitSet;

import app.model.StoreRecommend;

public final class TopTagsItemModel extends EpoxyModel<TopTagsItem> implements GeneratedModel<TopTagsItem> {

    /**
     * Pushed into the view on bind and cleared from it on unbind; equality only looks at whether
     * it is null.
     */
    public HomeSingleCallback listener = null;
    /**
     * Tracks which required properties were assigned; addTo reads only bit 0, for recommend, and
     * reset clears every bit.
     */
    public final BitSet assignedFlags = new BitSet(2);

    public StoreRecommend recommend;

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(TopTagsItem topTagsItem) {
        topTagsItem.setListener(this.listener);
        topTagsItem.recommend = this.recommend;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(TopTagsItem topTagsItem, EpoxyModel<?> previouslyBoundModel) {
        // A previous model of another class has nothing comparable, so every property is pushed as
        // on a first bind.
        if (!(previouslyBoundModel instanceof TopTagsItemModel)) {
            bind(topTagsItem);
            return;
        }
        TopTagsItemModel topTagsItemModel = (TopTagsItemModel) previouslyBoundModel;
        HomeSingleCallback homeSingleCallback = this.listener;
        // Listeners are compared by nullness only, as in equals, so the view gets setListener only
        // when one side is null and the other is not.
        if ((homeSingleCallback == null) != (topTagsItemModel.listener == null)) {
            topTagsItem.setListener(homeSingleCallback);
        }
        StoreRecommend storeRecommend = this.recommend;
        StoreRecommend storeRecommend2 = topTagsItemModel.recommend;
        // Returns early when both recommends are null or are equal; otherwise the field is
        // overwritten and bindTags in handlePostBind redraws from the new value.
        if (storeRecommend != null) {
            if (storeRecommend.equals(storeRecommend2)) {
                return;
            }
        } else if (storeRecommend2 == null) {
            return;
        }
        topTagsItem.recommend = this.recommend;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup viewGroup) {
        TopTagsItem topTagsItem = new TopTagsItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the item fills the parent's width and
        // sizes its height to its content.
        topTagsItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return topTagsItem;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the whole row, for example 3 of 3 spans in a three-column grid, whatever
        // the position.
        return totalSpanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> hide() {
        super.hide();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TopTagsItem topTagsItem) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, topTagsItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityStateChanged(int visibilityState, TopTagsItem topTagsItem) {
        super.onVisibilityStateChanged(visibilityState, topTagsItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> reset() {
        // Clears the flags along with the fields, so a reused model needs its bit 0 set again
        // before addTo accepts it.
        this.assignedFlags.clear();
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> show() {
        super.show();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final String toString() {
        return "TopTagsItemModel_{recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(TopTagsItem topTagsItem) {
        super.unbind(topTagsItem);
        // Drops the callback so a recycled view does not keep the listener of a model that is no
        // longer bound to it.
        topTagsItem.setListener(null);
    }

    public final TopTagsItemModel setId(String id) {
        super.id(id);
        return this;
    }

    public final TopTagsItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TopTagsItemModel) || !super.equals(obj)) {
            return false;
        }
        TopTagsItemModel topTagsItemModel = (TopTagsItemModel) obj;
        StoreRecommend storeRecommend = this.recommend;
        if (storeRecommend == null ? topTagsItemModel.recommend == null : storeRecommend.equals(topTagsItemModel.recommend)) {
            // Reached only when the recommends match; listeners then count as equal when both are
            // null or both are non-null.
            return (this.listener == null) == (topTagsItemModel.listener == null);
        }
        return false;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        // Mixes base state, recommend and a 0 or 1 for listener presence. For example, base hash
        // h, recommend hash r and a non-null listener give (h × the constant + r) × 31 + 1.
        int hashCode = super.hashCode() * 28629151;
        StoreRecommend storeRecommend = this.recommend;
        return ((hashCode + (storeRecommend != null ? storeRecommend.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, TopTagsItem topTagsItem, int position) {
        // In Epoxy's debug validation, this compares the current hashCode with the one recorded
        // when the model was added and throws if the two differ.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(TopTagsItem topTagsItem, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has copied the fields, so the view draws from the final recommend.
        topTagsItem.bindTags();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state so the pre-bind and post-bind checks can detect later changes.
        addWithDebugValidation(controller);
        // Bit 0 must be set before the model is added; otherwise an IllegalStateException is
        // thrown.
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }
}
