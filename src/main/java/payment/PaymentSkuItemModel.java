/*
 * Epoxy model that builds a full-width PaymentSkuItem in code and gives it a SkuWrapper plus two
 * Kotlin function listeners, one taking an argument and one taking none. addTo throws unless
 * setFields bit 1 is set. Epoxy then binds the fields, and handlePostBind calls the item's
 * bindProduct once they are in place. equals, hashCode and the diffing bind treat each listener
 * only as null or non-null, so a different non-null lambda alone triggers no rebind. unbind clears
 * both listeners, and reset clears every field.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.payment.SkuWrapper;
import com.fentalix.app.ui.payment.epoxy_models.PaymentSkuItem;

import java.util.BitSet;


public final class PaymentSkuItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * addTo needs bit 1; reset clears all bits.
     */
    public final BitSet setFields = new BitSet(4);
    public kotlin.jvm.functions.Function1 listener = null;
    public kotlin.jvm.functions.Function0 limitFinishListener = null;
    public SkuWrapper skuWrapper;

    @Override
    public final void handlePostBind(Object obj, int i) {
        PaymentSkuItem paymentSkuItem = (PaymentSkuItem) obj;
        // Fails if the model was mutated during the bind call, before the item's bindProduct runs.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        paymentSkuItem.bindProduct();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the model has already been added to the controller.
        if (!this.setFields.get(1)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        PaymentSkuItem paymentSkuItem = (PaymentSkuItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void bind(Object obj) {
        PaymentSkuItem item = (PaymentSkuItem) obj;
        item.product = this.skuWrapper;
        item.setLimitFinishListener(this.limitFinishListener);
        item.setListener(this.listener);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View paymentSkuItem = new PaymentSkuItem(viewGroup.getContext());
        // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height, so each row spans the
        // list's width.
        paymentSkuItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return paymentSkuItem;
    }

    /**
     * Returns the model, so this string id can be chained with the other setters.
     */
    public final PaymentSkuItemModel idFromString(String str) {
        super.id(str);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentSkuItemModel) || !super.equals(obj)) {
            return false;
        }
        PaymentSkuItemModel paymentSkuItemModel = (PaymentSkuItemModel) obj;
        // skuWrapper is compared with equals, and null matches only null.
        if (this.skuWrapper == null ? paymentSkuItemModel.skuWrapper != null : !this.skuWrapper.equals(paymentSkuItemModel.skuWrapper)) {
            return false;
        }
        if ((this.listener == null) != (paymentSkuItemModel.listener == null)) {
            return false;
        }
        return (this.limitFinishListener == null) == (paymentSkuItemModel.limitFinishListener == null);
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
        int hashCode = (((super.hashCode() * 887503681) + (this.skuWrapper != null ? this.skuWrapper.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0);
        return (hashCode * 31) + (this.limitFinishListener != null ? 1 : 0);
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
        super.onVisibilityChanged(f, f2, i, i2, (PaymentSkuItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (PaymentSkuItem) obj);
    }

    @Override
    public final EpoxyModel reset() {
        this.setFields.clear();
        this.skuWrapper = null;
        this.listener = null;
        this.limitFinishListener = null;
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
        return "PaymentSkuItemModel_{realIndex_Int=0, product_SkuWrapper=" + this.skuWrapper + "}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        PaymentSkuItem item = (PaymentSkuItem) obj;
        super.unbind(item);
        item.setListener(null);
        item.setLimitFinishListener(null);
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
        PaymentSkuItem item = (PaymentSkuItem) obj;
        if (!(previousModel instanceof PaymentSkuItemModel)) {
            item.product = this.skuWrapper;
            item.setLimitFinishListener(this.limitFinishListener);
            item.setListener(this.listener);
            return;
        }
        PaymentSkuItemModel paymentSkuItemModel = (PaymentSkuItemModel) previousModel;
        if (this.skuWrapper == null ? paymentSkuItemModel.skuWrapper != null : !this.skuWrapper.equals(paymentSkuItemModel.skuWrapper)) {
            item.product = this.skuWrapper;
        }
        if ((this.limitFinishListener == null) != (paymentSkuItemModel.limitFinishListener == null)) {
            item.setLimitFinishListener(this.limitFinishListener);
        }
        if ((this.listener == null) != (paymentSkuItemModel.listener == null)) {
            item.setListener(this.listener);
        }
    }
}
