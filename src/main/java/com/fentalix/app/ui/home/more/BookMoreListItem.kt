/*
 * Shows one Book as a list row inside a FrameLayout, using the item_book layout. bind() reads the
 * lateinit book, so book must be assigned before the call or it throws. It loads the cover with
 * Glide and fills the text fields, hiding score, book tag and page views when they are zero, empty
 * or "0". It rebuilds the category strip from the comma-separated tags and reuses earlier tag
 * views from recycledViews. A tag tap passes the raw tag to mFlItemClick, and a root tap passes
 * the book to listener.
 */
package com.fentalix.app.ui.home.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.bumptech.glide.Glide
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import app.binding.BookItemBinding3
import image.ImageTransitions
import app.model.Book
import app.quasalix.ItemSensorData

internal class BookMoreListItem(context: Context) : FrameLayout(context, null, 0) {
  var mFlItemClick: ((String) -> Unit)? = null
  var visibleChangeListener: ((Boolean, Book, ItemSensorData) -> Unit)? = null
  lateinit var book: Book
  lateinit var sensorData: ItemSensorData
  // Tag views kept for reuse between binds.
  private val recycledViews = ArrayDeque<View>()

  private val binding by lazy { BookItemBinding3.bind(LayoutInflater.from(context).inflate(R.layout.item_book, this, false).also(::addView)) }

  fun bind() {
    Glide.with(binding.cover)
      .load(book.cover?.vert ?: "")
      .error(R.drawable.default_cover)
      .placeholder(R.drawable.place_holder_cover)
      .transition(ImageTransitions.defaultTransition())
      .into(binding.cover)
    binding.name.text = book.name
    binding.desc.text =
      book.intro
        .trim()
        .toString()
    // Formats with the default locale to one decimal place, so a score of 8.25 shows as "8.3", or
    // "8,3" in a comma locale.
    binding.score.text = String.format("%.1f", book.score)
    binding.score.visibility = if (book.score > 0) View.VISIBLE else View.GONE
    binding.bookAddText.text = book.bookTag
    binding.bookAddText.visibility = if (book.bookTag.isNotEmpty()) View.VISIBLE else View.GONE
    binding.totalPv.text = book.totalPv
    binding.totalPv.visibility = if (book.totalPv != "0") View.VISIBLE else View.GONE
    if (!book.tags.isBlank()) {
      binding.category.visibility = View.VISIBLE
      val tags = book.tags.split(",")
      val layout = binding.category
      // Before the strip is cleared, the previous bind's tag views are moved into the deque.
      // Rebinding then takes views from it instead of inflating new ones. Any views left unused
      // stay in the deque for later binds.
      recycledViews.addAll(layout.children)
      layout.removeAllViews()
      for (tag in tags) {
        // At most four tags are shown.
        if (tag.isNotBlank() && layout.childCount <= 3) {
          // The limit is checked against the current childCount before each add. With tags "a,,b",
          // the blank entry is skipped and two views are added.
          val tabView =
            recycledViews.removeLastOrNull() as TextView?
              ?: (LayoutInflater.from(context).inflate(R.layout.ranking_item_book_tab, layout, false)
                as TextView)
          tabView.text = AppGlobalHelpers.tagDisplayText(tag)
          tabView.setOnClickListener { mFlItemClick?.invoke(tag) }
          layout.addView(tabView)
        }
      }
    } else {
      binding.category.visibility = View.GONE
    }
      // The lambda reads listener only when tapped, so setting listener after bind() still takes
      // effect.
      binding.root.setOnClickListener {
      listener
          ?.invoke(book)
      }
  }

  var listener: ((Book) -> Unit)? = null

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
