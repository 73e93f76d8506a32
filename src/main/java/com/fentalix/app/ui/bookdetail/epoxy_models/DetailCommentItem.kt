/*
 * A frame view that renders one comment row: avatar, nickname, time, content with an optional
 * reply-to prefix, like count, badges, inline replies and an all-replies link. bindComment reads
 * comment plus the night, detail and showDivider flags, so all of them must be set before it runs.
 * Taps on the comment body or the reply area go to listener with this view, the comment and index,
 * and in list mode they also notify commentDetailListener. handleAction passes visibility changes
 * on to fullVisibleChangeListener.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fentalix.app.R
import comments.createReplyView
import app.provider3.ServiceLocator
import app.binding.CommentItemBinding
import app.model.Comment
import app.bookdetail.DetailCommentClickListener
import util.DensityUtils
import java.util.Objects

class DetailCommentItem : FrameLayout {
    private val binding: CommentItemBinding by lazy {
        CommentItemBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var comment: Comment
    /**
     * Row position that is passed back to listener with each tap.
     */
    var index: Int = 0
    var night: Boolean = false
    /**
     * When true, taps do not fire commentDetailListener, and replies are built with the negated
     * flag.
     */
    var detail: Boolean = false
    /**
     * Decides the divider color at the end of the color setup, and false makes the divider
     * transparent.
     */
    var showDivider: Boolean = true
    var listener: Function3<Any?, Any?, Any?, Any?>? = null
    var commentDetailListener: Function1<Any?, Any?>? = null
    var fullVisibleChangeListener: Function1<Any?, Any?>? = null
    var replyCommentListener: Function2<Any?, Any?, Any?>? = null

    constructor(context: Context) : super(context, null, 0)
    /**
     * Sets only the start padding and zeroes the other three sides, which replaces any padding set
     * before.
     */
    fun setCustomPaddingStart(paddingStart: Int) {
        setPadding(paddingStart, 0, 0, 0)
    }

    // Reports full visibility (4) and loss of focus (3) to fullVisibleChangeListener.
    fun handleAction(action: Int) {
        when(action) {
            5 -> Objects.toString(binding.rootView)
            4 -> {
                Objects.toString(binding.rootView)
                fullVisibleChangeListener?.invoke(true)
            }
            3 -> {
                fullVisibleChangeListener?.invoke(false)
                Objects.toString(binding.rootView)
            }
            0 -> Objects.toString(rootView)
            1 -> Objects.toString(binding.rootView)
            2 -> Objects.toString(binding.rootView)
            6 -> Objects.toString(binding.rootView)
        }
    }


    fun bindComment() {
        // Each color pair below takes the day value when night is false and the night value
        // otherwise.
        binding.name.setTextColor(
            if (!night) ContextCompat.getColor(context, R.color.color_333333)
            else ContextCompat.getColor(context, R.color.color_99fff)
        )

        val textColor = if (!night) R.color.color_333333 else R.color.color_CCFFFFFF
        binding.content.setTextColor(ContextCompat.getColor(context, textColor))
        binding.divider.setBackgroundColor(
            if (!night) ContextCompat.getColor(context, R.color.color_eeeeee)
            else ContextCompat.getColor(context, R.color.color_14FFFFFF)
        )

        binding.replayCount.setTextColor(
            if (!night) ContextCompat.getColor(context, R.color.colorAccent)
            else Color.parseColor("#FF6BA2FF")
        )
        val background = if (!night) R.drawable.comment_replay_item_bg else R.drawable.comment_replay_item_bg_night
        binding.replayLayout.background = ContextCompat.getDrawable(context, background)

        val drawable = if (!night) ContextCompat.getDrawable(context, R.drawable.comment_all_reply_arrow)
        else ContextCompat.getDrawable(context, R.drawable.comment_all_reply_arrow_night)
        // The bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws nothing for a drawable whose bounds are empty.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)


        binding.replayCount.setCompoundDrawables(null, null, drawable, null)
        // This second call decides the divider color and replaces the night-dependent color set
        // above.
        binding.divider.setBackgroundColor(
            if (showDivider) ContextCompat.getColor(context, R.color.color_eeeeee)
            else ContextCompat.getColor(context, R.color.transparent)
        )


        // The default user image shows while the avatar loads and also when the load fails.
        val options = RequestOptions()
            .error(R.drawable.img_user)
            .placeholder(R.drawable.img_user)
        Glide.with(binding.avatar)
            .load(comment.userAvatar)
            .apply(options)
            .into(binding.avatar)


        var likes = comment.voteNum
        // A voted comment never shows fewer than one like, so isVoted with voteNum 0 displays 1.
        if (comment.isVoted && likes < 1) {
            likes = 1
        }

        val likeDrawable = ContextCompat.getDrawable(
            context,
            if (comment.isVoted) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike
        )
        likeDrawable?.setBounds(0, 0, likeDrawable.minimumWidth, likeDrawable.minimumHeight)
        binding.likeNum.setCompoundDrawables(likeDrawable, null, null, null)
        // With no count text there is no gap between the icon and the text, and otherwise the gap
        // is 2dp.
        binding.likeNum.compoundDrawablePadding = if (likes <= 0) 0 else DensityUtils.dpToPx(2f).toInt()
        // Liking is disabled while the comment is selected.
        binding.likeNum.isEnabled = !comment.selected

        binding.name.text = comment.userNick
        binding.time.text = com.facebook.appevents.DayTimeHelpers.formatRelativeTime(binding.rootView.context, comment.commentTimeSeconds)

        val content = comment.commentContent
        val replyNick = comment.replyUserNick


        val displayText: CharSequence
        if (replyNick.isNotEmpty()) {
            val spannableBuilder = SpannableStringBuilder()
            val primaryColor = ForegroundColorSpan(Color.parseColor(if (!night) "#333333" else "#CCFFFFFF"))
            val secondaryColor = ForegroundColorSpan(Color.parseColor(if (!night) "#666666" else "#99FFFFFF"))
            val boldTypeface = TypefaceSpan("sans-serif-medium")
            val normalTypeface = TypefaceSpan("default")

            val replyPrefix = context.getString(R.string.comment_reply_to)
            // The nickname is taken to start at the raw format string's length minus 3 in the
            // formatted text. Every span offset below is measured from this point, so editing the
            // comment_reply_to resource shifts all of them.
            val prefixLength = replyPrefix.length - 3
            spannableBuilder.append(context.getString(R.string.comment_reply_to, replyNick))
            // The prefix gets the primary color, and the nickname gets the secondary color and the
            // normal typeface.
            spannableBuilder.setSpan(primaryColor, 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableBuilder.setSpan(
                secondaryColor,
                prefixLength,
                prefixLength + replyNick.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.setSpan(
                normalTypeface,
                prefixLength,
                prefixLength + replyNick.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            // The content follows the nickname, so its spans run from prefixLength plus the
            // nickname length for content.length characters.
            spannableBuilder.append(content)
            spannableBuilder.setSpan(
                boldTypeface,
                prefixLength + replyNick.length,
                prefixLength + replyNick.length + content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A new span with the same color is needed here, because calling setSpan again with
            // the primaryColor object would move it off the prefix.
            spannableBuilder.setSpan(
                ForegroundColorSpan(primaryColor.foregroundColor),
                prefixLength + replyNick.length,
                prefixLength + replyNick.length + content.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            displayText = spannableBuilder
        } else {
            displayText = SpannableStringBuilder(content)
        }

        binding.content.text = displayText
        binding.likeNum.text = if (likes <= 0) "" else likes.toString()
        binding.topTag.visibility = if (comment.top == 1) View.VISIBLE else View.GONE
        binding.likeNum.setTextColor(Color.parseColor(if (comment.isVoted) "#AB52FF" else "#888888"))
        binding.author.visibility = if (comment.isAuthor) View.VISIBLE else View.GONE



        binding.likeNum.setOnClickListener { }
        binding.moreButton.setOnClickListener(DetailCommentClickListener(this, 1))
        // Badges appear only for userVipLevel 3 with userVipType 2 or 4, and each of those types
        // has its own pair of icons. Every other case hides both badges, which resets a recycled
        // row.
        if (comment.userVipLevel == 3) {
            when (comment.userVipType) {
                2 -> {
                    binding.avatarLevel.visibility = View.VISIBLE
                    binding.userLevel.visibility = View.VISIBLE
                    binding.avatarLevel.setImageResource(R.drawable.ic_mine_vip_monthly)
                    binding.userLevel.setImageResource(R.drawable.icon_user_level_month)
                }
                4 -> {
                    binding.avatarLevel.visibility = View.VISIBLE
                    binding.userLevel.visibility = View.VISIBLE
                    binding.avatarLevel.setImageResource(R.drawable.ic_mine_vip_yearly)
                    binding.userLevel.setImageResource(R.drawable.ic_vip_inactive)
                }
                else -> {
                    binding.avatarLevel.visibility = View.GONE
                    binding.userLevel.visibility = View.GONE
                }
            }
        } else {
            binding.avatarLevel.visibility = View.GONE
            binding.userLevel.visibility = View.GONE
        }
        // Nothing happens when listener is null. Otherwise listener gets this view, the comment
        // and index, and outside detail mode commentDetailListener then receives true. The reply
        // area below behaves the same way.
        binding.commentLayout.setOnClickListener { listener?.let {
            it.invoke(this@DetailCommentItem, comment, index)
            if (!detail) {
                commentDetailListener?.invoke(true)
            }
        } }

        binding.replayLayout.setOnClickListener { listener?.let {
            it.invoke(this@DetailCommentItem, comment, index)
            if (!detail) {
                commentDetailListener?.invoke(true)
            }
        } }
        binding.meFlag.visibility = if (ServiceLocator.isUserType(comment.userId)) View.VISIBLE else View.GONE
        val replyContentList: List<Comment>? = comment.reply
        if (!replyContentList.isNullOrEmpty()) {
            binding.replayContentLayout.visibility = View.VISIBLE
            // Old reply views are removed first so that rebinding does not stack up replies from
            // an earlier comment.
            binding.replayContentLayout.removeAllViews()
            for (i in replyContentList.indices) {
                val reply = replyContentList[i]
                val replyView =
                    createReplyView(context, reply, !detail, night)
                binding.replayContentLayout.addView(replyView)
            }

            // The flag follows the last reply's voteStatus: 1 shows the author label, 3 shows the
            // most-liked label, and any other value hides it.
            val tailTag =  replyContentList[replyContentList.size - 1].voteStatus
            when  {
                tailTag == 1 -> {
                    binding.replayFlag.visibility = View.VISIBLE
                    binding.replayFlag.text = context.getString(R.string.comment_author)
                }
                tailTag == 3 -> {
                    binding.replayFlag.visibility = View.VISIBLE
                    binding.replayFlag.text = context.getString(R.string.comment_most_like)
                }
                else -> {
                    binding.replayFlag.visibility = View.GONE
                }
            }
        } else {
            binding.replayContentLayout.visibility = View.GONE
        }
        // The all-replies link shows only when replyCount is positive. A count of exactly 1 uses
        // comment_all_reply, and any other count uses comment_all_replies.
        binding.replayLayout.visibility = if (comment.replyCount > 0) View.VISIBLE else View.GONE
        binding.replayCount.text = if (comment.replyCount == 1) {
            context.getString(R.string.comment_all_reply, comment.replyCount)
        } else {
            context.getString(R.string.comment_all_replies, comment.replyCount)
        }
    }
}
