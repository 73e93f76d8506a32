/*
 * Handles clicks for many list items and dialogs through one View.OnClickListener, choosing the
 * behavior by an integer type code. The code decides which class target is cast to. The branch
 * then either forwards that object's own fields to its optional listener lambda or dismisses the
 * dialog. After the branch runs, the click is reported to the analytics auto-track helper. Type
 * and target must be created as a matching pair, because a mismatch throws ClassCastException at
 * click time.
 */
package app.epoxy.models

import android.net.Uri
import android.view.View
import app.checkin.CheckInSuccessDialog
import app.language.LanguageSelectDialog
import app.library.dialog.RecommendDialogFragment
import app.mission.VipRewardsDialogFragment
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCatalogItem
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCommentTitleItem
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCopyRightItem
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailRecommendBookItem
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailTagItem
import com.fentalix.app.ui.home.epoxy_models.BookListItem
import com.fentalix.app.ui.home.epoxy_models.BookListLiteItem
import com.fentalix.app.ui.home.epoxy_models.BookListSmallItem
import com.fentalix.app.ui.home.epoxy_models.BookRankingSmallItem
import com.fentalix.app.ui.home.epoxy_models.BookTopTagItem
import com.fentalix.app.ui.home.epoxy_models.ErrorItem
import com.fentalix.app.ui.home.epoxy_models.HomeBookRankingItem
import com.fentalix.app.ui.home.epoxy_models.RankCatalogItem
import com.fentalix.app.ui.home.epoxy_models.RankErrorItem
import com.fentalix.app.ui.home.epoxy_models.RankTitleItem
import com.fentalix.app.ui.home.epoxy_models.TitleItem
import com.fentalix.app.ui.home.epoxy_models.TopicStreamerItem
import com.fentalix.app.ui.home.more.BookMoreListItem
import com.fentalix.app.ui.home.tag.TagListItem
import com.fentalix.app.ui.rewards.epoxy.MissionAdItem
import com.fentalix.app.ui.rewards.epoxy.MissionCheckInItem
import com.fentalix.app.ui.rewards.epoxy.MissionDailyItem
import com.fentalix.app.ui.rewards.epoxy.MissionPointWallItem
import com.fentalix.app.ui.rewards.epoxy.MissionToActiveCenterItem
import com.fentalix.app.ui.search.SearchBookByNameItem
import com.fentalix.app.ui.search.result.SearchResultItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ItemClickListener(val target: Any?, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts target once, and Kotlin then smart-casts the later uses of target in
        // that branch. Listeners called with ?. are skipped silently when null, but the click is
        // still tracked.
        when (type) {
            0 -> {
                (target as BookListItem).listener?.invoke(
                    target.book,
                    target.recommend,
                    target.recommend.scheme,
                    target.sensorData
                )
            }
            1 -> {
                (target as BookListLiteItem).listener?.invoke(
                    target.book,
                    target.recommend,
                    target.recommend.scheme,
                    target.sensorData
                )
            }
            2 -> {
                (target as BookListSmallItem).listener?.invoke(
                    target.book,
                    target.recommend,
                    target.recommend.scheme,
                    target.sensorData
                )
            }
            3 -> {
                (target as BookRankingSmallItem).listener?.invoke(
                    target.book,
                    target.recommend,
                    target.sensorData
                )
            }
            4 -> {
                (target as BookTopTagItem).listener?.invoke(
                    target.book,
                    target.recommend
                )
            }
            // The error item passes only the id of its recommend, not the book, so the receiver
            // can reload that one section.
            5 -> {
                (target as ErrorItem).listener?.invoke(
                    target.recommend.id
                )
            }
            6 -> {
                (target as HomeBookRankingItem).listener?.invoke(
                    target.book,
                    target.recommend,
                    target.sensorData
                )
            }
            // The catalog item always reports true, so the receiver cannot tell different clicks
            // apart.
            7 -> {
                (target as RankCatalogItem).allRankingListener?.invoke(true)
            }
            8 -> {
                (target as RankErrorItem).listener?.invoke()
            }
            9 -> {
                (target as RankTitleItem).listener?.invoke(target.rankTitle)
            }
            10 -> {
                (target as TitleItem).listener?.invoke(
                    if (target.recommend.scheme.isEmpty()) {
                        // An empty scheme is passed through unchanged with no name parameter, so
                        // the receiver gets an empty string.
                        target.recommend.scheme
                    } else {
                        target.recommend.scheme + (if (target.recommend.scheme.contains("?")) {
                            "&"
                        } else {
                            "?"
                        }) + "name=" + Uri.encode(target.recommend.title)
                    }
                )
            }
            11 -> {
                (target as TopicStreamerItem).listener?.invoke(
                    target.posId,
                    target.recommendBanner
                )
            }
            12 -> {
                (target as VipRewardsDialogFragment).dismiss()
            }
            13 -> {
                (target as BookMoreListItem).listener?.invoke(
                    target.book
                )
            }
            14 -> {
                // A zero adReward just closes the dialog. Any other value runs adTask and leaves
                // the dialog open in this code.
                if ((target as CheckInSuccessDialog).adReward == 0) {
                    target.dismiss()
                } else {
                    target.adTask?.invoke()
                }
            }
            15 -> {
                // Only ad states 1 and 2 reach the listener. Clicks in any other state do nothing
                // here, but they are still tracked below.
                if ((target as MissionAdItem).ad.state == 1 || target.ad.state == 2) {
                    target.adClickedListener?.invoke(target.ad)
                }
            }
            16 -> {
                (target as MissionCheckInItem).checkRuleListener?.invoke()
            }
            17 -> {
                (target as MissionDailyItem).dailyListener?.invoke(
                    target.daily
                )

            }
            18 -> {
                (target as MissionPointWallItem).pointWallListener?.invoke(
                    target.pointWall
                )
            }
            19 -> {
                (target as MissionToActiveCenterItem).toActiveCenterListener?.invoke()
            }
            20 -> {
                (target as TagListItem).listener?.invoke(
                    target.book
                )
            }
            21 -> {
                (target as SearchBookByNameItem).clickListener.invoke(target.book)
            }
            22 -> {
                (target as LanguageSelectDialog).dismiss()
            }
            // realPos is forwarded together with the book, so the receiver gets the result's
            // position as well as its data.
            23 -> {
                (target as SearchResultItem).listener?.invoke(
                    target.book,
                    target.realPos
                )
            }
            24 -> {
                (target as RecommendDialogFragment).dismiss()
            }
            25 -> {
                (target as DetailCatalogItem).listener?.invoke()
            }
            26 -> {
                (target as DetailCommentTitleItem).listener?.invoke()
            }
            27 -> {
                (target as DetailCopyRightItem).listenerReport?.invoke()
            }
            28 -> {
                (target as DetailRecommendBookItem).listener?.invoke(
                    target.book,
                    target.recommend,
                    target.sensorData
                )
            }
            else -> {
                (target as DetailTagItem).listener?.invoke(
                    target.tag
                )
            }
        }
        // Runs after every branch, including those whose listener was null. It is skipped only if
        // a cast above throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
