/*
 * Turns an integer kind into the SQL and the binding code that Room's EntityInsertAdapter needs to
 * insert one entity type. Room prepares the statement from createQuery and then calls bind once
 * per entity, so the column list in a query and the bind indexes of the same kind must agree one
 * for one. SystemIdInfoReader builds this class with kind 2; the other kinds serve the app's book,
 * user and order tables. Both methods throw IllegalStateException for a kind they do not list, and
 * bind fails its cast when the entity is not the class its kind expects.
 */
package androidx.work.impl.model

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.book.entity.BookEntity
import app.book.entity.BookLibraryEntity
import app.book.entity.BookShelfEntity
import app.book.entity.BookmarkEntity
import app.book.entity.DownloadEntity
import app.book.entity.ImageEntity
import app.book.entity.PaymentOrderEntity
import app.book.entity.ReadingStatistic
import app.book.entity.UserEntity
import entity.ChapterSubscriptionEntity
import entity.HistoryRecordEntity
import entity.RecordEntity

/**
 * Insert adapter of one DAO, chosen by [kind]: 2 SystemIdInfo, 10 book_shelf, 11 bookmark, 12 download,
 * 13 history_op, 14 payment_order, 15 shelf_op, 16 subscribe, 18 user, 30 reading_statistic, 31 library, 32 book. Columns and their order follow the reads of the same tables.
 */
class TableInsertAdapter(@JvmField val kind: Int) : EntityInsertAdapter<Any?>() {

    /**
     * The SQL depends only on kind, so the same adapter always prepares the same statement. Under
     * SQLite's OR REPLACE, a row that clashes with an existing row on a unique or primary key
     * replaces that row instead of failing. The number of ? placeholders equals the number of
     * columns listed, for example 3 for SystemIdInfo.
     */
    override fun createQuery(): String = when (kind) {
        // These three columns are bound in order by case 2 of bind: text, then two integers.
        2 -> "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)"
        // There are 26 columns. The last two, vert and horz, come from the entity's cover object
        // and not from a field of their own.
        10 -> "INSERT OR REPLACE INTO `book_shelf` (`userId`,`sectionId`,`bookStatus`,`bookUpdate`,`bookChapters`,`lastChapterId`,`lastChapterTitle`,`isGive`,`bookId`,`bookName`,`subClassName`,`badgeText`,`badgeColor`,`tId`,`folderName`,`orderFile`,`order`,`top`,`createTime`,`bookUpdateState`,`bookChecked`,`totalPv`,`sourceTotalPv`,`book_type`,`vert`,`horz`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // id is left to SQLite: the entity does not carry it.
        11 -> "INSERT OR REPLACE INTO `bookmark` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`markDesc`,`createTime`,`userId`) VALUES (?,?,?,?,?,?,?,?)"
        // There are 11 columns, and the final two again hold the cover's vert and horz.
        12 -> "INSERT OR REPLACE INTO `download` (`userId`,`bookId`,`bookName`,`subClassName`,`downloadState`,`downloadedChapterNum`,`chapterId`,`updateTime`,`downloadingChapterNum`,`vert`,`horz`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
        // A null id lets SQLite number the row.
        13 -> "INSERT OR REPLACE INTO `history_op` (`id`,`uid`,`bookId`,`chapterId`,`readTime`) VALUES (?,?,?,?,?)"
        // skuId comes before id here, and case 14 of bind follows this order.
        14 -> "INSERT OR REPLACE INTO `payment_order` (`skuId`,`id`,`coin`,`premium`,`price`,`createTime`,`status`,`statusDesc`,`expiryTime`,`channel`,`orderType`,`purchaseToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
        // The nullable id comes first, followed by uid, bookId and op.
        15 -> "INSERT OR REPLACE INTO `shelf_op` (`id`,`uid`,`bookId`,`op`) VALUES (?,?,?,?)"
        // The boolean whole is stored as an integer, 1 or 0.
        16 -> "INSERT OR REPLACE INTO `subscribe` (`whole`,`bookId`,`chapterId`,`userId`) VALUES (?,?,?,?)"
        // There are 21 columns. token and lastLoginTime are the only ones that case 18 can bind as
        // NULL.
        18 -> "INSERT OR REPLACE INTO `user` (`uid`,`nick`,`avatar`,`mobile`,`email`,`email_verify`,`regTime`,`vipLevel`,`vipTime`,`vipExpiredTime`,`coin`,`premium`,`dedicated_premium`,`checkedIn`,`vipState`,`lastLoginType`,`token`,`lastLoginTime`,`followAuthorNumber`,`user_identity`,`user_short_story`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // All four reading_statistic columns are bound as integers.
        30 -> "INSERT OR REPLACE INTO `reading_statistic` (`date`,`userId`,`totalTimeSeconds`,`pendingTimeSeconds`) VALUES (?,?,?,?)"
        // There are 15 columns. favorite and autoSubscribe are stored as 1 or 0.
        31 -> "INSERT OR REPLACE INTO `library` (`bookId`,`chapterId`,`chapterPosition`,`indexPosition`,`chapterTitle`,`readTime`,`favorite`,`autoSubscribe`,`favTime`,`isGive`,`uid`,`badgeText`,`badgeColor`,`firstChapterId`,`book_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // There are 40 columns, the most of any kind. Columns 39 and 40 hold the cover.
        32 -> "INSERT OR REPLACE INTO `book` (`bookId`,`name`,`chapterCount`,`authorName`,`authorId`,`caption`,`shortCaption`,`category`,`subcategory`,`lastChapterId`,`lastChapterTitle`,`chapterUpdateTime`,`voteNumber`,`readNumber`,`status`,`label`,`tags`,`wordCount`,`sectionId`,`entireSubscribe`,`bookUpdateTime`,`chapterLatestUpdate`,`evaluation`,`bookUpdateState`,`score`,`bookTag`,`createTime`,`copyright`,`isOriginal`,`ageClass`,`authorHomeLink`,`totalPv`,`vipBookLabel`,`bookVip`,`isVipPreempt`,`isShortStory`,`subclassId`,`sourceTotalPv`,`vert`,`horz`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw IllegalStateException("No insert adapter of kind $kind")
    }

    /**
     * SQLite bind indexes start at 1 and follow the column order of createQuery for the same kind.
     * Each branch first casts the entity to the class for its kind, so a null entity or an entity
     * of another class throws before anything is bound.
     */
    override fun bind(statement: SQLiteStatement, entity: Any?) {
        when (kind) {
            2 -> {
                val e = entity as SystemIdInfo
                statement.bindText(1, e.workSpecId)
                // Int fields are widened with toLong because SQLite integers are bound through
                // bindLong. The value does not change, so generation 3 is bound as 3L.
                statement.bindLong(2, e.generation.toLong())
                statement.bindLong(3, e.systemId.toLong())
            }
            10 -> {
                val e = entity as BookShelfEntity
                statement.bindLong(1, e.userId.toLong())
                statement.bindLong(2, e.sectionId.toLong())
                statement.bindLong(3, e.bookStatus.toLong())
                // bookUpdate is passed without conversion, so it is already a Long.
                statement.bindLong(4, e.bookUpdate)
                statement.bindLong(5, e.bookChapters.toLong())
                statement.bindLong(6, e.lastChapterId.toLong())
                statement.bindText(7, e.lastChapterTitle)
                statement.bindLong(8, e.isGive.toLong())
                statement.bindLong(9, e.bookId.toLong())
                statement.bindText(10, e.bookName)
                statement.bindText(11, e.subClassName)
                statement.bindText(12, e.badgeText)
                statement.bindText(13, e.badgeColor)
                statement.bindText(14, e.tId)
                statement.bindText(15, e.folderName)
                statement.bindDouble(16, e.orderFile.toDouble())
                statement.bindDouble(17, e.order.toDouble())
                statement.bindLong(18, e.top.toLong())
                statement.bindLong(19, e.createTime)
                // The boolean is stored as 1L for true and 0L for false. Every other boolean
                // column in this class uses the same pattern.
                statement.bindLong(20, if (e.bookUpdateState) 1L else 0L)
                statement.bindLong(21, e.bookChecked.toLong())
                // totalPv is bound as text, while sourceTotalPv at index 23 is bound as an
                // integer.
                statement.bindText(22, e.totalPv)
                statement.bindLong(23, e.sourceTotalPv.toLong())
                statement.bindLong(24, e.bookType.toLong())
                // The cover fills indexes 25 and 26, the last two placeholders of the book_shelf
                // query.
                bindCover(statement, 25, e.cover)
            }
            11 -> {
                val e = entity as BookmarkEntity
                statement.bindLong(1, e.bookId.toLong())
                statement.bindLong(2, e.chapterId.toLong())
                statement.bindLong(3, e.chapterPosition.toLong())
                statement.bindLong(4, e.indexPosition.toLong())
                statement.bindText(5, e.chapterTitle)
                statement.bindText(6, e.markDesc)
                statement.bindLong(7, e.createTime)
                statement.bindLong(8, e.userId.toLong())
            }
            12 -> {
                val e = entity as DownloadEntity
                statement.bindLong(1, e.userId.toLong())
                statement.bindLong(2, e.bookId.toLong())
                statement.bindText(3, e.bookName)
                statement.bindText(4, e.subClassName)
                statement.bindLong(5, e.downloadState.toLong())
                statement.bindLong(6, e.downloadedChapterNum.toLong())
                statement.bindLong(7, e.chapterId.toLong())
                statement.bindLong(8, e.updateTime)
                statement.bindLong(9, e.downloadingChapterNum.toLong())
                // The cover fills indexes 10 and 11, the last two placeholders of the download
                // query.
                bindCover(statement, 10, e.cover)
            }
            13 -> {
                val e = entity as HistoryRecordEntity
                val id = e.id
                // The id is read once into a local, so the null check and the bind see the same
                // value. A null id is bound as SQL NULL.
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
                statement.bindLong(2, e.userId.toLong())
                statement.bindLong(3, e.bookId.toLong())
                statement.bindLong(4, e.chapterId.toLong())
                // The entity's position field is written to the readTime column.
                statement.bindLong(5, e.position.toLong())
            }
            14 -> {
                val e = entity as PaymentOrderEntity
                statement.bindText(1, e.skuId)
                statement.bindText(2, e.id)
                statement.bindLong(3, e.coin.toLong())
                statement.bindLong(4, e.premium.toLong())
                // price is bound directly as a double, so no conversion is needed.
                statement.bindDouble(5, e.price)
                statement.bindLong(6, e.createTime)
                statement.bindLong(7, e.status.toLong())
                statement.bindText(8, e.statusDesc)
                statement.bindLong(9, e.expiryTime)
                statement.bindText(10, e.channel)
                statement.bindLong(11, e.orderType.toLong())
                statement.bindText(12, e.purchaseToken)
            }
            15 -> {
                val e = entity as RecordEntity
                val id = e.id
                // The id is handled as in case 13. itemId is written to the bookId column and
                // value to the op column.
                if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
                statement.bindLong(2, e.userId.toLong())
                statement.bindLong(3, e.itemId.toLong())
                statement.bindLong(4, e.value.toLong())
            }
            16 -> {
                val e = entity as ChapterSubscriptionEntity
                // whole is written as 1L or 0L in the first column.
                statement.bindLong(1, if (e.whole) 1L else 0L)
                statement.bindLong(2, e.bookId.toLong())
                statement.bindLong(3, e.chapterId.toLong())
                statement.bindLong(4, e.userId.toLong())
            }
            18 -> {
                val e = entity as UserEntity
                statement.bindLong(1, e.uid.toLong())
                statement.bindText(2, e.nick)
                statement.bindText(3, e.avatar)
                statement.bindText(4, e.mobile)
                statement.bindText(5, e.email)
                statement.bindLong(6, e.emailVerify.toLong())
                statement.bindLong(7, e.regTime)
                statement.bindLong(8, e.vipLevel.toLong())
                statement.bindLong(9, e.vipTime)
                statement.bindLong(10, e.vipExpiredTime)
                statement.bindLong(11, e.coin.toLong())
                statement.bindLong(12, e.premium.toLong())
                statement.bindLong(13, e.dedicatedPremium.toLong())
                statement.bindLong(14, if (e.checkedIn) 1L else 0L)
                statement.bindLong(15, if (e.vipState) 1L else 0L)
                statement.bindLong(16, e.lastLoginType.toLong())
                val token = e.token
                // A null token is bound as SQL NULL rather than as an empty string.
                if (token == null) statement.bindNull(17) else statement.bindText(17, token)
                val lastLoginTime = e.lastLoginTime
                // lastLoginTime is a nullable Long. It is read into a local so the null check and
                // the bind use the same value.
                if (lastLoginTime == null) statement.bindNull(18) else statement.bindLong(18, lastLoginTime)
                statement.bindLong(19, e.followAuthorNumber.toLong())
                statement.bindLong(20, e.userIdentity.toLong())
                // The isShortStoryUser flag is written to the user_short_story column as 1 or 0.
                statement.bindLong(21, if (e.isShortStoryUser) 1L else 0L)
            }
            30 -> {
                val e = entity as ReadingStatistic
                // date is widened to Long like the other Int fields, and it forms the first column
                // of reading_statistic.
                statement.bindLong(1, e.date.toLong())
                statement.bindLong(2, e.userId.toLong())
                statement.bindLong(3, e.totalTimeSeconds.toLong())
                statement.bindLong(4, e.pendingTimeSeconds.toLong())
            }
            31 -> {
                val e = entity as BookLibraryEntity
                statement.bindLong(1, e.bookId.toLong())
                statement.bindLong(2, e.chapterId.toLong())
                statement.bindLong(3, e.chapterPosition.toLong())
                statement.bindLong(4, e.indexPosition.toLong())
                statement.bindText(5, e.chapterTitle)
                statement.bindLong(6, e.readTime)
                // The two flags at indexes 7 and 8 are each written as 1L or 0L.
                statement.bindLong(7, if (e.favorite) 1L else 0L)
                statement.bindLong(8, if (e.autoSubscribe) 1L else 0L)
                statement.bindLong(9, e.favTime)
                statement.bindLong(10, e.isGive.toLong())
                statement.bindLong(11, e.uid.toLong())
                statement.bindText(12, e.badgeText)
                statement.bindText(13, e.badgeColor)
                statement.bindLong(14, e.firstChapterId.toLong())
                statement.bindLong(15, e.bookType.toLong())
            }
            32 -> {
                val e = entity as BookEntity
                statement.bindLong(1, e.bookId.toLong())
                statement.bindText(2, e.name)
                statement.bindLong(3, e.chapterCount.toLong())
                statement.bindText(4, e.authorName)
                statement.bindLong(5, e.authorId.toLong())
                statement.bindText(6, e.caption)
                statement.bindText(7, e.shortCaption)
                statement.bindText(8, e.category)
                statement.bindText(9, e.subcategory)
                statement.bindLong(10, e.lastChapterId.toLong())
                statement.bindText(11, e.lastChapterTitle)
                statement.bindLong(12, e.chapterUpdateTime)
                statement.bindLong(13, e.voteNumber.toLong())
                statement.bindLong(14, e.readNumber.toLong())
                statement.bindLong(15, e.status.toLong())
                statement.bindText(16, e.label)
                statement.bindText(17, e.tags)
                statement.bindLong(18, e.wordCount.toLong())
                statement.bindLong(19, e.sectionId.toLong())
                statement.bindLong(20, if (e.entireSubscribe) 1L else 0L)
                statement.bindLong(21, e.bookUpdateTime)
                statement.bindLong(22, e.chapterLatestUpdate)
                statement.bindText(23, e.evaluation)
                statement.bindLong(24, if (e.bookUpdateState) 1L else 0L)
                statement.bindDouble(25, e.score.toDouble())
                statement.bindText(26, e.bookTag)
                statement.bindLong(27, e.createTime)
                statement.bindText(28, e.copyright)
                statement.bindLong(29, e.isOriginal.toLong())
                statement.bindText(30, e.ageClass)
                statement.bindText(31, e.authorHomeLink)
                statement.bindText(32, e.totalPv)
                statement.bindLong(33, e.vipBookLabel.toLong())
                statement.bindLong(34, e.bookVip.toLong())
                statement.bindLong(35, e.isVipPreempt.toLong())
                // isShortStory is a boolean and is written as 1 or 0. isVipPreempt just above it
                // is an Int field widened to Long.
                statement.bindLong(36, if (e.isShortStory) 1L else 0L)
                statement.bindLong(37, e.subclassId.toLong())
                statement.bindLong(38, e.sourceTotalPv.toLong())
                // The cover takes indexes 39 and 40, which completes the 40 placeholders of the
                // book query.
                bindCover(statement, 39, e.cover)
            }
            else -> throw IllegalStateException("No insert adapter of kind $kind")
        }
    }

    /** The embedded cover takes two columns, vert then horz; a null cover or side is SQL NULL. */
    private fun bindCover(statement: SQLiteStatement, index: Int, cover: ImageEntity?) {
        // The safe call gives null when the cover itself is null, so a missing cover and a missing
        // vert value both bind NULL.
        val vert = cover?.vert
        if (vert == null) statement.bindNull(index) else statement.bindText(index, vert)
        val horz = cover?.horz
        // horz always goes one index after vert. For book_shelf, index 25 puts horz at 26, so a
        // caller must pass an index that leaves room for both columns.
        if (horz == null) statement.bindNull(index + 1) else statement.bindText(index + 1, horz)
    }
}
