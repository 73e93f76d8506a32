// Stand-in for Firebase Remote Config's config cache client (no registry serves Remote Config): the task of the container it last
// read, and a wait for a task's result of at most five seconds.
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ConfigCache {
    public Task<ConfigContainer> cachedTask;

    public ConfigCache(Task<ConfigContainer> cachedTask) {
        this.cachedTask = cachedTask;
    }

    public synchronized Task<ConfigContainer> get() {
        return cachedTask;
    }

    public static <T> T awaitResult(Task<T> task) throws ExecutionException, InterruptedException, TimeoutException {
        return Tasks.await(task, 5, TimeUnit.SECONDS);
    }
}
