/*
 * Builds the "search more" footer row: the search_more string is formatted with bookName, the
 * whole text is made bold, and the first occurrence of bookName gets linkSpan on top.
 */
package com.fentalix.app.ui.search

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.binding.SearchMoreBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.search.handlers.LinkClickSpan

abstract class SearchBookFooterItem : ViewBindingEpoxyModelWithHolder<SearchMoreBinding>() {
    @EpoxyAttribute
    lateinit var bookName: String

    /**
     * One span instance per model, reused on every bind; it is given an opaque black value and the
     * same colour value that searchText uses for highlights.
     */
    private val linkSpan = LinkClickSpan(
        0xFF000000.toInt(),
        Color.parseColor("#AB52FF"),
        false
    )
    override fun SearchMoreBinding.bind() {
        val text = root.context.getString(R.string.search_more, bookName)
        val spantext = SpannableString(text).apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The link colour marks the book name inside the formatted string.
            val nameStart = text.indexOf(bookName)
            // The span covers exactly bookName's length, starting where indexOf found it in the
            // formatted text.
            setSpan(linkSpan, nameStart, nameStart + bookName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        searchMore.text = spantext
    }
}
