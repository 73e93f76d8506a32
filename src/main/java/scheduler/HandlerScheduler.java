/*
 * Runs work on the thread of a given Handler by posting it as a delayed Message, optionally marked
 * asynchronous; createWorker hands out a HandlerWorker on the same handler and flag.
 */
package scheduler;

import android.os.Handler;
import android.os.Message;

import reactive.ScheduledRunnable;
import reactive.Scheduler;
import reactive.Worker;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    @Override
    public final Worker createWorker() {
        return (Worker)(new HandlerWorker(this.handler, this.async));
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, run);
            // Unlike the worker's messages this one carries no obj tag, so worker disposal cannot
            // remove it; the returned ScheduledRunnable is the only handle.
            Message message = Message.obtain(this.handler, scheduledRunnable);
            // Asynchronous messages are not held back by sync barriers in the looper's queue.
            if (this.async) {
                message.setAsynchronous(true);
            }

            // The delay is truncated to whole milliseconds, so 500 microseconds posts with no
            // delay.
            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            return scheduledRunnable;
        }
    }

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }
}
