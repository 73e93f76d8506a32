package com.fentalix.app

import androidx.appcompat.app.AppCompatActivity
import useraction.UserActionPopActionDetail

/**
 * 所有页面 Activity 的基类。
 */
open class BaseActivity : AppCompatActivity() {

    /** A page's action-dialog event: its name and the popup details per scene. */
    data class PageData(
        val eventName: String,
        val params: Map<String, List<UserActionPopActionDetail>>,
    )

    companion object {
        /**
         * Lets the page's ActionDialogDelegateFragment show its exit dialog. Returns true when it
         * did, so the back press is consumed; false when the activity has no delegate.
         * [source] tells the calling screen apart (10 reader, 13 and 15 main).
         */
        @JvmStatic
        fun handleBackPressed(activity: BaseActivity, hasAd: Boolean, source: Int): Boolean {
            val delegate = activity.supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
            return delegate is ActionDialogDelegateFragment && delegate.showExitDialog(hasAd)
        }
    }
}
