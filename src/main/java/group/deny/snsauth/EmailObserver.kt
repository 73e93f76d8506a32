/*
 * Sends each observed value to one of three targets, chosen by kind. Kind 0 passes auth result
 * events from an AuthManager to its callbacks. Kind 1 runs the three-panel bind-email flow of a
 * BindEmailFragment. Any other kind runs the two-panel change-email flow of a ChangeEmailFragment.
 * For the fragments, each EmailState slides its panel in and the previous one out, resets that
 * panel's input and attaches fresh click listeners tagged with a number. Fields such as emailText,
 * email and codeType are read from the target when each change arrives.
 */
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
     * The casts are not checked against kind, so a target or value of the wrong type for that kind
     * throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (target as AuthManager).run {
                    // A null value is the cleared state that this branch writes back after
                    // handling an event, so it is skipped.
                    val event = value as EmailEvent?
                    if (event != null) {
                        // Each listener is nullable. When a listener is unset, its event is
                        // dropped, but the holder is still cleared.
                        when (event) {
                            is SuccessEvent -> {
                                successListener?.invoke(event.accessToken, event.userId)
                            }

                            is ErrorEvent -> {
                                errorListener?.invoke(event.message, event.requestCode)
                            }

                            is CancelEvent -> {
                                cancelListener?.invoke(event.message, event.requestCode)
                            }
                        }
                        // Clearing the holder marks the event as consumed, so it is not delivered
                        // again. The null change this causes re-enters onChanged and stops at the
                        // null check.
                        getAuthFragment().eventHolder.event.value = null
                    }
                }
            }


            1 -> {
                (target as BindEmailFragment).run {
                    // Every state other than the three handled here, null included, ends in
                    // NoWhenBranchMatchedException.
                    when (value as EmailState?) {
                        EmailState.INPUT_EMAIL -> {
                            // When the input panel is already visible, the slide is skipped and
                            // only its contents and listeners are refreshed.
                            if (mInputEmailRoot.root.visibility == View.GONE) {
                                slideInFromLeft(mInputEmailRoot.root)
                                // Whichever later panel is showing slides out. If the code panel
                                // is not visible, the set-password panel is taken to be the one
                                // shown.
                                if (mVerifyCodeRoot.root.visibility == View.VISIBLE) {
                                    slideOutToRight(mVerifyCodeRoot.root)
                                } else {
                                    slideOutToRight(mSetPwdRoot.root)
                                }
                            }

                            mInputEmailRoot.descriptionText.text =
                                getString(R.string.email_enter_your_email_des)
                            mInputEmailRoot.clearButton.setOnClickListener(
                                EmailBindClickListener(
                                    this,
                                    0
                                )
                            )
                            // Next starts enabled only when the email field already holds text; an
                            // empty or null field leaves it disabled.
                            mInputEmailRoot.nextButton.isEnabled =
                                !mInputEmailRoot.emailEdit.text.isNullOrEmpty()
                            mInputEmailRoot.nextButton.setOnClickListener(
                                EmailBindClickListener(
                                    this,
                                    1
                                )
                            )
                        }

                        EmailState.VERIFY_CODE -> {
                            slideInFromRight(mVerifyCodeRoot.root)
                            slideOutToLeft(mInputEmailRoot.root)
                            // The set-password panel is hidden at once rather than animated, so it
                            // cannot stay on screen if this state follows SET_PWD.
                            mSetPwdRoot.root.visibility = View.GONE

                            mVerifyCodeRoot.continueButton.isClickable = true

                            mVerifyCodeRoot.editEmailCode.requestFocus()
                            // The code field is emptied on every entry to this state, so a
                            // repeated visit starts with no leftover digits.
                            mVerifyCodeRoot.editEmailCode.text?.clear()
                            mVerifyCodeRoot.editEmailCode.highlightPaintColor = Color.parseColor("#FFFF6666")
                            mVerifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                            // The description shows emailText only in its masked form.
                            mVerifyCodeRoot.verifyCodeDes.text = getString(
                                R.string.email_verify_code_des,
                                EmailFormatter.maskEmail(emailText)
                            )
                            mVerifyCodeRoot.continueButton.setOnClickListener(
                                EmailBindClickListener(this, 2)
                            )
                        }

                        EmailState.SET_PWD -> {
                            slideInFromRight(mSetPwdRoot.root)
                            slideOutToLeft(mVerifyCodeRoot.root)
                            mInputEmailRoot.root.visibility = View.GONE
                            mSetPwdRoot.confirmButton.isClickable = true
                            // Only the exact value "bind" shows the tip and the set-password
                            // title. Any other codeType gets the new-password title and no tip.
                            if (codeType == "bind") {
                                mSetPwdRoot.passwordTip.visibility = View.VISIBLE
                                mSetPwdRoot.titleText.text = getString(R.string.email_set_pwd)
                            } else {
                                mSetPwdRoot.passwordTip.visibility = View.GONE
                                mSetPwdRoot.titleText.text = getString(R.string.email_set_new_pwd)
                            }
                            mSetPwdRoot.passwordEdit.requestFocus()
                            mSetPwdRoot.passwordEdit.text?.clear()
                            // Masking and the toggle icon are both reset to hidden on each entry,
                            // so the toggle's first tap starts from a known state.
                            mSetPwdRoot.passwordEdit.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                            mSetPwdRoot.passwordToggle.setImageResource(R.drawable.ic_email_input_hide_pwd)
                            mSetPwdRoot.passwordToggle.setOnClickListener(
                                EmailBindClickListener(this, 3)
                            )
                            mSetPwdRoot.confirmButton.setOnClickListener(
                                EmailBindClickListener(this, 4)
                            )

                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            else -> {
                (target as ChangeEmailFragment).run {
                    // Only INPUT_EMAIL and VERIFY_CODE are handled here. Null and any other state
                    // fall to the empty branch and change nothing.
                    when (value as EmailState?) {
                        EmailState.INPUT_EMAIL -> {
                            if (mInputEmailRoot.root.visibility == View.GONE) {
                                slideInFromLeft(mInputEmailRoot.root)
                                // This flow has no set-password panel, so the code panel is always
                                // the one that slides out.
                                slideOutToRight(mVerifyCodeRoot.root)
                            }
                            mInputEmailRoot.currentEmailEdit.requestFocus()
                            mInputEmailRoot.sendCodeButton.isClickable = true
                            // Both fields must be non-empty. For example, a filled new email with
                            // an empty current email leaves Send disabled.
                            val enable = (mInputEmailRoot.newEmailEdit.text.toString()
                                .isNotEmpty() && mInputEmailRoot.currentEmailEdit.text.toString()
                                .isNotEmpty())
                            mInputEmailRoot.sendCodeButton.isEnabled = enable
                            mInputEmailRoot.sendCodeButton.setOnClickListener(
                                EmailClickListener(this, 2)
                            )
                        }

                        EmailState.VERIFY_CODE -> {
                            slideInFromRight(mVerifyCodeRoot.root)
                            slideOutToLeft(mInputEmailRoot.root)

                            mVerifyCodeRoot.editEmailCode.requestFocus()
                            mVerifyCodeRoot.continueButton.isClickable = true
                            mVerifyCodeRoot.editEmailCode.text?.clear()
                            mVerifyCodeRoot.editEmailCode.highlightPaintColor = Color.parseColor("#FFFF6666")
                            mVerifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                            // This flow masks the fragment's email field, not emailText as in the
                            // bind flow.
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
