package tracking

/** Keys of the offline web package index (FileIndexer). */
object LoginTracker {

    /** The index key of an offline package file: its name, without its folder. */
    @JvmStatic
    fun toKey(fileName: String): String = fileName.substringAfterLast('/')
}
