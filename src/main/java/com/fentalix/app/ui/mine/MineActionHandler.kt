/*
 * Turns values from MineFragment's observers and its click callbacks into updates on the
 * fragment's views. The integer type, fixed when the handler is built, picks the single branch of
 * invoke that runs. Observer branches cast the incoming value to a badge, VIP, user list, banner
 * list, share resource or menu list, then update MineBinding views and the fragment fields
 * isVisitor, pendingScreenUrl and isLoading. Click branches take Unit and either open a screen or
 * dialog, or pass the fragment's login check a MineActionFunction carrying another type number, so
 * the action continues after login.
 */
package com.fentalix.app.ui.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.fentalix.app.R
import com.fentalix.app.ui.activitycenter.ActivityCenterActivity
import com.fentalix.app.ui.help.FeedBackActivity
import com.fentalix.app.ui.library.ActOperationHolder
import com.fentalix.app.ui.message.NotificationCallbackAdapter
import com.fentalix.app.ui.preference.PreferenceActivity
import com.fentalix.app.ui.rewards.RewardsActivity
import com.fentalix.app.ui.settings.SettingsActivity
import com.xm.analytics.SensorsAnalytics
import app.binding.MineBinding
import app.dialog2.LoadingDialog
import app.dispatch.Dispatcher
import group.deny.highlight.HighlightLayer
import app.language.LanguageSelectDialog
import app.model.ActOperationList
import app.model.MotionMenu
import app.model.ShareInfo
import app.model.UserBadge
import app.model.User
import app.model.UserVipOwner
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import app.share.ShareDialogFragment
import app.quasalix.ExposureViewModel
import util.DensityUtils

/** Handles MineFragment observer results and click actions, selected by [type]. */
class MineActionHandler(
    private val fragment: MineFragment,
    private val type: Int,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the one type it expects, so pairing a type number with the wrong
     * source throws ClassCastException. The cast of fragment.binding to MineBinding fails the same
     * way when the binding is absent.
     */
    @Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun invoke(p1: Any?): Any {
        when (type) {
      0 -> {
        val binding = fragment.binding as MineBinding

        val r = p1 as UserBadge

        // Each badge section is optional, so a null section leaves its views exactly as the last
        // update set them.
        r.feedback?.run {
            binding.helpCenterText.isVisible = show
            if (show) {
                binding.helpCenterText.isVisible = true
                binding.helpCenterText.text = message
            } else {
                binding.helpCenterText.isVisible = false
                // The stale text is cleared so that re-showing the view never flashes an old
                // message.
                binding.helpCenterText.text = ""
            }
        }

        r.taskDaily?.run {
            // The show flag is stored on the fragment, so later reads of isVisitor see the
            // daily-task value from this update.
            fragment.isVisitor = show

            val isEarnRewards = fragment.isVisitor

            val user = ServiceLocator.getAccountInfo()
            val isEarnRewardsRedDot = user?.checkIn ?: false

            // The dot is hidden only when show is false and the account's checkIn is true; every
            // other combination shows it.
            binding.earnRewardsRedDot.isVisible =
                !(!isEarnRewards && isEarnRewardsRedDot)

            // This condition matches the dot's visibility, so the icon animates exactly while the
            // dot is shown.
            if (isEarnRewards || !isEarnRewardsRedDot) {
                if (!binding.earnRewardsIcon.isAnimating) {
                    binding.earnRewardsIcon.playAnimation()
                }
            } else {
                binding.earnRewardsIcon.cancelAnimation()
                // Resetting progress to 0 parks the icon on its first frame instead of wherever
                // cancel stopped it.
                binding.earnRewardsIcon.progress = 0f
            }
        }

        r.eventCenter?.let {
            binding.activeCenterRedDot.isVisible = it.show
        }

        r.message?.let {
            val unreadNum = it.unreadNum

            if (it.show) {
                // Counts cap at two digits: 98 shows "98", while 99 or 150 both show "99+".
                if (unreadNum >= 99) {
                    binding.messageText.text = "99+"
                } else {
                    binding.messageText.text = unreadNum.toString()
                }
                binding.messageText.isVisible = true

                // An idle animation is started and a running one is left as it is, so repeated
                // updates keep the icon animating.
                if (!binding.messageIcon.isAnimating) {
                    binding.messageIcon.playAnimation()
                }
            } else {
                binding.messageText.isVisible = false
            }
        }
            }
      1 -> {
        val binding = fragment.binding as MineBinding
        val userVipOwner = p1 as UserVipOwner

        // Both fields are kept on the fragment so other code reads the member link and the opening
        // flag from this latest update.
        fragment.pendingScreenUrl = userVipOwner.memberH5
        fragment.isLoading = userVipOwner.opening

        if (!fragment.isLoading) {
            binding.mineItemVip.setBackgroundResource(R.drawable.mine_vip_item_noactive_bg)
            binding.mineItemVipIcon.setImageResource(R.drawable.ic_vip_noactive)
            binding.mineTipItemTitle.setTextColor(Color.parseColor("#FFFFFF"))
            binding.mineTipItemDesc.setTextColor(Color.parseColor("#FFFFFF"))
            binding.tvVipDes.text = fragment.getString(R.string.mine_vip_item_inactive_des)
        } else {
            binding.mineItemVip.setBackgroundResource(R.drawable.ic_mine_vip_item_active_bg)
            binding.mineItemVipIcon.setImageResource(R.drawable.ic_vip_inactive)
            binding.mineTipItemTitle.setTextColor(Color.parseColor("#EEB6FF"))
            binding.mineTipItemDesc.setTextColor(Color.parseColor("#EEB6FF"))
            binding.tvVipDes.text = fragment.getString(R.string.mine_vip_item_inactive_des)
        }

        // The level badge and VIP avatar appear only while opening is true.
        binding.headerView.userLevel.isVisible = fragment.isLoading
        binding.headerView.avatarVip.isVisible = fragment.isLoading
            }
      2 -> {
        val binding = fragment.binding as MineBinding

        val r = p1 as List<User>

        val mineHeaderView = binding.headerView

        when {
            // A user id of zero or less means no signed-in account, so the list is not read and
            // the account id text stays unchanged.
            ServiceLocator.getUserId() <= 0 -> { // visitor
                mineHeaderView.bgLoginMethod.isVisible = false
            }
            // From here on the list must hold at least one user, otherwise r[0] throws.
            r[0].lastLoginType == 0 -> {
                mineHeaderView.bgLoginMethod.isVisible = false
                mineHeaderView.accountId.text = fragment.resources.getString(R.string.mine_user_id).format(r[0].id)
            }
            else -> {
                mineHeaderView.bgLoginMethod.isVisible = true
                // lastLoginType is used directly as an index into menuIcons; for example type 2
                // loads menuIcons[2], and a type beyond the array throws.
                mineHeaderView.bgLoginMethod.setImageResource(fragment.menuIcons[r[0].lastLoginType])
                mineHeaderView.accountId.text = fragment.resources.getString(R.string.mine_user_id).format(r[0].id)
            }
        }
            }
      3 -> {
        val binding = fragment.binding as MineBinding

        val r = p1 as ActOperationList

        val total = r.total
        @Suppress("UNCHECKED_CAST")
        val list = r.list as List<com.elritix.domain.model.ActOperation>
        // The banner is filled only when the server total is positive and the list holds items;
        // otherwise the wrapper and banner are hidden.
        if (total > 0 && list.isNotEmpty()) {
            binding.mineRecommendBanner.adapter.backgroundColor = R.drawable.banner_placeholder
            binding.mineRecommendBanner.adapter.tintColor = R.drawable.banner_placeholder
            binding.mineRecommendBanner.setData(list.map { operation ->
                ActOperationHolder(operation, 1)
            })

            // Indicator visibility follows total, not the list size: total 1 hides the dots and
            // total 3 shows them.
            if (total < 2) {
                binding.mineRecommendBanner.indicatorLayout.isVisible = false
            } else {
                binding.mineRecommendBanner.indicatorLayout.isVisible = true
            }

            binding.mineRecommendBannerWrap.isVisible = true
            binding.mineRecommendBanner.isVisible = true

            (fragment.messageViewModel as ExposureViewModel).trackBanner(
                "2",
                list[0].id.toString(),
                "0",
                true,
                list[0].eventId,
                list[0].groupId.toString()
            )

            // The indicator listener is a Dispatcher of type 4 built with the fragment and the
            // whole operation list.
            binding.mineRecommendBanner.setOnIndicatorPositionChangedListener(
                Dispatcher(4, fragment, r)
            )
        } else {
            binding.mineRecommendBannerWrap.isVisible = false
            binding.mineRecommendBanner.isVisible = false
        }
            }
      4 -> {
        val dialogLazy = fragment.rewardsViewModel

        val r = p1 as ComponentResource<*>

        // Loading shows the dialog, and both success and error dismiss it, so each request pairs
        // one show with one dismiss.
        when (val s = r.state) {
            is LoadingState -> {
                (dialogLazy as LoadingDialog).show()
            }
            is SuccessState -> {
                val loadingDialog = dialogLazy as LoadingDialog
                loadingDialog.dismiss()
                // A success with no share data just closes the dialog, with no sheet and no toast.
                val shareInfo = r.data as ShareInfo?
                if (shareInfo != null) {
                    ShareDialogFragment()
                    .apply {
                        // The share sheet reads the title, description, cover image and link
                        // through these argument keys.
                        arguments = bundleOf(
                            Pair("title", shareInfo.title),
                            Pair("des", shareInfo.desc),
                            Pair("img_url", shareInfo.cover),
                            Pair("link", shareInfo.url)
                        )
                    }
                    .show(fragment.childFragmentManager, "ShareDialogFragment")

                    com.bumptech.glide.AppWorkFacade.enqueueFinishBenefits()

                    val isSensorsAnalyticsSDKReady =
                        SensorsAnalytics.sdkReady
                }
            }
            is ErrorResource -> {
                val loadingDialog = dialogLazy as LoadingDialog
                loadingDialog.dismiss()
                val context = fragment.requireContext()
                // The error text is built from the resource's message and code, then shown as a
                // short toast.
                val errorMsg = kotlin.text.RequestInfoHelpers.requestErrorText(context, s.message, s.code)
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    fragment.context, errorMsg
                )
            }
        }
            }
      5 -> {
        val it = p1 as Unit
        // This action and cases 7, 10, 17, 18, 19 and 20 only pass the login check a
        // MineActionFunction holding another number. For example, 20 hands on 5, and 5 hands on 6,
        // the same number this handler uses to open RewardsActivity.
        fragment.requireLoginFromSource(
            null,
            "mine",
            MineActionFunction(fragment, 6)
        )
            }
      6 -> {
        val it = p1 as Unit
        fragment.startActivity(Intent(fragment.requireContext(), RewardsActivity::class.java))
        }
      7 -> {
        val it = p1 as Unit
        fragment.requireLoginFromSource(
            null,
            "mine",
            MineActionFunction(fragment, 11)
        )
            }
      8 -> {
        val it = p1 as Unit
        val context = fragment.requireContext()
        context.startActivity(Intent(context, ActivityCenterActivity::class.java))
            }
      9 -> {
        val it = p1 as Unit

        val viewModel = fragment.viewModel
        // A loading resource goes to errorSubject before the request starts, so observers can show
        // progress right away.
        viewModel.errorSubject.onNext(ComponentResource<Any>(LoadingState.instance))

        val disposable = viewModel.repository.getShareInfo(2, 0)
            .doOnSuccess(NotificationCallbackAdapter(10, MineEventFunction(viewModel, 2)))
            .doOnError(NotificationCallbackAdapter(11, MineEventFunction(viewModel, 3)))
            .subscribe()
        // The subscription is kept in the view model's compositeDisposable instead of being
        // dropped.
        viewModel.compositeDisposable.add(disposable)
            }
      10 -> {
        val it = p1 as Unit
        // Unlike the other login branches, this one uses requireLoginThen, and its callback
        // carries 9, the number of the share request above.
        fragment.requireLoginThen(
            null,
            "mine",
            MineActionFunction(fragment, 9)
        )
            }
      11 -> {
        val it = p1 as Unit
        val context = fragment.requireContext()
        context.startActivity(Intent(context, FeedBackActivity::class.java))
            }
      12 -> {
        val it = p1 as Unit
        val context = fragment.requireContext()
        context.startActivity(Intent(context, SettingsActivity::class.java))
            }
      13 -> {
        val it = p1 as Unit
        RatingDialogFragment().show(
            fragment.requireFragmentManager(), "RatingDialog"
        )
            }
      14 -> {
        val it = p1 as Unit
        HighlightLayer(fragment).apply {
            // Highlight parameters are added only when the layer is not already showing, but the
            // mask settings and show() below run in both cases.
            if (!isShowing) {
                val t = fragment.binding as MineBinding
                parameters.add(listOf(guide.HighlightParameter().apply {
                    highlightView = t.balanceTip
                    layoutView = R.layout.pop_account_center_balance_tips_top
                    setConstraints(listOf(guide.Constraints.TopToBottomOf, guide.Constraints.EndToEndOf))
                    // The start margin is minus 8.5dp in pixels, truncated toward zero. At 3x
                    // density, -25.5 becomes -25.
                    marginOffset = guide.MarginOffset((-DensityUtils.dpToPx(8.5f)).toInt())
                }))
            }
            // The mask draws no cut-out around the target, and it takes back presses so Back does
            // not pass through to the screen below.
            maskContainer.enableHighlight = false
            maskContainer.interceptBackPressed = true
            show()
        }
            }
      15 -> {
        val it = p1 as Unit
        val languageSelectDialog = LanguageSelectDialog()

        val bundle = Bundle()
        // The dialog receives the tab argument "user".
        bundle.putString("tab", "user")
        languageSelectDialog.arguments = bundle

        languageSelectDialog.show(
            fragment.childFragmentManager, "LanguageSelectDialog"
        )
            }
      16 -> {
        val it = p1 as Unit
        val context = fragment.requireContext()
        context.startActivity(Intent(context, PreferenceActivity::class.java))
            }
      17 -> {
        val it = p1 as Unit
        fragment.requireLoginFromSource(
            null,
            "mine",
            MineActionFunction(fragment, 7)
        )
            }
      18 -> {
        val it = p1 as Unit
        fragment.requireLoginFromSource(
            null,
            "mine",
            MineActionFunction(fragment, 10)
        )
            }
      19 -> {
        val it = p1 as Unit
        fragment.requireLoginFromSource(
            null,
            "mine",
            MineActionFunction(fragment, 8)
        )
            }
      20 -> {
        val it = p1 as Unit
        fragment.requireLoginFromSource(
            null,
            "mine",
            MineActionFunction(fragment, 5)
        )
            }
      else -> {
        // Items whose position is exactly "up" go to the top menu; any other value, null included,
        // goes to the bottom menu. For example, positions up, down, up give two top items and one
        // bottom item.
        val r = p1 as List<MotionMenu>

        val up = ArrayList<MotionMenu>()
        val bottom = ArrayList<MotionMenu>()

        r.forEach {
            if (it.position == "up") {
                up.add(it)
            } else {
                bottom.add(it)
            }
        }

        (fragment.menuAdapter as MineFragment.MotionMenuAdapter).setNewData(up)
        (fragment.secondaryMenuAdapter as MineFragment.MotionMenuAdapter).setNewData(bottom)

        (fragment.binding as MineBinding).motionMenuUp.visibility = if (up.isNotEmpty()) View.VISIBLE else View.GONE
        (fragment.binding as MineBinding).motionMenuDown.visibility = if (bottom.isNotEmpty()) View.VISIBLE else View.GONE
            }
    }
        // invoke has to return a value, and each branch's result is dropped in favour of Unit.
        return Unit
    }
}
