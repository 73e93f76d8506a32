/*
 * Epoxy model that builds a PaymentBanner view in code and pushes an ActOperation and two optional
 * callbacks into it. addTo rejects the model unless bit 0 of setFields is set. Binding then copies
 * act and the callbacks onto the view, and handlePostBind calls bindBanner. equals and hashCode
 * compare act by value but each callback only by whether it is null. The two-argument bind uses
 * the same rules to skip properties that match the previous model, while reset and unbind clear
 * state so the model and the view can be reused.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fentalix.app.ui.payment.epoxy_models.PaymentBanner;
import com.elritix.domain.model.ActOperation;

import java.util.BitSet;

public final class PaymentBannerModel extends EpoxyModel implements GeneratedModel {

    /**
     * Required property: addTo checks bit 0 of setFields for it, not whether the value is null.
     */
    public ActOperation act;

    /**
     * Only bit 0 is read, in addTo, and reset clears every bit.
     */
    public final BitSet setFields = new BitSet(3);

    /**
     * Both callbacks are optional, and equality, hashing and diff binding look only at whether
     * each is null, never at which function it holds.
     */
    public kotlin.jvm.functions.Function0 listener = null;

    public kotlin.jvm.functions.Function1 visibleChangeListener = null;

    // Runs after binding: checks the model was not changed and lets the view apply its properties.
    @Override
    public final void handlePostBind(Object target, int position) {
        PaymentBanner paymentBanner = (PaymentBanner) target;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        paymentBanner.bindBanner();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The required-field check follows registration with the controller, so a model without
        // act fails while models are being built rather than at bind time.
        addWithDebugValidation(controller);
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for act");
        }
    }

    // Runs before binding: checks the model was not changed since it was added.
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object target, int position) {
        PaymentBanner paymentBanner = (PaymentBanner) target;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object target) {
        PaymentBanner paymentBanner = (PaymentBanner) target;
        // These lines only assign values; bindBanner is called later from handlePostBind, once
        // everything is in place.
        paymentBanner.act = this.act;
        paymentBanner.setVisibleChangeListener(this.visibleChangeListener);
        paymentBanner.setListener(this.listener);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View view = new PaymentBanner(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the banner fills the row
        // and its height follows its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public final PaymentBannerModel defaultId() {
        super.id("paymentBanner");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PaymentBannerModel) || !super.equals(obj)) {
            return false;
        }
        PaymentBannerModel paymentBannerModel = (PaymentBannerModel) obj;
        ActOperation actOperation = this.act;
        // Null-safe comparison: two null acts match, a null and a non-null act do not, and
        // otherwise ActOperation.equals decides.
        if (actOperation == null ? paymentBannerModel.act != null : !actOperation.equals(paymentBannerModel.act)) {
            return false;
        }
        // Only null-ness is compared, so two models holding different non-null callbacks are still
        // equal.
        if ((this.listener == null) != (paymentBannerModel.listener == null)) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (paymentBannerModel.visibleChangeListener == null)) {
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
        // Returning the full span count makes the banner occupy a whole row in a grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth power. act's hash is mixed in next, then a 1 or 0 for each
        // callback present, multiplying by 31 between steps. For example, super hash 0, act hash 5
        // and both callbacks set give (5*31+1)*31+1 = 4837.
        int m = super.hashCode() * 28629151;
        ActOperation actOperation = this.act;
        return ((((m + (actOperation != null ? actOperation.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.visibleChangeListener != null ? 1 : 0);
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
        PaymentBanner paymentBanner = (PaymentBanner) obj;
        // The view is notified before the base class handles the visibility change.
        paymentBanner.traceBinding();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, paymentBanner);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        PaymentBanner paymentBanner = (PaymentBanner) obj;
        paymentBanner.onVisibilityStateChanged(i);
        super.onVisibilityStateChanged(i, paymentBanner);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing setFields means addTo throws again until act is marked set.
        this.setFields.clear();
        this.act = null;
        this.listener = null;
        this.visibleChangeListener = null;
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
        StringBuilder sb = new StringBuilder("PaymentBannerModel_{act_ActOperation=");
        sb.append(this.act);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(Object obj) {
        PaymentBanner paymentBanner = (PaymentBanner) obj;
        // Callbacks are detached after the base unbind so the reused view holds no reference to
        // this model's functions. act is left on the view.
        super.unbind(paymentBanner);
        paymentBanner.setListener(null);
        paymentBanner.setVisibleChangeListener(null);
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
        PaymentBanner paymentBanner = (PaymentBanner) obj;
        // With no comparable previous model, every property is applied, exactly as in the
        // one-argument bind.
        if (!(previousModel instanceof PaymentBannerModel)) {
            paymentBanner.act = this.act;
            paymentBanner.setVisibleChangeListener(this.visibleChangeListener);
            paymentBanner.setListener(this.listener);
            return;
        }
        PaymentBannerModel paymentBannerModel = (PaymentBannerModel) previousModel;
        ActOperation actOperation = this.act;
        // Each property is pushed only when it differs from the previous model under the rules
        // equals uses. When both callbacks are non-null, the old function stays on the view even
        // if the new one is a different object.
        if (actOperation != null) {
            if (!actOperation.equals(paymentBannerModel.act)) {
                paymentBanner.act = this.act;
            }
        } else if (paymentBannerModel.act != null) {
            paymentBanner.act = this.act;
        }
        if ((this.visibleChangeListener == null) != (paymentBannerModel.visibleChangeListener == null)) {
            paymentBanner.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.listener == null) != (paymentBannerModel.listener == null)) {
            paymentBanner.setListener(this.listener);
        }
    }
}
