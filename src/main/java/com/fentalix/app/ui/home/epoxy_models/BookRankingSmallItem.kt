/*
 * A ranking cell that shows a book with its place, cover, title, view count, score and category.
 * rank starts at zero and sets both the badge background and the score color. The caller must set
 * book and rank before calling bindData.
 */
package com.fentalix.app.ui.home.epoxy_models

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.epoxy.models.ItemClickListener
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.fentalix.app.R
import app.binding.ItemBookBinding2
import app.model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

class BookRankingSmallItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.home_trending_item_book, this, false).also(::addView).let(ItemBookBinding2::bind)
    }

    lateinit var book: Book

    /**
     * Starts at zero: rank 0 is shown as "1" and gets the first-place badge.
     */
    @JvmField
    var rank = 0

    lateinit var sensorData: ItemSensorData

    lateinit var recommend: StoreRecommend

    var listener: Function3<Any?, Any?, Any?, Any?>? = null

    var visibleChangeListener: Function2<Any?, Any?, Any?>? = null

    var fullVisibleChangeListener: Function2<Any?, Any?, Any?>? = null

    fun bindData() {

        // The cover is passed to Glide as it is, with no empty-string fallback.
        Glide.with(binding.cover).load(book.cover?.vert).placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover).transition(DrawableTransitionOptions.withCrossFade()).into(binding.cover)
        val title = binding.title
        val totalPv = binding.totalPv
        val score = binding.score
        title.text = book.name
        // INVISIBLE keeps the view's space, unlike the list cells, which use GONE. So rows line up
        // even when the count is hidden.
        totalPv.visibility = if ("0" != book.totalPv) View.VISIBLE else View.INVISIBLE
        totalPv.text = book.totalPv
        score.visibility = if (book.score > 0) View.VISIBLE else View.INVISIBLE
        // Ranks 0 to 2 (shown as 1 to 3) get an orange score, and every other rank gets grey.
        score.setTextColor(if (rank == 0 || rank == 1 || rank == 2) Color.parseColor("#FFFF9200") else Color.parseColor("#FFA3A1A6"))
        score.text = String.format("%.1f", book.score)

        val sort = binding.sort
        sort.text = book.subclassName

        val rankTv = binding.rank
        // For example, rank 4 shows "5" on the default background chosen below.
        rankTv.text = (rank + 1).toString()
        // Only the first three places have their own drawable. Any other value, negative ones
        // included, falls back to the generic rounded background.
        val bgId: Int = when (rank) {
            0 -> R.drawable.ic_item_ranking_book_1
            1 -> R.drawable.ic_item_ranking_book_2
            2 -> R.drawable.ic_item_ranking_book_3
            else -> R.drawable.bg_rank_solid_33020103_left6_right18
        }

        rankTv.setBackgroundResource(bgId)
        // Kind 3 sets the ranking cell apart for the shared click listener.
        this.setOnClickListener(ItemClickListener(this, 3))

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
