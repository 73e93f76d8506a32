package files

import java.io.File

/** File steps of unpacking: a target file gets its parent folders and loses what stood under its name. */
object LoginTracker {
    /** True when [file] can be written: its folder exists and no old file or folder stands in its place. */
    @JvmStatic
    fun prepareFile(file: File): Boolean {
        if (file.exists() && !file.deleteRecursively()) return false
        val parent = file.parentFile ?: return true
        return parent.isDirectory || parent.mkdirs()
    }
}
