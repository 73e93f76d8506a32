/*
 * Binds chapter download options into rows of the chapter_download_item layout: title, original
 * price, description and a localized discount label. A row is highlighted when its position equals
 * selectedPosition. convert is the only place that applies the highlight, so a change to
 * selectedPosition shows only after the rows are rebound.
 */
package com.fentalix.app.ui.download

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.ChapterDownloadItem
import java.math.BigDecimal
import java.util.Locale

class DownloadAdapter : BaseQuickAdapter<ChapterDownloadItem, BaseViewHolder>(R.layout.chapter_download_item) {

    /**
     * Starts at 0, so the first row is highlighted until the value changes and the rows are
     * rebound.
     */
    var selectedPosition = 0

    /** Set once a batch was shown, so the rows of later lists fade in (openLoadAnimation). */
    var anim = false
        set(value) {
            field = value
            if (value) openLoadAnimation()
        }

    override fun convert(helper: BaseViewHolder, item: ChapterDownloadItem) {
        val originPrice = item.originPrice
        val discount = item.discount

        val chapterNum = item.chapterNum
        // A chapterNum of -1 uses the download_chapter_num_all text; any other value is formatted
        // into download_chapter_num_next.
        val download = if (chapterNum == -1)
                mContext.getString(R.string.download_chapter_num_all)
            else mContext.getString(R.string.download_chapter_num_next)
                .format(chapterNum)
        // A nonzero originPrice uses download_list_desc; an originPrice of 0 picks the downloaded
        // or the download text based on item.selected, each formatted with chapterTitle.
        // Simplified and traditional Chinese locales show discount times 10 to one decimal, e.g.
        // 0.85 gives 8.5 and 0.8 gives 8 after stripTrailingZeros; other locales show the share
        // taken off, e.g. 0.85 gives 15%.
        helper.setText(R.id.download_title, download)
            .setText(R.id.original_price, originPrice.toString())
            .setText(R.id.download_desc,
                mContext.getString(if (originPrice != 0) R.string.download_list_desc else if (item.selected) R.string.download_list_downloaded_desc else R.string.download_list_download_desc).format(item.chapterTitle))
            .setText(R.id.download_discount,
                if ((mContext.resources.configuration.locale == Locale.SIMPLIFIED_CHINESE) or (mContext.resources.configuration.locale == Locale.TRADITIONAL_CHINESE)) mContext.getString(R.string.download_chapter_discount, BigDecimal((Math.round(100 * discount) / 10.0).toString()).stripTrailingZeros().toPlainString()) else mContext.getString(R.string.download_chapter_discount, Math.round((1 - discount) * 100).toString() + "%"))
            .setGone(R.id.download_discount, discount < 1.0f)
        val originPriceTv = helper.getView<TextView>(R.id.original_price)
        // Both branches set the flag and the color, because a recycled row keeps the paint flags
        // of the item it showed before; the discount label's setGone uses the same discount < 1.0f
        // test.
        if (discount < 1.0f) {
            originPriceTv.paint.flags = originPriceTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            originPriceTv.setTextColor(mContext.resources.getColor(R.color.color_A3A1A6))
        } else {
            originPriceTv.paint.flags = originPriceTv.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            originPriceTv.setTextColor(mContext.resources.getColor(R.color.color_22162E))
        }

        // The outer row and selected_view both take the same selected state.
        helper.getView<View>(R.id.download_item).isSelected = selectedPosition == helper.bindingAdapterPosition
        helper.getView<View>(R.id.selected_view).isSelected = selectedPosition == helper.bindingAdapterPosition
    }


}
