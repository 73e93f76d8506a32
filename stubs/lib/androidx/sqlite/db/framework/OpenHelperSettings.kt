// Stand-in for sqlite-framework's open helper settings (FrameworkSQLiteOpenHelper is internal in the served jar): the
// context, database name, callback and the no-backup, data-loss-recovery and write-ahead-logging flags.
package androidx.sqlite.db.framework

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class OpenHelperSettings(
    @JvmField val a: Context,
    @JvmField val b: String?,
    @JvmField val c: SupportSQLiteOpenHelper.Callback,
    @JvmField val d: Boolean,
    @JvmField val e: Boolean,
) {
    @JvmField
    var g = false
}
