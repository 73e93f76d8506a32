package a3

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.book.entity.BookEntity
import app.book.entity.BookmarkEntity
import app.book.entity.BookShelfEntity
import app.book.entity.ImageEntity
import app.book.entity.PaymentOrderEntity
import app.book.entity.UserEntity
import app.model.Bookmark
import app.model.Chapter
import app.model.Comment
import app.model.CommentBook
import app.model.User
import app.network.rx.ErrorResolver
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.CommentModel
import com.elritix.common.network.model.ImageModel
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.domain.model.Image
import com.facebook.appevents.DayTimeHelpers
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import com.google.android.play.core.appupdate.ToastUtils
import com.fentalix.app.ui.message.NotificationActivity
import kotlin.text.RequestInfoHelpers
import model.ApiError
import model.CommentPage
import util.DensityUtils

/**
 * The app's message helpers: a toast, the text shown for a failed request, a server message as an
 * ApiError, and the small day and size checks that the screens make before they show one; beside
 * them the mappers of the server's comment, user, book, order and bookmark models to the app's.
 */
object MessageMapper {

    /** Shows [message] as a short toast. */
    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?) = ToastUtils.show(context, message)

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) = showToast(context, message)

    @JvmStatic
    fun toast(context: Context?, message: CharSequence?) = showToast(context, message)

    /** The text to show for a failed request: no connection for -1, else its message, else the common error. */
    @JvmStatic
    fun getErrorMessage(context: Context, message: String?, code: Int): String = RequestInfoHelpers.requestErrorText(context, message, code)

    @JvmStatic
    fun errorMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun formatError(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun errorText(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun toErrorMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun getMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun toMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun getCodeErrorMsg(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun mapMessage(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    @JvmStatic
    fun map(context: Context, message: String?, code: Int): String = getErrorMessage(context, message, code)

    /** A server reply ({code, desc}) as the ApiError the screens read. */
    @JvmStatic
    fun toApiError(model: MessageModel): ApiError = ApiError(model.code, model.desc)

    @JvmStatic
    fun mapMessage(model: MessageModel): ApiError = toApiError(model)

    /** A server page as a CommentPage: [items] maps its items, its total and next cursor are kept. */
    @JvmStatic
    fun <T, R> toCommentPage(page: PaginationModel<T>, items: () -> List<R>): CommentPage<R> =
        CommentPage(items(), page.total, page.next)

    @JvmStatic
    fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)

    /** Whether both times (epoch milliseconds) fall on the same local day. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean = DayTimeHelpers.isSameDay(first, second)

    /** How long ago a comment was written ([timeSeconds], epoch seconds), as text. */
    @JvmStatic
    fun formatTime(context: Context, timeSeconds: Int): String = DayTimeHelpers.formatRelativeTime(context, timeSeconds)

    /** A user is new for the first 24 hours after [since] (epoch milliseconds), as the home screen counts it. */
    @JvmStatic
    fun isFreshMan(since: Long): Boolean = System.currentTimeMillis() < since + 24 * 3600 * 1000L

    /** Opens the notification screen on tab [type]. */
    @JvmStatic
    fun open(context: Context, type: Int) {
        context.startActivity(Intent(context, NotificationActivity::class.java).putExtra("type", type))
    }

    /** Sets the tab that the notification screen reads from its intent's "type". */
    @JvmStatic
    fun applyType(activity: Activity, type: Int) {
        activity.intent.putExtra("type", type)
    }

    /** A cover image model as the app's image. */
    @JvmStatic
    fun toCoverImage(model: ImageModel): Image = ModelMapperHelpers.toImage(model)

    @JvmStatic
    fun mapImage(model: ImageModel): Image = toCoverImage(model)

    /** The signed-in user's stored row as the app's user. */
    @JvmStatic
    fun toUser(entity: UserEntity): User = User(
        entity.uid, entity.nick, entity.avatar, entity.mobile, entity.email, entity.emailVerify == 1,
        entity.regTime, entity.vipLevel, entity.vipTime, entity.vipExpiredTime, entity.coin, entity.premium,
        entity.dedicatedPremium, entity.checkedIn, entity.vipState, entity.lastLoginType,
        entity.followAuthorNumber, entity.userIdentity, entity.isShortStoryUser, entity.coin + entity.premium
    )

    @JvmStatic
    fun map(entity: UserEntity): User = toUser(entity)

    /** A sign-in reply as the stored user row: its session token, signed in now by [loginType]. */
    @JvmStatic
    fun toAuthEntity(model: AuthModel, loginType: Int): UserEntity = model.user.let {
        UserEntity(
            it.id, it.nickname, it.avatar, it.mobile, it.email, it.emailVerify, it.registerTime, it.vipLevel, 0L,
            it.vipExpireTime, it.coin, it.premium, it.dedicatedPremium, it.checkedIn, it.vipStatus, loginType,
            model.token, System.currentTimeMillis() / 1000L, 0, it.userIdentity, false
        )
    }

    /** A book from the server as its stored row; its author gives the author id and home link. */
    @JvmStatic
    fun toBookEntity(model: BookModel): BookEntity = BookEntity(
        model.id, model.name, model.chapterCount, model.authorName, model.author?.userId ?: 0,
        model.cover?.let { ImageEntity(it.vert, it.horz) }, model.intro, model.shortIntro, model.className,
        model.subclassName, model.lastChapterId, model.lastChapterTitle, model.updateTime, model.voteNumber,
        model.readNumber, model.status, model.label, model.tags, model.wordCount, model.sectionId,
        model.wholeSubscribe, model.updateTime, model.updateTime, model.evaluation, false, model.score,
        model.bookTag, model.createTime, model.copyright, model.isOriginal, model.ageClass,
        model.author?.authorHomeLink ?: "", model.totalPv, model.vipBookLabel, model.bookVip, model.isVipPreempt,
        model.shortStoryFlag == 1, model.subclassId, model.sourceTotalPv
    )

    /** Books from the server as the user's shelf rows. */
    @JvmStatic
    fun toBookShelfEntities(models: List<BookModel>): List<BookShelfEntity> = models.map {
        BookShelfEntity(
            userId = it.userId, sectionId = it.sectionId, bookStatus = it.status, bookUpdate = it.updateTime,
            bookChapters = it.chapterCount, lastChapterId = it.lastChapterId, lastChapterTitle = it.lastChapterTitle,
            bookId = it.id, bookName = it.name, subClassName = it.subclassName,
            cover = it.cover?.let { cover -> ImageEntity(cover.vert, cover.horz) }, badgeText = it.badgeText,
            createTime = it.createTime, totalPv = it.totalPv, sourceTotalPv = it.sourceTotalPv
        )
    }

    /** A payment order from the server as its stored row, of the given order type. */
    @JvmStatic
    fun toPaymentOrderEntity(model: PaymentOrderModel, orderType: Int): PaymentOrderEntity = PaymentOrderEntity(
        model.skuId, model.id, model.coin, model.premium, model.price, model.createTime, model.status,
        model.statusDesc, model.expiryTime, model.channel, orderType
    )

    @JvmStatic
    fun toEntity(model: PaymentOrderModel, orderType: Int): PaymentOrderEntity = toPaymentOrderEntity(model, orderType)

    /** A stored bookmark as the app's; the store keeps the row id in extraState. */
    @JvmStatic
    fun mapper(entity: BookmarkEntity): Bookmark = Bookmark(
        entity.extraState, entity.bookId, entity.chapterId, entity.chapterPosition, entity.indexPosition,
        entity.chapterTitle, entity.markDesc, entity.createTime, entity.userId
    )

    /** A comment from the server, with its replies, chapter and book, as the app's comment. */
    @JvmStatic
    fun toComment(model: CommentModel): Comment = Comment(
        model.commentId, model.type, model.target, model.top, model.good, model.parentId, model.userId,
        model.commentTitle, model.commentContent, model.commentTimeSeconds, model.commentTime, model.sender,
        model.voteNum, model.isVote, model.userNick, model.userAvatar, model.isVip, model.isAuthor,
        model.chapter?.let { Chapter(id = it.id, bookId = it.bookId, title = it.title, vip = 0, price = 0, videoInfo = null, chapterCode = 0) },
        model.replay?.map { toComment(it) }, model.discountVip,
        model.commentBook?.let { CommentBook(it.bookId, it.bookName, it.bookStatus, it.className, it.bookWords, it.cover?.let(ModelMapperHelpers::toImage)) },
        model.userVipLevel, model.userVipType, model.isAuthorVote == 1, model.replyCount, model.replyUserNick,
        model.replyUserId
    )
}

/** Shows [message] as a short toast. */
fun toast(context: Context?, message: CharSequence?) = MessageMapper.showToast(context, message)

fun showToast(context: Context?, message: CharSequence?) = MessageMapper.showToast(context, message)

@JvmName("showToastOn")
fun Context.showToast(message: CharSequence?) = MessageMapper.showToast(this, message)

/** The text to show for a failed request. */
fun errorMessage(context: Context, message: String?, code: Int): String = MessageMapper.getErrorMessage(context, message, code)

@JvmName("errorMessageOf")
fun Context.errorMessage(message: String?, code: Int): String = MessageMapper.getErrorMessage(this, message, code)

fun toMessage(context: Context, message: String?, code: Int): String = MessageMapper.getErrorMessage(context, message, code)

fun Context.showShortToast(message: CharSequence?) = MessageMapper.showToast(this, message)

fun describeError(context: Context, message: String?, code: Int): String = MessageMapper.getErrorMessage(context, message, code)

typealias ToastUtil = MessageMapper

/** A book from the server as its stored row. */
fun BookModel.toBookEntity(): BookEntity = MessageMapper.toBookEntity(this)

/** A server reply ({code, desc}) as an ApiError. */
fun MessageModel.toApiError(): ApiError = MessageMapper.toApiError(this)

/** Any failure as an ApiError, through ErrorResolver. */
fun Throwable.toApiError(): ApiError = ApiError.from(this)

fun Context.resolveErrorMessage(message: String?, code: Int): String = MessageMapper.getErrorMessage(this, message, code)

/** Any failure as the app's resolved error (its code and description). */
fun resolveError(error: Throwable): ResolvedErrorException = ErrorResolver.resolveError(error)

@JvmName("resolveErrorOf")
fun Throwable.resolveError(): ResolvedErrorException = ErrorResolver.resolveError(this)
