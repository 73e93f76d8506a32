/*
 * Fills each item_subscribe_record row from a SubscribeRecord. A row shows a centre-cropped,
 * cross-faded cover loaded with Glide, the title and the subscribe time. It also shows a line
 * saying whether the whole book or a number of chapters was unlocked, and the amount spent.
 * Whole-book and chapter records differ in the hint text and in the visibility of the detail
 * button, whose clicks reach the adapter's child-click listener.
 */
package com.fentalix.app.ui.subscribe.record

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.model.SubscribeRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscribeRecordAdapter : BaseQuickAdapter<SubscribeRecord, BaseViewHolder>(R.layout.item_subscribe_record, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: SubscribeRecord) {
        val premium = item.premium
        val coin = item.coin
        val isBook = item.wholeBook
        val cover = helper.getView<ImageView>(R.id.item_subscribe_record_cover)
        // A missing cover object gives Glide an empty string instead of null.
        Glide.with(mContext).load(item.cover?.vert
            ?: "").apply(RequestOptions().centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(cover)

        // Detail button visibility is set from the inverse of wholeBook; rows are recycled, so
        // both branches must set it explicitly.
        if (isBook) {
            helper.setGone(R.id.item_subscribe_record_detail, false)
        } else {
            helper.setGone(R.id.item_subscribe_record_detail, true)
        }

        val subscribeDetail = if (isBook) {
            mContext.getString(R.string.subscribe_book_hint)
        } else {
            // The chapter hint is a format string filled with chapterCount.
            mContext.getString(R.string.subscribe_chapter_hint).format(item.chapterCount)
        }
        // Each amount appears only when positive. Coin 3 and premium 2 gives both plurals joined
        // by " + ", coin 0 and premium 2 gives just the voucher part, and both zero gives an empty
        // string.
        val subscribe = ((
                if (coin > 0) {
                    mContext.resources.getQuantityString(R.plurals.my_unlocked_record_coin_unit, coin, coin)
                } else {
                    ""
                })
            .plus(if (coin > 0) {
                " + "
            } else {
                ""
            })
            .plus(if (premium > 0) {
                mContext.resources.getQuantityString(R.plurals.my_unlocked_record_vouchers_unit, premium, premium)
            } else {
                ""
            }))
        // The click listener is added to the detail button whether or not it is currently hidden.
        helper.setText(R.id.item_subscribe_record_title, item.title)
            .addOnClickListener(R.id.item_subscribe_record_detail)
            .setText(R.id.item_subscribe_record_time, SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds),
                Locale.getDefault()).format(Date(item.subscribeTime * 1000L)))
            .setText(R.id.item_subscribe_unlocked_chapter, subscribeDetail)
            .setText(R.id.item_subscribe_record_count, subscribe)
    }
}
