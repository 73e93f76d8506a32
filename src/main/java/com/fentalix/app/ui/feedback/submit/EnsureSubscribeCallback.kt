package com.fentalix.app.ui.feedback.submit

import app.model.Message

/**
 * The end of a feedback submission: the server's answer (a Message; a failure arrives as an error
 * resource instead) is shown and the submit screen is closed.
 */
class EnsureSubscribeCallback(private val fragment: SubmitFeedBackFragment) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val message = p1 as? Message ?: return Unit
        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), message.desc)
        fragment.requireActivity().finish()
        return Unit
    }
}
