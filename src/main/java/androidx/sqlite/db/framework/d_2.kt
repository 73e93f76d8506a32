/*
 * Reacts to a SQLite corruption report by wrapping the database with b and then passing file paths
 * to v_2.j. A closed database passes only its main path. An open one is closed, and then the path
 * of each attached database is passed, or the main path when that list cannot be read.
 */
package androidx.sqlite.db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair

import androidx.room.v_2

import app.holder.TaggedWrapper

import wrapper.DatabaseRefs

import java.io.IOException

class d_2(
    @JvmField val a: v_2,
    @JvmField val b: TaggedWrapper,
) : DatabaseErrorHandler {
	override fun onCorruption(database: SQLiteDatabase) {
		var dbList: MutableList<Pair<String, String>>? = null
		val dbC = DatabaseRefs.wrap(b, database)
		val db = dbC.a
		// A closed database is neither queried nor closed again; only its own path is passed on,
		// and a null path passes nothing.
		if (!db.isOpen) {
			val path = db.path
			if (path != null) {
				v_2.j(path)
			}
			return
		}
		try {
			try {
				// The list is read before close, so it comes from the open database. An
				// SQLiteException leaves dbList null, which selects the main-path fallback.
				dbList = db.attachedDbs
			} catch (ignored: SQLiteException) {
			}
			try {
				// A failed close is ignored, and the finally block still passes the paths.
				dbC.close()
			} catch (ioe: IOException) {
			}
		} finally {
			// delete the files of every attached database, or only the main file if they are unknown
			if (dbList != null) {
				for (p in dbList) {
					val dbPath = p.second
					v_2.j(dbPath)
				}
			} else {
				val path = db.path
				if (path != null) {
					v_2.j(path)
				}
			}
		}
	}
}
