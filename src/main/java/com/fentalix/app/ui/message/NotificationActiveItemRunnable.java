/*
 * Lets a NotificationActiveItem be handed to code that takes a Runnable: kind 0 runs its static
 * onAttachedToWindowTask on the captured item, and any other kind runs setThreadTask.
 */
package com.fentalix.app.ui.message;

public final class NotificationActiveItemRunnable implements Runnable {

    public final NotificationActiveItem item;

    public final int kind;

    public NotificationActiveItemRunnable(NotificationActiveItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NotificationActiveItem.onAttachedToWindowTask(this.item);             return;
            default:
                NotificationActiveItem.setThreadTask(this.item);             return;
        }
    }
}
