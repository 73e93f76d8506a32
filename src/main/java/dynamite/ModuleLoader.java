/*
 * Two version lookups for a named module; the second takes an extra flag.
 */
package dynamite;

import android.content.Context;

public interface ModuleLoader {
    int getModuleVersion(Context context, String moduleName);

    int loadModuleVersion(Context context, String moduleName, boolean flag);
}
