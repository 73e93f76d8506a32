/*
 * Runs the rewards screen: a check-in calendar, mission lists, ad slots and an offerwall entry,
 * all drawn through MissionController. Data comes from MissionViewModel streams subscribed in
 * onViewCreated. Each stream's handler updates the controller, dialogs or toasts on the main
 * thread. User clicks go back to the view model, the ad delegate or the offerwall placement. The
 * fields pendingAdPlacement, pendingMission, pausedAt and needsRefresh carry state from click
 * handlers to onResume and the ad callbacks. Subscriptions made in onViewCreated are cleared in
 * onDestroyView.
 */
package com.fentalix.app.ui.rewards

import app.ads.AdConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.appsflyer.AppsFlyerLib
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.FentaLixApplication
import com.fentalix.app.R
import com.fentalix.app.ui.activitycenter.ActivityCenterActivity
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.rewards.dialog.CheckInSuccessDialog
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import com.elritix.domain.model.DialogRecommend
import databinding.MissionFragmentBinding
import entity.CheckInDay
import entity.Mission
import entity.ShareInfo
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.AdListener
import group.deny.ad.admob.LoadingState
import group.deny.ad.admob.adDelegate
import group.deny.app.analytics.AppAnalytics
import com.xm.analytics.SensorsAnalytics
import group.deny.app.data.worker.scheduleShareReport
import group.deny.app.util.shareContent
import group.deny.fentalix.injection.RepositoryProvider
import navigation.Navigator
import org.json.JSONObject
import resource.Resource
import app.resource.ErrorResource
import resource.SuccessState
import resource.LoadingState as ResourceLoadingState
import scheduler.UiSchedulers
import a3.errorMessage
import a3.toast
import widget.LoadingDialog

/**
 * Receives ad callbacks through AdListener once onViewCreated registers it, and gives the screen
 * name and title to the ScreenAutoTracker interface.
 */
class RewardsFragment : BaseBindingFragment<MissionFragmentBinding>(), ScreenAutoTracker, AdListener {
  private lateinit var controller: MissionController
  private lateinit var mStateHelper: DefaultStateHelper
  private val adsDelegateFragment: AdDelegateFragment by adDelegate({ arrayListOf("") }, this)
  private val mViewModel by lazy {
    ViewModelProvider(this, MissionViewModel.Factory()).get(MissionViewModel::class.java)
  }
  /**
   * Shared by ad waits, reward claims and timed missions, each of which sets its own message
   * first. It is created in onViewCreated, so no handler may touch it before then.
   */
  private lateinit var mDialog: LoadingDialog
  /**
   * Built lazily and used only for the share request and the offerwall request, separately from
   * mDialog.
   */
  internal val mLoadingDialog by lazy {
    LoadingDialog(requireContext()).apply {
      this.message = getString(R.string.loading_message)
    }
  }
  /**
   * Voucher count from the last loaded mission page, reused by the check-in dialog and the
   * check-in analytics properties.
   */
  private var vouchers = 0
  /**
   * Filled in onAdConfigsLoaded; every reader falls back to 0 while it is null.
   */
  private var checkInConfig: AdConfig? = null
  /**
   * Non-blank only while mDialog waits for an ad that was not ready; onAdShowStateChanged consumes
   * it.
   */
  private var pendingAdPlacement: String = ""
  /**
   * Set after a mission target has been opened, so the next onResume can reload the page.
   */
  private var needsRefresh = false
  /**
   * A timed web mission and the time it was opened; onResume compares the elapsed milliseconds
   * with the mission duration.
   */
  private var pendingMission: Mission? = null
  private var pausedAt = 0L
  private lateinit var mOfferwallPlacement: TJPlacement
  /**
   * True when the offerwall was requested from a click rather than shown at once. It is internal
   * so OfferwallPlacementListener, which is handed this fragment, can reach it.
   */
  internal var offerwallShowing = false
  /**
   * Items with status 1 from the first point-wall group of type 10. It is null when the
   * application has no config or no such group.
   */
  private val mAppPointWallData by lazy {
    val pointWall =
      (requireContext().applicationContext as FentaLixApplication).pointWallConfig
    pointWall?.groups?.find { group -> group.type == 10 }?.items?.filter { item -> item.status == 1 }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?
  ): MissionFragmentBinding {
    // Inflated with attachToRoot false, so the parent only supplies layout params.
    return MissionFragmentBinding
      .bind(inflater.inflate(R.layout.mission_frag, parent, false))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Registered before any showAd call, so load-state callbacks reach this fragment.
    adsDelegateFragment.setAdListener(this)

    mDialog = LoadingDialog(requireContext())

    // The retry action hides the error view and reloads the page.
    mStateHelper = DefaultStateHelper(binding!!.statusLayout).also {
      it.attachLifecycle(viewLifecycleOwner)
      it.showErrorRetry(getString(R.string.error_hint_text_common)) {
        mStateHelper.showContent()
        mViewModel.refresh()
      }
    }
    controller = MissionController().also {
      it.setAdvancedTitle(getString(R.string.rewards_advanced_title))
      it.setDailyTitle(getString(R.string.rewards_daily_title))
      it.setReadingTitle(getString(R.string.rewards_reading_title))

      // Logged-out users are sent to login with request code 111, and onActivityResult reloads the
      // page after a successful login. When logged in, a ready placement is shown directly.
      // Otherwise the loading dialog is shown and content is requested.
      it.setPointWallListener {
        if (RepositoryProvider.currentUserId() > 0) {
          if (!Tapjoy.isConnected()) {
            toast(requireContext(), getString(R.string.rewards_points_failed))
          } else {
            if (mOfferwallPlacement.isContentAvailable && mOfferwallPlacement.isContentReady) {
              offerwallShowing = false
              mOfferwallPlacement.showContent()
            } else {
              mLoadingDialog.show()
              offerwallShowing = true
              mOfferwallPlacement.requestContent()
            }
          }
        } else {
          val intent = Intent(requireContext(), LoginActivity::class.java)
          intent.putExtra("source_page", "lottery")
          startActivityForResult(intent, 111)
        }
      }

      // The config page serves as both the show position and the remembered placement. If showAd
      // returns false, the dialog stays up until onAdShowStateChanged reports a load result.
      it.setAdClickedListener { adConfig ->
        val position = adConfig.page
        val placementId = adConfig.page
        if (!adsDelegateFragment.showAd(position, null)) {
          pendingAdPlacement = placementId
          mDialog.message = getString(R.string.brvah_loading)
          mDialog.show()
        }
      }
    }

    binding!!.recyclerView.adapter = controller.getAdapter()
    binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
    binding!!.recyclerView.itemAnimator = null

    binding!!.toolbar.setNavigationOnClickListener {
      requireActivity().finish()
    }

    binding!!.swipeRefresh.setOnRefreshListener {
      mViewModel.refresh()
    }
    controller.setOnSignListener {
      mViewModel.refresh()
    }
    // Targets are tried in this order: the link, then the deeplink, then the "share" action, then
    // an implicit intent limited to this app's package. A "receive" status claims the reward
    // instead, and onMissionResult closes the dialog.
    controller.setOnDailyListener { item ->
      val action = item.action
      val link = item.link
      if (RepositoryProvider.currentUserId() > 0) {
        val status = item.status
        if (status == "hang_in_the_air") {
          try {
            if (link.isNotEmpty()) {
              // Timed web missions are completed in onResume once enough time has passed.
              if (Navigator().navigate(requireContext(), item.link, "lottery") && item.isTimed
                && link.startsWith("http")
              ) {
                mDialog.message = getString(R.string.loading_message)
                mDialog.show()
                // A non-zero pausedAt also makes onResume skip the general refresh, because the
                // completion call handles that case.
                pausedAt = System.currentTimeMillis()
                pendingMission = item
              }
            } else if (item.deeplink.isNotEmpty()) {
              Navigator().navigate(requireContext(), item.deeplink, "lottery")
            } else if ("share" == action) {
              mViewModel.requestShareInfo()
              AppAnalytics.logShare("")
            } else {
              val intent = Intent(action)
              intent.setPackage(requireContext().packageName)
              requireContext().startActivity(intent)
            }
            // Reached only when the branch above did not throw, so a failed launch leaves no
            // refresh pending.
            needsRefresh = true
          } catch (e: Exception) {
            // A mission target that cannot be opened is ignored.
          }
        } else if (status == "receive") {
          mDialog.message = "Claiming reward"
          mDialog.show()
          mViewModel.claimMission.onNext(item)
        }
      } else {
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.putExtra("source_page", "lottery")
        startActivityForResult(intent, 111)
      }
    }
    controller.setOnToActiveCenterListener {
      val context = requireContext()
      context.startActivity(Intent(context, ActivityCenterActivity::class.java))
    }

    // Every stream is exposed through hide and observed on the main thread. The handlers touch
    // views and the controller, and clearing these subscriptions in onDestroyView keeps them from
    // outliving the binding.
    disposables.addAll(
        mViewModel.missionPage.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext { onMissionPageLoaded(it) }
            .subscribe(),
        mViewModel.checkInResult.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext { onCheckInResult(it) }
            .subscribe(),
        mViewModel.missionResult.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext { onMissionResult(it) }
            .subscribe(),
        mViewModel.user.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext { controller.updateCheckStatus(it.checkInStatus) }
            .subscribe(),
        mViewModel.finishMission.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext { onFinishMission(it) }
            .subscribe(),
        mViewModel.shareInfo.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext { onShareInfo(it) }
            .subscribe(),
        mViewModel.animTimer.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
    )

    // Each item replaces the placement, so the last item's placement is the one kept. The activity
    // is set before the placement is created, and content is prefetched only while connected.
    mAppPointWallData?.forEach {
      Tapjoy.setActivity(requireActivity())
      mOfferwallPlacement = Tapjoy.getPlacement(it.placementName, OfferwallPlacementListener(this))
      if (Tapjoy.isConnected()) {
        mOfferwallPlacement.requestContent()
      }
    }
  }

  private fun onMissionPageLoaded(resource: Resource<MissionPageData>) {
    // Any result, including an error, ends the pull-to-refresh spinner.
    binding!!.swipeRefresh.isRefreshing = false
    val state = resource.state
    if (state == SuccessState.instance) {
      val data = resource.data
      if (data != null) {
        val checkIn = data.checkIn
        vouchers = checkIn.voucherCount.toInt()
        // Today is located by matching dates. For example, if today's date is the third entry,
        // index 2 is replaced with a copy whose canWatchAd is false once the ad was watched and
        // whose adReward comes from checkInConfig. The list is copied so the page data is left
        // unchanged.
        val todayPosition = checkIn.days.indexOfFirst { it.date == checkIn.today }
        val adWatched = adsDelegateFragment.isAdWatched()
        val days = ArrayList<CheckInDay>()
        days.addAll(checkIn.days)
        val today = days[todayPosition]
        days[todayPosition] = today.copy(canWatchAd = !adWatched, adReward = checkInConfig?.reward ?: 0)
        controller.setCheckIn(checkIn.copy(days = days))

        val dailyList = ArrayList<Mission>()
        val readList = ArrayList<Mission>()
        val missions = data.missions
        // Missions with a non-empty tag are dropped. Kind 1 goes to the reading list and the rest
        // go to the daily list. Extra missions are flagged timed in place and appended to the
        // daily list, which lets the click handler start the timer for them.
        readList.addAll(missions.daily.filter { it.tag.isEmpty() && it.kind == 1 })
        dailyList.addAll(missions.daily.filter { it.tag.isEmpty() && it.kind != 1 })
        dailyList.addAll(missions.extra.map {
          it.isTimed = true
          it
        })
        controller.setDailyList(dailyList)
        // Once-missions with taskType 1008 are left out of the list.
        controller.setOnceList(missions.once.filter { it.taskType != 1008 })
        controller.setReadList(readList)
        mAppPointWallData?.let {
          controller.setPointWall(it)
        }
      }
      mStateHelper.showContent()
    } else if (state == ResourceLoadingState.instance) {
      // A loading state keeps the current content visible instead of a placeholder.
      mStateHelper.showContent()
    } else if (state is ErrorResource) {
      mStateHelper.showError()
      val message = errorMessage(requireContext(), state.desc, state.code)
      mStateHelper.setErrorMessage(message)
    }
  }

  private fun onCheckInResult(resource: Resource<DialogRecommend>) {
    // The dialog shown by the sign action is closed whatever the outcome.
    mDialog.dismiss()
    val state = resource.state
    if (state == SuccessState.instance) {
      val recommend = resource.data
      if (recommend != null) {
        val dialog = CheckInSuccessDialog()
        dialog.voucherCount = vouchers
        dialog.recommend = recommend
        dialog.message = getString(R.string.welfare_check_in_success_text)
        dialog.adReward = checkInConfig?.reward ?: 0
        // Watching an ad from the success dialog uses the fixed "check_in" placement and the same
        // waiting path as the ad slots.
        dialog.onWatchAd = {
          if (!adsDelegateFragment.showAd("check_in", null)) {
            pendingAdPlacement = "check_in"
            mDialog.message = dialog.getString(R.string.brvah_loading)
            mDialog.show()
          }
        }
        dialog.show(parentFragmentManager, "CheckInSuccessDialog")
      }
      mViewModel.refresh()
      toast(requireContext(), getString(R.string.welfare_check_in_success_text))

      val checkedDays = controller.getCheckedDays()
      AppAnalytics.mFbLogger.logEvent("fb_mobile_level_achieved")
      AppAnalytics.mAnalytics.logCheckIn()
      // The AppsFlyer event fires only when the controller reports exactly three checked days.
      if (checkedDays == 3) {
        AppsFlyerLib.getInstance().logEvent(AppAnalytics.mContext, "checkin_for_3days", emptyMap())
      }

      val properties = JSONObject()
      properties.put("days", controller.getCheckedDays())
      properties.put("vouchers", vouchers)
      SensorsAnalytics.sensorsDataApi?.track("check_in", properties)
    } else if (state is ErrorResource) {
      val message = errorMessage(requireContext(), state.desc, state.code)
      toast(requireContext(), message)
    }
  }

  /**
   * Handles claim results started from the daily listener; a missing id is passed to the
   * controller as 0.
   */
  private fun onMissionResult(resource: Resource<Int>) {
    mDialog.dismiss()
    val state = resource.state
    if (state == SuccessState.instance) {
      toast(requireContext(), getString(R.string.like_success))
      controller.markFinished(resource.data ?: 0)
    } else if (state is ErrorResource) {
      val message = errorMessage(requireContext(), state.desc, state.code)
      toast(requireContext(), message)
    }
  }

  /**
   * Receives the result of completeMission sent from onResume and marks that mission ready to
   * claim.
   */
  private fun onFinishMission(resource: Resource<Int>) {
    val state = resource.state
    if (state == SuccessState.instance) {
      toast(requireContext(), getString(R.string.mission_rewards_ad_success))
      controller.markReady(resource.data ?: 0)
    } else if (state is ErrorResource) {
      val message = errorMessage(requireContext(), state.desc, state.code)
      toast(requireContext(), message)
    }
  }

  private fun onShareInfo(resource: Resource<ShareInfo>) {
    val state = resource.state
    // The loading state shows mLoadingDialog, and both later states close it before sharing or
    // showing the error.
    if (state is resource.LoadingState) {
      mLoadingDialog.show()
    } else if (state is SuccessState) {
      mLoadingDialog.dismiss()
      val info = resource.data
      if (info != null) {
        shareContent(requireContext(), info.url, info.title, info.content, info.image)
        scheduleShareReport()
      }
    } else if (state is ErrorResource) {
      mLoadingDialog.dismiss()
      val message = errorMessage(requireContext(), state.desc, state.code)
      toast(context, message)
    }
  }

  /**
   * Example: a mission with duration 30 counts as completed only if more than 30000 ms passed
   * since pausedAt. pendingMission is cleared either way, so a return that comes too early drops
   * the mission. The flag is cleared even when pausedAt blocks the refresh. pausedAt is reset last
   * so the next resume starts clean.
   */
  override fun onResume() {
    super.onResume()
    pendingMission?.let {
      if (pausedAt > 0 && System.currentTimeMillis() - pausedAt > it.duration * 1000L) {
        mViewModel.completeMission.onNext(it.id)
      }
      pendingMission = null
    }
    if (mDialog.isShowing) {
      mDialog.dismiss()
    }
    if (needsRefresh) {
      needsRefresh = false
      if (pausedAt == 0L) {
        mStateHelper.showContent()
        mViewModel.refresh()
      }
    }
    pausedAt = 0L
  }

  override fun getScreenUrl(): String {
    return "lottery"
  }

  override fun getTrackProperties(): JSONObject {
    return JSONObject().apply {
      put("\$title", "lottery")
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful login started with request code 111 reloads the page.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 111) {
        mStateHelper.showContent()
        mViewModel.refresh()
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.clear()
  }

  override fun onAdShowStateChanged(loadingState: LoadingState) {
    // Acts only while a placement is pending and its dialog is visible, so loads that nobody waits
    // for are ignored.
    if (mDialog.isShowing && pendingAdPlacement.isNotBlank()) {
      when (loadingState) {
        LoadingState.LOADED -> {
          adsDelegateFragment.showAd(pendingAdPlacement, null)
          pendingAdPlacement = ""
          mDialog.dismiss()
        }
        LoadingState.FAILED -> {
          toast(requireContext(), getString(R.string.failed_to_load))
          mDialog.dismiss()
        }
        else -> {
        }
      }
    }
  }

  override fun onAdClosed(page: String) {
  }

  override fun onAdLoadingStateChanged(loadingState: LoadingState) {
  }

  /**
   * The "check_in" entry supplies the check-in reward, and only configs of type 2 become list ad
   * slots.
   */
  override fun onAdConfigsLoaded(configs: Map<String, AdConfig>) {
    checkInConfig = configs["check_in"]
    val adList = configs.filter { (_, config) ->
      config.type == 2
    }.values.toMutableList()
    controller.setAds(adList)
  }

  override fun onAdStateUpdated(loadingState: LoadingState) {
  }

  override fun onAdRewarded(page: String, size: Int) {
    // Rewarded check-in ads close the success dialog by its tag, allowing state loss, and mark
    // today's ad as watched in the controller.
    if (page == "check_in") {
      (parentFragmentManager.findFragmentByTag("CheckInSuccessDialog") as CheckInSuccessDialog?)
        ?.dismissAllowingStateLoss()
      controller.markCheckInWatchAd()
    }
    // The toast shows the reward size and appears only when the size is positive.
    if (size > 0) {
      toast(requireContext(), getString(R.string.ad_claimed_success, size))
    }
  }
}
