/*
 * Describes one book entry for a list built with the Epoxy library. A controller fills its data
 * fields through setters, then adds it with addTo, which checks that book, sensorData and
 * recommend were set. When the item is shown, the model builds a BookTopTagItem in code, copies
 * its fields onto it, and then calls bindData on it. Data fields are compared with equals, but
 * listeners only by whether they are null; equals, hashCode and the partial bind all follow that
 * rule. Visibility states 5 and 6 report true or false to the listener stored on the view.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;


import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.SpanSizeOverrideCallback;
import com.fentalix.app.ui.home.epoxy_models.BookTopTagItem;

import java.util.BitSet;

import app.quasalix.HomeBiCallback;
import app.quasalix.ItemSensorData;
import app.quasalix.TaggedCallback;
import kotlin.jvm.functions.Function1;
import app.model.StoreRecommend;
import app.search2.SearchBook;

public final class BookTopTagItemModel extends EpoxyModel implements GeneratedModel {

    public SearchBook book;
    public int realPos;
    public StoreRecommend recommend;
    public ItemSensorData sensorData;
    public Function1 visibleChangeListener;
    public HomeBiCallback listener;
    /**
     * Tracks which required setters have run: bit 1 is book, bit 2 is recommend, bit 3 is
     * sensorData. The setters set the bits, addTo reads them, and reset clears them.
     */
    public final BitSet requiredFields = new BitSet(6);

    @Override
    public void addTo(EpoxyController controller) {
        // The required-field checks run after the model has been passed to the controller, so a
        // model with no book set fails with an IllegalStateException from this call. The order of
        // the checks sets which message is seen first.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFields.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!requiredFields.get(3)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!requiredFields.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    /**
     * Starts with realPos at 0 and no listeners; the three required fields stay null until their
     * setters run.
     */
    public BookTopTagItemModel(){
        super();
        realPos = 0;
        visibleChangeListener = null;
        listener = null;
    }

    @Override
    public void bind(Object view) {
        BookTopTagItem item = (BookTopTagItem) view;
        {
            item.setVisibleChangeListener(visibleChangeListener);
        }
        item.book = book;
        item.sensorData = sensorData;
        {
            item.setListener(listener);
        }
        item.recommend = recommend;
    }

    @Override
    public void bind(Object view, EpoxyModel previousModel) {
        if (!(previousModel instanceof BookTopTagItemModel)) {
            bind(view);
            return;
        }
        BookTopTagItem item = (BookTopTagItem) view;
        BookTopTagItemModel that = (BookTopTagItemModel) previousModel;
        {
            if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
                item.setVisibleChangeListener(visibleChangeListener);
            }
        }
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            item.book = book;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
            item.sensorData = sensorData;
        }
        {
            if ((listener == null) != (that.listener == null)) {
                item.setListener(listener);
            }
        }
        if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
            item.recommend = recommend;
        }
    }

    @Override
    public void unbind(Object view) {
        super.unbind(view);
        BookTopTagItem item = (BookTopTagItem) view;
            item.setVisibleChangeListener(null);
            item.setListener(null);
    }

    @Override
    public void handlePostBind(Object rawObject, int position) {
        BookTopTagItem object = (BookTopTagItem) rawObject;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bindData();
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object rawObject, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public View buildView(ViewGroup parent) {
        BookTopTagItem view = new BookTopTagItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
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
     * Each setter calls onMutation before assigning, so a change made after the model was added
     * can be detected by the pre-bind and post-bind validation.
     */
    public void setRealPos(int realPos) {
        onMutation();
        this.realPos = realPos;
    }

    /**
     * Sets bit 1 even when book is null, so addTo accepts an explicit null.
     */
    public void setBook(SearchBook book) {
        requiredFields.set(1);
        onMutation();
        this.book = book;
    }

    public void setRecommend(StoreRecommend recommend) {
        requiredFields.set(2);
        onMutation();
        this.recommend = recommend;
    }

    public void setSensorData(ItemSensorData sensorData) {
        requiredFields.set(3);
        onMutation();
        this.sensorData = sensorData;
    }

    public void setVisibleChangeListener(Function1 visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
    }

    public void setListener(HomeBiCallback listener) {
        onMutation();
        this.listener = listener;
    }

    /**
     * Uses the string as a CharSequence key for the model id.
     */
    public void setStringId(String stringId) {
        super.id((CharSequence) stringId);
    }

    public void setSpanSizeOverride(TaggedCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
    }

    @Override
    public EpoxyModel spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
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

    /**
     * Both layout methods throw because buildView always makes the view, so no layout resource is
     * ever used.
     */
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
        BookTopTagItem item = (BookTopTagItem) view;
        String name = item.getBook().name;
        int id = item.getBook().id;
        System.identityHashCode(item);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object view) {
        BookTopTagItem item = (BookTopTagItem) view;
        switch(visibilityState){
            case 0:
                {
                    String name = item.getBook().name;
                    int id = item.getBook().id;
                    break;
                }
            case 1:
                {
                    String name = item.getBook().name;
                    int id = item.getBook().id;
                    break;
                }
            case 2:
                {
                    String name = item.getBook().name;
                    int id = item.getBook().id;
                    break;
                }
            case 5:
                {
                    // partially visible
                    Function1 callback = item.visibleChangeListener;
                    if (callback != null) {
                        callback.invoke(Boolean.TRUE);
                    }
                    String name = item.getBook().name;
                    int id = item.getBook().id;
                    break;
                }
            case 6:
                {
                    // no longer partially visible
                    Function1 callback = item.visibleChangeListener;
                    if (callback != null) {
                        callback.invoke(Boolean.FALSE);
                    }
                    String name = item.getBook().name;
                    int id = item.getBook().id;
                    break;
                }
            default:
                break;
        }
        super.onVisibilityStateChanged(visibilityState, item);
    }

    @Override
    public EpoxyModel reset() {
        requiredFields.clear();
        realPos = 0;
        book = null;
        recommend = null;
        sensorData = null;
        visibleChangeListener = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        return "BookTopTagItemModel_{" +
            "realPos_Int=" + realPos +
            ", book_SearchBook=" + book +
            ", recommend_StoreRecommend=" + recommend +
            ", sensorData_ItemSensorData=" + sensorData + "}" + super.toString();
    }

    @Override
    public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151 + realPos;
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (recommend != null ? recommend.hashCode() : 0);
        result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Both models must be of this type and equal at the superclass level before any field is
        // compared.
        if (!(o instanceof BookTopTagItemModel) || !super.equals(o)) {
            return false;
        }

        BookTopTagItemModel that = (BookTopTagItemModel) o;
        if (realPos != that.realPos) {
            return false;
        }
        if ((book != null ? !book.equals(that.book) : that.book != null)) {
            return false;
        }
        if ((recommend != null ? !recommend.equals(that.recommend) : that.recommend != null)) {
            return false;
        }
        if ((sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)) {
            return false;
        }
        // Listeners count as equal whenever both are null or both are non-null.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }
}
