/*
 * Dialog with cancel and watch-ad buttons, each handled by AutoReadClickListener with its own
 * code. It cannot be cancelled by touching outside. Every resume sets the window to 70% of the
 * screen width.
 */
package app.reader.click

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.framework.common.ui.reader_group.ChapterEndListener
import app.framework.common.ui.reader_group.ReaderSettingsListener
import app.binding.WatchAdDialogBinding2
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R

class AutoReadWatchAdDialog :
    BaseDialogFragment<WatchAdDialogBinding2>() {

    var welvaNo: ReaderSettingsListener? = null
    var watchAdHelper: ChapterEndListener? = null

    override fun initViews() {
        with(binding) {
            // A new listener is created on each tap, with code 0 for cancel and 1 for watching the
            // ad.
            tvCancel.setOnClickListener {
                AutoReadClickListener(this@AutoReadWatchAdDialog, 0).onClick(it)
            }
            btnWatchAd.setOnClickListener {
                AutoReadClickListener(this@AutoReadWatchAdDialog, 1).onClick(it)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WatchAdDialogBinding2 {
        // container is passed only for layout params; attachToRoot is false, so the dialog owns
        // where the view goes.
        val view = inflater.inflate(R.layout.dialog_auto_read_watch_ad, container, false)
        return WatchAdDialogBinding2.bind(view)
    }

    /**
     * Runs after either button, since both dismiss. welvaNo is cleared and the top bar is
     * toggled through watchAdHelper's host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        welvaNo = null

        // Does nothing when watchAdHelper or its host is null.
        watchAdHelper?.host?.toggleTopBar()
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = requireContext().resources.displayMetrics
        val width = displayMetrics.widthPixels

        dialog?.run {
            // Re-applied on each resume, after the dialog window exists; on a 1080px-wide screen
            // the dialog is 756px wide and as tall as its content.
            window?.setLayout((width * 0.7).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Only outside touches are blocked here; other ways of cancelling are left as the base
            // dialog sets them.
            setCanceledOnTouchOutside(false)
        }
    }
}
