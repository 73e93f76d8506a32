/*
 * A frame view that shows a book's score, comment count and the user's own rating, all read from
 * bookDetailScoreInfo, which must be set before bindScoreInfo runs. The score block switches
 * between a bold one-decimal number and a no-score message. The people line picks one of three
 * strings by count, and two clickable areas fire the listeners.
 */
package com.fentalix.app.ui.bookdetail.epoxy_models

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.fentalix.app.R
import app.binding.BookDetailRatingBinding
import app.model.BookDetailScore

class DetailCommentAddItem : FrameLayout {
    private val binding: BookDetailRatingBinding by lazy {
        BookDetailRatingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    lateinit var bookDetailScoreInfo: BookDetailScore
    var listener: Function0<Any?>? = null
    var commentlistener: Function0<Any?>? = null

    constructor(context: Context) : super(context, null, 0)

    fun bindScoreInfo() {
        val score = bookDetailScoreInfo.bookScore
        // A positive score prints with one decimal, so 8.46 shows as 8.5. The unit label is shown
        // only when its text is not empty.
        if (score > 0f) {
            binding.detailCommentBookScoreUnit.visibility =
                if (binding.detailCommentBookScoreUnit.text.isNotEmpty()) View.VISIBLE else View.GONE
            binding.detailCommentBookScore.text = String.format("%.1f", bookDetailScoreInfo.bookScore)
            binding.detailCommentBookScore.textSize = 22f
            binding.detailCommentBookScore.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.detailCommentBookScore.text = context.resources.getString(R.string.detail_no_score)
            binding.detailCommentBookScoreUnit.visibility = View.GONE
            // A no-score message longer than 14 characters drops to 16sp so it fits, and shorter
            // ones use 18sp.
            if (binding.detailCommentBookScore.text.length > 14) {
                binding.detailCommentBookScore.textSize = 16f
            } else {
                binding.detailCommentBookScore.textSize = 18f
            }
            binding.detailCommentBookScore.typeface = Typeface.DEFAULT
        }

        val commentCount = bookDetailScoreInfo.commentNum
        // Zero or less, 1 to 49, and 50 or more each take a different string, and only the last
        // one inserts the number, as with 120.
        val peopleText = when {
            commentCount <= 0 -> context.resources.getString(R.string.detail_no_comments)
            commentCount < 50 -> context.resources.getString(R.string.detail_commentnum_less50)
            else -> String.format(
                context.resources.getString(R.string.detail_commentnum_info),
                commentCount.toString()
            )
        }
        binding.detailCommentPeoples.text = peopleText

        binding.bookDetailRating.setRating(
            if (bookDetailScoreInfo.scoreBean.isScored) bookDetailScoreInfo.scoreBean.level.toDouble() else 0.0
        )
        // Tapping the score area fires listener and then commentlistener, while the people line
        // fires only commentlistener.
        binding.bookDetailRightScore.setOnClickListener {
            listener?.invoke()
            commentlistener?.invoke()
        }
        binding.detailCommentPeoples.setOnClickListener { commentlistener?.invoke() }
    }
}
