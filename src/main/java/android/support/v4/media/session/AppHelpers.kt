// The app's link- and tag-opening helpers and the model mappers (catalog chapters, store sections, products,
// orders) that callers reach under this name.
package android.support.v4.media.session

import android.content.Context
import android.content.Intent
import app.model.BadgeItem
import app.model.Book
import app.model.BookReward
import app.model.Channel
import app.model.Chapter
import app.model.ChapterPreItem
import app.model.PaymentOrder
import app.model.PurchaseProduct
import app.model.Recommend
import app.model.StoreCategory2
import app.model.StoreRecommend
import app.model.SubRecommend
import app.model.User
import app.model.UserVipOwner
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.BadgeItemModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.domain.model.ActOperation
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.ChapterPreItemModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.domain.model.DialogRecommend
import mapping.ActOperationMapper
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.VideoInfoModel
import com.elritix.domain.model.AliVideoDataInfo
import com.elritix.domain.model.VideoInfo
import com.elritix.domain.model.VideoUrl
import com.fentalix.app.ui.home.tag.TagBookListActivity
import com.fentalix.app.ui.web.ExternalWebActivity

object AppHelpers {
    /** Opens the web page in the app's web screen. */
    @JvmStatic
    fun openWebPage(context: Context, url: String) {
        context.startActivity(Intent(context, ExternalWebActivity::class.java).putExtra("url", url))
    }

    /** Opens the book list of a tag, in the given section when there is one. */
    @JvmStatic
    fun openTagBookList(context: Context, tag: String, sectionId: String?) {
        context.startActivity(
            Intent(context, TagBookListActivity::class.java)
                .putExtra("keyword", tag)
                .putExtra("section_id", sectionId)
        )
    }

    /** A chapter of the book's catalog; its utime is the chapter's code. */
    @JvmStatic
    fun toChapter(chapter: SimpleChapterModel, bookId: Int): Chapter = Chapter(
        id = chapter.id,
        bookId = bookId,
        title = chapter.title,
        vip = chapter.vip,
        code = chapter.hash,
        price = chapter.price,
        videoInfo = chapter.videoInfo?.let(::toVideoInfo),
        chapterCode = chapter.chapterCode
    )

    /** A chapter's video; an Ali video's play link expires counting from now (seconds). */
    private fun toVideoInfo(model: VideoInfoModel): VideoInfo = VideoInfo(
        model.bookId, model.chapterId, model.videoId, model.videoWidth, model.videoHeight, model.videoCover,
        model.videoUrl?.let { VideoUrl(it.default).apply { videoWidth = model.videoWidth; videoHeight = model.videoHeight } },
        model.aliVideo?.let {
            AliVideoDataInfo(
                it.aliVideoId, it.aliFileNameMp4, it.videoUrl, it.videoCover, it.captionUrl, it.captionVttUrl,
                it.videoWidth, it.videoHeight, it.expiredTime, System.currentTimeMillis() / 1000L
            )
        },
        model.videoSubtitleUrl, model.videoSubtitleVttUrl
    )

    /** A book as the server sends it. */
    @JvmStatic
    fun toBook(model: BookModel): Book = ActOperationMapper.toBook(model)

    /** A recommendation with its books. */
    @JvmStatic
    fun toRecommend(model: RecommendModel): Recommend = ActOperationMapper.toRecommend(model)

    /** One of the first chapters of a book. */
    @JvmStatic
    fun toChapterPreItem(model: ChapterPreItemModel): ChapterPreItem = ChapterPreItem(model.chapterId, model.chapterTitle)

    /** A payment order of the user's history. */
    @JvmStatic
    fun toPaymentOrder(model: PaymentOrderModel): PaymentOrder = PaymentOrder(
        model.id, model.skuId, model.coin, model.premium, model.price, model.createTime, model.status,
        model.statusDesc, model.expiryTime, model.channel, model.paypalUrl
    )

    /** A product on sale; its type "week" is a weekly pass, "fuelbag" a fuel bag, anything else a coin pack. */
    @JvmStatic
    fun toPurchaseProduct(model: PurchaseProductModel): PurchaseProduct = PurchaseProduct(
        model.id, model.name, model.premium, model.priceValue, model.first, model.currencyCode,
        when (model.type.lowercase()) {
            "week" -> PurchaseProduct.ProductType.WEEK
            "fuelbag", "fuel_bag" -> PurchaseProduct.ProductType.FUELBAG
            else -> PurchaseProduct.ProductType.INAPP
        },
        model.badgeText, model.badgeColor, model.isOpenVip, model.vipPremium, model.prize, model.coinNum,
        model.premiumNum, model.isActivity, model.expiryTime, model.currentTime, model.isNewUserEvent,
        model.defaultSelected, model.prizePremium, model.prizePremiumNum, model.prizeExpireTime, model.vipPremiumNum,
        model.coinUnit, model.discount, model.discountDays, model.discountDesc, model.discountRelief, model.eventId,
        model.isMost, model.orderSubjectNum, model.premiumUnit, model.vipTimeType, model.isFirstMonth,
        model.firstMonthPrice, model.originPrice
    )

    /** What a payment reply offers after the purchase: the premium it gave and for how many days. */
    @JvmStatic
    fun toDialogRecommend(model: DialogRecommendModel?): DialogRecommend? = model?.let {
        DialogRecommend(null, null, null, null, prizeList = emptyList(), rewardNum = it.premium, consecutiveDays = it.days)
    }

    /**
     * A section of a store page: its position id, heading, books, genres and channels; action and
     * action_name are its link and link text, limit_time and discount_time its timers.
     */
    @JvmStatic
    fun toStoreRecommend(model: StoreRecommendModel): StoreRecommend = StoreRecommend(
        model.posId, model.title, model.actionName, model.type, model.posId, model.action, model.name,
        model.limitTime, model.discountTime, "", "", model.books.map { ActOperationMapper.toBook(it) },
        emptyList(), emptyList(), emptyList(), emptyList(),
        model.categoryNew.map { StoreCategory2(it.groupId, it.name, it.cover, it.appLink) },
        model.channels.map { Channel(it.appLink, it.channelId, it.channelName, it.img) },
        emptyList()
    ).also { it.nextOffset = model.nextId }

    /** A page of sections under one heading. */
    @JvmStatic
    fun toSubRecommend(model: SubRecommendModel): SubRecommend = SubRecommend(model.title, ArrayList(model.recommends.map { toStoreRecommend(it) }))

    /** An operation (pop-up, banner, event) of the app. */
    @JvmStatic
    fun toActOperation(model: ActOperationModel): ActOperation = ActOperationMapper.toActOperation(model)

    /** The signed-in user as the server sends it; the balance is coins and premium together. */
    @JvmStatic
    fun toUser(model: UserModel): User = User(
        model.id, model.nickname, model.avatar, model.mobile, model.email, model.emailVerify == 1, model.registerTime,
        model.vipLevel, 0L, model.vipExpireTime, model.coin, model.premium, model.dedicatedPremium, model.checkedIn,
        model.vipStatus, 0, 0, model.userIdentity, false, model.coin + model.premium
    )

    /** A red dot of the "me" tab. */
    @JvmStatic
    fun toBadgeItem(model: BadgeItemModel): BadgeItem =
        BadgeItem(model.show, model.message, model.multiparty, model.unreadNum, model.maxRewardValue)

    /** The user's VIP membership; auto_renewing 1 renews. */
    @JvmStatic
    fun toUserVipOwner(model: UserVipOwnerModel): UserVipOwner = UserVipOwner(
        model.desc, model.opening, model.expiryTime, model.autoRenewing == 1, model.skuId, model.purchaseToken,
        model.platform, model.memberH5, model.memberPrivilegeH5, model.memberDesc, model.vipDesc, model.vipType,
        model.isHasActive, model.subscript,
        model.vipPausedStatus, model.pausedAutoResumeTime, model.vipLevel
    )

    /** A reward given to a book, with the giver. */
    @JvmStatic
    fun toBookReward(model: BookRewardModel): BookReward = ActOperationMapper.toBookReward(model)

    /** Data Matrix encoding steps: zxing's digit and extended-ASCII tests, illegal character and look-ahead. */
    @JvmStatic
    fun isDigit(ch: Char): Boolean = com.google.zxing.datamatrix.encoder.EncoderAccess.isDigit(ch)

    @JvmStatic
    fun isExtendedASCII(ch: Char): Boolean = com.google.zxing.datamatrix.encoder.EncoderAccess.isExtendedASCII(ch)

    @JvmStatic
    fun illegalCharacter(c: Char) = com.google.zxing.datamatrix.encoder.EncoderAccess.illegalCharacter(c)

    @JvmStatic
    fun lookAheadTest(msg: CharSequence, startpos: Int, currentMode: Int): Int =
        com.google.zxing.datamatrix.encoder.EncoderAccess.lookAheadTest(msg, startpos, currentMode)
}
