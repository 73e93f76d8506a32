/*
 * Runs a two-step email change screen: one view takes the current and new addresses, the other
 * takes the mailed code, and the model's stateLiveData picks which one is shown. Text watchers on
 * the three fields keep email, pendingEmail and codeInput current and gate the buttons. The
 * model's Rx subjects are observed on the main thread and handed to EmailFieldAction, and both
 * buttons go to EmailClickListener. Subscriptions are added to disposables, and countdownTask is
 * cancelled when the view is destroyed.
 */
package emailchange

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.binding.BindEmailBinding
import app.binding.MailVerifyBinding
import app.binding.VerifyCodeBinding
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.fentalix.app.R
import com.fentalix.app.ui.settings.email.EmailState
import com.fentalix.app.ui.splash.SplashCountdownTimer
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.User
import slideanim.SlideAnimatedFragment
import viewmodels.IndexedViewModelFactory

@SensorsDataIgnoreTrackAppViewScreen
class ChangeEmailFragment : SlideAnimatedFragment<MailVerifyBinding>() {

    /**
     * Resolved on first access, which happens in onViewCreated; ViewModelProvider keeps one
     * instance per fragment, so the model outlives view recreation.
     */
    val viewModel by lazy {
        ViewModelProvider(this, IndexedViewModelFactory(3))
            .get(ChangeEmailViewModel::class.java)
    }
    /**
     * Both are set from binding in onViewCreated; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mInputEmailRoot : BindEmailBinding
    lateinit var mVerifyCodeRoot : VerifyCodeBinding
    /**
     * Trimmed text of currentEmailEdit, while pendingEmail holds the trimmed newEmailEdit text and
     * is the address used for resend and for the code prompt.
     */
    var email :String = ""
    private var codeInput : String = ""
    /**
     * Only resend reads it here, and onAttach may overwrite it from the arguments.
     */
    var codeType = "reset_email"
    private var pendingEmail: String = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MailVerifyBinding =
        MailVerifyBinding.bind(inflater.inflate(R.layout.fragment_change_email, container, false))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If arguments exist but lack "type_key_code_type", codeType becomes empty rather than
        // keeping "reset_email"; with no arguments the default stays.
        arguments?.let {
            codeType = it.getString("type_key_code_type") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with start() in showResendTask, so a countdown does not outlive the view it was
        // started for.
        countdownTask.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInputEmailRoot = binding!!.inputMailRoot
        mVerifyCodeRoot = binding!!.verifyCodeRoot
        // Each new view starts on the input step; the state observer below then applies whatever
        // state the model holds.
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE
        binding!!.toolbar.setNavigationOnClickListener {
            // From the code step, back returns to input through the model's state so the observer
            // redraws; from the input step it closes the activity.
            if (mVerifyCodeRoot.root.visibility == View.VISIBLE) {
                viewModel.stateLiveData.value = EmailState.INPUT_EMAIL
            } else {
                requireActivity().finish()
            }
        }

        mVerifyCodeRoot.resendButton.let {
            // Assigning flags replaces every paint flag, anti-aliasing included, so anti-aliasing
            // has to be set again afterwards.
            it.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            it.paint.isAntiAlias = true //抗锯齿
            it.setOnClickListener {
                // Resends to the new email with the same codeType as the first request.
                viewModel.requestVerifyCode(pendingEmail, codeType)
            }
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                EmailState.INPUT_EMAIL -> {
                    mInputEmailRoot.root.visibility = View.VISIBLE
                    mVerifyCodeRoot.root.visibility = View.GONE
                }
                EmailState.VERIFY_CODE -> {

                    // Filled with the new email as it is at the moment of the state change.
                    mVerifyCodeRoot.verifyCodeDes.text = String.format(getString(R.string.change_code_tips), pendingEmail)

                    mInputEmailRoot.root.visibility = View.GONE
                    mVerifyCodeRoot.root.visibility = View.VISIBLE
                    // showResendTask repeats the prompt and visibility, then disables resend and
                    // starts the countdown, so each entry into VERIFY_CODE restarts it.
                    showResendTask()
                }
                else -> {}
            }
        })

        disposables.add(
            viewModel.codeSentSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // codeSentSubject is a BehaviorSubject, so this runs at once with the latest
                    // user if one was already emitted.
                    EmailFieldAction(this, 5).invoke(it)
                }
                .subscribe()
        )

        disposables.add(
            RxTextView.textChanges(mInputEmailRoot.currentEmailEdit)
                .doOnNext {
                    email = it.trim().toString()
                    mInputEmailRoot.sendCodeButton.isEnabled = email.isNotEmpty() && pendingEmail.isNotEmpty()
                    mInputEmailRoot.clearEmail.visibility =
                        when (email.isNotEmpty()) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                }
                .subscribe()
        )

        disposables.add(
            RxTextView.textChanges(mInputEmailRoot.newEmailEdit)
                .doOnNext {
                    pendingEmail = it.trim().toString()
                    // Both email fields drive the same submit button, which needs both filled, and
                    // the same clear view, whose state the field edited last decides.
                    mInputEmailRoot.sendCodeButton.isEnabled = email.isNotEmpty() && pendingEmail.isNotEmpty()
                    mInputEmailRoot.clearEmail.visibility =
                        when (pendingEmail.isNotEmpty()) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                    // Only the new-address field writes its text into clearEmail.
                    mInputEmailRoot.clearEmail.text = it.trim().toString()
                }
                .subscribe()
        )


        disposables.add(
            viewModel.resultSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The code was mailed to the new address: the code step follows.
                    EmailFieldAction(this, 1).invoke(it)
                }
                .subscribe()
        )

        disposables.add(
            RxTextView.textChanges(mVerifyCodeRoot.editEmailCode)
                .doOnNext {
                    // Any non-blank code enables continue; its length and format are not checked
                    // here.
                    codeInput = it.trim().toString()
                    mVerifyCodeRoot.continueButton.isEnabled = codeInput.isNotEmpty()
                    mVerifyCodeRoot.clearVerify.visibility =
                        when (codeInput.isNotEmpty()) {
                            true -> View.VISIBLE
                            else -> View.GONE
                        }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.verifySubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    Snackbar.make(view, R.string.verify_success_tips, Snackbar.LENGTH_SHORT)
                        .show()

                    EmailFieldAction(this, 3).invoke(it)
                }
                .subscribe()
        )

        disposables.add(
            viewModel.errorSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The error is shown on both steps at once, whichever one is visible: the
                    // input divider and alert text, and the code prompt.
                    mInputEmailRoot.dividerEmailInput.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.divider_email_input_error
                    )
                    mInputEmailRoot.tvAlertFigure.visibility = View.VISIBLE
                    mInputEmailRoot.tvAlertFigure.text = it.desc
                    mVerifyCodeRoot.verifyCodeDes.text = it.desc
                    // The step's button is usable again and the answer is shown.
                    EmailFieldAction(this, 4).invoke(it)
                }
                .subscribe()
        )
        // Both buttons share the EmailClickListener class and are told apart only by the integer
        // passed.
        mInputEmailRoot.sendCodeButton.setOnClickListener(EmailClickListener(this, 2))
        mVerifyCodeRoot.continueButton.setOnClickListener(EmailClickListener(this, 3))
    }

    private fun handleResult(user: User) {
        // A null resultMsg counts as success and starts the resend countdown; any message leaves
        // the screen unchanged.
        if (user.resultMsg == null) {
            showResendTask()
        }
    }

    /**
     * Shows the code step for pendingEmail and starts countdownTask with resend disabled; it is
     * called on each VERIFY_CODE state and from handleResult.
     */
    private fun showResendTask(){
        mVerifyCodeRoot.verifyCodeDes.text = String.format(getString(R.string.change_code_tips),pendingEmail)
        mInputEmailRoot.root.visibility = View.GONE
        mVerifyCodeRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.resendButton.isEnabled=false
        countdownTask.start()
    }

    /** 倒计时任务 */
    val countdownTask = SplashCountdownTimer(this, 2)

    /** The account's address now (the user's, as [EmailFieldAction] kind 5 gets it) and the code typed, as [EmailClickListener] reads them. */
    var currentEmail = ""
    var verifyCode = ""
}
