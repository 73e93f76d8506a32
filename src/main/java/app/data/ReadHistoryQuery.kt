package app.data

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.book.entity.BookEntity
import app.book.entity.ExtendBookEntity
import app.book.entity.ImageEntity

/**
 * ReadHistoryDao's query: the user's reading history, the extend_book rows of uid [userId] with a
 * read chapter and book_type 1, newest readTime first, at most 50.
 */
class ReadHistoryQuery(private val userId: Int) : (SQLiteConnection) -> List<ExtendBookEntity> {
    override fun invoke(connection: SQLiteConnection): List<ExtendBookEntity> =
        connection.prepare("select * from extend_book where chapterId > 0 and uid=? and book_type=? order by readTime desc limit ?").use {
            it.bindLong(1, userId.toLong())
            it.bindLong(2, 1L)
            it.bindLong(3, 50L)
            val rows = ArrayList<ExtendBookEntity>()
            while (it.step()) rows.add(it.readExtendBook())
            rows
        }

    private fun SQLiteStatement.int(name: String) = getLong(getColumnIndexOrThrow(this, name)).toInt()
    private fun SQLiteStatement.long(name: String) = getLong(getColumnIndexOrThrow(this, name))
    private fun SQLiteStatement.text(name: String) = getText(getColumnIndexOrThrow(this, name))
    private fun SQLiteStatement.textOrNull(name: String) =
        getColumnIndexOrThrow(this, name).let { if (isNull(it)) null else getText(it) }

    private fun SQLiteStatement.readExtendBook(): ExtendBookEntity {
        val vert = textOrNull("vert")
        val horz = textOrNull("horz")
        val book = BookEntity(
            int("bookId"), text("name"), int("chapterCount"), text("authorName"), int("authorId"),
            if (vert == null && horz == null) null else ImageEntity(vert, horz), text("caption"), text("shortCaption"),
            text("category"), text("subcategory"), int("lastChapterId"), text("lastChapterTitle"), long("chapterUpdateTime"),
            int("voteNumber"), int("readNumber"), int("status"), text("label"), text("tags"), int("wordCount"),
            int("sectionId"), int("entireSubscribe") != 0, long("bookUpdateTime"), long("chapterLatestUpdate"),
            text("evaluation"), int("bookUpdateState") != 0, getDouble(getColumnIndexOrThrow(this, "score")).toFloat(),
            text("bookTag"), long("createTime"), text("copyright"), int("isOriginal"), text("ageClass"),
            text("authorHomeLink"), text("totalPv"), int("vipBookLabel"), int("bookVip"), int("isVipPreempt"),
            int("isShortStory") != 0, int("subclassId"), int("sourceTotalPv")
        )
        return ExtendBookEntity(
            book, int("bookId"), int("chapterId"), int("chapterPosition"), int("indexPosition"), text("chapterTitle"),
            long("readTime"), int("favorite") != 0, int("autoSubscribe") != 0, long("favTime"), int("isGive"), int("uid"),
            text("badgeText"), text("badgeColor"), int("firstChapterId"), int("book_type")
        )
    }
}
