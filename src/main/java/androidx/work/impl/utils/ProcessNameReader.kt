/*
 * Returns the current process name through Application.getProcessName, which needs API level 28 or
 * higher.
 */
package androidx.work.impl.utils

import android.app.Application

object ProcessNameReader {
    @JvmStatic
    fun currentProcessName(): String {
        return Application.getProcessName()
    }
}
