/*
 * A LinearLayout whose Checkable children behave as a single-choice group. Each child gets an id,
 * generated when missing, and this layout as its click listener. This happens for children
 * inflated from XML and for those added through the one-argument addView, which is the only
 * overload overridden. A click on a Checkable child goes through setChecked, which checks it,
 * unchecks the previous choice, records checkedId and notifies the listener.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.ui.adapter.OnRadioCheckedListener

class RadioGroupLayout constructor(context: Context, attributeSet: AttributeSet) :
    LinearLayout(
        context,
        attributeSet
    ), View.OnClickListener {

    private var checkedChangeListener: OnRadioCheckedListener? = null

    /**
     * -1 equals NO_ID and means nothing is checked; assigning it directly changes no child's
     * state.
     */
    var checkedId = -1

    override fun addView(child: View) {
        super.addView(child)

        var id = child.id
        if (id == NO_ID) {
            id = View.generateViewId()
            child.id = id
        }
        child.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v is Checkable) {
            setChecked(v.id)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            var id = child.id
            if (id == NO_ID) {
                id = View.generateViewId()
                child.id = id
            }
            child.setOnClickListener(this)
        }
    }

    fun setChecked(id: Int) {
        // Selecting the current id, or an id that is not a Checkable inside this layout, changes
        // nothing and does not call the listener.
        if (id != checkedId) {
            val view = findViewById<View>(id)
            if (view != null && view is Checkable) {
                (view as Checkable).setChecked(true)
                // The previous id is cast to Checkable, so it must still resolve to a Checkable
                // child of this layout.
                if (checkedId != NO_ID) {
                    (findViewById<View>(checkedId) as Checkable).setChecked(false)
                }
                checkedId = id
                checkedChangeListener?.onCheckedChanged(this, id)
            }
        }
    }

    fun setOnCheckedChangeListener(listener: OnRadioCheckedListener?) {
        checkedChangeListener = listener
    }
}
