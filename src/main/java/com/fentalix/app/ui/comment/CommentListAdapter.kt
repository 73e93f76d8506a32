/*
 * Binds each Comment to a book-comment row in a BaseQuickAdapter list: the avatar through Glide,
 * the like count and icon, name, relative time, HTML content, VIP badges, and an inline block of
 * reply views with a total-reply label. convert does the full bind, while convertPayloads redraws
 * only part of a row when notified with the Int payload 1 (like state) or 2 (replies). Both paths
 * share the lazily loaded like drawables and convertReplies, and the like logic is repeated so a
 * partial refresh draws the same count, icon and padding as a full bind. Clicks on the like, more
 * and reply views are only registered here, so their handling belongs to the child-click listener
 * set on the adapter.
 */
package com.fentalix.app.ui.comment

import android.graphics.Color
import android.text.Html
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.appevents.DayTimeHelpers
import com.fentalix.app.R
import app.provider3.ServiceLocator
import commentview.createRepliesView
import util.DensityUtils
import app.util2.Util
import app.model.Comment
import de.hdodenhof.circleimageview.CircleImageView

class CommentListAdapter :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_book_detail_comment) {

    /**
     * Resolved once on first access rather than at construction, and the same instance is reused
     * for every row, which is why its bounds are set again on each bind.
     */
    private val likedDrawable by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ic_comment_liked)
    }

    private val unlikedDrawable by lazy {
        ContextCompat.getDrawable(mContext, R.drawable.ic_comment_unlike)
    }

    override fun convert(helper: BaseViewHolder, comment: Comment) {
        val replyCount = comment.replyCount
        val subSet = comment.reply
        val avatar = helper.getView<CircleImageView>(R.id.comment_item_avatar)
        val options =
            Util.glideOp(R.drawable.img_user).error(R.drawable.img_user)
        Glide.with(avatar).load(comment.userAvatar)
            .apply(options).into(avatar)

        val likeView = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)

        // A voted comment always shows at least 1: isVoted with voteNum 0 gives 1, while an
        // unvoted comment with 0 keeps 0 and gets an empty label below.
        val voteNum = if (comment.isVoted && comment.voteNum < 1) {
            1
        } else {
            comment.voteNum
        }
        // setCompoundDrawables needs explicit bounds, so the chosen icon is sized to its minimum
        // width and height first; if the drawable lookup returned null, the let still runs and
        // clears the left drawable.
        if (comment.isVoted) {
            likedDrawable
        } else {
            unlikedDrawable
        }?.apply {
            setBounds(
                0, 0,
                this.minimumWidth,
                this.minimumHeight
            )
        }.let { drawable ->
            likeView.setCompoundDrawables(
                drawable,
                null, null, null
            )
        }
        // The 2dp gap between icon and count is added only when a number is shown, so an empty
        // label leaves the icon without trailing space.
        likeView.compoundDrawablePadding = if (voteNum > 0) {
            DensityUtils.dpToPx(2f).toInt()
        } else {
            0
        }
        // A selected comment's like view is disabled, so it stops taking taps.
        likeView.isEnabled = !comment.selected
        val commentTimeSeconds = comment.commentTimeSeconds
        // In BaseViewHolder, setGone(id, true) makes a view visible and false makes it GONE, so
        // the top tag appears only when top equals 1.
        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(
                R.id.comment_item_time,
                DayTimeHelpers.formatRelativeTime(mContext, commentTimeSeconds)
            )
            .setGone(R.id.comment_item_top_tag, comment.top == 1)
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_more)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.commentContent))
            .setText(
                R.id.comment_item_like_num,
                if (voteNum <= 0)
                    ""
                else
                    voteNum.toString()
            )
            .setTextColor(
                R.id.comment_item_like_num,
                if (comment.isVoted)
                    Color.parseColor("#FFAB52FF")
                else
                    Color.parseColor("#888888")
            )

        // Badges appear only for VIP level 3: type 2 and type 4 each set their own avatar and
        // level images, and any other type, like any other level, makes the avatar badge INVISIBLE
        // and hides the level icon.
        if (comment.userVipLevel == 3) {
            when (comment.userVipType) {
                2 ->
                    helper.setVisible(R.id.comment_item_avatar_level, true)
                        .setGone(R.id.user_level_iv, true)
                        .setImageResource(
                            R.id.comment_item_avatar_level,
                            R.drawable.ic_mine_vip_monthly
                        )
                        .setImageResource(R.id.user_level_iv, R.drawable.icon_user_level_month)
                4 ->
                    helper.setVisible(R.id.comment_item_avatar_level, true)
                        .setGone(R.id.user_level_iv, true)
                        .setImageResource(
                            R.id.comment_item_avatar_level,
                            R.drawable.ic_mine_vip_yearly
                        )
                        .setImageResource(
                            R.id.user_level_iv,
                            R.drawable.ic_vip_inactive
                        )
                else ->
                    helper.setVisible(R.id.comment_item_avatar_level, false)
                        .setGone(R.id.user_level_iv, false)
            }
        } else {
            helper.setVisible(R.id.comment_item_avatar_level, false)
                .setGone(R.id.user_level_iv, false)
        }

        // A null or empty reply list skips convertReplies, whose !! and last() need at least one
        // reply, and hides the inline reply layout.
        val hasReply = subSet.isNullOrEmpty().not()
        if (hasReply) {
            convertReplies(helper, comment)
        }
        helper.setGone(R.id.comment_item_replay_content_layout, hasReply)

        // The all-replies entry shows whenever replyCount is positive, even if no reply bodies
        // were sent; a count of exactly 1 picks the singular string, so 1 gives comment_all_reply
        // and 3 gives comment_all_replies.
        helper.setGone(R.id.comment_item_replay, replyCount > 0)
            .setText(
                R.id.comment_item_replay_count,
                if (replyCount == 1) {
                    mContext.getString(
                        R.string.comment_all_reply,
                        replyCount
                    )
                } else {
                    mContext.getString(
                        R.string.comment_all_replies,
                        replyCount
                    )
                }
            )
        // The comment_item_me view is shown only when ServiceLocator.isUserType returns true for
        // the commenter's id.
        helper.setGone(R.id.comment_item_me, ServiceLocator.isUserType(comment.userId))
        helper.addOnClickListener(R.id.comment_item_replay)
    }

    /**
     * Rebuilds the inline reply list, its flag and its count label; expects a non-null, non-empty
     * reply list, since the !! and last() throw otherwise.
     */
    private fun convertReplies(helper: BaseViewHolder, comment: Comment) {
        val replyCount = comment.replyCount
        val subSet = comment.reply
        val subLayout = helper.getView<LinearLayout>(R.id.comment_item_replay_content_layout)
        subLayout.isVisible = true
        // Rows are recycled, so old reply views must be removed before adding, or replies from an
        // earlier bind would pile up.
        subLayout.removeAllViews()
        for (i in subSet!!.indices) {
            val view = createRepliesView(mContext, subSet[i], enable = true, isBook = false)
            subLayout.addView(view)
        }
        // The flag beside the replies comes from the last reply's voteStatus: 1 shows the author
        // text, 3 the most-liked text, and any other value hides the flag.
        val voteStatus = subSet.last().voteStatus
        if (voteStatus == 1) {
            helper.setGone(R.id.comment_item_replay_flag, true)
                .setText(R.id.comment_item_replay_flag, mContext.getString(R.string.comment_author))
        } else if (voteStatus == 3) {
            helper.setGone(R.id.comment_item_replay_flag, true)
                .setText(
                    R.id.comment_item_replay_flag,
                    mContext.getString(R.string.comment_most_like)
                )
        } else {
            helper.setGone(R.id.comment_item_replay_flag, false)
        }
        // Rewritten here as well so a payload-2 refresh updates the count without a full bind.
        helper.setText(
            R.id.comment_item_replay_count,
            if (replyCount == 1) {
                mContext.getString(
                    R.string.comment_all_reply,
                    replyCount
                )
            } else {
                mContext.getString(
                    R.string.comment_all_replies,
                    replyCount
                )
            }
        )
    }

    /**
     * Partial rebind used when payloads are present; each Int payload is applied in order, non-Int
     * payloads and unknown codes are ignored, and a null comment makes both cases do nothing.
     */
    override fun convertPayloads(helper: BaseViewHolder, comment: Comment?, payloads: MutableList<Any>) {
        for (payload in payloads) {
            if (payload is Int) {
                when (payload) {
                    1 -> {
                        comment?.let {
                            val likeView =
                                helper.getView<AppCompatTextView>(R.id.comment_item_like_num)

                            // Same vote clamp, icon choice and padding as convert, so the row
                            // looks the same after a like toggle as after a full bind.
                            val voteNum = if (it.isVoted && it.voteNum < 1) {
                                1
                            } else {
                                it.voteNum
                            }
                            if (it.isVoted) {
                                likedDrawable
                            } else {
                                unlikedDrawable
                            }?.apply {
                                setBounds(
                                    0, 0,
                                    this.minimumWidth,
                                    this.minimumHeight
                                )
                            }.let { drawable ->
                                likeView.setCompoundDrawables(
                                    drawable,
                                    null, null, null
                                )
                            }
                            likeView.compoundDrawablePadding = if (voteNum > 0) {
                                DensityUtils.dpToPx(2f).toInt()
                            } else {
                                0
                            }

                            helper.setText(
                                R.id.comment_item_like_num,
                                if (voteNum <= 0)
                                    ""
                                else
                                    voteNum.toString()
                            )
                                .setTextColor(
                                    R.id.comment_item_like_num,
                                    if (it.isVoted)
                                        Color.parseColor("#AB52FF")
                                    else
                                        Color.parseColor("#888888")
                                )
                        }
                    }
                    // Forces the reply entry visible before rebuilding the reply views, whatever
                    // replyCount is.
                    2 -> {
                        comment?.let { item ->
                            helper.setGone(R.id.comment_item_replay, true)
                            convertReplies(helper, item)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

}
