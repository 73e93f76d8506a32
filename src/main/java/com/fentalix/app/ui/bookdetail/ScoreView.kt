/*
 * Pairs a star rating and a submit button with a BookScoreViewModel. onFinishInflate wires rating
 * changes and throttled submit clicks to ScoreViewListener instances. setViewModel subscribes to
 * the view model's data and status streams on the main thread, then asks it for the score of the
 * stored bookId, which is 0 until setBookId is called. Those two subscriptions live in
 * viewModelSubscriptions: a detach clears them, and the next attach rebuilds them through
 * setViewModel.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.ConsumerWrapper
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.reader_group.Function2Dispatcher
import com.fentalix.app.R
import scheduler.SchedulerProvider
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable
import app.binding.StoryDevelopmentSimpleBinding
import java.util.concurrent.TimeUnit

class ScoreView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * submitScore reads this for any score above 0, so setViewModel must run before a rating is
     * submitted, or the lateinit access throws.
     */
    private lateinit var mViewModel: BookScoreViewModel
    internal var submitListener: ScoreSubmitListener? = null
    private var bookId: Int = DEFAULT_VALUE
    private var showSubmitButton: Boolean = false
    internal var scoreChangeListener: Function2<Any?, Any?, Any?> = Function2Dispatcher(1)
    internal var submitAutoGone: Boolean = true
    internal val binding: StoryDevelopmentSimpleBinding
    /** The view model's subscriptions: a new view model replaces them, and a detach releases them. */
    private val viewModelSubscriptions = CompositeDisposable()

    init {
        // The layout is inflated without a parent and then added with addView, which gives it this
        // FrameLayout's default layout parameters.
        binding =
            StoryDevelopmentSimpleBinding.bind(
                LayoutInflater.from(context)
                    .inflate(R.layout.book_detail_score_view_layout, null, false)
            )
        addView(binding.root)
    }

    /**
     * Reports the star rating, truncated to Int, to scoreChangeListener with 0 as the first
     * argument. It passes the score on to the view model only when at least one star is set. For
     * example, a rating of 3.5 reports and sends 3, while 0 is reported but never sent.
     */
    fun submitScore() {
        val binding = this.binding
        val score: Int = binding.rating.getRating().toInt()
        scoreChangeListener.invoke(0, score)
        if (score > 0) {
            mViewModel.loadMessages(bookId, binding.rating.getRating().toInt())
        }
    }

    fun getShowSubmitButton(): Boolean {
        return showSubmitButton
    }

    fun getStarView(): StarView {
        return binding.rating
    }

    fun getSubmitAutoGone(): Boolean {
        return submitAutoGone
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        val binding = this.binding
        binding.rating.setOnRatingChangeListener(ScoreViewListener(this, 0))
        // throttleFirst lets one click through and drops the rest for 400 ms, so a double tap
        // reaches the handler once.
        val clicks = binding.submit.clicks().throttleFirst(400L, TimeUnit.MILLISECONDS)
        val clickListener = ScoreViewListener(this, 1)
        val clickConsumer = ConsumerWrapper(24, clickListener)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        clicks.doOnNext(clickConsumer).subscribe()
    }

    fun setBookId(bookId: Int) {
        this.bookId = bookId
    }

    public fun setOnScoreChangeListener(listener: Function2<Any?, Any?, Any?>) {
        scoreChangeListener = listener
    }

    fun setOnSubmitListener(listener: ScoreSubmitListener) {
        submitListener = listener
    }

    fun setShowSubmitButton(show: Boolean) {
        binding.submit.setVisibility(if (show) View.VISIBLE else View.GONE)
        showSubmitButton = show
    }

    fun setSubmitAutoGone(submitAutoGone: Boolean) {
        this.submitAutoGone = submitAutoGone
    }

    public fun setViewModel(viewModel: BookScoreViewModel) {
        mViewModel = viewModel
        viewModelSubscriptions.clear()
        // Observed on the main thread so the handlers can touch views.
        val dataObservable = viewModel.getDataObservable()
            .observeOn(SchedulerProvider.getMainThreadScheduler())
        val dataListener = ScoreViewListener(this, 2)
        val dataConsumer = ConsumerWrapper(25, dataListener)
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        dataObservable.doOnNext(dataConsumer).subscribe()
            .also(viewModelSubscriptions::add)

        val statusSubject = mViewModel.statusSubject
        val statusObservable = androidx.room.util.SharedHelpers.hideObservable(statusSubject, statusSubject)
            .observeOn(SchedulerProvider.getMainThreadScheduler())
        val statusListener = ScoreViewListener(this, 3)
        val statusConsumer = ConsumerWrapper(26, statusListener)
        statusObservable.doOnNext(statusConsumer).subscribe()
            .also(viewModelSubscriptions::add)

        // The fetch runs on every call, including the one from onAttachedToWindow, and uses
        // whatever bookId is stored at that moment.
        mViewModel.fetchScore(bookId)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attached again after a detach: the subscriptions start anew, and the score is fetched again.
        if (::mViewModel.isInitialized && viewModelSubscriptions.size() == 0) setViewModel(mViewModel)
    }

    public override fun onDetachedFromWindow() {
        viewModelSubscriptions.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Pairs each score from 1 to 5 with an emoji drawable. No entry has 0, the value submitScore
     * treats as no rating.
     */
    enum class Score(val score: Int, val iconRes: Int) {
        HEAT(1, R.drawable.score_view_emoji_heat),
        BAD(2, R.drawable.score_view_emoji_bad),
        GENERAL(3, R.drawable.score_view_emoji_general),
        HAPPY(4, R.drawable.score_view_emoji_happy),
        LOVE(5, R.drawable.score_view_emoji_love);

        companion object
    }

    /** Told when a submitted score was saved (onSubmit) or failed (onSubmitFinished). */
    interface ScoreSubmitListener {
        fun onSubmit()
        fun onSubmitFinished()
    }

    companion object {
        private val DEFAULT_VALUE = 0
    }
}
