/*
 * Routes callbacks from the book detail screen to one of many reactions, picked by the kind given
 * at construction, so one class serves as many different listeners. Each call to invoke casts its
 * argument to the type that kind expects: a ComponentResource holding a state and data, a model
 * object, a Boolean, a String or a Pair. Kinds that take a resource branch on its state.
 * SuccessState applies the data, ErrorResource becomes a toast built from its message and code,
 * and other states do nothing. Results go back into the fragment's controller, view models,
 * binding, dialogs and analytics.
 */
package com.fentalix.app.ui.bookdetail

import androidx.core.os.bundleOf
import app.framework.common.ui.reader_group.BookDetailUrlHandler
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import com.fentalix.app.R
import com.fentalix.app.ui.comment.ReplyTipsDialogFragment
import com.fentalix.app.ui.reader.ReaderActivity
import group.deny.fentalix.injection.RepositoryProvider
import com.xm.analytics.SensorsAnalytics
import app.model.TortBookInfo
import app.model.NewBook
import app.model.Comment
import app.model.Message as ResultMessage
import app.model.ShareInfo
import app.model.ReportResult
import app.model.RewardTopThree
import app.model.UserScoreInfo
import scheduler.AppSchedulers
import app.share.ShareDialogFragment
import kotlin.Pair
import kotlin.Triple

/**
 * kind is fixed for the life of the instance and selects the branch of invoke. Any kind with no
 * branch of its own is treated as a share-info resource.
 */
class BookDetailHandler(
    val fragment: BookDetailFragment,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * None of the casts is checked against the kind. Passing a value of another type for a kind
     * throws ClassCastException instead of being ignored.
     */
    override fun invoke(t: Any?): Any {
        when (kind) {
            0 -> {
                val resource = t as ComponentResource<*>
                val state = resource.state
                // The data is cast to a nullable Triple before the state is examined. A resource
                // whose non-null data is some other type therefore throws here even while loading.
                val data = resource.data as Triple<*, *, *>?
                when (state) {
                    is SuccessState -> {
                        // A SuccessState.instance with null data does nothing. Only a present Triple triggers
                        // the reload and the message taken from its third element.
                        if (data != null) {
                            // Asks the view model to reload the book by the fragment's bookId,
                            // then toasts the text in the Triple's third element, which must be a
                            // ResultMessage or the cast throws.
                            fragment.viewModel.loadData(fragment.bookId)
                            com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                                fragment.requireContext(), (data.third as ResultMessage).message)
                        }
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        // The toast text comes from the shared helper, given both the error's
                        // message and its code. Kinds 2, 4, 8, 12 and 15 and the fallback branch
                        // build their error toast the same way.
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.context, message)
                    }
                    else -> {}
                }
            }
            1 -> {
                // Top fans arrive as a plain RewardTopThree rather than a resource, so there is no
                // state to check.
                val topFans = t as RewardTopThree
                fragment.controller.setTopFans(topFans)
            }
            2 -> {
                val resource = t as ComponentResource<*>
                val state = resource.state
                val data = resource.data as Triple<*, *, *>?
                when (state) {
                    is SuccessState -> {
                        if (data != null) {
                            // The Triple's first element is the list position of the comment to
                            // remove. Going through Number accepts any boxed numeric type, so a
                            // Long 3 removes item 3.
                            fragment.controller.removeCommentAt((data.first as Number).toInt())
                        }
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.context, message)
                    }
                    else -> {}
                }
            }
            3 -> {
                val extension = t as NewBook
                // The extension is handed straight to the controller with no null or state check.
                fragment.controller.setBookExtension(extension)
            }
            4 -> {
                val resource = t as ComponentResource<*>
                when (val state = resource.state) {
                    is SuccessState -> {
                        val context = fragment.requireContext()
                        // Unlike kinds 0 and 2, a null ComplaintChapter still reaches the toast
                        // call, with null as its text.
                        val data = resource.data as app.model.ComplaintChapter?
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            context,
                            data?.desc)
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.context, message)
                    }
                    else -> {}
                }
            }
            5 -> {
                val resource = t as ComponentResource<*>
                // Compared with == against SuccessState.instance, so error states show no toast
                // here, unlike kind 0.
                if (resource.state == SuccessState.instance) {
                    val data = resource.data as UserScoreInfo?
                    if (data != null) {
                        fragment.controller.setUserScoreInfo(data)
                    }
                }
            }
            6 -> {
                // true means the book was added: the button switches to the in-library icon and
                // isLoaded is set, which sends the next kind 10 call down the remove path. false
                // is read as a full library.
                if (t as Boolean) {
                    // binding!! throws if the view binding has been cleared, so this must run
                    // while the fragment's view exists.
                    fragment.binding!!.bookDetailAdd.setImageResource(R.drawable.ic_book_detail_in_library)
                    fragment.isLoaded = true
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        fragment.context, fragment.getString(R.string.added_to_library))
                } else {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        fragment.requireContext(), fragment.getString(R.string.library_book_full))
                }
            }
            7 -> {
                val resource = t as ComponentResource<*>
                // Only a SuccessState.instance refreshes the comments. A bookId that is not numeric falls back
                // to 0.
                if (resource.state == SuccessState.instance) {
                    fragment.commentViewModel.fetchScore(
                        fragment.bookId.toIntOrNull() ?: 0,
                    )
                }
            }
            8 -> {
                val resource = t as ComponentResource<*>
                val state = resource.state
                val data = resource.data as List<TortBookInfo>?
                when (state) {
                    is SuccessState -> {
                        // A null or empty list opens nothing, so a book with no report options
                        // shows neither a dialog nor a message.
                        if (!data.isNullOrEmpty()) {
                            val dialog = InfringementReportDialogFragment()
                            dialog.reportItems = data
                            // Cancelling the dialog feeds kind 17 of this class, which submits the
                            // chosen option string as a report. Confirming goes to
                            // BookDetailUrlHandler kind 1.
                            dialog.cancelHandler = BookDetailHandler(fragment, 17)
                            dialog.confirmHandler = BookDetailUrlHandler(dialog, 1)
                            dialog.show(
                                fragment.childFragmentManager,
                                null
                            )
                        }
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.context, message)
                    }
                    else -> {}
                }
            }
            9 -> {
                val context = fragment.requireContext()
                // The bookId is reformatted through toIntOrNull, so "123" is sent as "123" but a
                // non-numeric id such as "abc" is sent as "0". The reader opens at chapter "0".
                fragment.startActivity(android.content.Intent(context, ReaderActivity::class.java)
                    .putExtra("book_id", (fragment.bookId.toIntOrNull() ?: 0).toString())
                    .putExtra("chapter_id", "0").putExtra("source_page", "details").putExtra("source_position", "2"))
            }
            10 -> {
                // isLoaded marks the book as already in the library. The tap then removes it
                // through LibraryAction kind 0 on the IO scheduler, and LibraryAction kind 1 runs
                // afterwards whether removal succeeds or fails.
                if (fragment.isLoaded) {
                    val viewModel = fragment.viewModel
                    val action = LibraryAction(viewModel, 0)
                    val disposable = io.reactivex.Completable.fromAction(action)
                        .subscribeOn(AppSchedulers.IO)
                        .doFinally(LibraryAction(viewModel, 1))
                        .subscribe()
                    // Adding the subscription to the view model's CompositeDisposable means
                    // clearing those disposables also disposes a removal still in flight.
                    viewModel.disposables.add(disposable)
                } else {
                    val viewModel = fragment.viewModel
                    // The add request uses the view model's bookId, whereas the analytics call
                    // below uses the fragment's.
                    val completable = RepositoryProvider.provideBannerRepository().addToLibrary(viewModel.bookId)
                        .subscribeOn(AppSchedulers.IO)
                    val handler = BookDetailActionHandler(viewModel, 9)
                    // An error is forwarded to BookDetailActionHandler kind 9 through
                    // HandlerConsumer kind 1. LibraryAction kind 2 runs after either outcome.
                    val disposable = completable.doOnError(HandlerConsumer(1, handler))
                        .doFinally(LibraryAction(viewModel, 2))
                        .subscribe()
                    viewModel.disposables.add(disposable)
                    val bookId = fragment.bookId
                    val book = fragment.bookInfo
                    // The add is tracked as soon as the request is subscribed, before its result
                    // is known. A null bookInfo is sent as the status text "null".
                    SensorsAnalytics.trackAddToLibrary(bookId, (book?.status).toString(), true, "1")
                }
            }
            11 -> {
                // The action is passed to requireLoginThen rather than run here, so whether and
                // when it runs depends on that method.
                fragment.requireLoginThen(action = BookDetailLazyProvider(fragment, 8))
            }
            12 -> {
                val resource = t as ComponentResource<*>
                when (val state = resource.state) {
                    is SuccessState -> {
                        val context = fragment.requireContext()
                        val data = resource.data as ResultMessage?
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            context,
                            data?.desc)
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.context, message)
                    }
                    else -> {}
                }
            }
            13 -> {
                // The reply guide appears at most once per cache. The first true value with the
                // flag unset shows it, and the flag is written before show so that later true
                // values skip it.
                if ((t as Boolean) &&
                    !fragment.viewModel.bookRepository.store.cache
                        .getBoolean("book_detail_comment_reply_guide", false)
                ) {
                    val guideFragment = ReplyTipsDialogFragment()
                    fragment.viewModel.bookRepository.store.cache.putBoolean(
                        "book_detail_comment_reply_guide", true)
                    guideFragment.show(
                        fragment.childFragmentManager, "CommentReplyGuideFragment")
                }
            }
            14 -> {
                val comment = t as Comment
                // toInt throws NumberFormatException on a non-numeric bookId, unlike kinds 7 and
                // 9, which fall back to 0.
                val bookId = fragment.bookId.toInt()
                val commentId = comment.commentId
                // The factory result is nullable: when it is null no dialog shows, but the view is
                // still tracked below.
                androidx.work.impl.model.MiscCallbacks.newBookCommentDetailDialog(false,
                    "comment_details",
                    bookId, commentId)?.show(fragment.childFragmentManager, "CommentListDetailDialog")
                // Analytics receives the raw bookId string, while the dialog received its Int
                // form.
                SensorsAnalytics.trackViewReplyComments(null, commentId.toString(), fragment.bookId, null, "details")
            }
            15 -> {
                val resource = t as ComponentResource<*>
                val state = resource.state
                // This kind expects a Pair of position and Comment, not a Triple.
                val data = resource.data as Pair<*, *>?
                when (state) {
                    is SuccessState -> {
                        if (data != null) {
                            val pos = (data.first as Number).toInt()
                            val comment = data.second as Comment
                            // The item at pos is replaced by a copy with its reply cleared and
                            // replyCount 0. The whole list is then resubmitted so the controller
                            // redraws it.
                            fragment.getItems()[pos] = comment.copy(reply = null, replyCount = 0)
                            fragment.controller.setComments(fragment.getItems())
                        }
                    }
                    is ErrorResource -> {
                        val context = fragment.requireContext()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.context, message)
                    }
                    else -> {}
                }
            }
            16 -> {
                // The option string is submitted as a report for the numeric bookId, and toInt
                // throws on a non-numeric id.
                val option = t as String
                fragment.downloadViewModel.submitReport(
                    fragment.bookId.toInt(), option)
            }
            17 -> {
                // Makes the same submission as kind 16. This is the kind wired to the infringement
                // dialog's cancelHandler.
                val option = t as String
                fragment.downloadViewModel.submitReport(
                    fragment.bookId.toInt(), option)
            }
            18 -> {
                val pair = t as Pair<*, *>
                val pos = (pair.component1() as Number).toInt()
                val comment = pair.component2() as Comment
                val comments = fragment.getItems()
                val updated = comment.copy(reply = null, replyCount = 0)
                // Unlike kind 15, the copy is marked isChanged before it replaces the item. The
                // input is a bare Pair rather than a resource, so there is no error branch.
                updated.isChanged = true
                comments[pos] = updated
                fragment.controller.setComments(fragment.getItems())
            }
            else -> {
                // Share info lands here and in any other unlisted kind. The loading dialog is
                // dismissed on both SuccessState.instance and ErrorResource, so it does not stay up after a
                // result. A SuccessState.instance with null data only dismisses it.
                val loadingDialog = fragment.loadingDialog
                val resource = t as ComponentResource<*>
                when (val state = resource.state) {
                    is LoadingState -> {
                        loadingDialog.value.show()
                    }
                    is SuccessState -> {
                        loadingDialog.value.dismiss()
                        val data = resource.data as ShareInfo?
                        if (data != null) {
                            val title = data.title
                            val desc = data.desc
                            val imageUrl = data.cover
                            val link = data.url
                            val shareDialog = ShareDialogFragment()
                            // The description goes under the key "des". The keys must match the
                            // ones the share dialog reads its arguments by.
                            shareDialog.arguments = bundleOf(
                                "title" to title,
                                "des" to desc,
                                "img_url" to imageUrl,
                                "link" to link
                            )
                            shareDialog.show(
                                fragment.childFragmentManager, "ShareDialogFragment")
                            // Benefits work is enqueued only after a share dialog has been shown,
                            // not when the data is null.
                            com.bumptech.glide.AppWorkFacade.enqueueFinishBenefits()
                            val trackingEnabled = SensorsAnalytics.isEnabled
                        }
                    }
                    is ErrorResource -> {
                        loadingDialog.value.dismiss()
                        val context = fragment.requireContext()
                        val message = kotlin.text.RequestInfoHelpers.requestErrorText(context, state.message, state.code)
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.context, message)
                    }
                    else -> {}
                }
            }
        }
        // Every kind returns Unit, so callers treating the result as Any? get no payload.
        return Unit
    }
}
