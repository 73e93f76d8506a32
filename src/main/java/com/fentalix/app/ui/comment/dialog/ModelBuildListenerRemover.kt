package com.fentalix.app.ui.comment.dialog

// Detaches the dialog's model build listener while the dialog is still shown
class ModelBuildListenerRemover(val fragment: CommentDetailDialog) : Runnable {
    
    override fun run() {
         val f = fragment
         // The runnable may run after the dialog is detached or hidden.
         if (f.isDetached || !f.isVisible) {
             return
         }
         f.controller.removeModelBuildListener(f.modelBuildListener)
    }
}
