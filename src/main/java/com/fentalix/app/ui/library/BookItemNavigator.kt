/*
 * Opens a screen for a shelf item, chosen by the type fixed at construction. Type 0 opens the
 * detail activity, type 1 opens the index activity, and any other value opens the reader through
 * MessageHelper with source library. The first two pass the book id as a string extra named
 * book_id; the reader call takes the id unconverted.
 */
package com.fentalix.app.ui.library

import android.content.Intent
import com.fentalix.app.ui.bookdetail.index.BookIndexActivity
import androidx.fragment.app.Fragment
import app.navigation.MessageHelper
import com.fentalix.app.ui.bookdetail.BookDetailActivity
import app.model.ExtendBookShelf

/**
 * 书籍条目的跳转：详情、目录或阅读。
 */
class BookItemNavigator(
    private val hostFragment: Fragment,
    private val type: Int,
) : (ExtendBookShelf) -> Unit {

    override fun invoke(item: ExtendBookShelf) {
        when (type) {
            0 -> hostFragment.startActivity(Intent(hostFragment.requireContext(), BookDetailActivity::class.java).putExtra("book_id", item.bookShelf.bookId.toString()))
            1 -> {
                val context = hostFragment.requireContext()
                val intent = Intent(context, BookIndexActivity::class.java)
                intent.putExtra("book_id", item.bookShelf.bookId.toString())
                // Unlike type 0, this is started from the fragment's context rather than from the
                // fragment itself.
                context.startActivity(intent)
            }
            else -> MessageHelper.openReader(hostFragment.requireContext(), item.bookShelf.bookId, source = "library")
        }
    }
}
