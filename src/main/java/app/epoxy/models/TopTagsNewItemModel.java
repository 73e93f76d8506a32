/*
 * An Epoxy model for a TopTagsNewItem view that carries a StoreRecommend and a
 * MessageDispatchFunction callback. Callers set them through setRecommend and setListener, which
 * call onMutation so that changes made after the model was added are caught. When Epoxy binds, it
 * copies both into the view, only where they differ from the previously bound model, and then
 * handlePostBind calls bindTags. equals and hashCode use recommend and the null or non-null state
 * of listener. addTo requires that setRecommend, or a direct set of bit 0, has marked recommend as
 * assigned.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.TopTagsNewItem;
import com.fentalix.app.ui.message.MessageDispatchFunction;

import java.util.BitSet;

import app.model.StoreRecommend;

public final class TopTagsNewItemModel extends EpoxyModel<TopTagsNewItem> implements GeneratedModel<TopTagsNewItem> {

    /**
     * Compared only by nullness in equals, hashCode and the partial bind, so swapping one non-null
     * callback for another does not make two models differ.
     */
    public MessageDispatchFunction listener = null;
    /**
     * Only bit 0 is read or written here: setRecommend sets it and addTo checks it.
     */
    public final BitSet assignedFlags = new BitSet(2);

    public StoreRecommend recommend;

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(TopTagsNewItem topTagsNewItem) {
        topTagsNewItem.setListener(this.listener);
        topTagsNewItem.recommend = this.recommend;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(TopTagsNewItem topTagsNewItem, EpoxyModel<?> previouslyBoundModel) {
        // With no previous model of this class to compare against, the full bind pushes both
        // values.
        if (!(previouslyBoundModel instanceof TopTagsNewItemModel)) {
            bind(topTagsNewItem);
            return;
        }
        TopTagsNewItemModel topTagsNewItemModel = (TopTagsNewItemModel) previouslyBoundModel;
        MessageDispatchFunction messageDispatchFunction = this.listener;
        // A callback is pushed only when its presence changed, for example null before and
        // non-null now.
        if ((messageDispatchFunction == null) != (topTagsNewItemModel.listener == null)) {
            topTagsNewItem.setListener(messageDispatchFunction);
        }
        StoreRecommend storeRecommend = this.recommend;
        StoreRecommend storeRecommend2 = topTagsNewItemModel.recommend;
        // Equal or both-null recommends leave the view alone; any other case assigns the new value
        // before bindTags runs in handlePostBind.
        if (storeRecommend != null) {
            if (storeRecommend.equals(storeRecommend2)) {
                return;
            }
        } else if (storeRecommend2 == null) {
            return;
        }
        topTagsNewItem.recommend = this.recommend;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup viewGroup) {
        TopTagsNewItem topTagsNewItem = new TopTagsNewItem(viewGroup.getContext());
        // Full parent width (-1, MATCH_PARENT) and content height (-2, WRAP_CONTENT).
        topTagsNewItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return topTagsNewItem;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans every column, for example 2 of 2, so the item always sits on a row of its own.
        return totalSpanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> hide() {
        super.hide();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> layout(int layoutRes) {
        // Views come only from buildView, so setting a layout resource is rejected.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TopTagsNewItem topTagsNewItem) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, topTagsNewItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void onVisibilityStateChanged(int visibilityState, TopTagsNewItem topTagsNewItem) {
        super.onVisibilityStateChanged(visibilityState, topTagsNewItem);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> reset() {
        // The assignment flag is cleared too, so after reset, addTo fails until setRecommend is
        // called again.
        this.assignedFlags.clear();
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> show() {
        super.show();
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final String toString() {
        return "TopTagsNewItemModel_{recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(TopTagsNewItem topTagsNewItem) {
        super.unbind(topTagsNewItem);
        // Clears the view's callback when it is unbound, before the view is reused for another
        // model.
        topTagsNewItem.setListener(null);
    }

    public final TopTagsNewItemModel setId(String id) {
        super.id(id);
        return this;
    }

    public final TopTagsNewItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel<TopTagsNewItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TopTagsNewItemModel) || !super.equals(obj)) {
            return false;
        }
        TopTagsNewItemModel topTagsNewItemModel = (TopTagsNewItemModel) obj;
        StoreRecommend storeRecommend = this.recommend;
        // Recommends are compared null-safely; when they match, the result depends only on whether
        // both listeners are null or both are non-null.
        if (storeRecommend == null ? topTagsNewItemModel.recommend == null : storeRecommend.equals(topTagsNewItemModel.recommend)) {
            return (this.listener == null) == (topTagsNewItemModel.listener == null);
        }
        return false;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        StoreRecommend storeRecommend = this.recommend;
        // Consistent with equals: a listener adds 1 or 0 after the recommend hash, for example (h
        // × the constant + r) × 31 + 1 when a listener is present.
        return ((hashCode + (storeRecommend != null ? storeRecommend.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0);
    }

    public final TopTagsNewItemModel setListener(MessageDispatchFunction messageDispatchFunction) {
        // onMutation comes before the write, so Epoxy can reject a change to a model that has
        // already been added to a controller.
        onMutation();
        this.listener = messageDispatchFunction;
        return this;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, TopTagsNewItem topTagsNewItem, int position) {
        // Throws when the hashCode now differs from the value stored at addTo, meaning the model
        // changed after it was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(TopTagsNewItem topTagsNewItem, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called after bind, so bindTags sees the recommend value just copied into the view.
        topTagsNewItem.bindTags();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Saves this model's state for the validation calls in handlePreBind and handlePostBind.
        addWithDebugValidation(controller);
        // Unless setRecommend has marked bit 0, adding the model fails.
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    public final TopTagsNewItemModel setRecommend(StoreRecommend storeRecommend) {
        // The flag is set even for a null argument, so addTo then accepts a null recommend.
        this.assignedFlags.set(0);
        onMutation();
        this.recommend = storeRecommend;
        return this;
    }
}
