/*
 * Builds the Epoxy model list for a book detail screen from state that callers push in through
 * setters, each of which usually stores its data and calls requestModelBuild. buildModels renders
 * nothing until a book is set, and while loading it shows only the top-books row and a loading
 * row. Most taps go through onItemClicked to one EpoxyOnItemClickListener as a numeric type code
 * plus optional arguments; comment actions and visibility changes go to separate nullable lambdas.
 * Order matters: top fans, comments and recommendations given before setBook are kept and appear
 * once the book arrives, but setUserScoreInfo before setBook is dropped.
 */
package com.fentalix.app.ui.bookdetail

import android.view.View
import bookdetail.detailBookIntroItem
import bookdetail.detailCatalogItem
import bookdetail.detailCommentAddItem
import bookdetail.detailCommentEmptyItem
import bookdetail.detailCommentItem
import bookdetail.detailCommentTitleItem
import bookdetail.detailCopyRightItem
import bookdetail.detailCoverHeaderItem
import bookdetail.detailLoadingItem
import bookdetail.detailRecommendBookItem
import bookdetail.detailSpaceItem
import bookdetail.detailTagItem
import bookdetail.detailTagsTitleItem
import bookdetail.detailTitleItem
import bookdetail.detailTopBooksItem
import bookdetail.detailTopFansItem
import app.model.BookSetEndRecommendList
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.group
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTopTips_
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.model_helpers.carouselNoSnapBuilder
import app.model.Book
import app.model.BookDetailScore
import app.model.BookDetailViewPagerInfo
import app.model.Comment
import app.model.NewBook
import app.model.PlaceholderBase
import app.model.RewardTopThree
import app.model.ScoreDetail
import app.model.UserScoreInfo
import app.quasalix.ItemSensorData
import util.DensityUtils

class DetailController : EpoxyController() {

    companion object {
        const val TAG = "DetailController"

        /** The tags row's carousel: one item for each tag of [tagList], a tap reporting the tag. */
        @JvmStatic
        fun buildRecommendCarousel(tagList: kotlin.jvm.internal.Ref.ObjectRef<*>, controller: DetailController,
            builder: com.fentalix.app.ui.home.model_helpers.EpoxyCarouselNoSnapBuilder) {
            // Uses the same id and item ids as the inline tags carousel in buildModels, so both
            // produce matching models for the same tag list.
            builder.id("detailTagsCarousel")
            builder.paddingDp(0)
            (tagList.element as List<String>).forEachIndexed { i, s ->
                builder.detailTagItem {
                    id("detailTagItem $s $i")
                    tag(s)
                    listener { tag -> controller.onItemClicked(9, tag) }
                }
            }
        }
    }

    /**
     * Gates the whole build: while null, buildModels returns before adding any model.
     */
    private var book: Book? = null
    private var rewardTopThree: RewardTopThree? = null
    /**
     * Holds the caller's list itself, so removeCommentAt changes the same list object that was
     * passed to setComments.
     */
    private var curComments: MutableList<Comment>? = null
    /**
     * Kept equal to the size of curComments, or 0 when there is none, and fed into every rebuilt
     * BookDetailScore.
     */
    private var commentNum = 0
    private var recommend: BookSetEndRecommendList? = null
    private var bookExtension = NewBook(false, 0, 0, "0", 0, "0", "0")
    private var mTopBooksInfo: BookDetailViewPagerInfo? = null
    private var sameAuthorBooks: PlaceholderBase? = null
    private var showLoading: Boolean = false
    private var userScoreInfo = UserScoreInfo(
        false, 0, 0L, ScoreDetail(0, 0, 0)
    )
    /**
     * Starts with a zeroed user score and is rebuilt from userScoreInfo, book.score and commentNum
     * whenever any of these changes.
     */
    private var bookDetailScoreInfo = BookDetailScore(
        userScoreInfo, 0f, 0
    )

    /**
     * Evaluated with the current book as receiver, so bare names like tags, name and isOriginal
     * read that book, and this@detail passes it to items.
     */
    override fun buildModels() { with(book ?: return) detail@{
        // 顶部书籍
        mTopBooksInfo?.let {
            detailTopBooksItem {
                id("detailTopBooksItem")
                bookInfo(it)
                listener { bookId -> onItemClicked(28, bookId) }
                spanSizeOverride(defaultSpanSize)
            }
        }
        if (showLoading) {
            detailLoadingItem {
                id("detailLoading")
                spanSizeOverride(defaultSpanSize)
            }
            return
        }

        // header
        detailCoverHeaderItem {
            id("detailCoverHeader")
            book(this@detail)
            listener { onItemClicked(11) }
            spanSizeOverride(defaultSpanSize)
        }

        add(
            DetailTopTips_(isOriginal == 1 && chapterCount > 0 && authorName.isNotEmpty()).apply {
                id("detailTopTips")
                listener { onItemClicked(6) }
                spanSizeOverride(defaultSpanSize)
            }
        )

        detailSpaceItem {
            id("detailSpaceItem BookHeader")
            spanSizeOverride(defaultSpanSize)
        }

        detailBookIntroItem {
            id("detailBookIntro")
            book(this@detail)
            listener { }
            spanSizeOverride(defaultSpanSize)
        }

        detailCatalogItem {
            id("detailCatalogItem")
            book(this@detail)
            listener { onItemClicked(10) }
            spanSizeOverride(defaultSpanSize)
        }

        // tags
        if (tags.isNotEmpty()) {
            // 先按逗号拆分，未拆开时再按分号拆分
            var tagList = tags.split(",")
            // For example "a;b" yields the single element "a;b" from the comma split, so the
            // semicolon split gives "a" and "b"; "a,b" stays as two tags.
            if (tagList.size <= 1) {
                tagList = tags.split(";")
            }
            if (tagList.isNotEmpty()) {
                // The title and the horizontal carousel sit in one group so they lay out together
                // as a single full-width row.
                group {
                    id("bookDetailTags")
                    layout(R.layout.horizontal_linear_group)
                    detailTagsTitleItem {
                        id("detailTagsTitle")
                    }
                    carouselNoSnapBuilder {
                        id("detailTagsCarousel")
                        paddingDp(0)
                        tagList.forEachIndexed { i, s ->
                            detailTagItem {
                                // Including the index keeps ids unique when a tag repeats: "x,x"
                                // gives "detailTagItem x 0" and "detailTagItem x 1".
                                id("detailTagItem $s $i")
                                tag(s)
                                listener { tag -> this@DetailController.onItemClicked(9, tag) }
                            }
                        }
                    }
                    spanSizeOverride(this@DetailController.defaultSpanSize)
                }
            }
        }

        // 打赏榜
        rewardTopThree?.let { topFans ->
            if (book?.tags.isNullOrEmpty()) {
                detailSpaceItem {
                    id("detailSpaceItem fans")
                    spanSizeOverride(defaultSpanSize)
                }
            }
            detailTopFansItem {
                id("detailTopFansItem")
                rewardTopThree(topFans)
                sendGiftListener { onItemClicked(7) }
                lookTopFansListener { onItemClicked(8) }
                spanSizeOverride(defaultSpanSize)
            }
        }

        // Added on every build after the tags and fans rows, whether or not either was shown.
        detailSpaceItem {
            id("detailSpaceItem tags")
            spanSizeOverride(defaultSpanSize)
        }

        // recommend
        recommend?.let { recommend ->
            val data = recommend.books
            // An empty book list skips the whole section, title included.
            if (data.isEmpty()) return@let
            detailTitleItem {
                id("detailTitleItem recommend")
                // Titled with the current book's name; inside the loop below, book means the
                // recommended book instead.
                title(this@detail.name)
                spanSizeOverride(defaultSpanSize)
            }
            data.forEachIndexed { i, book ->
                detailRecommendBookItem {
                    // The index is part of the id so the same bookId appearing twice still gives
                    // distinct models.
                    id("detailRecommendBookItem ${book.bookId} $i")
                    book(book)
                    recommend(recommend)
                    realPos(i)
                    // indexInGroup and indexInPage both take the loop index i.
                    sensorData(
                        ItemSensorData(
                            bookId = book.bookId.toString(),
                            indexInGroup = i,
                            indexInPage = i,
                            recommendIndex = book.recommendIndex,
                            recommendId = recommend.id.toString(),
                        )
                    )
                    listener { clickedBook, clickedRecommend, sensorData ->
                        onItemClicked(
                            1,
                            Pair(clickedBook.bookId.toString(), clickedRecommend),
                            null,
                            sensorData
                        )
                    }
                    visibleChangeListener { visible, sensorData ->
                        onItemVisibleChangeListener(visible!!, sensorData!!)
                    }
                    fullVisibleChangeListener { visible, sensorData ->
                        onItemFullVisibleChangeListener(sensorData.bookId, visible!!)
                    }
                    // Returns 1 where every other row returns 4, so a recommended book occupies a
                    // quarter of the width a full row takes.
                    spanSizeOverride(spanSize2)
                }
            }
        }

        // comment
        curComments?.let { curComments ->
            if (book?.tags.isNullOrEmpty()) {
                detailSpaceItem {
                    id("detailSpaceItem comment")
                    spanSizeOverride(defaultSpanSize)
                }
            }
            detailCommentTitleItem {
                id("detailCommentTitleItem")
                listener { onItemClicked(5) }
                spanSizeOverride(defaultSpanSize)
            }
            detailCommentAddItem {
                id("detailCommentAddItem")
                bookDetailScoreInfo(bookDetailScoreInfo)
                listener { onItemClicked(3) }
                commentListener { onItemClicked(5) }
                spanSizeOverride(defaultSpanSize)
            }
            // A non-null but empty list still shows the title and add rows, followed by an
            // empty-state row.
            if (curComments.isEmpty()) {
                detailCommentEmptyItem {
                    id("detailCommentEmptyItem")
                    spanSizeOverride(defaultSpanSize)
                }
            } else {
                curComments.forEachIndexed { index, comment ->
                    detailCommentItem {
                        id("detailCommentItem ${comment.commentId} $index")
                        comment(comment)
                        index(index)
                        customPaddingStart(DensityUtils.dpToPx(8).toInt())
                        // Every comment except the last gets a divider; with three comments,
                        // indexes 0 and 1 show one and index 2 does not.
                        showDivider(index != this@DetailController.curComments!!.size - 1)
                        listener { view, comment, position ->
                            if (view.id == R.id.comment_item_like_num) {
                                onItemClicked(2, Pair(position, comment))
                            } else if (view.id == R.id.comment_more) {
                                bookCommentMoreClick?.invoke(view, comment!!, position!!)
                            }
                        }
                        fullVisibleChangeListener { visible ->
                            onCommentItemFullVisibleChangeListener(visible!!)
                        }
                        commentReplyListener { position, comment ->
                            bookCommentReplyClick?.invoke(
                                position!!,
                                comment!!
                            )
                        }
                        commentDetailListener { comment ->
                            bookCommentDetailClick?.invoke(
                                comment!!
                            )
                        }
                        spanSizeOverride(defaultSpanSize)
                    }
                }
            }
        }

        // 底部的空白 View
        detailSpaceItem {
            id("detailSpaceItem bottom")
            spanSizeOverride(defaultSpanSize)
        }

        // 版权声明
        detailCopyRightItem {
            id("detailCopyRightItem")
            book(this@detail)
            showMore(showMoreCopyRight)
            // Stores the toggled state and rebuilds, so the next build passes the new value back
            // through showMore.
            listener { showMore ->
                showMoreCopyRight = showMore!!
                requestModelBuild()
            }

            listenerReport { onItemClicked(6) }
            spanSizeOverride(defaultSpanSize)
        }
    } }

    /**
     * Survives rebuilds and book changes; nothing here resets it.
     */
    private var showMoreCopyRight = false

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    /**
     * The single exit for most item taps; with no listener set, clicks are dropped silently.
     */
    private fun onItemClicked(type: Int, arg1: Any? = null, arg2: String? = null, sensorData: ItemSensorData?=null) {
        epoxyOnItemClickListener?.onClick(type, arg1, arg2, sensorData)
    }

    fun setBook(book: Book) {
        this.book = book

        // Recomputed here because the score comes from the book, using whatever user score and
        // comment count were stored earlier.
        bookDetailScoreInfo = BookDetailScore(userScoreInfo, book.score, commentNum)

        requestModelBuild()
    }

    fun setBookExtension(newBook: NewBook) {
        bookExtension = newBook
        requestModelBuild()
    }

    fun hasBookData(): Boolean = book != null

    fun showLoading(showLoading: Boolean) {
        this.showLoading = showLoading
        requestModelBuild()
    }

    /**
     * Does not request a build, so the row appears only when some other setter or a later build
     * runs.
     */
    fun setTopBooks(bookDetailViewPagerInfo: BookDetailViewPagerInfo) {
        mTopBooksInfo = bookDetailViewPagerInfo
    }

    fun setTopFans(rewardTopThree: RewardTopThree) {
        // Stored even without a book, so setBook later renders it; the rebuild is skipped until
        // then.
        this.rewardTopThree = rewardTopThree
        if (book == null) return
        requestModelBuild()
    }

    fun setUserScoreInfo(scoreInfo: UserScoreInfo) {
        // Without a book the new score info is discarded, not just deferred.
        val book = book ?: return
        this.userScoreInfo = scoreInfo
        bookDetailScoreInfo = BookDetailScore(scoreInfo, book.score, commentNum)
        requestModelBuild()
    }

    fun setComments(curComments: MutableList<Comment>?) {
        this.curComments = curComments
        // Count and list are stored before the book check, so comments given early are shown once
        // setBook runs.
        commentNum = curComments?.size ?: 0
        val book = book ?: return
        bookDetailScoreInfo = BookDetailScore(userScoreInfo, book.score, commentNum)
        requestModelBuild()
    }

    var bookCommentReplyClick: ((Int, Comment) -> Unit)? = null

    var bookCommentDetailClick: ((Comment) -> Unit)? = null

    var bookCommentMoreClick: ((View, Comment, Int) -> Unit)? = null


    /**
     * Like setTopFans, keeps the data without a book and rebuilds only once one is set.
     */
    fun setRecommend(recommend: BookSetEndRecommendList) {
        this.recommend = recommend
        if (book == null) return
        requestModelBuild()
    }


    /**
     * Copies every field of the current extension except the last, which takes ticketNum.
     */
    fun updateExtension(ticketNum: String) {
        bookExtension = NewBook(
            bookExtension.isNewBook,
            bookExtension.newBookLimitTime,
            bookExtension.voteNumber,
            bookExtension.fuzzyVoteNumber,
            bookExtension.rewardNum,
            bookExtension.fuzzyRewardNum,
            ticketNum
        )
        requestModelBuild()
    }

    fun setSameAuthorBooks(sameAuthorBooks: PlaceholderBase) {
        // Requests a rebuild only when a book has been set.
        if (book == null) return

        requestModelBuild()
    }

    fun removeCommentAt(positionInItemList: Int) {

        // Does nothing without comments or a book; otherwise positionInItemList must be a valid
        // index into curComments.
        if (curComments.isNullOrEmpty() || book == null) {
            return
        }

        curComments?.removeAt(positionInItemList)
        commentNum = curComments?.size ?: 0
        // Refreshes the score info so the add-comment row shows the reduced comment count.
        book?.let { bookDetailScoreInfo = BookDetailScore(userScoreInfo, it.score, commentNum) }
        requestModelBuild()
    }

    /**
     * 推荐书籍 item 的 spanSize
     */
    private val spanSize2 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }

    /**
     * 默认 item 的 spanSize
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 4 }

    fun setOnBookCommentItemVisibleChangeListener(commentOnItemClickListener: ((Boolean) -> Unit)?) {
        this.commentOnItemClickListener = commentOnItemClickListener
    }

    fun setOnBookItemVisibleChangeListener(bookItemVisibleChangeListener: ((Boolean, ItemSensorData, Boolean) -> Unit)?) {
        this.bookItemVisibleChangeListener = bookItemVisibleChangeListener
    }

    private var commentOnItemClickListener: ((Boolean) -> Unit)? = null

    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData, Boolean) -> Unit)? = null

    private fun onItemVisibleChangeListener(
        visible: Boolean,
        sensorData: ItemSensorData,
    ) {
        // Forwards the visibility change with false as the third argument on every call.
        bookItemVisibleChangeListener?.let {
            it.invoke(
                visible,
                sensorData,
                false
            )
        }
    }



    fun setOnBookItemFullVisibleChangeListener(bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)?){
        this.bookItemFullVisibleChangeListener = bookItemFullVisibleChangeListener
    }
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? = null
    private fun onItemFullVisibleChangeListener(
        bookId: String,
        visible: Boolean,
    ) {
        // Forwards the book id and visibility with 0 as the third argument on every call.
        bookItemFullVisibleChangeListener?.let {
            it.invoke(
                bookId,
                visible,
                0
            )
        }
    }

    private fun onCommentItemFullVisibleChangeListener(
        visible: Boolean,
    ) {
        // Passes only the visibility flag; the comment and its position are not forwarded.
        commentOnItemClickListener?.let {
            it.invoke(
                visible,
            )
        }
    }
}
