/*
 * Epoxy model for the loading row in the personalized list, which inflates
 * item_personalized_book_state_loading. The optional kind dispatcher is the only state it adds. It
 * hears about each bind, and beyond the superclass it is the only thing that feeds equality and
 * hashing. All remaining overrides delegate to EpoxyModel and hand back this for chaining.
 */
package app.personalized;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.R;
import com.fentalix.app.ui.library.LibraryCallbackDispatcher;
import com.fentalix.app.ui.personalized.PersonalizedController;

public final class BookLoadingItemModel extends EpoxyModel implements GeneratedModel {
    public LibraryCallbackDispatcher kind;

    /**
     * The dispatcher runs first, then validation confirms the model did not change during binding.
     * The null check on kind makes the callback optional.
     */
    public final void handlePostBind(Object obj, int position) {
        View view = (View) obj;
        if (this.kind != null) {
            this.kind.onModelBound(this, view, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Before binding, this only checks that the model is unchanged since it was added to a
     * controller.
     */
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        View view = (View) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Every loading model gets the fixed id bookLoadingItem, so all of them share one identity for
     * diffing.
     */
    public final void assignBookLoadingId() {
        super.id("bookLoadingItem");
    }

    public final boolean equals(Object obj) {
        BookLoadingItemModel bookLoadingItemModel;
        LibraryCallbackDispatcher libraryCallbackDispatcher;
        if (obj == this) {
            return true;
        }
        // The models are equal when the other object is the same class, the superclass agrees, and
        // both have kind set or both have it null. Which dispatcher is held is not compared.
        if (obj instanceof BookLoadingItemModel && super.equals(obj) && ((libraryCallbackDispatcher = this.kind) == null ? 1 : 0) == ((bookLoadingItemModel = (BookLoadingItemModel) obj).kind == null ? 1 : 0)) {
            return true;
        }
        return false;
    }

    public final int getDefaultLayout() {
        return R.layout.item_personalized_book_state_loading;
    }

    public final int hashCode() {
        int hashCode = super.hashCode();
        // 29791 is 31 cubed. With a superclass hash of 2 and no kind, the result is (62 + 0) *
        // 29791 = 1847042.
        return ((hashCode * 31) + (this.kind != null ? 1 : 0)) * 29791;
    }

    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    public final EpoxyModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    public final void onVisibilityChanged(float percentHeight, float percentWidth, int heightPx, int widthPx, Object obj) {
        super.onVisibilityChanged(percentHeight, percentWidth, heightPx, widthPx, (View) obj);
    }

    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (View) obj);
    }

    public final EpoxyModel reset() {
        // Dropping kind before the superclass reset leaves no dispatcher attached to a reused
        // model.
        this.kind = null;
        super.reset();
        return this;
    }

    public final EpoxyModel show() {
        super.show();
        return this;
    }

    public final EpoxyModel spanSizeOverride(SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public final String toString() {
        // The class-name prefix is followed by the superclass's description.
        return "BookLoadingItem_{}" + super.toString();
    }

    public final void unbind(Object obj) {
        super.unbind((View) obj);
    }

    public final EpoxyModel id(Number[] ids) {
        super.id(ids);
        return this;
    }

    public final EpoxyModel show(boolean visible) {
        super.show(visible);
        return this;
    }

    public final EpoxyModel id(long firstId, long secondId) {
        super.id(firstId, secondId);
        return this;
    }

    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    public final EpoxyModel id(CharSequence charSequence, CharSequence[] otherKeys) {
        super.id(charSequence, otherKeys);
        return this;
    }

    public final EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }
}
