/*
 * Recursively walks a file or directory and records each regular file's absolute path under a key
 * derived from its name.
 */
package app.filecache

import tracking.LoginTracker
import java.io.File

object FileIndexer {
    val fileIndex = HashMap<String, String>()

    fun indexFiles(file: File) {
        if (!file.exists()) return
        if (file.isDirectory) {
            file.listFiles()?.forEach { child: File ->
                indexFiles(child)
            }
        } else if (file.isFile) {
            // Files whose names give the same key overwrite each other, so the last one visited
            // wins.
            fileIndex[LoginTracker.toKey(file.getName())] = file.getAbsolutePath()
        }
    }
}
