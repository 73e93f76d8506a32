/*
 * Builds the ranking list with Epoxy from a rank id and a list of books. It shows either a single
 * empty-state item, or one book item per entry followed by at most one load-more footer.
 * showLoadMore, showLoadMoreEnded and showLoadMoreFailed set their flag and rebuild through
 * setData, using the rankId and rankings cached by the last build. resetLoadMoreState clears the
 * flags without rebuilding. Item clicks and visibility changes go through DelegatingFunction,
 * ActionDispatcher and CommentDialogFunction objects bound to this controller.
 */
package com.fentalix.app.ui.ranking

import com.airbnb.epoxy.Typed2EpoxyController
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import app.model.Book2
import app.ranking.epoxy.RankingEmptyItemModel
import app.ranking.epoxy.BookRankingItemModel
import app.dispatch3.ActionDispatcher
import app.dispatch3.DelegatingFunction
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction

class RankingController :
    Typed2EpoxyController<Int, List<Book2>>() {

    companion object {
        const val TAG = "RankingNewController"
    }

    // 标记当前是否处于错误状态
    var errorState: Boolean = false

    /**
     * Changing this does not rebuild by itself; set it before the next setData. While true,
     * buildModels adds only the empty item and ignores rankings and all footer flags.
     */
    var showEmpty = false

    var rankId: Int = 0
    /**
     * Cached by every buildModels call so the footer methods can rebuild with the same data.
     */
    var rankings: List<Book2>? = null
    /**
     * These flags are never cleared one at a time. If showLoadMore and showLoadMoreFailed are both
     * true, only the failed footer is drawn, so call resetLoadMoreState before switching states.
     */
    private var showLoadMore: Boolean = false
    private var showLoadMoreEnded: Boolean = false
    private var showLoadMoreFailed: Boolean = false

    /**
     * Epoxy item的点击回调函数
     */
    var epoxyOnItemClickListener: ((Int, Any?, String?, Int?) -> Unit)? = null

    /**
     * item可见性变化回调
     */
    var bookItemVisibleChangeListener: ((Book2, Boolean, Int) -> Unit)? = null

    // 重置所有加载更多状态
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    // 显示加载更多状态
    fun showLoadMore() {
        showLoadMore = true
        setData(rankId, rankings)
    }

    // 显示加载结束状态
    fun showLoadMoreEnded() {
        // The rebuild is skipped for an empty list because buildModels adds footers only after at
        // least one book.
        showLoadMoreEnded = true
        // 如果rankings不为空，重新构建视图
        if (!rankings.isNullOrEmpty()) {
            setData(rankId, rankings)
        }
    }

    // 显示加载失败状态
    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(rankId, rankings)
    }

    override fun buildModels(rankId: Int, rankings: List<Book2>) {
        this.rankId = rankId
        this.rankings = rankings

        if (showEmpty) {
            RankingEmptyItemModel()
                .withEmptyId()
                .addTo(this)
            return
        }

        // An empty list with showEmpty false yields no models at all, not even a footer.
        if (rankings.isNotEmpty()) {
            rankings.forEachIndexed { index, data ->
                BookRankingItemModel().apply {
                    // Mixing in rankId gives the same book distinct ids in different rankings. A
                    // book id repeated within one list would produce duplicate ids.
                    withStringId("bookRankingNewItem ${data.id} $rankId")
                    book = data
                    position = index
                    assignedFlags.set(1)
                    // The hubs' kinds 8, 15 and 2 call onItemClicked(1, book, position), onItemClicked(26, title) and the visibility listener.
                    listener = { book: Any? -> DelegatingFunction(this@RankingController, 8).invoke(book, index) }
                    itemClickListener = { tag: Any?, _: Any?, _: Any? -> ActionDispatcher(this@RankingController, 15).invoke(tag) }
                    visibilityChangeListener = CommentDialogFunction(this@RankingController, 2)
                }
                    .addTo(this)
            }

            // 显示加载状态（互斥状态）
            when {
                // Only the first true branch runs, giving the priority ended, then failed, then
                // loading.
                showLoadMoreEnded -> {
                    LoadMoreEndedItemModel()
                        .id("loadMoreEndedItem")
                        .addTo(this)
                }

                showLoadMoreFailed -> {
                    LoadMoreFailedItemModel()
                        .id("loadMoreFailedItem")
                        .addTo(this)
                }

                showLoadMore -> {
                    LoadMoreViewItemModel()
                        .id("loadMoreViewItem")
                        .addTo(this)
                }
            }
        }
    }

    // 设置错误状态
    fun setErrorState() {
        errorState = true
        setData(rankId, rankings)
    }

    /**
     * 列表项点击回调函数
     */
    fun onItemClicked(
        code: Int,
        data: Any? = null,
        key: String? = null,
        position: Int? = null
    ) {
        // With no listener set, clicks are silently dropped.
        epoxyOnItemClickListener?.invoke(code, data, key, position)
    }

    /**
     * 列表项可见性变化回调函数
     */
    private fun onItemVisibleChangeListener(book: Book2, isVisible: Boolean, position: Int) {
        bookItemVisibleChangeListener?.invoke(book, isVisible, position)
    }
}
