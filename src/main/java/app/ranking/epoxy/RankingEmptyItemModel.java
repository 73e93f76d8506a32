/*
 * Represents the empty-state row of the ranking list as an Epoxy model with no attributes of its
 * own. It inflates R.layout.empty_ranking and otherwise defers to EpoxyModel for binding,
 * visibility and ids. Because it has no fields, equality and hash depend only on the superclass,
 * and withEmptyId() gives every instance the same fixed id.
 */
package app.ranking.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;

public final class RankingEmptyItemModel extends EpoxyModel implements GeneratedModel {

    @Override
    public void handlePostBind(Object target, int position) {
        View boundObject = (View) target;
        // Only checks that the model was not modified during binding; the inflated view takes no
        // data from this model.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object target, int position) {
        View boundObject = (View) target;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // This override adds no required-value check, unlike the book row.
        addWithDebugValidation(controller);
    }

    @Override
    public void unbind(Object object) {
        super.unbind(object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }
 
@Override
public String toString() {
        return "RankingEmptyItem_{"
        + "}" + super.toString();
    }

@Override
public int getDefaultLayout() {
        // Layout-based, so layout(int) below is passed to the superclass rather than refused.
        return R.layout.empty_ranking;
    }

@Override
    public EpoxyModel reset() {
        super.reset();
        return this;
    }

@Override
public EpoxyModel hide() {
        super.hide();
        return this;
    }

@Override
public EpoxyModel show() {
        super.show();
        return this;
    }

@Override
public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0) {
        super.spanSizeOverride(arg0);
        return this;
    }

@Override
public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

@Override
public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

@Override
public EpoxyModel id(Number... arg0) {
        super.id(arg0);
        return this;
    }

@Override
public EpoxyModel id(CharSequence s) {
        super.id(s);
        return this;
    }

@Override
public EpoxyModel id(CharSequence arg0, CharSequence[] arg1) {
        super.id(arg0, arg1);
        return this;
    }

@Override
public EpoxyModel id(CharSequence arg0, long arg1) {
        super.id(arg0, arg1);
        return this;
    }

@Override
public EpoxyModel layout(int arg0) {
        super.layout(arg0);
        return this;
    }

@Override
public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

public RankingEmptyItemModel withEmptyId() {
        // A constant string id, so the controller sees one stable empty row across rebuilds; two
        // of these added to one controller would share the same id.
        super.id("rankingEmptyItem");
        return this;
    }

@Override
public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RankingEmptyItemModel)) return false;
        if (!super.equals(o)) return false;
        // With no fields to compare, equality reduces to the type check plus the superclass check.
        return true;
    }

@Override
public int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        // A base hash of 2 gives 2*923521 = 1847042.
        return result;
    }
}
