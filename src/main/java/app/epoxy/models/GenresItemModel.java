/*
 * An Epoxy model that creates a GenresItem view in code and binds a StoreRecommend and a
 * HomeSingleCallback to it. When added to a controller, addTo demands setFlags bit 0, which stands
 * for recommend. A binding passes through handlePreBind, bind (a full copy, or a diff against the
 * previous GenresItemModel) and handlePostBind, which calls setupList on the view. unbind clears
 * the listener and removes the touch listener when the view is recycled. equals and hashCode use
 * recommend's value and only whether listener is null.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import app.quasalix.HomeSingleCallback;
import app.model.StoreRecommend;
import com.fentalix.app.ui.home.epoxy_models.GenresItem;

import java.util.BitSet;

public final class GenresItemModel extends EpoxyModel<GenresItem> implements GeneratedModel<GenresItem> {
    /**
     * Only bit 0, recommend's assigned flag, is read; reset clears all bits.
     */
    public final BitSet setFlags = new BitSet(2);
    public StoreRecommend recommend;
    public HomeSingleCallback listener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Throwing here stops a model without recommend while the controller is gathering models,
        // before any view is bound.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public void bind(GenresItem object) {
        object.setListener(listener);
        object.recommend = recommend;
    }

    @Override
    public void bind(GenresItem object, EpoxyModel<?> previousModel) {
        // No GenresItemModel to compare against, so the listener and recommend are both written to
        // the view.
        if (!(previousModel instanceof GenresItemModel)) {
            object.setListener(listener);
            object.recommend = recommend;
            return;
        }

        GenresItemModel that = (GenresItemModel) previousModel;
        // A listener change is detected only as a null/non-null flip; one non-null
        // HomeSingleCallback replacing another does not reach the view here.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        // Null-safe inequality: a null on one side only, or two unequal values, reassigns
        // recommend.
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            object.recommend = recommend;
        }
    }

    @Override
    public void unbind(GenresItem object) {
        super.unbind(object);
        // Drops the callback and calls removeTouchListener after the base unbind, so the recycled
        // view is not left wired to this model.
        object.setListener(null);
        object.removeTouchListener();
    }

    @Override
    public void handlePostBind(GenresItem object, int position) {
        GenresItem castedObject = (GenresItem) object;
        // After the mutation check, setupList runs on a view that bind has already given its
        // recommend and listener.
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind " +
                "call.", position);
        castedObject.setupList();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, GenresItem object, int position) {
        GenresItem castedObject = (GenresItem) object;
        // Confirms before bind that the model is unchanged since it was added.
        super.validateStateHasNotChangedSinceAdded("The model was changed between " +
                "being added to the controller and being bound.", position);

    }

    @Override
    public View buildView(ViewGroup parent) {
        GenresItem v = new GenresItem(parent.getContext());
        // Fills the parent's width and wraps its content height.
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
        // The view comes from buildView, so no layout resource exists to report.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Uses id(CharSequence) and returns GenresItemModel so that chained calls keep the concrete
     * type.
     */
    public GenresItemModel idString(String id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Forwards to spanSizeOverride and returns GenresItemModel for chaining.
     */
    public GenresItemModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> id(long l, long l1) {
        super.id(l, l1);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> id(CharSequence charSequence, long l) {
        super.id(charSequence, l);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> id(CharSequence charSequence, CharSequence... charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> id(Number... number) {
        super.id(number);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<GenresItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                                    int visibleWidth, GenresItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, GenresItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<GenresItem> reset() {
        // Resetting clears the flags as well as the fields, so recommend must be supplied again
        // before the next addTo.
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
        if (!(o instanceof GenresItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        GenresItemModel that = (GenresItemModel) o;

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
        // Base hash, then recommend's hash (0 for null), then 1 or 0 for a listener, kept in step
        // with equals.
        int result = super.hashCode();
        // 28629151 == 31^5
        result = 28629151 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int totalSpanCount) {
        // Passes back the first argument, the total span count from Epoxy, so a 4-column grid gets
        // 4 and the genres row fills the width.
        return spanCount;
    }

    @Override
    public String toString() {
        // Only recommend is printed, followed by the base model's text.
        return "GenresItemModel_{" +
                "recommend_StoreRecommend=" + recommend +
                "}" + super.toString();
    }
}
