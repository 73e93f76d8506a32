package group.deny.snsauth

import android.graphics.Color
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import com.fentalix.app.R
import com.fentalix.app.ui.settings.email.EmailState
import app.ui.emailbind.BindEmailFragment
import app.ui.emailbind.EmailBindClickListener
import emailchange.ChangeEmailFragment
import emailchange.EmailClickListener
import kotlin.NoWhenBranchMatchedException
import textformat.EmailFormatter

// Shared observer: kind selects how target and the observed value are interpreted.
class EmailObserver(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * Dispatch on kind: 0 expects an AuthManager and EmailEvent values, 1 a BindEmailFragment, and
     * any other kind a ChangeEmailFragment; a mismatched target or value fails the cast.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (target as AuthManager).run {
                    // A null value means there is nothing pending, so no listener runs and nothing
                    // is reset.
                    val event = value as EmailEvent?
                    if (event != null) {
                        when (event) {
                            is SuccessEvent -> {
                                // Listeners are optional; an event with no listener set is dropped
                                // but still cleared below.
                                successListener?.invoke(event.accessToken, event.userId)
                            }

                            is ErrorEvent -> {
                                errorListener?.invoke(event.message, event.requestCode)
                            }

                            is CancelEvent -> {
                                cancelListener?.invoke(event.message, event.requestCode)
                            }
                        }
                        // Resetting after dispatch means each event is handled once; the null this
                        // produces is skipped by the check above.
                        getAuthFragment().eventHolder.event.value = null
                    }
                }
            }


            1 -> {
                (target as BindEmailFragment).run {
                    // Unlike the change-email branch, a null or unlisted state throws here.
                    when (value as EmailState?) {
                        EmailState.STATE_INPUT -> {
                            // Only animate when coming back; the page sliding out is whichever of
                            // verify-code or set-password is showing.
                            if (inputEmailRoot.root.visibility == View.GONE) {
                                slideInFromLeft(inputEmailRoot.root)
                                if (verifyCodeRoot.root.visibility == View.VISIBLE) {
                                    slideOutToRight(verifyCodeRoot.root)
                                } else {
                                    slideOutToRight(setPwdRoot.root)
                                }
                            }

                            inputEmailRoot.descriptionText.text =
                                getString(R.string.email_enter_your_email_des)
                            inputEmailRoot.clearButton.setOnClickListener(
                                EmailBindClickListener(
                                    this,
                                    0
                                )
                            )
                            // Next stays disabled until some email text is present.
                            inputEmailRoot.nextButton.isEnabled =
                                !inputEmailRoot.emailEdit.text.isNullOrEmpty()
                            inputEmailRoot.nextButton.setOnClickListener(
                                EmailBindClickListener(
                                    this,
                                    1
                                )
                            )
                        }

                        EmailState.STATE_VERIFY_CODE -> {
                            slideInFromRight(verifyCodeRoot.root)
                            slideOutToLeft(inputEmailRoot.root)
                            // The set-password page is hidden without animation so only two pages
                            // take part in the slide.
                            setPwdRoot.root.visibility = View.GONE

                            verifyCodeRoot.continueButton.isClickable = true

                            verifyCodeRoot.editEmailCode.requestFocus()
                            verifyCodeRoot.editEmailCode.text?.clear()
                            // Highlight and text colours are both reset, together with the cleared
                            // code, every time this page is entered.
                            verifyCodeRoot.editEmailCode.highlightPaintColor = Color.parseColor("#FFFF6666")
                            verifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                            verifyCodeRoot.verifyCodeDes.text = getString(
                                R.string.email_verify_code_des,
                                EmailFormatter.maskEmail(emailText)
                            )
                            verifyCodeRoot.continueButton.setOnClickListener(
                                EmailBindClickListener(this, 2)
                            )
                        }

                        EmailState.STATE_SET_NEW_PWD -> {
                            slideInFromRight(setPwdRoot.root)
                            slideOutToLeft(verifyCodeRoot.root)
                            inputEmailRoot.root.visibility = View.GONE
                            setPwdRoot.confirmButton.isClickable = true
                            // Only the "bind" code type shows the password tip and the
                            // set-password title; any other value gets the set-new-password title.
                            if (codeType == "bind") {
                                setPwdRoot.passwordTip.visibility = View.VISIBLE
                                setPwdRoot.titleText.text = getString(R.string.email_set_pwd)
                            } else {
                                setPwdRoot.passwordTip.visibility = View.GONE
                                setPwdRoot.titleText.text = getString(R.string.email_set_new_pwd)
                            }
                            setPwdRoot.passwordEdit.requestFocus()
                            setPwdRoot.passwordEdit.text?.clear()
                            // Each entry starts with the password hidden, and the toggle icon is
                            // set to match.
                            setPwdRoot.passwordEdit.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                            setPwdRoot.passwordToggle.setImageResource(R.drawable.ic_email_input_hide_pwd)
                            setPwdRoot.passwordToggle.setOnClickListener(
                                EmailBindClickListener(this, 3)
                            )
                            setPwdRoot.confirmButton.setOnClickListener(
                                EmailBindClickListener(this, 4)
                            )

                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            else -> {
                (target as ChangeEmailFragment).run {
                    // A null or unlisted state is ignored here.
                    when (value as EmailState?) {
                        EmailState.STATE_INPUT -> {
                            if (mInputEmailRoot.root.visibility == View.GONE) {
                                slideInFromLeft(mInputEmailRoot.root)
                                slideOutToRight(mVerifyCodeRoot.root)
                            }
                            mInputEmailRoot.currentEmailEdit.requestFocus()
                            mInputEmailRoot.sendCodeButton.isClickable = true
                            // Sending a code needs both the new and current email filled in.
                            val enable = (mInputEmailRoot.newEmailEdit.text.toString()
                                .isNotEmpty() && mInputEmailRoot.currentEmailEdit.text.toString()
                                .isNotEmpty())
                            mInputEmailRoot.sendCodeButton.isEnabled = enable
                            mInputEmailRoot.sendCodeButton.setOnClickListener(
                                EmailClickListener(this, 2)
                            )
                        }

                        EmailState.STATE_VERIFY_CODE -> {
                            slideInFromRight(mVerifyCodeRoot.root)
                            slideOutToLeft(mInputEmailRoot.root)

                            mVerifyCodeRoot.editEmailCode.requestFocus()
                            // Clickability is restored on each entry to this page.
                            mVerifyCodeRoot.continueButton.isClickable = true
                            mVerifyCodeRoot.editEmailCode.text?.clear()
                            mVerifyCodeRoot.editEmailCode.highlightPaintColor = Color.parseColor("#FFFF6666")
                            mVerifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                            mVerifyCodeRoot.verifyCodeDes.text = getString(
                                R.string.email_verify_code_des,
                                EmailFormatter.maskEmail(email)
                            )
                            mVerifyCodeRoot.continueButton.setOnClickListener(
                                EmailClickListener(this, 3)
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
