/*
 * A loading dialog with a full-screen theme: the message is stored before showing and copied into
 * its text view each time show() runs.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.fentalix.app.R

class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    private lateinit var mTextView: TextView
    var message2: String? = null

    /** The text shown under the spinner on the next show(); most callers set it under this name. */
    var message: String?
        get() = message2
        set(value) {
            message2 = value
        }

    init {
        // The back key dismisses it, but a tap outside does not.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)

        mTextView = findViewById(R.id.dialog_loading_text) as TextView
        window?.setGravity(Gravity.CENTER)
    }
    override fun show() {
        super.show()
        // This runs after super.show(), which calls onCreate on the first show and so initializes
        // mTextView. A null message leaves whatever text was shown before.
        if (message2 != null) {
            mTextView.text = message2
        }
    }
}
