package transaction

import com.elritix.data.LocalDataSource

/**
 * Files the user's books in a folder, in one transaction: a new folder ([isNewFolder]) first gets its own row, then
 * each book's shelf row takes the folder's name.
 */
class FolderSaveTask(
    private val local: LocalDataSource,
    private val userId: Int,
    private val isNewFolder: Boolean,
    private val folderName: String,
    private val bookIds: Set<Int>,
) : Runnable {
    override fun run() {
        val shelf = local.database.bookShelfDao()
        if (isNewFolder) {
            shelf.insertFolder(userId, folderName)
        }
        shelf.running { connection ->
            connection.prepare("update book_shelf set folderName=? where userId=? and bookId=?").use {
                for (bookId in bookIds) {
                    it.bindText(1, folderName)
                    it.bindLong(2, userId.toLong())
                    it.bindLong(3, bookId.toLong())
                    it.step()
                    it.reset()
                }
            }
        }
    }
}
