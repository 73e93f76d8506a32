/*
 * Fills a book-detail cover header from a Book: its title, trimmed category, rating, a serial
 * status label whose text and colour depend on the status, and an age-rating icon shown only when
 * an age class is set. The binding is inflated lazily into this FrameLayout on first use, and book
 * must be assigned before bindData is called.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.BookDetailBinding2
import app.model.Book
import app.util.AppUtils
import com.fentalix.app.R

/**
 * defaultValue is passed as defStyleAttr, and 0 means no default style attribute is applied.
 */
class DetailCoverHeaderItem(context: Context) : FrameLayout(context, null, defaultValue) {
    private val binding: BookDetailBinding2 by lazy {
        BookDetailBinding2.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var book: Book

    var listener: Function0<Any?>? = null

    fun bindData() {
        binding.bookDetailTitle.text = book.name
        binding.bookDetailCategory.text = book.subclassName.trim()
        binding.bookDetailRating.rating = book.score
        // These three visibilities are reset on every bind, so a reused view does not keep state
        // from the previous book.
        binding.serialStatus.visibility = View.VISIBLE
        binding.line1.visibility = View.VISIBLE
        binding.serialStatus2.visibility = View.GONE


        // 2已完结，其他为连载中
        if (book.status == 2) {
            binding.serialStatus.text = context.getString(R.string.book_finished_briefness)
            binding.serialStatus.setTextColor(Color.parseColor("#ffffb233"))
        } else {
            binding.serialStatus.text = context.getString(R.string.book_publishing_briefness)
            binding.serialStatus.setTextColor(Color.parseColor("#AB52FF"))
        }
        if (book.ageClass.isNotEmpty()) {
            binding.bookDetailAgeClass.visibility = View.VISIBLE
            binding.bookDetailAgeClass.setImageResource(AppUtils.getAgeRatingIcon(book.ageClass))
        } else {
            binding.bookDetailAgeClass.visibility = View.GONE
        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
