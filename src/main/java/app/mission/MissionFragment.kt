/*
 * Shows the rewards mission list and drives it from WelfareViewModel, MissionController and the
 * rewarded-ad callbacks of PageAdListener. onViewCreated builds the dialog, status layout,
 * controller and list, subscribes to seven view-model streams on the main thread into
 * disposables6, and asks Tapjoy for offerwall content for each entry of offerwallItems. The ad
 * callbacks fill the controller's ad rows and, while mDialog shows and pendingPage is set, either
 * show the awaited ad or give up on it. onResume settles pendingItem against lastPauseTime and
 * reloads when needsRefresh is set, and onDestroyView clears the subscriptions.
 */
package app.mission

import app.ads.AdConfig
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.quasalix.TaggedCallback
import app.checkin.CheckInSuccessDialog
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.fentalix.app.ui.rewards.MissionController
import com.fentalix.app.ui.splash.SplashDispatcher
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import app.binding.MissionBinding
import app.dialog2.LoadingDialog
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.AdInitLambda
import group.deny.ad.admob.LazyAdDelegate
import group.deny.ad.admob.LoadingState
import group.deny.ad.admob.PageAdListener
import group.deny.h5.StepDispatcher
import app.model.BenefitItem
import app.model.PointWall
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.StatusLayoutObserver

class MissionFragment : BaseBindingFragment<MissionBinding>(), ScreenAutoTracker, PageAdListener {
    /**
     * Inflates mission_frag with attachToRoot false, so the caller attaches the view to container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MissionBinding = MissionBinding.bind(inflater.inflate(R.layout.mission_frag, container, false))

    /**
     * Assigned in onViewCreated. onResume and onLoadingStateChanged read isShowing, so neither may
     * run before the view exists, or the lateinit access throws.
     */
    lateinit var mDialog: LoadingDialog
    lateinit var controller: MissionController
    /**
     * Holds the "check_in" entry from the latest onDataLoaded, or null when that key is absent.
     */
    var checkInConfig: AdConfig? = null
    val adDelegate: AdDelegateFragment by LazyAdDelegate(this, AdInitLambda(12), 1)
    /**
     * clear() disposes the held subscriptions but keeps the container usable, so a recreated view
     * can add its new subscriptions to it.
     */
    val disposables6 = io.reactivex.disposables.CompositeDisposable()
    var dialogPending = false
    var pendingCount = 0
    /**
     * Names the ad page awaited while mDialog shows. Blank means nothing is awaited, and
     * onLoadingStateChanged then ignores every state change.
     */
    var pendingPage = ""
    /**
     * Consumed by onResume, which reloads only when lastPauseTime is also 0.
     */
    var needsRefresh = false
    var pendingItem: BenefitItem? = null
    /**
     * 0 means no pause is recorded. onResume resets it to 0 on every return.
     */
    var lastPauseTime = 0L

    /**
     * Built by kind 1 in the fragment's own viewModelStore, so the same instance outlives view
     * recreation.
     */
    val viewModel: WelfareViewModel by lazy { RewardsLazyFactory(this, 1).invoke() as WelfareViewModel }
    /**
     * A second LoadingDialog with the loading message set by kind 2, separate from mDialog.
     */
    val loadingDialog: LoadingDialog by lazy { RewardsLazyFactory(this, 2).invoke() as LoadingDialog }
    @Suppress("UNCHECKED_CAST")
    val offerwallItems: List<PointWall>? by lazy { RewardsLazyFactory(this, 3).invoke() as List<PointWall>? }
    /**
     * Reassigned for each offerwall entry, so with several entries only the last placement stays
     * here.
     */
    lateinit var mOfferwallPlacement: TJPlacement
    lateinit var mStateHelper: StatusLayoutObserver

    // Reloads the welfare data after a successful result for request 111.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled results and other request codes leave the list as
        // it is.
        if ((-1 == resultCode) && (111 == requestCode)) {
            mStateHelper.showLoading()
            viewModel.loadWelfareData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables6.clear()
    }

    override fun onResume() {
        super.onResume()
        val it = pendingItem
        if (it != null) {
            // The item counts only if a pause time was recorded and the time away is longer than
            // taskSeconds. For example, taskSeconds 30 needs more than 30000 ms since
            // lastPauseTime. pendingItem is cleared either way, so each item is judged once.
            if ((lastPauseTime > 0) && ((System.currentTimeMillis() - lastPauseTime) > (it.taskSeconds * 1000L))) {
                viewModel.welfareResult.onNext(it.id)
            }
            pendingItem = null
        }
        // Dismisses a waiting dialog still open when the user returns.
        if (mDialog.isShowing) mDialog.dismiss()
        if (needsRefresh) {
            needsRefresh = false
            // Example: if needsRefresh is true and lastPauseTime is 0, loading shows and data
            // reloads. If lastPauseTime is nonzero, only the flag is cleared.
            if (lastPauseTime == 0L) {
                mStateHelper.showLoading()
                viewModel.loadWelfareData()
            }
        }
        lastPauseTime = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers for the PageAdListener callbacks below.
        adDelegate.addListener(this)
        mDialog = LoadingDialog(requireContext())
        // Bound to the view lifecycle, not the fragment's, so the observer follows each view
        // instance.
        mStateHelper = StatusLayoutObserver(binding.missionStatus).apply {
            val owner = viewLifecycleOwner
            this.owner = owner
            owner.lifecycle.addObserver(this)
            showErrorWithRetry(getString(R.string.error_hint_text_common), MissionClickListener(this@MissionFragment, 1))
        }

        controller = MissionController().apply {
            setAdvancedTitle(getString(R.string.rewards_advanced_title))
            setDailyTitle(getString(R.string.rewards_daily_title))
            setReadingTitle(getString(R.string.rewards_reading_title))
            pointWallListener = MissionActionHandler2(this@MissionFragment, 5)
            adClickedListener = MissionActionHandler2(this@MissionFragment, 6)
        }

        binding.missionList.apply {
            adapter = controller.adapter
            layoutManager = LinearLayoutManager(this@MissionFragment.context)
            // A null animator turns off RecyclerView item animations when rows change.
            itemAnimator = null
        }
        binding.toolbar.setNavigationOnClickListener(MissionClickListener(this, 0))
        binding.missionRefresh.setOnRefreshListener(TapjoyHandler(this, 13))
        with(controller) {
            setOnSignListener(LibraryMultiHandler(this@MissionFragment, 15))
            setOnDailyListener(MissionActionHandler2(this@MissionFragment, 3))
            setOnToActiveCenterListener(RewardsLazyFactory(this@MissionFragment, 0))
        }

        val errorHandler = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val completeAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val loadTrigger = viewModel.loadTrigger
        // Each stream is observed on the main thread so its handler can touch views. Every
        // Disposable goes into disposables6 to be cleared with the view.
        val loadDisposable = androidx.room.util.SharedHelpers.asObservable(loadTrigger, loadTrigger).observeOn(AndroidSchedulers.mainThread()).doOnNext(TapjoyHandler(MissionActionHandler2(this, 0), 15)).subscribe()
        val benefitsState = viewModel.benefitsState
        val benefitsDisposable = androidx.room.util.SharedHelpers.hideObservable(benefitsState, benefitsState).observeOn(AndroidSchedulers.mainThread()).doOnNext(TapjoyHandler(MissionActionHandler2(this, 7), 16)).subscribe()
        val signInResult = viewModel.signInResult
        val signInDisposable = androidx.room.util.SharedHelpers.hideObservable(signInResult, signInResult).observeOn(AndroidSchedulers.mainThread()).doOnNext(TapjoyHandler(MissionActionHandler2(this, 8), 17)).subscribe()
        val refreshTrigger = viewModel.refreshTrigger
        val refreshDisposable = androidx.room.util.SharedHelpers.asObservable(refreshTrigger, refreshTrigger).observeOn(AndroidSchedulers.mainThread()).doOnNext(TapjoyHandler(MissionActionHandler2(this, 1), 11)).subscribe()
        val signInError = viewModel.signInError
        val signInErrorDisposable = androidx.room.util.SharedHelpers.hideObservable(signInError, signInError).observeOn(AndroidSchedulers.mainThread()).doOnNext(TapjoyHandler(MissionActionHandler2(this, 2), 12)).subscribe()
        val signInEvents = viewModel.signInEvents
        val signInEventsDisposable = androidx.room.util.SharedHelpers.hideObservable(signInEvents, signInEvents).observeOn(AndroidSchedulers.mainThread()).doOnNext(TapjoyHandler(MissionActionHandler2(this, 4), 14)).subscribe()
        val benefitsEvents = viewModel.benefitsEvents
        // The seventh subscription, for benefitsEvents, is created inline inside addAll.
        disposables6.addAll(loadDisposable, benefitsDisposable, signInDisposable, refreshDisposable, signInErrorDisposable, signInEventsDisposable, androidx.room.util.SharedHelpers.hideObservable(benefitsEvents, benefitsEvents).observeOn(AndroidSchedulers.mainThread()).doOnNext(TaggedCallback(StepDispatcher(15))).subscribe())

        // When Tapjoy is not connected, the placement is still created but no content is
        // requested. Null or empty offerwallItems skips the loop.
        offerwallItems?.forEach {
            Tapjoy.setActivity(requireActivity())
            mOfferwallPlacement = Tapjoy.getPlacement(it.link, SplashDispatcher(this, 9))
            if (Tapjoy.isConnected()) {
                mOfferwallPlacement.requestContent()
            }
        }
    }

    /**
     * Only configs with advertisType 2 reach the controller, copied into a new list. Example:
     * {check_in: type 1, a: type 2} gives [a], while checkInConfig still holds the type 1 entry.
     */
    override fun onDataLoaded(configs: Map<String, AdConfig>) {
        checkInConfig = configs["check_in"]
        controller.setAds(ArrayList(configs.filterValues {
            it.advertisType == 2
        }.values))
    }

    /**
     * On LOADED for the awaited page, the ad is shown, pendingPage is cleared and the dialog
     * closes. On FAILED for any page, a toast shows and the dialog closes, but pendingPage keeps
     * its value. Other states and pages are ignored.
     */
    override fun onLoadingStateChanged(page: String, loadingState: LoadingState) {
        if (mDialog.isShowing && pendingPage.isNotBlank()) {
            when {
                loadingState == LoadingState.LOADED && pendingPage == page -> {
                    adDelegate.showAd(pendingPage, null)
                    pendingPage = ""
                    mDialog.dismiss()
                }
                loadingState == LoadingState.FAILED -> {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), getString(com.tapjoy.sdk.R.string.failed_to_load))
                    mDialog.dismiss()
                }
            }
        }
    }

    override fun onPageSelected(page: String) {
    }

    /**
     * For "check_in", any CheckInSuccessDialog found by tag is closed before the row is marked. A
     * toast shows only for a positive amount, so amount 0 shows none.
     */
    override fun onPageChanged(amount: Int, page: String) {
        if (page == "check_in") {
            parentFragmentManager.findFragmentByTag("CheckInSuccessDialog")?.let {
                (it as CheckInSuccessDialog).dismiss()
            }
            controller.markCheckInWatchAd()
        }
        if (amount > 0) {
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), getString(R.string.ad_claimed_success, amount))
        }
    }

    /**
     * Screen tracking reports this page as "lottery", both here and as the $title property below.
     */
    override fun getScreenUrl(): String = "lottery"
    override fun getTrackProperties(): JSONObject = androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "lottery")
}
