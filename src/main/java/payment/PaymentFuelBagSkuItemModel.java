/*
 * Epoxy model that builds a PaymentFuelBagSkuItem view in code and gives it a required SkuWrapper
 * product and an optional ClickDispatcher listener. addTo throws unless bit 0 of setFields is set,
 * the bind methods copy product and listener to the view, and handlePostBind then calls
 * bindProduct. equals and hashCode compare product by value but the listener only by whether it is
 * null. The two-argument bind reuses those rules to update only what changed since the previous
 * model. reset clears the model, and unbind strips the listener from the reused view.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;

import app.reader.ClickDispatcher;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.payment.epoxy_models.PaymentFuelBagSkuItem;
import com.fentalix.app.ui.payment.SkuWrapper;

import java.util.BitSet;

public final class PaymentFuelBagSkuItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Required property: addTo checks bit 0 of setFields for it rather than testing the value for
     * null.
     */
    public SkuWrapper product;

    /**
     * Only bit 0 is read, in addTo, and reset clears the whole set.
     */
    public final BitSet setFields = new BitSet(2);

    /**
     * Optional; equality, hashing and diff binding look only at whether it is null.
     */
    public ClickDispatcher listener = null;

    public PaymentFuelBagSkuItemModel() {
    }

    // Runs after binding: checks the model was not changed and lets the view apply its properties.
    @Override
    public final void handlePostBind(Object obj, int i) {
        PaymentFuelBagSkuItem paymentFuelBagSkuItem = (PaymentFuelBagSkuItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // bindProduct runs after the properties are set, so the view sees the current product and
        // listener.
        paymentFuelBagSkuItem.bindProduct();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The check follows the base registration, so a model lacking product fails as soon as it
        // is added to the controller.
        addWithDebugValidation(controller);
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    // Runs before binding: checks the model was not changed since it was added.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        PaymentFuelBagSkuItem paymentFuelBagSkuItem = (PaymentFuelBagSkuItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void bind(Object obj) {
        PaymentFuelBagSkuItem paymentFuelBagSkuItem = (PaymentFuelBagSkuItem) obj;
        // product is written straight to the view's field, while the listener goes through
        // setListener.
        paymentFuelBagSkuItem.product = this.product;
        paymentFuelBagSkuItem.setListener(this.listener);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View view = new PaymentFuelBagSkuItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the
        // content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public final PaymentFuelBagSkuItemModel defaultId() {
        // Every item given defaultId receives the same id string.
        super.id("paymentFuelBagSkuItem");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentFuelBagSkuItemModel) || !super.equals(obj)) {
            return false;
        }
        PaymentFuelBagSkuItemModel paymentFuelBagSkuItemModel = (PaymentFuelBagSkuItemModel) obj;
        SkuWrapper skuWrapper = this.product;
        // Null-safe product comparison: two nulls match, a single null does not, and otherwise
        // SkuWrapper.equals decides.
        if (skuWrapper == null ? paymentFuelBagSkuItemModel.product != null : !skuWrapper.equals(paymentFuelBagSkuItemModel.product)) {
            return false;
        }
        // Two models with different non-null ClickDispatchers still compare equal here.
        if ((this.listener == null) != (paymentFuelBagSkuItemModel.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The item spans every column of a grid layout.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth power. For example, super hash 0, product hash 7 and a
        // listener set give 7*31+1 = 218; without a listener the result is 217.
        int m = super.hashCode() * 28629151;
        SkuWrapper skuWrapper = this.product;
        return (m + (skuWrapper != null ? skuWrapper.hashCode() : 0)) * 31 + (this.listener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long l) {
        super.id(l);
        return this;
    }

    @Override
    public final EpoxyModel layout(int i) {
        // Only buildView supplies views, so setting a layout is refused.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (PaymentFuelBagSkuItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (PaymentFuelBagSkuItem) obj);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing setFields returns the model to the state where addTo throws until product is
        // marked set again.
        this.setFields.clear();
        this.product = null;
        this.listener = null;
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

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PaymentFuelBagSkuItemModel_{product_SkuWrapper=");
        sb.append(this.product);
        sb.append(", listener_OnClickListener=");
        sb.append(this.listener);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(Object obj) {
        PaymentFuelBagSkuItem paymentFuelBagSkuItem = (PaymentFuelBagSkuItem) obj;
        // The listener is removed after the base unbind so the reused view holds no reference to
        // this model's handler. product stays on the view.
        super.unbind(paymentFuelBagSkuItem);
        paymentFuelBagSkuItem.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean visible) {
        super.show(visible);
        return this;
    }

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        PaymentFuelBagSkuItem paymentFuelBagSkuItem = (PaymentFuelBagSkuItem) obj;
        // A previous model of another type gives nothing to compare against, so both properties
        // are applied in full.
        if (!(previousModel instanceof PaymentFuelBagSkuItemModel)) {
            paymentFuelBagSkuItem.product = this.product;
            paymentFuelBagSkuItem.setListener(this.listener);
            return;
        }
        PaymentFuelBagSkuItemModel paymentFuelBagSkuItemModel = (PaymentFuelBagSkuItemModel) previousModel;
        SkuWrapper skuWrapper = this.product;
        // Product is reassigned only when it differs by value; old and new SkuWrappers that are
        // equal skip the write.
        if (skuWrapper != null) {
            if (!skuWrapper.equals(paymentFuelBagSkuItemModel.product)) {
                paymentFuelBagSkuItem.product = this.product;
            }
        } else if (paymentFuelBagSkuItemModel.product != null) {
            paymentFuelBagSkuItem.product = this.product;
        }
        // The listener is replaced only when it appears or disappears. Swapping one non-null
        // dispatcher for another leaves the old one on the view.
        if ((this.listener == null) != (paymentFuelBagSkuItemModel.listener == null)) {
            paymentFuelBagSkuItem.setListener(this.listener);
        }
    }
}
