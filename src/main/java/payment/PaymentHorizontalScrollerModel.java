/*
 * Epoxy model that builds a PaymentHorizontalScroller view in code and feeds it a list of models
 * plus a scroll position. addTo throws unless bit 1 of setFields is set, the flag its error
 * message ties to setModels. Binding passes selectPos to setScrollPosition before passing the list
 * to setModels, and handlePostBind then calls applyModels. Both properties take full part in
 * equals and hashCode. The two-argument bind pushes each property only when it differs from the
 * previous model.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.payment.epoxy_models.PaymentHorizontalScroller;

import java.util.ArrayList;
import java.util.BitSet;

public final class PaymentHorizontalScrollerModel extends EpoxyModel implements GeneratedModel {

    /**
     * Required list, compared and hashed with ArrayList equals and hashCode, so element order and
     * element equality both matter.
     */
    public ArrayList models;

    /**
     * Only bit 1 is read, in addTo, and reset clears every bit.
     */
    public final BitSet setFields = new BitSet(2);

    /**
     * Defaults to 0 and returns to 0 on reset; equals and diff bind compare it by value.
     */
    public int selectPos = 0;

    // Runs after binding: checks the model was not changed and lets the view apply its properties.
    @Override
    public final void handlePostBind(Object target, int position) {
        PaymentHorizontalScroller paymentHorizontalScroller = (PaymentHorizontalScroller) target;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        paymentHorizontalScroller.applyModels();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Bit 1, not bit 0, guards the models list here.
        if (!this.setFields.get(1)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    // Runs before binding: checks the model was not changed since it was added.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object target, int position) {
        PaymentHorizontalScroller paymentHorizontalScroller = (PaymentHorizontalScroller) target;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object target) {
        PaymentHorizontalScroller paymentHorizontalScroller = (PaymentHorizontalScroller) target;
        // Scroll position is set before the list, and handlePostBind then calls applyModels once
        // both are on the view.
        paymentHorizontalScroller.setScrollPosition(this.selectPos);
        paymentHorizontalScroller.setModels(this.models);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View view = new PaymentHorizontalScroller(viewGroup.getContext());
        // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) let the scroller fill the row while
        // its height follows its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public final PaymentHorizontalScrollerModel defaultId() {
        super.id("paymentHorizontalScroller");
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once. Otherwise the type and base state must match before
        // selectPos and then models are compared.
        if (other != this) {
            if (other instanceof PaymentHorizontalScrollerModel && super.equals(other)) {
                PaymentHorizontalScrollerModel paymentHorizontalScrollerModel = (PaymentHorizontalScrollerModel) other;
                if (this.selectPos != paymentHorizontalScrollerModel.selectPos) {
                    return false;
                }
                ArrayList arrayList = this.models;
                ArrayList arrayList2 = paymentHorizontalScrollerModel.models;
                // Null-safe list comparison: two null lists match, a single null list does not,
                // and otherwise ArrayList.equals checks size and elements in order.
                if (arrayList != null ? !arrayList.equals(arrayList2) : arrayList2 != null) {
                    return false;
                }
                return true;
            }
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
        // A full span keeps the scroller on its own grid row.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth power. For example, super hash 0, selectPos 2 and models
        // hash 10 give (0+2)*31+10 = 72.
        int m = ((super.hashCode() * 28629151) + this.selectPos) * 31;
        ArrayList arrayList = this.models;
        return m + (arrayList != null ? arrayList.hashCode() : 0);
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
        // Views come only from buildView, so a layout id is rejected.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (PaymentHorizontalScroller) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (PaymentHorizontalScroller) obj);
    }

    @Override
    public final EpoxyModel reset() {
        this.setFields.clear();
        // Resetting selectPos to 0 matches the field's initial value.
        this.selectPos = 0;
        this.models = null;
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
        StringBuilder sb = new StringBuilder("PaymentHorizontalScrollerModel_{selectPos_Int=");
        sb.append(this.selectPos);
        sb.append(", models_List=");
        sb.append(this.models);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(Object obj) {
        PaymentHorizontalScroller paymentHorizontalScroller = (PaymentHorizontalScroller) obj;
        // Only the base behaviour runs, so the view keeps its last list and position.
        super.unbind(paymentHorizontalScroller);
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
        PaymentHorizontalScroller paymentHorizontalScroller = (PaymentHorizontalScroller) obj;
        // With no comparable previous model, position and list are both applied, in the same order
        // as the one-argument bind.
        if (!(previousModel instanceof PaymentHorizontalScrollerModel)) {
            paymentHorizontalScroller.setScrollPosition(this.selectPos);
            paymentHorizontalScroller.setModels(this.models);
            return;
        }
        PaymentHorizontalScrollerModel paymentHorizontalScrollerModel = (PaymentHorizontalScrollerModel) previousModel;
        int i = this.selectPos;
        // Position is applied only on change; for example, previous 3 and current 3 leave the
        // view's scroll untouched.
        if (i != paymentHorizontalScrollerModel.selectPos) {
            paymentHorizontalScroller.setScrollPosition(i);
        }
        ArrayList arrayList = this.models;
        ArrayList arrayList2 = paymentHorizontalScrollerModel.models;
        // The list is pushed when it differs by ArrayList.equals or when exactly one side is null.
        // When both are null, no call is made.
        if (arrayList != null) {
            if (!arrayList.equals(arrayList2)) {
                paymentHorizontalScroller.setModels(this.models);
                return;
            }
            return;
        }
        if (arrayList2 != null) {
            paymentHorizontalScroller.setModels(this.models);
        }
    }
}
