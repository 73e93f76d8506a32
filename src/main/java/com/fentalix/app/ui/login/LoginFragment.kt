/*
 * Shows the sign-in screen: the buttons start social authentication through AuthManager, and each
 * successful token goes to SocialLoginViewModel, which reports progress on its loginResults
 * stream. The fragment watches that stream to show or dismiss a loading dialog, show toasts and
 * send analytics. On success it sets RESULT_OK, may open loginUri, and then leaves the screen. A
 * second stream, historyUsers, sets the greeting and the icon of the last platform used. Both
 * subscriptions go into disposables, which is cleared in onDestroyView, and loadingDialog must be
 * created in onViewCreated before any handler or auth listener runs.
 */
package com.fentalix.app.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.reader_group.NavigationClickListener
import app.framework.common.ui.reader_group.ToolbarMenuItemListener
import app.framework.common.ui.reader_group.ToolbarNavigationListener
import app.framework.common.ui.reader_group.payment.epoxy_models.PaymentModelClickListener
import app.framework.common.ui.reader_group.sameauthor.DialogClickListener
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import databinding.LoginFragBinding
import dialog.LoadingDialog
import group.deny.app.analytics.Analytics
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.HtmlTextHelper
import group.deny.fentalix.injection.RepositoryProvider
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import a3.errorMessage
import a3.showToast
import navigation.ReportSubmitter
import org.json.JSONObject
import resource.ResourceStatus

class LoginFragment : BaseBindingFragment<LoginFragBinding>(), ScreenAutoTracker {

    /**
     * NewInstanceFactory builds the view model with reflection, so SocialLoginViewModel needs a
     * no-argument constructor; the instance is scoped to this fragment.
     */
    private val viewModel: SocialLoginViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[SocialLoginViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoginFragBinding.bind(inflater.inflate(R.layout.login_frag, container, false))

    /**
     * Lazy, so getString runs only on first use, which needs the fragment to be attached; both
     * client ids are read from string resources.
     */
    private val authManager: AuthManager by lazy {
        AuthManager(
            childFragmentManager,
            AuthManager.Config(childFragmentManager).apply {
                googleClientId = getString(R.string.google_client_id)
                lineClientId = getString(R.string.line_channel_id)
            }
        )
    }

    /**
     * Set in onViewCreated; the stream handlers and auth listeners dismiss or show it, so they
     * depend on that call having happened.
     */
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Read from the fragment arguments, and false when the arguments or the key are missing.
     */
    private val showSkip: Boolean by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /**
     * Read from the host activity's intent; a missing extra becomes an empty string, which the
     * success branch treats as nothing to open.
     */
    private val loginUri: String by lazy {
        requireActivity().intent.getStringExtra("login_uri") ?: ""
    }

    /**
     * Passed as the source argument on every trackLogin call; it is "other" when the intent has no
     * source_page extra.
     */
    private val source: String by lazy {
        requireActivity().intent.getStringExtra("source_page") ?: "other"
    }

    override fun getScreenUrl(): String = "login"

    /**
     * The backslash escapes the dollar sign, so the key is the literal text "$title".
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "login")

    private val initState: Boolean by lazy { true }

    override fun onDestroyView() {
        // Clearing before super stops stream callbacks from touching binding after the view is
        // gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        initState
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ibSkip.setOnClickListener(PaymentModelClickListener(1))

        r5.c_2.d.d(requireContext())

        binding.loginGoogle.visibility = View.VISIBLE

        loadingDialog = LoadingDialog(requireContext())

        // parse() runs before the listener is set and before build() turns the text into the
        // spanned string shown below.
        val privacyText = HtmlTextHelper(binding.tvPrivacy.text.toString()).apply {
            parse()
            listener = HtmlLinkListener(this@LoginFragment)
        }
        // Without LinkMovementMethod, the link spans built from the privacy text would not react
        // to taps.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacy.text = privacyText.build(requireContext(), 0)

        // With showSkip, the navigation icon is removed and a menu is shown instead; the
        // navigation click listener is still set after this block either way.
        if (showSkip) {
            binding.tbSkip.navigationIcon = null
            binding.tbSkip.inflateMenu(R.menu.login_menu)
            binding.tbSkip.setOnMenuItemClickListener(ToolbarMenuItemListener(this))
        }
        binding.tbSkip.setNavigationOnClickListener(ToolbarNavigationListener(this, 9))
        binding.loginEmail.setOnClickListener(NavigationClickListener(this, 17))
        binding.loginTwitter.setOnClickListener(DialogClickListener(this, 17))
        binding.loginGoogle.setOnClickListener(
            com.google.android.material.search.a_2(this, 10)
        )

        // hide() gives a plain Observable that does not expose the view model's source, and
        // observeOn moves the handling onto the scheduler returned by zd.a_2.b().
        val result = viewModel.loginResults
            .hide()
            .observeOn(zd.a_2.b())
            .doOnNext { resource ->
                val res = resource.data
                when {
                    // The same dialog is reused for each sign-in attempt, and only its message is
                    // replaced before it is shown.
                    resource.status == ResourceStatus.Loading -> {
                        loadingDialog.apply {
                            message = getString(R.string.sign_in_signing)
                        }.show()
                    }
                    resource.status == ResourceStatus.Success -> {
                        loadingDialog.dismiss()
                        requireContext().showToast(getString(R.string.sign_in_successful))
                        Analytics.onLogin()
                        // When there is no current user, the user-id step is skipped, but the
                        // remaining analytics calls still run.
                        RepositoryProvider.currentUser()?.let {
                            SensorsAnalytics.loginWithUserId(
                                it.userId
                            )
                        }
                        // res is a pair: first true counts as a registration and false as a login,
                        // while second is passed where the auth listeners pass the platform name.
                        res?.apply {
                            if (first) {
                                SensorsAnalytics.trackRegister(second)
                            } else {
                                SensorsAnalytics.trackLogin(second, true, source, null)
                            }
                        }

                        val intent = Intent("elritix.intent.action.USER_LOGIN")
                        t0.a_2.a(requireContext()).c(intent)

                        requireActivity().run {
                            // RESULT_OK is set before the activity leaves, so the caller can tell
                            // the sign-in succeeded.
                            setResult(Activity.RESULT_OK)
                            if (!loginUri.isBlank()) {
                                ReportSubmitter().open(
                                    requireContext(),
                                    loginUri,
                                    source
                                )
                            }
                            // When showSkip is set, supportFragmentManager.P() runs instead of
                            // onBackPressed.
                            if (showSkip) {
                                supportFragmentManager.P()
                            } else {
                                onBackPressed()
                            }
                        }
                    }
                    resource.status is ResourceStatus.Error -> {
                        loadingDialog.dismiss()
                        val error = resource.status as ResourceStatus.Error
                        val code = error.code
                        requireContext().showToast(
                            requireContext().errorMessage(error.message, code)
                        )
                        // Codes -1 and -2 get the "n~" prefix, giving for example "n~-1"; any
                        // other code, such as 401, becomes "s~401"; the auth listeners below use
                        // "t~" instead.
                        val sensorsCode = when (code) {
                            -2, -1 -> {
                                "n~$code"
                            }
                            else -> {
                                "s~$code"
                            }
                        }
                        res?.apply {
                            SensorsAnalytics.trackLogin(second, false, source, sensorsCode)
                        }
                    }
                }
            }
            .subscribe()
        disposables.addAll(result)
        val historyUsers = viewModel.historyUsers
            .hide()
            .observeOn(zd.a_2.b())
            .doOnNext {
                // An empty history shows login_hi with no icon; otherwise the title and icon come
                // only from the first entry.
                if (it.isEmpty()) {
                    binding.tvLoginHi.setText(R.string.login_hi)
                } else {
                    binding.tvLoginHi.setText(R.string.sign_in_title)
                    ContextCompat.getDrawable(
                        requireContext(),
                        when (it[0].platform) {
                            6 -> R.drawable.ic_login_history_email
                            3 -> R.drawable.ic_login_history_google
                            4 -> R.drawable.ic_login_history_facebook
                            2 -> R.drawable.ic_login_history_line
                            else -> R.drawable.ic_login_history_google
                        }
                    )?.apply {
                        // setCompoundDrawables draws with the drawable's current bounds, so they
                        // are set here to its minimum size or nothing would appear.
                        setBounds(0, 0, minimumWidth, minimumHeight)
                        binding.tvLoginHi.setCompoundDrawables(null, null, this, null)
                    }
                }
            }
            .subscribe()
        disposables.add(historyUsers)
        authManager.run {
            // A failure only dismisses the dialog and records the attempt with a "t~" code, while
            // a cancel also shows the sign_in_failed toast.
            onAuthenticateFailureListener = { code, authType ->
                loadingDialog.dismiss()
                val pName = authTypeName(authType)
                val extra = "t~$code"
                SensorsAnalytics.trackLogin(pName, false, source, extra)
                authTypeName(authType)
            }

            onAuthenticateCancelListener = { code, authType ->
                loadingDialog.dismiss()
                requireContext().showToast(getString(R.string.sign_in_failed))
                val pName = authTypeName(authType)
                val extra = "t~$code"
                SensorsAnalytics.trackLogin(pName, false, source, extra)
                authTypeName(authType)
            }

            // The token map's "token" entry, or an empty string when it is missing, goes to the
            // view model, whose result then arrives on loginResults above; any other auth type
            // does nothing here.
            onAuthenticateSuccessListener = { token, type ->
                when (type) {
                    AuthType.AUTH_TYPE_FACEBOOK -> {
                        viewModel.doFacebookLogin(token["token"] ?: "")
                    }
                    AuthType.AUTH_TYPE_GOOGLE -> {
                        viewModel.doGoogleLogin(token["token"] ?: "")
                    }
                    AuthType.AUTH_TYPE_LINE -> {
                        viewModel.doLineLogin(token["token"] ?: "")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Gives the lowercase platform names passed to trackLogin by the failure and cancel
         * listeners.
         */
        private fun authTypeName(type: AuthType): String {
            return when (type) {
                AuthType.AUTH_TYPE_GOOGLE -> "google"
                AuthType.AUTH_TYPE_FACEBOOK -> "facebook"
                AuthType.AUTH_TYPE_LINE -> "line"
                AuthType.AUTH_TYPE_TWITTER -> "twitter"
            }
        }
    }
}
