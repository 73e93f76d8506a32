package group.deny.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentalix.app.R

/**
 * The state view laid over a page's content: loading, empty, empty with recommendations, or error.
 * In the CONTENT state it is gone, so the content below shows. Each state's view is built on first
 * use and holds the ids that callers look up with [getView].
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class State { CONTENT, LOADING, EMPTY, EMPTY_RECOMMEND, ERROR }

    var state: State = State.CONTENT
        private set

    private val stateViews = HashMap<State, View>()

    /** The view of the EMPTY_RECOMMEND state. */
    val emptyRecommendView: View?
        get() = stateView(State.EMPTY_RECOMMEND)

    init {
        visibility = GONE
        isClickable = true
        setBackgroundColor(0xFFFFFFFF.toInt())
    }

    /** Shows [newState]'s view alone; CONTENT hides the layout. [animate] fades it in. */
    fun setState(newState: State, animate: Boolean) {
        state = newState
        stateViews.values.forEach { it.visibility = GONE }
        if (newState == State.CONTENT) {
            visibility = GONE
            return
        }
        val view = stateView(newState)!!
        view.visibility = VISIBLE
        visibility = VISIBLE
        if (animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(200L).start()
        }
    }

    fun showLoading() {
        setState(State.LOADING, false)
    }

    fun showContent() {
        setState(State.CONTENT, false)
    }

    /** The view with [id] inside [state]'s view. */
    fun getView(state: State, id: Int): View = stateView(state)!!.findViewById(id)

    private fun stateView(state: State): View? {
        if (state == State.CONTENT) return null
        return stateViews.getOrPut(state) {
            val view = when (state) {
                State.LOADING -> ProgressBar(context)
                State.EMPTY -> column(R.id.state_empty_view, image(R.id.state_empty_image), text(R.id.state_empty_desc))
                State.EMPTY_RECOMMEND -> column(
                    R.id.state_empty_view,
                    image(R.id.state_empty_image),
                    text(R.id.state_empty_desc),
                    text(R.id.state_empty_recommend_title),
                    RecyclerView(context).apply { id = R.id.state_empty_recommend },
                )
                else -> column(
                    View.NO_ID,
                    image(R.id.state_error_image),
                    text(R.id.state_error_desc),
                    text(R.id.state_error_retry).apply { setText(R.string.state_error_retry_text) },
                )
            }
            view.visibility = GONE
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            view
        }
    }

    private fun column(id: Int, vararg children: View): LinearLayout = LinearLayout(context).apply {
        this.id = id
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        children.forEach { addView(it) }
    }

    private fun image(id: Int) = ImageView(context).apply { this.id = id }

    private fun text(id: Int) = TextView(context).apply {
        this.id = id
        gravity = Gravity.CENTER
    }
}
