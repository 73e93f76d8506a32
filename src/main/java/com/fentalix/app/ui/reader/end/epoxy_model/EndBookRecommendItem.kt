/*
 * Custom frame view for one recommended book. bindBook copies name, subclass name and score from
 * book into the recommend_book layout, then loads the vertical cover with Glide. book is lateinit
 * and must be assigned before bindBook.
 */
package com.fentalix.app.ui.reader.end.epoxy_model

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import app.binding.RecommendBookBinding
import app.model.EndPageBook

@SuppressLint("ViewConstructor")
class EndBookRecommendItem(context: Context) : FrameLayout(context, null, defaultFlag) {
    companion object {
        const val defaultFlag = 0
    }

    var visibleChangeListener: Function1<Any?, Any?>? = null

    lateinit var book: EndPageBook

    /**
     * The layout is attached to this frame and bound at its root, the frame's child. This happens
     * lazily on the first bindBook call.
     */
    private val binding: RecommendBookBinding by lazy {
        View.inflate(context, R.layout.recommend_book, this)
        RecommendBookBinding.bind(getChildAt(0))
    }

    fun bindBook(): Unit = with(binding) {
        name.text = book.name
        // The book id rides on the name view as its tag, so code holding that view can read it
        // back without the model.
        name.tag = book.bookId
        category.text = book.subclassName
        rating.rating = book.score

        // A null cover is replaced before loading. place_holder_cover shows while the load runs,
        // and default_cover shows if it fails.
        cover
            .let(Glide::with)
            .load(book.cover?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(cover)
    }
}
