/*
 * Posts each task as a delayed Message on one Handler, all tagged with the worker as obj, so
 * dispose can drop every pending one at once; the volatile disposed flag then stops new work.
 */
package scheduler;

import android.os.Handler;
import android.os.Message;

import reactive.ScheduledRunnable;
import reactive.Worker;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends Worker {
    public volatile boolean disposed;
    public final Handler handler;
    public final boolean async;

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void dispose() {
        // The flag is set before the queue is cleared, so a schedule call racing with dispose
        // either sees the flag up front or removes its own message afterwards.
        this.disposed = true;
        this.handler.removeCallbacksAndMessages(this);
    }

    @Override
    public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        } else if (this.disposed) {
            // Work scheduled after disposal is dropped and gets a no-op Disposable.
            return EmptyDisposable.INSTANCE;
        } else {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduledRunnable);
            // tag the message so dispose() can remove everything this worker posted
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }

            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            // Rechecked after posting: if dispose ran in between, its sweep may have missed this
            // message, so it is removed here.
            if (this.disposed) {
                this.handler.removeCallbacks(scheduledRunnable);
                return EmptyDisposable.INSTANCE;
            } else {
                return scheduledRunnable;
            }
        }
    }

    public HandlerWorker(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }
}
