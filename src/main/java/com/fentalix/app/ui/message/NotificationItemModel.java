/*
 * Describes a plain notification row in an Epoxy list. The controller sets a message, a same-day
 * flag and four callbacks through chained setters, Epoxy creates a NotificationItem in code, and
 * bind copies these values onto it. The message is assigned as a bare field and applied when
 * handlePostBind calls the view's bind(), which follows both bind paths. Equality, hashing and
 * partial rebinding treat each callback only as present or absent, and Epoxy visibility states are
 * relayed to the view's two visibility callbacks.
 */
package com.fentalix.app.ui.message;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import app.framework.common.ui.reader_group.Function2Dispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.model.DeepLinkMessage;

public final class NotificationItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 1 marks that model() was called and is the only bit addTo checks. clear() in reset
     * undoes it.
     */
    public final BitSet assigned = new BitSet(6);
    public boolean sameDay = false;
    public DeepLinkMessage message;
    /**
     * Four callbacks are held under erased Object types. This row has no expand callback, unlike
     * the book row model.
     */
    public Function1<Object, Object> listener = null;
    public Function2<Object, Object, Object> actionListener = null;
    public Function2<Object, Object, Object> visibleChangeListener = null;
    public Function2<Object, Object, Object> fullVisibleChangeListener = null;

    /**
     * Epoxy calls this after bind, so the view's bind() sees the message and callbacks already
     * set. The check before it reports a model that was changed during binding.
     */
    @Override
    public final void handlePostBind(Object obj, int i) {
        NotificationItem notificationItem = (NotificationItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        notificationItem.bind();
    }

    /**
     * Compares the current hashCode with the one recorded at addTo. Setting the flag or the
     * message, or giving or removing a callback, after the model was added is reported here.
     */
    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * The first argument is the total span count and is returned unchanged, so the row spans the
     * full width.
     */
    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final View buildView(ViewGroup group) {
        // The view is built in code with full parent width (-1, MATCH_PARENT) and content height
        // (-2, WRAP_CONTENT). Because no layout is inflated, the layout methods throw.
        View view = new NotificationItem(group.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    /**
     * Models are equal when the flag and the message agree and each of the four callbacks is set
     * on both or on neither. Callback objects are never compared, so a rebuild with new callback
     * objects yields equal models.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NotificationItemModel) || !super.equals(o)) {
            return false;
        }
        NotificationItemModel other = (NotificationItemModel) o;
        if (sameDay != other.sameDay) {
            return false;
        }
        if (message != null ? !message.equals(other.message) : other.message != null) {
            return false;
        }
        return (listener == null) == (other.listener == null)
                && (actionListener == null) == (other.actionListener == null)
                && (visibleChangeListener == null) == (other.visibleChangeListener == null)
                && (fullVisibleChangeListener == null) == (other.fullVisibleChangeListener == null);
    }

    /**
     * Kept consistent with equals: a null message adds 0, and each callback adds 1 when set and 0
     * otherwise. actionListener is followed by two more multiplications by 31, so setting only it
     * changes the hash by 31 × 31 = 961, with int overflow wrapping.
     */
    @Override
    public final int hashCode() {
        int result = (super.hashCode() * 28629151 + (sameDay ? 1 : 0)) * 31;
        DeepLinkMessage dLMessage = message;
        return ((((result + (dLMessage != null ? dLMessage.hashCode() : 0)) * 31 + (listener != null ? 1 : 0)) * 31
                + (actionListener != null ? 1 : 0)) * 31 + (visibleChangeListener != null ? 1 : 0)) * 31
                + (fullVisibleChangeListener != null ? 1 : 0);
    }

    /**
     * The no-argument hide() hides the model in Epoxy. hide(boolean) further down only sets
     * sameDay.
     */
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
        super.onVisibilityChanged(f, f2, i, i2, (NotificationItem) obj);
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

    /**
     * Sets bit 1 regardless of the value, so passing null still counts as assigned.
     */
    public final NotificationItemModel model(DeepLinkMessage message) {
        this.assigned.set(1);
        this.message = message;
        return this;
    }

    /** Whether the row hides its date because the message before it is from the same day. */
    public final NotificationItemModel hide(boolean sameDay) {
        this.sameDay = sameDay;
        return this;
    }

    public final NotificationItemModel clickListener(Function1<DeepLinkMessage, Unit> listener) {
        this.listener = (Function1) listener;
        return this;
    }

    public final NotificationItemModel actionListener(Function2<DeepLinkMessage, View, Unit> listener) {
        this.actionListener = (Function2) listener;
        return this;
    }

    /**
     * onVisibilityStateChanged feeds this callback true for state 5 and false for state 6.
     */
    public final NotificationItemModel onItemVisibleChangeListener(Function2<Boolean, DeepLinkMessage, Unit> listener) {
        this.visibleChangeListener = (Function2) listener;
        return this;
    }

    /**
     * Receives true for state 4 and false for state 3, with the message as the second argument.
     */
    public final NotificationItemModel visibilityChangedListener(Function2<Object, Object, Unit> listener) {
        this.fullVisibleChangeListener = (Function2) listener;
        return this;
    }

    /**
     * A String overload of id that returns NotificationItemModel, so a chain of calls keeps access
     * to the setters above.
     */
    public final NotificationItemModel id(String str) {
        super.id(str);
        return this;
    }

    /**
     * The message check comes after the model is added, so a controller that never calls model()
     * fails during its build call.
     */
    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        if (!this.assigned.get(1)) {
            throw new IllegalStateException("A value is required for message");
        }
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
    public final EpoxyModel id(Number[] numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final String toString() {
        return "NotificationItemModel_{sameDay_Boolean=" + this.sameDay + ", message_DLMessage=" + this.message + "}" + super.toString();
    }

    /**
     * Drops the four callbacks so the recycled view holds none of them. The flag and the message
     * are left for the next bind to replace.
     */
    @Override
    public final void unbind(Object obj) {
        NotificationItem notificationItem = (NotificationItem) obj;
        super.unbind(notificationItem);
        notificationItem.setListener(null);
        notificationItem.setActionListener(null);
        notificationItem.setVisibleChangeListener(null);
        notificationItem.setFullVisibleChangeListener(null);
    }

    @Override
    public final void bind(Object obj) {
        bind((NotificationItem) obj);
    }

    /**
     * Used for a new view or when the previous model was of another class. It sets every property
     * unconditionally, with the message last as a plain field.
     */
    public final void bind(NotificationItem notificationItem) {
        notificationItem.setSameDay(this.sameDay);
        notificationItem.setVisibleChangeListener(this.visibleChangeListener);
        notificationItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        notificationItem.setListener(this.listener);
        notificationItem.setActionListener(this.actionListener);
        notificationItem.message = this.message;
    }

    /**
     * Compares with the previous model of this class and pushes only what changed. A callback is
     * re-set only when it switches between null and non-null, so a different non-null callback
     * leaves the view's existing one in place.
     */
    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        NotificationItem notificationItem = (NotificationItem) obj;
        if (!(previousModel instanceof NotificationItemModel)) {
            bind(notificationItem);
            return;
        }
        NotificationItemModel notificationItemModel = (NotificationItemModel) previousModel;
        boolean z = this.sameDay;
        if (z != notificationItemModel.sameDay) {
            notificationItem.setSameDay(z);
        }
        if ((this.visibleChangeListener == null) != (notificationItemModel.visibleChangeListener == null)) {
            notificationItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (notificationItemModel.fullVisibleChangeListener == null)) {
            notificationItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        if ((this.listener == null) != (notificationItemModel.listener == null)) {
            notificationItem.setListener(this.listener);
        }
        if ((this.actionListener == null) != (notificationItemModel.actionListener == null)) {
            notificationItem.setActionListener(this.actionListener);
        }
        // Skips the assignment when both messages are equal or both are null. For example, if the
        // previous message is A and the new message B does not equal A, B is assigned.
        DeepLinkMessage dLMessage = this.message;
        DeepLinkMessage dLMessage2 = notificationItemModel.message;
        if (dLMessage != null) {
            if (dLMessage.equals(dLMessage2)) {
                return;
            }
        } else if (dLMessage2 == null) {
            return;
        }
        notificationItem.message = this.message;
    }

    // Forwards impression state changes to the item's visibility listeners.
    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        NotificationItem notificationItem = (NotificationItem) obj;
        switch (i) {
            case 0:
                int dLMessage = notificationItem.getMessage().getMessageId();
                break;
            case 1:
                int dLMessage2 = notificationItem.getMessage().getMessageId();
                break;
            case 2:
                int dLMessage3 = notificationItem.getMessage().getMessageId();
                break;
            case 3:
                Function2 fullVisibleChangeListener = notificationItem.getFullVisibleChangeListener();
                if (fullVisibleChangeListener != null) {
                    fullVisibleChangeListener.invoke(false, notificationItem.getMessage());
                }
                int dLMessage4 = notificationItem.getMessage().getMessageId();
                break;
            case 4:
                Function2 fullVisibleChangeListener2 = notificationItem.getFullVisibleChangeListener();
                if (fullVisibleChangeListener2 != null) {
                    fullVisibleChangeListener2.invoke(true, notificationItem.getMessage());
                }
                int dLMessage5 = notificationItem.getMessage().getMessageId();
                break;
            case 5:
                Function2 visibleChangeListener = notificationItem.getVisibleChangeListener();
                if (visibleChangeListener != null) {
                    visibleChangeListener.invoke(true, notificationItem.getMessage());
                }
                int dLMessage6 = notificationItem.getMessage().getMessageId();
                break;
            case 6:
                Function2 visibleChangeListener2 = notificationItem.getVisibleChangeListener();
                if (visibleChangeListener2 != null) {
                    visibleChangeListener2.invoke(false, notificationItem.getMessage());
                }
                int dLMessage7 = notificationItem.getMessage().getMessageId();
                break;
        }
        super.onVisibilityStateChanged(i, notificationItem);
    }

    /**
     * Restores the defaults and clears the assignment bits. A reused instance must receive model()
     * again before addTo succeeds.
     */
    @Override
    public final EpoxyModel reset() {
        this.assigned.clear();
        this.sameDay = false;
        this.message = null;
        this.listener = null;
        this.actionListener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        super.reset();
        return this;
    }
}
