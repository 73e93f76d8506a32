/*
 * Turns values emitted for the reader screen into fragment updates, with kind fixed at
 * construction picking the branch. Each kind has its own stream: loaded chapters, comments,
 * download state, read logs, finish notices, read chapter ids, bookmarks, library results, chapter
 * preloads, product selection, tags and descriptions. Most branches cast the value to the type
 * they expect and return Unit. Kind 8 returns a Boolean and kind 9 a filtered list. A value of the
 * wrong type for its kind fails the cast.
 */
package app.framework.common.ui.reader_group

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.payment.SkuWrapper
import app.binding.ReaderBinding
import app.framework.common.ui.reader_group.dialog.ViewAllDialog
import group.deny.app.analytics.W2aTracker
import app.data.ErrorHelper
import app.model.Bookmark
import app.model.FinishNotice
import app.model.ReadLog
import app.reader.page.ContentItem
import app.reader.page.LoadingChapter
import reader.chapter.ReaderBalance
import reader.chapter.ReaderPaymentData
import app.resource.NoMoreDataResource
import app.resource.ComponentResource
import resource.EmptyState
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState

class ReaderEventHandler(
    private val fragment: WelvaNoFragment,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Expects a Pair whose first element is a ContentItem and whose second is a
                // Number.
                val (pageFactory, args) = value as Pair<*, *>
                val pf = pageFactory as ContentItem
                val chapterItem = pf.chapterProvider
                // The chapter is paginated against the current reader layout before it is handed
                // to the page view. A null provider skips both pagination and the loading steps
                // below.
                chapterItem?.paginate(fragment.readerLayout())
                val pageFac = pf.chapterProvider
                fragment.mStateHelper.showContent()
                val count = pf.direction
                val index = pf.position
                val arg = pf.autoFlip
                (args as Number).toInt()
                val data = fragment.chapterState
                if (pageFac != null) {
                    when (pageFac) {
                        is PaymentPageFactory -> {
                            val chapter = pageFac
                            // The first payment page seeds the shared balance in chapterState from
                            // the chapter's balance and unlock hint, and a missing coin or premium
                            // count becomes 0. Later pages update the existing balance. The
                            // payment layout's own balance is refreshed only when update reports a
                            // change.
                            if (data.balance == null) {
                                val bal = chapter.balance
                                val hint = chapter.unlockHint
                                data.balance = ReaderBalance(
                                    hint.type,
                                    bal?.coin ?: 0,
                                    bal?.premium ?: 0,
                                    hint.dedicatedPremium,
                                    hint.realPrice,
                                    hint.originalPrice
                                )
                            } else if (data.balance!!.update(chapter.balance, chapter.unlockHint)) {
                                chapter.paymentLayout?.balance?.update(
                                    chapter.balance, chapter.unlockHint
                                )
                            }
                            val chapter2 = pageFac
                            // The payment layout is built once per chapter item from the shared
                            // chapterState fields, so it holds the same balance object seeded
                            // above.
                            if (chapter2.paymentLayout == null) {
                                chapter2.paymentLayout = ReaderPaymentData(
                                    data.paymentChannels,
                                    data.skus,
                                    data.balance,
                                    data.actOperation,
                                    data.paymentState,
                                    data.defaultSelectChannel
                                )
                            }
                        }
                        is UnlockPageItem -> {
                            // Unlock pages seed or update the shared balance the same way. The
                            // update result is ignored here because there is no payment layout to
                            // refresh.
                            if (data.balance == null) {
                                val bal = pageFac.balance
                                val hint = pageFac.unlockHint
                                data.balance = ReaderBalance(
                                    hint.type,
                                    bal?.coin ?: 0,
                                    bal?.premium ?: 0,
                                    hint.dedicatedPremium,
                                    hint.realPrice,
                                    hint.originalPrice
                                )
                            } else {
                                data.balance!!.update(pageFac.balance, pageFac.unlockHint)
                            }
                        }
                    }
                    // These flags are set for any non-null provider, even one that is neither
                    // payment nor unlock.
                    fragment.firstChapterLoaded = true
                    fragment.mReady = true
                    // Which chapter slot was loaded: previous (-1), current (0) or next (1).
                    when (count) {
                        0 -> {
                            // Reset to 0 here. Kind 2 later reads pendingChapterIndex as the
                            // chapter to preload.
                            fragment.pendingChapterIndex = 0
                            (fragment.binding as ReaderBinding).readerPageView.loadChapter(
                                pageFac,
                                index
                            )
                            fragment.firstLoad = false
                            // Navigation is not reported while the item is still a LoadingChapter.
                            if (pageFac !is LoadingChapter) {
                                fragment.readerCallback.navigateChapter(count)
                            }
                        }
                        -1 -> {
                            (fragment.binding as ReaderBinding).readerPageView.onPreChapterLoaded(
                                pageFac,
                                arg
                            )
                        }
                        // Any other direction value loads nothing into the page view.
                        1 -> {
                            (fragment.binding as ReaderBinding).readerPageView.onNextChapterLoaded(
                                pageFac,
                                arg
                            )
                        }
                    }
                }
                // The chapter-end view is hidden after every chapter result, including one with a
                // null provider.
                fragment.setChapterEndVisible(false)
                return Unit
            }
            1 -> {
                val v = value as Pair<Int, comment.ChapterComments>
                fragment.onCommentsLoaded(v)
                return Unit
            }
            2 -> {
                val v = value as ComponentResource<*>
                val state = v.state
                // NoMoreDataResource is matched by equality. It empties both caches, shows the
                // chapter end and preloads pendingChapterIndex with the flag true. It then shows a
                // toast and queues the book download with the opposite of isDownloading.
                if (state == NoMoreDataResource) {
                    val vm = fragment.viewModel
                    vm.chapterCache.evictAll()
                    vm.purchaseInfoCache.evictAll()
                    val index = fragment.pendingChapterIndex
                    fragment.setChapterEndVisible(true)
                    fragment.viewModel.preloadChapter(0, index, true)
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.reader_download_start))
                    com.bumptech.glide.AppWorkFacade.enqueueDownloadBook(fragment.bookId, !fragment.isDownloading)
                } else if (state is ErrorResource) {
                    fragment.setChapterEndVisible(false)
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        fragment.requireContext(), kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), state.message, state.code)
                    )
                }
                return Unit
            }
            3 -> {
                val v = value as ReadLog
                // A chapterId of 0 shows no dialog, so only a log that names a chapter offers the
                // jump.
                if (v.chapterId != 0) {
                    val dialog = ErrorHelper.newConfirmDialog(
                        null,
                        fragment.getString(R.string.dialog_message_readlog, v.chapterTitle),
                        fragment.getString(R.string.cancel_cap),
                        fragment.getString(R.string.dialog_message_readlog_submit)
                    )
                    // On confirm, PairArgAction(3, …) receives the fragment and this read log.
                    dialog.confirmListener = androidx.work.impl.utils.PairArgAction(3, fragment, v) as () -> Unit
                    dialog.show(fragment.childFragmentManager, "ReadLatestChapterDialog")
                }
                return Unit
            }
            4 -> {
                val v = value as ComponentResource<*>
                val state = v.state
                // Only a success carrying a non-null FinishNotice does anything. Loading, empty
                // and error states are ignored.
                if (state is SuccessState) {
                    val data = v.data as FinishNotice?
                    if (data != null) {
                        val expireTime = data.expireTime
                        // The timer is stopped before any restart, so a new notice replaces the
                        // old schedule. expireTime is scaled by 1000, so 30 becomes 30000. A value
                        // of 0 or less leaves the timer stopped.
                        fragment.stopReportTimer()
                        if (expireTime > 0L) {
                            fragment.startReportTimer(1000 * expireTime)
                        }
                        // The broadcast is sent even when no timer was started. It carries the
                        // next time, the expired flag, the message and the finished ids as an int
                        // array.
                        LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(
                            Intent("elritix.intent.action.READ_REPORT")
                                .putExtra("next_time", expireTime)
                                .putExtra("new_remind", data.expired)
                                .putExtra("message", data.message)
                                .putExtra("ids", data.finishIds.toIntArray())
                        )
                    }
                }
                return Unit
            }
            5 -> {
                val v = value as ComponentResource<*>
                // This success toast is shown whatever state the resource carries.
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.reading_rewards_success))
                return Unit
            }
            6 -> {
                // The read ids are replaced wholesale with each element's toString, and a null
                // element becomes "null". The whole list is then rebound.
                val set = value as Set<*>
                val adapter = fragment.mAdapter
                adapter.readChapterIds.clear()
                adapter.readChapterIds.addAll(set.map { it.toString() })
                adapter.notifyDataSetChanged()
                return Unit
            }
            7 -> {
                val v = value as ComponentResource<*>
                val state = v.state
                // LoadingState.instance and EmptyState.instance are matched by equality, while errors are matched by type
                // because they carry a message and a code. Any other state leaves the list
                // untouched.
                if (state == SuccessState.instance) {
                    (fragment.mBookmarkAdapter as BaseQuickAdapter<Any, *>).setNewData(
                        v.data as List<Any>
                    )
                    // SuccessState is also matched by equality, and its data must be a list to
                    // feed the bookmark adapter.
                    fragment.mBookmarkStateHelper.showContent()
                } else if (state == LoadingState.instance) {
                    fragment.mBookmarkStateHelper.showLoading()
                } else if (state == EmptyState.instance) {
                    fragment.mBookmarkStateHelper.showEmpty()
                } else if (state is ErrorResource) {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        fragment.requireContext(), kotlin.text.RequestInfoHelpers.requestErrorText(fragment.requireContext(), state.message, state.code)
                    )
                }
                return Unit
            }
            8 -> {
                val v = value as ComponentResource<*>
                // True only when the view model reports a current chapter and that chapter is
                // non-null. The emitted value does not affect the result.
                val chapter = if (fragment.viewModel.hasCurrentChapter()) fragment.viewModel.currentChapter() else null
                return chapter != null
            }
            9 -> {
                val v = value as List<*>
                val out = ArrayList<Any?>()
                for (b in v) {
                    // Keeps bookmarks of the current chapter in their original order. An empty
                    // list gives an empty result, and currentChapter is called once per
                    // bookmark.
                    if ((b as Bookmark).chapterId == fragment.viewModel.currentChapter().chapterId) out.add(b)
                }
                return out
            }
            10 -> {
                val v = value as Boolean
                // True means the book was added: the cover state is updated and a confirmation
                // toast shown. False means the library is full.
                if (v) {
                    fragment.updateCoverVisibility(true)
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.added_to_library))
                } else {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(), fragment.getString(R.string.library_book_full))
                }
                return Unit
            }
            11 -> {
                // Null or non-Int values are ignored. Unlike kind 2, this preload passes false as
                // its last flag.
                if (value == null || value !is Int) return Unit
                fragment.viewModel.preloadChapter(0, value, false)
                return Unit
            }
            12 -> {
                val wrapper = value as SkuWrapper
                val product = wrapper.product
                // Add-to-cart is tracked only with no pending purchase, a payment chapter on
                // screen that has a next page, and a known current page item.
                if (fragment.pendingPurchase == null) {
                    val rpv = (fragment.binding as ReaderBinding).readerPageView
                    val factory = rpv.mCurrentChapterItem
                    if (factory is PaymentPageFactory && rpv.hasNext()) {
                        val pageView = rpv.currentPageView
                        val payLog = pageView?.currentPageItem
                        if (payLog != null) {
                            val pair = Pair(payLog.chapterId, payLog.pageIndex)
                            // The key is chapterId and pageIndex. Moving to another page forgets
                            // the remembered product. Example: picking product A on (5, 2) tracks
                            // once, and picking A again there does not. Picking A on (5, 3) tracks
                            // again.
                            if (fragment.pendingPair != pair) {
                                fragment.pendingPair = pair
                                fragment.pendingProductId = null
                            }
                            if (fragment.pendingProductId != product.id) {
                                fragment.pendingProductId = product.id
                                // priceValue is divided by 100, so 499 is reported as 4.99,
                                // together with the book id as a string.
                                W2aTracker.addToCart(
                                    product.priceValue / 100f,
                                    fragment.bookId.toString()
                                )
                            }
                        }
                    }
                }
                return Unit
            }
            13 -> {
                val tag = value as String
                // The tapped tag opens its book list, with null as the last argument.
                android.support.v4.media.session.AppHelpers.openTagBookList(fragment.requireContext(), tag, null)
                return Unit
            }
            else -> {
                val desc = value as String
                // The reader's night mode is passed to the dialog with the description, under the
                // keys "desc" and "nightMode".
                val night = fragment.readerLayout().settings.config.isNightMode()
                ViewAllDialog().apply { arguments = bundleOf(
                    kotlin.Pair("desc", desc),
                    kotlin.Pair("nightMode", night)
                ) }.show(fragment.childFragmentManager, "ViewAllDialog")
                return Unit
            }
        }
    }
}
