package com.fentalix.app.ui.reader.end

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GroupModel_
import com.airbnb.epoxy.ModelCollector
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyCarouselNoSnapBuilder
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.model_helpers.carouselNoSnapBuilder
import com.fentalix.app.ui.reader.end.epoxy_model.endBookCouponItem
import com.fentalix.app.ui.reader.end.epoxy_model.endBookGiftShareItem
import com.fentalix.app.ui.reader.end.epoxy_model.endBookRecommendTopItem
import com.fentalix.app.ui.reader.end.epoxy_model.endBookTitleItem
import app.dispatch3.OffsetItemDecoration
import endbook.endBookRecommendContentItem
import endbook.endBookRecommendItem
import endbook.endBookStatusItem
import app.model.Book
import app.model.DedicatedData
import app.model.EndPageBook
import app.model.LastPageBookInfo

/**
 * Every row depends on book. The other setters only store their data until a book is present, and
 * then each change triggers a rebuild.
 */
class EndController : EpoxyController() {
  private var book : Book? = null
  private var endPageBook : EndPageBook? = null
  private var recommends : List<EndPageBook>? = null
  private var lastPageBookInfo : LastPageBookInfo? = null
  private var dedicatedData : DedicatedData? = null

  var bottomVisibleListener : ((Boolean) -> Unit)? = null

  private var epoxyOnItemClickListener : EpoxyOnItemClickListener? = null

  fun setBook(book : Book) {
    this.book = book
    requestModelBuild()
  }

  fun setEndPageBook(endPageBook : EndPageBook) {
    this.endPageBook = endPageBook
    // Without a book, buildModels emits nothing, so the rebuild is skipped; the stored value is
    // used once setBook runs.
    if (book == null) {
      return
    }
    requestModelBuild()
  }

  fun getRecommend() : List<EndPageBook>? = recommends

  fun setRecommend(recommends : List<EndPageBook>) {
    this.recommends = recommends
    if (book == null) {
      return
    }
    requestModelBuild()
  }

  fun setLastPageBookInfo(lastPageBookInfo : LastPageBookInfo) {
    this.lastPageBookInfo = lastPageBookInfo
    if (book == null) {
      return
    }
    requestModelBuild()
  }

  fun setDedicatedData(dedicatedData : DedicatedData) {
    this.dedicatedData = dedicatedData
    if (book == null) {
      return
    }
    requestModelBuild()
  }

  fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener : EpoxyOnItemClickListener?) {
    this.epoxyOnItemClickListener = epoxyOnItemClickListener
  }

  override fun buildModels() {
    // With no book, the list is empty even if other data has arrived.
    book?.let { currentBook ->
      lastPageBookInfo?.let { lastPageBookInfo ->
        endBookStatusItem {
          // Fixed ids let Epoxy diff each rebuild and update rows in place.
          id("endBookStatusItem")
          book(currentBook)
          lastPageBookInfo(lastPageBookInfo)
          listener {
            onBookStatusClicked()
          }
        }
      }

      // The coupon row appears only once dedicatedData has been set.
      dedicatedData?.let { data ->
        endBookCouponItem {
          id("endBookCouponItem")
          dedicatedData(data)
          listener {
            onClaimClicked(data)
          }
        }
      }

//      礼包
      endBookGiftShareItem {
        id("endBookGiftShareItem")
        shareListener { type ->
          onGiftShareClicked(type)
        }
      }

//      书籍推荐
      recommends?.let { data ->
        endBookTitleItem {
          id("endBookTitleItem")
        }

        // The recommendation title and carousel appear only after setRecommend; an empty list
        // still shows the title.
        nestedScrollableGroup {
          id("nestedScrollableGroup endBook")
          layout(R.layout.nested_scroll_host_group)
          carouselNoSnapBuilder {
            buildRecommendCarousel(data, this@EndController, this)
          }
        }
      }

//      书籍推荐
      endPageBook?.let { book ->
        endBookRecommendItem {
          id("ed_detail_layout")
          book(book)
        }

        endBookRecommendContentItem {
          id("endBookRecommendContentItem")
          book(book)
          visibleChangeListener { visible ->
            onBottomVisibleChanged(this@EndController, visible as Boolean)
          }
        }
      }
    }

  }

  internal fun onClaimClicked(data : DedicatedData) {
    // Listeners tell clicks apart by type code: 21 status, 22 claim, 1 recommendation, and the
    // gift item supplies its own type.
    onItemClick(22, data, "claim")
  }

  fun onBottomVisibleChanged(controller : EndController, visible : Boolean) {
    // Reads the listener at callback time, so replacing bottomVisibleListener later still takes
    // effect.
    controller.bottomVisibleListener?.invoke(visible)
  }

  fun onGiftShareClicked(type : Int) {
    onItemClick(type)
  }

  // 读取点击时的最新信息。
  private fun onBookStatusClicked() {
    onItemClick(21, lastPageBookInfo)
  }

  private fun onItemClick(type : Int, value : Any? = null, source : String? = null) {
    epoxyOnItemClickListener?.onClick(type, value, source)
  }

  fun updateFollow(followed : Int) {
    // Replaced with a copy carrying the new follow state; if no info is set it stays null, but a
    // rebuild is still requested.
    lastPageBookInfo =
      lastPageBookInfo?.let { LastPageBookInfo(it.userId, followed, it.bookId, it.showFollow) }
    requestModelBuild()
  }

  fun prizeSuccess() {
    // Marks the current coupon data as selected in place before rebuilding.
    dedicatedData?.let { it.selected = true }
    dedicatedData = dedicatedData
    requestModelBuild()
  }

  fun getEndPageBookId() = endPageBook?.bookId

  fun getEndPageBookContinueChapterId() = endPageBook?.continueChapterId

  companion object {
    //    书籍推荐
    fun buildRecommendCarousel(list : List<EndPageBook>,
      controller : EndController,
      builder : EpoxyCarouselNoSnapBuilder) {
      builder.id("carouselNoSnap")
      builder.paddingDp(0)
      builder.itemDecoration(OffsetItemDecoration(7))

      list.forEachIndexed { idx, book ->
        builder.endBookRecommendTopItem {
          // Including the index keeps ids distinct when the same book appears twice.
          id("endBookRecommendTopItem ${book.bookId} $idx")
          endPageBook(book)
          groupListener {
            onRecommendItemClicked(controller, book, idx)
          }
        }
      }
    }

    /** A tap on the last page's book status row, as the status item reports it. */
    @JvmStatic
    fun onLastPageClicked(controller : EndController) {
      controller.onBookStatusClicked()
    }

    private fun onRecommendItemClicked(
      controller : EndController,
      item : EndPageBook,
      position : Int,
    ) {
      // The position is sent as a string in the source argument.
      controller.onItemClick(1, item, position.toString())
    }
  }
}

/**
 * Adds a group of models laid out in the given layout, built by the block.
 */
internal inline fun ModelCollector.nestedScrollableGroup(modelInitializer: GroupModel_.() -> Unit) {
  add(GroupModel_().apply { modelInitializer() })
}
