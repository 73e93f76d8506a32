/*
 * Decides, for the page named in its arguments, whether to show a configured action dialog, and
 * shows it. On create it reuses the application's router cache when that cache is still valid for
 * the current user; otherwise it runs ActionDialogWorker and waits for it to succeed. It then
 * either shows the page's action or hands runtime actions to the view model. Events from the view
 * model's messageSubject also update the cache entry and trigger a show. maybeShowAction checks
 * the scene's time window and loop rules against a stored last show time, and showDialog builds
 * the dialog by showType, wires tracking listeners and records exposure.
 */
package com.fentalix.app

import app.provider3.ServiceLocator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.binding.UserActionDialogBinding
import com.fentalix.app.worker.actiondialog.ActionDialogWorker
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import useraction.ActionDataCache
import useraction.UserActionPop
import useraction.UserActionPopActionDetail
import actiondialog.ActionBottomDialog
import actiondialog.ActionType4Holder
import actiondialog.ActionTypeHolder
import useractiondialog.UserActionDialog
import actiondialog.UserActionDialogFragment

@SensorsDataIgnoreTrackAppViewScreen
class ActionDialogDelegateFragment : Fragment() {
    /**
     * Lazy, but resolved through requireActivity, so first access must happen while the fragment
     * is attached; getFentaLixApp casts it to FentaLixApplication.
     */
    private val application by lazy { requireActivity().application }
    /**
     * Page key taken from the "page" argument, empty when that argument is absent; an empty page
     * makes showExitDialog return false.
     */
    var page = ""
    private val disposables by lazy { CompositeDisposable() }
    private val viewModel: ActionDialogViewModel by viewModels { ActionDialogViewModel.Factory() }

    fun getFentaLixApp(): FentaLixApplication {
        return application as FentaLixApplication
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Events are handled on the main thread because they can show dialogs. The subscription is
        // cleared in onDetach.
        val subject = viewModel.messageSubject
        disposables.add(subject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { setupRemoteData(it) })
    }

    /**
     * Replaces the page's params with the event's while keeping the earlier runtime flag (true for
     * a new entry). It then reads the entry back and shows it for the "foreground" scene on "APP"
     * and the "enter" scene elsewhere; nothing happens while router is null.
     */
    private fun setupRemoteData(event: BaseActivity.PageData) {
        val type = event.eventName
        val cache = getFentaLixApp().router
        if (cache != null) {
            cache.actions[type] = UserActionPop(cache.actions[type]?.runtime ?: true, event.params)
        }
        val cache1 = getFentaLixApp().router
        val action = cache1?.actions?.get(type)
        if (action != null) {
            if (type == "APP") {
                maybeShowAction(type, action, "foreground")
            } else {
                maybeShowAction(type, action, "enter")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained across configuration changes, so onCreate and this load run once per retained
        // instance rather than once per recreation.
        retainInstance = true
        val page = arguments?.getString("page") ?: ""
        this.page = page
        loadActionData(page)
    }

    override fun onDetach() {
        // clear, not dispose, keeps the composite usable, so onAttach can subscribe again after a
        // reattach.
        disposables.clear()
        super.onDetach()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun loadActionData(page: String) {
        val cache = getFentaLixApp().router
        // startTime is in seconds and acts as the cache expiry here: for example, a startTime of
        // 2,000 stays valid until the clock passes 2,000,000 ms. The cache must also belong to the
        // current user id.
        if (cache != null && cache.startTime * 1000L > System.currentTimeMillis() && cache.userId == ServiceLocator.getUserId()) {
            handlePageActions(page, cache)
        } else {
            val workRequest = OneTimeWorkRequestBuilder<ActionDialogWorker>().build()
            WorkManager.getInstance(requireContext().applicationContext).enqueue(workRequest)
            val context = requireContext().applicationContext
            // Observed with this fragment's lifecycle. Only a SUCCEEDED state goes on, and the
            // router is read again at that point, so nothing is shown if it is still null.
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.id).observe(this) {
                if (it == null || it.state != WorkInfo.State.SUCCEEDED) {
                    return@observe
                }
                val loaded = getFentaLixApp().router ?: return@observe
                handlePageActions(page, loaded)
            }
        }
    }

    fun handlePageActions(page: String, cache: ActionDataCache) {
        val action = cache.actions[page] ?: return
        // Runtime actions go through the view model instead of being shown straight from the
        // cache.
        if (action.runtime) {
            viewModel.loadCachedAction(page)
        } else if (page == "APP") {
            maybeShowAction(page, action, "foreground")
        } else {
            maybeShowAction(page, action, "enter")
        }
    }

    /**
     * Returns true only when a dialog was shown for an exit scene; a dialog shown for any other
     * scene, or no dialog at all, yields false.
     */
    fun maybeShowAction(
        type: String,
        action: UserActionPop,
        scene: String
    ): Boolean {
        val now = System.currentTimeMillis()
        // Only the first detail configured for the scene is considered; a missing scene or an
        // empty list returns false.
        val popAction = action.actions[scene]?.firstOrNull() ?: return false
        // Both window bounds are exclusive and stored in seconds.
        if (now > popAction.startTime * 1000L && now < popAction.endTime * 1000L) {
            val actionType = popAction.id
            // Last time this action was shown, in seconds; 0 when it has never been shown.
            val lastShowTime = viewModel.getActionShowTime(actionType)
                .subscribeOn(Schedulers.io())
                .blockingFirst()
                .showTime
            // Mode 1 shows the action only once, mode 2 again after loopTime seconds.
            val show = when (popAction.isLoop) {
                1 -> {
                    if (lastShowTime > 0) {
                        false
                    } else {
                        showDialog(type, popAction, scene)
                        true
                    }
                }
                2 -> {
                    // Example: with lastShowTime 1,000 and loopTime 600, the action shows again
                    // once now exceeds 1,600,000 ms. Any isLoop value other than 1 or 2 never
                    // shows.
                    if (lastShowTime <= 0 || System.currentTimeMillis() - lastShowTime * 1000L > popAction.loopTime * 1000L) {
                        showDialog(type, popAction, scene)
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
            if (show) {
                if (scene == "exit" || scene == "exit_from_free" || scene == "exit_from_vip") {
                    return true
                }
            } else {
                return false
            }
        }
        return false
    }

    fun showDialog(page: String, action: UserActionPopActionDetail, scene: String) {
        val activity = requireActivity()
        // showType 1 to 3 share ActionTypeHolder with index 0 to 2, and 6 is a DialogFragment. Any
        // other value gives null, so nothing is shown but the exposure below is still recorded.
        val dialog: UserActionDialog? = when (action.showType) {
            1 -> ActionTypeHolder(activity, 0)
            2 -> ActionTypeHolder(activity, 1)
            3 -> ActionTypeHolder(activity, 2)
            4 -> ActionType4Holder(activity).apply {
                bookIds = ArrayList()
            }
            5 -> ActionBottomDialog(activity).apply {
                binding = UserActionDialogBinding.bind(
                    LayoutInflater.from(
                        context
                    ).inflate(R.layout.dialog_user_action_type5, null, false)
                )
            }
            6 -> UserActionDialogFragment()
            else -> null
        }
        dialog?.trackPage(page)
        dialog?.let {
            it.setConfirmListener {
                UserActionTracker.trackAction(page, scene, this)
            }
            it.bindData(action)
            it.setCancelListener {
                UserActionTracker.trackCancel(this, action, it)
            }
            if (it is DialogFragment) {
                // Hosted by childFragmentManager, so the dialog follows this fragment's lifecycle.
                it.show(childFragmentManager, "DialogType6")
            } else {
                it.show()
            }
        }
        viewModel.recordExposure(action.id)
    }

    fun showExitDialog(hasAd: Boolean): Boolean {
        // With an ad, the "APP" entry is used instead of this page's; the "reader" page never gets
        // an exit dialog.
        val page = if (hasAd) "APP" else this.page
        val cache = getFentaLixApp().router
        val action = if (cache != null) cache.actions[page] else null
        if (page.isEmpty() || cache == null || action == null || page == "reader") {
            return false
        }
        return maybeShowAction(page, action, "exit")
    }
}
