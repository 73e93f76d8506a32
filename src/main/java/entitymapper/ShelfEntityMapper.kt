package entitymapper

import app.book.entity.BookShelfEntity
import app.book.entity.DownloadEntity
import app.book.entity.ExtendBookShelfEntity
import app.book.entity.ImageEntity
import com.elritix.data.network.model.CloudBookModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import app.model.BookShelf
import app.model.Download
import app.model.ExtendBookShelf
import com.elritix.domain.model.Image

/** The cloud shelf as local rows: each folder as a row without a book, then the books filed under it. */
fun List<CloudBookModel>.toShelfEntities(): List<BookShelfEntity> = flatMap { item ->
    when (item) {
        is CloudBookShelfFolderModel ->
            listOf(BookShelfEntity(tId = item.tid, folderName = item.folderName, order = item.order, top = item.top)) +
                item.books.map { it.toShelfEntity(item.folderName) }
        is CloudBookShelfModel -> listOf(item.toShelfEntity(""))
        else -> emptyList()
    }
}

private fun CloudBookShelfModel.toShelfEntity(folderName: String) = BookShelfEntity(
    sectionId = sectionId, bookStatus = bookStatus, bookUpdate = bookUpdate, bookChapters = bookChapters,
    lastChapterId = lastChapterId, lastChapterTitle = lastChapterTitle, isGive = isGive, bookId = tId.toIntOrNull() ?: 0,
    bookName = bookName, subClassName = subclassName, cover = cover?.let { ImageEntity(it.vert, it.horz) },
    badgeText = badgeText, badgeColor = badgeColor, tId = tId, folderName = folderName, orderFile = orderFile,
    order = order, top = top, bookChecked = bookChecked, totalPv = totalPv, sourceTotalPv = sourceTotalPv, bookType = bookType
)

/** A shelf row as the library shows it; reading progress is not part of the row. */
fun BookShelfEntity.toShelfBook(): ExtendBookShelf = ExtendBookShelf(
    BookShelf(
        sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId, lastChapterTitle, isGive,
        cover?.let { Image(it.vert, it.horz) }, badgeText, badgeColor, tId, bookId, folderName, userId, bookName,
        subClassName, orderFile, order, top, createTime, bookUpdateState, subClassName, bookChecked == 1, totalPv,
        sourceTotalPv, bookType
    ), 0, 0, 0, null, 0L, false, false, 0L
)

/** A shelf row with the user's reading state of its book, as the library shows it. */
fun ExtendBookShelfEntity.toBookShelfItem(): ExtendBookShelf = ExtendBookShelf(
    bookShelf.toShelfBook().bookShelf, chapterId, chapterPosition, indexPosition, chapterTitle, readTime, favorite,
    autoSubscribe, favTime
)

/** A downloaded book of the user, as the download list shows it. */
fun DownloadEntity.toDownloadBook(): Download = Download(
    userId, bookId, bookName, subClassName, cover?.let { Image(it.vert, it.horz) }, downloadState, downloadedChapterNum,
    chapterId, updateTime, downloadingChapterNum
)
