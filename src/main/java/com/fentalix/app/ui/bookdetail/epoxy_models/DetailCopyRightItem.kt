package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import app.provider3.ServiceLocator
import app.binding.BookInfoBinding
import app.model.Book
import java.text.DecimalFormat

class DetailCopyRightItem : FrameLayout {
    private val binding: BookInfoBinding by lazy {
        BookInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var book: Book
    var listener: Function1<Any?, Any?>? = null
    var listenerReport: Function0<Any?>? = null

    constructor(context: Context) : super(context, null, 0)

    fun bindContent() {
        val resources = context.resources
        var wordCount = book.wordCount
        val locale = ServiceLocator.locale


        var suffix: String
        var formatted: String
        // Below 1000 the raw count is used. Otherwise the count is scaled to thousands, to
        // millions or, for Spanish only, to billions. Other languages with a billion or more go to
        // the million branch, so 2000000000 becomes 2000M.
        when {
            wordCount < 1000 -> {
                formatted = wordCount.toString()
                suffix = ""
            }
            wordCount >= 1000000000 && "es" == locale.language -> {
                suffix = if ("es" == locale.language) {
                    " mil millones"
                } else {
                    "M"
                }
                formatted = (wordCount / 1.0E9f).toString()
            }
            wordCount >= 1000000 -> {
                formatted = (wordCount / 1.0E6f).toString()
                suffix = if ("es" == locale.language) {
                    " millones"
                } else {
                    "M"
                }
            }
            else -> {
                formatted = (wordCount / 1000.0f).toString()
                suffix = if ("es" == locale.language) {
                    " mil"
                } else {
                    "K"
                }
            }
        }

        // The pattern keeps at most one decimal and drops a zero fraction. For example, 12345
        // becomes 12.345, then 12.3, then 12.3K, and 12000 becomes 12K.
        val decimalFormat = DecimalFormat("####.#")
        var formattedNumber = decimalFormat.format(formatted.toFloat()).replaceFirst("\\.[0]+$".toRegex(), "")
        formattedNumber += suffix

        binding.wordInfo.text = resources.getString(R.string.detail_word_info, formattedNumber)
        binding.age.text = context.getString(R.string.detail_age_info, book.ageClass)
        binding.copyrightAuthor.text = context.getString(
            R.string.detail_author_info,
            if (book.authorName.isEmpty()) "-- --" else book.authorName
        )

        when {
            book.copyright.isNotEmpty() -> {
                binding.publishInfo.text = context.getString(
                    R.string.published_info,
                    context.getString(R.string.app_name),
                    book.copyright
                )
            }
            else -> {
                binding.publishInfo.text = "-- --"
            }
        }

        binding.reportView.setOnClickListener { listenerReport?.invoke() }

        // The original-work note needs all three conditions: the book is flagged original, userId
        // is positive and the author name is not empty.
        val isOrigin = (book.isOriginal == 1 && book.userId > 0 && book.authorName.isNotEmpty())



        val resTop = context.resources.getString(R.string.book_detail_content_tip_title)
        val resCont = if (isOrigin) {
            context.resources.getString(R.string.detail_copy_right_origin)
        } else {
            context.resources.getString(R.string.detail_copy_right_not_origin)
        }

         val spannable = SpannableString(resTop + resCont)
        // The span ends at the total length minus resCont's length, which equals resTop's length,
        // so only the title prefix gets the color.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_22162E)),
            0,
            spannable.length - resCont.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.originDesc.text = spannable
    }
}
