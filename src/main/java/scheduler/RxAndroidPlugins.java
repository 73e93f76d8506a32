/*
 * Resolves the main-thread scheduler once at class load, letting LoginTracker.initSchedulerHandler
 * replace the default, then lets LoginTracker.schedulerHandler rewrite it on each
 * getMainThreadScheduler call. Exceptions from either hook are rethrown through c_2.d.
 */
package scheduler;

import com.fentalix.app.MainSchedulerMapper;

import hooks.LoginTracker;

import reactive.Scheduler;

public abstract class RxAndroidPlugins {
    public static final Scheduler MAIN_THREAD_SCHEDULER;

    public static final Scheduler getMainThreadScheduler() {
        Scheduler scheduler = MAIN_THREAD_SCHEDULER;
        // Null here can only come from the init hook, since the default path rejects a null
        // scheduler.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The hook field is read on each call, so setting or clearing it takes effect for later
        // callers.
        MainSchedulerMapper mapper = LoginTracker.schedulerHandler;
        if (mapper == null) {
            return scheduler;
        }
        Object mapped;
        try {
            mapped = mapper.apply(scheduler);
        } catch (Throwable e) {
            throw io.reactivex.internal.util.c_2.d(e);
        }

        return (Scheduler) mapped;
    }

    static {
        CallableSupplier callable = new CallableSupplier(0);
        MainSchedulerMapper initMapper = LoginTracker.initSchedulerHandler;
        Object initial;
        // Without an init hook the callable is called directly, giving
        // AndroidSchedulers.MAIN_THREAD; with one, the hook receives the callable and decides what
        // to build.
        if (initMapper == null) {
            try {
                Scheduler defaultScheduler = (Scheduler) callable.call();
                initial = defaultScheduler;
                if (defaultScheduler == null) {
                    throw new NullPointerException("Scheduler Callable returned null");
                }
            } catch (Throwable e) {
                throw io.reactivex.internal.util.c_2.d(e);
            }
        } else {
            try {
                initial = initMapper.apply(callable);
            } catch (Throwable e) {
                throw io.reactivex.internal.util.c_2.d(e);
            }
        }

        MAIN_THREAD_SCHEDULER = (Scheduler) initial;
    }
}
