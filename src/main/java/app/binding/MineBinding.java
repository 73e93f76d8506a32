/*
 * Binds the mine layout into a single holder with a typed final field for each view callers use,
 * built from an already inflated view passed to bind. bind performs 45 lookups in a fixed order
 * through CommonUtils, each guarded by a null check. It keeps 37 of the results plus the root; the
 * other 8 must be present but are not stored. The header_view subtree is wrapped in its own
 * AccountCenterBinding, so its children are reached through that nested object. The first lookup
 * that returns null ends the chain, and an exception names that id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.fentalix.app.R;
import com.fentalix.app.widgets.CustomNestScrollView;

import app.util3.CommonUtils;
import elritix.io.component.widget.BannerView;
import elritix.io.component.widget.IconTextView;

public final class MineBinding implements ViewBinding {
    /**
     * Root of the layout, cast from the view given to bind, and returned by getRoot. The bound
     * layout's top-level element must be a CoordinatorLayout, or bind fails with
     * ClassCastException after every lookup has already passed.
     */
    public final CoordinatorLayout rootView;

    /**
     * Typed as plain View, so any view class under R.id.active_center_red_dot satisfies bind. It
     * is the first id checked, so its absence is reported ahead of every other missing view.
     */
    public final View activeCenterRedDot;

    /**
     * Container found under R.id.activity. The R.id.activity_icon view checked right after it is
     * not kept, so code that needs that icon has to look it up again from the root.
     */
    public final ConstraintLayout activity;

    /**
     * TextView from R.id.balance_detail, fourth in the lookup order after activity_icon.
     */
    public final TextView balanceDetail;

    /**
     * AppCompatImageView found under R.id.balance_tip, fifth in the lookup order. It sits between
     * balanceDetail and the three click containers.
     */
    public final AppCompatImageView balanceTip;

    /**
     * clickCoin, clickGems and clickVoucher share the RelativeLayout type and sit side by side in
     * the constructor, so swapping their arguments there would compile without complaint.
     */
    public final RelativeLayout clickCoin;

    /**
     * Constructor argument seven, between clickCoin and clickVoucher. Its id R.id.clickGems is
     * checked only after R.id.clickCoin is found.
     */
    public final RelativeLayout clickGems;

    /**
     * Last of the RelativeLayout trio; once it is found, the lookups move on to the earn_rewards
     * group.
     */
    public final RelativeLayout clickVoucher;

    /**
     * Container from R.id.earn_rewards. Together with earnRewardsIcon and earnRewardsRedDot, it is
     * looked up consecutively before header_view.
     */
    public final ConstraintLayout earnRewards;

    /**
     * One of two kept LottieAnimationView fields, the other being messageIcon. The activity_icon
     * LottieAnimationView is checked but not stored.
     */
    public final LottieAnimationView earnRewardsIcon;

    /**
     * Plain View like activeCenterRedDot, so the layout may use any view class under
     * R.id.earn_rewards_red_dot.
     */
    public final View earnRewardsRedDot;

    /**
     * Holds a nested AccountCenterBinding rather than a View. bind wraps the view found under
     * R.id.header_view, and callers reach that subtree's children through this object instead of
     * through fields here.
     */
    public final AccountCenterBinding headerView;

    /**
     * helpCenter, language, preference, rating, setting and share are the six IconTextView fields.
     * Each is a separate required lookup, and all share one type in the constructor.
     */
    public final IconTextView helpCenter;

    /**
     * Paired with helpCenter and looked up immediately after it; like every kept view, its absence
     * makes bind throw.
     */
    public final TextView helpCenterText;

    /**
     * IconTextView from R.id.language, checked after the three ic_ images and followed by
     * languageText.
     */
    public final IconTextView language;

    /**
     * Text partner of language. Its absence stops the chain before any message view is checked.
     */
    public final TextView languageText;

    /**
     * Container from R.id.message, followed in the lookup order by messageIcon and messageText.
     */
    public final ConstraintLayout message;

    /**
     * LottieAnimationView from R.id.message_icon. It shares its type with earnRewardsIcon, which
     * comes earlier in both the lookups and the constructor.
     */
    public final LottieAnimationView messageIcon;

    /**
     * TextView from R.id.message_text, the third id of the message group.
     */
    public final TextView messageText;

    /**
     * Container from R.id.mine_item_vip; its icon is the next id checked.
     */
    public final ConstraintLayout mineItemVip;

    /**
     * AppCompatImageView from R.id.mine_item_vip_icon. It has the same declared type as
     * balanceTip, so the compiler cannot catch the two being swapped in the constructor call.
     */
    public final AppCompatImageView mineItemVipIcon;

    /**
     * BannerView from R.id.mine_recommend_banner, checked before its CardView wrapper
     * mineRecommendBannerWrap.
     */
    public final BannerView mineRecommendBanner;

    /**
     * CardView from R.id.mine_recommend_banner_wrap, checked right after the banner.
     */
    public final CardView mineRecommendBannerWrap;

    /**
     * CustomNestScrollView found under R.id.mine_scroll, looked up after the banner pair and
     * before the two tip views.
     */
    public final CustomNestScrollView mineScroll;

    /**
     * mineTipItemDesc is checked before mineTipItemTitle, so if both are missing, the exception
     * names mine_tip_item_desc.
     */
    public final AppCompatTextView mineTipItemDesc;

    /**
     * Second of the two mine_tip_item AppCompatTextView fields. tvVipDes and recharge share this
     * type too.
     */
    public final AppCompatTextView mineTipItemTitle;

    /**
     * AppBarLayout from R.id.mine_top_appbar, the last lookup before the two RecyclerView fields.
     */
    public final AppBarLayout mineTopAppbar;

    /**
     * motionMenuDown and motionMenuUp are both RecyclerView and adjacent in the constructor, so
     * their argument order must stay aligned with the field order.
     */
    public final RecyclerView motionMenuDown;

    /**
     * Checked after motionMenuDown. When both are found, the chain moves on to the nCoins, nGems
     * and nVouchers text views.
     */
    public final RecyclerView motionMenuUp;

    /**
     * Only the value TextViews are kept. R.id.nCoins, R.id.nGems and R.id.nVouchers are each
     * checked just before their value view and then dropped.
     */
    public final TextView nCoinsValue;

    /**
     * From R.id.nGemsValue. R.id.nGems is checked immediately before it and must also exist.
     */
    public final TextView nGemsValue;

    /**
     * From R.id.nVouchersValue. R.id.nVouchers is checked immediately before it, and preference is
     * the next id after it.
     */
    public final TextView nVouchersValue;

    /**
     * IconTextView from R.id.preference, the first of the four IconTextView lookups near the end
     * of the chain, alongside recharge and root.
     */
    public final IconTextView preference;

    /**
     * From R.id.rating, checked after preference and before recharge.
     */
    public final IconTextView rating;

    /**
     * AppCompatTextView from R.id.recharge. The R.id.root LinearLayout checked after it is
     * required but not stored.
     */
    public final AppCompatTextView recharge;

    /**
     * From R.id.setting, checked right after the R.id.root presence check.
     */
    public final IconTextView setting;

    /**
     * From R.id.share, the last IconTextView looked up and the second-to-last id overall.
     */
    public final IconTextView share;

    /**
     * Last id in the lookup order, so it is reported only when every other view was found.
     */
    public final AppCompatTextView tvVipDes;

    /**
     * Arguments are assigned to fields by position in declaration order. Many neighbours share a
     * type, so reordering the arguments at the call in bind would go unnoticed by the compiler.
     */
    public MineBinding(CoordinatorLayout rootView, View activeCenterRedDot,
            ConstraintLayout activity, TextView balanceDetail, AppCompatImageView balanceTip,
            RelativeLayout clickCoin, RelativeLayout clickGems, RelativeLayout clickVoucher,
            ConstraintLayout earnRewards, LottieAnimationView earnRewardsIcon,
            View earnRewardsRedDot, AccountCenterBinding headerView, IconTextView helpCenter,
            TextView helpCenterText, IconTextView language, TextView languageText,
            ConstraintLayout message, LottieAnimationView messageIcon, TextView messageText,
            ConstraintLayout mineItemVip, AppCompatImageView mineItemVipIcon,
            BannerView mineRecommendBanner, CardView mineRecommendBannerWrap,
            CustomNestScrollView mineScroll, AppCompatTextView mineTipItemDesc,
            AppCompatTextView mineTipItemTitle, AppBarLayout mineTopAppbar,
            RecyclerView motionMenuDown, RecyclerView motionMenuUp, TextView nCoinsValue,
            TextView nGemsValue, TextView nVouchersValue, IconTextView preference,
            IconTextView rating, AppCompatTextView recharge, IconTextView setting,
            IconTextView share, AppCompatTextView tvVipDes) {
        // Each parameter is stored unchanged. The constructor does no null checks, so a caller
        // other than bind can store nulls.
        this.rootView = rootView;
        this.activeCenterRedDot = activeCenterRedDot;
        this.activity = activity;
        this.balanceDetail = balanceDetail;
        this.balanceTip = balanceTip;
        this.clickCoin = clickCoin;
        this.clickGems = clickGems;
        this.clickVoucher = clickVoucher;
        this.earnRewards = earnRewards;
        this.earnRewardsIcon = earnRewardsIcon;
        this.earnRewardsRedDot = earnRewardsRedDot;
        this.headerView = headerView;
        this.helpCenter = helpCenter;
        this.helpCenterText = helpCenterText;
        this.language = language;
        this.languageText = languageText;
        this.message = message;
        this.messageIcon = messageIcon;
        this.messageText = messageText;
        this.mineItemVip = mineItemVip;
        this.mineItemVipIcon = mineItemVipIcon;
        this.mineRecommendBanner = mineRecommendBanner;
        this.mineRecommendBannerWrap = mineRecommendBannerWrap;
        this.mineScroll = mineScroll;
        this.mineTipItemDesc = mineTipItemDesc;
        this.mineTipItemTitle = mineTipItemTitle;
        this.mineTopAppbar = mineTopAppbar;
        this.motionMenuDown = motionMenuDown;
        this.motionMenuUp = motionMenuUp;
        this.nCoinsValue = nCoinsValue;
        this.nGemsValue = nGemsValue;
        this.nVouchersValue = nVouchersValue;
        this.preference = preference;
        this.rating = rating;
        this.recharge = recharge;
        this.setting = setting;
        this.share = share;
        this.tvVipDes = tvVipDes;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast.
     */
    @Override
    public final CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a non-null rootView whose tree holds every id checked below. On success, the
     * returned binding keeps references to the views found in that tree, not copies.
     */
    public static MineBinding bind(View rootView) {
        int id;
        missingId: {
            // Each step sets id first and then looks it up, so at any null result id names the
            // view that was missing. Later ids are not checked once one fails.
            id = R.id.active_center_red_dot;
            View activeCenterRedDot = CommonUtils.findViewByIdRecursive(rootView, id);
            if (activeCenterRedDot != null) {
                id = R.id.activity;
                ConstraintLayout activity = CommonUtils.findViewByIdRecursive(rootView, id);
                if (activity != null) {
                    // activity_icon must be present but is not passed to the constructor.
                    id = R.id.activity_icon;
                    LottieAnimationView activityIcon = CommonUtils.findViewByIdRecursive(rootView, id);
                    if (activityIcon != null) {
                        // If both balance_detail and balance_tip are missing, id is
                        // R.id.balance_detail at the exit, since the chain stops at the first
                        // null.
                        id = R.id.balance_detail;
                        TextView balanceDetail = CommonUtils.findViewByIdRecursive(rootView, id);
                        if (balanceDetail != null) {
                            id = R.id.balance_tip;
                            AppCompatImageView balanceTip = CommonUtils.findViewByIdRecursive(rootView, id);
                            if (balanceTip != null) {
                                // The three click containers are looked up back to back. A missing
                                // clickGems is reported even if clickVoucher is also missing.
                                id = R.id.clickCoin;
                                RelativeLayout clickCoin = CommonUtils.findViewByIdRecursive(rootView, id);
                                if (clickCoin != null) {
                                    id = R.id.clickGems;
                                    RelativeLayout clickGems = CommonUtils.findViewByIdRecursive(rootView, id);
                                    if (clickGems != null) {
                                        id = R.id.clickVoucher;
                                        RelativeLayout clickVoucher = CommonUtils.findViewByIdRecursive(rootView, id);
                                        if (clickVoucher != null) {
                                            id = R.id.earn_rewards;
                                            ConstraintLayout earnRewards = CommonUtils.findViewByIdRecursive(rootView, id);
                                            if (earnRewards != null) {
                                                id = R.id.earn_rewards_icon;
                                                LottieAnimationView earnRewardsIcon = CommonUtils.findViewByIdRecursive(rootView, id);
                                                if (earnRewardsIcon != null) {
                                                    id = R.id.earn_rewards_red_dot;
                                                    View earnRewardsRedDot = CommonUtils.findViewByIdRecursive(rootView, id);
                                                    if (earnRewardsRedDot != null) {
                                                        id = R.id.header_view;
                                                        // Looked up as a plain View because only the
                                                        // AccountCenterBinding built next is stored.
                                                        View headerView = CommonUtils.findViewByIdRecursive(rootView, id);
                                                        if (headerView != null) {
                                                            // The nested binding is created before the remaining
                                                            // lookups, so it is built even when a later id turns
                                                            // out to be missing and bind throws.
                                                            AccountCenterBinding binding_headerView = AccountCenterBinding.bind(headerView);
                                                            id = R.id.help_center;
                                                            IconTextView helpCenter = CommonUtils.findViewByIdRecursive(rootView, id);
                                                            if (helpCenter != null) {
                                                                id = R.id.help_center_text;
                                                                TextView helpCenterText = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                if (helpCenterText != null) {
                                                                    // ic_coin, ic_gems and ic_vouchers form a run of
                                                                    // three required lookups whose results are not kept.
                                                                    id = R.id.ic_coin;
                                                                    AppCompatImageView icCoin = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                    if (icCoin != null) {
                                                                        id = R.id.ic_gems;
                                                                        AppCompatImageView icGems = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                        if (icGems != null) {
                                                                            id = R.id.ic_vouchers;
                                                                            AppCompatImageView icVouchers = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                            if (icVouchers != null) {
                                                                                id = R.id.language;
                                                                                IconTextView language = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                if (language != null) {
                                                                                    id = R.id.language_text;
                                                                                    TextView languageText = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                    if (languageText != null) {
                                                                                        // With message present and message_icon missing, the
                                                                                        // exception names message_icon, and message_text is
                                                                                        // never checked.
                                                                                        id = R.id.message;
                                                                                        ConstraintLayout message = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                        if (message != null) {
                                                                                            id = R.id.message_icon;
                                                                                            LottieAnimationView messageIcon = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                            if (messageIcon != null) {
                                                                                                id = R.id.message_text;
                                                                                                TextView messageText = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                if (messageText != null) {
                                                                                                    // From here, the vip pair, the banner pair, the
                                                                                                    // scroll view and the tip pair are checked. Any one
                                                                                                    // that is missing ends the chain at its own id.
                                                                                                    id = R.id.mine_item_vip;
                                                                                                    ConstraintLayout mineItemVip = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                    if (mineItemVip != null) {
                                                                                                        id = R.id.mine_item_vip_icon;
                                                                                                        AppCompatImageView mineItemVipIcon = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                        if (mineItemVipIcon != null) {
                                                                                                            id = R.id.mine_recommend_banner;
                                                                                                            BannerView mineRecommendBanner = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                            if (mineRecommendBanner != null) {
                                                                                                                id = R.id.mine_recommend_banner_wrap;
                                                                                                                CardView mineRecommendBannerWrap = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                if (mineRecommendBannerWrap != null) {
                                                                                                                    id = R.id.mine_scroll;
                                                                                                                    CustomNestScrollView mineScroll = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                    if (mineScroll != null) {
                                                                                                                        id = R.id.mine_tip_item_desc;
                                                                                                                        AppCompatTextView mineTipItemDesc = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                        if (mineTipItemDesc != null) {
                                                                                                                            id = R.id.mine_tip_item_title;
                                                                                                                            AppCompatTextView mineTipItemTitle = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                            if (mineTipItemTitle != null) {
                                                                                                                                id = R.id.mine_top_appbar;
                                                                                                                                AppBarLayout mineTopAppbar = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                if (mineTopAppbar != null) {
                                                                                                                                    id = R.id.motion_menu_down;
                                                                                                                                    RecyclerView motionMenuDown = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                    if (motionMenuDown != null) {
                                                                                                                                        // motion_menu_up is looked up only after
                                                                                                                                        // motion_menu_down succeeds, and the constructor
                                                                                                                                        // receives them in the same down-then-up order.
                                                                                                                                        id = R.id.motion_menu_up;
                                                                                                                                        RecyclerView motionMenuUp = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                        if (motionMenuUp != null) {
                                                                                                                                            // Example: if nCoins is present but nCoinsValue is
                                                                                                                                            // absent, id is R.id.nCoinsValue when the chain
                                                                                                                                            // exits, and the message names that id.
                                                                                                                                            id = R.id.nCoins;
                                                                                                                                            TextView nCoins = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                            if (nCoins != null) {
                                                                                                                                                id = R.id.nCoinsValue;
                                                                                                                                                TextView nCoinsValue = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                if (nCoinsValue != null) {
                                                                                                                                                    // R.id.nGems is checked for presence only; just
                                                                                                                                                    // nGemsValue reaches the constructor.
                                                                                                                                                    id = R.id.nGems;
                                                                                                                                                    TextView nGems = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                    if (nGems != null) {
                                                                                                                                                        id = R.id.nGemsValue;
                                                                                                                                                        TextView nGemsValue = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                        if (nGemsValue != null) {
                                                                                                                                                            // R.id.nVouchers is likewise a presence check whose
                                                                                                                                                            // result is dropped once nVouchersValue is found.
                                                                                                                                                            id = R.id.nVouchers;
                                                                                                                                                            TextView nVouchers = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                            if (nVouchers != null) {
                                                                                                                                                                id = R.id.nVouchersValue;
                                                                                                                                                                TextView nVouchersValue = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                if (nVouchersValue != null) {
                                                                                                                                                                    id = R.id.preference;
                                                                                                                                                                    IconTextView preference = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                    if (preference != null) {
                                                                                                                                                                        id = R.id.rating;
                                                                                                                                                                        IconTextView rating = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                        if (rating != null) {
                                                                                                                                                                            // recharge is followed by the R.id.root check, so a
                                                                                                                                                                            // layout lacking that LinearLayout fails here even
                                                                                                                                                                            // though no field needs it.
                                                                                                                                                                            id = R.id.recharge;
                                                                                                                                                                            AppCompatTextView recharge = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                            if (recharge != null) {
                                                                                                                                                                                // This R.id.root LinearLayout is a view inside the
                                                                                                                                                                                // tree, separate from the rootView parameter, and is
                                                                                                                                                                                // checked only for presence.
                                                                                                                                                                                id = R.id.root;
                                                                                                                                                                                LinearLayout root = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                                if (root != null) {
                                                                                                                                                                                    id = R.id.setting;
                                                                                                                                                                                    IconTextView setting = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                                    if (setting != null) {
                                                                                                                                                                                        id = R.id.share;
                                                                                                                                                                                        IconTextView share = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                                        if (share != null) {
                                                                                                                                                                                            // tv_vip_des is the 45th and final lookup; a
                                                                                                                                                                                            // non-null result here is the only path that returns
                                                                                                                                                                                            // a binding.
                                                                                                                                                                                            id = R.id.tv_vip_des;
                                                                                                                                                                                            AppCompatTextView tvVipDes = CommonUtils.findViewByIdRecursive(rootView, id);
                                                                                                                                                                                            if (tvVipDes != null) {
                                                                                                                                                                                                // Reached only after all 45 lookups succeed. The
                                                                                                                                                                                                // cast to CoordinatorLayout happens here, after
                                                                                                                                                                                                // every presence check.
                                                                                                                                                                                                return new MineBinding((CoordinatorLayout) rootView, activeCenterRedDot,
                                                                                                                                                                                                        activity, balanceDetail, balanceTip, clickCoin, clickGems, clickVoucher,
                                                                                                                                                                                                        earnRewards, earnRewardsIcon, earnRewardsRedDot, binding_headerView,
                                                                                                                                                                                                        helpCenter, helpCenterText, language, languageText, message, messageIcon,
                                                                                                                                                                                                        messageText, mineItemVip, mineItemVipIcon, mineRecommendBanner,
                                                                                                                                                                                                        mineRecommendBannerWrap, mineScroll, mineTipItemDesc, mineTipItemTitle,
                                                                                                                                                                                                        mineTopAppbar, motionMenuDown, motionMenuUp, nCoinsValue, nGemsValue,
                                                                                                                                                                                                        nVouchersValue, preference, rating, recharge, setting, share,
                                                                                                                                                                                                        tvVipDes);
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any null result in the chain lands here, and falling past the labeled block leads to
            // the throw.
            break missingId;
        }
        // getResourceName turns the numeric id into its full resource name, so the thrown
        // NullPointerException says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
