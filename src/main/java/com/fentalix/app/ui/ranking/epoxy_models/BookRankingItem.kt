/*
 * Shows one book row in a ranking list, with its cover, title, score, view count, a rank badge and
 * up to three tag chips. Callers set book and rankIndex and then call bind. The view gets its
 * result from those fields plus the binding, which is inflated on first use. Tag views from the
 * previous bind are moved into viewPool and reused before any new one is inflated. The click
 * callbacks are read when a click happens, so they can be assigned before or after bind.
 */
package com.fentalix.app.ui.ranking.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.binding.RankingItemBookBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import app.model.Book2

class BookRankingItem(context: Context) : FrameLayout(context, null, 0) {
    lateinit var book: Book2

    /**
     * Zero-based position in the list: the badge shows rankIndex + 1, so rankIndex 0 displays "1".
     */
    @JvmField
    var rankIndex: Int = 0
    var listener: Function1<Any?, Any?>? = null
    var mFlItemClick: Function3<Any?, Any?, Any?, Any?>? = null
    @JvmField
    var visibleChangeListener: ((Book2, Boolean, Int) -> Unit)? = null

    // Tag views removed from the flow layout, reused on the next bind
    private val viewPool = ArrayDeque<View>()
    /**
     * Inflated and attached to this view on first access, which is the first bind call.
     */
    private val binding by lazy {
        RankingItemBookBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind() {
        Glide.with(binding.cover)
            .load(book.cover?.vert)
            .placeholder(R.drawable.default_cover)
            .error(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.cover)
        binding.title.text = book.name
        // Rounds to one decimal using the default locale, so 4.25 can show as "4.2" or "4.3" and
        // some locales use a comma. A score of 0.0 or below is hidden just after.
        binding.score.text = String.format("%.1f", book.score)
        binding.score.visibility = if (book.score > 0.0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.rank.text = (rankIndex + DEFAULT_POSITION + 1).toString()
        // With rankIndex 99 the badge reads "100" and drops to 10sp so the three digits fit; ranks
        // 1 to 99 use 14sp.
        binding.rank.textSize =if (rankIndex+DEFAULT_POSITION>98) 10f else 14f
        binding.totalPv.text = book.totalPv
        // Hidden only for the exact string "0"; an empty or differently formatted zero still
        // shows.
        binding.totalPv.visibility = if (book.totalPv != "0") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Positions 0, 1 and 2 (displayed ranks 1 to 3) get their own badges; every other position
        // shares one.
        binding.rank.setBackgroundResource(
            when (rankIndex + DEFAULT_POSITION) {
                0 -> {
                    R.drawable.ic_item_ranking_book_1_new
                }
                1 -> {
                    R.drawable.ic_item_ranking_book_2_new
                }
                2 -> {
                    R.drawable.ic_item_ranking_book_3_new
                }
                else -> {
                    R.drawable.ic_item_ranking_book_other
                }
            }
        )
        if (book.tags.isNotBlank()) {
            binding.flowLayout.visibility = View.VISIBLE
            // "a,,b" splits into three entries, and the blank middle one is skipped below.
            val tabList = book.tags.split(",")
            // Current chips go into the pool before removeAllViews so they can be reused instead
            // of inflated again.
            binding.flowLayout.children.iterator().forEach {
                viewPool.add(it)
            }
            binding.flowLayout.removeAllViews()
            // childCount <= 2 lets a tag in only while fewer than three chips exist, so at most
            // three are shown. Tags past that point are dropped.
            tabList.iterator().forEach { tag ->
                if (tag.isNotBlank() && binding.flowLayout.childCount <= 2) {
                    // A pooled chip is used first; only when the pool is empty is a new one
                    // inflated with the flow layout as parent, without being attached yet.
                    val view =
                        viewPool.removeFirstOrNull() as TextView?
                            ?: LayoutInflater.from(context).inflate(
                                R.layout.ranking_item_book_tab,
                                binding.flowLayout,
                                false
                            ) as TextView
                    view.text = AppGlobalHelpers.tagDisplayText(tag)
                    view.setOnClickListener {
                        // Passes the raw tag, not its display text, along with the book name and
                        // true.
                        mFlItemClick?.invoke(tag, book.name, true)
                    }
                    binding.flowLayout.addView(view)
                }
            }
        } else {
            binding.flowLayout.visibility = View.GONE
        }
        // Reassigned on every bind, so the click always hands the listener the current book.
        setOnClickListener {
            listener?.invoke(book)
        }
    }



    companion object {
        const val DEFAULT_POSITION = 0
    }
}
