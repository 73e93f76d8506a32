package mapping

import app.model.Book
import app.model.BookAiTag
import app.model.Message2
import app.model.Recommend
import app.model.ReportResult
import app.search2.SearchBook
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.domain.model.ActOperation
import com.facebook.appevents.cloudbridge.c_2
import model.Recommend3

/**
 * The server's operation, book and recommendation models as the app's own.
 */
object ActOperationMapper {

    @JvmStatic
    fun toActOperation(model: ActOperationModel): ActOperation = ActOperation(
        model.id, model.title, model.desc, model.url, model.groupId, model.startTime, model.endTime,
        model.updateTime, model.popPosition, model.popType, model.popRelationId, model.image,
        model.cancelRect, model.confirmRect, model.type, model.eventId
    )

    /** A book as the server sends it; its author gives the author id and home link, cover_status 1 shows the cover. */
    @JvmStatic
    fun toBook(model: BookModel): Book = Book(
        id = model.id,
        sectionId = model.sectionId,
        userId = model.userId,
        name = model.name,
        authorName = model.authorName,
        label = model.label,
        intro = model.intro,
        shortIntro = model.shortIntro,
        tags = model.tags,
        updateTime = model.updateTime,
        chapterCount = model.chapterCount,
        lastChapterId = model.lastChapterId,
        lastChapterTitle = model.lastChapterTitle,
        wordCount = model.wordCount,
        status = model.status,
        className = model.className,
        subclassName = model.subclassName,
        wholeSubscribe = model.wholeSubscribe,
        voteNumber = model.voteNumber,
        readNumber = model.readNumber,
        badgeText = model.badgeText,
        evaluation = model.evaluation,
        cover = model.cover?.let(c_2::w),
        latestChapterUpdate = model.updateTime,
        bookUpdateState = false,
        score = model.score,
        bookTag = model.bookTag,
        createTime = model.createTime,
        copyright = model.copyright,
        isOriginal = model.isOriginal,
        ageClass = model.ageClass,
        authorHomeLink = model.author?.authorHomeLink ?: "",
        totalPv = model.totalPv,
        vipBookLabel = model.vipBookLabel,
        bookVip = model.bookVip,
        isVipPreempt = model.isVipPreempt,
        rankGroupId = model.rankGroupId,
        rankType = model.rankType,
        dataId = model.dataId,
        sourceTotalPv = model.sourceTotalPv,
        isShortStory = model.shortStoryFlag == 1,
        authorId = model.author?.userId ?: 0,
        showCover = model.coverStatus == 1,
        traceId = model.traceId,
        rankId = null,
        bookAiTags = model.bookAiTags.map { BookAiTag(it.tagId, it.tagName) },
        subclassId = model.subclassId
    )

    /** A recommendation block with its books. */
    @JvmStatic
    fun toRecommend(model: RecommendModel): Recommend =
        Recommend(model.name, ArrayList(model.data.map { toBook(it) }), model.type, model.limitTime, model.postId)

    /** The reply to a chapter or comment report: its code and the message for the user. */
    @JvmStatic
    fun toReportResult(model: ComplaintChapterModel): ReportResult = ReportResult(model.code, model.desc)

    /** A server reply ({code, desc}) as the app's message. */
    @JvmStatic
    fun toMessage(model: MessageModel): Message2 = c_2.x(model)

    /** A book of a search or genre list. */
    @JvmStatic
    fun toSearchBook(model: SearchBookModel): SearchBook = SearchBook(
        model.bookId, model.sectionId, model.name, model.authorName, model.label, model.tags, model.intro,
        model.bookTag, model.words, model.status, model.className, model.subclassName, model.cover?.let(c_2::w),
        model.score, model.totalPv, model.vipBookLabel, model.sourceTotalPv, model.length, model.traceId
    )

    /** A recommendation list of the store with its books; next_id is the next page. */
    @JvmStatic
    fun toRecommend3(model: StoreRecommendModel): Recommend3 = Recommend3(
        model.name, model.title, model.books.map { toBook(it) }, model.type, model.posId, model.actionName,
        model.action, model.limitTime, model.discountTime, model.nextId
    )
}

/** A book of a search or genre list. */
fun SearchBookModel.toSearchBook(): SearchBook = ActOperationMapper.toSearchBook(this)

/** A recommendation list of the store with its books. */
fun StoreRecommendModel.toRecommend3(): Recommend3 = ActOperationMapper.toRecommend3(this)
