/*
 * Shows a book's top-fans list with pull-to-refresh, a send-gift button, and status pages for
 * loading, empty and error. The book id arrives in the "book_id" argument during onAttach and is
 * read when the view model is first created, so it must be set before viewModelDelegate is
 * touched. Loads are triggered through viewModelDelegate.loadTopFans, and results come back on
 * stateSubject, which processUiState turns into spinner, status-page and list updates. A reward
 * callback plays the success animation and reloads the list.
 */
package com.fentalix.app.ui.bookdetail.topfans

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.R
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.tortevia.ChapterListener
import dynamite.GiftSuccessHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import org.json.JSONObject
import app.binding.GiftListBinding
import app.ui.StatusLayoutObserver
import app.model.BookReward
import app.resource.ComponentResource
import app.resource.ErrorResource
import app.resource.NoMoreDataResource
import resource.LoadingState
import resource.SuccessState

class TopFansFragment : BaseBindingFragment<GiftListBinding>(), ChapterListener,
    ScreenAutoTracker {
    /**
     * These are the screen name and the $title property reported to the analytics auto-tracker.
     */
    override fun getScreenUrl(): String = "top_funs"
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "top_funs")
        }
    }

    private var statusHelper: StatusLayoutObserver? = null
    @JvmField var bookId = ""
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GiftListBinding {
        return GiftListBinding.bind(inflater.inflate(R.layout.book_reward_top_fans, container, false))
    }

    /**
     * bookId.toInt() runs on first access, so a missing or non-numeric "book_id" argument throws
     * NumberFormatException at that point.
     */
    val viewModelDelegate by viewModels<TopFansViewModel> { BookDetailViewModelFactory(bookId.toInt(), 2) }
    private val controllerLazy by lazy { TopFansController() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bookId = arguments?.getString("book_id") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            giftListRefresh.setScollUpChild(giftListRv)
            giftListRv.adapter = controllerLazy.adapter
            giftListRv.layoutManager = LinearLayoutManager(context)
            val helper = StatusLayoutObserver(giftListState)
            val owner = viewLifecycleOwner
            helper.owner = owner
            owner.lifecycle.addObserver(helper)
            helper.showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            // Retrying from the error page makes the same loadTopFans call as pull-to-refresh.
            helper.showErrorWithRetry(
                getString(R.string.something_went_wrong),
                View.OnClickListener { viewModelDelegate.loadTopFans() }
            )
            statusHelper = helper

            toolbar.setNavigationOnClickListener { activity?.finish() }
            toolbar.title = getString(R.string.top_fans)
            disposables += giftListRefresh.refreshes()
                .doOnNext {
                    viewModelDelegate.loadTopFans()
                }
                .subscribe()
            disposables += sendGift.clicks().subscribe {
                TopFansInitializer(this@TopFansFragment, 0).invoke()
            }
            // Updates are observed on the main thread because processUiState changes views.
            disposables += viewModelDelegate.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (it as ComponentResource<*>).processUiState() }
        }
    }

    private fun ComponentResource<*>.processUiState() {
        when (state) {
            SuccessState.instance -> {
                binding.giftListRefresh.isRefreshing = false
                statusHelper?.showContent()
                controllerLazy.setData(data as List<BookReward>)
            }
            // Loading leaves the refresh spinner as it is; only success and error stop it.
            LoadingState.instance -> {
                statusHelper?.showLoading()
            }
            NoMoreDataResource -> {
                statusHelper?.showContent()
            }
            is ErrorResource -> {
                // A failed pull-to-refresh keeps the list already on screen and only stops the
                // spinner; the full error page appears only when no refresh was in progress.
                if (!binding.giftListRefresh.isRefreshing) {
                    statusHelper?.showError()
                }
                binding.giftListRefresh.isRefreshing = false
            }
            else -> {
                // Every state not matched above shows the empty page set up in onViewCreated.
                statusHelper?.showEmpty()
            }
        }
    }

    override fun onRewarded(num: Int) {
        GiftSuccessHelper.showRewardSuccess(binding.giftSuccessFrame, binding.giftSuccessImage, num, this)
        viewModelDelegate.loadTopFans()
        // Sets the host activity's result to RESULT_OK so that a caller which started it for a
        // result can see that a reward was made.
        requireActivity().setResult(Activity.RESULT_OK)
    }

    override fun openUrl(url: String) {
        GiftSuccessHelper.openPaymentUrl(binding.giftSuccessFrame, binding.giftSuccessImage, url, this)
    }
}
