/*
 * Describes one notification row that uses a book-item view in an Epoxy list. A controller fills
 * the model through chained setters, Epoxy builds the view in code, and bind copies the same-day
 * flag, five callbacks and the message onto that view. The message is assigned as a plain field
 * and drawn only when handlePostBind calls bindMessage, so both bind paths end with a redraw.
 * Equality, hashing and partial rebinding see each callback only as set or unset. Epoxy visibility
 * states are passed on to the view's two visibility callbacks.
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

public final class NotificationBookItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Records which properties were set. Only bit 1 is read, by addTo, and model() is what sets
     * it.
     */
    public final BitSet assigned = new BitSet(7);
    public boolean sameDay = false;
    public DeepLinkMessage message;
    /**
     * The five callbacks are kept under erased Object types. The typed setters below cast into
     * these fields, and bind hands them to the view unchanged.
     */
    public Function1<Object, Object> listener = null;
    public Function2<Object, Object, Object> actionListener = null;
    public Function1<Object, Object> expandListener = null;
    public Function2<Object, Object, Object> visibleChangeListener = null;
    public Function2<Object, Object, Object> fullVisibleChangeListener = null;

    /**
     * Epoxy runs this after either bind variant, so the message stored as a field during bind is
     * drawn here. The check runs first, so a model changed during bind is reported before
     * bindMessage runs.
     */
    @Override
    public final void handlePostBind(Object obj, int i) {
        NotificationBookItem notificationBookItem = (NotificationBookItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        notificationBookItem.bindMessage();
    }

    /**
     * The check rests on hashCode, which covers the flag, the message and whether each callback is
     * set. Changing any of these after addTo is therefore caught here.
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
     * The first argument is the total span count and is returned unchanged, so in a grid the row
     * always fills the full width.
     */
    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    /**
     * Returning zero lets Epoxy assign a view type of its own for this model class, since it has
     * no layout id.
     */
    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final View buildView(ViewGroup group) {
        View view = new NotificationBookItem(group.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full parent width and a height that
        // fits the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    /**
     * Two models are equal when the flag and the message match and each callback is set on both or
     * on neither. Different non-null callbacks still compare equal, so Epoxy's diff does not
     * rebind a row only because it received new callback objects.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NotificationBookItemModel) || !super.equals(o)) {
            return false;
        }
        NotificationBookItemModel other = (NotificationBookItemModel) o;
        if (sameDay != other.sameDay) {
            return false;
        }
        if (message != null ? !message.equals(other.message) : other.message != null) {
            return false;
        }
        return (listener == null) == (other.listener == null)
                && (actionListener == null) == (other.actionListener == null)
                && (expandListener == null) == (other.expandListener == null)
                && (visibleChangeListener == null) == (other.visibleChangeListener == null)
                && (fullVisibleChangeListener == null) == (other.fullVisibleChangeListener == null);
    }

    /**
     * Kept consistent with equals, so equal models hash alike. The message adds its own hash, or 0
     * when null, and each callback adds only 1 or 0 before the next multiplication by 31. Two
     * models that differ only in their non-null click listeners therefore get the same hash.
     */
    @Override
    public final int hashCode() {
        int result = (super.hashCode() * 28629151 + (sameDay ? 1 : 0)) * 31;
        DeepLinkMessage dLMessage = message;
        return (((((result + (dLMessage != null ? dLMessage.hashCode() : 0)) * 31 + (listener != null ? 1 : 0)) * 31
                + (actionListener != null ? 1 : 0)) * 31 + (expandListener != null ? 1 : 0)) * 31
                + (visibleChangeListener != null ? 1 : 0)) * 31 + (fullVisibleChangeListener != null ? 1 : 0);
    }

    /**
     * Hides the whole model through Epoxy and returns this for chaining. hide(boolean) below is
     * different: it only sets the same-day flag.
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
        super.onVisibilityChanged(f, f2, i, i2, (NotificationBookItem) obj);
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
     * Sets bit 1 whatever the argument is, so model(null) still passes the check in addTo and the
     * row is bound with a null message.
     */
    public final NotificationBookItemModel model(DeepLinkMessage message) {
        this.assigned.set(1);
        this.message = message;
        return this;
    }

    /** Whether the row hides its date because the message before it is from the same day. */
    public final NotificationBookItemModel hide(boolean sameDay) {
        this.sameDay = sameDay;
        return this;
    }

    public final NotificationBookItemModel clickListener(Function1<DeepLinkMessage, Unit> listener) {
        this.listener = (Function1) listener;
        return this;
    }

    public final NotificationBookItemModel actionListener(Function2<DeepLinkMessage, View, Unit> listener) {
        this.actionListener = (Function2) listener;
        return this;
    }

    public final NotificationBookItemModel expandListener(Function1<DeepLinkMessage, Unit> listener) {
        this.expandListener = (Function1) listener;
        return this;
    }

    /**
     * The Boolean first argument carries the visible state. onVisibilityStateChanged passes true
     * for state 5 and false for state 6.
     */
    public final NotificationBookItemModel onItemVisibleChangeListener(Function2<Boolean, DeepLinkMessage, Unit> listener) {
        this.visibleChangeListener = (Function2) listener;
        return this;
    }

    /**
     * This callback receives true for state 4 and false for state 3, with the message as its
     * second argument.
     */
    public final NotificationBookItemModel visibilityChangedListener(Function2<Object, Object, Unit> listener) {
        this.fullVisibleChangeListener = (Function2) listener;
        return this;
    }

    public final NotificationBookItemModel id(String str) {
        super.id(str);
        return this;
    }

    /**
     * The model is added before the check runs, so a missing model() call throws from inside the
     * controller's build. reset() clears the bit again.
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
        return "NotificationBookItemModel_{sameDay_Boolean=" + this.sameDay + ", message_DLMessage=" + this.message + "}" + super.toString();
    }

    /**
     * Clears all five callbacks so a recycled view keeps none of this model's callbacks. The flag
     * and the message stay on the view until the next bind overwrites them.
     */
    @Override
    public final void unbind(Object obj) {
        NotificationBookItem notificationBookItem = (NotificationBookItem) obj;
        super.unbind(notificationBookItem);
        notificationBookItem.setListener(null);
        notificationBookItem.setActionListener(null);
        notificationBookItem.setExpandListener(null);
        notificationBookItem.setVisibleChangeListener(null);
        notificationBookItem.setFullVisibleChangeListener(null);
    }

    @Override
    public final void bind(Object obj) {
        bind((NotificationBookItem) obj);
    }

    /**
     * Full bind, used for a new view or when the previous model was of another class. Callbacks
     * are set before the message field, and the message is drawn later in handlePostBind.
     */
    public final void bind(NotificationBookItem notificationBookItem) {
        notificationBookItem.setSameDay(this.sameDay);
        notificationBookItem.setVisibleChangeListener(this.visibleChangeListener);
        notificationBookItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        notificationBookItem.setListener(this.listener);
        notificationBookItem.setActionListener(this.actionListener);
        notificationBookItem.setExpandListener(this.expandListener);
        notificationBookItem.message = this.message;
    }

    /**
     * Partial rebind against the model last shown in this view: each property is pushed only when
     * it differs. Callbacks are compared by null-ness only, so a new non-null callback that
     * replaces an old non-null one is not passed to the view here.
     */
    @Override
    public final void bind(Object obj, EpoxyModel previousModel) {
        NotificationBookItem notificationBookItem = (NotificationBookItem) obj;
        if (!(previousModel instanceof NotificationBookItemModel)) {
            bind(notificationBookItem);
            return;
        }
        NotificationBookItemModel notificationBookItemModel = (NotificationBookItemModel) previousModel;
        boolean z = this.sameDay;
        if (z != notificationBookItemModel.sameDay) {
            notificationBookItem.setSameDay(z);
        }
        if ((this.visibleChangeListener == null) != (notificationBookItemModel.visibleChangeListener == null)) {
            notificationBookItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (notificationBookItemModel.fullVisibleChangeListener == null)) {
            notificationBookItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        if ((this.listener == null) != (notificationBookItemModel.listener == null)) {
            notificationBookItem.setListener(this.listener);
        }
        if ((this.actionListener == null) != (notificationBookItemModel.actionListener == null)) {
            notificationBookItem.setActionListener(this.actionListener);
        }
        if ((this.expandListener == null) != (notificationBookItemModel.expandListener == null)) {
            notificationBookItem.setExpandListener(this.expandListener);
        }
        // The message is reassigned unless both messages are equal or both are null. For example,
        // an old null and a new non-null message fall through to the assignment. handlePostBind
        // redraws the message either way.
        DeepLinkMessage dLMessage = this.message;
        DeepLinkMessage dLMessage2 = notificationBookItemModel.message;
        if (dLMessage != null) {
            if (dLMessage.equals(dLMessage2)) {
                return;
            }
        } else if (dLMessage2 == null) {
            return;
        }
        notificationBookItem.message = this.message;
    }

    // Forwards impression state changes to the item's visibility listeners.
    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        // States 0, 1 and 2 call no callback. States 3 and 4 send false and true to the
        // full-visibility callback, and states 5 and 6 send true and false to the visible-change
        // callback, each with the message second. Callbacks are read back from the view, so one
        // cleared by unbind is skipped by the null check.
        NotificationBookItem notificationBookItem = (NotificationBookItem) obj;
        switch (i) {
            case 0:
                int dLMessage = notificationBookItem.getMessage().getMessageId();
                break;
            case 1:
                int dLMessage2 = notificationBookItem.getMessage().getMessageId();
                break;
            case 2:
                int dLMessage3 = notificationBookItem.getMessage().getMessageId();
                break;
            case 3:
                Function2 fullVisibleChangeListener = notificationBookItem.getFullVisibleChangeListener();
                if (fullVisibleChangeListener != null) {
                    fullVisibleChangeListener.invoke(false, notificationBookItem.getMessage());
                }
                int dLMessage4 = notificationBookItem.getMessage().getMessageId();
                break;
            case 4:
                Function2 fullVisibleChangeListener2 = notificationBookItem.getFullVisibleChangeListener();
                if (fullVisibleChangeListener2 != null) {
                    fullVisibleChangeListener2.invoke(true, notificationBookItem.getMessage());
                }
                int dLMessage5 = notificationBookItem.getMessage().getMessageId();
                break;
            case 5:
                Function2 visibleChangeListener = notificationBookItem.getVisibleChangeListener();
                if (visibleChangeListener != null) {
                    visibleChangeListener.invoke(true, notificationBookItem.getMessage());
                }
                int dLMessage6 = notificationBookItem.getMessage().getMessageId();
                break;
            case 6:
                Function2 visibleChangeListener2 = notificationBookItem.getVisibleChangeListener();
                if (visibleChangeListener2 != null) {
                    visibleChangeListener2.invoke(false, notificationBookItem.getMessage());
                }
                int dLMessage7 = notificationBookItem.getMessage().getMessageId();
                break;
        }
        super.onVisibilityStateChanged(i, notificationBookItem);
    }

    /**
     * Returns every property to its default and clears the bits. A reused model must get model()
     * again before addTo passes.
     */
    @Override
    public final EpoxyModel reset() {
        this.assigned.clear();
        this.sameDay = false;
        this.message = null;
        this.listener = null;
        this.actionListener = null;
        this.expandListener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        super.reset();
        return this;
    }
}
