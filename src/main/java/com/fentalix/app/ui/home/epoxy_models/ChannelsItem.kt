/*
 * A horizontal strip of channel entries that fills a RecyclerView from recommend.channels. The
 * binding is built lazily by the companion's inflateAndBind, which also reads the lazy adapter. So
 * the first call to refresh or detachTouchListener builds the whole view. recommend must be set
 * before refresh.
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
import app.epoxy.models.ChannelClickListener
import app.epoxy.models.ChannelListAdapter
import app.model.StoreRecommend

class ChannelsItem(
    context: Context
) : FrameLayout(context, null, 0) {

    lateinit var recommend: StoreRecommend

    var listener: Function2<Any?, Any?, Any?>? = null


    /**
     * This is created the first time inflateAndBind reads it to attach it to the RecyclerView.
     */
    private val categoryItemAdapter by lazy { ChannelListAdapter(R.layout.item_home_channel) }

    private val itemTouchListener by lazy {
        ChannelClickListener(this)
    }

    /**
     * The first read inflates the layout, adds it as a child, sets the layout manager and adapter,
     * and adds one item decoration.
     */
    private val binding by lazy {
        inflateAndBind(context, this)
    }

    fun detachTouchListener() {

        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    fun refresh() {
        // The listener is removed before it is added again, so repeated refreshes keep a single
        // registration instead of stacking copies that would each handle the same touch.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)
        // The list is replaced with the current recommend's channels. If recommend is unset, this
        // throws because it is lateinit.
        categoryItemAdapter.setNewData(recommend.channels)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        fun inflateAndBind(context: Context, item: ChannelsItem): RecyclerViewBinding {
            return RecyclerViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.recommend_home_channels, item, false).also {
                item.addView(it)
            }).apply {
                this.recyclerView.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = item.categoryItemAdapter
                    // A decoration is added on each call, but the lazy binding calls this only
                    // once per item, so only one decoration is ever added.
                    addItemDecoration(
                        CarouselItemDecoration(
                            SpacingBuilder(0).also {
                                it.left = 20
                                it.top = 20
                                it.gap = 12
                                it.count = 12
                            }
                        )
                    )
                }
            }
        }
    }
}
