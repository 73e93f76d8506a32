/*
 * Row view for a comment shown with the "self" layout, whose structure matches the other-row view
 * except for its layout and delete handling. The model assigns comment and listener and then calls
 * bind(), which fills in the avatar, nickname, formatted time, HTML content and vote count and
 * icon. Vote, report and delete taps go to the listener with the matching CommentListController
 * code. The layout is inflated and added to this FrameLayout the first time binding is read,
 * normally inside bind().
 */
package com.fentalix.app.ui.comment.dialog.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.CommentListController
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import databinding.ItemCommentRightLayoutBinding
import group.deny.fentalix.injection.RepositoryProvider
import image.ImageLoader
import a3.MessageMapper
import app.model.Comment
import util.DensityUtils

class CommentSelfItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ItemCommentRightLayoutBinding by lazy {
        ItemCommentRightLayoutBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.item_comment_right_layout, this, false
            ).also { addView(it) }
        )
    }

    /**
     * This must be assigned before bind(), because reading an unset lateinit property throws.
     */
    lateinit var comment: Comment
    fun bind() {
        ImageLoader.with(context)
            .load(comment.avatar)
            .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.img_user).error(R.drawable.img_user))
            .into(binding.commentAvatar)
        // A comment the user has voted for always shows at least one vote
        val likeCount =
            (if (comment.isVoted()) comment.voteNum.let { if (it < 1) 1 else it } else comment.voteNum)
        val icon = if (comment.isVoted()) voteLike else voteUnLike
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size here, otherwise the icon draws with empty bounds.
        icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
        binding.commentVote.setCompoundDrawables(icon, null, null, null)
        binding.commentVote.compoundDrawablePadding = if (likeCount <= 0) 0 else DensityUtils.dpToPx(2F).toInt()
        binding.commentName.text = comment.userNick
        binding.commentTime.text = MessageMapper.formatTime(context, comment.createTime)
        // The text is rendered from HTML, so tags in the content become formatting.
        binding.commentContent.text =
            Html.fromHtml(comment.content)
        binding.commentVote.text = if (likeCount <= 0) "" else likeCount.toString()
        binding.commentVote.setTextColor(
            Color.parseColor(
                if (comment.isVoted()) "#AB52FF" else "#888888"
            )
        )
        // Only the current user's own comments can be deleted
        binding.commentDelete.visibility =
            if (comment.userId != RepositoryProvider.getDataVersion()) View.GONE else View.VISIBLE
        // Every bind replaces these handlers. Each passes this view and a click code, which lets
        // the receiver find the row.
        binding.commentVote.setOnClickListener {
            listener?.onItemClick(
                this,
                CommentListController.ITEM_CLICK_VOTE
            )
        }
        binding.commentReport.setOnClickListener {
            listener?.onItemClick(
                this,
                CommentListController.ITEM_CLICK_REPORT
            )
        }
        // Only this row type forwards ITEM_CLICK_DELETE.
        binding.commentDelete.setOnClickListener {
            listener?.onItemClick(
                this,
                CommentListController.ITEM_CLICK_DELETE
            )
        }

    }

    /**
     * The drawable is loaded once per view instance; later binds reuse it and only change its
     * bounds.
     */
    private val voteLike: Drawable? by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_comment_liked
        )
    }
    private val voteUnLike: Drawable? by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_comment_unlike
        )
    }

    var listener: EpoxyOnItemClickListener? = null

    companion object {
        const val DEFAULT_STYLE = 0
    }

}
