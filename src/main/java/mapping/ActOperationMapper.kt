package mapping

import app.book.entity.DownloadEntity
import app.model.BookAndExtension
import app.model.BookReward
import app.model.ChapterDownloadItem
import app.model.ChapterDownloadList
import app.model.DedicatedCouponInfo
import app.model.Download
import app.model.FanRanksList
import app.model.LastPageBookInfo
import app.model.NewBook
import app.model.ReadLog
import app.model.ReadLogItem
import app.model.RecentCollect
import app.model.RewardTopThree
import app.model.RewardTopThreeItem
import app.model.ShelfRecentCollectBook
import app.model.SubscribeIds
import app.model.TimedPrompt
import app.model.TortBookInfo
import app.model.UserScoreInfo
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.ScoreModelConverter
import com.elritix.data.network.model.BaseDataModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.CheckNewBookModel
import com.elritix.data.network.model.DedicatedCouponInfoModel
import com.elritix.data.network.model.FanRanksListModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.ReadLogItemModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.network.model.ScoreModel
import com.elritix.data.network.model.TortBookInfoModel
import entitymapper.toDownloadBook
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.domain.model.ChapterDetail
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
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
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
        cover = model.cover?.let(ModelMapperHelpers::toImage),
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
    fun toMessage(model: MessageModel): Message2 = ModelMapperHelpers.toMessage(model)

    /** A book of a search or genre list. */
    @JvmStatic
    fun toSearchBook(model: SearchBookModel): SearchBook = SearchBook(
        model.bookId, model.sectionId, model.name, model.authorName, model.label, model.tags, model.intro,
        model.bookTag, model.words, model.status, model.className, model.subclassName, model.cover?.let(ModelMapperHelpers::toImage),
        model.score, model.totalPv, model.vipBookLabel, model.sourceTotalPv, model.length, model.traceId
    )

    /** A recommendation list of the store with its books; next_id is the next page. */
    @JvmStatic
    fun toRecommend3(model: StoreRecommendModel): Recommend3 = Recommend3(
        model.name, model.title, model.books.map { toBook(it) }, model.type, model.posId, model.actionName,
        model.action, model.limitTime, model.discountTime, model.nextId
    )

    /** The fans of a book, most giving first. */
    @JvmStatic
    fun toRewardRanking(model: FanRanksListModel): FanRanksList =
        FanRanksList(ArrayList(model.list.map { toBookReward(it) }), model.rewardNum, model.fuzzyRewardNum)

    /** Where the user stopped reading the book, as the cloud keeps it. */
    @JvmStatic
    fun toReadLog(model: ReadLogModel): ReadLog =
        ReadLog(model.bookId, model.chapterId, model.chapterTitle, model.position, model.readTime)

    /** A reward given to a book, with the giver. */
    @JvmStatic
    fun toBookReward(model: BookRewardModel): BookReward = BookReward(
        model.userID, model.num, model.costTime, model.avatarUrl, model.prizeDesc, model.name, model.ranking,
        model.userVipLevel, model.userVipType
    )

    /** The rewards given to a book, newest first. */
    @JvmStatic
    fun toRewardList(models: List<BookRewardModel>): List<BookReward> = models.map { toBookReward(it) }

    /** The chapters of a book offered for download. */
    @JvmStatic
    fun toChapterDownloads(model: ChapterDownloadListModel): ChapterDownloadList = ChapterDownloadList(
        model.data.map {
            ChapterDownloadItem(
                it.chapterNum, it.chapterTitle, it.chapterCodeDesc, it.count, it.discount, it.discountRelief,
                it.ifDiscountPrice, it.originPrice, it.realPrice, it.discountReliefZH, it.chapterId
            )
        },
        model.wholeSubscribe, model.dedicatedPremium, model.defaultSelected
    )

    /** Books like the given one that the user has not read yet. */
    @JvmStatic
    fun toRecentCollect(model: RecentCollectModel): RecentCollect = RecentCollect(
        model.name, model.title,
        ArrayList(model.data.map {
            ShelfRecentCollectBook(
                it.id, it.sectionId, it.userId, it.name, it.tags, it.status, it.className, it.subclassName,
                it.cover?.let(ModelMapperHelpers::toImage), it.score, it.bookTag, it.vipBookLabel, it.totalPv, it.traceId,
                it.bookTagTextColor, it.bookTagBgColor, it.bookChapters
            )
        }),
        model.id
    )

    /** A download of the user. */
    @JvmStatic
    fun toDownloadBook(entity: DownloadEntity): Download = entity.toDownloadBook()

    /** The user's downloads. */
    @JvmStatic
    fun toDownloadBooks(entities: List<DownloadEntity>): List<Download> = entities.map { it.toDownloadBook() }

    /** The history entries of a book (none or one), as the history list shows them. */
    @JvmStatic
    fun toBookHistory(rows: List<BookAndExtension>): List<BookAndExtension> = rows

    /** The user's history, as the history list shows it. */
    @JvmStatic
    fun toBookHistories(rows: List<BookAndExtension>): List<BookAndExtension> = rows

    /** The author and follow state shown on a book's last page. */
    @JvmStatic
    fun toLastPageBookInfo(model: BaseDataModel<LastPageBookInfoModel>): LastPageBookInfo =
        model.data.let { LastPageBookInfo(it.userId, it.followStatus, it.bookId, it.isOriginalBook) }

    /** The user's score of a book. */
    @JvmStatic
    fun toBookScore(model: ScoreModel): UserScoreInfo = ScoreModelConverter(model)

    /** A page of the user's cloud reading history. */
    @JvmStatic
    fun toCloudHistory(page: PaginationModel<ReadLogItemModel>): List<ReadLogItem> = page.data.map {
        ReadLogItem(
            it.bookId, it.bookName, it.chapterId, it.chapterTitle, it.chapterCode, it.position, it.readTime,
            it.bookCover?.vert.orEmpty(), it.sectionId.toString(), it.bookUpdate, it.lastChapterCode, it.className,
            it.subclassName, it.bookCover?.let(ModelMapperHelpers::toImage), it.bookChapters
        )
    }

    /** The three fans who gave a book the most. */
    @JvmStatic
    fun toRewardTopThree(model: RewardTopThreeModel): RewardTopThree = RewardTopThree(
        model.list.map { RewardTopThreeItem(it.num, it.userId, it.avatarUrl, it.name) }, model.rewardNum, model.fuzzyRewardNum
    )

    /** Whether, and until when, a book is free. */
    @JvmStatic
    fun toBookFreeInfo(model: BookFreeInfoModel): TimedPrompt = TimedPrompt(model.freeStatus, model.endTime, model.prompt)

    /** The rights reports of a book. */
    @JvmStatic
    fun toReportInfo(models: List<TortBookInfoModel>): List<TortBookInfo> =
        models.map { TortBookInfo(it.title, it.intro, it.type, it.url) }

    /** The dedicated coupon a book offers. */
    @JvmStatic
    fun toCouponInfo(model: DedicatedCouponInfoModel): DedicatedCouponInfo =
        DedicatedCouponInfo(model.bookId, model.dedicatedPremium, model.expiryTime, model.desc)

    /** Whether a book is new, with its votes and rewards. */
    @JvmStatic
    fun toNewBookInfo(model: CheckNewBookModel): NewBook = NewBook(
        model.isNewBook, model.time, model.voteNumber, model.fuzzyVoteNumber, model.rewardNum, model.fuzzyRewardNum,
        model.bookMonthTicket
    )

    /** The chapters of a book the user bought; whole_subscribe 1 means all of them. */
    @JvmStatic
    fun toSubscribeIds(model: BookSubscriptionModel): SubscribeIds =
        SubscribeIds(model.subscribeChapterIds.toIntArray(), model.wholeSubscribe == 1)

    /** A chapter as the reader keeps it, with its neighbours mapped the same way. */
    @JvmStatic
    fun toChapterDetail(model: ChapterDetailModel): ChapterDetail = ChapterDetail(
        model.id, model.name, model.vip, model.prevChapter?.let { toChapterDetail(it) }, model.nextChapter?.let { toChapterDetail(it) },
        model.content, model.hash, model.chapterCode, model.chapterCover, model.likeNum, model.userLike
    )

    /** A chapter reply as the reader keeps it: the chapter, with the reply's unlock price and whether this call unlocked it. */
    @JvmStatic
    fun toChapterResponse(model: ChapterDetailNewModel): ChapterDetail = toChapterDetail(model.chapter).also {
        it.price = model.price
        it.actualUnlock = model.actualUnlock == 1
    }
}

/** A book of a search or genre list. */
fun SearchBookModel.toSearchBook(): SearchBook = ActOperationMapper.toSearchBook(this)

/** A recommendation list of the store with its books. */
fun StoreRecommendModel.toRecommend3(): Recommend3 = ActOperationMapper.toRecommend3(this)
