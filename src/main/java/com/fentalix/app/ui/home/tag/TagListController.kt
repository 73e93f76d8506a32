/*
 * Epoxy controller that turns the accumulated SearchBook results into one TagListItemModel per
 * book, plus at most one footer model. setBooks replaces the list, and addBooks appends a page and
 * clears all footer flags. Each of these, and each show method, calls setData with the same
 * totalBooks list, which runs buildModels again. The footer checks the ended flag first, then
 * failed, then loading. So while the ended flag is set, the other two footers stay hidden until
 * resetLoadMoreState runs.
 */
package com.fentalix.app.ui.home.tag

import com.airbnb.epoxy.TypedEpoxyController
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import app.search2.SearchBook
import app.brirevel.TagListItemModel
import app.dispatch3.DelegatingFunction

internal class TagListController :
  TypedEpoxyController<List<SearchBook>>() {
  /**
   * Holds every page loaded so far. It is passed to setData as the same list instance, so
   * buildModels iterates this list.
   */
  private val totalBooks = ArrayList<SearchBook>()
  var showLoadMore = false // 是否显示加载更多状态
  private var showLoadMoreEnded = false // 是否显示加载结束状态
  private var showLoadMoreFailed = false
  private var bookItemClickedListener: ((SearchBook) -> Unit)? = null
  private var mFlItemClick: ((String, String) -> Any?)? = null
  fun setMFlItemClick(listener: ((String, String) -> Any?)?) { mFlItemClick = listener }

  fun setBooks(books: List<SearchBook>) {
    books.size
    System.out.javaClass

    totalBooks.clear()
    totalBooks.addAll(books)
    setData(totalBooks)

  }
  // 添加新书到书单
  fun addBooks(books: List<SearchBook>) {
    books.size
    System.out.javaClass

    totalBooks.addAll(books)	// 合并列表
    resetLoadMoreState()	// 重置加载状态
    setData(totalBooks)	// ✅ 更新 UI（触发 buildModels）

  }
  // 重置加载更多的状态
  fun resetLoadMoreState() {
    showLoadMore = false
    showLoadMoreEnded = false
    showLoadMoreFailed = false
  }
    // 检查书单是否有书
  fun hasBooks(): Boolean {
    return !totalBooks.isEmpty()
  }

  fun setOnBookItemClickedListener(listener: ((SearchBook) -> Unit)?) {
    this.bookItemClickedListener = listener
  }


  override fun buildModels(data: List<SearchBook>) {
    data.forEach {
      // The id comes from bookId, which keeps each row's id stable across rebuilds so Epoxy can
      // match it to its previous model.
      val model = TagListItemModel()
        // 必须的 id（Epoxy 用于 diff 识别）
        .withStringId("bookMoreListItem "+it.bookId)
      // 绑定数据
      model.book = it
      model.assignedAttributes.set(1)
      // The current listener is copied into the model at build time. A later call to
      // setOnBookItemClickedListener reaches rows only after the next setData rebuild.
      model.listener = bookItemClickedListener
      // 标签点击交给 mFlItemClick
      model.flItemClick = DelegatingFunction(this, 14)
      // 添加到列表
      model.addTo(this)
    }
    if (showLoadMoreEnded) {
      LoadMoreEndedItemModel()
        .withId("loadMoreEndedItem")
        .addTo(this)
    }else if (showLoadMoreFailed) {
      LoadMoreFailedItemModel()
        .withId("loadMoreFailedItem")
        .addTo(this)
    } else if (showLoadMore) {
      LoadMoreViewItemModel()
        .withStringId("loadMoreViewItem")
        .addTo(this)
    }
  }


  /**
   * Each show method sets only its own flag. For example, calling showLoadMore after
   * showLoadMoreFailed still shows the failed footer until resetLoadMoreState or addBooks clears
   * it.
   */
  fun showLoadMore() {
    showLoadMore = true
    setData(totalBooks)
  }


  fun showLoadMoreEnded() {
    showLoadMoreEnded = true
    setData(totalBooks)
  }

  fun showLoadMoreFailed() {
    showLoadMoreFailed = true
    setData(totalBooks)
  }

  companion object {
    const val TAG = "TagListController"

    /** A tag tap inside a row: the tag and its section go to mFlItemClick. */
    @JvmStatic
    fun hitTestDrawInternal(controller: TagListController, tag: String, section: String) {
      controller.mFlItemClick?.invoke(tag, section)
    }

  }}
