/*
 * A frame view that fills the latest-chapter and chapter-count lines from string format resources
 * and passes taps on the root to listener. The binding is inflated and attached on first access
 * inside bindChapterInfo, so book must be set before that call or the lateinit read throws.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fentalix.app.R
import app.binding.BookDetailChapterBinding
import app.model.Book

class DetailCatalogItem : FrameLayout {
    private val binding: BookDetailChapterBinding by lazy {
        BookDetailChapterBinding.inflate(LayoutInflater.from(context), this, true)
    }
    var listener: Function0<Any?>? = null
    lateinit var book: Book

    constructor(context: Context) : super(context, null, 0)

    fun bindChapterInfo() {
        val latestFormat = context.getString(R.string.book_detail_latest_chapter)
        binding.latestChapter.text = String.format(latestFormat, book.lastChapterTitle)
        val countFormat = context.getString(R.string.book_detail_chapter_num)
        binding.bookDetailChapterNum.text = String.format(countFormat, book.chapterCount)
        binding.rootView.setOnClickListener { listener?.invoke() }
    }
}
