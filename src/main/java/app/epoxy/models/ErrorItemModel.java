/*
 * An Epoxy model that creates an ErrorItem view in code and pushes a background color, an image
 * resource id, a StoreRecommend and a BookDetailAction listener onto it. The fluent setters call
 * onMutation and set the attribute bits in setFlags. addTo then rejects the model unless bit 2
 * (recommend) is set. The diffing bind compares against the previous ErrorItemModel and touches
 * only the view properties that differ, and handlePostBind then calls bindRetryClick. equals and
 * hashCode cover color, errorImage, recommend and only listener's null-ness.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.R;
import app.model.StoreRecommend;
import com.fentalix.app.ui.bookdetail.BookDetailAction;
import com.fentalix.app.ui.home.epoxy_models.ErrorItem;

import java.util.BitSet;

public final class ErrorItemModel extends EpoxyModel<ErrorItem> implements GeneratedModel<ErrorItem> {
    /**
     * Bit 0 marks color as assigned and bit 2 marks recommend; bind uses bit 0 to choose between
     * color and its fallback, and addTo requires bit 2.
     */
    public final BitSet setFlags = new BitSet(4);
    public int color;
    /**
     * A drawable resource id, 0 until setErrorImage stores one; bindData receives it.
     */
    public int errorImage = 0;
    public StoreRecommend recommend;
    public BookDetailAction listener = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public void bind(ErrorItem object) {
        // When color was never set, the background falls back to -1 rather than the field's
        // default of 0.
        if (setFlags.get(0)) {
            object.setBackgroundColor(color);
        } else {
            object.setBackgroundColor(-1);
        }
        object.setListener(listener);
        object.recommend = recommend;
        object.bindData(errorImage);
    }

    @Override
    public void bind(ErrorItem object, EpoxyModel<?> previousModel) {
        // With no comparable previous model, the full single-argument bind handles everything.
        if (!(previousModel instanceof ErrorItemModel)) {
            bind(object);
            return;
        }

        ErrorItemModel that = (ErrorItemModel) previousModel;
        // Four cases: set with the same color does nothing, set with a new color applies it, unset
        // now but set before reverts to -1, and unset in both does nothing. For example, previous
        // color 5 with current unset takes the else-if branch and resets the background to -1.
        if (setFlags.get(0)) {
            if (color != that.color) {
                object.setBackgroundColor(color);
            }
        } else if (that.setFlags.get(0)) {
            object.setBackgroundColor(-1);
        }
        // Only a change between null and non-null listener calls setListener again.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            object.recommend = recommend;
        }
        // bindData runs only when the id differs, e.g. previous 0 and current set through
        // setErrorImage.
        if (errorImage != that.errorImage) {
            object.bindData(errorImage);
        }

    }

    @Override
    public void unbind(ErrorItem object) {
        super.unbind(object);
        // Only the listener is cleared on recycle; color, image and recommend stay on the view
        // until the next bind overwrites them.
        object.setListener(null);
    }

    @Override
    public void handlePostBind(ErrorItem object, int position) {
        ErrorItem castedObject = (ErrorItem) object;
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind " +
                "call.", position);
        // Called after bind and the mutation check, so bindRetryClick runs on a view whose
        // listener and recommend are already in place.
        castedObject.bindRetryClick();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ErrorItem object, int position) {
        ErrorItem castedObject = (ErrorItem) object;
        // Checks before bind that the model was not changed after being added to the controller.
        super.validateStateHasNotChangedSinceAdded("The model was changed between " +
                "being added to the controller and being bound.", position);

    }

    @Override
    public View buildView(ViewGroup parent) {
        ErrorItem v = new ErrorItem(parent.getContext());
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
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public ErrorItemModel idString(String id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Each setter calls onMutation before writing, which lets Epoxy reject changes made after the
     * model was added to a controller.
     */
    public ErrorItemModel setColor(int color) {
        setFlags.set(0);
        onMutation();
        this.color = color;
        return this;
    }

    /**
     * Takes no argument and always stores the same error drawable id; the diffing bind detects the
     * change by comparing ids.
     */
    public ErrorItemModel setErrorImage() {
        onMutation();
        this.errorImage = R.drawable.ic_recommend_tag_state_error;
        return this;
    }

    public ErrorItemModel setRecommend(StoreRecommend recommend) {
        // Bit 2 is the flag that addTo requires.
        setFlags.set(2);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    /**
     * A null listener is accepted and is also the default; no flag is recorded for it.
     */
    public ErrorItemModel setListener(BookDetailAction listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public ErrorItemModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> id(long l, long l1) {
        super.id(l, l1);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> id(CharSequence charSequence, long l) {
        super.id(charSequence, l);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> id(CharSequence charSequence, CharSequence... charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> id(Number... number) {
        super.id(number);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<ErrorItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
                                    int visibleWidth, ErrorItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ErrorItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<ErrorItem> reset() {
        // Clears all flags and restores defaults, including errorImage back to 0; with bit 0
        // cleared, the next bind uses the -1 background.
        setFlags.clear();
        color = 0;
        errorImage = 0;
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
        if (!(o instanceof ErrorItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ErrorItemModel that = (ErrorItemModel) o;

        // Fields are checked in the same order that hashCode mixes them, and listener counts only
        // by whether it is null.
        if (color != that.color) {
            return false;
        }
        if (errorImage != that.errorImage) {
            return false;
        }
        if (recommend != null ? !recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ErrorItemModel_{" +
                "color_Int=" + color +
                ", errorImage_Int=" + errorImage +
                ", recommend_StoreRecommend=" + recommend +
                "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // Polynomial hash over the fields with int overflow wrapping. For base hash h, color 2,
        // errorImage 0, recommend null and a listener: r = 28629151*h + 2, then r*31, then r*31
        // again, then r*31 + 1.
        int result = super.hashCode();
        // 28629151 == 31^5
        result = 28629151 * result + color;
        result = 31 * result + errorImage;
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int totalSpanCount) {
        // Returns the first argument, the total span count Epoxy passes in, so the error row spans
        // the full grid width.
        return spanCount;
    }

}
