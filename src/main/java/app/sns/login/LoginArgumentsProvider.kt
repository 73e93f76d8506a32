/*
 * Lazily supplies one value that the login fragment needs, chosen by mode: its view model, the SNS
 * auth manager, the "show_skip" argument, or the "login_uri" or "source_page" extra from the host
 * activity's intent.
 */
package app.sns.login

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import group.deny.snsauth.AuthManager
import group.deny.snsauth.FragmentBuilder

/**
 * mode — 0: view model
 *        1: SNS auth manager
 *        2: "show_skip" argument
 *        3: "login_uri" extra
 *        else: "source_page" extra
 */
class LoginArgumentsProvider(private val fragment: LoginFragment, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            // The view model is scoped to the fragment's own store, so repeated calls return the
            // same SnsLoginViewModel. NewInstanceFactory requires it to have a no-argument
            // constructor.
            0 -> return ViewModelProvider(fragment.viewModelStore, NewInstanceFactory(), fragment.defaultViewModelCreationExtras).get(SnsLoginViewModel::class.java)
            1 -> {
                // The same child fragment manager goes to both the auth manager and its fragment
                // builder.
                val fm = fragment.childFragmentManager
                return AuthManager(fm, FragmentBuilder(fm).apply {
                    this.title = "YOUR_GOOGLE_CLIENT_ID"
                    this.message = "YOUR_LINE_CHANNEL_ID"
                })
            }
            // If the arguments are missing or lack the key, the result is false.
            2 -> return fragment.arguments?.getBoolean("show_skip", false) ?: false
            // A missing extra becomes an empty string. The success path treats that as "no deep
            // link" through its isNotBlank check.
            3 -> return fragment.requireActivity().intent.getStringExtra("login_uri") ?: ""
            else -> return fragment.requireActivity().intent.getStringExtra("source_page") ?: "other"
        }
    }
}
