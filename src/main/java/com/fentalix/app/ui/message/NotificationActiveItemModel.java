/*
 * Epoxy model that builds a NotificationActiveItem in code and feeds it a message, a same-day flag
 * and five optional callbacks. Builder-style setters fill the fields, addTo insists that model()
 * was called, and bind copies the fields into the view: all of them on first bind, and only
 * changed ones when rebinding over an earlier model of this type. equals and hashCode weigh
 * listeners only by whether they are null, so fresh lambdas on each build do not count as a
 * change. Visibility-state events are forwarded to the two visibility listeners, and unbind drops
 * every listener from the view.
 */
package com.fentalix.app.ui.message;

import android.view.View;
import android.view.ViewGroup;

import app.framework.common.ui.reader_group.Function2Dispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import java.util.BitSet;

import app.model.DeepLinkMessage;

public final class NotificationActiveItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Required; equals, hashCode and the diffing bind compare it with equals.
     */
    public DeepLinkMessage message;

    /**
     * Records which required attributes were set. Only bit 1, the message, is set by model() and
     * checked by addTo, and reset clears it.
     */
    public final BitSet setFields;

    /**
     * Listener fields are compared by nullness only, in equals, in hashCode and in the diffing
     * bind.
     */
    public Function2<Object, Object, Object> actionListener;

    public Function2<Object, Object, Object> fullVisibleChangeListener;

    public Function1<Object, Object> listener;

    public boolean sameDay;

    public Function1<Object, Object> expandListener;

    public Function2<Object, Object, Object> visibleChangeListener;

    /**
     * Leaves message unset, so addTo throws until model() has been called; a null argument to
     * model() still counts as set.
     */
    public NotificationActiveItemModel() {
        this.setFields = new BitSet(7);
        this.sameDay = false;
        this.listener = null;
        this.actionListener = null;
        this.expandListener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
    }

    @Override
    public final void handlePostBind(Object object, int position) {
        NotificationActiveItem item = (NotificationActiveItem) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        item.bindMessage();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.setFields.get(1)) {
            throw new IllegalStateException("A value is required for message");
        }
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
        NotificationActiveItem item = (NotificationActiveItem) object;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object object) {
        this.bindFields((NotificationActiveItem) object);
    }

    @Override
    public final void bind(Object object, EpoxyModel previouslyBoundModel) {
        NotificationActiveItem item = (NotificationActiveItem) object;
        if (!(previouslyBoundModel instanceof NotificationActiveItemModel)) {
            this.bindFields(item);
        } else {
            NotificationActiveItemModel previous = (NotificationActiveItemModel) previouslyBoundModel;
            boolean messageChanged;
            if (this.sameDay != previous.sameDay) {
                item.setSameDay(this.sameDay);
            }

            // A listener is rewritten only when it flips between null and non-null. Replacing one
            // non-null callback with another leaves the view's earlier instance in place, which is
            // consistent with equals.
            if ((this.visibleChangeListener == null) != (previous.visibleChangeListener == null)) {
                item.setVisibleChangeListener(this.visibleChangeListener);
            }

            if ((this.fullVisibleChangeListener == null) != (previous.fullVisibleChangeListener == null)) {
                item.setFullVisibleChangeListener(this.fullVisibleChangeListener);
            }

            if ((this.listener == null) != (previous.listener == null)) {
                item.setListener(this.listener);
            }

            if ((this.actionListener == null) != (previous.actionListener == null)) {
                item.setActionListener(this.actionListener);
            }

            if ((this.expandListener == null) != (previous.expandListener == null)) {
                item.setExpandListener(this.expandListener);
            }

            // Null-safe comparison: null against null is unchanged, while a null against a
            // non-null message in either order counts as changed, so a null message does get
            // written to the view.
            DeepLinkMessage currentMessage = this.message;
            if (currentMessage != null) {
                if (!currentMessage.equals(previous.message)) {
                    messageChanged = true;
                } else {
                    messageChanged = false;
                }
            } else if (previous.message != null) {
                messageChanged = true;
            } else {
                messageChanged = false;
            }

            if (messageChanged) {
                // Assigned straight to the field; handlePostBind then calls bindMessage to apply
                // it.
                item.message = this.message;
            }
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new NotificationActiveItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public final void bindFields(NotificationActiveItem item) {
        // Writes every field unconditionally; used on first bind and when the previous model was
        // of a different type.
        item.setSameDay(this.sameDay);
        item.setVisibleChangeListener(this.visibleChangeListener);
        item.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        item.setListener(this.listener);
        item.setActionListener(this.actionListener);
        item.setExpandListener(this.expandListener);
        item.message = this.message;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            // super.equals covers the base model state; the rest compares sameDay, the message by
            // equals, and each listener by nullness.
            if (object instanceof NotificationActiveItemModel && super.equals(object)) {
                NotificationActiveItemModel other = (NotificationActiveItemModel) object;
                if (this.sameDay == other.sameDay) {
                    DeepLinkMessage currentMessage = this.message;
                    DeepLinkMessage otherMessage = other.message;
                    if ((currentMessage != null ? currentMessage.equals(otherMessage) : otherMessage == null)
                            && (this.listener == null ? 1 : 0) == (other.listener == null ? 1 : 0)
                            && (this.actionListener == null ? 1 : 0) == (other.actionListener == null ? 1 : 0)
                            && (this.expandListener == null ? 1 : 0) == (other.expandListener == null ? 1 : 0)
                            && (this.visibleChangeListener == null ? 1 : 0) == (other.visibleChangeListener == null ? 1 : 0)
                            && (this.fullVisibleChangeListener == null ? 1 : 0) == (other.fullVisibleChangeListener == null ? 1 : 0)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public final NotificationActiveItemModel model(DeepLinkMessage message) {
        // Marks the message as set even if the argument is null, which is enough to satisfy addTo.
        this.setFields.set(1);
        this.message = message;
        return this;
    }

    /** Whether the row hides its date because the message before it is from the same day. */
    public final NotificationActiveItemModel hide(boolean sameDay) {
        this.sameDay = sameDay;
        return this;
    }

    public final NotificationActiveItemModel clickListener(Function1<DeepLinkMessage, Unit> listener) {
        this.listener = (Function1) listener;
        return this;
    }

    public final NotificationActiveItemModel actionListener(Function2<DeepLinkMessage, View, Unit> listener) {
        this.actionListener = (Function2) listener;
        return this;
    }

    public final NotificationActiveItemModel expandListener(Function1<DeepLinkMessage, Unit> listener) {
        this.expandListener = (Function1) listener;
        return this;
    }

    /**
     * Stored as visibleChangeListener and invoked with (Boolean, message) from visibility state 5
     * (true) and state 6 (false).
     */
    public final NotificationActiveItemModel onItemVisibleChangeListener(Function2<Boolean, DeepLinkMessage, Unit> listener) {
        this.visibleChangeListener = (Function2) listener;
        return this;
    }

    /**
     * Stored as fullVisibleChangeListener; visibility state 4 invokes it with true and state 3
     * with false.
     */
    public final NotificationActiveItemModel visibilityChangedListener(Function2<Object, Object, Unit> listener) {
        this.fullVisibleChangeListener = (Function2) listener;
        return this;
    }

    /**
     * Delegates to the base id overload and returns this model for chaining.
     */
    public final NotificationActiveItemModel withId(String id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        int result = (super.hashCode() * 28629151 + (this.sameDay ? 1 : 0)) * 31;
        DeepLinkMessage currentMessage = this.message;
        return (((((result + (currentMessage != null ? currentMessage.hashCode() : 0)) * 31 + (this.listener != null ? 1 : 0)) * 31
                + (this.actionListener != null ? 1 : 0)) * 31 + (this.expandListener != null ? 1 : 0)) * 31
                + (this.visibleChangeListener != null ? 1 : 0)) * 31 + (this.fullVisibleChangeListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    /**
     * Each id, show and hide override calls the base method and returns this model so that calls
     * can be chained.
     */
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (NotificationActiveItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        NotificationActiveItem item = (NotificationActiveItem) object;
        switch (visibilityState) {
            case 0: {
                int messageId = item.getMessage().getMessageId();
                break;
            }
            case 1: {
                int messageId = item.getMessage().getMessageId();
                break;
            }
            case 2: {
                int messageId = item.getMessage().getMessageId();
                break;
            }
            case 3: {
                Function2 callback = item.getFullVisibleChangeListener();
                if (callback != null) {
                    callback.invoke(Boolean.FALSE, item.getMessage());
                }

                int messageId = item.getMessage().getMessageId();
                break;
            }
            case 4: {
                Function2 callback = item.getFullVisibleChangeListener();
                if (callback != null) {
                    callback.invoke(Boolean.TRUE, item.getMessage());
                }

                int messageId = item.getMessage().getMessageId();
                break;
            }
            case 5: {
                Function2 callback = item.getVisibleChangeListener();
                if (callback != null) {
                    callback.invoke(Boolean.TRUE, item.getMessage());
                }

                int messageId = item.getMessage().getMessageId();
                break;
            }
            case 6: {
                Function2 callback = item.getVisibleChangeListener();
                if (callback != null) {
                    callback.invoke(Boolean.FALSE, item.getMessage());
                }

                int messageId = item.getMessage().getMessageId();
                break;
            }
            default:
                break;
        }

        // The base handler runs after the listener callbacks for every state, unknown ones
        // included.
        super.onVisibilityStateChanged(visibilityState, item);
    }

    @Override
    public final EpoxyModel reset() {
        this.setFields.clear();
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
        StringBuilder builder = new StringBuilder();
        builder.append("NotificationActiveItemModel_{sameDay_Boolean=");
        builder.append(this.sameDay);
        builder.append(", message_DLMessage=");
        builder.append(this.message);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override
    public final void unbind(Object object) {
        NotificationActiveItem item = (NotificationActiveItem) object;
        super.unbind(item);
        item.setListener(null);
        item.setActionListener(null);
        item.setExpandListener(null);
        item.setVisibleChangeListener(null);
        item.setFullVisibleChangeListener(null);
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
