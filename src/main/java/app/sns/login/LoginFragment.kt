package app.sns.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import callback.CallbackAdapter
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
 * The same "login" name is used both as the tracked title and as the screen URL.
 */
class LoginFragment : BaseBindingFragment<LoginBinding2>(), ScreenAutoTracker {

    override fun getTrackProperties(): JSONObject? {
        return androidx.room.util.e_2.u("\$title", "login")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding2 {
        return LoginBinding2.bind(inflater.inflate(R.layout.login_frag, container, false))
    }

    override fun getScreenUrl(): String? {
        return "login"
    }

    private val viewModel by lazy(LoginLazyInitializer(this, 0))

    private val authManager by lazy(LoginLazyInitializer(this, 1))

    @JvmField
    var loadingDialog: LoadingDialog? = null

    private val isLoginMenuEnabled by lazy(LoginLazyInitializer(this, 2))
    private val termsController by lazy(LoginLazyInitializer(this, 3))
    private val adController by lazy(LoginLazyInitializer(this, 4))
    private val resumeFlag by lazy(DefaultValueProvider(2))

    fun loginViewModel(): SnsLoginViewModel {
        return viewModel as SnsLoginViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.setOnClickListener(TrackedClickListener(3))

        BUnlockCenter.instance.setup(requireContext(), BasePref.ConfigPref)

        binding.lineLogin.isVisible = true
        loadingDialog = LoadingDialog(requireContext())

        // Initialize rich text parser for terms text
        RichTextParser(binding.agreementText.text.toString()).apply {
            parse()
            linkClickListener = SplashDispatcher(this@LoginFragment, 25)
            // Without LinkMovementMethod, the link spans in the built text do not react to taps.
            binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
            binding.agreementText.text = build(requireContext())
        }

        // When the menu is shown, the navigation icon is removed. The navigation listener below is
        // still attached, but there is no icon to tap.
        if (isLoginMenuEnabled as Boolean) {
            binding.toolbar.apply {
                navigationIcon = null
                inflateMenu(R.menu.login_menu)
                setOnMenuItemClickListener(CallbackAdapter(this@LoginFragment, 14))
            }
        }

        binding.toolbar.setNavigationOnClickListener(LoginClickListener(this, 0))
        binding.twitterLogin.setOnClickListener(LoginClickListener(this, 1))
        binding.googleLogin.setOnClickListener(LoginClickListener(this, 2))
        binding.lineLogin.setOnClickListener(LoginClickListener(this, 3))

        val state = loginViewModel().state
        // State updates are delivered on the main thread because the handler touches views.
        val stateObservable = androidx.room.util.e_2.l(state, state).b(UiSchedulers.mainThread())
        val onState = CallbackAdapter(LoginEventHandler(this, 0), 15)
        val noOpConsumer = io.reactivex.internal.functions.Functions.emptyConsumer()
        val noOpAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // Both subscriptions go into disposables, which onDestroyView releases, so the handlers
        // never outlive the view.
        disposables.add(stateObservable.doOnNext(onState).subscribe())

        val error = loginViewModel().error
        val errorObservable = androidx.room.util.e_2.k(error, error).b(UiSchedulers.mainThread())
        val onError = CallbackAdapter(LoginEventHandler(this, 1), 16)
        disposables.add(errorObservable.doOnNext(onError).subscribe())

        (authManager as AuthManager).apply {
            loginCallback = LoginAuthCallback(this@LoginFragment, 1)
            cancelCallback = LoginAuthCallback(this@LoginFragment, 2)
            failureCallback = LoginAuthCallback(this@LoginFragment, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeFlag as Boolean
    }

    override fun onDestroyView() {
        // Subscriptions are released before super.onDestroyView, while the binding is still valid.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun providerName(type: AuthType): String = when (type) {
            AuthType.AUTH_TYPE_TWITTER -> "twitter"
            AuthType.AUTH_TYPE_LINE -> "line"
            AuthType.AUTH_TYPE_FACEBOOK -> "facebook"
            AuthType.AUTH_TYPE_GOOGLE -> "google"
        }
    }
}
