/*
 * Epoxy model for one payment channel row, inflating payment_item_channel. Its fluent id, show,
 * hide and layout overrides call the parent and return this for chaining. equals and hashCode
 * cover the listener, channel, style, selected and hidePrompt fields on top of the parent's state,
 * so Epoxy's diffing rebinds a row when any of them changes. reset clears the same fields, and the
 * bind hooks check that none of them changed after the model was added.
 */
package com.fentalix.app.ui.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.fentalix.app.R;
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder;

import app.model.PaymentChannel;

import kotlin.jvm.functions.Function1;

public class PaymentChannelItem_ extends PaymentChannelItem implements GeneratedModel {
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
        // With Epoxy's debug validation on, this throws if hashCode now differs from the value
        // recorded when the model was added, which catches mutation during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the hash that the pre-bind and post-bind checks compare against.
        addWithDebugValidation(controller);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Typed variant of id(CharSequence) that returns this class, so chained setters need no cast.
     */
    public final PaymentChannelItem_ withId(String s) {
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
        boolean z;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentChannelItem_) || !super.equals(obj)) {
            return false;
        }
        PaymentChannelItem_ paymentChannelItem_ = (PaymentChannelItem_) obj;
        Function1 booleanCallback = this.listener;
        // The listener counts toward equality, so a new callback object that is not equal to the
        // old one makes the models differ and rebinds the row.
        if (booleanCallback == null ? paymentChannelItem_.listener == null : booleanCallback.equals(paymentChannelItem_.listener)) {
            PaymentChannel paymentChannel = this.paymentChannel;
            if (paymentChannel == null ? paymentChannelItem_.paymentChannel == null : paymentChannel.equals(paymentChannelItem_.paymentChannel)) {
                // The primitives compare by value, and all three must match along with the
                // listener and the channel.
                if (this.channelStyle == paymentChannelItem_.channelStyle && this.selected == paymentChannelItem_.selected && this.hidePrompt == paymentChannelItem_.hidePrompt) {
                    z = true;
                    return z;
                }
            }
        }
        z = false;
        return z;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.payment_item_channel;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based folding, with overflow wrapping as int arithmetic does; the parent
        // hash is scaled by 28629151, which is 31 to the fifth. Toggling selected shifts the
        // result by exactly 31, toggling hidePrompt shifts it by 1, and a channelStyle step of 1
        // shifts it by 961.
        int iHashCode = super.hashCode() * 28629151;
        Function1 booleanCallback = this.listener;
        int iHashCode2 = (iHashCode + (booleanCallback != null ? booleanCallback.hashCode() : 0)) * 31;
        PaymentChannel paymentChannel = this.paymentChannel;
        return ((((((iHashCode2 + (paymentChannel != null ? paymentChannel.hashCode() : 0)) * 31) + this.channelStyle) * 31) + (this.selected ? 1 : 0)) * 31) + (this.hidePrompt ? 1 : 0);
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
        // Forwards unchanged to the parent; the cast is a no-op because the type already matches.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, (ViewBindingHolder) viewHolder);
    }

    @Override
    public final void onVisibilityStateChanged(int i, ViewBindingHolder holder) {
        super.onVisibilityStateChanged(i, (ViewBindingHolder) holder);
    }

    @Override
    public final EpoxyModel reset() {
        // Clears every field that equals compares, so a reused model starts from defaults.
        this.listener = null;
        this.paymentChannel = null;
        this.channelStyle = 0;
        this.selected = false;
        this.hidePrompt = false;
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
        // The labels differ from the field names: channelStyle prints as orderType and hidePrompt
        // as onlyOneChannel. The listener is left out.
        return "PaymentChannelItem_{paymentChannel=" + this.paymentChannel + ", orderType=" + this.channelStyle + ", selected=" + this.selected + ", onlyOneChannel=" + this.hidePrompt + "}" + super.toString();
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
