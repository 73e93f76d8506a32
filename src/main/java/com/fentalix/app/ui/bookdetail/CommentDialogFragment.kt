/*
 * Shows a bottom-anchored dialog that cannot be cancelled, where the user writes a comment of up
 * to 500 characters and, for type 1, can also set a star score. Text edits, star changes and the
 * loaded saved score all call updateSubmitState. The click handler then reads the submit button's
 * opacity to decide whether a submit goes ahead or the missing input is pulsed. A submit passes a
 * 400 ms throttle and a spam check, then either posts the score through the score view first or
 * posts the comment directly through CommentViewModel, whose results re-enable the controls and go
 * to dispatchResult.
 */
package com.fentalix.app.ui.bookdetail

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.room.util.SharedHelpers
import app.binding.CommentEditBinding
import com.jakewharton.rxbinding2.view.RxView
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import a3.MessageMapper
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState
import app.comment.PostCommentResult
import com.facebook.appevents.internal.AppGlobalHelpers
import io.reactivex.disposables.CompositeDisposable
import scheduler.SchedulerProvider
import com.jakewharton.rxbinding3.widget.textChangeEvents
import java.util.concurrent.TimeUnit

/**
 * Holds the arguments, read lazily from the Bundle that newInstance builds, the saved score level
 * in rating, and the Rx subscriptions tied to the view.
 */
@SensorsDataIgnoreTrackAppViewScreen
class CommentDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView; every later lifecycle method reads views through it, and reading
     * it earlier throws.
     */
    lateinit var mBinding: CommentEditBinding

    /**
     * Called with the chapter id and paragraph index after a successful post or a score-only
     * submit, only when type is 5 or 1; it is a plain field so Java callers can assign it.
     */
    @JvmField
    var commentListener: ((Int, Int) -> Unit)? = null

    /**
     * Owned by this fragment, so the click handler and the result subscription below share the
     * same resultSubject.
     */
    private val mViewModel: CommentViewModel by lazy {
        ViewModelProvider(
            this,
            CommentViewModel.Factory()
        ).get(CommentViewModel::class.java)
    }

    private val mScoreViewModel: BookScoreViewModel by lazy {
        ViewModelProvider(
            this,
            app.dispatch3.ViewModelFactory(7)
        ).get(BookScoreViewModel::class.java)
    }

    /**
     * Score level last loaded for the book, 0 until then; stars that differ from it count as a
     * changed score. For example, saved level 3 with 4 stars tapped means a score submit is
     * needed.
     */
    private var rating: Int = 0
    /**
     * Defaults to 1 when the argument is missing; type 1 wires up the score view.
     */
    private val type: Int by lazy {
        arguments?.getInt("type", 1) ?: 1
    }

    protected val disposables = CompositeDisposable()
    private val mBookId: Int by lazy {
        arguments?.getInt("book_id", 0) ?: 0
    }

    private val mChapterId: Int by lazy {
        arguments?.getInt("chapter_id", 0) ?: 0
    }

    private val mChapterCode: Int by lazy {
        arguments?.getInt("chapter_code", 0) ?: 0
    }

    private val mIndexOfParagraph: Int by lazy {
        arguments?.getInt("index_of_paragraph", 0) ?: 0
    }

    companion object Factory {
        /**
         * Tested against the whole trimmed text, so a hit needs the entire content to be digits
         * only, one token repeated four or more times such as hahahaha, text starting with five or
         * more digits such as 12345abc, or text holding a run of three whitespace characters.
         * Empty text matches no branch and passes.
         */
        private val SPAM_PATTERN =
            Regex(
                "(?:^\\d+\$)" +
                "|(?:(\\S+\\s*)\\1{3,})+" +
                "|(?:\\d{5,}.*)" +
                "|(?:.*\\s{3,}.*)"
            )
        /**
         * Fills every argument the lazy properties read; paragraph index and chapter code are
         * fixed at 0 here.
         */
        fun newInstance(type: Int, bookId: Int, chapterId: Int): CommentDialogFragment =
            CommentDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putInt("book_id", bookId)
                    putInt("chapter_id", chapterId)
                    putInt("index_of_paragraph", 0)
                    putInt("chapter_code", 0)
                }
            }

        /**
         * Sets the button's enabled flag and opacity, and the click handler treats opacity as the
         * real gate. With type 1 and no saved score, either text or a star change enables it. For
         * example, text with 0 stars gives an enabled button at 0.3 alpha, and a click pulses the
         * stars.
         */
        private fun CommentDialogFragment.updateSubmitState() {
            if (rating == 0 && type == 1) {
                mBinding.commentEditSubmit.isEnabled =
                    (mBinding.commentEditInput.text?.trim()
                        ?.isNotEmpty() == true) || mBinding.scoreView.binding.rating.rating.toInt() != rating
                // Opaque only when there is text and the rating was changed
                mBinding.commentEditSubmit.alpha =
                    if ((mBinding.commentEditInput.text?.trim()
                            ?.isNotEmpty() == true) && (mBinding.scoreView.binding.rating.rating.toInt() != rating)
                    ) 1.0F else 0.3F
            } else {
                // With a saved score or another type the button stays clickable, and a click
                // without text pulses a view instead of posting.
                mBinding.commentEditSubmit.isEnabled = true
                mBinding.commentEditSubmit.alpha =
                    if ((mBinding.commentEditInput.text?.trim()?.isNotEmpty() == true)) 1.0F else 0.3F

            }
        }
    }

    /**
     * Back presses and outside touches do not close the dialog; the close button or a finished
     * submit dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.InputDialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies its own cancelable flag to the dialog it shows, so this flag must
        // also be false or the dialog's setting is overridden.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params are dropped; onStart sizes the
        // window instead.
        mBinding = CommentEditBinding.bind(layoutInflater.inflate(R.layout.dialog_comment_edit, null, false))
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, keeps the container usable if the view is created again; it ends
        // the result and score subscriptions added to it.
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height at
            // the bottom of the screen.
            setLayout(-1, -2)
            setGravity(Gravity.BOTTOM)
        }
        mBinding.commentEditInput.requestFocus()
        AppGlobalHelpers.setSoftKeyboardVisible(mBinding.commentEditInput, true)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Each tap on the close button dismisses the dialog.
        val dismissAction = RxView.clicks(mBinding.commentEditClose)
            .doOnNext { dismiss() }

        dismissAction.subscribe()

        // Takes the first tap in each 400 ms window, reads the trimmed text and drops it with an
        // error toast if SPAM_PATTERN matches.
        RxView.clicks(mBinding.commentEditSubmit)
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .map { mBinding.commentEditInput.text.toString().trim() }
            .filter { content ->
                if (SPAM_PATTERN.matches(content)) {
                    MessageMapper.showToast(
                        context,
                        context?.getString(R.string.message_comment_error_rule)
                    )
                    return@filter false
                }
                return@filter true
            }
            .doOnNext { content: String ->
                if (mBinding.scoreView.binding.rating.rating.toInt() != rating) {
                    if (mBinding.commentEditSubmit.alpha == 1.0F) {
                        // Both controls stay disabled until the score view calls onSubmitFinished.
                        mBinding.commentEditSubmit.isEnabled = false
                        mBinding.commentEditInput.isEnabled = false
                        mBinding.scoreView.setOnSubmitListener(object : ScoreView.ScoreSubmitListener {
                            override fun onSubmitFinished() {
                                mBinding.commentEditSubmit.isEnabled = true
                                mBinding.commentEditInput.isEnabled = true
                            }

                            override fun onSubmit() {
                                // A score with no text posts no comment, so success is reported
                                // here directly, only for types 5 and 1; other types leave the
                                // dialog open.
                                if (content.isEmpty()) {
                                    if (type == 5 || type == 1) {
                                        commentListener?.invoke(
                                            mChapterId,
                                            mIndexOfParagraph
                                        )
                                        MessageMapper.showToast(context, resources.getString(R.string.detail_comment_success))
                                        dismiss()
                                    }
                                } else {
                                    // Passes paragraph index 0, unlike the direct post below.
                                    mViewModel.submitComment(
                                        type, content, mBookId, mChapterId, 0
                                    )
                                }
                            }
                        })
                        mBinding.scoreView.submitScore()
                    } else {
                        // Not opaque with a changed score means text is missing, so the input
                        // pulses twice to 1.08 scale over 500 ms.
                        val anim = ObjectAnimator.ofPropertyValuesHolder(
                            mBinding.commentEditInput,
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.08f, 1.0f, 1.08f, 1.0f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.08f, 1.0f, 1.08f, 1.0f)
                        )
                        anim.duration = 500L
                        anim.interpolator = LinearInterpolator()
                        anim.start()
                    }
                } else {
                    // Unchanged score: an opaque button posts at once with the paragraph index,
                    // and the result subscription re-enables the controls.
                    if (mBinding.commentEditSubmit.alpha == 1.0F) {
                        mBinding.commentEditSubmit.isEnabled = false
                        mBinding.commentEditInput.isEnabled = false
                        mViewModel.submitComment(type, content, mBookId, mChapterId, mIndexOfParagraph)
                    } else {
                        // Pulses the input when a saved score exists and the stars when none does.
                        val anim = ObjectAnimator.ofPropertyValuesHolder(
                            if (rating != 0) mBinding.commentEditInput else mBinding.scoreView.getStarView(),
                            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.08f, 1.0f, 1.08f, 1.0f),
                            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.08f, 1.0f, 1.08f, 1.0f)
                        )
                        anim.duration = 500L
                        anim.interpolator = LinearInterpolator()
                        anim.start()
                    }
                }
            }
            .subscribe()

        // Each edit updates the counter, its colour and the submit state.
        mBinding.commentEditInput.textChangeEvents()
            .doOnNext { s ->
                val length = s.text?.length ?: 0
                mBinding.commentEditCount.text = length.toString()
                mBinding.commentEditCount.setTextColor(resources.getColor(if (length > 0) R.color.colorAccent else R.color.color_666666))
                updateSubmitState()
            }
            .filter {
                return@filter (it.text?.length ?: 0) > 500
            }
            .doOnNext {

                // Cutting the Editable in place emits one more event of length 500, which updates
                // the counter again and then stops at the filter.
                mBinding.commentEditCount.text = "500"
                (it.text as Editable?)?.delete(500, it.text!!.length)
            }
            .subscribe()


        // Each post result is handled on the UI thread: it re-enables the controls that a submit
        // disabled, then goes to dispatchResult.
        SharedHelpers.hideObservable(mViewModel.resultSubject as io.reactivex.Observable<ComponentResource<PostCommentResult>>, mViewModel.resultSubject)
            .observeOn(SchedulerProvider.ui())
            .doOnNext { result ->
                mBinding.commentEditSubmit.isEnabled = true
                mBinding.commentEditInput.isEnabled = true
            }.subscribe(this::dispatchResult)
            .also {
                disposables.add(it)
            }
        // Only type 1 binds the score view to the book, the score view model and
        // updateSubmitState.
        if (type == 1) {
            mBinding.scoreView.setBookId(mBookId)
            mBinding.scoreView.setSubmitAutoGone(false)
            mBinding.scoreView.setViewModel(mScoreViewModel)
            mBinding.scoreView.setOnScoreChangeListener { _, _ ->
                updateSubmitState()
            }
        }
        (mScoreViewModel.dataObservable as io.reactivex.Observable<ComponentResource<app.model.UserScoreInfo>>).observeOn(SchedulerProvider.ui()).doOnNext { resource ->
            if (resource.state == SuccessState.instance) {
                // A successful load copies the level into rating, so star comparisons and button
                // state follow the stored score; failed or empty loads leave rating at 0.
                resource.data?.let { score ->
                    rating = score.level
                    updateSubmitState()
                }
            }
        }.subscribe()
            .also(disposables::add)
    }

    /**
     * Errors show a message mapped from their text and code; states other than error and success
     * are ignored.
     */
    private fun dispatchResult(result: ComponentResource<PostCommentResult>) {
        when (val status = result.state) {
            is ErrorResource -> {
                val message = MessageMapper.mapMessage(requireContext(), status.message, status.code)
                MessageMapper.showToast(context, message)
            }
            SuccessState.instance -> {
                // Only types 5 and 1 notify commentListener, but the toast and dismiss happen for
                // every type.
                if (type == 5 || type == 1) {
                    commentListener?.invoke(
                        mChapterId,
                        mIndexOfParagraph
                    )
                }
                MessageMapper.showToast(context, resources.getString(R.string.detail_comment_success))
                // A star value above 0 becomes the score, else null; chapter id and chapter number
                // become null when not positive, so chapter code 0 from newInstance gives null.
                val score = if (mBinding.scoreView.binding.rating.rating.toDouble() > 0) {
                    mBinding.scoreView.binding.rating.rating
                } else {
                    null
                }
                val chapterId: String? = if (mChapterId > 0) mChapterId.toString() else null
                val chapterNo: Int? = if (mChapterCode > 0) mChapterCode else null
                val chapterName: String? = null // the post's answer names no chapter
                val cType: String = type.toString()
                val bkId: String = mBookId.toString()
                dismiss()
            }
            else -> Unit
        }
    }
}
