/*
 * Describes a full-width payment channel title row for an Epoxy list, creating a
 * ReaderPaymentChannelTitleItem in code and passing it a single prop, nightTheme. Epoxy adds the
 * model through addTo and checks in handlePreBind and handlePostBind that it was not changed after
 * being added. bind copies nightTheme to the view, and bindTitle is called on the view afterwards.
 * addTo does no required-prop check.
 */
package app.payment.epoxy;

import android.view.View;
import android.view.ViewGroup;

import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelTitleItem;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
public final class PaymentChannelTitleModel extends EpoxyModel implements GeneratedModel {
    /**
     * Defaults to false and goes back to false on reset; it is the only prop compared in equals
     * and hashCode.
     */
    public boolean nightTheme;

    @Override
    public final void handlePostBind(Object obj, int position) {
        ReaderPaymentChannelTitleItem readerPaymentChannelTitleItem = (ReaderPaymentChannelTitleItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // bindTitle runs after the validation, once bind has applied the prop.
        readerPaymentChannelTitleItem.bindTitle();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // No required-prop check follows, since nightTheme has a default.
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        ReaderPaymentChannelTitleItem readerPaymentChannelTitleItem = (ReaderPaymentChannelTitleItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind for a fresh view: the flag is always pushed, even when it is false.
     */
    @Override
    public final void bind(Object obj) {
        ((ReaderPaymentChannelTitleItem) obj).setNightMode(this.nightTheme);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        ReaderPaymentChannelTitleItem readerPaymentChannelTitleItem = new ReaderPaymentChannelTitleItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title spans the parent's full width.
        readerPaymentChannelTitleItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return readerPaymentChannelTitleItem;
    }

    public final PaymentChannelTitleModel withPaymentChannelTitleId() {
        // A fixed string id makes each rebuild's title diff as the same item.
        super.id("paymentChannelTitleDialogItem");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentChannelTitleModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // Two models that pass the superclass check but differ in theme are unequal, so Epoxy
        // rebinds when the theme flips.
        return this.nightTheme == ((PaymentChannelTitleModel) obj).nightTheme;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the full span count so the title takes a whole grid row.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Example: a super hash of 2 with nightTheme true gives 2*28629151 + 1 = 57258303.
        return (super.hashCode() * 28629151) + (!this.nightTheme ? 0 : 1);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        // Views here come from buildView, not a layout resource, so both layout entry points
        // throw.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float visibilityPercentage, float totalHeightVisibleInPx, int viewWidth, int viewHeight, Object obj) {
        // Only casts and forwards, so this view gets no extra visibility handling.
        super.onVisibilityChanged(visibilityPercentage, totalHeightVisibleInPx, viewWidth, viewHeight, (ReaderPaymentChannelTitleItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (ReaderPaymentChannelTitleItem) obj);
    }

    @Override
    public final EpoxyModel reset() {
        // The field is cleared before super.reset so a reused model starts with nightTheme false.
        this.nightTheme = false;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        return "ReaderPaymentChannelTitleItemModel_{nightTheme_Boolean=" + this.nightTheme + "}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        // There is nothing model-specific to undo, since the only prop is a boolean with no
        // callbacks.
        super.unbind((ReaderPaymentChannelTitleItem) obj);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
        super.id(ids);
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
    public final void bind(Object obj, EpoxyModel previouslyBoundModel) {
        ReaderPaymentChannelTitleItem readerPaymentChannelTitleItem = (ReaderPaymentChannelTitleItem) obj;
        // Without a previous model of this type there is nothing to compare, so the flag is set
        // outright.
        if (!(previouslyBoundModel instanceof PaymentChannelTitleModel)) {
            readerPaymentChannelTitleItem.setNightMode(this.nightTheme);
            return;
        }
        PaymentChannelTitleModel paymentChannelTitleModel = (PaymentChannelTitleModel) previouslyBoundModel;
        boolean nightTheme = this.nightTheme;
        // setNightMode is called only on a change, for example when the previous value is false
        // and the current one is true.
        if (nightTheme != paymentChannelTitleModel.nightTheme) {
            readerPaymentChannelTitleItem.setNightMode(nightTheme);
        }
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
