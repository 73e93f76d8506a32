/*
 * Epoxy model that builds a full-width HomeBannerItem in code and supplies it a list of banners, a
 * click callback and a visibility callback. Values are set through chained setters, each of which
 * calls onMutation first. Only banners is required: setBanners rejects null and marks bit 1, which
 * addTo checks. Epoxy then runs handlePreBind, a bind method that copies the values into the view,
 * and handlePostBind, which calls setupBanners. Equality, hashing and the diffing bind compare the
 * list by value and the callbacks by nullness only.
 */
package app.epoxy.models;

import android.view.View;
import android.view.ViewGroup;

import app.quasalix.HomeBiCallback;
import app.quasalix.HomeTriCallback;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.home.epoxy_models.HomeBannerItem;

import java.util.BitSet;
import java.util.List;

public final class HomeBannerItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Required. setBanners is the setter that also marks it for addTo.
     */
    public List banners;

    public HomeBiCallback listener;

    public HomeTriCallback visibilityListener;

    /**
     * Only bit 1, which stands for banners, is used here.
     */
    public final BitSet setFlags = new BitSet(4);


    public HomeBannerItemModel() {

        this.listener = null;
        this.visibilityListener = null;
    }

    /**
     * The cast selects the id(CharSequence) overload and the typed return keeps chaining on this
     * class.
     */
    public final HomeBannerItemModel withId(String str) {

        super.id((CharSequence) str);
        return this;
    }

    /**
     * Typed form of spanSizeOverride that returns this class for chaining.
     */
    public final HomeBannerItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {

        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final EpoxyModel id(Number[] numbers) {

        super.id(numbers);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean z) {

        super.show(z);
        return this;
    }

    /**
     * Null throws before anything changes, leaving flag 1 unset. Otherwise the flag is set and
     * onMutation runs before the assignment, so Epoxy can report a change to a model that was
     * already added.
     */
    public final HomeBannerItemModel setBanners(List list) {

        if (list != null) {
            this.setFlags.set(1);
            onMutation();
            this.banners = list;
            return this;
        }
        throw new IllegalArgumentException("banners cannot be null");
    }

    /**
     * Optional: no flag is set and null is accepted; the same holds for setVisibilityListener.
     */
    public final HomeBannerItemModel setListener(HomeBiCallback homeBiCallback) {

        onMutation();
        this.listener = homeBiCallback;
        return this;
    }

    public final HomeBannerItemModel setVisibilityListener(HomeTriCallback homeTriCallback) {

        onMutation();
        this.visibilityListener = homeTriCallback;
        return this;
    }

    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeBannerItemModel)) {
            return false;
        }
        HomeBannerItemModel homeBannerItemModel = (HomeBannerItemModel) obj;
        if (!super.equals(obj)) {
            return false;
        }
        List list = this.banners;
        // Banners are compared with List.equals, so two distinct lists holding equal elements in
        // the same order count as the same.
        if (!(list == null ? homeBannerItemModel.banners != null : !list.equals(homeBannerItemModel.banners))) {
            if ((this.listener == null) != (homeBannerItemModel.listener == null)) {
                return false;
            }
            return (this.visibilityListener == null) == (homeBannerItemModel.visibilityListener == null);
        }
        return false;
    }

    public final int getDefaultLayout() {

        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the total span count, so the banner fills a whole grid row.
     */
    @Override
    public final int getSpanSize(
            int totalSpanCount, int position, int itemCount
    ) {

        return totalSpanCount;
    }

    @Override
    public final int getViewType() {

        return 0;
    }

    public final int hashCode() {

        // With banners null and both callbacks set, the result is super.hashCode()*887503681*961 +
        // 32: each non-null callback adds 1, and the first is multiplied by 31 once more.
        int hashCode = super.hashCode() * 887503681;
        List list = this.banners;
        return ((((hashCode + (list != null ? list.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.visibilityListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel hide() {

        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long j2) {

        super.id(j2);
        return this;
    }

    public final EpoxyModel layout(int i2) {

        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(
            float f2, float f3, int i2, int i3, Object obj
    ) {

        ((HomeBannerItem) obj).logIdentity();
        super.onVisibilityChanged(f2, f3, i2, i3, obj);
    }

    /**
     * Passes the raw state number to the view before the base handler runs.
     */
    @Override
    public final void onVisibilityStateChanged(int i2, Object obj) {

        ((HomeBannerItem) obj).updateVisibility(i2);
        super.onVisibilityStateChanged(i2, obj);
    }

    /**
     * Clears bit 1 too, so setBanners must be called again before addTo can pass.
     */
    @Override
    public final EpoxyModel reset() {

        this.setFlags.clear();
        this.banners = null;
        this.listener = null;
        this.visibilityListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {

        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {

        super.spanSizeOverride(callback);
        return this;
    }

    public final String toString() {

        StringBuilder builder = new StringBuilder("HomeBannerItemModel_{realPosition_Int=");
        builder.append((int) 0);
        builder.append(", banners_List=");
        builder.append(this.banners);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Detaches both callbacks after the base unbind; the typed nulls select the matching setter
     * overloads.
     */
    @Override
    public final void unbind(Object obj) {

        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        super.unbind(homeBannerItem);
        homeBannerItem.setListener((HomeBiCallback) null);
        homeBannerItem.setVisibleChangeListener((HomeTriCallback) null);
    }

    @Override
    public final void bind(Object obj) {

        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        homeBannerItem.setVisibleChangeListener(this.visibilityListener);
        homeBannerItem.setListener(this.listener);
        homeBannerItem.banners = this.banners;
    }

    /**
     * Applies the same push-on-change rule as equals. The list is re-assigned only when
     * List.equals finds a difference, so a new but equal list is not handed to the view.
     */
    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {

        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        if (!(previousModel instanceof HomeBannerItemModel)) {
            homeBannerItem.setVisibleChangeListener(this.visibilityListener);
            homeBannerItem.setListener(this.listener);
            homeBannerItem.banners = this.banners;
            return;
        }
        HomeBannerItemModel homeBannerItemModel = (HomeBannerItemModel) previousModel;
        if ((this.visibilityListener == null) != (homeBannerItemModel.visibilityListener == null)) {
            homeBannerItem.setVisibleChangeListener(this.visibilityListener);
        }
        if ((this.listener == null) != (homeBannerItemModel.listener == null)) {
            homeBannerItem.setListener(this.listener);
        }
        List list = this.banners;
        List list2 = homeBannerItemModel.banners;
        if (list != null ? !list.equals(list2) : list2 != null) {
            homeBannerItem.banners = this.banners;
        }
    }

    /**
     * setupBanners runs after the fields are copied, so the view builds its banners from this
     * bind's list.
     */
    @Override
    public final void handlePostBind(Object obj, int i2) {

        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i2);
        homeBannerItem.setupBanners();
    }

    @Override
    public final EpoxyModel id(long j2, long j3) {

        super.id(j2, j3);
        return this;
    }

    /**
     * MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height make the banner span its parent's
     * width.
     */
    public final View buildView(ViewGroup viewGroup) {

        HomeBannerItem homeBannerItem = new HomeBannerItem(viewGroup.getContext());
        homeBannerItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return homeBannerItem;
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i2) {

        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i2);
    }

    @Override
    public final EpoxyModel id(CharSequence sequence) {

        super.id(sequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence sequence, CharSequence[] sequences) {

        super.id(sequence, sequences);
        return this;
    }

    /**
     * Registers with the controller and its debug validation, then throws if setBanners never
     * marked bit 1.
     */
    @Override
    public final void addTo(EpoxyController controller) {

        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFlags.get(1)) {
            throw new IllegalStateException("A value is required for banners");
        }
    }

    @Override
    public final EpoxyModel id(CharSequence sequence, long l) {

        super.id(sequence, l);
        return this;
    }
}
