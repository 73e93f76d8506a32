package unlock

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the application context and the preference store the sign-in screen sets it up on, so
 * later readers share one store. setup may run again; the last call wins.
 */
class BUnlockCenter private constructor() {
    var context: Context? = null
        private set
    var preferences: SharedPreferences? = null
        private set

    fun setup(context: Context, pref: BasePref) {
        val appContext = context.applicationContext ?: context
        this.context = appContext
        preferences = appContext.getSharedPreferences(pref.fileName, Context.MODE_PRIVATE)
    }

    companion object {
        @JvmStatic
        val instance = BUnlockCenter()
    }
}
