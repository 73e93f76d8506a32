// Stand-in for sqlite-framework's database holder (internal in the served jar): keeps the wrapper of the framework
// database that the open helper last handed to its callback. Java, since the served wrapper class is internal to Kotlin.
package database;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public final class DatabaseRefHolder {
    public final int kind;
    public FrameworkSQLiteDatabase db;

    public DatabaseRefHolder(int kind) {
        this.kind = kind;
    }
}
