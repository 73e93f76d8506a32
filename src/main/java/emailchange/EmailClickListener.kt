/*
 * Handles button clicks on the email-change screen. Each branch reads and writes state on the
 * shared ChangeEmailFragment and asks its viewModel for a network call. Results come back later
 * through the fragment's callbacks, which hide the progress views and restore the clickability
 * that these branches turn off. Every branch reports the click to the analytics helper, including
 * each early return.
 */
package emailchange

import android.util.Patterns
import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 按 [kind] 区分的点击处理：0 返回；1 发送验证码并开始倒计时；
 * 2 校验输入的邮箱后发送验证码；其它 提交验证码。
 */
class EmailClickListener(private val fragment: ChangeEmailFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                fragment.viewModel.requestVerifyCode(fragment.email, fragment.codeType)
                // This is a resend from the code step, so the countdown starts right away without
                // waiting for the request result.
                fragment.countdownTask.start()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                if (fragment.mInputEmailRoot.currentEmailEdit.text.toString().trim()
                    != fragment.currentEmail.substring(
                        0,
                        fragment.currentEmail.indexOf("@")
                    )
                ) {
                    UiHelpers.showShortToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.email_enter_email_incorrect)
                    )
                    fragment.mInputEmailRoot.currentEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The new address is validated only after the current one matches, so each click
                // sets at most one error background.
                val input = fragment.mInputEmailRoot.newEmailEdit.text.toString().trim()
                if (!Patterns.EMAIL_ADDRESS.matcher(input.trim()).matches()) {
                    fragment.mInputEmailRoot.newEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    UiHelpers.showShortToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.email_bind_email_invalid)
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (input == fragment.currentEmail) {
                    UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.email_enter_same_new))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                fragment.email = input.trim()
                fragment.mInputEmailRoot.loadingProgress.visibility = View.VISIBLE
                // The button stays unclickable until a success or failure callback makes it
                // clickable again, which blocks duplicate sends.
                fragment.mInputEmailRoot.sendCodeButton.setClickable(false)
                fragment.mInputEmailRoot.sendStatus.text = fragment.getString(R.string.email_sending_code)

                fragment.viewModel.requestVerifyCode(fragment.email, fragment.codeType)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // The code is sent untrimmed. The text callback enables the continue button only
                // at exactly five characters.
                val code = fragment.mVerifyCodeRoot.editEmailCode.text.toString()
                fragment.verifyCode = code
                fragment.mVerifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
                fragment.mVerifyCodeRoot.continueButton.isClickable = false

                fragment.viewModel.changeEmail(fragment.email, code)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
