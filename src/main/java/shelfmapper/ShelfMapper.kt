package shelfmapper

import app.book.entity.BookShelfEntity
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import com.elritix.data.network.request.RequestBookShelfListModel

/**
 * The shelf rows as a sync upload: the number of books, and the entries (loose books and folders,
 * each folder with the books filed under its name). Folder rows have no book (bookId <= 0).
 */
fun List<BookShelfEntity>.toSyncData(): Pair<Int, List<RequestBookShelfListModel>> {
    val books = filter { it.bookId > 0 }
    val folders = filter { it.bookId <= 0 }
    val folderNames = folders.map { it.folderName }.toSet()
    val items = ArrayList<RequestBookShelfListModel>()
    folders.forEach { folder ->
        items.add(BookShelfSyncFolderModel(folder.folderName, folder.order, folder.orderFile.toInt(), folder.top,
            books.filter { it.folderName == folder.folderName }.map { it.toSyncBook() }))
    }
    books.filter { it.folderName !in folderNames }.forEach { items.add(it.toSyncBook()) }
    return Pair(books.size, items)
}

private fun BookShelfEntity.toSyncBook() = BookShelfSyncBookModel(bookId, order, orderFile, top, bookType)
