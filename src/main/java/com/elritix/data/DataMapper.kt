/*
 * Converts network models and database entities into app models through extension functions.
 * DataMapper picks one of these functions by an integer type, so a single Function1 can serve as
 * the map step for many different responses. invoke casts its untyped input to the model that its
 * type expects and then calls the matching conversion. A mismatch throws ClassCastException,
 * either at the cast or, for generic lists, maps and pairs, when the elements are first used.
 * Several type codes share one conversion, and any code outside 0 to 28 falls back to the
 * MessageModel mapping.
 */
package com.elritix.data

import app.book.entity.BookEntity
import app.book.entity.DownloadEntity
import app.book.entity.ExtendBookShelfEntity
import app.model.ChapterDownloadItem
import app.model.ChapterDownloadList
import app.model.ChapterPurchaseInfo
import app.model.DedicatedBook
import app.model.DedicatedData
import app.model.DedicatedEvent
import app.model.FinishNotice
import app.model.LastPageBookInfo
import app.model.NewBook
import app.model.Pagination
import app.model.ReadLog
import app.model.ReadingReport
import app.model.ReserveChapter
import app.model.ShelfGradeBook
import app.model.TimedPrompt
import app.model.TortBookInfo
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.CheckNewBookModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.DedicatedBookModel
import com.elritix.data.network.model.DedicatedDataModel
import com.elritix.data.network.model.DedicatedEventModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.ReserveChapterModel
import com.elritix.data.network.model.ShelfGradeBookModel
import com.elritix.data.network.model.TortBookInfoModel
import entitymapper.toBook
import entitymapper.toBookShelfItem
import entitymapper.toDownloadBook

/**
 * Copies the three fields by position, so TimedPrompt's constructor order must stay freeStatus,
 * endTime, prompt.
 */
internal fun BookFreeInfoModel.toEntity(): TimedPrompt {
    return TimedPrompt(freeStatus, endTime, prompt)
}

/**
 * Maps each element with the single-model overload below and keeps the order; an empty list gives
 * an empty list.
 */
internal fun List<TortBookInfoModel>.toEntity(): List<TortBookInfo> {
    return map { it.toEntity() }
}

internal fun TortBookInfoModel.toEntity(): TortBookInfo {
    return TortBookInfo(title, intro, type, url)
}

internal fun LastPageBookInfoModel.toEntity(): LastPageBookInfo {
    return LastPageBookInfo(userId, followStatus, bookId, isOriginalBook)
}

/**
 * Delegates to ModelMapperHelpers.toMessage; DataMapper types 4, 18, 19 and 21, and every unlisted
 * type, end up here.
 */
internal fun MessageModel.toEntity() = com.facebook.appevents.cloudbridge.ModelMapperHelpers.toMessage(this)

internal fun ComplaintChapterModel.toEntity() = mapping.ActOperationMapper.toReportResult(this)

/**
 * Builds one ChapterDownloadItem per entry of data, passing eleven fields by position, then copies
 * the list-level wholeSubscribe, dedicatedPremium and defaultSelected values unchanged.
 */
internal fun ChapterDownloadListModel.toEntity(): ChapterDownloadList {
    val items = data.map { model ->
        ChapterDownloadItem(
            model.chapterNum,
            model.chapterTitle,
            model.chapterCodeDesc,
            model.count,
            model.discount,
            model.discountRelief,
            model.ifDiscountPrice,
            model.originPrice,
            model.realPrice,
            model.discountReliefZH,
            model.chapterId
        )
    }
    val wholeSubscribe = this.wholeSubscribe
    val dedicatedPremium = this.dedicatedPremium
    val defaultSelected = this.defaultSelected
    return ChapterDownloadList(items, wholeSubscribe, dedicatedPremium, defaultSelected)
}

/**
 * Yields true when book or event is non-null and false only when both are null; DataMapper type 6
 * returns this Boolean instead of a DedicatedData.
 */
internal fun DedicatedDataModel.toMap(): Boolean {
    return book != null || event != null
}

/**
 * Neither side is ever null: a missing book becomes a DedicatedBook with empty strings, a zero id
 * and a 0.0f score, and a missing event becomes DedicatedEvent(0, 0, 0).
 */
internal fun DedicatedDataModel.toEntity(): DedicatedData {
    return DedicatedData(
        book?.toEntity() ?: DedicatedBook("", 0, "", "", 0.0f),
        event?.toEntity() ?: DedicatedEvent(0, 0, 0)
    )
}

/**
 * Named arguments place the model's intro into subclassName and its score into bookScore.
 */
internal fun DedicatedBookModel.toEntity(): DedicatedBook {
    return DedicatedBook(bookCover = cover, bookId = bookId, bookName = bookName, subclassName = intro, bookScore = score)
}

internal fun DedicatedEventModel.toEntity(): DedicatedEvent {
    return DedicatedEvent(eventId, type, status, amount)
}

internal fun CheckNewBookModel.toEntity(): NewBook {
    return NewBook(isNewBook, time, voteNumber, fuzzyVoteNumber, rewardNum, fuzzyRewardNum, bookMonthTicket)
}

internal fun ReadingReportModel.toEntity(): ReadingReport {
    return ReadingReport(nextInterval, target, showNotice, message)

}

/**
 * Wraps the flag with an empty chapter array; the IntArray overload below does the reverse,
 * keeping the chapters and setting the flag to false.
 */
internal fun Boolean.toEntity(): ChapterPurchaseInfo {
    return ChapterPurchaseInfo(IntArray(0), this)
}

internal fun IntArray.toEntity(): ChapterPurchaseInfo {
    return ChapterPurchaseInfo(this, false)
}

/**
 * Only the first component is read and the Boolean is ignored; a code of 100 or less gives true,
 * so (100, false) gives true and (101, true) gives false.
 */
internal fun Pair<Int, Boolean>.toEntity(): Boolean {
    val (code) = this
    return code <= 100
}

internal fun BookEntity.toEntity() = toBook()


internal fun ReadLogModel.toEntity(): ReadLog {
    return ReadLog(bookId, chapterId, chapterTitle, position, readTime)
}

/**
 * The JvmName keeps this List<DownloadEntity> overload from clashing with the
 * List<TortBookInfoModel> toEntity, since both erase to the same JVM signature.
 */
@JvmName("downloadListToEntity")
internal fun List<DownloadEntity>.toEntity() = map { it.toEntity() }

internal fun DownloadEntity.toEntity() = toDownloadBook()


/**
 * Maps each reserve-chapter model into a ReserveChapter by position and copies total, next and
 * allTotal; the fifth Pagination argument is null here.
 */
internal fun PaginationModel<ReserveChapterModel>.toEntity(): Pagination {
    val items = data.map { model ->
        ReserveChapter(
            model.appyTime,
            model.chapterId,
            model.endCountdown,
            model.endTime,
            model.isUserFree,
            model.startCountdown,
            model.startTime,
            model.userFreeStatus
        )
    }
    val total = this.total
    val next = this.next
    val allTotal = this.allTotal
    return Pagination(items, total, next, allTotal, null)
}

/**
 * Returns emptyList() for empty input without mapping and otherwise gives the same result as
 * toBookShelfList2; DataMapper type 22 uses this function, while types 27 and 28 use the other.
 */
internal fun List<ExtendBookShelfEntity>.toBookShelfList() =
    if (isEmpty()) emptyList() else map { it.toEntity() }

internal fun List<ExtendBookShelfEntity>.toBookShelfList2() = this.map { entity -> entity.toEntity() }

internal fun ExtendBookShelfEntity.toEntity() = toBookShelfItem()


/**
 * A missing or null "data" entry yields null; otherwise each model becomes a ShelfGradeBook, with
 * its cover passed through ModelMapperHelpers.toImage.
 */
internal fun Map<String, Any>.toEntity(): List<ShelfGradeBook>? {
    val data = this["data"] as List<ShelfGradeBookModel>?
    return data?.map { model ->
        ShelfGradeBook(
            model.bookId,
            model.bookName,
            model.sectionId,
            com.facebook.appevents.cloudbridge.ModelMapperHelpers.toImage(model.bookCover),
            model.badgeText,
            model.badgeColor,
            model.groupId
        )
    }
}

/**
 * The type is fixed at construction, so an instance always applies the same conversion; types 11,
 * 12, 23 and 24 all turn a BookEntity into a book through toBook.
 */
class DataMapper(
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> (p1 as BookFreeInfoModel).toEntity()
            1 -> (p1 as List<TortBookInfoModel>).toEntity()
            // Type 2 converts each reward model with AppHelpers.toBookReward rather than with a
            // local extension.
            2 -> (p1 as List<BookRewardModel>).map { android.support.v4.media.session.AppHelpers.toBookReward(it) }
            3 -> (p1 as LastPageBookInfoModel).toEntity()
            4 -> (p1 as MessageModel).toEntity()
            5 -> (p1 as ChapterDownloadListModel).toEntity()
            // Types 6 and 7 take the same DedicatedDataModel: type 6 returns only the presence
            // check, and type 7 returns the full DedicatedData with placeholders.
            6 -> (p1 as DedicatedDataModel).toMap()
            7 -> (p1 as DedicatedDataModel).toEntity()
            8 -> (p1 as List<DownloadEntity>).toEntity()
            9 -> (p1 as CheckNewBookModel).toEntity()
            10 -> (p1 as ReadingReportModel).toEntity()
            11 -> (p1 as BookEntity).toEntity()
            12 -> (p1 as BookEntity).toEntity()
            13 -> (p1 as Boolean).toEntity()
            14 -> (p1 as IntArray).toEntity()
            15 -> (p1 as ReadLogModel).toEntity()
            16 -> (p1 as DownloadEntity).toEntity()
            17 -> (p1 as PaginationModel<ReserveChapterModel>).toEntity()
            18 -> (p1 as MessageModel).toEntity()
            19 -> (p1 as MessageModel).toEntity()
            20 -> (p1 as ComplaintChapterModel).toEntity()
            21 -> (p1 as MessageModel).toEntity()
            22 -> (p1 as List<ExtendBookShelfEntity>).toBookShelfList()
            23 -> (p1 as BookEntity).toEntity()
            24 -> (p1 as BookEntity).toEntity()
            25 -> (p1 as Map<String, Any>).toEntity()
            // Type 26 expects a Pair whose first value is the code that is compared with 100.
            26 -> (p1 as Pair<Int, Boolean>).toEntity()
            27 -> (p1 as List<ExtendBookShelfEntity>).toBookShelfList2()
            28 -> (p1 as List<ExtendBookShelfEntity>).toBookShelfList2()
            else -> (p1 as MessageModel).toEntity()
        }
    }
}
