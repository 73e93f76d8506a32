package com.fentalix.app.ui.comment.dialog

// Detaches the dialog's model build listener while the dialog is still attached and shown.
class ModelBuildListenerRemover2(val fragment: CommentListDialog) : Runnable {
    override fun run() {
        // A detached or hidden dialog keeps its listener registered.
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.controller.removeModelBuildListener(fragment.modelBuildListener)
        }
    }
}
