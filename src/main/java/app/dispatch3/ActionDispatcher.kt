/*
 * Bundles many unrelated callbacks into one Function1. The constructor fixes a receiver (target)
 * and an integer kind. Each invoke casts target and its argument to the types that kind expects.
 * It then pushes the argument into a view model subject, updates a fragment's loading, content,
 * empty or error views from a ComponentResource state, forwards a click to a listener, or computes
 * a value. Because the casts are unchecked, a kind paired with objects of the wrong types throws
 * ClassCastException.
 */
package app.dispatch3

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.work.WorkInfo
import com.google.common.reflect.ProviderTriple
import com.fentalix.app.BaseActivity
import com.fentalix.app.ui.bookdetail.StarView
import com.fentalix.app.ui.feedback.detail.FeedBackDetailFragment
import com.fentalix.app.ui.feedback.detail.FeedBackDetailViewModel
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackViewModel
import com.fentalix.app.ui.feedback.user.UserFeedBackFragment
import com.fentalix.app.ui.feedback.user.UserFeedViewModel
import com.fentalix.app.ui.genre.GenreController
import com.fentalix.app.ui.genre.more.GenreMoreController
import com.fentalix.app.ui.history.HistoryViewModel
import com.fentalix.app.ui.home.discount.DiscountController
import com.fentalix.app.ui.payment.PaymentController
import com.fentalix.app.ui.payment.SkuWrapper
import com.fentalix.app.ui.payment.premium.PremiumListFragment
import com.fentalix.app.ui.payment.premium.PremiumViewModel
import com.fentalix.app.ui.ranking.RankingController
import com.fentalix.app.ui.ranking.RankingFragment2
import com.fentalix.app.ui.reader.end.epoxy_model.EndBookCouponItem
import com.fentalix.app.ui.rewards.dialog.MissionAdsController
import com.fentalix.app.ui.web.Action
import com.fentalix.app.ui.web.ExternalWebFragment
import com.fentalix.app.ui.web.ReportViewModel
import com.fentalix.app.ui.web.WebReportDialog
import com.fentalix.app.ui.splash.SplashDispatcher
import app.reader.page.PageItem
import com.welvano.app.view.PageView
import com.elritix.data.comment.database.AppDatabase
import app.model.Book
import app.model.BookAndExtension
import app.model.StoreRecommend
import app.model.Chapter
import app.model.Comment
import app.model.FeedItem
import model.FeedDetail
import app.model.GenreInfo
import app.model.Message
import app.model.Message2
import app.model.Pagination
import app.model.PaymentChannel
import app.model.PremiumDetail
import app.model.PurchaseProduct
import app.prefs.Prefer
import app.ads.AdConfig
import app.storage.DatabaseProvider
import app.payment.SkuItem
import app.provider3.ServiceLocator
import app.reader.page.ChapterItem
import app.resource.ComponentResource
import app.resource.NoMoreDataResource
import resource.EmptyState
import resource.LoadingState
import resource.SuccessState
import app.resource.ErrorResource
import app.search2.SearchBook
import app.mission.VipRewardsDialogFragment
import app.recommend.RecommendMoreViewModel
import presentation.ReadingPreferenceFragment
import group.deny.ad.admob.AdmobManager
import app.reader.page.TextPage
import java.io.FileOutputStream
import java.util.Objects

class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Branches ending in a call return that call's result, while branches that only act end with
     * Unit.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> GenreController.notifyBookItemClicked(target as GenreController, p as GenreInfo)
        1 -> {
            (target as ChapterListViewModel).dataSubject.onNext(p as ComponentResource<List<Chapter>>)
        }
        2 -> GenreMoreController.notifyBookClicked(target as GenreMoreController, p as SearchBook)
        3 -> { // появление окна
            val activity = target as BaseActivity
            val workInfo = p as WorkInfo?
            if (workInfo != null && workInfo.state == WorkInfo.State.SUCCEEDED) {
                val str = workInfo.outputData.getString("OUTPUT_STR")
                if (str != null) {
                    val strs = str.split(",")
                    // The text needs at least three comma-separated fields, and the first must not
                    // be the text 0. For example, a,b,c shows a dialog built from a and b, while
                    // 0,b,c or a,b shows none; the third field is never read.
                    if (strs.size > 2 && strs[0] != "0") {
                        VipRewardsDialogFragment(strs[0], strs[1]).show(
                            activity.supportFragmentManager,
                            "VipRewardsDialog"
                        )
                    }
                }
            }
            Unit
        }

        4 -> {
            // Clamps a rating into 0..starCount: with starCount 5, an input of 7.2 gives 5.0, -1.0
            // gives 0.0, and 3.5 is returned unchanged.
            var star = p as Double
            val starView = target as StarView
            if (star > starView.starCount) {
                star = starView.starCount.toDouble()
            } else if (star < 0) {
                star = 0.0
            }
            star
        }

        5 -> (target as FeedBackDetailFragment).viewModel.loadDetail()
        6 -> (target as FeedBackDetailViewModel).subject.onNext(p as ComponentResource<FeedDetail>)
        7 -> (target as SubmitFeedBackViewModel).subject.onNext(p as Message2)
        8 -> (target as UserFeedBackFragment).viewModel.loadFeedback(0)
        9 -> (target as UserFeedViewModel).feedbackSubject.onNext(p as ComponentResource<List<FeedItem>>)
        // Only records whose extension userId equals ServiceLocator's current user id are emitted;
        // when none match, an empty list is still pushed.
        10 -> (target as HistoryViewModel).historySubject.onNext((p as List<BookAndExtension>).filter {
            it.extension.userId == ServiceLocator.getUserId()
        })

        11 -> PaymentController.onChannelClicked(target as PaymentController, p as String)
        12 -> {
            val productList = target as List<PurchaseProduct>
            val skuList = p as List<SkuItem>
            // associateBy keeps the last SkuItem for a repeated id. A product whose id has no SKU
            // gets a wrapper with null, so the output keeps the product list's order and size.
            val skuMap = skuList.associateBy { it.id }
            productList.map { SkuWrapper(it, skuMap[it.id]) }
        }
        13 -> (target as PremiumListFragment).run {
            val resource = p as ComponentResource<List<PremiumDetail>>
            // The state checks run in order, and a state matching none of them leaves the screen
            // unchanged.
            when {
                resource.state == LoadingState.instance -> mStateHelper.showLoading()
                // No more data ends paging by disabling load-more, and it shows the empty view
                // only when the adapter holds no items yet.
                resource.state == NoMoreDataResource -> {
                    if (adapter.data.isEmpty()) {
                        mStateHelper.showEmpty()
                    } else {
                        mStateHelper.showContent()
                    }
                    binding.refreshLayout.isRefreshing = false
                    adapter.loadMoreComplete()
                    adapter.setEnableLoadMore(false)
                }
                resource.state == SuccessState.instance -> {
                    resource.data?.let {
                        // During pull-to-refresh the page replaces the list; otherwise it is
                        // appended. Null data leaves the adapter untouched but still stops
                        // refreshing and shows content.
                        if (binding.refreshLayout.isRefreshing) {
                            adapter.setNewData(it)
                        } else {
                            adapter.addData(it)
                        }
                    }
                    binding.refreshLayout.isRefreshing = false
                    adapter.loadMoreComplete()
                    mStateHelper.showContent()
                }
                resource.state is ErrorResource -> {
                    val msg = (resource.state as ErrorResource).run {
                        kotlin.text.RequestInfoHelpers.requestErrorText(requireContext(), this.message, this.code)
                    }
                    // A failure on an empty list swaps the screen for the error view, while a
                    // failure after items are shown keeps them and only toasts the message.
                    if (adapter.data.size == 0) {
                        mStateHelper.setErrorMessage(msg)
                        mStateHelper.showError()

                    } else {
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(context, msg)
                    }
                    adapter.loadMoreFail()
                    binding.refreshLayout.isRefreshing = false
                }
            }
            Unit
        }

        14 -> (target as PremiumViewModel).loadState.onNext(p as ComponentResource<List<PremiumDetail>>)
        15 -> (target as RankingController).onItemClicked(26, p as String)
        16 -> (target as RankingFragment2).run {
            // Only the value 2 scrolls; null or any other value does nothing.
            if (p as Int? == 2) {
                // Scroll the ranking list back to the top
                binding.rankingFragmentList.scrollToPosition(0)
            }
            Unit
        }
        17 -> (target as ExternalWebFragment).run {
            when (p as Action) {
                Action.REFRESH -> {
                    binding.progress.progress = 0
                    binding.progress.visibility = View.VISIBLE
                    binding.webView.reload()
                }
                Action.BACK -> {
                    binding.webView.goBack()
                }
                Action.FORWARD -> {
                    binding.webView.goForward()
                }
                Action.REPORT -> {
                    // With the drawing cache enabled, drawingCache yields a bitmap of the visible
                    // page. It is written as a JPEG at quality 70 to a fixed file name in the
                    // activity cache directory, so each report overwrites the previous snapshot.
                    binding.webView.isDrawingCacheEnabled = true
                    val bitmap = binding.webView.drawingCache
                    try {
                        val path = requireActivity().cacheDir.toString() + "/webview_snapshot.jpg"
                        FileOutputStream(path).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)
                            bitmap.recycle()
                            out.close()
                        }
                    } catch (e: Exception) {
                        e.message
                    } finally {
                        bitmap.recycle()
                        binding.webView.isDrawingCacheEnabled = false
                        binding.webView.destroyDrawingCache()
                        lastUrl = requireActivity().cacheDir.toString() + "/webview_snapshot.jpg"
                    }
                    /* 弹出举报窗口 */
                    val link = binding.webView.url
                    val img = lastUrl
                    // The current page URL and the snapshot path go to the dialog as web_url and
                    // photo_file, and lastUrl is cleared once the dialog is shown.
                    val reportDialog = WebReportDialog()
                    val bundle = Bundle()
                    bundle.putString("web_url", link)
                    bundle.putString("photo_file", img)
                    reportDialog.arguments = bundle
                    reportDialog.show(childFragmentManager, null)
                    lastUrl = null
                }

            }
            Unit
        }
        18 -> (target as ReportViewModel).subject.onNext(p as ComponentResource<Message>)
        19 -> {
            val dispatcher = target as SplashDispatcher
            val result = p as Pagination
            // Reads the stored like state of each comment and then returns the page unchanged.
            result.data.map {
                // Reaching the dao needs a chain of casts. The dispatcher's target must be a
                // ProviderTriple whose d is another SplashDispatcher, whose own target is a
                // DatabaseProvider holding an AppDatabase; every data item must be a Comment.
                val owner = (dispatcher.target as ProviderTriple).d as SplashDispatcher
                ((owner.target as DatabaseProvider).database as AppDatabase).commentDao().get((it as Comment).commentId)
                Unit
            }
            result
        }
        20 -> {
            (target as EndBookCouponItem).listener?.invoke()
            Unit
        }
        21 -> {
            // Replaces the whole ad setup: the stored configs and both page maps are reset, and
            // ready is posted as true before anything loads. With an empty list, the maps stay
            // empty and no ad is requested.
            val manager = target as AdmobManager
            val configs = p as List<AdConfig>
            manager.configs = configs
            val adUnits = manager.pageAds
            adUnits.clear()
            manager.configMap().clear()
            manager.ready.postValue(true)
            if (configs.isNotEmpty()) {
                adUnits.putAll(configs.map {
                    // Pages in nativeKeys keep every unit id, while others are wrapped
                    // from their single id; for a repeated page, the later config wins.
                    val units = if (manager.nativeKeys.contains(it.page)) it.ids else listOf(it.id)
                    it.page to units
                })
                manager.configMap().putAll(configs.map { it.page to it })
                // Only the first openscreen config counts. All configs load when there is none,
                // when mOpenAppAdLoadState is set, or when shouldLoad rejects it. Only an accepted
                // open screen config is requested alone, by its page and id.
                val openScreen = configs.firstOrNull { it.page == "openscreen" }
                if (openScreen == null) {
                    manager.loadAll(configs)
                } else if (manager.mOpenAppAdLoadState) {
                    manager.loadAll(configs)
                } else if (manager.shouldLoad(openScreen)) {
                    manager.requestAd(openScreen.page, openScreen.id)
                } else {
                    manager.loadAll(configs)
                }
            }
            Objects.toString(configs)
            Unit
        }
        22 -> (target as ReadingPreferenceFragment).run {
            val resource = p as ComponentResource<List<Prefer>>
            // Success here replaces the whole list, and an error always shows the error view
            // whether or not items exist.
            when {
                resource.state == LoadingState.instance -> {
                    statusHelper.showLoading()
                }
                resource.state == SuccessState.instance -> {
                    statusHelper.showContent()
                    adapter.setNewData(resource.data)
                }
                // EmptyState.instance shows the empty view without touching the adapter.
                resource.state == EmptyState.instance -> {
                    statusHelper.showEmpty()
                }
                resource.state is ErrorResource -> {
                    val msg = (resource.state as ErrorResource).run {
                        kotlin.text.RequestInfoHelpers.requestErrorText(requireContext(), this.message, this.code)
                    }
                    statusHelper.showError()
                    statusHelper.setErrorMessage(msg)
                }
            }
            Unit
        }
        23 -> {
            // True only for a PageView. With a null chapter, any PageView matches; otherwise the
            // current page's chapterId must equal the chapter's id.
            val pageItem = target as ChapterItem?
            val view = p as View
            view is PageView && (pageItem == null || view.currentPageItem.chapterId == pageItem.getChapterId())
        }
        // Stricter than kind 23: the current page must be a CONTENT page holding a TextPage, and
        // its chapterId must equal the pair's first value as an Int. The pair's second value is
        // not read.
        24 -> {
            val pair = target as Pair<*, *>
            val view = p as View
            view is PageView
                    && view.currentPageItem.pageStyle == PageItem.PageStyle.CONTENT
                    && view.currentPageItem.page is TextPage
                    && view.currentPageItem.chapterId == (pair.first as Number).toInt()
        }
        // The book id is passed as a string with the other three arguments null; without a
        // listener nothing runs and the result is null.
        25 -> (target as DiscountController).bookItemClickedListener?.invoke((p as Book).id.toString(), null, null, null)
        // Wraps target as data with state SuccessState.instance, and null is kept as null data.
        26 -> ComponentResource(SuccessState.instance, target as Int?)
        27 -> (target as RecommendMoreViewModel).resultSubject.onNext(p as ComponentResource<StoreRecommend?>)
        // Returns null when no listener is set.
        28 -> (target as MissionAdsController).adClickedListener?.invoke(p as AdConfig)
        else -> if (p === target) "(this Collection)" else p.toString()
    }
}
