/*
 * Routes clicks on the account settings screen, with one listener instance per item chosen by
 * type. The back and e-mail items navigate: back presses the host activity, and e-mail opens the
 * change or bind e-mail screen depending on the loaded user. The Facebook, Google and LINE items
 * read their switch on the fragment's AccountLinkBinding. A checked switch opens the fragment's
 * unbind dialog, and an unchecked one shows mLoadingDialog and starts that provider's login
 * through the AuthManager held in snsAuthLazy. The Apple item can only unbind. Every branch ends
 * by reporting the click to Sensors Data auto-tracking.
 */
package com.fentalix.app.ui.settings.account

import android.content.Intent
import android.view.View
import com.fentalix.app.R
import com.fentalix.app.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity
import com.fentalix.app.ui.settings.email.changeemail.ChangeEmailActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.AccountLinkBinding
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType

/**
 * Click handler shared by the account settings screen; [type] selects the clicked item
 * (0 back, 1 e-mail, 2 Facebook, 3 Google, 4 LINE, otherwise Apple).
 */
class AccountClickListener(
    val fragment: AccountSettingsFragment,
    val type: Int
) : View.OnClickListener {

    @Override
    override fun onClick(view: View) {
        val aboutFragment: AccountSettingsFragment = fragment
        // Any type outside 0 to 4 is handled as the Apple item.
        when (type) {
            0 -> {
                val activity = aboutFragment.getActivity()
                // getActivity() is null when the fragment is detached; the back press is then
                // skipped, but the click is still tracked.
                if (activity != null) {
                    activity.onBackPressed()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val info = aboutFragment.mUser
                // The change-e-mail screen opens only for a loaded user with a verified, non-empty
                // e-mail; a null mUser or an unverified address goes to the bind flow.
                if (info != null && info.emailVerify && info.email.length > 0) {
                    val changeContext = aboutFragment.requireContext()
                    changeContext.startActivity(
                        Intent(changeContext, ChangeEmailActivity::class.java)
                    )
                } else {
                    val bindContext = aboutFragment.requireContext()
                    val intent = Intent(
                        bindContext,
                        BindEmailOrForgotPwdActivity::class.java
                    )
                    intent.putExtra("type_key_code_type", "bind")
                    bindContext.startActivity(intent)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                // binding!! throws if the binding is null, and the cast throws ClassCastException
                // for any other binding type.
                val b: AccountLinkBinding =
                    aboutFragment.binding!! as AccountLinkBinding
                // A checked switch leads to unbinding rather than a new login.
                if (b.facebookSwitch.isChecked()) {
                    aboutFragment.showUnbindDialog("facebook")
                } else {
                    // The message is set before show(), so the dialog opens with the linking text;
                    // both reads use the same mLoadingDialog field.
                    val loadingDialog = aboutFragment.mLoadingDialog
                    val loadingMsg: String = aboutFragment.getString(R.string.account_linking)
                    loadingDialog.message = loadingMsg
                    val loadingDialogShow = aboutFragment.mLoadingDialog
                    loadingDialogShow.show()
                    (aboutFragment.snsAuthLazy.value as AuthManager)
                        .startLogin(AuthType.AUTH_TYPE_FACEBOOK)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                val b: AccountLinkBinding =
                    aboutFragment.binding!! as AccountLinkBinding
                // Same flow as Facebook, with the Google switch, unbind key and auth type.
                if (b.googleSwitch.isChecked()) {
                    aboutFragment.showUnbindDialog("google")
                } else {
                    val googleDialog = aboutFragment.mLoadingDialog
                    val googleMsg: String = aboutFragment.getString(R.string.account_linking)
                    googleDialog.message = googleMsg
                    val googleDialogShow = aboutFragment.mLoadingDialog
                    googleDialogShow.show()
                    (aboutFragment.snsAuthLazy.value as AuthManager)
                        .startLogin(AuthType.AUTH_TYPE_GOOGLE)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> {
                val b: AccountLinkBinding =
                    aboutFragment.binding!! as AccountLinkBinding
                // Same flow again, for LINE.
                if (b.lineSwitch.isChecked()) {
                    aboutFragment.showUnbindDialog("line")
                } else {
                    val lineDialog = aboutFragment.mLoadingDialog
                    val lineMsg: String = aboutFragment.getString(R.string.account_linking)
                    lineDialog.message = lineMsg
                    val lineDialogShow = aboutFragment.mLoadingDialog
                    lineDialogShow.show()
                    (aboutFragment.snsAuthLazy.value as AuthManager)
                        .startLogin(AuthType.AUTH_TYPE_LINE)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                val b: AccountLinkBinding =
                    aboutFragment.binding!! as AccountLinkBinding
                // Apple has no login path here: with the switch unchecked, the tap is only
                // tracked.
                if (b.appleSwitch.isChecked()) {
                    aboutFragment.showUnbindDialog("apple")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
