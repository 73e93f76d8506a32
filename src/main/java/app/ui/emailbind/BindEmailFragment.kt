/*
 * Runs a three-step email flow inside one screen. The steps are entering an address, entering the
 * mailed code and setting a password, and only one of the three included layouts is shown at a
 * time, following the view model's state LiveData. The mode string read from the arguments in
 * onAttach picks the toolbar title, the step that follows a sent code and the success message.
 * Text fields copy their input into email and code, and the button handlers read those values
 * through the public properties at the end and call into BindEmailViewModel. The view model's
 * subjects then feed back here on the main thread to change the step, show toasts or finish the
 * activity.
 */
package app.ui.emailbind

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.widget.textChanges
import com.fentalix.app.R
import com.fentalix.app.ui.settings.email.EmailState
import com.fentalix.app.ui.splash.SplashCountdownTimer
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.AccountVerifyBinding
import app.binding.BindEmailBinding2
import app.binding.PasswordSetBinding
import app.binding.VerifyCodeBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import slideanim.SlideAnimatedFragment
import viewmodels.IndexedViewModelFactory

@SensorsDataIgnoreTrackAppViewScreen
class BindEmailFragment :
    SlideAnimatedFragment<AccountVerifyBinding>() {

    /**
     * Bound in onViewCreated; touching any of these three before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInputEmailRoot: BindEmailBinding2
    lateinit var mVerifyCodeRoot: VerifyCodeBinding
    lateinit var mSetPwdRoot: PasswordSetBinding

    /**
     * Looked up on first use; ViewModelProvider returns the same instance for this fragment, so
     * the step and the subjects outlive a recreated view.
     */
    val viewModel by lazy { ViewModelProvider(this, IndexedViewModelFactory(2)).get(BindEmailViewModel::class.java) }

    /**
     * Kept current by the textChanges subscriptions in onViewCreated and by the setters below.
     */
    private var email = ""
    private var code = ""
    /**
     * Stays empty when the argument is missing, which sends every when on type to its else branch.
     */
    private var type = ""

    /**
     * Started by setBtnClickableDelay and cancelled in onDestroyView.
     */
    internal val timerDisposables = SplashCountdownTimer(this, 1)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            type = it.getString("type_key_code_type") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the countdown so it is not left running once the views are gone.
        timerDisposables.cancel()
    }

    override fun onResume() {
        super.onResume()
        // On each resume, after 400 ms on the main thread, the resend button is disabled and the
        // countdown restarts; the subscription joins disposables.
        Observable.timer(400L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { setBtnClickableDelay() }
            .subscribe()
            .addTo(disposables)
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountVerifyBinding {
        return AccountVerifyBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mInputEmailRoot = binding.inputMailRoot
        mVerifyCodeRoot = binding.verifyCodeRoot
        mSetPwdRoot = binding.setPwdRoot
        // Starts on the address step before the first state value has been observed.
        mInputEmailRoot.root.isVisible = true
        mVerifyCodeRoot.root.isVisible = false
        mSetPwdRoot.root.isVisible = false

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        mVerifyCodeRoot.resendButton.paint.let {
            // Assigning flags replaces every other paint flag, which is why anti-aliasing is
            // switched back on in the next line.
            it.flags = Paint.UNDERLINE_TEXT_FLAG
            it.isAntiAlias = true
        }

        // The index passed with this fragment is what tells the shared listener class which button
        // it serves, so reusing or swapping an index changes that button's action.
        mInputEmailRoot.clearText.setOnClickListener(EmailBindClickListener(this, 0))
        mInputEmailRoot.sendCodeButton.setOnClickListener(EmailBindClickListener(this, 1))
        mVerifyCodeRoot.continueButton.setOnClickListener(EmailBindClickListener(this, 2))
        mSetPwdRoot.pwdSwitch.setOnClickListener(EmailBindClickListener(this, 3))
        mSetPwdRoot.btnComplete.setOnClickListener(EmailBindClickListener(this, 4))
        // The resend request uses the current email and mode, and its answer comes back through
        // codeSubject just like the first send.
        mVerifyCodeRoot.resendButton.setOnClickListener {
            viewModel.requestVerifyCode(email, type)
        }

        // reset_pass and retrieve_pass share one title, and an unknown or empty type falls back to
        // the connect title.
        binding.toolbar.title = when (type) {
            "bind" -> getString(R.string.account_email_to_connect)
            "reset_email" -> getString(R.string.email_change_email)
            "reset_pass" -> getString(R.string.account_reset_password)
            "retrieve_pass" -> getString(R.string.account_reset_password)
            else -> getString(R.string.account_email_to_connect)
        }

        // 响应状态改变
        viewModel.state.observe(viewLifecycleOwner) {
            // LiveData hands its current value to each new observer, so a recreated view comes
            // back on the step the ViewModel holds.
            when (it) {
                EmailState.INPUT_EMAIL -> {
                    mInputEmailRoot.root.isVisible = true
                    mVerifyCodeRoot.root.isVisible = false
                    mSetPwdRoot.root.isVisible = false
                }
                EmailState.VERIFY_CODE -> {
                    // Runs on every entry into this step, clearing any old code and refreshing the
                    // masked address.
                    regTextChanged()
                    mInputEmailRoot.root.isVisible = false
                    mVerifyCodeRoot.root.isVisible = true
                    mSetPwdRoot.root.isVisible = false
                }
                EmailState.SET_PWD -> {
                    mSetPwdRoot.root.isVisible = true
                    mInputEmailRoot.root.isVisible = false
                    mVerifyCodeRoot.root.isVisible = false
                }
                else -> Unit
            }
        }

        // 输入邮箱
        mInputEmailRoot.editEmail.textChanges()
            .doOnNext {
                email = it.toString()
            }
            .subscribe()
            .addTo(disposables)

        // codeSubject is a BehaviorSubject, so this new subscription first receives the latest
        // answer again; a view rebuilt after a failed send shows that toast once more.
        viewModel.codeSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { message ->
                when (message.code) {
                    // Code 1 means the code was sent. reset_pass goes straight to SET_PWD, while
                    // bind, reset_email, retrieve_pass and an empty type go to VERIFY_CODE.
                    // setValue is allowed here because observeOn moved this onto the main thread.
                    1 -> {
                        viewModel.state.setValue(
                            when (type) {
                                "bind" -> EmailState.VERIFY_CODE
                                "reset_email" -> EmailState.VERIFY_CODE
                                "reset_pass" -> EmailState.SET_PWD
                                else -> EmailState.VERIFY_CODE
                            }
                        )
                    }
                    else -> {
                        // Any other code shows the answer's desc; context is null after detach,
                        // and then no toast appears.
                        context?.let { Toast.makeText(it, message.desc, Toast.LENGTH_SHORT).show() }
                    }
                }
            }
            .subscribe()
            .addTo(disposables)

        // 输入邮件验证码
        mVerifyCodeRoot.editEmailCode.textChanges()
            .doOnNext {
                code = it.toString()
            }
            .subscribe()
            .addTo(disposables)

        viewModel.resendSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Any emission, whatever User it carries, returns to the code step and restarts
                // the resend countdown.
                viewModel.state.value = EmailState.VERIFY_CODE
                setBtnClickableDelay()
            }
            .subscribe()
            .addTo(disposables)

        viewModel.passwordSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The first doOnNext handles code 1 and the second handles every other code, so
                // each answer produces exactly one toast.
                if (it.code == 1) {
                    val message = when (type) {
                        "bind" -> "Bind Email Success"
                        "reset_email" -> "Change Email Success"
                        "reset_pass" -> "Change Password Success"
                        else -> "Email Updated"
                    }
                    context?.let { ctx -> Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show() }
                    // After success the flow ends by closing the activity that hosts it.
                    requireActivity().finish()
                }
            }
            .doOnNext {
                if (it.code != 1) {
                    context?.let { ctx -> Toast.makeText(ctx, it.desc, Toast.LENGTH_SHORT).show() }
                }
            }
            .subscribe()
            .addTo(disposables)

        // 输入新密码
        mSetPwdRoot.editPwd.textChanges()
            .doOnNext {
                // Complete stays disabled until the field holds six characters, so five characters
                // leave it off and six turn it on; no other check is made here.
                mSetPwdRoot.btnComplete.isEnabled = it.length >= 6
            }
            .subscribe()
            .addTo(disposables)

        viewModel.errorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Every failed request in the ViewModel ends up here and is handed to
                // EmailBindAction with index 1.
                EmailBindAction(this, 1).invoke(it)
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Focuses and empties the code field, then fills the description with the masked address.
     */
    private fun regTextChanged() {
        mVerifyCodeRoot.editEmailCode.requestFocus()
        mVerifyCodeRoot.editEmailCode.setText("")

        mVerifyCodeRoot.verifyCodeDes.text = context?.getString(R.string.account_code_send_to_email, email
            .run {
                regex(this)
            })
    }

    private fun regex(text: String?): String {
        val reg = """\w+([-+.]\w+)*@\w+([-.]\w+)*\.\w+([-.]\w+)*""".toRegex()
        return text?.replace(reg, "$1****$3") ?: text?.toString() ?: "null"
    }

    private fun setBtnClickableDelay() {
        // Nothing in this class enables the button again.
        mVerifyCodeRoot.resendButton.isEnabled = false
        timerDisposables.start()
    }

    /** The address, code and mode that the button handlers ([EmailBindClickListener]) send, under their names. */
    var emailText: String
        get() = email
        set(value) { email = value }
    /**
     * The setter lets code outside this class overwrite the code typed into the field.
     */
    var codeText: String
        get() = code
        set(value) { code = value }
    /**
     * Read-only, so only the arguments read in onAttach set the mode.
     */
    val codeType: String get() = type
    val cancellable get() = timerDisposables
}
