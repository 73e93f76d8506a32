package com.fentalix.app.ui.payment.epoxy_models;

import com.airbnb.epoxy.a0_2;
import com.airbnb.epoxy.m0_2;
import com.airbnb.epoxy.s_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.z_2;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

/**
 * Epoxy model for the channel list title. It adds no fields of its own, so equality and hashing
 * come only from the superclass.
 */
public class PaymentChannelTitleItem_ extends PaymentChannelTitleItem implements m0_2 {
    @Override
    public final a0_2 id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final a0_2 id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final a0_2 id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override // com.airbnb.epoxy.m0_2
    public final void a(int i, Object obj) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public final void addTo(s_2 controller) {
        super.addTo(controller);
        // Debug validation is registered only after super.addTo has added the model.
        addWithDebugValidation(controller);
    }

    @Override // com.airbnb.epoxy.m0_2
    public final void b(int i, Object obj) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public final PaymentChannelTitleItem_ withId(String s) {
        super.id(s);
        return this;
    }

    @Override
    public final a0_2 id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two title models are equal whenever the superclass considers them equal, because this
        // class adds nothing to compare.
        return (obj instanceof PaymentChannelTitleItem_) && super.equals(obj);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.payment_item_channel_title;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31^4. No fields are mixed in after it, so the hash changes only when the
        // superclass hash does.
        return super.hashCode() * 923521;
    }

    @Override
    public final a0_2 hide() {
        super.hide();
        return this;
    }

    @Override
    public final a0_2 id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final a0_2 layout(int i) {
        super.layout(i);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, v_2 viewHolder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, (ViewBindingHolder) viewHolder);
    }

    @Override
    public final void onVisibilityStateChanged(int i, v_2 holder) {
        super.onVisibilityStateChanged(i, (ViewBindingHolder) holder);
    }

    @Override
    public final a0_2 reset() {
        // There are no fields of its own to clear, so reset only delegates to the superclass.
        super.reset();
        return this;
    }

    @Override
    public final a0_2 show() {
        super.show();
        return this;
    }

    @Override
    public final a0_2 spanSizeOverride(z_2 sizeOverride) {
        super.spanSizeOverride(sizeOverride);
        return this;
    }

    @Override
    public final String toString() {
        return "PaymentChannelTitleItem_{}" + super.toString();
    }

    @Override
    public final void unbind(v_2 holder) {
        // The holder must be a ViewBindingHolder. Any other type throws ClassCastException.
        super.unbind((ViewBindingHolder) holder);
    }

    @Override
    public final void unbind(Object obj) {
        super.unbind((ViewBindingHolder) obj);
    }

    @Override
    public final a0_2 id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final a0_2 show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        super.onVisibilityChanged(f, f2, i, i2, (ViewBindingHolder) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (ViewBindingHolder) obj);
    }
}
