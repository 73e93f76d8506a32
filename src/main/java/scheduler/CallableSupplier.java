/*
 * Returns a shared scheduler instance chosen by the index given at construction, for code that
 * takes its scheduler through a Callable.
 */
package scheduler;

import java.util.concurrent.Callable;

import schedulers.ComputationHolder;
import schedulers.IoHolder;
import schedulers.NewThreadHolder;
import schedulers.SingleHolder;

public final class CallableSupplier implements Callable {
    public final int index;

    public CallableSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch(this.index) {
            case 0:
                return AndroidSchedulers.MAIN_THREAD;
            case 1:
                return SingleHolder.DEFAULT;
            case 2:
                return ComputationHolder.DEFAULT;
            case 3:
                return IoHolder.DEFAULT;
            // Indexes 0 to 3 pick main thread, single, computation and io; any other value,
            // negatives included, falls through to the new-thread scheduler.
            default:
                return NewThreadHolder.DEFAULT;
        }
    }
}
