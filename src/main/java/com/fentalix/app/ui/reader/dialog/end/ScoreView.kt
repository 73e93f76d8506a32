/*
 * Shows a star rating whose emoji follows the chosen value, with an optional submit button, in a
 * frame that inflates and adds its own layout. setViewModel subscribes to the view model's data
 * and post status, hands each item to ScoreViewBinder on the main thread, and then fetches the
 * score for bookId. A submit reads the rating and reports it to onScoreChangeListener. When the
 * rating is positive it also posts it through the view model, so setViewModel must run before a
 * positive score is submitted.
 */
package com.fentalix.app.ui.reader.dialog.end

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.room.util.SharedHelpers
import app.binding.StoryDevelopmentRatingBinding
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import com.fentalix.app.ui.bookdetail.ScoreView.ScoreSubmitListener
import com.jakewharton.rxbinding3.view.clicks
import scheduler.MainSchedulers
import java.util.concurrent.TimeUnit

/**
 * 评分视图。
 */
class ScoreView(context : Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {

    companion object {

        const val DEFAULT_VALUE = 0

    }

    var bookId = 0

    var showSubmitButton = false
        set(value) {
            binding.submit.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    var submitAutoGone = true

    /**
     * Called on each submit with DEFAULT_VALUE and the truncated rating, even when the rating is
     * 0.
     */
    var onScoreChangeListener : (Int, Int) -> Unit = { _ : Int, _ : Int -> }

    private lateinit var mViewModel : BookScoreViewModel

    fun setOnSubmitListener(listener : ScoreSubmitListener) {
        // 监听器不会被保存。
    }

    fun setViewModel(viewModel : BookScoreViewModel) {
        mViewModel = viewModel
        viewModel.dataObservable.observeOn(MainSchedulers.mainThread()).doOnNext { data ->
            app.endrate.ScoreViewBinder(this, 2).invoke(data)
        }.subscribe()
        val statusSubject = mViewModel.statusSubject
        SharedHelpers.hideObservable(statusSubject, statusSubject).observeOn(MainSchedulers.mainThread())
            .doOnNext { data ->
                // Post results arrive as ComponentResource: kind 3 hides the view on success and
                // shows the error text otherwise.
                app.endrate.ScoreViewBinder(this, 3).invoke(data)
            }.subscribe()


        // Reads bookId as it stands at this moment, so set bookId before calling this.
        mViewModel.fetchScore(bookId)
    }

    /**
     * 提交评分。对外接口。
     */
    fun submitScore() {
        // The float rating is truncated, so 3.5 stars gives a score of 3.
        val score = binding.rating.rating.toInt()
        onScoreChangeListener(DEFAULT_VALUE, score)
        if (score > 0) {
            mViewModel.loadMessages(bookId, binding.rating.rating.toInt())
        }

    }

    enum class Score(val score : Int, @DrawableRes val iconRes : Int) {

        HEAT(1, R.drawable.score_view_emoji_heat),
        BAD(2, R.drawable.score_view_emoji_bad),
        GENERAL(3, R.drawable.score_view_emoji_general),
        HAPPY(4, R.drawable.score_view_emoji_happy),
        LOVE(5, R.drawable.score_view_emoji_love);

        companion object {
        }

    }


    internal val binding = StoryDevelopmentRatingBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.score_view_layout,
            null,
            false
        )
    )

    /**
     * This works only because binding is declared above it; an init block placed before that
     * declaration would see binding uninitialized.
     */
    init {
        addView(binding.root)
    }

    /**
     * Listeners are attached only here, and Android calls this only after inflating the view from
     * XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // A rating of 4.0 picks HAPPY; a rating of 0, or any value with no matching entry, leaves
        // the emoji unchanged.
        binding.rating.onRatingChangeListener = { _, rating ->
            Score.entries.firstOrNull { it.score == rating.toInt() }?.let {
                binding.emoji.setImageResource(it.iconRes)
            }
        }
        // throttleFirst lets the first tap through and drops further taps for 400 ms, so a double
        // tap submits once.
        binding.submit.clicks().throttleFirst(
            400,
            TimeUnit.MILLISECONDS
        ).doOnNext {
            submitScore()
        }.subscribe()
    }
}
