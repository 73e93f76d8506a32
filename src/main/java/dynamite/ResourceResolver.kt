package dynamite

import android.content.Context
import com.google.android.gms.dynamite.DynamiteModule

/** Versions of a dynamite module: the one that Google Play services offers and the one bundled with the app. */
object ResourceResolver {
    @JvmStatic
    fun queryRemoteVersion(context: Context, moduleId: String?, force: Boolean): Int =
        if (moduleId == null) 0 else DynamiteModule.zza(context, moduleId, force)

    @JvmStatic
    fun queryLocalVersion(context: Context, moduleId: String?): Int =
        if (moduleId == null) 0 else DynamiteModule.getLocalVersion(context, moduleId)
}
