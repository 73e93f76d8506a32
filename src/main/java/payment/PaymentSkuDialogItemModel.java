/*
 * Epoxy model that builds a PaymentSkuDialogItem view in code and copies a SkuWrapper, a selected
 * position, an index and a PaymentDialogFunction listener onto it. The controller calls addTo,
 * which throws unless setFields bit 2 is set. Epoxy then runs handlePreBind, one of the bind
 * overloads and handlePostBind, which calls the item's bindProduct once the fields are written.
 * equals, hashCode and the diffing bind compare the listener only by whether it is null. unbind
 * and reset clear state, so a recycled view or reused model keeps no old listener or values.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.payment.SkuWrapper;
import com.fentalix.app.ui.payment.dialog.PaymentDialogFunction;
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuDialogItem;

import java.util.BitSet;

public final class PaymentSkuDialogItemModel extends EpoxyModel implements GeneratedModel {
    public SkuWrapper skuWrapper;
    /**
     * Records which attributes were assigned; addTo needs bit 2, and reset clears every bit.
     */
    public final BitSet setFields = new BitSet(4);
    /**
     * Copied to the item's prizeIndex, while selectPos below goes to selectedIndex, so the names
     * differ between model and view.
     */
    public int realIndex = 0;
    public int selectPos = 0;
    /**
     * Only whether this is null counts in equals, hashCode and the diffing bind.
     */
    public PaymentDialogFunction listener = null;

    @Override
    public final void handlePostBind(Object obj, int i) {
        PaymentSkuDialogItem item = (PaymentSkuDialogItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        item.bindProduct();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The model is handed to the controller before the product check, so a failing check
        // throws only after the add.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFields.get(2)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        PaymentSkuDialogItem item = (PaymentSkuDialogItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void bind(Object obj) {
        PaymentSkuDialogItem item = (PaymentSkuDialogItem) obj;
        // Only plain field writes and setListener happen here; the item's bindProduct is called from
        // a.
        item.selectedIndex = selectPos;
        item.product = skuWrapper;
        item.prizeIndex = realIndex;
        item.setListener(listener);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View paymentSkuDialogItem = new PaymentSkuDialogItem(viewGroup.getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the item sizes
        // to its content.
        paymentSkuDialogItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return paymentSkuDialogItem;
    }

    /**
     * Sets a string id but returns nothing, so unlike the id overloads it cannot be chained.
     */
    public final void idFromString(String str) {
        super.id(str);
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentSkuDialogItemModel) || !super.equals(obj)) {
            return false;
        }
        PaymentSkuDialogItemModel paymentSkuDialogItemModel = (PaymentSkuDialogItemModel) obj;
        if (this.realIndex != paymentSkuDialogItemModel.realIndex) {
            return false;
        }
        if (this.selectPos != paymentSkuDialogItemModel.selectPos) {
            return false;
        }
        SkuWrapper skuWrapper = this.skuWrapper;
        if (skuWrapper == null ? paymentSkuDialogItemModel.skuWrapper != null : !skuWrapper.equals(paymentSkuDialogItemModel.skuWrapper)) {
            return false;
        }
        return (this.listener == null) == (paymentSkuDialogItemModel.listener == null);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int hashCode = (((((((super.hashCode() * 28629151) + this.realIndex) * 31) + this.selectPos) * 31) + (this.skuWrapper != null ? this.skuWrapper.hashCode() : 0)) * 31);
        if (this.listener != null) {
            i = 1;
        }
        return hashCode + i;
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
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        super.onVisibilityChanged(f, f2, i, i2, (PaymentSkuDialogItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (PaymentSkuDialogItem) obj);
    }

    @Override
    public final EpoxyModel reset() {
        this.setFields.clear();
        this.realIndex = 0;
        this.selectPos = 0;
        this.skuWrapper = null;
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
        return "PaymentSkuDialogItemModel_{realIndex_Int=" + this.realIndex + ", selectPos_Int=" + this.selectPos + ", product_SkuWrapper=" + this.skuWrapper + "}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        PaymentSkuDialogItem item = (PaymentSkuDialogItem) obj;
        super.unbind(item);
        item.setListener(null);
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

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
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
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        PaymentSkuDialogItem item = (PaymentSkuDialogItem) obj;
        if (!(previousModel instanceof PaymentSkuDialogItemModel)) {
            item.selectedIndex = this.selectPos;
            item.product = this.skuWrapper;
            item.prizeIndex = this.realIndex;
            item.setListener(this.listener);
            return;
        }
        PaymentSkuDialogItemModel paymentSkuDialogItemModel = (PaymentSkuDialogItemModel) previousModel;
        if (this.selectPos != paymentSkuDialogItemModel.selectPos) {
            item.selectedIndex = this.selectPos;
        }
        if (this.skuWrapper != null ? !this.skuWrapper.equals(paymentSkuDialogItemModel.skuWrapper) : paymentSkuDialogItemModel.skuWrapper != null) {
            item.product = this.skuWrapper;
        }
        if (this.realIndex != paymentSkuDialogItemModel.realIndex) {
            item.prizeIndex = this.realIndex;
        }
        // Reassigned only when the listener turns from null to non-null or back, so a new non-null
        // listener replacing an old one is not pushed here.
        if ((this.listener == null) != (paymentSkuDialogItemModel.listener == null)) {
            item.setListener(this.listener);
        }
    }
}
