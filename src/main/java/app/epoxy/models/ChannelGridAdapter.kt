package app.epoxy.models

import android.widget.ImageView
import app.model.Banner
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R

class ChannelGridAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId) {
    /**
     * Items arrive as Any and must be Banner, else convert throws ClassCastException. The same
     * drawable id is the placeholder and the error image.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        item as Banner
        Glide.with(mContext).load(item.imageUrl)
            .placeholder(R.drawable.placeholder_rect)
            .error(R.drawable.placeholder_rect)
            .into(holder.getView<ImageView>(R.id.channel_cover))
        holder.setText(R.id.channel_name, item.title)
    }
}
