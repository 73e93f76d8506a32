/*
 * Epoxy model for a PaymentFooter view that carries no properties of its own. buildView creates
 * the view in code at full width, handlePostBind asks it to build its content through bindContent,
 * and both bind overloads only cast the target. Equality and hashing rest entirely on the base
 * model's state, so any two footers with matching base state compare equal.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.payment.epoxy_models.PaymentFooter;

public final class PaymentFooterModel extends EpoxyModel implements GeneratedModel {

    public PaymentFooterModel() {
    }

    // Runs after binding: checks the model was not changed and lets the view apply its properties.
    @Override
    public final void handlePostBind(Object obj, int i) {
        PaymentFooter paymentFooter = (PaymentFooter) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // bindContent is the only call that acts on the view during binding, since neither bind
        // overload changes it.
        paymentFooter.bindContent();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // Runs before binding: checks the model was not changed since it was added.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        PaymentFooter paymentFooter = (PaymentFooter) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void bind(Object obj) {
        PaymentFooter paymentFooter = (PaymentFooter) obj;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View view = new PaymentFooter(viewGroup.getContext());
        // -1 width and -2 height are MATCH_PARENT and WRAP_CONTENT, so the footer spans the row
        // and wraps its content vertically.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public final PaymentFooterModel defaultId() {
        // Every footer given defaultId receives the same id string.
        super.id("paymentFooter");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // With no fields to compare, equality reduces to the type check plus the base model
        // comparison.
        if (!(obj instanceof PaymentFooterModel) || !super.equals(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        // Views are built in code, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes the footer occupy an entire grid row.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // 923521 is 31 to the fourth power. With no properties to mix in, the result is just the
        // base hash scaled by it; for example, base hash 2 gives 1847042.
        return super.hashCode() * 923521;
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
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (PaymentFooter) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (PaymentFooter) obj);
    }

    @Override
    public final EpoxyModel reset() {
        // Only base state exists to clear.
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
        return "PaymentFooterModel_{}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        // The footer holds no listeners, so unbinding needs only the base behaviour.
        super.unbind((PaymentFooter) obj);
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
        // The cast remains, but there is no property to compare against previousModel.
        PaymentFooter paymentFooter = (PaymentFooter) obj;
    }
}
