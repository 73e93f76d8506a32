/*
 * Drives the screen shown after a book's last chapter. It inflates the layout, sets up a status
 * layout, an Epoxy list fed by EndController and a read-now button, then subscribes to the
 * subjects of EndBookViewModel and to a BookScoreViewModel. Each emitted value is observed on the
 * main thread and handed to an EndFragmentAction, and the branch number given to that action picks
 * the handler, so the fragment itself holds little UI logic. The lazy fields resolve on first use
 * through EndLazyProvider indices. The subscriptions and the visibility tracker live only from
 * onViewCreated to onDestroyView.
 */
package com.fentalix.app.ui.reader.end

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.BookEndBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import com.fentalix.app.ui.library.LibraryObjectFactory
import com.fentalix.app.ui.ranking.RankingActionWrapper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import dynamite.GiftSuccessHelper
import app.tortevia.ChapterListener
import io.reactivex.Observable
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks
import app.ui.StatusLayoutObserver
import io.reactivex.android.schedulers.AndroidSchedulers

class EndFragment : BaseBindingFragment<BookEndBinding>(), ChapterListener, ScreenAutoTracker {
    /**
     * Each lazy field below is cast on access, so a provider index that yields the wrong type
     * fails as a ClassCastException in the getter, not when the fragment is built.
     */
    val viewModelLazy = lazy(EndLazyProvider(this, 1))
    val bookIdLazy = lazy(EndLazyProvider(this, 2))
    /**
     * Holds every Rx subscription made for the view. onDestroyView calls clear rather than
     * dispose, so the same instance can take new subscriptions when the view is created again.
     */
    val disposables4 = io.reactivex.disposables.CompositeDisposable()
    val bookDetailViewModel = lazy(EndLazyProvider(this, 3))

    val pageDataLazy = lazy(EndLazyProvider(this, 4))
    val endControllerLazy = lazy(EndLazyProvider(this, 5))
    /**
     * Yields the EpoxyVisibilityTracker that is attached to bookEndList, and it is built by
     * LibraryObjectFactory rather than EndLazyProvider.
     */
    val viewPool = lazy(LibraryObjectFactory(18))
    /**
     * Yields the LoadingDialog that EndFragmentAction branch 7 shows and dismisses around share
     * requests.
     */
    val trackLazy = lazy(EndLazyProvider(this, 0))
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException,
     * and action branch 0 depends on it.
     */
    lateinit var mStateHelper: StatusLayoutObserver
    /**
     * Inflates without attaching to the container, leaving attachment to the fragment framework,
     * then binds the inflated view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookEndBinding.bind(inflater.inflate(R.layout.read_end_fragment, container, false))

    val endController: EndController
        get() = endControllerLazy.value as EndController

    /**
     * The provided value is read as any Number and narrowed with toInt, so a Long 42 becomes 42.
     */
    val bookId: Int
        get() = (bookIdLazy.value as Number).toInt()

    val viewModel: EndBookViewModel
        get() = viewModelLazy.value as EndBookViewModel

    /**
     * Screen name for ScreenAutoTracker; the same text is used as the title property below.
     */
    override fun getScreenUrl(): String {
        return "reader_end"
    }

    override fun getTrackProperties(): JSONObject {
        // The escaped dollar makes the key the literal text $title rather than a string template.
        return androidx.room.util.SharedHelpers.singleKeyProperties(
            "\$title",
            "reader_end"
        )
    }

    /**
     * Passes the inset unchanged to GiftSuccessHelper; binding!! means this must only run while
     * the view exists.
     */
    override fun onRewarded(bottomInset: Int) {
        GiftSuccessHelper.showRewardSuccess(
            binding!!.giftSuccessFrame,
            binding!!.giftSuccessImage,
            bottomInset,
            this
        )
    }

    override fun onDestroyView() {
        // Clearing first stops subject callbacks from touching the binding while the view is torn
        // down, and the tracker is detached while binding is still non-null.
        disposables4.clear()
        (viewPool.value as EpoxyVisibilityTracker).detach(binding!!.bookEndList)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar navigation clicks go to EndClickHandler branch 0.
        binding!!.toolbar.setNavigationOnClickListener(EndClickHandler(this, 0))
        // Tied to viewLifecycleOwner, not the fragment, so it follows each view instance. Retry
        // goes to EndClickHandler branch 1.
        mStateHelper = StatusLayoutObserver(binding!!.bookEndListStatus).apply {
            owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            showEmptyDetail(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                EndClickHandler(this@EndFragment, 1)
            )
        }
        (viewPool.value as EpoxyVisibilityTracker).partialImpressionThresholdPercentage = 0
        (viewPool.value as EpoxyVisibilityTracker).attach(binding!!.bookEndList)
        // The tracker is already attached by this point. The list gets a vertical
        // LinearLayoutManager and the controller's adapter, so rows appear once EndController
        // receives data.
        binding!!.bookEndList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = endController.adapter
        }
        val defaultCallback = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val defaultAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // All subscriptions go into disposables4. Targets: book→0, reward→4, settings→5,
        // errorSubject→6, lastPage→7, chapter→1, coupon→2, detail data→3, each observed through
        // AndroidSchedulers.mainThread().
        disposables4.addAll(
            *arrayOf(
                viewModel.bookSubject.let { androidx.room.util.SharedHelpers.asObservable(it, it) }
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(RankingActionWrapper(EndFragmentAction(this, 0), 10)).subscribe(),
                viewModel.rewardSubject.let { androidx.room.util.SharedHelpers.hideObservable(it, it) }
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(RankingActionWrapper(EndFragmentAction(this, 4), 11)).subscribe(),
                viewModel.settingsSubject.let { androidx.room.util.SharedHelpers.hideObservable(it, it) }
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(RankingActionWrapper(EndFragmentAction(this, 5), 12)).subscribe(),
                viewModel.errorSubject.let { androidx.room.util.SharedHelpers.asObservable(it, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RankingActionWrapper(EndFragmentAction(this, 6), 13),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                        defaultAction
                    ),
                viewModel.lastPageSubject.let { androidx.room.util.SharedHelpers.hideObservable(it, it) }
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(RankingActionWrapper(EndFragmentAction(this, 7), 14)).subscribe(),
                viewModel.chapterSubject.let { androidx.room.util.SharedHelpers.hideObservable(it, it) }
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(RankingActionWrapper(EndFragmentAction(this, 1), 7)).subscribe(),
                viewModel.couponSubject.let { androidx.room.util.SharedHelpers.hideObservable(it, it) }
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(RankingActionWrapper(EndFragmentAction(this, 2), 8)).subscribe(),
                ((bookDetailViewModel.value as BookScoreViewModel).dataObservable
                        .observeOn(AndroidSchedulers.mainThread())).doOnNext(RankingActionWrapper(EndFragmentAction(this, 3), 9)).subscribe(),
            )
        )
        // Epoxy item clicks go to EpoxyItemClickHandler branch 7, built with this fragment.
        endController.setOnEpoxyItemClickedListener(com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler(this, 7))
        // Read-now clicks reach the fallback branch of EndFragmentAction, which opens the reader;
        // this subscription also sits in disposables4, so it ends with the view.
        disposables4.add(
            binding!!.readNow.clicks().doOnNext(RankingActionWrapper(EndFragmentAction(this, 9), 15)).subscribe()
        )
    }

    /**
     * Passes the URL with the same frame and image as onRewarded to GiftSuccessHelper; binding!!
     * requires a live view.
     */
    override fun openUrl(url: String) {
        GiftSuccessHelper.openPaymentUrl(
            binding!!.giftSuccessFrame,
            binding!!.giftSuccessImage,
            url,
            this
        )
    }
}
