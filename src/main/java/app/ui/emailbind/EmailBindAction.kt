/*
 * Updates the three sub-layouts of BindEmailFragment (email input, code verification, password) in
 * response to values it receives, with kind choosing the reaction. Error messages are routed by
 * the view model's current EmailState, so only the visible step's spinner is hidden and its button
 * made clickable again. A send-code success moves the screen to code verification. Text values
 * enable or disable each step's button, kind 5 only resets the password step's progress, and kind
 * 6 closes the activity.
 */
package app.ui.emailbind

import android.graphics.Color
import android.util.Patterns
import android.view.View
import com.facebook.appevents.internal.AppGlobalHelpers
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.settings.email.EmailState
import kotlin.text.RequestInfoHelpers
import app.model.Message2

class EmailBindAction(
    val fragment: BindEmailFragment,
    val kind: Int
) : (Any) -> Unit {
    /**
     * The value's type depends on kind: Message2 for kinds 1 and 3, CharSequence for 2, 4 and the
     * fallback. It is ignored for 0, 5 and 6, so a wrong type only fails in the casting kinds.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                // Kind 0 focuses the email field and opens the soft keyboard for it.
                fragment.mInputEmailRoot.editEmail.requestFocus()
                AppGlobalHelpers.setSoftKeyboardVisible(fragment.mInputEmailRoot.editEmail, true)
            }
            1 -> {
                val message = value as Message2
                val desc = message.desc
                val code = message.code
                // If the state is null or any other value, nothing is reset and no toast appears,
                // so a spinner started by a click can stay visible.
                when (fragment.viewModel.state.value) {
                    EmailState.INPUT_EMAIL -> {
                        fragment.mInputEmailRoot.loadingProgress.visibility = View.GONE
                        fragment.mInputEmailRoot.sendStatus.text = fragment.getString(R.string.email_send_code)
                        fragment.mInputEmailRoot.sendCodeButton.isClickable = true
                        val context = fragment.requireContext()
                        val msg = RequestInfoHelpers.requestErrorText(context, desc, code)
                        UiHelpers.showShortToast(fragment.requireContext(), msg)
                    }

                    EmailState.VERIFY_CODE -> {
                        fragment.mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                        fragment.mVerifyCodeRoot.continueButton.isClickable = true
                        // Error code 9055 paints the code field red. Kind 4 restores the accent
                        // color once the text drops below 5 characters. For example, if 5 digits
                        // are rejected and the user deletes one, the length becomes 4 and the
                        // accent color returns.
                        if (code == 9055) {
                            fragment.mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                            fragment.mVerifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                        }
                        val context = fragment.requireContext()
                        val msg = RequestInfoHelpers.requestErrorText(context, desc, code)
                        UiHelpers.showShortToast(fragment.requireContext(), msg)
                    }

                    EmailState.SET_PWD -> {
                        fragment.mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                        fragment.mSetPwdRoot.btnComplete.isClickable = true
                        val context = fragment.requireContext()
                        val msg = RequestInfoHelpers.requestErrorText(context, desc, code)
                        UiHelpers.showShortToast(fragment.requireContext(), msg)
                    }

                    else -> {}
                }
            }
            2 -> {
                val sequence = value as CharSequence
                fragment.mInputEmailRoot.clearText.visibility = if (sequence.length > 0) View.VISIBLE else View.GONE
                fragment.mInputEmailRoot.sendCodeButton.isEnabled = Patterns.EMAIL_ADDRESS.matcher(sequence).matches()
            }
            3 -> {
                val message = value as Message2
                fragment.mInputEmailRoot.loadingProgress.visibility = View.GONE
                fragment.mInputEmailRoot.sendStatus.text = fragment.getString(R.string.email_send_code)
                fragment.mInputEmailRoot.sendCodeButton.isClickable = true
                // The guard means a repeat success while already in VERIFY_CODE neither writes the
                // state again nor calls timerDisposables.start() a second time.
                if (fragment.viewModel.state.value != EmailState.VERIFY_CODE) {
                    fragment.viewModel.state.value = EmailState.VERIFY_CODE
                    fragment.timerDisposables.start()
                }
            }
            4 -> {
                val sequence = value as CharSequence
                // Exactly 5 characters enables continue; both 4 and 6 disable it.
                fragment.mVerifyCodeRoot.continueButton.isEnabled = sequence.length==5
                if(sequence.length<5){
                    fragment.mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(fragment.resources.getColor(R.color.colorAccent))
                    fragment.mVerifyCodeRoot.editEmailCode.setTextPaintColor(fragment.resources.getColor(R.color.colorAccent))
                }
            }
            // Kind 5 only undoes the loading UI from the password click and shows no message.
            5 -> {
                fragment.mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                fragment.mSetPwdRoot.btnComplete.isClickable = true
            }
            6 -> {
                fragment.requireActivity().finish()

            }
            else -> {
                // The fallback enables complete for any non-empty password. The full password rule
                // is only checked when the button is clicked.
                val sequence = value as CharSequence
                fragment.mSetPwdRoot.btnComplete.isEnabled = sequence.isNotEmpty()
            }
        }
    }
}
