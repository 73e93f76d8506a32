package dynamite

import android.content.Context
import com.google.android.gms.dynamite.DynamiteModule

/** Versions of a dynamite module: the one that Google Play services offers and the one bundled with the app. */
object ResourceResolver {
    @JvmStatic
    fun queryRemoteVersion(context: Context, moduleId: String?, force: Boolean): Int =
        DynamiteModule.zza(context, moduleId ?: return 0, force)

    @JvmStatic
    fun queryLocalVersion(context: Context, moduleId: String?): Int =
        DynamiteModule.getLocalVersion(context, moduleId ?: return 0)
}
