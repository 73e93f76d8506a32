/*
 * Shows the header above a comment's replies: a count title plus two sort tabs, where sort type 1
 * is the "liked" tab and any other type is the "latest" tab. The owner sets data, night and
 * showAllReplies, then calls bind. bind paints the colors and the title, marks the tab that
 * matches data.sortType and subscribes to clicks on both tabs. A click on the tab that is not yet
 * selected sends a new CommentSortKey to listener, carrying the same count and the new type, and
 * then switches the selection here.
 */
package com.fentalix.app.ui.comment.dialog.epoxy_models

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.CommentSortBinding
import comment2.CommentSortKey
import com.fentalix.app.R
import io.reactivex.internal.functions.Functions
import com.jakewharton.rxbinding3.view.clicks

class CommentDetailReplyTitleItem
@JvmOverloads
constructor(context: Context) : FrameLayout(context, null, 0) {

    private val binding by lazy { CommentSortBinding.inflate(LayoutInflater.from(context), this) }
    // Must be set before bind; its commentCount fills the title and its sortType picks the
    // selected tab.
    lateinit var data: CommentSortKey
    // Holds the click subscriptions made in bind; each bind call adds two more, and they stay
    // until this CompositeDisposable is cleared or disposed.
    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()


    var listener: Function1<Any?, Any?>? = null
    // Chooses between the "all replies" title and the plain comment count title.
    @JvmField
    var showAllReplies: Boolean = false
    private var night: Boolean = false

    fun setIndex(index: Int) {

    }

    fun setNight(night: Boolean) {
        this.night = night
    }

    fun bind() {
        binding.commentSortLiked.setTextColor(if (!night) ContextCompat.getColorStateList(context, R.color.comment_sort_condition_color) else ContextCompat.getColorStateList(context, R.color.comment_sort_condition_color_night))
        binding.commentSortLatest.setTextColor(if (!night) ContextCompat.getColorStateList(context, R.color.comment_sort_condition_color) else ContextCompat.getColorStateList(context, R.color.comment_sort_condition_color_night))
        if (showAllReplies) {
            // Only counts above 1 take the plural string, so 0 and 1 both use the singular form,
            // e.g. a count of 1 gives the comment_all_reply text.
            binding.commentsSize.text = if (data?.commentCount!! > 1) {
                String.format(context.getString(R.string.comment_all_replies), data.commentCount)
            } else {
                String.format(context.getString(R.string.comment_all_reply), data.commentCount)
            }
        } else {
            binding.commentsSize.text = if (data?.commentCount!! > 1) {
                String.format(context.getString(R.string.comments), data.commentCount)
            } else {
                String.format(context.getString(R.string.comment), data.commentCount)
            }
        }
        // Runs before the click subscriptions, so the tab state is set before any click can
        // compare against it.
        setSortSelected(data.sortType)

        // Both handlers get this item as model; stream errors go to RxJava's missing-error
        // handler.
        disposables.add(binding.commentSortLiked.clicks()
            .subscribe({ onSortOneClicked(this) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
        binding.commentsSize.setTextColor(ContextCompat.getColor(context, if (!night) R.color.black else R.color.color_CCFFFFFF))
        disposables.add(binding.commentSortLatest.clicks()
            .subscribe({ onSortZeroClicked(this) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }

    fun onSortOneClicked(model: CommentDetailReplyTitleItem) {
        // The guard ignores taps on the tab that is already selected, so listener hears about a
        // sort only when it changes; with no listener set, only the tab state changes.
        if (!model.binding.commentSortLiked.isSelected) {
            model.listener?.invoke(CommentSortKey(model.data.commentCount, 1))
            model.setSortSelected(1)
        }
    }

    private fun setSortSelected(type: Int) {
        // Every type except 1 selects Latest, e.g. 0 from DEFAULT_SORT_INDEX or any other value
        // such as 2; the selected tab gets the medium font and the other tab gets the normal one.
        if (type != 1) {
            binding.commentSortLatest.isSelected = true
            binding.commentSortLiked.isSelected = false
            binding.commentSortLiked.typeface =
                Typeface.create("normal", Typeface.NORMAL)
            binding.commentSortLatest.typeface =
                Typeface.create(
                    "sans-serif-medium",
                    Typeface.NORMAL
                )
        } else {
            binding.commentSortLiked.isSelected = true
            binding.commentSortLatest.isSelected = false
            binding.commentSortLiked.typeface =
                Typeface.create("sans-serif-medium", Typeface.NORMAL)
            binding.commentSortLatest.typeface =
                Typeface.create(
                    "normal",
                    Typeface.NORMAL
                )
        }
    }

    fun onSortZeroClicked(model: CommentDetailReplyTitleItem) {
        if (!model.binding.commentSortLatest.isSelected) {
            // Sends DEFAULT_SORT_INDEX, which is 0, and setSortSelected maps it to the Latest tab.
            model.listener?.invoke(CommentSortKey(model.data.commentCount, DEFAULT_SORT_INDEX))
            model.setSortSelected(DEFAULT_SORT_INDEX)
        }
    }

    companion object {
        const val DEFAULT_SORT_INDEX = 0
    }
}
