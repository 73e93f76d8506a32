package com.fentalix.app.ui.bookdetail

import app.model.UserScoreInfo
import app.resource.ComponentResource
import resource.SuccessState

/**
 * The ScoreView's handlers, one per kind: 0 a rating change (the StarView and its rating), 1 a
 * submit click, 2 a loaded score, 3 the result of a posted score.
 */
class ScoreViewListener(
    private val view: ScoreView,
    private val kind: Int,
) : Function2<StarView, Double, Unit>, Function1<Any?, Unit> {

    override fun invoke(starView: StarView, rating: Double) {
        // A rating with no matching score, such as 0, keeps the current emoji.
        ScoreView.Score.entries.firstOrNull { it.score == rating.toInt() }?.let {
            view.binding.emoji.setImageResource(it.iconRes)
        }
    }

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> view.submitScore()
            2 -> {
                val info = (value as ComponentResource).data as? UserScoreInfo
                if (value.state is SuccessState && info != null && info.isScored) {
                    view.getStarView().setRating(info.scoreInfo.storyDevelopment.toDouble())
                }
            }
            else -> {
                if ((value as ComponentResource).state is SuccessState) {
                    if (view.getSubmitAutoGone()) view.setShowSubmitButton(false)
                    view.submitListener?.onSubmit()
                } else {
                    view.submitListener?.onSubmitFinished()
                }
            }
        }
    }
}
