package transaction

import app.book.entity.BookShelfEntity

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
            // A folder is a shelf row of its own, with no book (bookId 0), named by its tId.
            val folder = BookShelfEntity(userId, tId = folderName, folderName = folderName, createTime = System.currentTimeMillis() / 1000)
            shelf.running { connection -> shelf.insertAdapter.insert(connection, folder) }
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
