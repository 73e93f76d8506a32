/*
 * Binds each feedback item to a row: nickname, time, text, status number, type label, a tip line,
 * a round avatar and up to four images. Glide loads the avatar and images, and loadImage makes an
 * image view visible before loading into it. Image views are registered for child clicks so a
 * preview can open, and getItemId exposes the feed id used to open details.
 */
package com.fentalix.app.ui.feedback.user

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.model.FeedItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserFeedBackAdapter : BaseQuickAdapter<FeedItem, BaseViewHolder>(R.layout.item_user_feed_back) {

    companion object {
        @JvmStatic
        fun loadImage(imageView: AppCompatImageView, url: String) {
            imageView.visibility = View.VISIBLE
            Glide.with(imageView)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FeedItem) {
        holder.setText(R.id.user_feed_nick, item.userNick)

        // The timestamp is in seconds, so it is scaled to milliseconds before formatting: 5
        // becomes 5000.
        holder.setText(R.id.user_feed_time, SimpleDateFormat(
            mContext.getString(R.string.datetime_format_seconds),
            Locale.getDefault()
        ).format(Date(item.feedTimestamp * 1000L)))
        holder.setText(R.id.user_feed_content, item.feedContent)
        holder.setText(R.id.user_feed_back_num, item.feedStatus.toString())
        val feedType = item.feedType
        // Type 2 reads the array entry at index 1; a type of 0 or below, or beyond the array's
        // size, shows an empty label.
        val typeStrings = mContext.resources.getStringArray(R.array.use_feed_items)
        // feed types are numbered from 1
        val typeString =
            if (typeStrings.size >= feedType && feedType > 0) typeStrings[feedType -1] else ""
        holder.setText(R.id.user_feed_back_type, typeString)
        // Rows are recycled, so all four image views are hidden first and only those with an image
        // are shown again by loadImage; BRVAH's setGone takes a visible flag, so the tip shows
        // only for pinned items.
        holder.setVisible(R.id.user_feed_img_one, false)
            .setVisible(R.id.user_feed_img_two, false)
            .setVisible(R.id.user_feed_img_three, false)
            .setVisible(R.id.user_feed_img_four, false)
            .setGone(R.id.user_feed_tips, item.pinned)
            .addOnClickListener(R.id.user_feed_img_one)
            .addOnClickListener(R.id.user_feed_img_two)
            .addOnClickListener(R.id.user_feed_img_three)
            .addOnClickListener(R.id.user_feed_img_four)

        val tips = SpannableString(mContext.getString(R.string.tips_new_feed_back))
        val color = Color.parseColor("#CE0000")
        // The colour covers the characters from index 2 up to, not including, the last one: for a
        // 10-character tip that is indices 2 to 8.
        tips.setSpan(
            ForegroundColorSpan(color),
            2, tips.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.setText(R.id.user_feed_tips, tips)

        // The placeholder also stands in on error, and animated images are shown as still frames.
        Glide.with(mContext).load(item.userAvatar)
            .apply(
                RequestOptions.placeholderOf(R.drawable.img_user)
                    .error(R.drawable.img_user).circleCrop()
                    .set(GifOptions.DISABLE_ANIMATION, true)
            )
            .into(holder.getView<ImageView>(R.id.user_feed_avatar))

        val feedImages = item.feedImages
        // A null or empty list hides the image group; images after the fourth are skipped.
        if (!feedImages.isNullOrEmpty()) {
            holder.setGone(R.id.img_group, true)
            feedImages.forEachIndexed { index, feedImage ->
                when (index) {
                    0 -> {
                        loadImage(holder.getView(R.id.user_feed_img_one), feedImage)
                    }
                    1 -> {
                        loadImage(holder.getView(R.id.user_feed_img_two), feedImage)
                    }
                    2 -> {
                        loadImage(holder.getView(R.id.user_feed_img_three), feedImage)
                    }
                    3 -> {
                        loadImage(holder.getView(R.id.user_feed_img_four), feedImage)
                    }
                    else -> {
                    }
                }
            }
        } else {
            holder.setGone(R.id.img_group, false)
        }
    }

    override fun getItemId(position: Int): Long {
        // 0 is returned when there is no item at the position or it has no feed id.
        return getItem(position)?.feedId?.toLong() ?: 0L
    }
}
