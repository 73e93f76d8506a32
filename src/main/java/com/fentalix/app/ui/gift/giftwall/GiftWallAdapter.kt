/*
 * Binds BookReward entries to gift-wall rows. Glide loads the giver's avatar, with img_user as
 * both placeholder and error image. costTime is turned into a relative "ago" label, and prizeDesc
 * is rendered as rich text whose links respond to taps. The label is computed from the clock at
 * bind time, so it stays fixed until the row is rebound.
 */
package com.fentalix.app.ui.gift.giftwall

import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import app.model.BookReward
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import app.util2.Util
import richtext.RichTextParser

class GiftWallAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_giftwall_detail) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val list = item as BookReward
        Glide.with(mContext).load(list.avatarUrl)
            .apply((Util.glideOp(R.drawable.img_user) as RequestOptions).error(R.drawable.img_user))
            .into(holder.getView<ImageView>(R.id.user_head))
        holder.setText(R.id.user_name, list.name)
        // Default label, kept when less than a minute has passed or when costTime is ahead of the
        // clock and diff is negative.
        var resources = mContext.resources.getString(R.string.relate_time_latest)
        val context = mContext
        // costTime is in epoch seconds, so diff is the whole seconds elapsed. For example, a
        // costTime 7,200 s in the past gives diff 7200, which lands in the hour branch as 2.
        val diff = (System.currentTimeMillis() - list.costTime.toLong() * 1000) / 1000
        if (diff >= 60) {
            // Despite the name, this holds whole minutes, e.g. diff 150 gives 2.
            val second = diff / 60
            if (second < 60) {
                resources = context.resources.getQuantityString(
                    R.plurals.relate_time_minute_ago,
                    second.toInt(),
                    second
                )
            } else {
                val hour = diff / 3600
                if (hour < 24) {
                    resources = context.resources.getQuantityString(
                        R.plurals.relate_time_hour_ago,
                        hour.toInt(),
                        hour
                    )
                } else {
                    val day = hour / 24
                    // Under 7 days shows days. From 7 to 29 days shows whole weeks, e.g. 20 days
                    // gives 2. From 30 days on, the label counts 30-day months.
                    if (day < 7) {
                        resources = context.resources.getQuantityString(
                            R.plurals.relate_time_day_ago,
                            day.toInt(),
                            day
                        )
                    } else if (day < 30) {
                        val week = day / 7
                        resources = context.resources.getQuantityString(
                            R.plurals.relate_time_week_ago,
                            week.toInt(),
                            week
                        )
                    } else {
                        val month = day / 30
                        resources = if (month < 12) {
                            context.resources.getQuantityString(
                                R.plurals.relate_time_month_ago,
                                month.toInt(),
                                month
                            )
                        } else {
                            // From 360 days on, the label counts 12-month years, e.g. 400 days
                            // gives month 13 and year 1.
                            val year = month / 12
                            context.resources.getQuantityString(
                                R.plurals.relate_time_year_ago,
                                year.toInt(),
                                year
                            )
                        }
                    }
                }
            }
        }
        holder.setText(R.id.reward_time, resources)
        val richTextParser = RichTextParser(list.prizeDesc)
        richTextParser.prepare()
        val rewardDesc = holder.getView<TextView>(R.id.reward_desc)
        // LinkMovementMethod is what makes the link spans in the parsed description react to taps.
        rewardDesc.movementMethod = LinkMovementMethod.getInstance()
        rewardDesc.text = richTextParser.toSpanned(mContext)
    }
}
