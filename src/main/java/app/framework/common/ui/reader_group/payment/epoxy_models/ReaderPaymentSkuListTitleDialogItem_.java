/*
 * Epoxy model for the title row of the payment SKU list, bound through a ViewBindingHolder. It
 * keeps three state fields and checks in debug that they are not changed after the model is added
 * or while it is bound. Most overrides only call the parent and return this same instance, which
 * keeps builder-style call chains on this model.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

/**
 * Only nightTheme, upToCount and topUpFirst take part in equals and hashCode. A change to any of them
 * makes the model count as different.
 */
public class ReaderPaymentSkuListTitleDialogItem_ extends ReaderPaymentSkuListTitleDialogItem implements GeneratedModel {
    @Override
    public final void handlePostBind(Object object, int position) {
        // The holder is not used. Only the position goes to the validation.
        ViewBindingHolder holder = (ViewBindingHolder) object;
        // Epoxy raises an error if any state field changed between the start and end of binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The model is added first, then the debug checks are registered for it.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        ViewBindingHolder holder = (ViewBindingHolder) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    /**
     * The id is a fixed string, so the title keeps the same identity each time the controller
     * rebuilds. Diffing then treats it as the same item.
     */
    public final ReaderPaymentSkuListTitleDialogItem_ withTitleId() {
        super.id("paymentSkuListTitleDialogItem");
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReaderPaymentSkuListTitleDialogItem_)) {
            return false;
        }
        // Parent state such as id and layout is compared first, so two titles with equal fields
        // but different ids are still unequal.
        if (!super.equals(o)) {
            return false;
        }
        ReaderPaymentSkuListTitleDialogItem item = (ReaderPaymentSkuListTitleDialogItem_) o;
        if (nightTheme != item.nightTheme) {
            return false;
        }
        if (upToCount != item.upToCount) {
            return false;
        }
        return topUpFirst == item.topUpFirst;
    }

    @Override
    public final int getDefaultLayout() {
        // Used when no layout was set through layout(int).
        return R.layout.payment_item_sku_list_title;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth power. With a super hash of 0, nightTheme true, upToCount 2
        // and topUpFirst false: ((0 + 1) * 31 + 2) * 31 + 0 = 1023.
        return ((super.hashCode() * 28629151 + (nightTheme ? 1 : 0)) * 31 + upToCount) * 31 + (topUpFirst ? 1 : 0);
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
        super.layout(layoutRes);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ViewBindingHolder view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder view) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) view);
    }

    @Override
    public final EpoxyModel reset() {
        // The fields go back to false, 0 and false before the parent reset, which matches a newly
        // created model.
        nightTheme = false;
        upToCount = 0;
        topUpFirst = false;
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
        // The three state fields are listed first, then the parent's description is appended.
        return "ReaderPaymentSkuListTitleDialogItem_{nightTheme=" + nightTheme + ", upToCount=" + upToCount + ", topUpFirst=" + topUpFirst + "}"
                + super.toString();
    }

    @Override
    public final void unbind(ViewBindingHolder view) {
        super.unbind((ViewBindingHolder) view);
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
