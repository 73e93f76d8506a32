/*
 * Reacts to text changes and request results on the email-change screen by updating the views held
 * by ChangeEmailFragment. The text branches enable the send and continue buttons only when their
 * inputs are filled. The result branches undo the loading state set by the click handlers and move
 * between the input and verify steps through viewModel.stateLiveData. The value passed in must
 * match what the kind expects (text, Message2 or User), or the cast throws.
 */
package emailchange

import android.graphics.Color
import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.settings.email.EmailState
import kotlin.text.RequestInfoHelpers
import app.model.Message2
import app.model.User

/**
 * 按 [kind] 区分的文字变化/请求结果回调：
 * 0、其它 输入框文字变化 → 更新发送按钮可用状态；1 验证码发送成功；2 验证码文字变化；
 * 3 修改成功；4 请求失败；5 收到用户信息。
 */
class EmailFieldAction(private val fragment: ChangeEmailFragment, private val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val s = p1 as CharSequence

                // Both the changed field and the current-address field must be non-empty. The else
                // branch checks the same pair from the other side.
                fragment.mInputEmailRoot.sendCodeButton.isEnabled = s.isNotEmpty() && fragment.mInputEmailRoot.currentEmailEdit.text.toString().isNotEmpty()
            }
            1 -> {
                fragment.mInputEmailRoot.loadingProgress.visibility = View.GONE
                fragment.mInputEmailRoot.sendCodeButton.setClickable(true)
                fragment.mInputEmailRoot.sendStatus.text = fragment.getString(R.string.email_send_code)
                fragment.mInputEmailRoot.currentEmailContainer.setBackgroundResource(R.drawable.bg_email_edit)
                val state = EmailState.VERIFY_CODE
                // A resend from the verify step already started the countdown on click, and this
                // guard stops it from starting again. Only the first success from the input step
                // switches the state and starts the countdown.
                if (fragment.viewModel.stateLiveData.value != state) {
                    fragment.viewModel.stateLiveData.value = state
                    fragment.countdownTask.start()
                }
            }
            2 -> {
                val p0 = p1 as CharSequence

                // Continue is enabled only at exactly five characters. Below that, both text
                // colors go back to the accent color, which clears any error coloring.
                fragment.mVerifyCodeRoot.continueButton.isEnabled = p0.length == 5
                if (p0.length < 5) {
                    fragment.mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(fragment.resources.getColor(R.color.colorAccent))
                    fragment.mVerifyCodeRoot.editEmailCode.setTextPaintColor(fragment.resources.getColor(R.color.colorAccent))
                }
            }
            3 -> {
                UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.email_change_success))
                fragment.requireActivity().finish()
            }
            4 -> {
                val p0 = p1 as Message2

                val msg = p0.desc
                val code = p0.code
                // The current step decides which loading view to hide, so a failure unlocks the
                // button that started the request. In any other state nothing changes.
                when (fragment.viewModel.stateLiveData.value) {
                    EmailState.VERIFY_CODE -> {
                        fragment.mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                        fragment.mVerifyCodeRoot.continueButton.isClickable = true
                        // Only this error code paints the code text in the error color. Other
                        // failures just show the toast.
                        if (code == 9055) {
                            fragment.mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                            fragment.mVerifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                        }
                        val localized =
                            RequestInfoHelpers.requestErrorText(fragment.requireContext(), msg, code)
                        UiHelpers.showShortToast(fragment.requireContext(), localized)
                    }
                    EmailState.INPUT_EMAIL -> {
                        fragment.mInputEmailRoot.loadingProgress.visibility = View.GONE
                        fragment.mInputEmailRoot.sendCodeButton.isClickable = true
                        fragment.mInputEmailRoot.sendStatus.text = fragment.getString(R.string.email_send_code)
                        val localized =
                            RequestInfoHelpers.requestErrorText(fragment.requireContext(), msg, code)
                        UiHelpers.showShortToast(fragment.requireContext(), localized)
                    }
                    else -> {}
                }
            }
            5 -> {
                val p0 = p1 as User

                val email = p0.email
                fragment.currentEmail = email
                fragment.mInputEmailRoot.emailSuffix.setText(
                    email.substring(
                        email.indexOf("@"),
                        email.length
                    )
                )
            }
            else -> {
                val p0 = p1 as CharSequence

                fragment.mInputEmailRoot.sendCodeButton.isEnabled = p0.isNotEmpty() && fragment.mInputEmailRoot.newEmailEdit.text.toString().isNotEmpty()
            }
        }
        // Unit is returned for every kind, as the Function1 contract needs some value.
        return Unit
    }
}
