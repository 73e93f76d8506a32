/*
 * Turns a controller plus a kind number, fixed at construction, into a Function2. One class can
 * then act as every two-argument row callback, and each call is routed to one of six static
 * controller handlers.
 */
package com.fentalix.app.ui.message;

import android.view.View;

import kotlin.jvm.functions.Function2;
import app.model.DeepLinkMessage;

// Dispatches to one of the controller's two-argument callbacks, chosen by kind.
public final class NotificationControllerCallback2 implements Function2 {
    public final int kind;
    public final NotificationController controller;

    public NotificationControllerCallback2(NotificationController notificationController, int kind) {
        this.kind = kind;
        this.controller = notificationController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0, 2 and 4 take (message, view) for action clicks. Kinds 1, 3 and 5 take (Boolean,
        // message) for visibility, matching the generic types of actionListener and
        // onItemVisibleChangeListener in the row models. Any kind other than 0 to 4 goes to
        // onItemVisibleChange, which casts its first argument to Boolean.
        switch (kind) {
            case 0:
                return NotificationController.onActiveActionClick(this.controller, (DeepLinkMessage) obj, (View) obj2);
            case 1:
                return NotificationController.onActiveVisibleChange(this.controller, (Boolean) obj, (DeepLinkMessage) obj2);
            case 2:
                return NotificationController.onActionClick(this.controller, (DeepLinkMessage) obj, (View) obj2);
            case 3:
                return NotificationController.onVisibleChange(this.controller, (Boolean) obj, (DeepLinkMessage) obj2);
            case 4:
                return NotificationController.onItemActionClick(this.controller, (DeepLinkMessage) obj, (View) obj2);
            default:
                return NotificationController.onItemVisibleChange(this.controller, (Boolean) obj, (DeepLinkMessage) obj2);
        }
    }
}
