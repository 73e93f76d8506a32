/*
 * Turns callbacks from the reader screen into updates on the WelvaNoFragment it holds: each
 * instance is built with a fixed action id, and invoke casts its single argument to the type that
 * id expects before changing the fragment's views, view models, dialogs or analytics. The ids
 * cover chapter downloads and caches, creating and completing payment orders, paywall state on the
 * loaded chapter items, sign-in results, bookmarks, the catalog panel, the timed prompt, a web
 * overlay and reader settings. Several branches share state on the fragment, such as
 * pendingCounter, which keeps the purchase dialog open until the last order completion reports
 * back, and isDownloading, which ties the download label to work state. Some branches build new
 * instances of this class with other ids as callbacks for dialogs, so one class serves many
 * callback roles.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkInfo
import com.fentalix.app.RxCallback
import app.dispatch2.ErrorMapper
import app.comment.request.BookQueryCallable
import app.reader.ChapterLoadAction
import tracking.trackLoginSuccess
import app.reader.page.TextPage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import com.fentalix.app.ui.payment.CompleteOrder
import com.fentalix.app.ui.payment.dialog.PaymentDialogFragment
import com.fentalix.app.ui.payment.dialog.RechargeSuccessDialog
import com.fentalix.app.ui.reader.ReaderActivity
import app.reader.page.PageItem
import com.welvano.app.view.PageView
import com.fentalix.app.FunctionAdapter
import com.xm.analytics.SensorsAnalytics
import app.reader.page.ContentChapter
import app.reader.page.ContentItem
import app.reader.style.ThemeProvider
import group.deny.app.analytics.AttributionTracker
import group.deny.app.analytics.HuntmobiReporter
import group.deny.h5.H5Dispatcher
import group.deny.platform_api.payment.SkuType
import group.deny.reader.config.OptionConfig
import app.navigation.MessageHelper
import java.util.Locale
import java.util.Objects
import app.resource.ErrorResource
import resource.EmptyState
import resource.SuccessState
import resource.LoadingState
import app.model.TimedPrompt
import app.model.PaymentOrder as PurchaseOrder
import app.model.PaymentResult
import app.model.BookAndExtension
import app.model.ReaderConfig
import app.navigation.DeepLinkRouter
import app.data.Counter
import org.json.JSONObject
import app.network.ApiService
import app.framework.common.ui.reader_group.dialog.CloseBannerAdDialog
import util.DensityUtils.dpToPx
import app.binding.ReaderBinding
import app.reader.drawables.UnreadBadgeDrawable as CommentBackground
import app.reader.drawables.LabelDrawable
import app.provider3.ServiceLocator
import reader.chapter.ChapterReady
import com.fentalix.app.ui.bookdetail.InfringementReportDialogFragment
import com.elritix.data.SocialRepository
import com.fentalix.app.ui.bookdetail.BookDetailViewModel
import com.fentalix.app.ui.mine.VipInfoViewModel
/**
 * Shorthand for a resource wrapper with any payload; each branch reads its state and data and
 * casts the data to the type that branch expects.
 */
private typealias ResourceState = app.resource.ComponentResource<*>

/**
 * Implements Function1 so an instance can be passed wherever a one-argument callback is expected;
 * actionId is fixed at construction and picks the branch for every call.
 */
class ReaderEventHandler2(
    val reader: WelvaNoFragment,
    val actionId: Int
) : Function1<Any?, Any?> {
    // The argument's type depends on actionId, and a mismatch throws ClassCastException at the
    // branch's first cast. Every branch returns Unit except the web overlay branch, which can
    // return null early.
    override fun invoke(p1: Any?): Any? {

        when(actionId) {
            // Starts a download of the chosen chapter ids and reloads the current chapter around
            // it.
            11 -> {
                val ids = p1 as IntArray
                val viewModel = reader.viewModel
                // The ids are added, not replaced, so ids from earlier downloads stay in the set
                // that id 15 later copies into the catalog adapter.
                viewModel.downloadIds.addAll(ids.toList())
                viewModel.downloadSubject.onNext(true)
                reader.setProgressVisible(true)
                reader.viewModel.apply {
                    // Both caches are emptied before the preload below, so that preload starts
                    // without entries cached before the download ids changed.
                    chapterCache.evictAll()
                    purchaseInfoCache.evictAll()
                }
                val currentChapterId = reader.viewModel.currentChapter().chapterId
                reader.setProgressVisible(true)
                // Here the third argument is true; id 13 makes the same call with false.
                reader.viewModel.preloadChapter(0L, currentChapterId, true)
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    reader.requireContext(),
                    reader.getString(R.string.reader_download_start)
                )
                // The second argument is the negation of isDownloading, so it is true only when no
                // download was marked as running before this call.
                com.bumptech.glide.AppWorkFacade.enqueueDownloadBook(reader.bookId, !reader.isDownloading)
                return Unit
            }
            10 -> {
                // Replaces the fragment's preload list, which id 4 later copies into the payment
                // info.
                val preloadList = reader.preloadList
                val ids = p1 as List<Int>
                // An empty list leaves the previous contents in place instead of clearing them.
                if (ids.isNotEmpty()) {
                    preloadList.clear()
                    preloadList.addAll(ids)
                }
                return Unit
            }
            // Sends the unlock_content analytics event for a chapter that became readable.
            9 -> {
                val event = p1 as ChapterReady
                val bookId = event.bookId
                val chapter = event.content
                // A locked chapter counts as the first locked one when the previous chapter is free or missing
                val isFirstLocked = if (chapter.vip == 1) {
                    // Worked cases: vip 1 with a previous chapter of vip 0 gives true; vip 1 with
                    // a previous chapter of vip 1 gives false; vip 1 with no previous chapter
                    // gives true; any chapter with vip other than 1 gives false.
                    if (chapter.prevChapter != null) {
                        val prevChapter = chapter.prevChapter
                        prevChapter != null && prevChapter.vip == 0
                    } else {
                        true
                    }
                } else {
                    false
                }
                val isLastChapter = chapter.nextChapter == null
                val chapterCode = chapter.chapterCode
                val chapterId = chapter.id.toString()
                val price = event.unlockPrice
                // True while auto reading plays; it picks auto_reading rather than read for
                // reading_method below.
                val readingMode = reader.mAutoReadingController.isPlaying()
                val properties = JSONObject()
                properties.put("book_id", bookId)
                properties.put("is_first_locked", isFirstLocked)
                properties.put("is_last_chapter", isLastChapter)
                properties.put("chapter_code", chapterCode)
                properties.put("chapter_id", chapterId)
                // In this branch is_batch is always false and the first-time flag always true.
                properties.put("is_batch", false)
                properties.put("price", price)
                // The backslash escapes the dollar sign, so the key is the literal text
                // $is_first_time rather than a string template.
                properties.put("\$is_first_time", true)
                properties.put("reading_method", if (!readingMode) "read" else "auto_reading")
                SensorsAnalytics.track("unlock_content", properties)
                return Unit
            }
            // Receives the result of loading payment extra data and pushes it into the shared
            // payment info and the current payment page.
            8 -> {
                val paymentInfo = reader.paymentInfo
                val loadingDialog = reader.paymentLoadingDialog
                val resourceState = p1 as ResourceState
                // Any state other than loading, including success and error, dismisses the dialog;
                // value creates the lazy dialog on first use.
                if (resourceState.state == LoadingState.instance) {
                    loadingDialog.value.show()
                } else {
                    loadingDialog.value.dismiss()
                }
                if (resourceState.state == SuccessState.instance) {
                    val data = resourceState.data as Pair<*, String>?
                    if (data != null) {
                        // The shared info keeps only its first non-empty value, while the current
                        // chapter's own info and the page view below always get the newest one.
                        if (paymentInfo.extraData.length == 0) {
                            paymentInfo.extraData = data.second
                        }
                        val extraData = data.second
                        val pageView = (reader.binding as ReaderBinding).readerPageView
                        // Only a current chapter item that is a PaymentPageFactory carries its own
                        // payment info to update.
                        if (pageView.mCurrentChapterItem is PaymentPageFactory) {
                            val info = (pageView.mCurrentChapterItem as PaymentPageFactory).paymentInfo
                            if (info != null) {
                                info.extraData = extraData
                            }
                        }
                        // The current page view is refreshed only when the page view reports a
                        // next page.
                        if ((reader.binding as ReaderBinding).readerPageView.hasNext()) {
                            (reader.binding as ReaderBinding).readerPageView
                                .currentPageView?.refreshExtraData(extraData)
                        }
                    }
                }
                return Unit
            }
            // Receives a list of orders that still need completing and sends each to the payment
            // view model.
            7 -> {
                val results = p1 as List<PurchaseOrder>
                // An empty list does nothing, so the dialog is not shown and the counter is
                // unchanged.
                if (results.isNotEmpty()) {
                    with(reader.mLoadingDialog) {
                        message = reader.getString(R.string.dialog_text_finish_purchase)
                        setCanceledOnTouchOutside(false)
                        show()
                    }
                    results.forEach { result ->
                        with(reader) {
                            // Each order raises pendingCounter before its request is sent; id 6
                            // lowers it once per result, so with three orders the dialog stays
                            // until the third result arrives.
                            pendingCounter.getAndIncrement()
                            val request = CompleteOrder(
                                requireContext().packageName,
                                result.skuId,
                                result.extraInfo,
                                result.id,
                                result.channel
                            )
                            paymentViewModel.purchaseSubject.onNext(request)
                        }
                    }
                }
                return Unit
            }
            // Handles the result of completing one order, as sent by id 7.
            6 -> {
                val resourceState = p1 as ResourceState
                with(reader) {
                    val state = resourceState.state
                    val data = resourceState.data
                    if (state == LoadingState.instance) {
                        with(mLoadingDialog) {
                            message = getString(R.string.dialog_text_purchasing)
                            show()
                        }
                    } else if (state == SuccessState.instance) {
                        val result = data as PaymentResult?
                        if (result != null) {
                            val recommend = result.data
                            val message = result.message
                            val status = result.code
                            val skuId = result.skuId
                            // A code other than 200 shows the server message; 200 marks the reader
                            // for refresh.
                            if (status != 200) {
                                com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), message)
                            }

                            if (status == 200) {
                                needRefresh = true
                            }

                            // This broadcast is sent for every non-null success result, whatever
                            // its code.
                            LocalBroadcastManager.getInstance(requireContext().applicationContext)
                                .sendBroadcast(
                                    Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS")
                                        .putExtra("sku", skuId)
                                )

                            // The billing manager is looked up by result.errorDetail; when no
                            // manager exists under that key the acknowledgement is skipped.
                            paymentViewModel.billingManagers[result.errorDetail]?.acknowledgePurchase(result.purchaseToken, skuId)

                            if (status == 200) {
                                finishPurchase(skuId, "", true)
                                // priceValue is divided by 100 for the logged amount, so 499
                                // becomes 4.99.
                                val product = products().firstOrNull { it.id == skuId }
                                if (product != null) {
                                    AttributionTracker.logPurchase(
                                        product.priceValue / 100f,
                                        bookId = bookId.toString(),
                                        purchaseType = result.remark
                                    )
                                }
                            }
                            // Only the last outstanding completion closes the dialog and sends
                            // PAY_RESULT; with two orders, the first result leaves the counter at
                            // 1 and the second brings it to 0.
                            if (pendingCounter.decrementAndGet() == 0) {
                                mLoadingDialog.dismiss()
                                LocalBroadcastManager.getInstance(requireContext())
                                    .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                // A recommendation with a non-empty event list opens
                                // RechargeSuccessDialog, and any other outcome shows the message
                                // as a toast instead.
                                val event = recommend?.event
                                if (event != null && event.eventList.isNotEmpty()) {
                                    if (event.eventList.isNotEmpty()) {
                                        val dialog = RechargeSuccessDialog()
                                        // The dismiss callback is a new instance with id 19, which
                                        // closes an open PaymentDialogFragment when the dialog
                                        // passes true.
                                        dialog.onDismissCallback = ReaderEventHandler2(reader, 19)
                                        dialog.recommend = recommend
                                        dialog.show(childFragmentManager, "RechargeSuccessDialog")
                                    }
                                } else {
                                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), message)
                                }
                            }
                        }
                    } else if (state is ErrorResource) {
                        val code = state.code
                        // Codes 9130 and 9131 show a fixed string; any other code shows text built
                        // from the error's message and code.
                        if (code != 9130 && code != 9131) {
                            val text = kotlin.text.RequestInfoHelpers.requestErrorText(requireContext(), state.message, code)
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), text)
                        } else {
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                                requireContext(),
                                getString(R.string.google_dialog_text_error_pending)
                            )
                        }
                        // A failed completion also counts down, so a failure among several orders
                        // does not leave the dialog open.
                        if (pendingCounter.decrementAndGet() == 0) {
                            mLoadingDialog.dismiss()
                        }
                        // The failure is finished against the sku of the view model's current
                        // payment info, with the error code as a string and false.
                        val request = paymentViewModel.paymentInfo
                        if (request != null) {
                            finishPurchase(request.sku, code.toString(), false)
                        }
                    }
                }
                return Unit
            }
            // Handles the result of creating a payment order and starts payment for it.
            5 -> {
                val resourceState = p1 as ResourceState
                with(reader) {
                    val state = resourceState.state
                    if (state == LoadingState.instance) {
                        with(mLoadingDialog) {
                            message = getString(R.string.dialog_text_purchasing)
                            show()
                        }
                    } else if (state == SuccessState.instance) {
                        val purchaseOrder = resourceState.data as PurchaseOrder?
                        if (purchaseOrder != null) {
                            mLoadingDialog.dismiss()
                            Objects.toString(paymentViewModel.billingManagers[paymentChannel])
                            // The checkout report needs the product's price; with no matching
                            // product in products() it is skipped.
                            val product = products().firstOrNull { it.id == purchaseOrder.skuId }
                            if (product != null) {
                                val amount = product.priceValue / 100f
                                val bookId = bookId.toString()
                                val orderId = purchaseOrder.id
                                // Checkout is reported only when AttributionTracker.shouldReport
                                // returns true for this key, and every listener must be a
                                // HuntmobiReporter or the cast throws.
                                if (AttributionTracker.shouldReport("w2a_initiate_checkout_last_reported_at")) {
                                    for (reporter in AttributionTracker.listeners) {
                                        (reporter as HuntmobiReporter).htmW2a
                                            .startCheckout(amount, "USD", bookId, orderId)
                                    }
                                }
                            }
                            // Only the huawei and googleplay channels go through a billing
                            // manager; every other channel opens the order's paypalUrl.
                            if (paymentChannel != "huawei" && paymentChannel != "googleplay") {
                                // Other platforms pay through a web page
                                DeepLinkRouter().openUrlFromSource(requireContext(), purchaseOrder.paypalUrl)
                                return Unit
                            }
                            // When no billing manager is registered for the channel, the safe call
                            // skips the billing flow and nothing further happens.
                            paymentViewModel.billingManagers[paymentChannel]?.launchBillingFlow(
                                reader,
                                purchaseOrder.skuId,
                                SkuType.CONSUMABLE,
                                purchaseOrder.id,
                                ServiceLocator.getDeviceHash()
                            )
                            return Unit
                        }
                    } else if (state is ErrorResource) {
                        // An error closes the dialog and shows text built from the error's message
                        // and code.
                        mLoadingDialog.dismiss()
                        val text = kotlin.text.RequestInfoHelpers.requestErrorText(requireContext(), state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), text)
                    }
                }
                return Unit
            }
            // Receives the VIP chapter indexes for the preload list and spreads them over the
            // loaded payment pages.
            4 -> {
                val resourceState = p1 as ResourceState
                with(reader) {
                    val state = resourceState.state
                    val preloadList = preloadList
                    val billing = paymentInfo
                    // The state is copied into the shared info only while either list is still
                    // empty, that is before a full result has been stored.
                    if (billing.preloadIds.isEmpty() || billing.vipIndexes.isEmpty()) {
                        billing.state = state
                    }
                    val data = resourceState.data
                    if (state == SuccessState.instance) {
                        val collection = data as Collection<*>?
                        if (collection != null && !collection.isEmpty()) {
                            val pageView = (binding as ReaderBinding).readerPageView
                            // Once the shared info is filled, a newer result goes only into the
                            // current chapter's own payment info and leaves the shared copy as it
                            // was.
                            if (billing.preloadIds.isNotEmpty() && billing.vipIndexes.isNotEmpty()) {
                                val vipIndexes = data as List<Int>
                                Objects.toString(vipIndexes)
                                if (pageView.mCurrentChapterItem is PaymentPageFactory) {
                                    val currentChapterItem = pageView.mCurrentChapterItem as PaymentPageFactory
                                    val info = currentChapterItem.paymentInfo
                                    if (info != null) {
                                        info.state = state
                                    }
                                    if (info != null) {
                                        info.preloadIds = preloadList
                                    }
                                    if (info != null) {
                                        info.vipIndexes = vipIndexes
                                    }
                                    // Falls back to the shared info when the current item has
                                    // none.
                                    pageView.updatePaymentState(info ?: billing, currentChapterItem)
                                }
                            } else {
                                // First full result: the shared info takes the preload list and
                                // indexes before being offered to the loaded chapter items.
                                billing.preloadIds = preloadList
                                billing.vipIndexes = data as List<Int>
                                // Refresh only when one of the loaded chapters uses this payment info
                                var needUpdate = if (pageView.mCurrentChapterItem is PaymentPageFactory) {
                                    (pageView.mCurrentChapterItem as PaymentPageFactory).paymentInfo?.update(billing) == true
                                } else {
                                    false
                                }
                                // Each update call runs even when an earlier item already returned
                                // true, because the call is made before needUpdate is set.
                                if (pageView.mNextChapterItem is PaymentPageFactory) {
                                    if ((pageView.mNextChapterItem as PaymentPageFactory).paymentInfo?.update(billing) == true) {
                                        needUpdate = true
                                    }
                                }
                                if (pageView.mPreChapterItem is PaymentPageFactory) {
                                    if ((pageView.mPreChapterItem as PaymentPageFactory).paymentInfo?.update(billing) == true) {
                                        needUpdate = true
                                    }
                                }
                                if (needUpdate) {
                                    // Passing null as the item lets the page view apply the shared
                                    // info without a specific chapter item.
                                    pageView.updatePaymentState(billing, null)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            // Applies a new reader config: extraConfig is stored on every call.
            3 -> {

                val config = p1 as ReaderConfig
                with(reader) {
                    extraConfig = config.extraConfig
                    val flag = config.contentFlag
                    // The chapter reloads only when the content flag changed; an equal flag
                    // changes nothing else. Id 17 does the same check but also jumps to page 0 and
                    // leaves extraConfig alone.
                    if (flag != viewModel.convertMode) {
                        viewModel.convertMode = flag
                        viewModel.reloadChapter(0, false)
                    }
                }
                return Unit
            }

            // Updates the download menu from a boolean flag.
            2 -> {
                val booleanValue = p1 as Boolean
                with(reader) {
                    // When false arrives while a download is marked running, the chapter list is
                    // observed again and the menu is set with true rather than the incoming false.
                    if (!booleanValue && isDownloading) {
                        viewModel.observeChapterList()
                        updateDownloadMenu(true)
                        val bookId = bookId.toString()
                        // Falls back to chapter id "0" when there is no read log.
                        val chapterId = viewModel.readLog()?.chapterId?.toString() ?: "0"
                        SensorsAnalytics.buttonClickEvent(bookId, chapterId, false, "6")
                    } else {
                        updateDownloadMenu(booleanValue)
                    }
                }
                return Unit
            }
            // Shows or hides the countdown prompt for a TimedPrompt.
            1 -> {
                val countdownBonus = p1 as TimedPrompt
                with(reader) {
                    // A promptType of 0 means no prompt, so the visibility check below always
                    // hides the view.
                    val hasBonus = countdownBonus.promptType != 0
                    timedPromptVisible = hasBonus
                    if (hasBonus) {
                        val params = (binding as ReaderBinding).limitTime
                            .layoutParams as ConstraintLayout.LayoutParams
                        // Places the countdown just above the footer; with a 120 px footer and 1
                        // dp worth 3 px, the bottom margin is 117 px.
                        params.bottomMargin = readerLayout().settings.footerHeight() - dpToPx(1).toInt()
                        (binding as ReaderBinding).limitTime.layoutParams = params

                        (binding as ReaderBinding).limitTime.setElapseTime(countdownBonus.showTime)
                        (binding as ReaderBinding).limitTime.setTimePattern("%1\$2dDay %2\$2d:%3\$2d:%4\$2d")

                        (binding as ReaderBinding).limitTime.start()
                        (binding as ReaderBinding).limitTime.setOnClickListener(
                            ItemClickListener(0, reader, countdownBonus)
                        )
                    }

                    (binding as ReaderBinding).limitTime.visibility =
                        if (pageStyle != PageItem.PageStyle.COVER && timedPromptVisible) {
                            // Shown only when the prompt is active and the page style is not
                            // COVER.
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
                return Unit
            }
            // Receives the bookmarked character offsets of the current chapter and redraws the
            // bookmark marks on the visible pages.
            0 -> {
                val bookmarkList = p1 as List<Int>
                with(reader) {
                    // Only a current item that is a ContentChapter holds page indexes to update;
                    // any other item ignores the list.
                    if ((binding as ReaderBinding).readerPageView.mCurrentChapterItem is ContentChapter) {
                        val view = (binding as ReaderBinding).readerPageView
                        bookmarkList.toString()
                        val chapter = view.mCurrentChapterItem
                        if (chapter != null) {
                            // The chapter's list is cleared and refilled in place, so holders of
                            // that same list see the new offsets.
                            val bookmarks = (chapter as ContentChapter).pageIndexes as MutableList<Int>
                            bookmarks.clear()
                            bookmarks.addAll(bookmarkList)
                            if (view.childCount != 0) {
                                view.children
                                    .filter { it is PageView }
                                    .forEach { child ->
                                        val pageView = child as PageView
                                        // A page view holding no text page (the cover) gets no mark.
                                        val textPage = pageView.currentPageItem.page as? TextPage ?: return@forEach
                                        // With offsets [0, 1500], a page starting at offset 1500
                                        // that has lines is marked, while a page starting at 1200
                                        // loses its mark.
                                        val isBookmarkMark = bookmarkList.contains(textPage.charOffset) &&
                                            textPage.lines.isNotEmpty()
                                        // hasTitle carries the bookmark flag here, and invalidate
                                        // redraws the page with or without the drawable.
                                        pageView.currentPageItem.hasTitle = isBookmarkMark
                                        pageView.mBookmarkDrawable = (
                                            if (isBookmarkMark) view.bookmarkDrawable else null
                                        )
                                        pageView.invalidate()
                                    }
                            }
                        }
                    }
                }
                return Unit
            }

            // Receives a code and message pair and shows text built from them.
            12 -> {
                val pair = p1 as Pair<Int, String>
                val context = reader.requireContext()
                val resultCode = pair.first
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    context,
                    kotlin.text.RequestInfoHelpers.requestErrorText(reader.requireContext(), pair.second, resultCode)
                )
                return Unit
            }

            // Preloads the chapter whose id is in the result; a null id does nothing. The third
            // argument is false here, unlike id 11.
            13 -> {
                val resourceState = p1 as ResourceState
                val currentId = resourceState.data as Int?
                if (currentId != null) {
                    reader.viewModel.preloadChapter(0L, currentId, false)
                }
                return Unit
            }

            // Handles a sign-in result from the reader.
            14 -> {
                val resourceState = p1 as ResourceState
                with(reader) {
                    val resource = resourceState.state
                    val data = resourceState.data
                    if (resource == LoadingState.instance) {
                        mLoadingDialog.message = getString(R.string.sign_in_signing)
                        mLoadingDialog.show()
                    } else if (resource == SuccessState.instance) {
                        mLoadingDialog.dismiss()
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            requireContext(),
                            getString(R.string.sign_in_successful)
                        )

                        // Accessing the lateinit view model fails early when it is not set up
                        mSocialLoginViewModel

                        val user = ServiceLocator.getAccountInfo()
                        if (user != null) {
                            SensorsAnalytics.loginWithUserId(user.id)
                        }

                        val pair = data as Pair<Boolean, String>?
                        if (pair != null) {
                            // A true first value tracks a registration and false a login, each
                            // with the second value.
                            if (pair.first) {
                                SensorsAnalytics.trackRegister(pair.second)
                            } else {
                                SensorsAnalytics.trackLogin(pair.second, true, "reader")
                            }
                        }
                        requireContext().trackLoginSuccess()

                        // After sign-in the page shows loading while the view model reloads.
                        mStateHelper.showLoading()

                        viewModel.refresh()

                        val payment = paymentViewModel
                        val pending = payment.channelObserver
                        if (pending != null) {
                            // The earlier channel observer is removed before loadChannels runs
                            // again.
                            payment.disposables.remove(pending)
                        }
                        // The payment channels are loaded again after sign-in, and the VIP info is
                        // refreshed as well.
                        payment.loadChannels()
                        (mineViewModelLazy.value as VipInfoViewModel).vipInfoSubject.onNext(1)
                    } else if (resource is ErrorResource) {
                        mLoadingDialog.dismiss()
                        val code = resource.code
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(requireContext(), resource.message, code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), message)
                        // Codes -1 and -2 take the n~ prefix and any other code takes s~, so 401
                        // and -1 are reported under different prefixes.
                        val from = if (code != -2 && code != -1) {
                            com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("s~", code)
                        } else {
                            com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("n~", code)
                        }
                        val pair = data as Pair<Boolean, String>?
                        if (pair != null) {
                            SensorsAnalytics.trackLogin(pair.second, false, "reader", from)
                        }
                    }
                }
                return Unit
            }

            // Copies the download ids and the auto-buy flag into the catalog adapter; the argument
            // is not read.
            15 -> {
                val viewModel = reader.viewModel
                val mergedEvent = Pair(viewModel.downloadIds, viewModel.isAutoBuyEnabled)
                val adapter = reader.mAdapter
                // Ids are added to the adapter's set without clearing it first.
                adapter.unlockedChapterIds.addAll(mergedEvent.first)
                adapter.allUnlocked = mergedEvent.second
                return Unit
            }

            // Reflects the chapter page load state; success and any other state change nothing
            // here.
            16 -> {
                val state = p1 as app.resource.ResourceState
                with(reader) {
                    if (state is LoadingState) {
                        mStateHelper.showLoading()
                    } else if (state is EmptyState) {
                        setProgressVisible(false)
                    } else if (state is ErrorResource) {
                        val errorMsg = state.message
                        val code = state.code
                        // Code 6003 asks the user through a dialog with cancel and confirm buttons
                        // plus a cancel listener, instead of a toast.
                        if (code == 6003) {
                            val builder = AlertDialog.Builder(requireContext())
                            builder.setMessage(errorMsg)
                            builder.setNegativeButton(
                                getString(com.tapjoy.sdk.R.string.cancel),
                                ReaderDialogClickListener(reader, 0)
                            )
                            builder.setPositiveButton(
                                getString(R.string.confirm),
                                ReaderDialogClickListener(reader, 1)
                            )
                            builder.setOnCancelListener(ReaderDialogCancelListener(reader, 0))
                            builder.create().show()
                        } else {
                            setProgressVisible(false)
                            // The full error screen appears only when no chapter has loaded yet;
                            // after that the toast alone reports the error.
                            if (!firstChapterLoaded) {
                                mStateHelper.showError()
                            }
                            val err = kotlin.text.RequestInfoHelpers.requestErrorText(requireContext(), errorMsg, code)
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(requireContext(), err)
                            "setupPageState: error mag=$err"
                        }
                        // Any error stops auto reading and resets its mode to 0.
                        if (mAutoReadingController.isPlaying()) {
                            mAutoReadingController.reset()
                            viewModel.autoReadMode = 0
                        }
                    }
                }
                return Unit
            }

            // Same content flag check as id 3, but the reader also jumps to page 0 after the
            // reload and extraConfig is not touched.
            17 -> {
                val event = p1 as ReaderConfig
                with(reader) {
                    if (event.contentFlag != viewModel.convertMode) {
                        viewModel.convertMode = event.contentFlag
                        viewModel.reloadChapter(0, false)
                        jumpToPage(0)
                    }
                }
                return Unit
            }

            // Submits the given text as a report for this book; handleRecommendResult passes an
            // instance with this id as the report dialog's cancelHandler.
            18 -> {
                val message = p1 as String
                (reader.unlockViewModelLazy.value as BookDetailViewModel).submitReport(reader.bookId, message)
                return Unit
            }
            // Closes an open PaymentDialogFragment when true arrives; false, or no fragment with
            // that tag, does nothing.
            19 -> {
                val result = p1 as Boolean
                if (result) {
                    val fragment = reader.childFragmentManager.findFragmentByTag("PaymentDialogFragment")
                    if (fragment != null) {
                        (fragment as PaymentDialogFragment).dismissPayment(false, false)
                    }
                }
                return Unit
            }

            // Files a complaint about the current chapter with the given reason code.
            20 -> {
                val reason = p1 as Int
                val viewModel = reader.viewModel
                val chapterId = reader.viewModel.currentChapter().chapterId
                val repository = viewModel.repository
                val bookId = viewModel.bookId
                val request = (repository.store.network.api as ApiService)
                    .complainChapter(bookId, chapterId, reason)
                val saveHandler = ChapterLoadAction(bookId, chapterId, 3, SocialRepository(repository.store, 0))
                // onErrorResumeNext covers failures from the request and this map; a failure in
                // the next map reaches only onErrorReturn.
                val saved = request.map(FunctionAdapter(14, saveHandler))
                val mapped = saved.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, io.reactivex.Single<Any?>>)
                val converted = mapped.map(RxCallback(BookQueryCallable(bookId, chapterId, 2), 25))
                val withFallback = converted.onErrorReturn(ErrorMapper(9) as io.reactivex.functions.Function<Throwable, Any?>)
                val disposable = withFallback.doOnSuccess(RxCallback(ReaderActionHandler(viewModel, 3), 26)).subscribe()
                // The subscription is kept with the view model's other disposables.
                viewModel.disposables.add(disposable)
                return Unit
            }
            // Sets up or tears down the web overlay in the touch view.
            21 -> {
                val enabled = p1 as Boolean
                if (enabled) {
                    val h5DispatchConfig = H5Dispatcher.currentConfig

                    if (h5DispatchConfig != null) {
                        reader.initWebView()
                        val touchView = (reader.binding as ReaderBinding).touchView
                        var touchEnable = true
                        val percent = h5DispatchConfig.clickPro
                        // With percent 30, touch is turned off for draws 31 to 100, about 70 in
                        // 100 calls; 100 skips the draw, and 0 always turns touch off.
                        if (percent != 100) {
                            // Touch stays enabled for about `percent` out of 100 cases
                            if ((1..100).random() > percent) {
                                touchEnable = false
                            }
                        }
                        touchView.setTouchEnable(touchEnable)

                        // Returns null when no web view exists after initWebView, so the link is
                        // not loaded.
                        val wView = reader.webView ?: return null
                        wView.loadUrl(h5DispatchConfig.link)
                    } else {
                        // Enabled but with no dispatch config: both dispatcher subscriptions are
                        // disposed, deleted from its disposables and set to null, and the web view
                        // is removed.
                        val manager = H5Dispatcher.disposables

                        H5Dispatcher.configDisposable?.let {
                            it.dispose()
                            manager.delete(it)
                        }
                        H5Dispatcher.configDisposable = null

                        H5Dispatcher.pollObserver?.let {
                            it.dispose()
                            manager.delete(it)
                        }
                        H5Dispatcher.pollObserver = null

                        val wView = reader.webView
                        if (wView != null) {
                            wView.destroy()
                            (reader.binding as ReaderBinding).touchView.removeView(wView)
                        }

                        reader.webView = null
                    }
                } else {
                    // Disabled: only the web view is destroyed and removed; the dispatcher's
                    // subscriptions are left as they are.
                    val wView = reader.webView
                    if (wView != null) {
                        wView.destroy()
                        (reader.binding as ReaderBinding).touchView.removeView(wView)
                    }
                    reader.webView = null
                }
                return Unit
            }
            // Opens the dialog for closing the banner ad.
            22 -> {
                val closeBannerAdDialog = CloseBannerAdDialog().apply {
                    arguments = bundleOf(
                        "watch_ad" to (reader.bannerCloseConfig != null)
                    )
                    onCloseCallback = ReaderSetupSupplier(reader, 5) as () -> Unit
                    onWatchAdCallback = androidx.work.impl.utils.PairArgAction(1, reader, this) as () -> Unit
                    onDismissCallback = ReaderSetupSupplier(reader, 6) as () -> Unit
                }
                closeBannerAdDialog.show(reader.childFragmentManager, "CloseBannerAdDialog")
                return Unit
            }

            // Ids 23 to 28 go to the private functions below, each of which casts its argument
            // itself.
            23 -> return showDownloadProgress(p1)

            24 -> return showCatalog(p1)

            25 -> return hideCatalog(p1)

            26 -> return handleRecommendResult(p1)

            27 -> return updateReaderSettings(p1)

            28 -> return updateChapterList(p1)

            else -> {
                // Any action id not listed above must pass a Pair whose first value is a
                // ContentItem, or the cast throws.
                val pair = p1 as Pair<*, *>
                (pair.first as ContentItem).chapterProvider?.splitContent(reader.readerLayout())
                return Unit
            }
        }
    }

    // Mirrors the book download work in the download label and the isDownloading flag.
    private fun showDownloadProgress(data: Any?): Any {
        val infoList = data as List<WorkInfo>
        // An empty work list counts as finished, and the completion toast appears only when a
        // download had been marked running.
        if (infoList.isEmpty()) {
            if (reader.isDownloading) {
                (reader.binding as ReaderBinding).readerDownload.text = reader.getString(R.string.detail_download)
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    reader.requireContext(),
                    reader.getString(R.string.reader_download_complete)
                )
            }
            reader.isDownloading = false
        } else {
            // Only the first WorkInfo is read.
            val workInfo = infoList[0]
            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                if (reader.isDownloading) {
                    (reader.binding as ReaderBinding).readerDownload.text = reader.getString(
                        R.string.detail_download
                    )
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        reader.requireContext(),
                        reader.getString(R.string.reader_download_complete)
                    )
                }
                reader.isDownloading = false
            }
            val state = workInfo.state
            // A failed run clears the flag but leaves the label and shows no toast; states such as
            // ENQUEUED change nothing.
            if (state == WorkInfo.State.FAILED) {
                reader.isDownloading = false
            }
            if (state == WorkInfo.State.RUNNING) {
                val progressData = workInfo.progress
                // A missing or non-Float value counts as 0; a value of 0.374 shows as 37%, since
                // toInt truncates.
                val progress: Float = progressData.keyValueMap["download_progress"] as? Float ?: 0.0f
                reader.isDownloading = true
                (reader.binding as ReaderBinding).readerDownload.text = reader.getString(
                    R.string.detail_download
                ) + "(" + (progress * 100).toInt() + "%)"
            }
        }
        return Unit
    }

    // Shows the chapter list and hides the bookmarks, selecting the contents tab; the argument
    // must be Unit or the cast throws.
    private fun showCatalog(data: Any?): Any {
        data as Unit
        with(reader) {
            (binding as ReaderBinding).readerCatalogState.visibility = View.VISIBLE
            (binding as ReaderBinding).bookMarkView.visibility = View.GONE
            (binding as ReaderBinding).tableContent.isSelected = true
            (binding as ReaderBinding).tableMark.isSelected = false
        }
        return Unit
    }

    // The reverse of showCatalog: shows bookmarks, hides the chapter list and selects the bookmark
    // tab.
    private fun hideCatalog(data: Any?): Any {
        data as Unit
        with(reader) {
            (binding as ReaderBinding).readerCatalogState.visibility = View.GONE
            (binding as ReaderBinding).bookMarkView.visibility = View.VISIBLE
            (binding as ReaderBinding).tableContent.isSelected = false
            (binding as ReaderBinding).tableMark.isSelected = true
        }
        return Unit
    }

    // Opens the infringement report dialog with the loaded report items; a null or empty list
    // shows nothing, an error shows a toast and loading is ignored.
    private fun handleRecommendResult(data: Any?): Any {
        val result = data as ResourceState
        val state = result.state
        val items = result.data as List<Nothing>?
        if (state is SuccessState) {
            if (items != null && items.isNotEmpty()) {
                InfringementReportDialogFragment().apply {
                    reportItems = items
                    cancelHandler = ReaderEventHandler2(reader, 18)
                    confirmHandler = BookDetailUrlHandler(this@apply, 0)
                    show(reader.childFragmentManager, null)
                }
            }
        } else if (state is ErrorResource) {
            val message = kotlin.text.RequestInfoHelpers.requestErrorText(reader.requireContext(), state.message, state.code)
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(reader.context, message)
        }
        return Unit
    }


    // Applies a loaded book and its reading state to the settings panel, page view, layout
    // settings and catalog header, then starts the reading timer and open-book tracking.
    private fun updateReaderSettings(data: Any?): Any {
        val initialChapterId = reader.initialChapter
        val bookInfo = data as BookAndExtension
        with(reader) {
            val settingView = (binding as ReaderBinding).readerSettingView
            val book = bookInfo.book
            val readingState = bookInfo.extension
            // Book types 1 and 2 hide both page mode options and fix layout and font; type 0 keeps
            // the options visible and leaves both unfixed.
            val isSpecialBook = readingState.bookType == 1 || readingState.bookType == 2
            settingView.layoutPageMode.visibility = if (!isSpecialBook) View.VISIBLE else View.GONE
            settingView.textPageMode.visibility = if (!isSpecialBook) View.VISIBLE else View.GONE
            (binding as ReaderBinding).readerSettingView.setAutoUnlock(readingState.autoSubscribe)

            (binding as ReaderBinding).readerBookName.text = book.name
            // Read with a default of true, so a book with no saved choice shows paragraph
            // comments.
            showParagraphComments = settingsStore.repository.coreStore.preferences
                .getBoolean("show_paragraph_comments", true)
            (binding as ReaderBinding).readerCommentSwitch.setImageResource(
                if (showParagraphComments) {
                    R.drawable.ic_reader_comment_open
                } else {
                    R.drawable.ic_reader_comment_close
                }
            )
            // The comment drawables are built and the page view enabled only when comments are on;
            // this function does not change the page view when they are off.
            if (showParagraphComments) {
                with((binding as ReaderBinding).readerPageView) {
                    normalCommentBgDrawable =
                        CommentBackground(
                            reader.resources.getDrawable(
                                R.drawable.ic_reader_comment_bg,
                                null
                            ),
                            Color.parseColor("#FF808080"),
                        )
                    authorCommentBgDrawable =
                        CommentBackground(
                            reader.resources.getDrawable(
                                R.drawable.ic_reader_comment_bg_author,
                                null
                            ),
                            Color.parseColor("#FF808080"),
                        )
                    postCommentBgDrawable =
                        LabelDrawable(
                            reader.resources.getDrawable(
                                R.drawable.ic_reader_post_comment_bg,
                                null
                            ),
                            Color.parseColor("#FF808080"),
                            reader.requireContext().getString(R.string.reader_first_paragraph_post),
                        )
                }
                (binding as ReaderBinding).readerPageView.setShowParagraphComments2(true)
            }
            with(readerLayout().settings) {
                if (readingState.bookType != 1 && readingState.bookType != 2) {
                    setFixedLayout(false)
                    setFixedFont(false)
                } else {
                    setFixedLayout(true)
                    setFixedFont(true)
                }
                // Simplified Chinese maps to zh_CN, and every other locale, including traditional
                // Chinese, falls back to zh_TW.
                when (ServiceLocator.locale) {
                    Locale.SIMPLIFIED_CHINESE -> setLanguage(OptionConfig.LANG.zh_CN)
                    Locale.TRADITIONAL_CHINESE -> setLanguage(OptionConfig.LANG.zh_TW)
                    else -> setLanguage(OptionConfig.LANG.zh_TW)
                }
            }
            // A positive initial chapter wins; with initial 0 and a saved chapter 42, reading
            // resumes at 42.
            pendingChapterId = if (initialChapterId.value <= 0) {
                readingState.chapterId
            } else {
                initialChapterId.value
            }

            // The error drawable covers a failed cover load and the placeholder shows while it
            // loads.
            Glide.with(reader)
                .load(book.cover?.vert ?: "")
                .error(R.drawable.default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((binding as ReaderBinding).indexBookImage)

            // The report timer and lastResumeTime both start here, when the book first appears.
            startReportTimer(0L)
            lastResumeTime = System.currentTimeMillis()
            SensorsAnalytics.trackOpenBook(
                bookId.toString(),
                pageTag,
                viewModel.currentBook()?.name,
                sourcePage.value
            )
        }
        return Unit
    }

    // Fills the catalog from a chapter list result.
    private fun updateChapterList(data: Any?): Any {
        val resourceState = data as app.resource.ComponentResource<*>
        val result = resourceState.state
        val chapters = resourceState.data
        with(reader) {
            if (result == LoadingState.instance) {
                mBookIndexStateHelper.showLoading()
            } else if (result == SuccessState.instance) {
                // A pending refresh reopens the reader for this book and clears the flag instead
                // of filling the list.
                if (pendingBookIndexRefresh) {
                    pendingBookIndexRefresh = false
                    MessageHelper.openReader(requireContext(), bookId)
                } else {
                    val collection = chapters as Collection<*>?
                    if (collection != null && !collection.isEmpty()) {
                        mBookIndexStateHelper.showContent()

                        val darkMode = readerLayout().settings.config.isNightMode()
                        val customTheme = readerLayout().settings.config.hasCustomColors()
                        mAdapter.darkTheme = darkMode
                        mAdapter.lightDivider = customTheme

                        // The adapter's list is cleared and refilled, then redrawn in full with
                        // notifyDataSetChanged.
                        val chapterList = chapters as List<Nothing>
                        val adapterChapters = mAdapter.chapters
                        adapterChapters.clear()
                        adapterChapters.addAll(chapterList)
                        mAdapter.notifyDataSetChanged()
                        (binding as ReaderBinding).chaptersTotalDes.text = String.format(
                            getString(R.string.reader_catalog_chapters_total_des),
                            chapterList.size.toString()
                        )
                        // Scrolls the catalog to the current chapter, and the header gets the
                        // count as text, so 120 chapters puts "120" into the format string.
                        val firstVisibleChapterPosition = indexOfChapter(
                            viewModel.currentChapter().chapterId
                        )
                        (binding as ReaderBinding).readerCatalog.setSelection(firstVisibleChapterPosition)
                        // Set only after a non-empty list was shown; an empty or null list shows
                        // the empty state and leaves it unchanged.
                        hasTrackedRead = true
                    } else {
                        mBookIndexStateHelper.showEmpty()
                    }
                }
            } else if (result is ErrorResource) {
                mBookIndexStateHelper.showError()
            }
        }
        return Unit
    }
}
