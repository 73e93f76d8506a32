package app.dialog2

import android.view.View

/**
 * The exit dialog's buttons: kind 0 (exit) closes the dialog and runs its dialogState (the main
 * screen's finish), any other kind (cancel) only closes the dialog.
 */
class ExitClickListener(val fragment: ExitDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
        if (kind == 0) {
            fragment.dialogState?.invoke()
        }
    }
}
