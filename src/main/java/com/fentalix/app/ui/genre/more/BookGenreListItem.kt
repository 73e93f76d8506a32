/*
 * A book row for a genre list. bind fills the cover, name, intro, score, page views, status badge
 * and tag chips from book, and wires clicks on the row and on each chip. Tag chips are recycled
 * through viewPool, so a rebind reuses earlier TextViews before inflating new ones. book must be
 * set before bind, or before onEvent reaches the listener.
 */
package com.fentalix.app.ui.genre.more

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import java.util.Objects
import app.search2.SearchBook
import app.binding.GenreBookItemBinding

@SuppressLint("ViewConstructor")
class BookGenreListItem @JvmOverloads constructor(context: Context) : FrameLayout(context, null, 0) {
    lateinit var book: SearchBook
    var visibleChangeListener: ((Boolean, SearchBook) -> Unit)? = null
    var listener: ((SearchBook) -> Unit)? = null
    var flItemClick: ((String, String) -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Tag views removed from the flow layout, reused on the next bind
    private val viewPool = ArrayDeque<View>()

    private val binding: GenreBookItemBinding by lazy {
        GenreBookItemBinding.inflate(LayoutInflater.from(context), this)
    }

    fun logState() {
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    fun onEvent(visibilityState: Int) {
        when (visibilityState) {
            0 -> Objects.toString(rootView)
            1, 2, 3, 4 -> Objects.toString(binding.root)
            // State 5 reports the row as visible and state 6 as no longer visible, both with the
            // bound book.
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

    fun bind() {
        // A missing vertical cover becomes an empty string; the placeholder shows while loading
        // and the error drawable on failure, cropped to fill the view.
        Glide.with(binding.genreItemBookCover)
            .load(
                book.cover?.vert ?: ""
            )
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
            .into(binding.genreItemBookCover)
        binding.genreItemBookName.text = book.bookName
        binding.genreItemBookDesc.text = book.intro.trim()
        binding.bookScore.apply {
            // Scores of zero or below hide the badge; the text uses one decimal, so 7.46 becomes
            // 7.5, with the default locale's separator.
            visibility = if(book.bookScore > 0) View.VISIBLE else View.GONE
            text = String.format("%.1f", book.bookScore)
        }
        binding.tvTotalPv.apply {
            text = book.totalPv
            // Hidden only when the count is exactly the string 0.
            visibility = if(book.totalPv != "0") View.VISIBLE else View.GONE
        }
        binding.searchItemBookState.apply {
            // Status 2 shows the completed label on its badge background; any other status clears
            // the text and background.
            setText(
                if(book.status == 2) this@BookGenreListItem.context.resources.getString(R.string.ranking_compelete) else "")
            this.setBackgroundResource(
                if(book.status == 2) R.drawable.bg_btn_solid_4d000_6 else android.R.color.transparent
            )
        }
        binding.searchItemBookFl.apply {
            if (book.tags.isNotBlank()) {
                visibility = View.VISIBLE
                @Suppress("UNCHECKED_CAST")
                val tagList = AppUtils.singletonListOf(book.tags.split(","))[0] as List<String>
                // Current chips move to the pool before removal so the loop below can reuse them.
                children.forEach {
                    viewPool.add(it)
                }
                removeAllViews()
                tagList.forEach { str ->
                    if (str.isNotBlank() && childCount <= 4) {
                        addView((viewPool.removeFirstOrNull() as TextView? ?: (LayoutInflater.from(this@BookGenreListItem.context)
                            .inflate(R.layout.ranking_item_book_tab, this, false) as TextView)).apply {
                            text = AppGlobalHelpers.tagDisplayText(str)
                            setOnClickListener {
                                // Passes the raw tag string and the book's sectionId as text.
                                flItemClick?.invoke(str, book.sectionId.toString())
                            }
                        })
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
        setOnClickListener {
            listener?.invoke(book)
        }
    }
}
