/*
 * Shows one search suggestion row as an Epoxy model whose book name has the typed query
 * highlighted. bind trims the query and hands it to searchText, which turns the query's words into
 * one case-insensitive alternation pattern and colours every match in the name.
 * searchBookByNameItem builds a model, lets the block configure it and adds it to a controller.
 */
package com.fentalix.app.ui.search

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.binding.SearchItemBinding2
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.ModelCollector
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import java.util.regex.Pattern
import listener.ModelClickListener
import app.search2.SearchBook

abstract class SearchBookByNameItem : ViewBindingEpoxyModelWithHolder<SearchItemBinding2>() {
    @EpoxyAttribute
    lateinit var book: SearchBook

    @EpoxyAttribute
    lateinit var bookName: String

    @EpoxyAttribute
    lateinit var clickListener: (SearchBook) -> Unit

    override fun SearchItemBinding2.bind() {
        searchItemBookName.text = book.bookName.searchText(bookName.trim())
        root.setOnClickListener(ModelClickListener(this@SearchBookByNameItem, 21))
    }
}
/** Kotlin DSL of the row: builds the model, lets the block set it up and adds it to the controller. */
inline fun ModelCollector.searchBookByNameItem(modelInitializer: SearchBookByNameItem_.() -> Unit) {
    add(SearchBookByNameItem_().apply { modelInitializer() })
}

/**
 * 高亮展示搜索关键字
 */
fun String.searchText(keyWords: String): SpannableStringBuilder {
    val spannableString = SpannableStringBuilder(this)
    val regexBuilder = StringBuilder("(")
    // Splitting on every character other than ASCII letters, digits and CJK ideographs leaves no
    // regex metacharacters in the words, so they go into the pattern unescaped; for example "harry
    // potter" gives "(harry|potter)".
    val words = keyWords.split(
        Regex("""[^0-9a-zA-Z\u4e00-\u9fa5]""")
    )
    words.forEachIndexed { index, item ->
        if (item.isNotEmpty() && item.isNotBlank()) {
            regexBuilder.append(item)
            if (index < words.size - 1) {
                regexBuilder.append("|")
            }
        }
    }
    regexBuilder.append(")")
    val patter = Pattern.compile(
        regexBuilder.toString(),
        Pattern.CASE_INSENSITIVE
    )
    val matcher = patter.matcher(this)
    // Each match gets its own colour span over start to end, so "Potter" in "Harry Potter" is
    // coloured from 6 to 12 whatever its case.
    while (matcher.find()) {
        val start: Int = matcher.start()
        val end: Int = matcher.end()
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#AB52FF")),
            start, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}
