package dynamite;

import android.content.Context;

import com.google.android.material.internal.IntQuad;

public interface LoaderFactory {
    /**
     * Builds a IntQuad for the named module, using the given loader for version lookups.
     */
    IntQuad createLoader(Context context, String moduleName, ModuleLoader moduleLoader);
}
