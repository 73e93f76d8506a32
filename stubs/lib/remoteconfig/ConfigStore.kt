// Stand-in for Firebase Remote Config's config cache client, which no registry serves: the task of the last snapshot it holds.
package remoteconfig

import com.google.android.gms.tasks.Task

class ConfigStore {
    @JvmField
    var cachedTask: Task<ConfigSnapshot>? = null
}
