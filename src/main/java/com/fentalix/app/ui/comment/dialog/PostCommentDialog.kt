/*
 * A bottom-anchored input dialog for writing and posting a comment, configured entirely from
 * fragment arguments such as the comment type, ids, theme values and length limit. Submit clicks
 * are throttled, checked for blank, over-long or spam text, and passed to
 * CommentPostViewModel.postComment. Results come back through commentSubject; a success notifies
 * the listener, clears the draft and dismisses. Unsent text is kept in the activity-scoped
 * CommentViewModel's lastResult as a pair of theme value and text, saved in onPause and restored
 * in onViewCreated only when the theme value matches. A layout listener on the activity's decor
 * view, added in onResume and removed in onPause, dismisses the dialog when the visible height
 * grows.
 */
package com.fentalix.app.ui.comment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.comment.request.CommentViewModel
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.CommentPostViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.text.Regex
import app.binding.CommentEditBinding2

class PostCommentDialog : DialogFragment() {

    lateinit var binding: CommentEditBinding2

    /**
     * Scoped to this dialog, whereas draftStore below is scoped to the activity.
     */
    private val viewModel by lazy { ViewModelProvider(this, app.dispatch3.ViewModelFactory(5)).get(CommentPostViewModel::class.java) }
    /**
     * Activity scope lets the draft in lastResult outlive this dialog for later instances in the
     * same activity. If the activity already holds a CommentViewModel, that instance is returned
     * and the factory arguments built here are not used.
     */
    private val draftStore by lazy { ViewModelProvider(requireActivity(), app.comment.request.CommentsViewModelFactory(app.comment.request.RequestCommentModel(index, commentType, 2, extraValueA, extraValueC, 0), false)).get(CommentViewModel::class.java) }
    /**
     * Every argument-backed property is lazy and reads requireArguments, so first access throws if
     * no arguments were set. A missing int key reads as 0 and a missing string as empty.
     */
    private val commentType: Int by lazy { requireArguments().getInt("comment_type") }
    private val replyToUser: String by lazy { requireArguments().getString("reply_to_user").orEmpty() }
    private val initialText: String by lazy { requireArguments().getString("paragraph_content").orEmpty() }
    /**
     * A value of "reader" turns off draft saving in onPause.
     */
    val source: String by lazy { requireArguments().getString("source").orEmpty() }
    private val index: Int by lazy { requireArguments().getInt("index") }
    private val replyId: Int by lazy { requireArguments().getInt("reply_id") }
    private val lightThemeValue: Int by lazy { requireArguments().getInt("light_theme_value") }
    private val darkThemeValue: Int by lazy { requireArguments().getInt("dark_theme_value") }
    private val transparentBackground: Boolean by lazy { requireArguments().getBoolean("transparent_background") }
    private val readerThemeFlag: Boolean by lazy { requireArguments().getBoolean("reader_theme") }
    private val nightModeFlag: Boolean by lazy { requireArguments().getBoolean("night_mode") }

    private val disposables = CompositeDisposable()

    /**
     * The activity's decor view, not the dialog's, is watched for height changes in onResume.
     */
    internal val rootView: View by lazy { requireActivity().window.decorView }

    private val extraValueA: Int by lazy { requireArguments().getInt("extra_value_a") }

    /**
     * The renamed JVM getter avoids a signature clash with the public getMaxLength() below.
     */
    @get:JvmName("maxLengthValue") private val maxLength: Int by lazy { requireArguments().getInt("max_length") }

    private val extraValueB: Int by lazy { requireArguments().getInt("extra_value_b") }

    private val extraValueC: Int by lazy { requireArguments().getInt("extra_value_c") }

    /**
     * Built once on the first onResume and reused, so onPause removes the same instance that was
     * added.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Called only after a post succeeds.
     */
    var listener: CommentSentListener? = null
    var hasPendingLayout = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CommentEditBinding2.bind(layoutInflater.inflate(R.layout.dialog_post_comment, null, false))
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog can be cancelled by Back or by a touch outside it.
        val dialog = Dialog(requireContext(), R.style.InputDialog)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow: Window? = dialog?.window
        if (dialogWindow != null) {
            // Done in onStart because the dialog and its window exist by then; the window is full
            // width, wraps its content and sits at the bottom.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialogWindow.setGravity(Gravity.BOTTOM)
            // Removes the dim and the window background so the host screen shows through.
            if (transparentBackground) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        binding.commentInput.requestFocus()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply night mode / theme styling to views
        binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), if (!isNightMode()) R.color.color_F6F6F6 else R.color.color_505050))
        binding.line.setBackgroundColor(ContextCompat.getColor(requireContext(), if (!isNightMode()) R.color.color_E7E7E7 else R.color.color_1afff))
        binding.commentInput.background = ContextCompat.getDrawable(requireContext(), if (!isNightMode()) R.drawable.input_text_background else R.drawable.input_text_background_night)
        binding.commentInput.setTextColor(if (!isNightMode()) ContextCompat.getColor(requireContext(), R.color.color_313131) else ContextCompat.getColor(requireContext(), R.color.color_CCFFFFFF))
        binding.paragraphContent.setTextColor(ContextCompat.getColor(requireContext(), if (!isNightMode()) R.color.color_333333 else R.color.color_CCFFFFFF))
        binding.commentSubmit.background = ContextCompat.getDrawable(requireContext(), if (!isNightMode()) R.drawable.bg_comment_dialog_submit_gradient else R.drawable.bg_comment_dialog_submit_gradient_night)

        // Set hint text based on comment type
        when (commentType) {
            // Type 2 gets the chapter hint, type 5 the paragraph hint, and type 4 the reply hint
            // only when both a positive replyId and a user name are present. Any other type keeps
            // the layout's hint.
            2 -> binding.commentInput.hint = context?.getString(R.string.post_chapter_comments)
            4 -> {
                if (replyId > 0 && replyToUser.isNotEmpty()) {
                    binding.commentInput.hint = context?.getString(R.string.comment_reply_to, replyToUser)
                }
            }
            5 -> binding.commentInput.hint = context?.getString(R.string.post_paragraph_comments)
        }

        // Restore draft comment if it matches the current theme
        val draftTheme = if (isReaderTheme()) getLightValue() else getDarkValue()
        // A draft is restored only when its stored theme value equals the current one. For
        // example, a stored (3, "hi") with a current light value of 3 restores "hi"; a current
        // dark value of 7 instead wipes the draft.
        if (draftStore.lastResult.first == draftTheme) {
            binding.commentInput.setText(draftStore.lastResult.second)
        } else {
            draftStore.lastResult = Pair(0, "")
        }

        // Show paragraph content if available
        binding.paragraphContentRoot.isVisible = !initialText.isBlank()
        binding.paragraphContent.text = initialText

        // Setup submit button with throttle
        disposables.add(
            binding.commentSubmit.clicks()
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .filter {
                    // Clicks with blank, over-limit or spam-matching text are dropped with no
                    // feedback. With maxLength 500, 501 characters never reach postComment.
                    val text = binding.commentInput.text?.toString().orEmpty()
                    text.isNotBlank() && text.length <= getMaxLength() && !SPAM_PATTERN.containsMatchIn(text)
                }
                .map { binding.commentInput.text?.toString().orEmpty() }
                .doOnNext { text ->
                    binding.commentSubmit.isEnabled = false
                    // takeIf turns each zero id into null, so 0 means absent. parent_id and
                    // reply_user_id are read straight from the arguments.
                    viewModel.postComment(commentType, index, extraValueA.takeIf { it != 0 }, text, extraValueC.takeIf { it != 0 }, replyId.takeIf { it != 0 }, requireArguments().getInt("parent_id").takeIf { it != 0 }, requireArguments().getInt("reply_user_id").takeIf { it != 0 })
                }
                .subscribe()
        )

        // Character counter
        disposables.add(
            binding.commentInput.textChanges()
                .doOnNext { binding.commentCount.isVisible = it.length > 350 }
                .map { it.length }
                .doOnNext { charCount ->
                    if (charCount > 350) {
                        // The counter appears only past 350 characters. With maxLength 500, 480
                        // characters shows "20 characters left"; 520 shows "Exceeded the limit by
                        // 20 characters" in the warning colour.
                        val remaining = maxLength - charCount
                        if (remaining >= 0) {
                            binding.commentCount.text = "${remaining} characters left"
                            binding.commentCount.setTextColor(ContextCompat.getColor(requireContext(), if (!isNightMode()) R.color.color_707070 else R.color.color_CCFFFFFF))
                        } else {
                            binding.commentCount.text = "Exceeded the limit by ${-remaining} characters"
                            binding.commentCount.setTextColor(ContextCompat.getColor(requireContext(), if (!isNightMode()) R.color.color_EF4B1A else R.color.color_CC8767F9))
                        }
                    }
                }
                .subscribe()
        )

        // Post comment result
        disposables.add(
            viewModel.commentSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { binding.commentSubmit.isEnabled = true }
                .subscribe { handleCommentResult(it) }
        )
    }

    private fun handleCommentResult(result: Any) {
        // Any state other than SuccessState returns early and leaves the typed text in place.
        if ((result as app.resource.ComponentResource<*>).state !is resource.SuccessState) return
        // The listener receives the text before it is cleared below, so this must run first.
        listener?.onCommentSent(extraValueA, extraValueC, binding.commentInput.text.toString(), initialText)
        draftStore.lastResult = Pair(0, "")
        // Emptying the field before dismiss means the onPause that follows finds no text and saves
        // no draft.
        binding.commentInput.text = null
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Saves the draft tagged with the current theme value. Empty text leaves any earlier draft
        // as it was.
        if (source != "reader" && binding.commentInput.text.isNotEmpty()) {
            draftStore.lastResult = Pair(if (isReaderTheme()) getLightValue() else getDarkValue(), binding.commentInput.text.toString())
        }

        // Pairs with the add in onResume so listeners do not pile up across pause and resume.
        rootView.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onResume() {
        super.onResume()

        rootView.viewTreeObserver?.let {
            if (!::globalLayoutListener.isInitialized) {
                // Captured by the listener and kept across pause and resume, because the listener
                // is built only once.
                var lastVisibleHeight = 0
                val rect = Rect()
                globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        rootView.getWindowVisibleDisplayFrame(rect)
                        val visibleHeight = rect.height()
                        // The visible area growing back means the keyboard was closed
                        if (lastVisibleHeight != 0 && visibleHeight > lastVisibleHeight) {
                            // The state-loss variant avoids the exception dismiss() throws when
                            // the callback arrives after the host has saved its state.
                            dismissAllowingStateLoss()
                        }
                        lastVisibleHeight = visibleHeight
                    }
                }
            }
            it.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the view-bound subscriptions but keeps the composite usable if the view
        // is created again.
        disposables.clear()
    }

    fun getMaxLength(): Int {
        return maxLength
    }

    fun getLightValue(): Int {
        return lightThemeValue
    }

    fun getDarkValue(): Int {
        return darkThemeValue
    }

    fun isNightMode(): Boolean {
        return nightModeFlag
    }

    fun isReaderTheme(): Boolean {
        return readerThemeFlag
    }

    /**
     * SPAM_PATTERN is used with containsMatchIn, so its unanchored branches reject a match
     * anywhere in the text. For example, "call 123456 now" is rejected by the five-digit branch.
     */
    companion object {
        /**
         * Spam pattern to detect low-quality comments.
         * Matches:
         * - Digits only
         * - A character sequence repeated four or more times in a row (e.g., "aaaa", "abababab")
         * - Five or more digits in a row followed by anything
         * - Three or more whitespace characters in a row
         */
        val SPAM_PATTERN: Regex = Regex("(?:^\\d+$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)")
    }
}
