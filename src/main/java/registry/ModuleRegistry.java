/*
 * Keeps a raw, untyped HashMap named entries, which starts empty when a registry is constructed.
 */
package registry;

import android.content.Context;

import java.util.HashMap;

import settings.ModuleSettings;

public final class ModuleRegistry {

    public final HashMap entries = new HashMap();

    public ModuleRegistry(Context context, ModuleSettings settings) {
    }
}
