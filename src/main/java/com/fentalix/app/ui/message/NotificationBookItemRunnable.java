/*
 * Lets a NotificationBookItem be handed to code that takes a Runnable: kind 0 runs
 * onAttachedToWindowTask on the captured item, and any other kind runs setThreadTask.
 */
package com.fentalix.app.ui.message;

public final class NotificationBookItemRunnable implements Runnable {

    public final NotificationBookItem item;

    public final int kind;

    public NotificationBookItemRunnable(NotificationBookItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NotificationBookItem.onAttachedToWindowTask(this.item);             return;
            default:
                NotificationBookItem.setThreadTask(this.item);             return;
        }
    }
}
