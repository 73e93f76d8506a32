/*
 * Describes an error row for a list built with the Epoxy library. It carries a text value, an
 * image value and a Function0 listener, none of which is required, so addTo only validates. When
 * the row is shown, the model builds a full-width RankErrorItem in code, sets the text, background
 * colour, listener and image, and then calls setupRetry. Bit 1 of requiredFields decides which
 * colour value the background gets. equals and hashCode look at the text, the image and whether
 * the listener is null.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.ui.home.epoxy_models.RankErrorItem;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;

public final class RankErrorItemModel extends EpoxyModel implements GeneratedModel {

    public int errorText;
    public int errorImage;
    public Function0 listener;
    /**
     * Bit 1 decides the background value during binding; reset clears it.
     */
    public final BitSet requiredFields = new BitSet(4);

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    public RankErrorItemModel(){
        super();
        errorText = 0;
        errorImage = 0;
        listener = null;
    }

    @Override
    public void bind(Object view) {
        bindItem((RankErrorItem) view);
    }

    /**
     * With bit 1 set the background gets 0, otherwise -1. After reset or construction the bit is
     * clear, so the value is -1.
     */
    public void bindItem(RankErrorItem item) {
        item.setErrorText(errorText);
        if (requiredFields.get(1)) {
            item.setBackgroundColor(0);
        } else {
            item.setBackgroundColor(-1);
        }
        item.setListener(listener);
        item.setErrorImage(errorImage);
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        if (!(previousModel instanceof RankErrorItemModel)) {
            bind(view);
            return;
        }
        RankErrorItem item = (RankErrorItem) view;
        RankErrorItemModel that = (RankErrorItemModel) previousModel;
        if (errorText != that.errorText) {
            item.setErrorText(errorText);
        }
        {
            if (requiredFields.get(1) == false && that.requiredFields.get(1) == true) {
                item.setBackgroundColor(-1);
            }
        }
        {
            if ((listener == null) != (that.listener == null)) {
                item.setListener(listener);
            }
        }
        if (errorImage != that.errorImage) {
            item.setErrorImage(errorImage);
        }
    }

    @Override
    public void unbind(Object view) {
        super.unbind(view);
        RankErrorItem item = (RankErrorItem) view;
            item.setListener(null);
    }

    @Override
    public void handlePostBind(Object rawObject, int position) {
        RankErrorItem object = (RankErrorItem) rawObject;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.setupRetry();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object rawObject, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public View buildView(ViewGroup parent) {
        RankErrorItem view = new RankErrorItem(parent.getContext());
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

    /**
     * Uses the string as a CharSequence key for the model id.
     */
    public RankErrorItemModel setStringId(String stringId) {
        super.id((CharSequence) stringId);
        return this;
    }

    @Override
    public RankErrorItemModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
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
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (RankErrorItem) view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
        super.onVisibilityStateChanged(visibilityState, (RankErrorItem) view);
    }

    @Override
    public EpoxyModel reset() {
        requiredFields.clear();
        errorText = 0;
        errorImage = 0;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        return "RankErrorItemModel_{" +
            "errorText_Int=" + errorText +
            ", color_Int=0" +
            ", errorImage_Int=" + errorImage + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151 + errorText;
        // the color slot always hashes as 0
        result = 961 * result + errorImage;
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RankErrorItemModel) || !super.equals(o)) {
            return false;
        }

        RankErrorItemModel that = (RankErrorItemModel) o;
        if (errorText != that.errorText) {
            return false;
        }
        if (errorImage != that.errorImage) {
            return false;
        }
        // The listener counts only by whether it is null, as in hashCode and the partial bind.
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }
}
