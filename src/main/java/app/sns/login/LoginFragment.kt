/*
 * Builds the social sign-in screen: it inflates the login layout, turns the terms hint into
 * tappable rich text, optionally replaces the toolbar back arrow with a menu, and attaches click
 * listeners to the Facebook, Google and Line buttons. The view model's authResults and listResults
 * streams are delivered on the main thread to observers. Their subscriptions are kept in
 * disposables, which onDestroyView clears. The auth manager gets login, cancel and failure
 * callbacks bound to this fragment, so the outcome of a provider flow comes back here.
 */
package app.sns.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.emailbind.ActionConsumer
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.library.TrackedClickListener
import com.fentalix.app.ui.splash.SplashDispatcher
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.LoginBinding2
import defaults.DefaultValueProvider
import app.dialog2.LoadingDialog
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import io.reactivex.Observable
import org.json.JSONObject
import richtext.RichTextParser
import scheduler.UiSchedulers
import unlock.BUnlockCenter
import unlock.BasePref

/**
 * Reports itself to screen tracking as "login", both as the screen URL and as the $title property.
 */
class LoginFragment : BaseBindingFragment<LoginBinding2>(), ScreenAutoTracker {

    override fun getTrackProperties(): JSONObject? {
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "login")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding2 {
        return LoginBinding2.bind(inflater.inflate(R.layout.login_frag, container, false))
    }

    override fun getScreenUrl(): String? {
        return "login"
    }

    /**
     * Dependencies and arguments come from LoginArgumentsProvider, selected by an index from 0 to
     * 4. Each lazy resolves once, on first read, and its cast throws ClassCastException if the
     * provider returns another type.
     */
    val viewModel: SnsLoginViewModel by lazy { LoginArgumentsProvider(this, 0).invoke() as SnsLoginViewModel }

    /**
     * Unlike viewModel, these are Lazy objects rather than delegates, so callers read them through
     * .value.
     */
    val authManager = lazy { LoginArgumentsProvider(this, 1).invoke() as AuthManager }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: LoadingDialog

    val showSkip = lazy { LoginArgumentsProvider(this, 2).invoke() as Boolean }
    val loginUri = lazy { LoginArgumentsProvider(this, 3).invoke() as String }
    val sourcePage = lazy { LoginArgumentsProvider(this, 4).invoke() as String }
    private val resumeFlag by lazy(DefaultValueProvider(2))

    fun loginViewModel(): SnsLoginViewModel {
        return viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setOnClickListener(TrackedClickListener(3))

        BUnlockCenter.instance.setup(requireContext(), BasePref.ConfigPref)

        binding.lineLogin.isVisible = true
        loadingDialog = LoadingDialog(requireContext())

        // Initialize rich text parser for terms text
        RichTextParser(binding.hint.text.toString()).apply {
            parse()
            linkClickListener = SplashDispatcher(this@LoginFragment, 25)
            // The movement method is what routes taps on the built link spans to
            // linkClickListener; without it the spans would render but not respond.
            binding.hint.movementMethod = LinkMovementMethod.getInstance()
            binding.hint.text = build(requireContext())
        }

        // When skip is allowed, the navigation icon is removed and a menu takes its place, so the
        // navigation listener set below has nothing visible to tap.
        if (showSkip.value) {
            binding.toolbar.apply {
                navigationIcon = null
                inflateMenu(R.menu.login_menu)
                setOnMenuItemClickListener(ActionConsumer(this@LoginFragment, 14))
            }
        }

        // All four share one listener class, told apart by the second argument, and the numbers do
        // not follow button order: Google is 3 and Line is 2.
        binding.toolbar.setNavigationOnClickListener(SocialLoginClickListener(this, 0))
        binding.facebookLogin.setOnClickListener(SocialLoginClickListener(this, 1))
        binding.googleLogin.setOnClickListener(SocialLoginClickListener(this, 3))
        binding.lineLogin.setOnClickListener(SocialLoginClickListener(this, 2))

        val state = loginViewModel().authResults
        // observeOn moves delivery to the main thread so the observer may touch views, and keeping
        // the subscription in disposables ties its life to the view.
        val stateObservable = androidx.room.util.SharedHelpers.hideObservable(state, state).observeOn(UiSchedulers.mainThread())
        val onState = ActionConsumer(LoginStateObserver(this, 0), 15)
        val noOpConsumer = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val noOpAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        disposables.add(stateObservable.doOnNext(onState).subscribe())

        val error = loginViewModel().listResults
        val errorObservable = androidx.room.util.SharedHelpers.asObservable(error, error).observeOn(UiSchedulers.mainThread())
        val onError = ActionConsumer(LoginStateObserver(this, 1), 16)
        disposables.add(errorObservable.doOnNext(onError).subscribe())

        // These are reassigned on every onViewCreated, so they are bound again each time the view
        // is recreated.
        authManager.value.apply {
            loginCallback = SocialLoginResultCallback(this@LoginFragment, 0)
            cancelCallback = SocialLoginResultCallback(this@LoginFragment, 1)
            failureCallback = SocialLoginResultCallback(this@LoginFragment, 2)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeFlag as Boolean
    }

    override fun onDestroyView() {
        // Clears the state and error subscriptions before the view is torn down, so no emission
        // reaches a destroyed binding.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * The when has no else branch, so each AuthType constant needs its own lowercase key here.
         */
        @JvmStatic
        fun providerName(type: AuthType): String = when (type) {
            AuthType.AUTH_TYPE_TWITTER -> "twitter"
            AuthType.AUTH_TYPE_LINE -> "line"
            AuthType.AUTH_TYPE_FACEBOOK -> "facebook"
            AuthType.AUTH_TYPE_GOOGLE -> "google"
        }
    }
}
