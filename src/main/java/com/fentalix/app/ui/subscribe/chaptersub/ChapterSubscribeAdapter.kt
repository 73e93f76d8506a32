/*
 * Fills each item_chapter_record row from a CostDetail. A row shows the chapter title, the cost
 * time formatted to seconds in the device locale, and the spend in coins plus vouchers. Its detail
 * button's visibility follows the batch flag, and clicks on that button go to the adapter's
 * child-click listener.
 */
package com.fentalix.app.ui.subscribe.chaptersub

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.CostDetail
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChapterSubscribeAdapter : BaseQuickAdapter<CostDetail, BaseViewHolder>(R.layout.item_chapter_record, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: CostDetail) {
        val coin = mContext.resources.getQuantityString(R.plurals.my_unlocked_record_coin_unit, item.coin, item.coin)
        val premium = mContext.resources.getQuantityString(R.plurals.my_unlocked_record_vouchers_unit, item.premium, item.premium)
        // Both parts are always shown, even at zero: coin 5 and premium 0 gives the coin plural
        // for 5, then " + ", then the voucher plural for 0.
        val spend = coin + " + " + premium

        // costTime is in seconds, so it is multiplied by the Long 1000L to give the milliseconds
        // Date expects as a Long product.
        helper.setText(R.id.item_chapter_record_title, item.chapterTitle)
            .setText(R.id.item_subscribe_unlocked_chapter_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds),
                Locale.getDefault()).format(Date(item.costTime * 1000L)))
            .setText(R.id.item_chapter_record_count, spend)
            .setGone(R.id.item_chapter_record_detail, item.batch)
            .addOnClickListener(R.id.item_chapter_record_detail)
    }
}
