package app.library.folder

/**
 * The move-to-folder dialog's button actions: [kind] 0 closes the dialog (close and cancel), 1
 * hands the free new-folder name to onFolderDismissed and closes it (add). Closing disposes the
 * dialog's subscriptions, so one tap yields at most one action.
 */
class FolderEventHandler(val dialog: MoveToFolderDialog, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 1) {
            dialog.onFolderDismissed.invoke(dialog.newFolderName)
        }
        dialog.dismiss()
        dialog.disposables.dispose()
        return Unit
    }
}
