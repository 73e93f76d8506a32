package helper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.fentalix.app.R

/** The library's "more" menu: a small popup whose rows run the action set for their id, then close it. */
class PopupMenuHelper(context: Context) {
    private val content: View = LayoutInflater.from(context).inflate(R.layout.library_more_popup, null, false)
    private val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    fun setOnItemClick(id: Int, action: () -> Unit) {
        content.findViewById<View>(id).setOnClickListener {
            popup.dismiss()
            action()
        }
    }

    fun show(anchor: View) {
        popup.showAsDropDown(anchor)
    }
}
