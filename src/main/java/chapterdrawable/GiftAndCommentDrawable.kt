package chapterdrawable

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import app.drawable.ChapterCommentDrawable
import app.layout.TextPaginator
import app.reader.drawables.ChapterCommentState
import app.reader.drawables.ChapterEndIconProvider
import app.reader.page.PageItem
import util.DensityUtils

/**
 * The chapter-end card: the chapter's comment count and latest comment, the bar that opens the
 * comment box and the send-gift box under the card. The page view sets the count, its text and the
 * comment shown before each draw; the icons and labels are loaded on first use.
 */
@Suppress("UNCHECKED_CAST")
class GiftAndCommentDrawable(
    private val ctx: Context,
    private val layout: TextPaginator,
) : ChapterCommentDrawable(), ChapterCommentState {

    /** The one paint the card draws with; its text size sets the line height of the comment text. */
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = DensityUtils.sp(14f)
    }

    /** Bounds of [commentText], measured by the page view. */
    val textBounds = Rect()

    /** The comment count as the card's header shows it, for example "12 comments". */
    var commentText: String = ""

    /** The latest comment of the chapter; null while none is loaded. */
    var chapterEndData: ChapterCommentState.Comment? = null

    private var count = 0

    private val card = RectF()
    private val bottom = RectF()
    private val reply = RectF()
    private val header = lazy(ChapterEndIconProvider(this, 3)) as Lazy<String>
    private val empty = lazy(ChapterEndIconProvider(this, 5)) as Lazy<String>
    private val bottomLabel = lazy(ChapterEndIconProvider(this, 6)) as Lazy<String>
    private val giftLabel = lazy(ChapterEndIconProvider(this, 4)) as Lazy<String>
    private val commentIcon = lazy(ChapterEndIconProvider(this, 1)) as Lazy<Drawable>
    private val postIcon = lazy(ChapterEndIconProvider(this, 2)) as Lazy<Drawable>
    private val giftIcon = lazy(ChapterEndIconProvider(this, 0)) as Lazy<Drawable>
    private val lineHeight = lazy(ChapterEndIconProvider(this, 7)) as Lazy<Float>

    /** Height of the card and the gift box under it. */
    val contentHeight: Float get() = getCardHeight() + getReplyOffset() + getReplyHeight()

    /** Where the card and the gift box were last drawn. */
    val contentRect: RectF get() = RectF(card.left, card.top, card.right, card.top + contentHeight)

    fun setCommentCount(value: Int) {
        count = value
    }

    private fun measure(text: String): Rect = Rect().also { textPaint.getTextBounds(text, 0, text.length, it) }

    override fun getCommentCount(): Int = count

    override fun getContext(): Context = ctx

    override fun getPaginator(): TextPaginator = layout

    override fun getTopOffset(): Int = 0

    override fun getPaint(): TextPaint = textPaint

    override fun getCardRect(): RectF = card

    override fun getCardHeight(): Float = DensityUtils.dpToPx(176f)

    override fun getHeaderText(): Lazy<String> = header

    override fun getHeaderBounds(): Rect = measure(header.value)

    override fun getTopIcon(): Lazy<Drawable> = commentIcon

    override fun getIconRightMargin(): Float = DensityUtils.dpToPx(12f)

    override fun getIconWidth(): Float = DensityUtils.dpToPx(12f)

    override fun getIconHeight(): Float = DensityUtils.dpToPx(12f)

    override fun getCountText(): String = commentText

    override fun getCountBounds(): Rect = textBounds

    override fun getEmptyText(): Lazy<String> = empty

    override fun getEmptyBounds(): Rect = measure(empty.value)

    override fun getComment(): ChapterCommentState.Comment? = chapterEndData

    override fun getAvatarSize(): Float = DensityUtils.dpToPx(24f)

    override fun getTextOffset(): Lazy<Float> = lineHeight

    override fun getBottomRect(): RectF = bottom

    override fun getBottomIcon(): Lazy<Drawable> = postIcon

    override fun getBottomText(): Lazy<String> = bottomLabel

    override fun getBottomBounds(): Rect = measure(bottomLabel.value)

    override fun getReplyOffset(): Float = DensityUtils.dpToPx(16f)

    override fun getReplyHeight(): Float = DensityUtils.dpToPx(40f)

    override fun getReplyInset(): Float = DensityUtils.dpToPx(16f)

    override fun getSideGap(): Float = DensityUtils.dpToPx(6f)

    override fun getSideIconSize(): Float = DensityUtils.dpToPx(20f)

    override fun getReplyBounds(): Rect = measure(giftLabel.value)

    override fun getReplyRect(): RectF = reply

    override fun getSideIcon(): Lazy<Drawable> = giftIcon

    override fun getSideText(): Lazy<String> = giftLabel

    /** The send-gift box under the card. */
    override fun getGiftRect(): RectF = reply

    /** The bar that opens the comment box. */
    override fun getCommentRect(): RectF = bottom

    /** The card's header with the comment count, which opens the chapter's comments. */
    override fun getBadgeRect(): RectF = RectF(card.left, card.top, card.right, card.top + DensityUtils.dpToPx(40f))
}

/**
 * The comment the chapter end shows: the first of type 1, with its writer's avatar and name; null
 * until both are loaded.
 */
val PageItem.chapterEndData: ChapterCommentState.Comment?
    get() {
        val user = commentUser ?: return null
        val text = comments?.comments?.firstOrNull { it.type == 1 }?.commentContent ?: return null
        return object : ChapterCommentState.Comment {
            override fun getAvatar(): Drawable = user.avatar
            override fun getUserName(): String = user.nick
            override fun getDescription(): String = text
        }
    }
