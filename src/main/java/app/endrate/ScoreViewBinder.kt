/*
 * Handles ScoreView callbacks chosen by id: 0 reacts to a new rating value, 1 submits the score, 2
 * applies a loaded user score, and any other id reacts to a submit result. The emoji for rating r
 * is Score.values()[r - 1], so ratings act as 1-based indexes into that enum, and 0 hides the
 * emoji. Each call returns Unit.
 */
package app.endrate

import android.view.View
import app.model.UserScoreInfo
import app.resource.ComponentResource
import resource.SuccessState
import app.resource.ErrorResource
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.ui.reader.dialog.end.ScoreView

class ScoreViewBinder(val me: ScoreView, val id: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                // For a score of 3.5, toInt truncates to 3 and picks Score.values()[2]; a score of
                // 0 sets resource 0 and hides the emoji.
                val score = p1 as Double
                me.binding.apply {
                    emoji.setImageResource(
                        if (score > 0) ScoreView.Score.values()[score.toInt() - 1].iconRes else 0
                    )
                    emoji.visibility = if (score > 0) View.VISIBLE else View.GONE
                    val stars = rating.rating.toInt()
                    // The listener receives 0 and the whole-star count read back from the rating
                    // bar; submit is enabled only for at least one star.
                    me.onScoreChangeListener.invoke(0, stars)
                    submit.isEnabled = stars > 0
                }
            }
            1 -> me.submitScore()
            2 -> {
                val resource = p1 as ComponentResource<*>
                // Only the SuccessState.instance state shows the view. Null data leaves the current rating
                // untouched.
                if (resource.state == SuccessState.instance) {
                    me.visibility = View.VISIBLE
                    (resource.data as UserScoreInfo?)?.let {
                        me.binding.apply {
                            // The loaded storyDevelopment score becomes the rating bar value, and
                            // the emoji is then derived from that value.
                            rating.rating = it.scoreInfo.storyDevelopment.toFloat()
                            emoji.apply {
                                if (rating.rating > 0) {
                                    setImageResource(ScoreView.Score.values()[rating.rating.toInt() - 1].iconRes)
                                    visibility = View.VISIBLE
                                } else visibility = View.GONE
                            }
                        }
                    }
                }
            }
            else -> {
                val resource = p1 as ComponentResource<*>
                val state = resource.state
                if (state == SuccessState.instance) {
                    // On success the view hides itself only when submitAutoGone is set.
                    if (me.submitAutoGone) me.visibility = View.GONE
                } else if (state is ErrorResource) {
                    val context = me.context
                    val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                    UiHelpers.showShortToast(me.context, message)
                }
            }
        }
        return Unit
    }
}
