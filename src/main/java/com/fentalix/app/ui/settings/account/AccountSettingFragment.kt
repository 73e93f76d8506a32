/*
 * Shows which external sign-in sites (Facebook, Google, LINE, Apple) are linked to the current
 * account and lets the user unlink one after a confirmation dialog. The view model and the
 * AuthManager come lazily from AccountViewModelFactory, picked by selector 0 or 1. onViewCreated
 * wires each row to AccountClickListener and subscribes to four view-model subjects on the main
 * thread. The linked-site list goes to updateBindings, which records bindCount and appleBound.
 * showUnbindDialog reads those two fields to pick its wording, so it depends on a list having
 * arrived first.
 */
package com.fentalix.app.ui.settings.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import app.binding.AccountLinkBinding
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.snsauth.AuthManager
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.AccountList
import app.model.User
import org.json.JSONObject
import app.dialog2.LoadingDialog
import app.provider3.ServiceLocator

class AccountSettingsFragment : BaseBindingFragment<AccountLinkBinding>(),
    ScreenAutoTracker {

    /**
     * Built on the first read of viewModel from factory selector 0; a result of another type makes
     * that first read throw ClassCastException.
     */
    val viewModelLazy = lazy { AccountViewModelFactory(this, 0).invoke() as AccountSettingViewModel }
    val viewModel: AccountSettingViewModel
        get() = viewModelLazy.value

    val snsAuthLazy = lazy { AccountViewModelFactory(this, 1).invoke() as AuthManager }
    val snsAuth: AuthManager
        get() = snsAuthLazy.value

    /**
     * Created in onViewCreated; reading mLoadingDialog before then throws because of its !!.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Holds the last user emitted by eventSubject and stays null until one arrives.
     */
    var unbindInfo: User? = null
    /**
     * Size of the last linked-site list, or 0 for a null list; showUnbindDialog uses it to choose
     * the dialog text.
     */
    var bindCount = 0
    var appleBound = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AccountLinkBinding {
        return AccountLinkBinding.bind(inflater.inflate(R.layout.fragment_account_settings, container, false))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        try {
            binding.linkToGoogle.visibility = View.VISIBLE
        } catch (e: ClassNotFoundException) {
            binding.linkToGoogle.visibility = View.GONE
        }
        // Built here rather than as a field initializer because requireContext() needs the
        // fragment to be attached.
        loadingDialog = LoadingDialog(requireContext())
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        // All rows share AccountClickListener and are told apart by its number: 1 for email, then
        // 2 to 5 for Facebook, Google, LINE and Apple.
        binding.bindEmail.setOnClickListener(AccountClickListener(this, 1))
        // A linked row (its switch on) offers the unlink; an unlinked one starts the sign-in. Apple only unlinks.
        binding.linkToFacebook.setOnClickListener(AccountClickListener(this, 2))
        binding.linkToGoogle.setOnClickListener(AccountClickListener(this, 3))
        binding.linkToLine.setOnClickListener(AccountClickListener(this, 4))
        binding.linkToApple.setOnClickListener(AccountClickListener(this, 5))

        // Each list of linked sites repaints the rows and refreshes bindCount and appleBound.
        val getBindAccount: (List<AccountList>) -> Unit = { updateBindings(it) }
        val bindAccountDisposable = viewModel.successSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getBindAccount)

        // The state and error streams both go to AccountUnbindResultHandler, with selectors 0 and
        // 1.
        val stateDisposable = viewModel.stateSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(AccountUnbindResultHandler(this, 0)::invoke)
            .subscribe()

        val errorDisposable = viewModel.errorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(AccountUnbindResultHandler(this, 1)::invoke)
            .subscribe()

        // Keeps the user for mUser and shows its email in the email row.
        val user: (User) -> Unit = { unbindInfo = it; binding.emailName.text = it.email }
        val userDisposable = viewModel.eventSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(user)

        // The inherited disposables container holds the only references to these four
        // subscriptions.
        disposables.addAll(bindAccountDisposable, stateDisposable, errorDisposable, userDisposable)

        // Cancel, failure and sign-in results each get a callback.
        snsAuth.cancelCallback = AccountAuthCallback(this, 0)
        snsAuth.failureCallback = AccountAuthCallback(this, 1)
        snsAuth.loginCallback = AccountAuthCallback(this, 2)
    }

    /**
     * For example, bindCount 3 with "google" gives the generic description with Cancel shown.
     * bindCount 2 with Apple linked and "facebook" gives the with-Apple text with Cancel hidden.
     * bindCount 1 or 0 gives the without-Apple text, formatted with the site, and no Cancel. Every
     * branch sets useExitText, so the confirm button always reads confirm_exit_app.
     */
    fun showUnbindDialog(site: String) {
        val dialog = UnbindConfirmDialog()
        when {
            bindCount > 1 -> when (site) {
                "apple" -> {
                    dialog.message = getString(R.string.account_unbind_dialog_apple)
                    dialog.useExitText = true
                    dialog.hideCancel = false
                }
                else -> when {
                    bindCount == 2 && appleBound -> {
                        dialog.message = String.format(getString(R.string.account_unbind_dialog_other_with_apple), site)
                        dialog.useExitText = true
                        dialog.hideCancel = true
                    }
                    bindCount == 1 -> {
                        dialog.message = String.format(getString(R.string.account_unbind_dialog_other_without_apple), site)
                        dialog.useExitText = true
                        dialog.hideCancel = true
                    }
                    else -> {
                        dialog.message = getString(R.string.account_unbind_dialog_des)
                        dialog.useExitText = true
                        dialog.hideCancel = false
                    }
                }
            }
            else -> {
                dialog.message = String.format(getString(R.string.account_unbind_dialog_other_without_apple), site)
                dialog.useExitText = true
                dialog.hideCancel = true
            }
        }
        // Runs only when Confirm is pressed; the dialog dismisses itself right after.
        dialog.onConfirm = { viewModel.unbindAccount(site) }
        dialog.show(childFragmentManager, "UnbindConfirmDialog")
    }

    /**
     * For example, [facebook "A", apple ""] gives bindCount 2, facebookName "(A)", an empty
     * appleName with the Apple row shown, and Google and LINE cleared with their switches off.
     */
    fun updateBindings(accountList: List<AccountList>?) {
        bindCount = accountList?.size ?: 0
        accountList?.forEach {
            val txt = it.nick
            when (it.site) {
                "apple" -> {
                    binding.linkToApple.visibility = View.VISIBLE
                    // An empty Apple nick shows nothing, while the other sites would show "()".
                    binding.appleName.text = if (txt.isEmpty()) "" else "(${txt})"
                }
                "facebook" -> binding.facebookName.text = "(${txt})"
                "google" -> binding.googleName.text = "(${txt})"
                "line" -> binding.lineName.text = "(${txt})"
            }
        }
        // A null list leaves bindSites null, so every flag is false, every name is cleared and the
        // Apple row is hidden.
        val bindSites = accountList?.map { it.site }
        val isFbBind = bindSites?.contains("facebook") == true
        val isGoogleBind = bindSites?.contains("google") == true
        val isLineBind = bindSites?.contains("line") == true
        appleBound = bindSites?.contains("apple") ?: false
        if (!isFbBind) binding.facebookName.text = ""
        binding.facebookSwitch.isChecked = isFbBind
        if (!isGoogleBind) binding.googleName.text = ""
        binding.googleSwitch.isChecked = isGoogleBind
        if (!isLineBind) binding.lineName.text = ""
        binding.lineSwitch.isChecked = isLineBind
        // The Apple row is visible only while Apple is linked, which matches its row only offering
        // an unlink.
        if (!appleBound) {
            binding.appleName.text = ""
            binding.linkToApple.visibility = View.GONE
        } else {
            binding.linkToApple.visibility = View.VISIBLE
        }
        binding.appleSwitch.isChecked = appleBound
    }

    /**
     * Screen name reported to the analytics tracker; the same name goes out as the $title property
     * below.
     */
    override fun getScreenUrl() = "account_settings"

    override fun getTrackProperties(): JSONObject? {
        return JSONObject().put("\$title", "account_settings")
    }

    /** The signed-in user and the wait dialog, under the names that the rows' click handler ([AccountClickListener]) reads. */
    val mUser: User? get() = unbindInfo
    val mLoadingDialog: LoadingDialog get() = loadingDialog!!
}
