/*
 * Hosts a bottom sheet of comment details whose inputs all come from lazy properties, each built
 * from DialogArgumentsProvider with its own index. initViews must run first. It themes the views
 * from one night-mode read, assigns the lateinit helper, controller and listeners, and wires the
 * list. It also subscribes to the CommentViewModel subjects on the main thread and keeps each
 * Disposable in disposables. onDestroyView reads those lateinit fields, so it relies on initViews
 * having completed, and onStart adjusts the window when the transparent flag is set.
 */
package com.fentalix.app.ui.comment.dialog

import com.fentalix.app.ui.comment.CommentListAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CommentDialogBinding
import com.fentalix.app.BaseBindingBottomSheetFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.CommentConsumerAdapter
import com.fentalix.app.ui.comment.CommentDetailController
import app.comment.request.CommentViewModel
import app.model.Comment
import comment2.CommentSortKey
import app.dispatch3.DelegatingFunction
import group.deny.highlight.HighlightManager
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.StatusLayoutObserver

class CommentDetailDialog : BaseBindingBottomSheetFragment<CommentDialogBinding>() {

    var listAdapter: CommentListAdapter? = null
    var highlighter: HighlightManager? = null
    /**
     * Assigned only in initViews; reading any of these four earlier throws
     * UninitializedPropertyAccessException, and so would onDestroyView if initViews had not run.
     */
    lateinit var modelBuildListener: FragmentResultDispatcher
    lateinit var loadMoreListener: FragmentLoadMoreListener
    lateinit var mStateHelper: StatusLayoutObserver
    lateinit var controller: CommentDetailController
    var commentHelper: CommentSentListener? = null

    /**
     * Created empty on first access; getComments and items both read this same list, so changes
     * made through items show up in getComments.
     */
    @JvmField
    val commentList = lazy { mutableListOf<Comment>() }
    /**
     * Kotlin's lazy runs the provider once, on the first read of value, and caches the result;
     * callers cast that result, so an index yielding the wrong type fails with ClassCastException
     * at first use.
     */
    @JvmField
    val requestModel = lazy(DialogArgumentsProvider(this, 10))
    @JvmField
    val viewModel = lazy(DialogArgumentsProvider(this, 11))
    @JvmField
    val commentId = lazy(DialogArgumentsProvider(this, 3))
    @JvmField
    val commentType = lazy(DialogArgumentsProvider(this, 13))
    @JvmField
    val bookId = lazy(DialogArgumentsProvider(this, 12))
    @JvmField
    val chapterId = lazy(DialogArgumentsProvider(this, 0))
    @JvmField
    val chapterCode = lazy(DialogArgumentsProvider(this, 1))
    @JvmField
    val paragraphIndex = lazy(DialogArgumentsProvider(this, 2))
    @JvmField
    val isAuthor = lazy(DialogArgumentsProvider(this, 4))
    @JvmField
    val nightMode = lazy(DialogArgumentsProvider(this, 5))
    @JvmField
    val paragraphContent = lazy(DialogArgumentsProvider(this, 6))
    @JvmField
    val pageState = lazy(DialogArgumentsProvider(this, 7))
    @JvmField
    val transparentWindow = lazy(DialogArgumentsProvider(this, 8))
    @JvmField
    val userId = lazy(DialogArgumentsProvider(this, 9))


    /**
     * Needs a non-null binding, since each step dereferences it with !!.
     */
    override fun initViews() {
        // Read once so every background, color and drawable below picks the same theme; true
        // selects, for example, R.color.color_CCFFFFFF for the title.
        val isNight = isNightMode()
        binding!!.contentFrame.background = ContextCompat.getDrawable(
            requireContext(),
            if (!isNight) R.drawable.bg_comment_dialog else R.drawable.bg_comment_dialog_night
        )
        binding!!.dialogTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (!isNight) R.color.color_333333 else R.color.color_CCFFFFFF
            )
        )
        binding!!.divider.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (!isNight) R.color.color_E7E7E7 else R.color.color_1afff
            )
        )
        binding!!.postCommentRoot.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (!isNight) R.color.color_F6F6F6 else R.color.color_505050
            )
        )

        binding!!.tvInput.background = ContextCompat.getDrawable(
            requireContext(),
            if (!isNight) R.drawable.bg_dialog_comment_list_edit_input else R.drawable.bg_dialog_comment_list_edit_input_night
        )
        binding!!.btnPost.background = ContextCompat.getDrawable(
            requireContext(),
            if (!isNight) R.drawable.bg_proofread_dialog_submit else R.drawable.bg_proofread_dialog_submit_night
        )

        // Type 2 gives the chapter title, 5 the paragraph title, and any other number, 0 included,
        // the generic title; the cast to Number accepts any numeric argument before toInt.
        binding!!.dialogTitle.text = when ((commentType.value as Number).toInt()) {
            2 -> {
                resources.getString(R.string.chapter_comment_details)
            }

            5 -> {
                resources.getString(R.string.paragraph_comment_details)
            }

            else -> {
                resources.getString(R.string.comment_details)
            }
        }

        // Tied to viewLifecycleOwner rather than the fragment, so the observer follows the view's
        // lifetime, which can end and restart while the fragment object survives.
        mStateHelper = StatusLayoutObserver(binding!!.statusLayout).apply {
            val owner = viewLifecycleOwner
            this.owner = owner
            owner.lifecycle.addObserver(this)
            showEmptyWithColor(
                getString(R.string.there_is_nothing),
                if (isNight) R.drawable.img_list_empty_state_night else R.drawable.img_list_empty_state,
                Color.parseColor(
                    if (isNight) {
                        "#CCFFFFFF"
                    } else {
                        "#333333"
                    }
                )
            )
            // Retry and the close button share CommentDialogClickListener, told apart by index 0
            // and 1; the post bar below uses index 2.
            showErrorWithRetry(getString(R.string.something_went_wrong), CommentDialogClickListener(this@CommentDetailDialog, 0))
        }
        binding!!.btnDialogClose.setOnClickListener(CommentDialogClickListener(this@CommentDetailDialog, 1))

        controller = CommentDetailController().apply {
            setNightMode(isNight)
            bookCommentMoreClick = CommentMoreClickCallback(this@CommentDetailDialog, 0)
            setOnEpoxyItemClickedListener(com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler(this@CommentDetailDialog, 2))
            bookCommentReplyClick = DelegatingFunction(this@CommentDetailDialog, 6)
        }

        modelBuildListener = FragmentResultDispatcher(this@CommentDetailDialog, 0)
        controller.addModelBuildListener(modelBuildListener)
        binding!!.rvComments.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CommentDetailDialog.controller.adapter
            // A null item animator turns off RecyclerView's default change and move animations, so
            // rebuilt rows replace the old ones at once.
            itemAnimator = null
        }
        // add loadmore
        loadMoreListener = FragmentLoadMoreListener(
            this@CommentDetailDialog,
            binding!!.rvComments.layoutManager ?: LinearLayoutManager(requireContext()),
            0
        )
        // Registered only after the layout manager and adapter are set, since the listener was
        // handed that layout manager when built.
        binding!!.rvComments.addOnScrollListener(loadMoreListener)

        binding!!.postCommentRoot.setOnClickListener(CommentDialogClickListener(this, 2))
        // Errors reaching ON_ERROR_MISSING go to RxJavaPlugins.onError as
        // OnErrorNotImplementedException, and EMPTY_ACTION does nothing on completion; the
        // no-argument subscribe calls below fall back to the same defaults.
        val error = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
        val complete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        val subscribe = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        // Each subject is observed on the Android main thread, so the CommentUpdateHandler picked
        // by index can touch views; each Disposable goes into disposables.
        val chapterSubject = getCommentViewModel().chapterSubject
        androidx.room.util.SharedHelpers.asObservable(chapterSubject, chapterSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(
            CommentConsumerAdapter(19, CommentUpdateHandler(this@CommentDetailDialog, 0)), error, complete
        ).also { disposables.add(it) }
        val refreshStateSubject = getCommentViewModel().refreshStateSubject
        androidx.room.util.SharedHelpers.asObservable(refreshStateSubject, refreshStateSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext(CommentConsumerAdapter(20, CommentUpdateHandler(this@CommentDetailDialog, 3))).subscribe().also {
            disposables.add(it)
        }
        val loadMoreSubject = getCommentViewModel().loadMoreSubject
        androidx.room.util.SharedHelpers.asObservable(loadMoreSubject, loadMoreSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext(CommentConsumerAdapter(21, CommentUpdateHandler(this@CommentDetailDialog, 4))).subscribe().also {
            disposables.add(it)
        }
        val pageSubject = getCommentViewModel().pageSubject
        androidx.room.util.SharedHelpers.hideObservable(pageSubject, pageSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext(CommentConsumerAdapter(22, CommentUpdateHandler(this@CommentDetailDialog, 5))).subscribe().also {
            disposables.add(it)
        }
        val refreshSubject = getCommentViewModel().refreshSubject
        // Debounce collapses bursts: three refreshes 200 ms apart produce one handler call 1000 ms
        // after the last. Debounce emits on a computation scheduler, which is why observeOn
        // follows it.
        androidx.room.util.SharedHelpers.hideObservable(refreshSubject, refreshSubject).debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(CommentConsumerAdapter(23, CommentUpdateHandler(this@CommentDetailDialog, 6))).subscribe().also {
            disposables.add(it)
        }
        val errorSubject = getCommentViewModel().errorSubject
        androidx.room.util.SharedHelpers.asObservable(errorSubject, errorSubject).observeOn(AndroidSchedulers.mainThread()).subscribe(
            CommentConsumerAdapter(17, CommentUpdateHandler(this@CommentDetailDialog, 1)), error, complete
        ).also { disposables.add(it) }
        val pageResultSubject = getCommentViewModel().pageResultSubject
        androidx.room.util.SharedHelpers.hideObservable(pageResultSubject, pageResultSubject).observeOn(AndroidSchedulers.mainThread()).doOnNext(CommentConsumerAdapter(18, CommentUpdateHandler(this@CommentDetailDialog, 2))).subscribe().also {
            disposables.add(it)
        }
    }


    /**
     * Inflates with attachToRoot false, so the container only supplies layout parameters and the
     * fragment adds the view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CommentDialogBinding.bind(inflater.inflate(R.layout.dialog_comment_detail, container, false))

    /**
     * Reading value creates the view model on first call; the cast throws ClassCastException if
     * the provider yields another type.
     */
    fun getCommentViewModel(): CommentViewModel = viewModel.value as CommentViewModel

    fun getComments(): List<*> = commentList.value as List<*>

    /** The comment whose replies the dialog shows; set once its page has loaded. */
    lateinit var mParentComment: Comment

    /** The reply count and sort order shown above the replies. */
    lateinit var replyTitle: CommentSortKey

    /** The replies shown, the list that commentList holds. */
    @Suppress("UNCHECKED_CAST")
    val items: MutableList<Comment>
        get() = commentList.value as MutableList<Comment>

    /**
     * Throws NullPointerException whenever binding is null, so read it only while the view exists.
     */
    val dataBindingInternal: CommentDialogBinding
        get() = binding!!

    /** Fetches the thread again from its first page. */
    fun reloadComments() = getCommentViewModel().reload(true)

    fun isNightMode(): Boolean = nightMode.value as Boolean

    /**
     * Drops the status helper's layout reference and releases the controller so neither keeps the
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mStateHelper.statusLayout = null
        controller.release()
    }

    /**
     * Runs on every start, so a transparent window, when the argument asks for one, loses its dim
     * and background again after each return; a null dialog or window leaves everything unchanged.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            if (transparentWindow.value as Boolean) {
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
            }
        }
    }
}
