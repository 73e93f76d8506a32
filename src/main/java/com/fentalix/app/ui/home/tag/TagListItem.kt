/*
 * Shows one SearchBook as a FrameLayout row built from search_book_item. bindBook reads the
 * lateinit book, so book must be set first. It fills name, intro, score, page views, completion
 * badge, cover and the tag row. Tag views from the previous bind are kept in tagViews and reused
 * before any new view is inflated. A row tap sends the book to listener, a tag tap sends the tag
 * and the book id as a string to flItemClick, and handleEvent forwards codes 5 and 6 to
 * visibleChangeListener.
 */
package com.fentalix.app.ui.home.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import app.binding.SearchBookItemBinding
import image.ImageTransitions
import app.util.AppUtils
import app.search2.SearchBook
import app.util2.Util
import java.util.Objects

internal class TagListItem(context: Context) : FrameLayout(context, null, 0) {

  private val binding by lazy { SearchBookItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.search_book_item, this, false).also(::addView)) }
  lateinit var book: SearchBook
  var listener: ((SearchBook) -> Unit)? = null
  // Tag views kept for reuse between binds.
  private val tagViews = ArrayDeque<View>()
  var visibleChangeListener: ((Boolean, SearchBook) -> Unit)? = null
  var flItemClick: ((String?, String?) -> Unit)? = null

  fun bindBook() {
    binding.name.text = book.bookName
    binding.intro.text = book.intro
    binding.bookScore.visibility = if (book.bookScore > 0) VISIBLE else GONE
    binding.bookScore.text = String.format("%.1f", book.bookScore)
    binding.totalPv.text = book.totalPv
    binding.totalPv.visibility =
      if (book.totalPv != "0") {
        VISIBLE
      } else {
        GONE
      }
    // Only status 2 gets the completed label and the drawable background. Every other status sets
    // empty text and a transparent background, so a reused row does not keep an earlier badge.
    binding.state.text =
      if (book.status == 2) {
        context.resources.getString(R.string.ranking_compelete)
      } else {
        ""
      }
    binding.state.setBackgroundResource(
      if (book.status == 2) R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent
    )
    Glide.with(binding.cover)
      .load(book.cover?.vert)
      .apply(Util.glideOp(R.drawable.place_holder_cover).error(R.drawable.default_cover))
      .transition(ImageTransitions.defaultTransition())
      .into(binding.cover)

    // The lambda reads book when the row is tapped, so it reports the book bound most recently.
    setOnClickListener { listener?.invoke(book) }

    // 配置标签列表
    binding.tagFlow.apply {
      if (book.tags.isNotBlank()) {
        visibility = VISIBLE
        // Only the first group returned by singletonListOf is shown.
        (AppUtils.singletonListOf(book.tags.split(","))[0] as List<String>).let { tags ->
          tagViews.addAll(children)
          // The children were already added to tagViews, so clearing detaches them and lets
          // removeLastOrNull hand them back for reuse. The deque grows only when a bind shows
          // fewer tags than the previous one.
          removeAllViews()

          tags.forEach { tagName ->
            // At most five tags are shown.
            if (tagName.isNotBlank() && childCount <= 4) {
              // childCount rises with each add. With six non-blank tags, the sixth one fails the
              // limit check and is not shown.
              val tagView =
                tagViews.removeLastOrNull() as TextView?
                  ?: (LayoutInflater.from(this@TagListItem.context).inflate(
                    R.layout.ranking_item_book_tab,
                    this,
                    false
                  ) as TextView)
              tagView.text = AppGlobalHelpers.tagDisplayText(tagName)
              // book.bookId is read and converted to text only when the tag is tapped.
              tagView.setOnClickListener { flItemClick?.invoke(tagName, book.bookId.toString()) }
              addView(tagView)
            }
          }
        }
      } else {
        visibility = GONE
      }
    }

  }

  // States 5 and 6 report the item to visibleChangeListener.
  fun handleEvent(eventType: Int) {
    // Code 5 sends true and code 6 sends false, together with book; both read the lateinit book,
    // so they throw if no book was set. Codes 0 to 4 and any other value do not call the listener.
    when (eventType) {
      0 -> Objects.toString(rootView)
      1 -> Objects.toString(binding.root)
      2 -> Objects.toString(binding.root)
      3 -> Objects.toString(binding.root)
      4 -> Objects.toString(binding.root)
      5 -> {
        visibleChangeListener?.invoke(true, book)
        Objects.toString(binding.root)
      }
      6 -> {
        visibleChangeListener?.invoke(false, book)
        Objects.toString(binding.root)
      }
    }
  }

    // The computed values are discarded.
    fun debugDump() {
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

  companion object {
    const val DEFAULT_TYPE = 0
  }
}
