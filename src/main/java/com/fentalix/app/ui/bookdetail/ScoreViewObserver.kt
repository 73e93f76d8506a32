/*
 * Reacts to score events for a ScoreView, with kind choosing which event invoke handles: a score
 * change, a submit tap, the loaded user score, or the submit result. The first three update the
 * rating bar, emoji icon and submit button through the view's binding. The last either hides the
 * view and passes the comment text held by the listener to the owning dialog's view model, or
 * shows the error and re-enables the dialog's input.
 */
package com.fentalix.app.ui.bookdetail

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.dispatch4.MessageBanner
import com.fentalix.app.ui.bookdetail.ScoreView.Score
import app.model.UserScoreInfo
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState

class ScoreViewObserver(val view: ScoreView, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val score = value as Double
                val binding = view.binding
                val icon = binding.emoji
                // A positive score picks the Score entry at index score minus 1, e.g. 3.0 gives
                // index 2; otherwise resource 0 is set and the icon is hidden.
                icon.setImageResource(if (score > 0.0) Score.values()[score.toInt() - 1].iconRes else 0)
                binding.emoji.isVisible = score > 0.0
                val submitButton = binding.submit
                // The listener gets the rating bar's own value rather than the incoming score, and
                // submit is enabled only for a rating above 0.
                val rating = binding.rating.rating.toInt()
                view.scoreChangeListener(0, rating)
                submitButton.isEnabled = rating > 0
            }
            1 -> view.submitScore()
            2 -> {
                val resource = value as ComponentResource<*>
                if (resource.state == SuccessState.instance) {
                    // The view is shown for any success, even when no user score came back; other
                    // states leave it unchanged.
                    view.isVisible = true
                    val userScore = resource.data as UserScoreInfo?
                    if (userScore != null) {
                        val binding = view.binding
                        val starView = binding.rating
                        starView.rating = userScore.level.toFloat()
                        val icon = binding.emoji
                        if (starView.rating > 0.0) {
                            icon.setImageResource(Score.values()[starView.rating.toInt() - 1].iconRes)
                            icon.isVisible = true
                        } else {
                            icon.isVisible = false
                        }
                    }
                }
            }
            else -> {
                val resource = value as ComponentResource<*>
                val state = resource.state
                if (state == SuccessState.instance) {
                    if (view.submitAutoGone) {
                        view.isGone = true
                    }
                    val listener = view.submitListener
                    if (listener != null) {
                        val callback = listener as MessageBanner
                        val owner = callback.primary as CommentEditDialogFragment
                        val viewModel = owner.commentViewModel
                        val bookId = owner.bookId
                        val text = callback.secondary as String
                        // The comment is submitted to the owning dialog's view model only after
                        // the score was saved, using the text kept by the listener.
                        viewModel.submitComment(1, text, bookId, 0, 0)
                    }
                } else if (state is ErrorResource) {
                    val context = view.context
                    val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(view.context, message)
                    val listener = view.submitListener
                    if (listener != null) {
                        // Lets the user try again after a failed submit.
                        val owner = (listener as MessageBanner).primary as CommentEditDialogFragment
                        owner.mBinding.commentEditInput.isEnabled = true
                        owner.mBinding.commentEditSubmit.isEnabled = true
                    }
                }
            }
        }
    }
}
