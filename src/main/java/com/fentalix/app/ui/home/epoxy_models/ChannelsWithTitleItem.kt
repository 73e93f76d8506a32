/*
 * A horizontal strip of titled channels. It works like ChannelsItem, but uses a grid-style
 * adapter, smaller spacing and recommend.channelsWithTitle. refresh must run after recommend is
 * set, and the first call to refresh or detachTouchListener builds the view through the lazy
 * binding.
 */
package com.fentalix.app.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.app.R
import app.binding.RecyclerViewBinding
import app.ui.adapter.CarouselItemDecoration
import app.ui.adapter.SpacingBuilder
import app.epoxy.models.ChannelGridAdapter
import app.epoxy.models.ChannelsWithTitleItemClickListener
import app.model.StoreRecommend

class ChannelsWithTitleItem(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var recommend: StoreRecommend

    var listener: Function2<Any?, Any?, Any?>? = null


    /**
     * This is created the first time inflateAndBind reads it while building the binding.
     */
    private val categoryItemAdapter by lazy { ChannelGridAdapter(R.layout.item_home_channel) }

    private val itemTouchListener by lazy {
        ChannelsWithTitleItemClickListener(this)
    }

    private val binding by lazy {
        inflateAndBind(context, this)
    }

    fun detachTouchListener() {

        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    fun refresh() {
        // The remove-then-add order keeps a single touch listener no matter how many times refresh
        // runs.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)
        binding.recyclerView.run {
            // With focusable-in-touch-mode off, requestFocus can succeed only when the device is
            // not in touch mode, such as with a keyboard or D-pad.
            isFocusableInTouchMode = false
            requestFocus()
        }
        // The data comes from channelsWithTitle, not channels. recommend must be set first.
        categoryItemAdapter.setNewData(recommend.channelsWithTitle)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * This is the same build as ChannelsItem's inflateAndBind, except for the adapter type and
         * the spacing values below.
         */
        fun inflateAndBind(context: Context, item: ChannelsWithTitleItem): RecyclerViewBinding {
            return RecyclerViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.recommend_home_channels, item, false).also {
                item.addView(it)
            }).apply {
                this.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = item.categoryItemAdapter
                    addItemDecoration(
                        CarouselItemDecoration(
                            SpacingBuilder(0).also {
                                // These values are smaller than ChannelsItem's 20 and 20, and the
                                // gap is 0 instead of 12.
                                it.left = 15
                                it.top = 15
                                it.gap = 0
                                it.count = 12
                            })
                    )
                }
            }
        }
    }


}
