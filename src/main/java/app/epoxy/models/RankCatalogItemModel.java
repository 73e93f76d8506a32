/*
 * Describes a ranking-catalog row for a list built with the Epoxy library. The list is required:
 * setList rejects null and marks the list as set, and addTo throws if that never happened. When
 * the row is shown, the model builds a full-width RankCatalogItem in code, passes it the
 * listeners, index and list, and then calls setupTabs on it. The setters return this so calls can
 * be chained. The list and index are compared by value, but listeners only by whether they are
 * null; equals, hashCode and the partial bind all follow that rule.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.home.epoxy_models.RankCatalogItem;

import java.util.BitSet;
import java.util.List;

import app.quasalix.HomeBiCallback;
import app.quasalix.HomeSingleCallback;

public final class RankCatalogItemModel extends EpoxyModel implements GeneratedModel {

    public List items;
    public int index;
    public HomeBiCallback listener;
    public HomeSingleCallback allRankingListener;
    /**
     * Only bit 1, the list, is set and checked here; reset clears it.
     */
    public final BitSet requiredFields = new BitSet(4);

    @Override
    public void addTo(EpoxyController controller) {
        // The list check runs after the model has been passed to the controller, so a missing list
        // surfaces as an exception from this call.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFields.get(1)) {
            throw new IllegalStateException("A value is required for list");
        }
    }

    public RankCatalogItemModel(){
        super();
        index = 0;
        listener = null;
        allRankingListener = null;
    }

    @Override
    public void bind(Object view) {
        RankCatalogItem item = (RankCatalogItem) view;
        {
            item.setAllRankingListener(allRankingListener);
        }
        item.setIndex(index);
        {
            item.setListener(listener);
        }
        item.list = items;
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        if (!(previousModel instanceof RankCatalogItemModel)) {
            bind(view);
            return;
        }
        RankCatalogItem item = (RankCatalogItem) view;
        RankCatalogItemModel that = (RankCatalogItemModel) previousModel;
        {
            if ((allRankingListener == null) != (that.allRankingListener == null)) {
                item.setAllRankingListener(allRankingListener);
            }
        }
        if (index != that.index) {
            item.setIndex(index);
        }
        {
            if ((listener == null) != (that.listener == null)) {
                item.setListener(listener);
            }
        }
        if ((items != null ? !items.equals(that.items) : that.items != null)) {
            item.list = items;
        }
    }

    @Override
    public void unbind(Object view) {
        super.unbind(view);
        RankCatalogItem item = (RankCatalogItem) view;
            item.setListener(null);
            item.setAllRankingListener(null);
    }

    @Override
    public void handlePostBind(Object rawObject, int position) {
        RankCatalogItem object = (RankCatalogItem) rawObject;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.setupTabs();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object rawObject, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public View buildView(ViewGroup parent) {
        RankCatalogItem view = new RankCatalogItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    public RankCatalogItemModel setIndex(int index) {
        onMutation();
        this.index = index;
        return this;
    }

    public RankCatalogItemModel setList(List list) {
        // Rejecting null here means bit 1 can only be set together with a real list, so addTo
        // never passes with a null list.
        if (list == null) {
            throw new IllegalArgumentException("list cannot be null");
        }
        requiredFields.set(1);
        onMutation();
        this.items = list;
        return this;
    }

    public RankCatalogItemModel setListener(HomeBiCallback listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public RankCatalogItemModel setAllRankingListener(HomeSingleCallback allRankingListener) {
        onMutation();
        this.allRankingListener = allRankingListener;
        return this;
    }

    /**
     * Uses the string as a CharSequence key for the model id.
     */
    public RankCatalogItemModel setStringId(String stringId) {
        super.id((CharSequence) stringId);
        return this;
    }

    @Override
    public RankCatalogItemModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence s, CharSequence... otherKeys) {
        super.id(s, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (RankCatalogItem) view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (RankCatalogItem) view);
    }

    @Override
    public EpoxyModel reset() {
        requiredFields.clear();
        index = 0;
        items = null;
        listener = null;
        allRankingListener = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        return "RankCatalogItemModel_{" +
            "index_Int=" + index +
            ", list_List=" + items + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151 + index;
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (allRankingListener != null ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RankCatalogItemModel) || !super.equals(o)) {
            return false;
        }

        RankCatalogItemModel that = (RankCatalogItemModel) o;
        if (index != that.index) {
            return false;
        }
        if ((items != null ? !items.equals(that.items) : that.items != null)) {
            return false;
        }
        // Two non-null listeners count as equal even when they are different objects.
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        if ((allRankingListener == null) != (that.allRankingListener == null)) {
            return false;
        }
        return true;
    }
}
