/*
 * Shows a horizontal carousel of genres taken from `recommend`. The binding is created lazily by
 * `inflateAndSetup`, which inflates the layout into this view and wires the shared `GenreAdapter`,
 * a horizontal layout manager and carousel spacing. `setupList` registers the item touch listener
 * and hands `recommend.genres` to the adapter. `removeTouchListener` detaches that listener.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.app.R
import app.binding.RootRecyclerViewBinding
import app.ui.adapter.CarouselItemDecoration
import app.ui.adapter.SpacingBuilder
import app.epoxy.models.GenreAdapter
import app.epoxy.models.GenresItemClickListener
import app.model.StoreRecommend

class GenresItem(context: Context) : FrameLayout(context, null, 0) {

    private val genresItemAdapter by lazy { GenreAdapter(R.layout.item_genre) }

    var listener: ((app.model.StoreCategory2) -> Unit)? = null

    /**
     * Lazy, so one instance serves both the add and the remove calls; removal only works when it
     * is given the same object that was added.
     */
    private val itemTouchListener: GenresItemClickListener by lazy {
        GenresItemClickListener(this@GenresItem)
    }

    lateinit var recommend: StoreRecommend
    private val binding by lazy { inflateAndSetup(context, this) }

    fun setupList() {
        // Removing first keeps exactly one registration when `setupList` runs again for a recycled
        // view.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)
        // `recommend` is lateinit and must be set before this call.
        genresItemAdapter.setNewData(recommend.genres)
    }

    fun removeTouchListener() {
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    companion object {
        fun inflateAndSetup(context: Context, item: GenresItem): RootRecyclerViewBinding {
            val inflater = LayoutInflater.from(context)
            val layoutResId = R.layout.recommend_home_geners
            // Inflated without attaching to the root and then added by hand, so the returned view
            // is the layout's own root, which `bind` expects.
            val view = inflater.inflate(
                layoutResId,
                item, false
            )
            item.addView(view)
            val viewBinding = RootRecyclerViewBinding.bind(view)

            viewBinding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = item.genresItemAdapter
                addItemDecoration(CarouselItemDecoration(SpacingBuilder(0).apply {
                    left = 20
                    top = 16
                    gap = 16
                    count = 12
                }))
            }

            return viewBinding
        }

        private const val defaultValue = 0
    }
}
