/*
 * Epoxy model for the payment channel section title, inflating payment_item_channel_title. It
 * declares no attributes of its own, so equality, hashing, reset and toString all defer to the
 * parent. The id, show, hide and layout overrides return this for chaining, and the bind hooks
 * verify that the model was not mutated after being added.
 */
package com.fentalix.app.ui.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

public class PaymentChannelTitleItem_ extends PaymentChannelTitleItem implements GeneratedModel {
    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(Object obj, int i) {
        // Under Epoxy's debug validation, this throws when hashCode no longer matches the value
        // recorded in addTo.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the hash that both bind checks compare against.
        addWithDebugValidation(controller);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Returns this class rather than EpoxyModel, so callers keep the concrete type without a cast.
     */
    public final PaymentChannelTitleItem_ withId(String s) {
        super.id(s);
        return this;
    }

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // With no fields of its own, two title models are equal exactly when the parent's
        // comparison holds.
        return (obj instanceof PaymentChannelTitleItem_) && super.equals(obj);
    }

    @Override
    public final int getDefaultLayout() {
        // Layout used when none is set through layout(int).
        return R.layout.payment_item_channel_title;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31 to the fourth. With no extra fields, the hash is just the parent's hash
        // scaled, so it changes only when the parent's hash does.
        return super.hashCode() * 923521;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final EpoxyModel layout(int i) {
        super.layout(i);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, ViewBindingHolder viewHolder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, (ViewBindingHolder) viewHolder);
    }

    @Override
    public final void onVisibilityStateChanged(int i, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(i, (ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel reset() {
        // There are no fields of its own to clear, so only the parent's state is reset.
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(SpanSizeOverrideCallback sizeOverride) {
        super.spanSizeOverride(sizeOverride);
        return this;
    }

    @Override
    public final String toString() {
        // The braces are empty because the model has no attributes; the parent's details follow.
        return "PaymentChannelTitleItem_{}" + super.toString();
    }

    @Override
    public final void unbind(ViewBindingHolder holder) {
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }
}
