/*
 * Describes one full-width payment banner row for an Epoxy list and pushes its props onto a
 * ReaderPaymentBanner view built in code. A controller adds the model through addTo, which insists
 * that act has been marked as set. Epoxy then calls buildView, handlePreBind, one of the bind
 * methods and handlePostBind, and calls unbind when the view is recycled. The pre-bind and
 * post-bind checks fail if the model changed after it was added. equals and hashCode compare act
 * by value but compare the two listeners only by whether they are null, and that decides what gets
 * rebound during diffing.
 */
package app.payment.epoxy;

import app.dispatch3.DelegatingFunction;
import app.framework.common.ui.reader_group.payment.PaymentDialogCallback;
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentBanner;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback;
import com.elritix.domain.model.ActOperation;

import java.util.BitSet;

public final class PaymentBannerModel extends EpoxyModel implements GeneratedModel {
    /**
     * Required prop: addTo rejects the model unless bit 0 of assignedAttributes is set, and
     * writing this field alone does not set that bit.
     */
    public ActOperation act;
    public DelegatingFunction visibleChangeListener;

    // Bit 0 records whether the required "act" attribute has been set.
    public final BitSet assignedAttributes = new BitSet(3);
    /**
     * Optional callback, null by default and again after reset.
     */
    public PaymentDialogCallback listener = null;

    /**
     * Runs after binding. It fails if the model was changed during the bind, then calls
     * bindBanner so the banner reacts once to the full set of props.
     */
    @Override
    public final void handlePostBind(Object obj, int position) {
        ReaderPaymentBanner readerPaymentBanner = (ReaderPaymentBanner) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        readerPaymentBanner.bindBanner();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the add calls, so a missing act fails when the controller builds,
        // not when the view binds.
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for act");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int position) {
        ReaderPaymentBanner readerPaymentBanner = (ReaderPaymentBanner) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object obj) {
        ReaderPaymentBanner readerPaymentBanner = (ReaderPaymentBanner) obj;
        // act is written straight to the view's field, while the listeners go through setters.
        readerPaymentBanner.act = this.act;
        readerPaymentBanner.setVisibleChangeListener(this.visibleChangeListener);
        readerPaymentBanner.setListener(this.listener);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        ReaderPaymentBanner readerPaymentBanner = new ReaderPaymentBanner(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the banner takes the parent's full width
        // and its height comes from its content.
        readerPaymentBanner.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return readerPaymentBanner;
    }

    public final PaymentBannerModel withPaymentBannerId() {
        // Uses a fixed string id, so each rebuild's banner is diffed as the same item.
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
        if (actOperation == null ? paymentBannerModel.act != null : !actOperation.equals(paymentBannerModel.act)) {
            return false;
        }
        // Listeners count only by presence, so two different non-null callbacks still leave the
        // models equal and diffing does not rebind for that swap.
        if ((this.listener == null) != (paymentBannerModel.listener == null)) {
            return false;
        }
        return (this.visibleChangeListener == null) == (paymentBannerModel.visibleChangeListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // There is no layout resource because buildView creates the view, so this method and
        // layout(int) throw.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Taking every span makes the banner fill a whole grid row; with 3 spans it returns 3.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        // Returns 0 rather than a layout id, since getDefaultLayout cannot give one.
        return 0;
    }

    @Override
    public final int hashCode() {
        // Example: with a super hash of 0, act null and both listeners set, this line gives 0, and
        // the next line gives (0*31+1)*31+1 = 32.
        int hashCode = (super.hashCode() * 28629151) + (this.act != null ? this.act.hashCode() : 0);
        return (((hashCode * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.visibleChangeListener == null ? 0 : 1);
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
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float visibilityPercentage, float totalHeightVisibleInPx, int viewWidth, int viewHeight, Object obj) {
        ReaderPaymentBanner readerPaymentBanner = (ReaderPaymentBanner) obj;
        // The view runs checkBinding before Epoxy's own handling of the change.
        readerPaymentBanner.checkBinding();
        super.onVisibilityChanged(visibilityPercentage, totalHeightVisibleInPx, viewWidth, viewHeight, readerPaymentBanner);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        ReaderPaymentBanner readerPaymentBanner = (ReaderPaymentBanner) obj;
        // The raw visibility state reaches the view before the superclass sees it.
        readerPaymentBanner.notifyEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, readerPaymentBanner);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing the bits means act must be marked as set again before the next addTo.
        this.assignedAttributes.clear();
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
    public final EpoxyModel spanSizeOverride(SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        // The label text differs from the class name, so logs show ReaderPaymentBannerModel_.
        return "ReaderPaymentBannerModel_{act_ActOperation=" + this.act + "}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        ReaderPaymentBanner readerPaymentBanner = (ReaderPaymentBanner) obj;
        super.unbind(readerPaymentBanner);
        // Listeners are dropped so a recycled view keeps no callbacks from this model; act stays
        // on the view until the next bind.
        readerPaymentBanner.setListener(null);
        readerPaymentBanner.setVisibleChangeListener(null);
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
    public final void bind(Object obj, EpoxyModel previouslyBoundModel) {
        ReaderPaymentBanner readerPaymentBanner = (ReaderPaymentBanner) obj;
        // With no previous model of this type there is nothing to diff against, so every prop is
        // set.
        if (!(previouslyBoundModel instanceof PaymentBannerModel)) {
            readerPaymentBanner.act = this.act;
            readerPaymentBanner.setVisibleChangeListener(this.visibleChangeListener);
            readerPaymentBanner.setListener(this.listener);
            return;
        }
        PaymentBannerModel paymentBannerModel = (PaymentBannerModel) previouslyBoundModel;
        ActOperation actOperation = this.act;
        // act is copied only when it differs by equals, and the comparison handles null on either
        // side.
        if (actOperation == null ? paymentBannerModel.act != null : !actOperation.equals(paymentBannerModel.act)) {
            readerPaymentBanner.act = this.act;
        }
        DelegatingFunction delegatingFunction = this.visibleChangeListener;
        // A listener reaches the view only when its nullness changed, so replacing one non-null
        // callback with another leaves the old one on the view.
        if ((delegatingFunction == null) != (paymentBannerModel.visibleChangeListener == null)) {
            readerPaymentBanner.setVisibleChangeListener(delegatingFunction);
        }
        PaymentDialogCallback paymentDialogCallback = this.listener;
        if ((paymentDialogCallback == null) != (paymentBannerModel.listener == null)) {
            readerPaymentBanner.setListener(paymentDialogCallback);
        }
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
