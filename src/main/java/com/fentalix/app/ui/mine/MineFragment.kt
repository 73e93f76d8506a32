/*
 * Builds the account screen: the header with avatar and nickname, coin, voucher and gem balances,
 * a language label, two menu lists and looping Lottie icons for messages and rewards. View models
 * come from lazy delegates created by MineActionFunction with an index. onViewCreated wires every
 * tap and view-model subject to handlers that run on the main thread, and keeps each subscription
 * in disposables. onResume starts a refresh each time the screen returns. User data arrives
 * through refreshSubject into setUpUser, which fills the header and balances only when the user is
 * logged in.
 */
package com.fentalix.app.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ConsumerAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.message.NotificationCallbackAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.model.MotionMenu
import app.model.User
import app.binding.MineBinding
import app.holder.TaggedWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import language.LanguageRegions
import org.json.JSONObject
import app.provider3.ServiceLocator
import group.deny.fentalix.injection.RepositoryProvider

/**
 * Also implements ScreenAutoTracker, so analytics records this screen under the name and
 * properties returned below.
 */
class MineFragment : BaseBindingFragment<MineBinding>(), ScreenAutoTracker {
    /**
     * Each view model is resolved on first use by a delegate keyed by an index from 0 to 4, and
     * the getters below cast the result to the concrete type they need.
     */
    private val accountViewModel by lazy(MineActionFunction(this, 0))
    val messageViewModel by lazy(MineActionFunction(this, 1))
    private val motionViewModel by lazy(MineActionFunction(this, 2))
    private val mainViewModel by lazy(MineActionFunction(this, 3))
    val rewardsViewModel by lazy(MineActionFunction(this, 4))
    /**
     * Seven icon resources; positions 0, 1 and 5 use the platform's transparent background
     * drawable instead of an app icon.
     */
    val menuIcons = arrayOf(
        android.R.drawable.screen_background_light_transparent,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_line,
        R.drawable.ic_user_info_google,
        R.drawable.ic_user_info_facebook,
        android.R.drawable.screen_background_light_transparent,
        R.drawable.ic_user_info_email,
    )
    /**
     * Both menu adapters are built lazily through a factory keyed by an index and cast to
     * MotionMenuAdapter where they are attached.
     */
    val menuAdapter by lazy(LibraryObjectFactory(5))
    val secondaryMenuAdapter by lazy(LibraryObjectFactory(6))
    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): MineBinding {
        return MineBinding.bind(inflater.inflate(R.layout.mine_frag, viewGroup, false))
    }

    /**
     * The cast throws ClassCastException if the delegate at index 0 returns anything other than
     * AccountCenterViewModel.
     */
    val viewModel: AccountCenterViewModel
        get() = accountViewModel as AccountCenterViewModel

    override fun getScreenUrl(): String = "mine"

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "mine")
        }
    }
    var isLoading = false
    var isVisitor = false
    var pendingScreenUrl: String? = null

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, not just once, so the header reflects changes made on other
        // screens.
        viewModel.refresh()
        viewModel.apply {
            if (settingInteractor.isShowGuid) {
                systemWarnDisplayOnly()
            }
        }
        (motionViewModel as VipInfoViewModel).vipInfoSubject.onNext(1)
        viewModel.observeUser()
        // A logged-in user's balances are filled later by setUpUser. The lines after this return
        // only run for a user who is not logged in.
        if (viewModel.isLogin) {
            return
        }
        // Resets all three balances to "0" so no earlier account's numbers stay on screen before
        // the UUID login is queued.
        binding.nCoinsValue.text = "0"
        binding.nVouchersValue.text = "0"
        binding.nGemsValue.text = "0"
        com.bumptech.glide.AppWorkFacade.enqueueUuidLogin()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentLocale = RepositoryProvider.getCurrentLocale()
        val script = currentLocale.script.lowercase(Locale.ROOT)
        val country = currentLocale.country
        // Shows the current language in its own name. Any language code not listed falls back to
        // "English".
        binding.languageText.text = when (currentLocale.language) {
            "es" -> "Espa\u00f1ol"
            "fr" -> "Fran\u00e7ais"
            "id", "in" -> "Indonesia"
            "pt" -> "Portugu\u00eas"
            "ru" -> "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
            "th" -> "\u0e20\u0e32\u0e29\u0e32\u0e44\u0e17\u0e22"
            "tl", "fil" -> "Filipino"
            "vi" -> "Ti\u1ebfng Vi\u1ec7t"
            // Simplified script, or no explicit script and a region that uses simplified characters
            "zh" -> if (script == "hans" || (script != "hant" && LanguageRegions.simplifiedChineseRegions.contains(country.uppercase(Locale.ROOT)))) {
                "\u7b80\u4f53\u4e2d\u6587"
            } else {
                "\u7e41\u9ad4\u4e2d\u6587"
            }
            else -> "English"
        }
        // The preference row is shown only when the current locale's language is Chinese.
        binding.preference.isVisible = RepositoryProvider.getCurrentLocale().language == "zh"
        binding.messageIcon.setAnimation("lottie_home_message.json")
        binding.messageIcon.repeatCount = LottieDrawable.INFINITE
        // The rewards animation loads its images from the "lottie/" assets folder, so that folder
        // is set before the animation.
        binding.earnRewardsIcon.imageAssetsFolder = "lottie/"
        binding.earnRewardsIcon.setAnimation("lottie_home_rewards.json")
        binding.earnRewardsIcon.repeatCount = LottieDrawable.INFINITE

        binding.motionMenuUp.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = menuAdapter as MotionMenuAdapter
        }
        (menuAdapter as MotionMenuAdapter).setOnItemClickListener(MineItemClickHandler(this, 0))

        binding.motionMenuDown.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = secondaryMenuAdapter as MotionMenuAdapter
        }
        (secondaryMenuAdapter as MotionMenuAdapter).setOnItemClickListener(MineItemClickHandler(this, 1))
        // The scroll listener and the banner handler are wrapper objects that receive this
        // fragment together with an index.
        binding.mineScroll.setScrollListener(TaggedWrapper(this, 29))
        binding.mineRecommendBanner.setOnItemClickListener(MineItemClickHandler(this, 2))

        // Every tap stream uses throttleFirst(300 ms): the first tap is handled and any further
        // taps within the next 300 ms are dropped, which stops double navigation.
        disposables.add(binding.earnRewards.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).doOnNext(NotificationCallbackAdapter(25, MineActionHandler(this, 6))).subscribe())
        disposables.addAll(
            binding.headerView.signInLayout.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 10), 3)),
            binding.balanceDetail.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 17), 6)),
            Observable.merge(binding.clickGems.clicks(), binding.clickVoucher.clicks()).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 18), 7)),
            binding.clickCoin.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 19), 8)),
            binding.mineItemVip.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).doOnNext(NotificationCallbackAdapter(23, MineActionHandler(this, 20))).subscribe(),
            binding.recharge.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(NotificationCallbackAdapter(24, MineActionHandler(this, 5))),
            binding.message.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(NotificationCallbackAdapter(26, MineActionHandler(this, 7))),
            binding.activity.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(NotificationCallbackAdapter(27, MineActionHandler(this, 8))),
            binding.share.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(NotificationCallbackAdapter(28, MineActionHandler(this, 9))),
            binding.helpCenter.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(NotificationCallbackAdapter(29, MineActionHandler(this, 11))),
            binding.setting.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 12), 0)),
            binding.rating.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 13), 1)),
            binding.balanceTip.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 14), 2)),
            binding.language.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 15), 4)),
            binding.preference.clicks().throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(MineDispatchListener(MineActionHandler(this, 16), 5))
        )

        // Every view-model subject is observed on the main thread because its handler writes to
        // views. hide() stops subscribers from casting the stream back to a Subject and pushing
        // values into it.
        disposables.add(viewModel.refreshSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(ConsumerAdapter(13, ::setUpUser)))
        disposables.add((mainViewModel as MainViewModel).badgeSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(NotificationCallbackAdapter(19, MineActionHandler(this, 0))))
        disposables.add((motionViewModel as VipInfoViewModel).vipSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(NotificationCallbackAdapter(20, MineActionHandler(this, 1))).subscribe())
        disposables.add(viewModel.clickSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(NotificationCallbackAdapter(21, MineActionHandler(this, 2))))
        disposables.add(viewModel.loadSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(NotificationCallbackAdapter(22, MineActionHandler(this, 3))))
        disposables.add(viewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(MineDispatchListener(MineActionHandler(this, 4), 9)).subscribe())
        disposables.add(viewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe(NotificationCallbackAdapter(18, MineActionHandler(this, 21))))
    }

    /**
     * Runs inside with(viewModel), so isLogin and unqualified names resolve against the view model
     * before the fragment. For a logged-out user the method changes nothing.
     */
    private fun setUpUser(user: User) = with(viewModel) {
        if (isLogin) {
            // A failed or missing avatar falls back to img_user, and circleCrop makes it round.
            Glide.with(this@MineFragment)
                .load(user.avatar)
                .apply(RequestOptions().placeholder(R.drawable.img_user).error(R.drawable.img_user).circleCrop().dontAnimate())
                .into(binding.headerView.avatar)
            binding.nCoinsValue.text = user.coin.toString()
            binding.nVouchersValue.text = user.premium.toString()
            binding.nGemsValue.text = user.dedicatedPremium.toString()
            // The rewards dot is hidden only when the user has checked in and isVisitor is false.
            // For example, checkIn=true with isVisitor=false hides it, while isVisitor=true shows
            // it whatever checkIn is.
            binding.earnRewardsRedDot.isVisible = !(user.checkIn && !isVisitor)
            // A user who is not VIP sees the coloured login_to prompt in the nickname spot; a VIP
            // sees user.nick.
            if (!ServiceLocator.isVip()) {
                val spanned = SpannableString(requireContext().getString(R.string.login_to))
                // The accent colour covers login_to up to its length minus the app_name length.
                // For example, with a 20-character login_to and an 8-character app_name,
                // characters 0 to 11 are coloured and the last 8 keep the default colour.
                spanned.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(), R.color.colorAccent
                        )
                    ), 0, spanned.length - requireContext().getString(R.string.app_name).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding.headerView.accountNick.text = spanned
            } else binding.headerView.accountNick.text = user.nick
        }
    }


    /**
     * Binds each MotionMenu row: the icon, the title, and either a red dot or a message badge,
     * chosen by showType.
     */
    class MotionMenuAdapter : BaseQuickAdapter<MotionMenu, BaseViewHolder>(R.layout.user_center_motion_menu_item) {
        override fun convert(helper: BaseViewHolder, item: MotionMenu) {
            val showColor = item.showColor
            val menuIcon = helper.getView<ImageView>(R.id.motion_menu_icon)
            val messageRedDot = helper.getView<ImageView>(R.id.motion_menu_red_dot)
            val messageTextBg = helper.getView<ShapeableImageView>(R.id.motion_menu_message_text_bg)
            // The E8E6E6 colour is shown both while the icon loads and when loading fails, so a
            // bad URL leaves a grey square.
            Glide.with(menuIcon).load(item.icon).placeholder(R.color.color_E8E6E6).error(R.color.color_E8E6E6).into(menuIcon)
            val showType = item.showType
            // showType 1 shows only the red dot, 2 or 3 shows the text badge and its background,
            // and any other value hides all three.
            helper.setText(R.id.motion_menu_title, item.title)
                .setVisible(R.id.motion_menu_message_text, showType == 2 || showType == 3)
                .setVisible(R.id.motion_menu_message_text_bg, showType == 2 || showType == 3)
                .setVisible(R.id.motion_menu_red_dot, showType == 1)
                .setText(R.id.motion_menu_message_text, item.showValue)
            // An empty showColor skips tinting, so the layout's default colour stays.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
            // as a colour name it does not know.
            if (showColor.isNotEmpty()) {
                when (showType) {
                    // For example, showColor "#FF0000" with showType 1 tints the red dot view,
                    // while the same colour with showType 3 tints the badge background.
                    1 -> messageRedDot.setBackgroundColor(Color.parseColor(showColor))
                    2, 3 -> messageTextBg.setBackgroundColor(Color.parseColor(showColor))
                }
            }
        }
    }
}
