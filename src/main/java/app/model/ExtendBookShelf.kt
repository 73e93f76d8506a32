/*
 * Pairs a BookShelf with reading position, timestamps and flags, plus mutable progress state.
 */
package app.model

data class ExtendBookShelf(val bookShelf: BookShelf,val chapterId: Int, val chapterPosition:Int,val indexPosition: Int, val chapterTitle:String?,val readTime: Long, val favorite: Boolean, val autoSubscribe: Boolean,val favTime: Long, val list: MutableList<Any> = mutableListOf()) {
    /**
     * These body vars are left out of equals, hashCode and copy.
     */
    var readProgress: Int = 0
    var readState = 0
    var lastReadTime = bookShelf.bookUpdate
    var pendingReadTime = readTime

}
