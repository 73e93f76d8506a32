/*
 * Reads book data from the local database for a Room flow, as one of two fixed queries picked by
 * kind. invoke hands the connection to one of two private readers. Each reader prepares its
 * statement and binds bookId and userId into the two placeholders in that order. It then looks up
 * every column index by name once, steps through the rows building entities from the column
 * values, and closes the statement in a finally block whether or not reading fails. The bookmark
 * reader returns every matching row; the extend_book reader builds a full list and returns only
 * its first entry.
 */
package query

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.book.entity.BookEntity
import app.book.entity.BookmarkEntity
import app.book.entity.ExtendBookEntity
import app.book.entity.ImageEntity

/**
 * A query that Room runs again whenever its tables change (createFlow's block). Kind 11: the
 * user's bookmarks of the book, oldest first; kind 15: the user's extend_book row of the book
 * (book with reading position), or null while there is none.
 */
class DaoQuery(val bookId: Int, val userId: Int, val kind: Int) : (SQLiteConnection) -> Any? {

    /**
     * Only kind 11 is tested; every other kind, 15 included, reads extend_book, so an unknown kind
     * gives an ExtendBookEntity or null rather than an error.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        11 -> selectBookmarks(connection)
        else -> selectExtendBook(connection)
    }

    /**
     * Returns an empty list, not null, when the user has no bookmark on the book.
     */
    private fun selectBookmarks(connection: SQLiteConnection): List<BookmarkEntity> {
        // A new statement is prepared on each run of the flow, so nothing carries over between
        // runs.
        val statement = connection.prepare("select * from bookmark where bookId=? and userId=? order by createTime")
        return try {
            // The placeholders are filled by position: the first with bookId, the second with
            // userId, so the two bindLong calls must keep this order.
            statement.bindLong(1, bookId.toLong())
            statement.bindLong(2, userId.toLong())
            // Every index is looked up by name before the first step, once per run rather than
            // once per row; getColumnIndexOrThrow throws if the result lacks a column, so a
            // renamed column fails here before any row is read.
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val chapterIdIndex = getColumnIndexOrThrow(statement, "chapterId")
            val chapterPositionIndex = getColumnIndexOrThrow(statement, "chapterPosition")
            val indexPositionIndex = getColumnIndexOrThrow(statement, "indexPosition")
            val chapterTitleIndex = getColumnIndexOrThrow(statement, "chapterTitle")
            val markDescIndex = getColumnIndexOrThrow(statement, "markDesc")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val userIdIndex = getColumnIndexOrThrow(statement, "userId")
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val bookmarks = ArrayList<BookmarkEntity>()
            // step moves to the next row and returns false once the rows run out, so with no match
            // the loop body never runs.
            while (statement.step()) {
                // Integer columns come back as Long and are narrowed with toInt, keeping only the
                // low 32 bits; the arguments are passed by position, so their order must match
                // BookmarkEntity's constructor.
                val bookmark = BookmarkEntity(
                    statement.getLong(bookIdIndex).toInt(),
                    statement.getLong(chapterIdIndex).toInt(),
                    statement.getLong(chapterPositionIndex).toInt(),
                    statement.getLong(indexPositionIndex).toInt(),
                    statement.getText(chapterTitleIndex),
                    statement.getText(markDescIndex),
                    statement.getLong(createTimeIndex),
                    statement.getLong(userIdIndex).toInt()
                )
                // As in QueryBookmarks, the row id travels in extraState.
                bookmark.extraState = statement.getLong(idIndex).toInt()
                // Rows are appended in the order step yields them, which the order by clause sets.
                bookmarks.add(bookmark)
            }
            // The try block's last expression is the method's result; the finally below still runs
            // before it is returned.
            bookmarks
        } finally {
            // Closing here also covers a throw from a column lookup or a read, so the statement
            // never stays open after a failure.
            statement.close()
        }
    }

    /**
     * The result is nullable because the query may match no row; callers then see null, not an
     * empty list.
     */
    private fun selectExtendBook(connection: SQLiteConnection): ExtendBookEntity? {
        val statement = connection.prepare("select * from extend_book where bookId=? and uid=?")
        return try {
            // The second placeholder is the uid column, so userId is what filters by user here,
            // bound after bookId as the SQL orders them.
            statement.bindLong(1, bookId.toLong())
            statement.bindLong(2, userId.toLong())
            // The lookups below only map names to positions; the reads in the loop must use the
            // same index variables, or a value lands in the wrong field.
            val bookIdIndex = getColumnIndexOrThrow(statement, "bookId")
            val chapterIdIndex = getColumnIndexOrThrow(statement, "chapterId")
            val chapterPositionIndex = getColumnIndexOrThrow(statement, "chapterPosition")
            val indexPositionIndex = getColumnIndexOrThrow(statement, "indexPosition")
            val chapterTitleIndex = getColumnIndexOrThrow(statement, "chapterTitle")
            val readTimeIndex = getColumnIndexOrThrow(statement, "readTime")
            val favoriteIndex = getColumnIndexOrThrow(statement, "favorite")
            val autoSubscribeIndex = getColumnIndexOrThrow(statement, "autoSubscribe")
            val favTimeIndex = getColumnIndexOrThrow(statement, "favTime")
            val isGiveIndex = getColumnIndexOrThrow(statement, "isGive")
            val uidIndex = getColumnIndexOrThrow(statement, "uid")
            val badgeTextIndex = getColumnIndexOrThrow(statement, "badgeText")
            val badgeColorIndex = getColumnIndexOrThrow(statement, "badgeColor")
            val firstChapterIdIndex = getColumnIndexOrThrow(statement, "firstChapterId")
            val bookTypeIndex = getColumnIndexOrThrow(statement, "book_type")
            // The column named "bookId:1" is read separately from "bookId". Its value is passed
            // straight to ExtendBookEntity, while "bookId" goes into the nested BookEntity.
            val duplicateBookIdIndex = getColumnIndexOrThrow(statement, "bookId:1")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val chapterCountIndex = getColumnIndexOrThrow(statement, "chapterCount")
            val authorNameIndex = getColumnIndexOrThrow(statement, "authorName")
            val authorIdIndex = getColumnIndexOrThrow(statement, "authorId")
            val captionIndex = getColumnIndexOrThrow(statement, "caption")
            val shortCaptionIndex = getColumnIndexOrThrow(statement, "shortCaption")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val subcategoryIndex = getColumnIndexOrThrow(statement, "subcategory")
            val lastChapterIdIndex = getColumnIndexOrThrow(statement, "lastChapterId")
            val lastChapterTitleIndex = getColumnIndexOrThrow(statement, "lastChapterTitle")
            val chapterUpdateTimeIndex = getColumnIndexOrThrow(statement, "chapterUpdateTime")
            val voteNumberIndex = getColumnIndexOrThrow(statement, "voteNumber")
            val readNumberIndex = getColumnIndexOrThrow(statement, "readNumber")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            val labelIndex = getColumnIndexOrThrow(statement, "label")
            val tagsIndex = getColumnIndexOrThrow(statement, "tags")
            val wordCountIndex = getColumnIndexOrThrow(statement, "wordCount")
            val sectionIdIndex = getColumnIndexOrThrow(statement, "sectionId")
            val entireSubscribeIndex = getColumnIndexOrThrow(statement, "entireSubscribe")
            val bookUpdateTimeIndex = getColumnIndexOrThrow(statement, "bookUpdateTime")
            val chapterLatestUpdateIndex = getColumnIndexOrThrow(statement, "chapterLatestUpdate")
            val evaluationIndex = getColumnIndexOrThrow(statement, "evaluation")
            val bookUpdateStateIndex = getColumnIndexOrThrow(statement, "bookUpdateState")
            val scoreIndex = getColumnIndexOrThrow(statement, "score")
            val bookTagIndex = getColumnIndexOrThrow(statement, "bookTag")
            val createTimeIndex = getColumnIndexOrThrow(statement, "createTime")
            val copyrightIndex = getColumnIndexOrThrow(statement, "copyright")
            val isOriginalIndex = getColumnIndexOrThrow(statement, "isOriginal")
            val ageClassIndex = getColumnIndexOrThrow(statement, "ageClass")
            val authorHomeLinkIndex = getColumnIndexOrThrow(statement, "authorHomeLink")
            val totalPvIndex = getColumnIndexOrThrow(statement, "totalPv")
            val vipBookLabelIndex = getColumnIndexOrThrow(statement, "vipBookLabel")
            val bookVipIndex = getColumnIndexOrThrow(statement, "bookVip")
            val isVipPreemptIndex = getColumnIndexOrThrow(statement, "isVipPreempt")
            val isShortStoryIndex = getColumnIndexOrThrow(statement, "isShortStory")
            val subclassIdIndex = getColumnIndexOrThrow(statement, "subclassId")
            val sourceTotalPvIndex = getColumnIndexOrThrow(statement, "sourceTotalPv")
            val vertIndex = getColumnIndexOrThrow(statement, "vert")
            val horzIndex = getColumnIndexOrThrow(statement, "horz")
            // Every matching row is turned into an entity and gathered here, though only the first
            // is returned at the end.
            val books = ArrayList<ExtendBookEntity>()
            while (statement.step()) {
                // Each column is read into a local first, then the locals are passed in the
                // constructors' order, so a value read under one name goes to the parameter at
                // that place.
                val chapterId = statement.getLong(chapterIdIndex).toInt()
                val chapterPosition = statement.getLong(chapterPositionIndex).toInt()
                val indexPosition = statement.getLong(indexPositionIndex).toInt()
                val chapterTitle = statement.getText(chapterTitleIndex)
                val readTime = statement.getLong(readTimeIndex)
                // Boolean columns are stored as integers: any non-zero value counts as true, so 1
                // and 2 both give true and only 0 gives false.
                val favorite = statement.getLong(favoriteIndex).toInt() != 0
                val autoSubscribe = statement.getLong(autoSubscribeIndex).toInt() != 0
                val favTime = statement.getLong(favTimeIndex)
                val isGive = statement.getLong(isGiveIndex).toInt()
                val uid = statement.getLong(uidIndex).toInt()
                val badgeText = statement.getText(badgeTextIndex)
                val badgeColor = statement.getText(badgeColorIndex)
                val firstChapterId = statement.getLong(firstChapterIdIndex).toInt()
                val bookType = statement.getLong(bookTypeIndex).toInt()
                val duplicateBookId = statement.getLong(duplicateBookIdIndex).toInt()
                val bookId = statement.getLong(bookIdIndex).toInt()
                val name = statement.getText(nameIndex)
                val chapterCount = statement.getLong(chapterCountIndex).toInt()
                val authorName = statement.getText(authorNameIndex)
                val authorId = statement.getLong(authorIdIndex).toInt()
                val caption = statement.getText(captionIndex)
                val shortCaption = statement.getText(shortCaptionIndex)
                val category = statement.getText(categoryIndex)
                val subcategory = statement.getText(subcategoryIndex)
                val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                val chapterUpdateTime = statement.getLong(chapterUpdateTimeIndex)
                val voteNumber = statement.getLong(voteNumberIndex).toInt()
                val readNumber = statement.getLong(readNumberIndex).toInt()
                val status = statement.getLong(statusIndex).toInt()
                val label = statement.getText(labelIndex)
                val tags = statement.getText(tagsIndex)
                val wordCount = statement.getLong(wordCountIndex).toInt()
                val sectionId = statement.getLong(sectionIdIndex).toInt()
                val entireSubscribe = statement.getLong(entireSubscribeIndex).toInt() != 0
                val bookUpdateTime = statement.getLong(bookUpdateTimeIndex)
                val chapterLatestUpdate = statement.getLong(chapterLatestUpdateIndex)
                val evaluation = statement.getText(evaluationIndex)
                val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                // score is read as a double and narrowed to Float, so it keeps less precision than
                // the stored value.
                val score = statement.getDouble(scoreIndex).toFloat()
                val bookTag = statement.getText(bookTagIndex)
                val createTime = statement.getLong(createTimeIndex)
                val copyright = statement.getText(copyrightIndex)
                val isOriginal = statement.getLong(isOriginalIndex).toInt()
                val ageClass = statement.getText(ageClassIndex)
                val authorHomeLink = statement.getText(authorHomeLinkIndex)
                val totalPv = statement.getText(totalPvIndex)
                val vipBookLabel = statement.getLong(vipBookLabelIndex).toInt()
                val bookVip = statement.getLong(bookVipIndex).toInt()
                val isVipPreempt = statement.getLong(isVipPreemptIndex).toInt()
                val isShortStory = statement.getLong(isShortStoryIndex).toInt() != 0
                val subclassId = statement.getLong(subclassIdIndex).toInt()
                val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                // The image is null only when both vert and horz are NULL; with vert set to a path
                // and horz NULL, an ImageEntity is still built, holding that path and null.
                val imageEntity = if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                    null
                } else {
                    // Each side is checked on its own, so one missing cover leaves just that field
                    // null instead of dropping the other.
                    val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                    val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                    ImageEntity(vert, horz)
                }
                // The book columns form the nested BookEntity before the reading-progress fields
                // wrap it in ExtendBookEntity.
                val bookEntity = BookEntity(bookId, name, chapterCount, authorName, authorId, imageEntity, caption,
                    shortCaption, category, subcategory, lastChapterId, lastChapterTitle, chapterUpdateTime, voteNumber,
                    readNumber, status, label, tags, wordCount, sectionId, entireSubscribe, bookUpdateTime,
                    chapterLatestUpdate, evaluation, bookUpdateState, score, bookTag, createTime, copyright, isOriginal,
                    ageClass, authorHomeLink, totalPv, vipBookLabel, bookVip, isVipPreempt, isShortStory, subclassId,
                    sourceTotalPv)
                // The reading-state fields go after the nested BookEntity and the duplicate book
                // id, in the constructor's order.
                books.add(ExtendBookEntity(bookEntity, duplicateBookId, chapterId, chapterPosition, indexPosition,
                    chapterTitle, readTime, favorite, autoSubscribe, favTime, isGive, uid, badgeText, badgeColor,
                    firstChapterId, bookType))
            }
            // With no row this is null; with several, only the first the statement yields is kept,
            // and the SQL sets no order among them.
            books.firstOrNull()
        } finally {
            // Runs after books.firstOrNull() is evaluated, and also when any lookup or read above
            // throws.
            statement.close()
        }
    }
}
