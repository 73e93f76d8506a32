/*
 * Serves as a single View.OnClickListener for many screens: kind picks the handler in onClick, and
 * holder and payload carry that handler's inputs as untyped values. Each handler casts holder and
 * payload back to the types it needs, so a kind paired with the wrong objects throws
 * ClassCastException on click. Many handlers forward to a callback or view model found on the
 * holder and then report the click to the auto-track helper. Kinds 6, 8 and 15 make no tracking
 * call.
 */
package app.framework.common.ui.reader_group

import android.view.View
import app.binding.PaymentBinding
import app.binding.ReaderBinding
import app.checkin.CheckInSuccessDialog
import com.linecorp.linesdk.widget.LoginButton
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.InfringementReportDialogFragment
import com.fentalix.app.ui.genre.more.BookGenreListItem
import com.fentalix.app.ui.home.epoxy_models.BookLikeItem
import com.fentalix.app.ui.home.epoxy_models.RankCatalogItem
import com.fentalix.app.ui.home.more.BookMoreListItem
import com.fentalix.app.ui.home.tag.TagListItem
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.personalized.epoxy_models.PersonalizedBookGridItem
import com.fentalix.app.ui.ranking.epoxy_models.BookRankingItem
import com.fentalix.app.ui.rewards.epoxy.MissionCheckInItem
import com.fentalix.app.ui.search.hint.SearchHintFragment
import com.fentalix.app.ui.search.result.SearchResultItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.internal.Ref
import app.language.LanguageAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.model.DialogRecommendBanner
import app.model.PersonalizedBookItem
import app.model.TimedPrompt
import app.model.TortBookInfo
import app.model.Book as UserProfile
import app.model.WelfareSignItem
import app.navigation.DeepLinkRouter
import notice.ActionBanner
import panel.AnimatedPanel
import per.goweii.anylayer.Align
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.PopupLayer
import scheduler.SchedulerProvider

class ItemClickListener(
    val kind: Int,
    val holder: Any,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Shows the TimedPrompt's prompt as a tooltip placed above the reader's limitTime view,
     * centred horizontally and outside its bounds; a LimitTimeBinder built from the prompt is
     * registered as a bind listener before show().
     */
    private fun onClick1(v: View) {
        val binder = holder as WelvaNoFragment
        val timedPrompt = payload as TimedPrompt
        val prompt = timedPrompt.prompt
        val limitTime = (binder.binding!! as ReaderBinding).limitTime
        PopupLayer(limitTime.context).run {
            callback = null
            viewHolder().target = limitTime
            config().direction = Align.Direction.VERTICAL
            config().horizontal = Align.Horizontal.CENTER
            config().vertical = Align.Vertical.ABOVE
            config().alignInside = false
            config().contentLayoutId = R.layout.layout_reader_popup_limit_tooltip
            config().animStyle = DialogLayer.AnimStyle.ALPHA
            val limitTimeBinder = LimitTimeBinder(prompt)
            // The bind-listener list is created on first use, with room for one entry, before the
            // binder is appended.
            if (listeners.bindListeners == null) {
                listeners.bindListeners = ArrayList(1)
            }
            listeners.bindListeners!!.add(limitTimeBinder)
            show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The extra view model is resolved through its lazy here, so the first click may create it;
     * the IntArray payload then goes into its input subject.
     */
    private fun onClick2(v: View) {
        val binder = holder as WelvaNoFragment
        val sortedArray = payload as IntArray
        val chapterViewModel = binder.extraViewModelLazy.value as app.reader.ChapterViewModel
        chapterViewModel.inputSubject.onNext(sortedArray)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Calls the wrapped ItemClickListener first, then cancels any running animation on the panel's
     * content and posts a PostedStep, which runs later on the view's message queue.
     */
    private fun onClick3(v: View) {
        val clickListener = holder as ItemClickListener
        val panel = payload as AnimatedPanel
        clickListener.onClick(v)
        panel.contentView().animate().cancel()
        panel.contentView().post(androidx.swiperefreshlayout.widget.PostedStep(panel, 2))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The tag text and the item's book id as a string go to the optional flItemClick; if that
     * callback is null, the click is only tracked.
     */
    private fun onClick4(v: View) {
        val item = holder as BookGenreListItem
        val text = payload as String
        item.flItemClick?.invoke(text, item.book.bookId.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Only the reported book's url reaches the optional confirm handler; the dialog is not
     * dismissed here.
     */
    private fun onClick5(v: View) {
        val dialog = holder as InfringementReportDialogFragment
        val infringement = payload as TortBookInfo
        dialog.confirmHandler?.invoke(infringement.url)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * RunnableDispatcher kind 3 with the view model and keyword runs as a Completable on the
     * background scheduler, so the click returns without waiting for the work.
     */
    private fun onClick6(v: View) {
        val fragment = holder as SearchHintFragment
        val keyword = payload as String
        val searchViewModel = fragment.searchViewModel
        val saveAction = RunnableDispatcher(3, searchViewModel, keyword)
        io.reactivex.Completable.fromAction(saveAction).subscribeOn(SchedulerProvider.background).subscribe()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Hands the wrapped listener and the clicked view to LoginButton.e; no tracking call is made
     * here.
     */
    private fun onClick7(v: View) {
        val item = holder as LoginButton
        val eventListener = payload as View.OnClickListener
        LoginButton.e(item, eventListener, v)
    }

    private fun onClick8(v: View) {
        val item = holder as BookLikeItem
        val text = payload as String
        item.tagListener?.invoke(text, item.book.id.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Delegates to RankCatalogItem.onTabClick with the tab view, the item and the clicked view,
     * with no tracking call here.
     */
    private fun onClick9(v: View) {
        val tabView = holder as View
        val item = payload as RankCatalogItem
        RankCatalogItem.onTabClick(tabView, item, v)
    }

    private fun onClick10(v: View) {
        val binder = holder as BookMoreListItem
        val text = payload as String
        binder.mFlItemClick?.invoke(text)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The banner url opens through DeepLinkRouter with the source string exactly as written,
     * trailing space included; only when that returns false does LoginActivity start, and the
     * dialog is dismissed either way.
     */
    private fun onClick11(v: View) {
        val dialogFragment = holder as CheckInSuccessDialog
        val item = payload as DialogRecommendBanner
        if (!DeepLinkRouter().openUrlFromSource(dialogFragment.requireContext(), item.url, "checkin_popup ")) {
            dialogFragment.startActivity(android.content.Intent(dialogFragment.requireContext(), LoginActivity::class.java))
        }
        dialogFragment.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The check-in callback is skipped only when the clicked item's status is "signed" and the
     * entry at toDayPosition has watchedCheckInAd; for example, a signed day without the ad
     * watched still calls checkInListener. The click is tracked in both branches.
     */
    private fun onClick12(v: View) {
        val signItem = holder as WelfareSignItem
        val binder = payload as MissionCheckInItem
        if (signItem.status == "signed" && (binder.sign.welfareList[binder.toDayPosition] as WelfareSignItem).watchedCheckInAd) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            binder.checkInListener?.invoke(signItem)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Same pattern as onClick4, applied to a tag list item.
     */
    private fun onClick13(v: View) {
        val item = holder as TagListItem
        val text = payload as String
        item.flItemClick?.invoke(text, item.book.bookId.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * bindingAdapterPosition is read at click time, so the listener gets the holder's current
     * position, or RecyclerView.NO_POSITION (-1) if the holder is no longer bound; the local
     * holder shadows the property.
     */
    private fun onClick14(v: View) {
        val binder = holder as LanguageAdapter
        val holder = payload as ViewHolder
        binder.listener.invoke(holder.bindingAdapterPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Same pattern as onClick4, applied to a search result item.
     */
    private fun onClick15(v: View) {
        val item = holder as SearchResultItem
        val text = payload as String
        item.flItemClick?.invoke(text, item.book.bookId.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The wrapped listener runs before the banner is dismissed with event 1, and no tracking call
     * is made.
     */
    private fun onClick16(v: View) {
        val type = holder as ActionBanner
        val value = payload as View.OnClickListener
        value.onClick(v)
        type.dismissWithEvent(1)
    }

    /**
     * The block runs only for a positive userId, so 0 or a negative value just records the click;
     * the ref's element must be non-null or !! throws.
     */
    private fun onClick17(v: View) {
        val userReference = holder as Ref.ObjectRef<UserProfile?>
        val block = payload as Function0<Unit>
        if (userReference.element!!.userId > 0) {
            block()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Passes the referenced profile's intro to the callback; the ref's element must be non-null.
     */
    private fun onClick18(v: View) {
        val user = holder as Function1<Any?, Unit>
        val userReference = payload as Ref.ObjectRef<UserProfile?>
        user.invoke(userReference.element!!.intro)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onBindingClick(v: View) {
        val binding = holder as PaymentBinding
        val close = payload as Function0<Unit>
        // The product list shows loading again before the close callback runs.
        binding.productPageState.showLoading()
        close()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onClick19(v: View) {
        val user = holder as Function1<String?, Unit>
        val story = payload as String
        user.invoke(story)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The payload is passed on untouched, null included, unlike onClick19, which first casts it to
     * a non-null String.
     */
    private fun onClick20(v: View) {
        val user = holder as Function1<Any?, Unit>
        user.invoke(payload)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The item's bookId goes together with the grid item's sensorData to the optional listener.
     */
    private fun onClick21(v: View) {
        val viewBinder = holder as PersonalizedBookGridItem
        val item = payload as PersonalizedBookItem
        viewBinder.listener?.invoke(item.bookId, viewBinder.sensorData)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onClick22(v: View) {
        val binder = holder as BookRankingItem
        val text = payload as String
        binder.listener?.invoke(text)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Kinds 0 to 17 run the handler numbered one higher, 18 runs onBindingClick, 19 to 21 run the
     * handler with the same number, and every other value, negatives included, runs onClick22.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> onClick1(v)
            1 -> onClick2(v)
            2 -> onClick3(v)
            3 -> onClick4(v)
            4 -> onClick5(v)
            5 -> onClick6(v)
            6 -> onClick7(v)
            7 -> onClick8(v)
            8 -> onClick9(v)
            9 -> onClick10(v)
            10 -> onClick11(v)
            11 -> onClick12(v)
            12 -> onClick13(v)
            13 -> onClick14(v)
            14 -> onClick15(v)
            15 -> onClick16(v)
            16 -> onClick17(v)
            17 -> onClick18(v)
            18 -> onBindingClick(v)
            19 -> onClick19(v)
            20 -> onClick20(v)
            21 -> onClick21(v)
            else -> onClick22(v)
        }
    }
}
