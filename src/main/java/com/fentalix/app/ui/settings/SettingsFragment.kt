/*
 * Builds the settings screen, which shows and clears the image cache, shows account and logout
 * rows only to a logged-in user, opens the terms, privacy and system notification pages, and
 * checks for a new app version. Clicks are passed to the view model. The fragment then reacts to
 * two of its streams: currentState() carries the version-check result, and messageSubject carries
 * the cache size text. The version result leads to an optional update dialog, a forced update
 * dialog that cannot be dismissed, or a toast. Subscriptions go into disposables. updateSnackbar
 * is added as a lifecycle observer at the end of onViewCreated and removed in onDestroyView.
 */
package com.fentalix.app.ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.media.session.AppHelpers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.facebook.appevents.internal.AppGlobalHelpers
import com.google.android.play.core.appupdate.UiHelpers
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.settings.account.AccountSettingActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.SettingsBinding
import app.dialog.UpdateVersionDialogFragment
import app.data.ErrorHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.model.AppVersionNew
import org.json.JSONObject
import app.resource.ErrorResource
import resource.SuccessState
import app.navigation.MessageHelper
import app.dispatch3.ViewModelFactory

/**
 * Implementing ScreenAutoTracker lets the analytics tracker read this screen's name and title from
 * getScreenUrl and getTrackProperties.
 */
class SettingsFragment : BaseBindingFragment<SettingsBinding>(), ScreenAutoTracker {

    /**
     * Created on first use and kept in this fragment's viewModelStore, so later reads of viewModel
     * return the same SettingsViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            viewModelStore, ViewModelFactory(20), defaultViewModelCreationExtras
        ).get(SettingsViewModel::class.java)
    }

    /**
     * Public because UpdateSnackbar calls completeUpdate2 on it through the fragment; creation
     * needs requireActivity, so it must first be read while the fragment is attached.
     */
    val updateSnackbar by lazy {
        UpdateSnackbar(this, requireActivity())
    }

    /**
     * Inflates settings_frag without attaching it to parent, then binds the generated view holder
     * to it.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SettingsBinding {
        return SettingsBinding.bind(
            inflater.inflate(
                R.layout.settings_frag, parent, false
            )
        )
    }

    override fun getScreenUrl(): String {
        return "settings"
    }

    override fun getTrackProperties(): JSONObject? {
        return JSONObject().apply {
            // The dollar sign is escaped so the key is the literal text $title and not a string
            // template.
            put("\$title", "settings")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addObserver at the end of onViewCreated, so the observer gets no more
        // lifecycle events once the view, whose binding it uses, is gone.
        lifecycle.removeObserver(updateSnackbar)
    }

    /**
     * Runs on every resume because the user may have changed the notification permission in system
     * settings, for example after tapping notifyTurn, and then come back.
     */
    override fun onResume() {
        super.onResume()
        val pn = NotificationManagerCompat.from(requireContext())
        val isOn = pn.areNotificationsEnabled()
        val uid = viewModel.userId()
        // The divider shows only when the user is logged in (uid above 0) and notifications are
        // off. For example, uid 0 with notifications off shows the prompt without the divider.
        binding!!.notifyDivider.visibility = if (uid > 0 && !isOn) View.VISIBLE else View.GONE
        binding!!.notifyView.visibility = if (!isOn) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Glide.getPhotoCacheDir(requireContext())?.absolutePath

        // Computes the size of Glide's disk cache directory (null when it cannot be created)
        viewModel.requestCacheSize(Glide.getPhotoCacheDir(requireContext()))

        // A userId above zero counts as logged in; zero or less hides account settings, logout and
        // the divider above them.
        val isLogin = viewModel.userId() > 0
        binding!!.accountSettings.visibility =
            if (isLogin) View.VISIBLE else View.GONE
        binding!!.logout.visibility = if (isLogin) View.VISIBLE else View.GONE
        binding!!.topDivider.visibility = if (isLogin) View.VISIBLE else View.GONE
        // Fills the about_copyright string with two fixed format arguments.
        binding!!.settingsBottomText.text = getString(
            R.string.about_copyright, "2.5.5", "472f97ad53"
        )

        // Back navigation goes to the host activity; if the fragment is detached, activity is null
        // and nothing happens. Each listener below ends by reporting the click to the analytics
        // tracker.
        binding!!.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding!!.aboutTerms.setOnClickListener {
            AppHelpers.openWebPage(
                requireContext(), "https://h5.readerapp.example/v1/h5/common/termsService.html"
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding!!.aboutPrivacy.setOnClickListener {
            AppHelpers.openWebPage(
                requireContext(), "https://h5.readerapp.example/v1/h5/common/privacyAgreement.html"
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // throttleFirst passes the first click and drops any others for 400 ms, so a double tap
        // starts one version check; the result arrives later through currentState().
        disposables.add(binding!!.checkUpdate.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .doOnNext {
                viewModel.checkVersion()
            }
            .subscribe())

        // Throttled the same way; nothing is cleared until the user presses the positive button of
        // the confirm dialog.
        disposables.add(binding!!.clearCache.clicks()
            .throttleFirst(400L, TimeUnit.MILLISECONDS)
            .doOnNext {
                val content = resources.getString(R.string.setting_clear_dia_content)
                ErrorHelper.newConfirmDialog(
                    null,
                    content,
                    null,
                    resources.getString(R.string.setting_clear_dia_positive)
                ).apply {
                    // The memory cache is cleared right here because Glide requires clearMemory on
                    // the main thread, while the disk part goes to the io scheduler below.
                    confirmListener = {
                        Glide.get(this@SettingsFragment.requireContext()).clearMemory()
                        // Disk cache has to be cleared off the main thread
                        Observable.fromCallable {
                            Glide.get(this@SettingsFragment.requireContext()).clearDiskCache()
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                        this@SettingsFragment.binding!!.cacheSize.text = "0KB"
                    }
                }.show(childFragmentManager, "ClearCache")
            }
            .subscribe())

        binding!!.accountSettings.setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, AccountSettingActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding!!.logout.setOnClickListener {
            viewModel.logout()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // From Android O the platform constants ACTION_APP_NOTIFICATION_SETTINGS and
        // EXTRA_APP_PACKAGE are used; older versions get the same action as a plain string with
        // app_package and app_uid extras.
        binding!!.notifyTurn.setOnClickListener {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context?.packageName)
                intent.putExtra("app_uid", context?.applicationInfo?.uid)
            }
            startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Both streams are observed on the main thread because their handlers change views and
        // show dialogs.
        disposables.addAll(
            viewModel.currentState()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { componentResource ->
                    when (componentResource.state) {
                        // A success carries an AppVersionNew or null; null leads to no dialog and
                        // no toast.
                        SuccessState.instance -> {
                            val anv = componentResource.data as AppVersionNew?

                            if (anv != null) {
                                val newVersion = anv.versionCode
                                val context = requireContext()
                                // If the package lookup fails, the installed version counts as 0,
                                // so any positive server versionCode is treated as newer.
                                val oldVersion = try {
                                    context.packageManager.getPackageInfo(
                                        context.packageName, PackageManager.GET_META_DATA
                                    ).versionCode
                                } catch (e: PackageManager.NameNotFoundException) {
                                    e.printStackTrace()
                                    0
                                }
                                // An update is offered when the server code is higher, for example
                                // 12 against an installed 11, or whenever updateVersion is 1, even
                                // if the codes are equal; otherwise the up-to-date toast shows.
                                if (newVersion > oldVersion || anv.updateVersion == 1) {
                                    // A forcedUpdate of 0 gives the dismissible dialog and stores
                                    // the offer time; any other value gives the forced dialog.
                                    if (anv.forcedUpdate == 0) {
                                        val title = getString(R.string.discover_new_version)
                                        val content = getString(R.string.version_dia_desc)
                                        val cancelContent =
                                            getString(R.string.version_dia_negative)
                                        val confirmContent =
                                            getString(R.string.version_dia_positive)
                                        val dialog = MessageHelper.createUpdateDialog(
                                            title, content, cancelContent, confirmContent
                                        )
                                        // The dialog runs cancelAction from the button that
                                        // carries the confirm text (as the main screen's update
                                        // dialog sets it), so the update goes there.
                                        dialog.cancelAction = {
                                            MessageHelper.showMessage(
                                                requireContext(), anv.downloadUrl
                                            )
                                        }
                                        dialog.show(childFragmentManager, null)
                                        // Remember when the optional update was last offered
                                        val editor = AppGlobalHelpers.globalPreferences2.edit()
                                        editor.putLong(
                                            "version_check_time", System.currentTimeMillis()
                                        )
                                        editor.apply()
                                    } else {
                                        val title = getString(R.string.discover_new_version)
                                        val content = getString(R.string.version_dia_desc_forced)
                                        val cancelContent =
                                            getString(R.string.version_dia_negative_forced)
                                        val confirmContent =
                                            getString(R.string.version_dia_positive)
                                        // In the forced dialog, confirmAction calls
                                        // MessageHelper.openMain with an empty string, and
                                        // cancelAction passes the download URL to
                                        // MessageHelper.showMessage.
                                        UpdateVersionDialogFragment.newInstance(
                                            title,
                                            content,
                                            cancelContent,
                                            confirmContent,
                                            false
                                        )
                                            .apply {
                                                confirmAction = {
                                                    MessageHelper.openMain(
                                                        this@SettingsFragment.requireContext(), ""
                                                    )
                                                }
                                                cancelAction = {
                                                    MessageHelper.showMessage(
                                                        this@SettingsFragment.requireContext(),
                                                        anv.downloadUrl
                                                    )
                                                }
                                                // Prevents back presses and outside taps from
                                                // closing the forced dialog, so one of its two
                                                // buttons must be pressed.
                                                isCancelable = false
                                            }
                                            .show(childFragmentManager, null)
                                    }
                                } else {
                                    UiHelpers.showShortToast(
                                        requireContext(), getString(R.string.setting_up_to_date)
                                    )
                                }
                            }
                        }

                        is ErrorResource -> {
                            // On error, the progress indicator is hidden and the button is enabled
                            // again, and the same toast shown for a current version appears.
                            binding!!.checkUpdateProgress.visibility = View.GONE
                            binding!!.checkUpdate.isEnabled = true

                            UiHelpers.showShortToast(
                                requireContext(), getString(R.string.setting_up_to_date)
                            )
                        }
                    }
                }
                .subscribe(),
            viewModel.messageSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Each value from messageSubject replaces the cache size label, including
                    // values produced after requestCacheSize.
                    binding!!.cacheSize.text = it
                }
                .subscribe()
        )
        disposables.add(
            viewModel.messageSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { cacheSize ->
                binding!!.cacheSize.text = cacheSize
            }
        )
        // Registered last, after the binding is set up, because the snackbar it may show attaches
        // to binding.rootAlias.
        lifecycle.addObserver(updateSnackbar)
    }
}
