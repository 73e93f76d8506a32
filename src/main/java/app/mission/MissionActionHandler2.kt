/*
 * Routes results and clicks for a MissionFragment through one callback, choosing the branch by
 * type and casting p1 to what that branch needs. Branch 0 turns a loaded welfare page into the
 * controller's check-in, daily, once, read and point-wall sections. Branches 2, 4, 7 and the else
 * branch react to resource results with dialogs, toasts and controller updates, and branches 3, 5
 * and 6 turn a tapped mission, an offerwall request or an ad config into navigation, login, Tapjoy
 * content or an ad. The branches share state on the fragment: branch 0 stores pendingCount, and
 * branch 7 later reads it for the check-in dialog and analytics. The mDialog shown by branches 3
 * and 6 is dismissed by branch 7 and the else branch.
 */
package app.mission

import app.provider3.ServiceLocator as UserSession
import android.content.Intent
import androidx.work.MiscHelpers
import app.ads.AdConfig
import app.checkin.CheckInSuccessDialog
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.login.LoginActivity
import com.tapjoy.Tapjoy
import com.elritix.domain.model.DialogRecommend
import com.xm.analytics.SensorsAnalytics
import app.binding.MissionBinding
import app.epoxy.models.ViewHolderFactory
import app.model.BenefitItem as Mission
import app.model.ShareInfo
import app.model.User
import app.model.WelfareSignItem
import org.json.JSONObject
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import app.navigation.DeepLinkRouter

/**
 * The meaning of p1 depends on type: a resource state, User, Mission or AdConfig, as each
 * branch casts it.
 */
class MissionActionHandler2(val fragment: MissionFragment, val type: Int) : Function1<Any?, Any?> {
    /**
     * Every branch returns Unit. p1 is cast without a check, so input of the wrong type for the
     * branch throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        when (this.type) {
            0 -> {
                val fragment = this.fragment
                val state = p1 as ComponentResource<*>
                (fragment.binding!! as MissionBinding).missionRefresh.isRefreshing = false
                when (val status = state.state) {
                    SuccessState.instance -> {
                        // Data may be null on success. The sections are then left untouched, but
                        // showContent below still runs.
                        val page = state.data as MissionPage?
                        if (page != null) {
                            val sign = page.checkIn
                            // Stored on the fragment so that branch 7 can report it as the
                            // vouchers when check-in succeeds.
                            fragment.pendingCount = sign.todayPremium.toInt()
                            val items = sign.welfareList as List<WelfareSignItem>
                            // welfareList must hold an entry dated todayDate. Otherwise index is
                            // -1 and newList[index] throws.
                            val index = items.indexOfFirst { v -> v.date == sign.todayDate }
                            val checkIn = fragment.adDelegate.isCheckInAvailable()
                            // A fresh ArrayList is built so replacing today's element does not
                            // modify sign.welfareList. For example, with three days and today
                            // second, only element 1 is swapped for the patched copy.
                            val newList = ArrayList<WelfareSignItem>()
                            newList.addAll(items)
                            val target = newList[index]
                            // today's entry shows whether the check-in is still open and its ad reward
                            newList[index] = target.copy(watchedCheckInAd = checkIn.not(), watchedCheckInAdVouchers = fragment.checkInConfig?.reward ?: 0)
                            fragment.controller.setCheckIn(sign.copy(welfareList = newList))

                            val groups = page.mission
                            val dailyList = ArrayList<Mission>()
                            val readList = ArrayList<Mission>()
                            // reading tasks get their own section, the other daily tasks stay in the daily list
                            readList.addAll(groups.welfareList.filter { it.adId.isEmpty() && it.taskType == 1 })
                            // Items with a non-empty adId fall into neither list.
                            dailyList.addAll(groups.welfareList.filter { it.adId.isEmpty() && it.taskType != 1 })
                            // reuseList items are mutated in place with hasHang = true before
                            // joining the daily list. Branch 3 needs hasHang to record an opened
                            // http URL.
                            dailyList.addAll(groups.reuseList.map {
                                it.hasHang = true
                                it
                            })
                            fragment.controller.setDailyList(dailyList)
                            fragment.controller.setOnceList(groups.onceList.filter { it.id != 1008 })
                            fragment.controller.setReadList(readList)
                            val pointWall = fragment.offerwallItems
                            if (pointWall != null) {
                                fragment.controller.setPointWall(pointWall)
                            }
                        }
                        // Runs on every success, including one with null data.
                        fragment.mStateHelper.showContent()
                    }
                    LoadingState.instance -> fragment.mStateHelper.showLoading()
                    is ErrorResource -> {
                        fragment.mStateHelper.showError()
                        // The error text is built from the resource's message and code and shown
                        // in the state view rather than as a toast.
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), status.message, status.code)
                        fragment.mStateHelper.setErrorMessage(message)
                    }
                }
            }
            1 -> {
                val info = p1 as User
                // The user's checkIn flag replaces the check-in status in the controller.
                this.fragment.controller.updateCheckStatus(info.checkIn)
                return Unit
            }
            2 -> {
                val fragment = this.fragment
                val state = p1 as ComponentResource<*>
                when (val status = state.state) {
                    SuccessState.instance -> {
                        UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.mission_rewards_ad_success))
                        // A null task id becomes 0 for markReady. This branch has no loading case,
                        // so loading states do nothing.
                        val taskId = state.data as Int?
                        fragment.controller.markReady(taskId ?: 0)
                    }
                    is ErrorResource -> {
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), status.message, status.code)
                        UiHelpers.showShortToast(fragment.requireContext(), message)
                    }
                }
                return Unit
            }
            3 -> {
                val fragment = this.fragment
                val item = p1 as Mission
                val action = item.action
                val url = item.url
                val status = item.status
                // Only a positive user id proceeds. Otherwise LoginActivity is started for result
                // with request code 111 and source_page "lottery".
                if (UserSession.getUserId() > 0) {
                    // Only "hang_in_the_air" and "receive" act. Any other status leaves the tap
                    // without effect.
                    if (status == "hang_in_the_air") {
                        try {
                            // Targets are tried in order: url, then deepLink, then the "share"
                            // action, then action as an intent action.
                            if (url.isNotEmpty()) {
                                val opener = DeepLinkRouter()
                                // The loading dialog, start time and pendingItem are set only
                                // when the URL opened, the mission is special and the URL starts
                                // with "http".
                                if (opener.openUrlFromSource(fragment.requireContext(), item.url, "lottery") && item.hasHang && url.startsWith("http")) {
                                    fragment.mDialog.message2 = fragment.getString(R.string.loading_message)
                                    fragment.mDialog.show()
                                    // This handler does not read lastPauseTime or pendingItem
                                    // again. They remain on the fragment for later code.
                                    fragment.lastPauseTime = System.currentTimeMillis()
                                    fragment.pendingItem = item
                                }
                            } else if (item.deepLink.isNotEmpty()) {
                                DeepLinkRouter().openUrlFromSource(fragment.requireContext(), item.deepLink, "lottery")
                            } else if ("share" == action) {
                                fragment.viewModel.loadShareInfo()
                            } else {
                                // setPackage restricts resolution to this app's own components. If
                                // nothing matches, startActivity throws, and the catch below
                                // absorbs it.
                                val intent = Intent(action)
                                intent.setPackage(fragment.requireContext().packageName)
                                fragment.requireContext().startActivity(intent)
                            }
                            // Reached only if no branch threw; an exception leaves needsRefresh
                            // unchanged and is otherwise ignored.
                            fragment.needsRefresh = true
                        } catch (ex: Exception) {
                        }
                    } else if (status == "receive") {
                        fragment.mDialog.message2 = "Claiming reward"
                        fragment.mDialog.show()
                        // The item goes to the view model's claim stream, and the dialog stays up
                        // until branch 7 or the else branch dismisses mDialog.
                        fragment.viewModel.claimRequests.onNext(item)
                    }
                } else {
                    val context = fragment.requireContext()
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.putExtra("source_page", "lottery")
                    fragment.startActivityForResult(intent, 111)
                }
                return Unit
            }
            4 -> {
                val fragment = this.fragment
                val state = p1 as ComponentResource<*>
                when (val status = state.state) {
                    is LoadingState -> fragment.loadingDialog.show()
                    is SuccessState -> {
                        fragment.loadingDialog.dismiss()
                        val share = state.data as ShareInfo?
                        if (share != null) {
                            MiscHelpers.sharePage(fragment.requireContext(), share.title, share.desc, share.cover, share.url)
                            // Finish-benefits work is enqueued only when share info is non-null
                            // and the share sheet has been started.
                            com.bumptech.glide.AppWorkFacade.enqueueFinishBenefits()
                        }
                    }
                    is ErrorResource -> {
                        fragment.loadingDialog.dismiss()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), status.message, status.code)
                        UiHelpers.showShortToast(fragment.context, message)
                    }
                }
                return Unit
            }
            5 -> {
                val fragment = this.fragment
                if (UserSession.getUserId() > 0) {
                    // If Tapjoy is not connected, only a failure toast is shown and no request is
                    // made.
                    if (Tapjoy.isConnected()) {
                        // Content is shown only when both available and ready; otherwise it is
                        // requested, and dialogPending records that a show is still owed.
                        if (fragment.mOfferwallPlacement.isContentAvailable && fragment.mOfferwallPlacement.isContentReady) {
                            fragment.dialogPending = false
                            fragment.mOfferwallPlacement.showContent()
                        } else {
                            fragment.loadingDialog.show()
                            fragment.dialogPending = true
                            fragment.mOfferwallPlacement.requestContent()
                        }
                    } else {
                        UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.rewards_points_failed))
                    }
                } else {
                    val context = fragment.requireContext()
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.putExtra("source_page", "lottery")
                    fragment.startActivityForResult(intent, 111)
                }
                return Unit
            }
            6 -> {
                val fragment = this.fragment
                val item = p1 as AdConfig
                val delegate = fragment.adDelegate
                // The ad config's page field is used as the placement id for showAd.
                val placementId = item.page
                // When showAd returns false, the placement id is kept in pendingPage and a loading
                // dialog covers the wait.
                if (!delegate.showAd(placementId, null)) {
                    fragment.pendingPage = placementId
                    fragment.mDialog.message2 = fragment.getString(R.string.brvah_loading)
                    fragment.mDialog.show()
                }
                return Unit
            }
            7 -> {
                val fragment = this.fragment
                val state = p1 as ComponentResource<*>
                val status = state.state
                // mDialog is dismissed for every state, including loading, before the state is
                // examined.
                fragment.mDialog.dismiss()
                when (status) {
                    SuccessState.instance -> {
                        val recommend = state.data as DialogRecommend?
                        if (recommend != null) {
                            val dialog = CheckInSuccessDialog()
                            // dialog.points receives pendingCount from branch 0, and
                            // dialog.adReward receives the check-in config reward, or 0 when
                            // checkInConfig is null.
                            val vouchers = fragment.pendingCount
                            val points = fragment.checkInConfig?.reward ?: 0
                            val message = fragment.getString(R.string.welfare_check_in_success_text)
                            dialog.points = vouchers
                            dialog.recommend = recommend
                            dialog.title = message
                            dialog.adReward = points
                            dialog.adTask = ViewHolderFactory(17, fragment, dialog)
                            dialog.show(fragment.parentFragmentManager, "CheckInSuccessDialog")
                        }
                        // The reload and the toast happen on success even when recommend is null.
                        fragment.viewModel.loadWelfareData()
                        UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.welfare_check_in_success_text))
                        val checkedDays = fragment.controller.checkedDays
                        val vouchers = fragment.pendingCount
                        val properties = JSONObject()
                        properties.put("days", checkedDays)
                        properties.put("vouchers", vouchers)
                        // The event records the controller's checked days and pendingCount. It is
                        // skipped when sensorsDataApi is null.
                        SensorsAnalytics.sensorsDataApi?.track("check_in", properties)
                    }
                    is ErrorResource -> {
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), status.message, status.code)
                        UiHelpers.showShortToast(fragment.requireContext(), message)
                    }
                }
                return Unit
            }
            else -> {
                val fragment = this.fragment
                val state = p1 as ComponentResource<*>
                val status = state.state
                // Same pattern as branch 7: mDialog is dismissed first, then success marks the
                // task finished with its id, or 0 when the id is null.
                fragment.mDialog.dismiss()
                when (status) {
                    SuccessState.instance -> {
                        UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.like_success))
                        val taskId = state.data as Int?
                        fragment.controller.markFinished(taskId ?: 0)
                    }
                    is ErrorResource -> {
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), status.message, status.code)
                        UiHelpers.showShortToast(fragment.requireContext(), message)
                    }
                }
                return Unit
            }
        }
        // Reached only from branch 0, which has no return of its own.
        return Unit
    }
}
