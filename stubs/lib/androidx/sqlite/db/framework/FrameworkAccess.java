// Not a stand-in: hands the app's query hub (androidx.sqlite.db.framework.Function4Router, kind 0) sqlite-framework's own program binder,
// which the served library declares Kotlin-internal (public to Java).
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteProgram;
import androidx.sqlite.db.SupportSQLiteProgram;

public final class FrameworkAccess {
    private FrameworkAccess() {
    }

    public static SupportSQLiteProgram program(SQLiteProgram program) {
        return new FrameworkSQLiteProgram(program);
    }
}
