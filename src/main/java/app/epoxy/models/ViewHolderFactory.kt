/*
 * Fills one of many custom item views with content chosen by an integer view type. For most types
 * it casts host to Context and item to a specific ViewGroup class, inflates one layout, adds it as
 * that ViewGroup's child and returns the binding for it. Types 0, 1 and 4 hand off to helpers on
 * the item class and return whatever those return. Type 17 instead takes a MissionFragment and a
 * CheckInSuccessDialog, tries the check-in ad and returns Unit. A host or item of the wrong class
 * for its type throws ClassCastException.
 */
package app.epoxy.models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FrameRootBinding
import app.binding.EmptyStateBinding
import app.binding.CheckInBinding
import app.binding.ErrorStateBinding
import app.binding.BookItemBinding3
import app.binding.FooterItemBinding
import app.binding.StoreItemTitleBinding3
import app.binding.StoreItemTitleBinding
import app.binding.DailyCardBinding
import app.binding.MissionDailyBinding
import app.binding.MissionDailyBinding2
import app.binding.LinearRootBinding
import app.binding.MissionRewardBinding
import app.binding.MissionAdCardBinding
import app.binding.HomeRankingBinding
import app.binding.SearchItemBinding
import app.binding.SearchBookItemBinding
import app.binding.ItemUserActionDialogBookBinding
import app.binding.LoadFailedBinding
import app.binding.MissionAdBinding
import app.binding.RecommendBannerBinding
import app.binding.FlowLayoutBinding
import app.binding.HomeCategoryBinding
import app.binding.ItemBookBinding
import app.binding.StoreTopicItemBinding
import app.checkin.CheckInSuccessDialog
import app.mission.MissionFragment
import com.fentalix.app.R
import com.fentalix.app.ui.home.epoxy_models.ChannelsItem
import com.fentalix.app.ui.home.epoxy_models.ChannelsWithTitleItem
import com.fentalix.app.ui.home.epoxy_models.ErrorItem
import com.fentalix.app.ui.home.epoxy_models.FooterChangeItem
import com.fentalix.app.ui.home.epoxy_models.GenresItem
import com.fentalix.app.ui.home.epoxy_models.HomeBannerItem
import com.fentalix.app.ui.home.epoxy_models.HomeBookRankingItem
import com.fentalix.app.ui.home.epoxy_models.LoadMoreEndedItem
import com.fentalix.app.ui.home.epoxy_models.LoadMoreFailedItem
import com.fentalix.app.ui.home.epoxy_models.LoadMoreViewItem
import com.fentalix.app.ui.home.epoxy_models.RankCatalogItem
import com.fentalix.app.ui.home.epoxy_models.RankErrorItem
import com.fentalix.app.ui.home.epoxy_models.RankTitleItem
import com.fentalix.app.ui.home.epoxy_models.TitleItem
import com.fentalix.app.ui.home.epoxy_models.TopTagsItem
import com.fentalix.app.ui.home.epoxy_models.TopTagsNewItem
import com.fentalix.app.ui.home.epoxy_models.TopicStreamerItem
import com.fentalix.app.ui.home.more.BookMoreListItem
import com.fentalix.app.ui.home.tag.TagListItem
import com.fentalix.app.ui.library.dialog.DialogSixItem
import com.fentalix.app.ui.rewards.epoxy.MissionAdItem
import com.fentalix.app.ui.rewards.epoxy.MissionAdsGroupItem
import com.fentalix.app.ui.rewards.epoxy.MissionCheckInItem
import com.fentalix.app.ui.rewards.epoxy.MissionDailyGroup
import com.fentalix.app.ui.rewards.epoxy.MissionDailyItem
import com.fentalix.app.ui.rewards.epoxy.MissionPointWallItem
import com.fentalix.app.ui.rewards.epoxy.MissionToActiveCenterItem
import com.fentalix.app.ui.rewards.epoxy.MissionWatchAdItem
import com.fentalix.app.ui.search.result.SearchResultItem

// Inflates a layout into the given item view and returns its binding; case 17 shows the check-in loading dialog
class ViewHolderFactory (val viewType: Int, val host: Any,
                         val item: Any
) : Function0<Any> {

    /**
     * As a Function0, an instance can be passed where a no-argument function is expected, and
     * nothing runs until invoke is called. The return type is Any because each branch yields a
     * different binding class, or Unit for 17.
     */
    override fun invoke() : Any {
        // viewType fixes both the expected item class and the layout; a mismatch shows up as
        // ClassCastException on the item cast, before anything is inflated.
        return when(viewType) {
            // Handed to ChannelsItem's own helper, and the helper's result is returned as is; 1
            // and 4 work the same way.
            0 -> ChannelsItem.inflateAndBind(host as Context, item as ChannelsItem)
            1 -> ChannelsWithTitleItem.inflateAndBind(host as Context, item as ChannelsWithTitleItem)
            2 -> {
                val context = host as Context
                // The item itself is the ViewGroup that receives the new child, so it must already
                // be a live view.
                val parent: ViewGroup = item as ErrorItem
                // Passing parent with attachToRoot false gives the new root layout params from the
                // parent's class; with true, inflate would return parent itself instead of the new
                // view.
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_state_error, parent, false)
                // addView appends after any views parent already holds, so calling invoke twice on
                // one item adds a second copy.
                parent.addView(view)
                // The binding wraps the inflated view, not parent, and is the value of this
                // branch.
                ErrorStateBinding.bind(view)
            }
            // Cases 3, 5 to 16, 18 to 28 and the else branch repeat these inflate, add and bind
            // steps with their own item class, layout and binding.
            3 -> {
                val context = host as Context
                val parent: ViewGroup = item as FooterChangeItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.footer_item, parent, false)
                parent.addView(view)
                FooterItemBinding.bind(view)
            }
            // Like 0 and 1, GenresItem's helper does the work here.
            4 -> GenresItem.inflateAndSetup(host as Context, item as GenresItem)
            5 -> {
                val context = host as Context
                val parent: ViewGroup = item as HomeBannerItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.home_recommend_banner, parent, false)
                parent.addView(view)
                RecommendBannerBinding.bind(view)
            }
            6 -> {
                val context = host as Context
                val parent: ViewGroup = item as HomeBookRankingItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_book_layout, parent, false)
                parent.addView(view)
                ItemBookBinding.bind(view)
            }
            7 -> {
                val context = host as Context
                val parent: ViewGroup = item as LoadMoreEndedItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.empty_state, parent, false)
                parent.addView(view)
                EmptyStateBinding.bind(view)
            }
            8 -> {
                val context = host as Context
                val parent: ViewGroup = item as LoadMoreFailedItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.base_load_failed, parent, false)
                parent.addView(view)
                LoadFailedBinding.bind(view)
            }
            9 -> {
                val context = host as Context
                val parent: ViewGroup = item as LoadMoreViewItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.frame_root, parent, false)
                parent.addView(view)
                FrameRootBinding.bind(view)
            }
            10 -> {
                val context = host as Context
                val parent: ViewGroup = item as RankCatalogItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.home_ranking, parent, false)
                parent.addView(view)
                HomeRankingBinding.bind(view)
            }
            11 -> {
                val context = host as Context
                val parent: ViewGroup = item as RankErrorItem
                // Same layout and binding as case 2; only the expected item class differs,
                // RankErrorItem instead of ErrorItem.
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_state_error, parent, false)
                parent.addView(view)
                ErrorStateBinding.bind(view)
            }
            12 -> {
                val context = host as Context
                val parent: ViewGroup = item as RankTitleItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.store_item_title, parent, false)
                parent.addView(view)
                StoreItemTitleBinding.bind(view)
            }
            13 -> {
                val context = host as Context
                // TitleItem, the view class TitleItemModel creates in buildView, gets
                // store_item_title3, while RankTitleItem in case 12 gets store_item_title.
                val parent: ViewGroup = item as TitleItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.store_item_title3, parent, false)
                parent.addView(view)
                StoreItemTitleBinding3.bind(view)
            }
            14 -> {
                val context = host as Context
                val parent: ViewGroup = item as TopTagsItem
                // TopTagsItem gets flow_layout, while TopTagsNewItem in case 15 gets
                // home_category, so the two tag items differ in layout and binding.
                val view: View = LayoutInflater.from(context).inflate(R.layout.flow_layout, parent, false)
                parent.addView(view)
                FlowLayoutBinding.bind(view)
            }
            15 -> {
                val context = host as Context
                val parent: ViewGroup = item as TopTagsNewItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.home_category, parent, false)
                parent.addView(view)
                HomeCategoryBinding.bind(view)
            }
            16 -> {
                val context = host as Context
                val parent: ViewGroup = item as TopicStreamerItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.home_store_type_topic_streamer_new, parent, false)
                parent.addView(view)
                StoreTopicItemBinding.bind(view)
            }
            17 -> {
                // Only this case takes a fragment as host; a plain Context here throws
                // ClassCastException.
                val missionFragment = host as MissionFragment
                // The dialog serves only to look up the loading string; nothing is inflated or
                // added for this type.
                val dialog = item as CheckInSuccessDialog
                // If the "check_in" ad is not ready, its page is kept pending and a loading dialog
                // is shown until it loads. If it shows at once, nothing else happens.
                if (!missionFragment.adDelegate.showAd("check_in", null)) {
                    // The placement name passed to showAd is stored as the pending page before the
                    // dialog appears.
                    missionFragment.pendingPage = "check_in"
                    // Reuses the fragment's existing mDialog, replacing its message each time this
                    // case runs.
                    missionFragment.mDialog.message = dialog.getString(R.string.brvah_loading)
                    // show() follows the message change, so the dialog opens with the loading
                    // text.
                    missionFragment.mDialog.show()
                }
                // The branch's value is Unit, so for 17 invoke returns no binding.
                Unit
            }
            18 -> {
                val context = host as Context
                val parent: ViewGroup = item as BookMoreListItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_home_more_book, parent, false)
                parent.addView(view)
                BookItemBinding3.bind(view)
            }
            19 -> {
                val context = host as Context
                // Cases 19 to 26 take their item classes from the rewards.epoxy package; the host
                // is still used only as a Context.
                val parent: ViewGroup = item as MissionAdItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_mission_ad, parent, false)
                parent.addView(view)
                MissionAdBinding.bind(view)
            }
            20 -> {
                val context = host as Context
                val parent: ViewGroup = item as MissionAdsGroupItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.mission_ad_card, parent, false)
                parent.addView(view)
                MissionAdCardBinding.bind(view)
            }
            21 -> {
                val context = host as Context
                val parent: ViewGroup = item as MissionCheckInItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_mission_check_in, parent, false)
                parent.addView(view)
                CheckInBinding.bind(view)
            }
            22 -> {
                val context = host as Context
                val parent: ViewGroup = item as MissionDailyGroup
                val view: View = LayoutInflater.from(context).inflate(R.layout.daily_card, parent, false)
                parent.addView(view)
                DailyCardBinding.bind(view)
            }
            23 -> {
                val context = host as Context
                val parent: ViewGroup = item as MissionDailyItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.mission_daily, parent, false)
                parent.addView(view)
                MissionDailyBinding.bind(view)
            }
            24 -> {
                val context = host as Context
                val parent: ViewGroup = item as MissionPointWallItem
                // Point-wall items use mission_daily2 with MissionDailyBinding2, next to
                // mission_daily in case 23.
                val view: View = LayoutInflater.from(context).inflate(R.layout.mission_daily2, parent, false)
                parent.addView(view)
                MissionDailyBinding2.bind(view)
            }
            25 -> {
                val context = host as Context
                val parent: ViewGroup = item as MissionToActiveCenterItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.linear_root, parent, false)
                parent.addView(view)
                LinearRootBinding.bind(view)
            }
            26 -> {
                val context = host as Context
                val parent: ViewGroup = item as MissionWatchAdItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.mission_reward, parent, false)
                parent.addView(view)
                MissionRewardBinding.bind(view)
            }
            27 -> {
                val context = host as Context
                val parent: ViewGroup = item as TagListItem
                // TagListItem rows reuse the search_book_item layout and its binding.
                val view: View = LayoutInflater.from(context).inflate(R.layout.search_book_item, parent, false)
                parent.addView(view)
                SearchBookItemBinding.bind(view)
            }
            28 -> {
                val context = host as Context
                val parent: ViewGroup = item as SearchResultItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.search_item, parent, false)
                parent.addView(view)
                SearchItemBinding.bind(view)
            }
            else -> {
                // Any viewType not listed above, including negatives and values over 28, lands
                // here and must come with a DialogSixItem, or the cast throws.
                val context = host as Context
                val parent: ViewGroup = item as DialogSixItem
                val view: View = LayoutInflater.from(context).inflate(R.layout.item_user_action_dialog_book, parent, false)
                parent.addView(view)
                // The binding for the dialog book row is returned like those of the numbered
                // cases.
                ItemUserActionDialogBookBinding.bind(view)
            }
        }
    }
}
