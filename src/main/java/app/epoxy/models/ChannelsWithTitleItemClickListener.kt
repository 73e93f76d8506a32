package app.epoxy.models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.ui.home.epoxy_models.ChannelsWithTitleItem

class ChannelsWithTitleItemClickListener(val item: ChannelsWithTitleItem) :
    OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // The position indexes recommend.channelsWithTitle directly, so rows must follow banner order. A
        // null listener ignores the click.
        item.listener?.invoke(item.recommend.channelsWithTitle[position].id, item.recommend.channelsWithTitle[position].title)
    }
}
