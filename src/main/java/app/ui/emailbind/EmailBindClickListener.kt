package app.ui.emailbind

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import com.google.android.play.core.appupdate.c_2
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
                fragment.inputEmailRoot.emailEdit.text?.clear()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                // A null field is read as an empty string, which fails the match below.
                val text = fragment.inputEmailRoot.emailEdit.text?.toString() ?: ""
                val trim = text.trim()
                if (Patterns.EMAIL_ADDRESS.matcher(trim).matches()) {
                    // The trimmed address is stored because the resend and password steps reuse
                    // emailText rather than reading the field again.
                    fragment.emailText = text.trim()
                    fragment.inputEmailRoot.emailLoadingProgress.visibility = View.VISIBLE
                    fragment.inputEmailRoot.sendCodeText.text =
                        fragment.getString(R.string.email_sending_code)
                    // Send stays unclickable until EmailBindAction kind 1 or 3 handles the reply,
                    // which blocks duplicate requests.
                    fragment.inputEmailRoot.sendCodeButton.isClickable = false
                    fragment.viewModel.requestVerifyCode(fragment.emailText, fragment.codeType)
                } else {
                    fragment.inputEmailRoot.emailEditLayout.setBackgroundResource(R.drawable.bg_email_edit_error)
                    c_2.u(
                        fragment.requireContext(), fragment.getString(
                            R.string.email_bind_email_invalid
                        )
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                // codeText is kept because setPwd needs it as well.
                fragment.codeText = fragment.verifyCodeRoot.codeInput.text.toString()
                fragment.verifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
                fragment.verifyCodeRoot.continueButton.isClickable = false
                fragment.viewModel.emailBindWithCode(
                    fragment.emailText,
                    fragment.codeType,
                    fragment.codeText
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                if (fragment.setPwdRoot.passwordEdit.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    fragment.setPwdRoot.passwordEdit.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    fragment.setPwdRoot.passwordEdit.setSelection(
                        fragment.setPwdRoot.passwordEdit.text.toString().length
                    )

                    fragment.setPwdRoot.passwordToggle.setImageResource(R.drawable.ic_email_input_show_pwd)
                } else {
                    fragment.setPwdRoot.passwordEdit.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    fragment.setPwdRoot.passwordEdit.setSelection(
                        fragment.setPwdRoot.passwordEdit.text.toString().length
                    )
                    fragment.setPwdRoot.passwordToggle.setImageResource(R.drawable.ic_email_input_hide_pwd)

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> {
                // The password is not trimmed, and any whitespace makes it fail. For example,
                // "abc123" passes, while "abcdefgh" (letters only), "12345678" (digits only),
                // "!!!!!!" (symbols only), "a1b2" (4 characters) and a 17-character mix all fail.
                val pwd = fragment.setPwdRoot.passwordEdit.text.toString()
                // 6 to 16 characters, no CJK or whitespace, not only letters, only digits or only symbols
                val regex =
                    "(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+\$)(?!^[\\d]+\$)(?!^[^a-zA-Z\\d]+\$)^.{6,16}\$"
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(pwd)
                if (matcher.matches()) {
                    fragment.setPwdRoot.completeLoadingProgress.visibility = View.VISIBLE
                    fragment.setPwdRoot.completeButton.isClickable = false
                    fragment.viewModel.setPwd(
                        fragment.emailText,
                        pwd, fragment.codeText,
                        fragment.codeType
                    )
                } else {
                    fragment.setPwdRoot.passwordEditLayout.setBackgroundResource(R.drawable.bg_email_edit_error)
                    c_2.u(
                        fragment.requireContext(), fragment.getString(R.string.email_pwd_invalid)
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            5 -> {
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                // The resend goes to the stored emailText, not what the field shows now, and
                // restarts fragment.cancellable without any state check.
                fragment.viewModel.requestVerifyCode(fragment.emailText, fragment.codeType)
                fragment.cancellable.start()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

    }
}
