package group.deny.app.widgets

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Action cover image with a cancel area and a confirm area. The areas are fractions of the view's
 * width and height (0 to 1), so they follow the picture at any size. A tap reports
 * [AREA_CANCEL], [AREA_CONFIRM] or, anywhere else, [AREA_COVER].
 */
class AreaClickView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun interface AreaClickListener {
        fun onAreaClick(area: Int)
    }

    var listener: AreaClickListener? = null
    var cancelArea: RectF? = null
    var confirmArea: RectF? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = listener ?: return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            val x = event.x / width
            val y = event.y / height
            listener.onAreaClick(
                when {
                    cancelArea?.contains(x, y) == true -> AREA_CANCEL
                    confirmArea?.contains(x, y) == true -> AREA_CONFIRM
                    else -> AREA_COVER
                }
            )
        }
        return true
    }

    companion object {
        const val AREA_CANCEL = 0
        const val AREA_CONFIRM = 1
        const val AREA_COVER = 2
    }
}
