/*
 * Epoxy model for a LibraryRecommendItem view built in code, showing a book with its recommend
 * entry and analytics data. The controller adds it through addTo, which throws unless the book,
 * recommend and sensorData bits are set in requiredFields. Binding copies the three data values
 * and three listeners onto the view. The two-argument bind compares with the previous model and
 * rewrites only what changed. Epoxy's visibility callbacks are forwarded to the view's listeners,
 * and unbind detaches the listeners so a recycled view keeps no callbacks from an earlier item.
 */
package com.fentalix.app.ui.library;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.BitSet;

import app.model.Book;
import app.model.Recommend;

import app.quasalix.ItemSensorData;

public final class LibraryRecommendItemModel extends EpoxyModel implements com.airbnb.epoxy.GeneratedModel {
    public Book book;
    /**
     * Records which required values have been assigned: addTo checks bit 1 for book, bit 2 for
     * recommend and bit 3 for sensorData. The 7 is only the initial capacity, since a BitSet grows
     * as needed.
     */
    public final BitSet requiredFields = new BitSet(7);
    public Recommend recommend;
    public ItemSensorData sensorData;

    /**
     * The three listener fields count in equals, hashCode and the diffing bind only by whether
     * they are null. Replacing one non-null listener with another therefore does not register as a
     * change.
     */
    public LibraryFolderInvokeHandler listener = null;

    public LibraryToggleHandler visibleChangeListener = null;

    public LibraryStateHandler fullVisibleChangeListener = null;

    /**
     * Epoxy calls this after binding. The check fails if the model was mutated during bind; after
     * it, the view runs its own bind() to finish setting itself up.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        libraryRecommendItem.bind();
    }

    /**
     * Validation runs after registration and in a fixed order: book, then sensorData, then
     * recommend. For example, a model with only book set fails with the sensorData message, even
     * though recommend is missing too.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        BitSet bitSet = this.requiredFields;
        if (!bitSet.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!bitSet.get(3)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!bitSet.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    /**
     * Runs before binding and only verifies that the model was not changed after it was added to
     * the controller.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Typed version of id(CharSequence) that returns this class, so setup calls can keep chaining
     * without a cast.
     */
    public final LibraryRecommendItemModel withId(String str) {
        super.id((CharSequence) str);
        return this;
    }

    /**
     * Full bind, used when there is no previous model: every data value and listener is written,
     * regardless of what the view held.
     */
    @Override
    public final void bind(Object obj) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) obj;
        libraryRecommendItem.setVisibleChangeListener(this.visibleChangeListener);
        libraryRecommendItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        libraryRecommendItem.book = this.book;
        libraryRecommendItem.sensorData = this.sensorData;
        libraryRecommendItem.setListener(this.listener);
        libraryRecommendItem.recommend = this.recommend;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the item spans the parent's width and sizes its
     * height to its content.
     */
    @Override
    public final View buildView(ViewGroup viewGroup) {
        View libraryRecommendItem = new LibraryRecommendItem(viewGroup.getContext());
        libraryRecommendItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return libraryRecommendItem;
    }

    /**
     * Data fields compare with equals and listeners only by presence, matching hashCode, so
     * Epoxy's diff treats models with the same data and the same listener presence as unchanged.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryRecommendItemModel) || !super.equals(obj)) {
            return false;
        }
        LibraryRecommendItemModel libraryRecommendItemModel = (LibraryRecommendItemModel) obj;
        Book book = this.book;
        if (book == null ? libraryRecommendItemModel.book != null : !book.equals(libraryRecommendItemModel.book)) {
            return false;
        }
        Recommend recommend = this.recommend;
        if (recommend == null ? libraryRecommendItemModel.recommend != null : !recommend.equals(libraryRecommendItemModel.recommend)) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? libraryRecommendItemModel.sensorData != null : !itemSensorData.equals(libraryRecommendItemModel.sensorData)) {
            return false;
        }
        if ((this.listener == null) != (libraryRecommendItemModel.listener == null)) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (libraryRecommendItemModel.visibleChangeListener == null)) {
            return false;
        }
        return (this.fullVisibleChangeListener == null) == (libraryRecommendItemModel.fullVisibleChangeListener == null);
    }

    /**
     * The view comes from buildView, so there is no layout resource to return; layout(int) throws
     * for the same reason.
     */
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returning the full span count makes the item fill a whole row in a grid layout, e.g. all 3
     * spans when the grid has 3.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Starts from the superclass hash times a fixed multiplier, then folds in each field with a
     * factor of 31. Listeners add 1 or 0 by presence only. With every field and listener null, the
     * result is super.hashCode() times the multiplier times 31^5, with int overflow wrapping.
     */
    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 887503681;
        Book book = this.book;
        int hashCode2 = (hashCode + (book != null ? book.hashCode() : 0)) * 31;
        Recommend recommend = this.recommend;
        int hashCode3 = (hashCode2 + (recommend != null ? recommend.hashCode() : 0)) * 31;
        ItemSensorData itemSensorData = this.sensorData;
        return ((((((hashCode3 + (itemSensorData != null ? itemSensorData.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.visibleChangeListener != null ? 1 : 0)) * 31) + (this.fullVisibleChangeListener != null ? 1 : 0);
    }

    /**
     * This and the other id, show, hide and spanSizeOverride overrides only delegate to the
     * superclass and return this, so calls stay chainable on the model.
     */
    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * The book's name is read from the bound view, so a view without a book throws here before the
     * superclass is notified.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
        int visibleWidth, Object obj) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) obj;
        String bookName = libraryRecommendItem.getBook().getName();
        System.identityHashCode(libraryRecommendItem);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, libraryRecommendItem);
    }

    /**
     * Codes 3 and 4 call the full-visibility listener with FALSE and TRUE, and codes 5 and 6 call
     * the visibility listener with TRUE and FALSE. Every code from 0 to 6 reads the book, so an
     * item without one throws. Every code, including unknown ones, ends by notifying the
     * superclass.
     */
    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) obj;
        switch (visibilityState) {
            case 0: {
                String bookName = libraryRecommendItem.getBook().getName();
                break;
            }
            case 1: {
                String bookName = libraryRecommendItem.getBook().getName();
                break;
            }
            case 2: {
                String bookName = libraryRecommendItem.getBook().getName();
                break;
            }
            // Both ids are passed as strings: book id 12 with recommend id 7 becomes invoke(FALSE,
            // "12", "7"). A null listener is skipped, but getRecommend() is still needed only
            // inside that branch.
            case 3: {
                kotlin.jvm.functions.Function3 fullVisibleListener = libraryRecommendItem.getFullVisibleChangeListener();
                if (fullVisibleListener != null) {
                    fullVisibleListener.invoke(Boolean.FALSE, String.valueOf(
                        libraryRecommendItem.getBook().getId()), String.valueOf(
                        libraryRecommendItem.getRecommend().getId()));
                }
                String bookName = libraryRecommendItem.getBook().getName();
                break;
            }
            case 4: {
                kotlin.jvm.functions.Function3 fullVisibleListener = libraryRecommendItem.getFullVisibleChangeListener();
                if (fullVisibleListener != null) {
                    fullVisibleListener.invoke(Boolean.TRUE, String.valueOf(
                        libraryRecommendItem.getBook().getId()), String.valueOf(
                        libraryRecommendItem.getRecommend().getId()));
                }
                String bookName = libraryRecommendItem.getBook().getName();
                break;
            }
            // Unlike codes 3 and 4, this path passes the item's sensor data, not its ids, along
            // with the visibility flag.
            case 5: {
                kotlin.jvm.functions.Function2 visibleListener = libraryRecommendItem.getVisibleChangeListener();
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.TRUE, libraryRecommendItem.getSensorData());
                }
                String bookName = libraryRecommendItem.getBook().getName();
                int bookId = libraryRecommendItem.getBook().getId();
                break;
            }
            case 6: {
                kotlin.jvm.functions.Function2 visibleListener = libraryRecommendItem.getVisibleChangeListener();
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.FALSE, libraryRecommendItem.getSensorData());
                }
                String bookName = libraryRecommendItem.getBook().getName();
                break;
            }
            default:
                libraryRecommendItem.getClass();
                break;
        }
        super.onVisibilityStateChanged(visibilityState, libraryRecommendItem);
    }

    /**
     * The required bits are cleared along with the fields, so a reused model must be given book,
     * recommend and sensorData again before addTo will accept it.
     */
    @Override
    public final EpoxyModel reset() {
        this.requiredFields.clear();
        this.book = null;
        this.recommend = null;
        this.sensorData = null;
        this.listener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final String toString() {
        return "LibraryRecommendItemModel_{realPos_Int=0, book_Book=" + this.book + ", recommend_Recommend=" + this.recommend + ", sensorData_ItemSensorData=" + this.sensorData + "}" + super.toString();
    }

    /**
     * Only the listeners are cleared. Book, recommend and sensorData stay on the view until the
     * next bind overwrites them.
     */
    @Override
    public final void unbind(Object obj) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) obj;
        super.unbind(libraryRecommendItem);
        libraryRecommendItem.setListener(null);
        libraryRecommendItem.setVisibleChangeListener(null);
        libraryRecommendItem.setFullVisibleChangeListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }

    /**
     * Diffing bind. When the previous model is of another class, everything is written, as in the
     * full bind. Otherwise a data field is written only when it differs by equals, and a listener
     * only when it changes between null and non-null. So a previous and a current model that both
     * hold different non-null listeners leave the view's existing listener in place.
     */
    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) obj;
        if (!(previousModel instanceof LibraryRecommendItemModel)) {
            libraryRecommendItem.setVisibleChangeListener(this.visibleChangeListener);
            libraryRecommendItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
            libraryRecommendItem.book = this.book;
            libraryRecommendItem.sensorData = this.sensorData;
            libraryRecommendItem.setListener(this.listener);
            libraryRecommendItem.recommend = this.recommend;
            return;
        }
        LibraryRecommendItemModel libraryRecommendItemModel2 = (LibraryRecommendItemModel) previousModel;
        if ((this.visibleChangeListener == null) != (libraryRecommendItemModel2.visibleChangeListener == null)) {
            libraryRecommendItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (libraryRecommendItemModel2.fullVisibleChangeListener == null)) {
            libraryRecommendItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        Book book = this.book;
        if (book == null ? libraryRecommendItemModel2.book != null : !book.equals(libraryRecommendItemModel2.book)) {
            libraryRecommendItem.book = this.book;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData == null ? libraryRecommendItemModel2.sensorData != null : !itemSensorData.equals(libraryRecommendItemModel2.sensorData)) {
            libraryRecommendItem.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (libraryRecommendItemModel2.listener == null)) {
            libraryRecommendItem.setListener(this.listener);
        }
        Recommend recommend = this.recommend;
        Recommend recommend2 = libraryRecommendItemModel2.recommend;
        if (recommend == null ? recommend2 != null : !recommend.equals(recommend2)) {
            libraryRecommendItem.recommend = this.recommend;
        }
    }
}
