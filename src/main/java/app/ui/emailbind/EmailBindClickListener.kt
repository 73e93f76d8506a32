/*
 * Handles button clicks across the three steps of BindEmailFragment, with kind choosing which
 * button. Clicks that call the view model first store their inputs on the fragment, then show a
 * spinner and make the button unclickable. EmailBindAction kinds 1, 3 and 5 undo that when results
 * come back. emailText is written only by the send-code click and reused by the verify, password
 * and resend clicks, so those rely on send-code having succeeded first. Every branch ends by
 * reporting the click to SensorsDataAutoTrackHelper.
 */
package app.ui.emailbind

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.regex.Pattern

class EmailBindClickListener(
    val fragment: BindEmailFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The safe call skips clearing when the field's text is null.
                fragment.mInputEmailRoot.editEmail.text?.clear()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                // Null text becomes an empty string, which fails the email pattern and takes the
                // error branch.
                val text = fragment.mInputEmailRoot.editEmail.text?.toString() ?: ""
                val trim = text.trim()
                if (Patterns.EMAIL_ADDRESS.matcher(trim).matches()) {
                    fragment.emailText = text.trim()
                    fragment.mInputEmailRoot.loadingProgress.visibility = View.VISIBLE
                    fragment.mInputEmailRoot.sendStatus.text =
                        fragment.getString(R.string.email_sending_code)
                    // isClickable is set rather than isEnabled, so the button keeps its enabled
                    // look while it ignores taps until a result resets it.
                    fragment.mInputEmailRoot.sendCodeButton.isClickable = false
                    fragment.viewModel.requestVerifyCode(fragment.emailText, fragment.codeType)
                } else {
                    // The error background is set here, but this branch's success path does not
                    // set it back.
                    fragment.mInputEmailRoot.editEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    UiHelpers.showShortToast(
                        fragment.requireContext(), fragment.getString(
                            R.string.email_bind_email_invalid
                        )
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                // The code is kept on the fragment because the password click later sends it again
                // with setPwd.
                fragment.codeText = fragment.mVerifyCodeRoot.editEmailCode.text.toString()
                fragment.mVerifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
                fragment.mVerifyCodeRoot.continueButton.isClickable = false
                fragment.viewModel.emailBindWithCode(
                    fragment.emailText,
                    fragment.codeType,
                    fragment.codeText
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                // This is an identity check against the shared PasswordTransformationMethod
                // instance. Any other current method, including none, takes the else branch and
                // switches to masked text.
                if (fragment.mSetPwdRoot.editPwd.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    fragment.mSetPwdRoot.editPwd.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // Moves the cursor to the end of the text after the transformation is swapped.
                    fragment.mSetPwdRoot.editPwd.setSelection(
                        fragment.mSetPwdRoot.editPwd.text.toString().length
                    )

                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd)
                } else {
                    fragment.mSetPwdRoot.editPwd.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    fragment.mSetPwdRoot.editPwd.setSelection(
                        fragment.mSetPwdRoot.editPwd.text.toString().length
                    )
                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> {
                val pwd = fragment.mSetPwdRoot.editPwd.text.toString()
                // 6 to 16 characters, no CJK or whitespace, not only letters, only digits or only symbols
                val regex =
                    "(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+\$)(?!^[\\d]+\$)(?!^[^a-zA-Z\\d]+\$)^.{6,16}\$"
                // For example, "abc123" passes. "abcdef" fails the letters-only check, "ab 1234"
                // fails the whitespace check and a 17-character mix fails the length check. The
                // pattern is compiled again on each click.
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(pwd)
                if (matcher.matches()) {
                    fragment.mSetPwdRoot.completeLoadingProgress.visibility = View.VISIBLE
                    fragment.mSetPwdRoot.btnComplete.isClickable = false
                    // Arguments go in the order email, password, code, type. The code and email
                    // are the values stored by the earlier steps.
                    fragment.viewModel.setPwd(
                        fragment.emailText,
                        pwd, fragment.codeText,
                        fragment.codeType
                    )
                } else {
                    fragment.mSetPwdRoot.editPwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    UiHelpers.showShortToast(
                        fragment.requireContext(), fragment.getString(R.string.email_pwd_invalid)
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            5 -> {
                // Back is delegated to the activity's default handling.
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                // The fallback resends a code to the stored emailText without validating it again,
                // then starts the fragment's cancellable.
                fragment.viewModel.requestVerifyCode(fragment.emailText, fragment.codeType)
                fragment.cancellable.start()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

    }
}
