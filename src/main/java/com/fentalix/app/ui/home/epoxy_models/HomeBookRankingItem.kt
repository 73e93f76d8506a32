/*
 * Shows one book cell in a recommendation list. `bindData` loads the cover through Glide, sets the
 * title and view count, optionally shows a rank badge, and installs a click handler. The click
 * passes `book`, `recommend` and `sensorData` to `listener`. All three are lateinit and must be
 * assigned before `bindData` runs or the cell is tapped.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import app.binding.ItemBookBinding
import app.model.Book
import app.model.StoreRecommend
import app.quasalix.ItemSensorData

class HomeBookRankingItem(context: Context) : FrameLayout(context, null, 0) {

    lateinit var book: Book
    lateinit var recommend: StoreRecommend

    var listener: ((Book, StoreRecommend, ItemSensorData) -> Unit)? = null
    var rank = defaultValue
    var showRank = false
    lateinit var sensorData: ItemSensorData

    private val binding by lazy {
        ItemBookBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var visibleChangeListener: ((Book, Int) -> Unit)? = null

    var fullVisibleChangeListener: ((Book, Int) -> Unit)? = null


    fun bindData() {

        Glide.with(binding.itemBookIv)
            .load(book.cover?.vert)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.itemBookIv)

        binding.itemBookTitle.text = book.name

        // This is a string comparison, so only exactly "0" hides the count. `INVISIBLE` keeps the
        // view's space, so the title layout does not shift between books.
        binding.totalPv.visibility = if (book.totalPv != "0") View.VISIBLE else View.INVISIBLE
        binding.totalPv.text = book.totalPv

        if (showRank) {
            binding.itemBookRank.isVisible = true
            // `rank` is zero-based. For example, rank 0 shows "1" in `color_ranking_1`, rank 2
            // shows "3" in `color_ranking_3`, and rank 3 shows "4" in `color_ranking_other`.
            binding.itemBookRank.text = (rank + 1).toString()
            binding.itemBookRank.setTextColor(
                ContextCompat.getColor(
                    binding.itemBookRank.context, when (rank) {
                        0 -> R.color.color_ranking_1
                        1 -> R.color.color_ranking_2
                        2 -> R.color.color_ranking_3
                        else -> R.color.color_ranking_other
                    }
                )
            )
        } else {
            // `isGone` removes the badge from layout entirely, unlike the count above.
            binding.itemBookRank.isGone = true
        }

        // Every `bindData` call replaces the click handler. The lambda reads the properties when
        // the tap happens, so it uses whatever values are current then.
        setOnClickListener {
            listener?.invoke(book, recommend, sensorData)
        }

    }

    companion object {
        private const val defaultValue = 0
    }
}
