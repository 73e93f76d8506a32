/*
 * Shows a feedback thread as a mixed list with three kinds of row: the original feedback header,
 * support replies and the user's follow-up replies. Each kind has its own layout, picked from the
 * item's viewType. getDefItemViewType and onCreateDefViewHolder share the codes 1, 2 and 3, and
 * convert then binds each row by the item's runtime subtype. Every kind shows content, a formatted
 * time and up to four image slots. The image views register as child clicks so the host can react
 * to taps.
 */
package com.fentalix.app.ui.feedback.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fentalix.app.R
import feedback.FeedbackHeader
import feedback.FeedbackItem
import feedback.FeedbackReply
import feedback.FeedbackUserReply
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class DetailAdapter : BaseQuickAdapter<Any, BaseViewHolder>(arrayListOf()) {

    /**
     * Every entry in mData must be a FeedbackItem, or this cast throws. Each item decides its own
     * view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = mData[position] as FeedbackItem
        return item.viewType
    }

    /**
     * Codes 1, 2 and 3 select the header, reply and user-reply layouts. Any other code throws
     * rather than creating a holder.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                createBaseViewHolder(parent, R.layout.item_feed_detail_header)
            }
            2 -> {
                createBaseViewHolder(parent, R.layout.item_feed_detail_reply)
            }
            3 -> {
                createBaseViewHolder(parent, R.layout.item_feed_detail_user_reply)
            }
            else -> {
                throw IllegalArgumentException("No such viewType of $viewType, Cannot create ViewHolder.")
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val feedItem = item as FeedbackItem
        // Only the three subtypes below are bound. Any other FeedbackItem leaves the row's views
        // as they were.
        when (feedItem) {
            is FeedbackHeader -> {
                val feedback = feedItem.feedback
                holder.setText(R.id.feedback_detail_content, feedback.feedContent)
                // The type label comes from the use_feed_items string array, indexed by feedType.
                holder.setText(
                    R.id.feedback_detail_type,
                    mContext.resources.getStringArray(R.array.use_feed_items).let {
                        // feedType counts from 1 while the array counts from 0, so feedType 2
                        // reads entry 1. A value of 0, or one past the array's end, shows an empty
                        // label.
                        val index = feedback.feedType - 1
                        if (it.size > index && index >= 0) {
                            it[index]
                        } else {
                            ""
                        }
                    }
                )
                // Timestamps are in seconds and Date takes milliseconds, so a value of 60 becomes
                // 60000. The result is then formatted with the device's default locale.
                val time = feedback.feedTimestamp * 1000L
                val format =
                    SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(
                        Date(time)
                    )
                holder.setText(R.id.feedback_detail_time, format)

                // 4 - image handle
                val images = feedback.feedImages
                // The image group is gone when there are no images. The four click listeners are
                // attached either way, so taps work on whichever slots are shown.
                holder.setGone(R.id.feedback_detail_image_group, images.isNotEmpty())
                    .addOnClickListener(R.id.feedback_detail_image_1)
                    .addOnClickListener(R.id.feedback_detail_image_2)
                    .addOnClickListener(R.id.feedback_detail_image_3)
                    .addOnClickListener(R.id.feedback_detail_image_4)

                // With an empty list the slots are skipped, since their whole group is already
                // gone.
                if (images.isNotEmpty()) {
                    // Slots fill in list order, at most four. With two images, slots 1 and 2 load
                    // them, and slots 3 and 4 become invisible but keep their space in the layout.
                    // Images past the fourth are never shown.
                    for (index in 0 until 4) {
                        val imgId = when (index) {
                            0 -> R.id.feedback_detail_image_1
                            1 -> R.id.feedback_detail_image_2
                            2 -> R.id.feedback_detail_image_3
                            3 -> R.id.feedback_detail_image_4
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                        val image = holder.getView<ImageView>(imgId)
                        if (index < images.size) {
                            image.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(images[index])
                                .placeholder(R.drawable.placeholder_gray)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedbackReply -> {
                val reply = feedItem.reply
                // Support replies show only content, time and images, with no nickname or avatar.
                holder.setText(R.id.feedback_reply_content, reply.admContent)
                val time = reply.admId * 1000L
                val format =
                    SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(
                        Date(time)
                    )
                holder.setText(R.id.feedback_reply_time, format)
                // 4- image handle
                val images = reply.replyImages
                // Same slot rules as the header: the group hides when there are no images, and the
                // listeners are always attached.
                holder.setGone(R.id.feedback_reply_image_group, images.isNotEmpty())
                    .addOnClickListener(R.id.feedback_reply_image_1)
                    .addOnClickListener(R.id.feedback_reply_image_2)
                    .addOnClickListener(R.id.feedback_reply_image_3)
                    .addOnClickListener(R.id.feedback_reply_image_4)

                if (images.isNotEmpty()) {
                    for (index in 0 until 4) {
                        val imgId = when (index) {
                            0 -> R.id.feedback_reply_image_1
                            1 -> R.id.feedback_reply_image_2
                            2 -> R.id.feedback_reply_image_3
                            3 -> R.id.feedback_reply_image_4
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                        val image = holder.getView<ImageView>(imgId)
                        if (index < images.size) {
                            image.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(images[index])
                                .placeholder(R.drawable.placeholder_gray)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            is FeedbackUserReply -> {
                val userReply = feedItem.userReply
                holder.setText(R.id.feedback_reply_user_content, userReply.feedContent)
                    .setText(R.id.feedback_reply_user_nick, userReply.userNick)
                // Same conversion from seconds to milliseconds as the header time.
                val time = userReply.feedTimestamp * 1000L
                val format =
                    SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()).format(
                        Date(time)
                    )
                holder.setText(R.id.feedback_reply_user_time, format)

                //4-image
                val images = userReply.feedImages
                holder.setGone(R.id.feedback_reply_user_image_group, images.isNotEmpty())
                    .addOnClickListener(R.id.feedback_reply_user_image_1)
                    .addOnClickListener(R.id.feedback_reply_user_image_2)
                    .addOnClickListener(R.id.feedback_reply_user_image_3)
                    .addOnClickListener(R.id.feedback_reply_user_image_4)

                // img_user shows while the avatar loads and stays there if the load fails.
                Glide.with(holder.itemView)
                    .load(userReply.userAvatar)
                    .error(R.drawable.img_user)
                    .placeholder(R.drawable.img_user)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.getView<ImageView>(R.id.feedback_reply_user_avatar))

                // As in the header, only the first four images appear. Unused slots become
                // invisible but keep their space.
                if (images.isNotEmpty()) {
                    for (index in 0 until 4) {
                        val imgId = when (index) {
                            0 -> R.id.feedback_reply_user_image_1
                            1 -> R.id.feedback_reply_user_image_2
                            2 -> R.id.feedback_reply_user_image_3
                            3 -> R.id.feedback_reply_user_image_4
                            else -> throw IllegalArgumentException("没有更多图片了")
                        }
                        val image = holder.getView<ImageView>(imgId)
                        if (index < images.size) {
                            image.visibility = View.VISIBLE
                            Glide.with(mContext)
                                .load(images[index])
                                .placeholder(R.drawable.placeholder_gray)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(image)
                        } else {
                            image.visibility = View.INVISIBLE
                        }
                    }
                }

            }
        }
    }
}
