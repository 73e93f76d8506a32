/*
 * Adapter for attached feedback images, with view type 0 for SubmitImageItem thumbnails and type 1
 * for the add tile. The add tile is appended as soon as the adapter is created. Removal clicks
 * from thumbnails go to the adapter's child-click listener.
 */
package com.fentalix.app.ui.feedback.submit

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fentalix.app.R
import com.bumptech.glide.request.RequestOptions

class SubmitFeedBackImgAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(mutableListOf()) {

    init {
        addItemType(0, R.layout.item_feed_back_img)
        addItemType(1, R.layout.item_feed_back_add)
    }

    /**
     * Kotlin runs initializers in source order, so this field exists before the second init block
     * adds it to the list.
     */
    val addEntity = AddImageItem()

    init {
        addData(addEntity)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Type 1, the add tile, needs no binding, so only type 0 is handled.
        when (helper.itemViewType) {
            0 -> {

                val uri = (item as SubmitImageItem).imgUri
                helper.addOnClickListener(R.id.item_feed_back_img_remove)
                // Thumbnails load as 150×150 center-cropped bitmaps, with a placeholder shown
                // until the load finishes.
                Glide.with(mContext).asBitmap().load(uri)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.bg_boxing_default_image)
                            .centerCrop()
                            .override(150, 150)
                    )
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(helper.getView<ImageView>(R.id.item_feed_back_img))
            }
        }
    }
}
