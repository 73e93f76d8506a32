/*
 * Custom frame view that inflates recommend_chapter into itself and shows the first chapter of
 * book. book must be assigned before bindBook, whose first call also triggers the lazy inflation.
 */
package com.fentalix.app.ui.reader.end.epoxy_model

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fentalix.app.R
import app.binding.RecommendChapterBinding
import app.model.EndPageBook

@SuppressLint("ViewConstructor")
class EndBookRecommendContentItem(context: Context) : FrameLayout(context, null, defaultFlag) {
    companion object {
        const val defaultFlag = 0
    }

    var visibleChangeListener: Function1<Any?, Any?>? = null

    lateinit var book: EndPageBook

    private val binding: RecommendChapterBinding by lazy {
        View.inflate(context, R.layout.recommend_chapter, this)
        RecommendChapterBinding.bind(getChildAt(0))
    }

    fun bindBook() = with(binding){
        // With no chapters the whole body is hidden. Otherwise the title comes from chapter 0. Its
        // content replaces the text only when it is non-empty, so an empty content leaves the
        // view's previous text in place.
        if (!book.chapters.isEmpty()) {
            body.visibility = View.VISIBLE

            title.text = book.chapters[0]!!.title
            if (book.chapters[0]!!.content.isNotEmpty()) {
                content.text = book.chapters[0]!!.content
            }
        } else {
            body.visibility = View.GONE
        }
    }
}
