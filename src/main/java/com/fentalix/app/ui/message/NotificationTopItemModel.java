/*
 * Describes the header row of the notification list. It carries a type number, a flag for showing
 * the read-all control and a no-argument callback, and copies them onto a NotificationTopItem
 * built in code. Unlike the message rows, it has no required property, so addTo never throws for
 * unset values. The view's own bind() runs in handlePostBind, after the properties are set.
 */
package com.fentalix.app.ui.message;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function0;

public final class NotificationTopItemModel extends EpoxyModel implements GeneratedModel {
    public boolean showReadAll = false;
    public int type = 0;
    public Function0<Object> listener = null;

    /**
     * Called after either bind path, so NotificationTopItem.bind() sees the listener, type and
     * flag already applied. The check before it catches changes made during binding.
     */
    @Override
    public final void handlePostBind(Object obj, int i) {
        NotificationTopItem notificationTopItem = (NotificationTopItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        notificationTopItem.bind();
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Full bind: sets the listener, then the type, then the read-all flag, without comparing
     * anything.
     */
    @Override
    public final void bind(Object obj) {
        NotificationTopItem notificationTopItem = (NotificationTopItem) obj;
        notificationTopItem.setListener(this.listener);
        notificationTopItem.setType(this.type);
        notificationTopItem.setShowReadAll(this.showReadAll);
    }

    /**
     * When the previous model is of another class, this binds everything as bind(Object) does;
     * otherwise each property is sent only when it differs. The listener is compared by null-ness,
     * so replacing one non-null callback with another leaves the view's callback unchanged.
     */
    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        NotificationTopItem notificationTopItem = (NotificationTopItem) obj;
        if (!(previousModel instanceof NotificationTopItemModel)) {
            notificationTopItem.setListener(this.listener);
            notificationTopItem.setType(this.type);
            notificationTopItem.setShowReadAll(this.showReadAll);
            return;
        }
        NotificationTopItemModel notificationTopItemModel = (NotificationTopItemModel) previousModel;
        if ((this.listener == null) != (notificationTopItemModel.listener == null)) {
            notificationTopItem.setListener(this.listener);
        }
        int i = this.type;
        if (i != notificationTopItemModel.type) {
            notificationTopItem.setType(i);
        }
        boolean z = this.showReadAll;
        if (z != notificationTopItemModel.showReadAll) {
            notificationTopItem.setShowReadAll(z);
        }
    }

    /**
     * -1 and -2 give full width and content height. Because the view is built in code, the layout
     * methods throw.
     */
    @Override
    public final View buildView(ViewGroup viewGroup) {
        View notificationTopItem = new NotificationTopItem(viewGroup.getContext());
        notificationTopItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return notificationTopItem;
    }

    /**
     * Any int is accepted and passed straight to the view. 0 is the default that reset restores.
     */
    public final NotificationTopItemModel type(int type) {
        this.type = type;
        return this;
    }

    public final NotificationTopItemModel showReadAll(boolean showReadAll) {
        this.showReadAll = showReadAll;
        return this;
    }

    /** Runs when the row's read-all button is tapped. */
    public final NotificationTopItemModel readAllListener(Function0<Object> listener) {
        this.listener = listener;
        return this;
    }

    public final NotificationTopItemModel id(String str) {
        super.id(str);
        return this;
    }

    /**
     * Equal when the type and the flag match and the listener is set on both or on neither. The
     * callback itself is never compared.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NotificationTopItemModel) || !super.equals(o)) {
            return false;
        }
        NotificationTopItemModel other = (NotificationTopItemModel) o;
        return type == other.type
                && showReadAll == other.showReadAll
                && (listener == null) == (other.listener == null);
    }

    /**
     * Example with a base hash of 0, type 3, showReadAll true and a listener set: ((0 + 3) × 31 +
     * 1) × 31 + 1 = 2915.
     */
    @Override
    public final int hashCode() {
        return ((super.hashCode() * 28629151 + type) * 31 + (showReadAll ? 1 : 0)) * 31 + (listener != null ? 1 : 0);
    }

    /**
     * Removes only the listener, so a recycled header holds no callback. The type and the flag
     * remain until the row is bound again.
     */
    @Override
    public final void unbind(Object obj) {
        NotificationTopItem notificationTopItem = (NotificationTopItem) obj;
        super.unbind(notificationTopItem);
        notificationTopItem.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the total span count, so the header fills the grid width.
     */
    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    /**
     * Returning zero lets Epoxy assign a view type for this class, since there is no layout id.
     */
    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final String toString() {
        return "NotificationTopItemModel_{type_Int=" + this.type + ", showReadAll_Boolean=" + this.showReadAll + "}" + super.toString();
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
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        super.onVisibilityChanged(f, f2, i, i2, (NotificationTopItem) obj);
    }

    /**
     * This row has no visibility callbacks: after the cast, state changes go straight to the base
     * handler.
     */
    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (NotificationTopItem) obj);
    }

    /**
     * Puts the type, the flag and the listener back to their defaults. With no assignment bits,
     * there is nothing else to clear.
     */
    @Override
    public final EpoxyModel reset() {
        NotificationTopItemModel notificationTopItemModel = this;
        notificationTopItemModel.type = 0;
        notificationTopItemModel.showReadAll = false;
        notificationTopItemModel.listener = null;
        super.reset();
        return notificationTopItemModel;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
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
}
