/*
 * Renders one parent comment in the comment detail list from the comment field: avatar, name, VIP
 * badges, relative time, HTML content, like count and an optional reply draft. bind must run after
 * comment is set. It applies day or night colors chosen by night, then fills each view from the
 * comment's fields. The like, more and comment buttons each get a CommentItemClickListener built
 * with this item and a distinct code, 0, 1 or 2, so clicks are handled by that listener class
 * rather than here.
 */
package com.fentalix.app.ui.comment.dialog.epoxy_models

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.CommentItemBinding3
import app.model.Comment
import app.provider3.ServiceLocator
import app.comment2.CommentItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fentalix.app.R
import util.DensityUtils

class DetailParentCommentItem
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    internal var index: Int = 0
    lateinit var comment: Comment
    private var night : Boolean = false
    var replyCommentListener : Function2<Any?, Any?, Any?>? =  null

    var fullVisibleChangeListener : Function1<Any?, Any?>? = null

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setNight(night: Boolean) {
        this.night = night
    }


    // Inflated lazily on first use, so the first bind call creates the views.
    private val binding by lazy { CommentItemBinding3.inflate(LayoutInflater.from(context), this) }

    var commentDetailListener: Function1<Any?, Any?>? = null

    var listener: Function3<Any?, Any?, Any?, Any?>? = null

    fun bind() {
        // Each text and background color has a day value and a night value picked by night, so
        // setNight must be called before bind to take effect.
        binding.name.setTextColor(if (!night) ContextCompat.getColor(context, R.color.color_333333) else ContextCompat.getColor(context, R.color.color_99fff))
        binding.content.setTextColor(if (!night) ContextCompat.getColor(context, R.color.color_333333) else ContextCompat.getColor(context, R.color.color_CCFFFFFF))
        binding.paragraph.setTextColor(if (!night) ContextCompat.getColor(context, R.color.color_333333) else ContextCompat.getColor(context, R.color.color_CCFFFFFF))
        binding.divider.setBackgroundColor(if (!night)  ContextCompat.getColor(context, R.color.color_eeeeee) else ContextCompat.getColor(context, R.color.color_14FFFFFF))
        binding.paragraph.background = if (!night) ContextCompat.getDrawable(context, R.drawable.comment_replay_item_bg) else ContextCompat.getDrawable(context, R.drawable.comment_replay_item_bg_night)

        // Glide shows img_user while the avatar loads and also when loading fails.
        Glide.with(binding.avatar)
            .load(comment.userAvatar)
            .apply(
                RequestOptions().error(R.drawable.img_user)
                    .placeholder(R.drawable.img_user)
            )
            .into(binding.avatar)
        // A voted comment shows at least 1 like, e.g. isVoted with voteNum 0 displays 1; an
        // unvoted comment shows its stored count.
        var voteNum = comment.voteNum
        if (comment.isVoted && voteNum < 1) {
            voteNum = 1
        }
        val compoundDrawable =
            ContextCompat.getDrawable(
                context,
                if (comment.isVoted) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike
            )
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are first
        // set to its minimum size.
        compoundDrawable?.setBounds(
            0,
            0,
            compoundDrawable.minimumWidth,
            compoundDrawable.minimumHeight
        )
        binding.likeNum.setCompoundDrawables(compoundDrawable, null, null, null)
        // With no count text there is no gap beside the icon; otherwise 2dp separates the icon
        // from the number.
        binding.likeNum.compoundDrawablePadding =
            if (voteNum <= 0) 0 else DensityUtils.dp2px(2f).toInt()
        // The like button is disabled while comment.selected is true.
        binding.likeNum.isEnabled = !comment.selected
        binding.name.text = comment.userNick
        binding.time.text =
            com.facebook.appevents.DayTimeHelpers.formatRelativeTime(binding.root.context, comment.commentTimeSeconds)
        // commentContent is parsed as HTML, so its tags become styled text.
        binding.content.text = Html.fromHtml(comment.commentContent)
        // Badges appear only for userVipLevel 3 with userVipType 2 or 4. Every path sets the
        // visibility of both badge views, so no badge from an earlier bind stays visible.
        if (comment.userVipLevel == 3) {
            when (comment.userVipType) {
                2 -> {
                    binding.avatarLevel.setVisibility(android.view.View.VISIBLE)
                    binding.userLevel.setVisibility(android.view.View.VISIBLE)
                    binding.avatarLevel.setImageResource(R.drawable.ic_mine_vip_monthly)
                    binding.userLevel.setImageResource(R.drawable.icon_user_level_month)
                }
                4 -> {
                    binding.avatarLevel.setVisibility(android.view.View.VISIBLE)
                    binding.userLevel.setVisibility(android.view.View.VISIBLE)
                    binding.avatarLevel.setImageResource(R.drawable.ic_mine_vip_yearly)
                    binding.userLevel.setImageResource(R.drawable.ic_vip_inactive)
                }
                else -> {
                    binding.avatarLevel.setVisibility(android.view.View.GONE)
                    binding.userLevel.setVisibility(android.view.View.GONE)
                }
            }
        } else {
            binding.avatarLevel.setVisibility(android.view.View.GONE)
            binding.userLevel.setVisibility(android.view.View.GONE)
        }
        // Shown only when ServiceLocator.isUserType returns true for the comment's userId.
        binding.me.visibility =
            if (ServiceLocator.isUserType(comment.userId)) android.view.View.VISIBLE else android.view.View.GONE
        // A zero or negative count leaves the text empty, which matches the zero padding set
        // above.
        binding.likeNum.text = if (voteNum <= 0) "" else voteNum.toString()
        binding.likeNum.setTextColor(Color.parseColor(if (comment.isVoted) "#AB52FF" else "#888888"))
        binding.likeNum.setOnClickListener(
            CommentItemClickListener(
                this,
                0
            )
        )
        binding.more.setOnClickListener(
            CommentItemClickListener(
                this,
                1
            )
        )
        binding.comment.setOnClickListener(
            CommentItemClickListener(
                this,
                2
            )
        )
        // The paragraph box shows the reply draft only when the draft is non-empty, and it is
        // hidden again otherwise.
        if (comment.replyDraft.isEmpty()) {
            binding.paragraph.setVisibility(android.view.View.GONE)
        } else {
            binding.paragraph.setVisibility(android.view.View.VISIBLE)
            binding.paragraph.text = comment.replyDraft
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
