package dynamite;

import android.content.Context;

import com.google.android.material.internal.p_2;

public interface LoaderFactory {
    /**
     * Builds a p_2 for the named module, using the given loader for version lookups.
     */
    p_2 createLoader(Context context, String moduleName, ModuleLoader moduleLoader);
}
