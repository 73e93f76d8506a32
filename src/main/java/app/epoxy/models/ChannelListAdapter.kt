/*
 * Shows each Channel as a row: its name as text, and its image cross-faded into the cover view.
 */
package app.epoxy.models

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.widget.ImageView
import app.model.Channel
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

class ChannelListAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    /**
     * Both views are set on every call, since a recycled holder still shows the previous row.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items arrive as Any, so any other type throws ClassCastException here.
        item as Channel
        holder.setText(R.id.channel_name, item.channelName)

        // The same drawable id is the placeholder and the error image.
        Glide.with(mContext).load(item.img)
            .placeholder(R.drawable.placeholder_rect)
            .error(R.drawable.placeholder_rect)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.getView<ImageView>(R.id.channel_cover))
    }
}
