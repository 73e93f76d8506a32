/*
 * Forwards a tap on a channel row to the ChannelsItem's listener, passing the tapped channel's app
 * link and name.
 */
package app.epoxy.models

import android.view.View
import app.model.Channel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.ui.home.epoxy_models.ChannelsItem

class ChannelClickListener(val item: ChannelsItem) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val listener = item.listener
        if (listener != null) {
            // Position indexes recommend.channels directly, so it must match that list's order.
            val channel = item.recommend.channels[position]
            listener.invoke(channel.appLink, channel.channelName)
        }
    }
}
