package com.fentalix.app

import android.view.View
import app.navigation.DeepLinkRouter
import app.provider3.ServiceLocator
import com.xm.analytics.SensorsAnalytics
import useraction.UserActionPopActionDetail

/**
 * What the buttons of ActionDialogDelegateFragment's pop-ups do once the dialog has closed and
 * reported its click.
 */
object UserActionTracker {
    /** The action button: the link of the [scene] pop-up of [page] opens. */
    fun trackAction(page: String, scene: String, fragment: ActionDialogDelegateFragment) {
        val detail = fragment.getFentaLixApp().router?.actions?.get(page)?.actions?.get(scene)?.firstOrNull() ?: return
        DeepLinkRouter().openUrlFromSource(fragment.requireContext(), detail.action, "popup")
    }

    /** The cancel button: the close is reported as click "0" (a book is "1", the action button "2"). */
    fun trackCancel(fragment: ActionDialogDelegateFragment, action: UserActionPopActionDetail, view: View) {
        SensorsAnalytics.trackPopupClick(
            action.id.toString(),
            "0",
            action.popPosition,
            action.eventId,
            action.groupId,
            ServiceLocator.getAppVersion()
        )
    }
}
