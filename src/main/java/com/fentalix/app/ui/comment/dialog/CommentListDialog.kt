/*
 * Shows a bottom sheet listing comments for a chapter or a paragraph, styled for day or night from
 * the "night_mode" argument and titled from the "type" argument. initViews themes the views, sets
 * up a StatusLayoutObserver for the empty and error states, and feeds a CommentDetailController
 * into the RecyclerView, which also gets a load-more scroll listener. It then subscribes to the
 * view model's subjects, sending each event on the main thread to a CommentDialogEventHandler
 * chosen by index. onDestroyView uses the lateinit helpers that initViews assigns, so initViews
 * must have run first.
 */
package com.fentalix.app.ui.comment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.ReaderSettingsListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.fentalix.app.BaseBindingBottomSheetFragment
import com.fentalix.app.R
import com.fentalix.app.ui.comment.CommentDetailController
import app.binding.PostCommentDialogBinding
import group.deny.highlight.HighlightManager
import io.reactivex.android.schedulers.AndroidSchedulers
import com.fentalix.app.ui.comment.CommentConsumerAdapter
import comment2.CommentSortKey
import app.ui.StatusLayoutObserver
import app.model.Comment
import app.comment.request.CommentViewModel
import java.util.concurrent.TimeUnit

class CommentListDialog : BaseBindingBottomSheetFragment<PostCommentDialogBinding>() {
    val listItems by lazy { mutableListOf<Comment>() }

    /**
     * Each factory-backed property is resolved on first read by invoking a CommentDetailFactory
     * with its own index and casting the result; a result of another type throws
     * ClassCastException at that read.
     */
    val viewModel by lazy { CommentDetailFactory(this, 1)() as CommentViewModel }
    /**
     * Held as a Lazy object rather than used as a delegate, so callers read it through
     * requestModel.value.
     */
    val requestModel = lazy(CommentDetailFactory(this, 0))
    val bookId by lazy { CommentDetailFactory(this, 2)() as Int }
    val chapterCode by lazy { CommentDetailFactory(this, 5)() as Int }
    val paragraphIndex by lazy { CommentDetailFactory(this, 6)() as Int }

    /**
     * fragment need
     */
    val paddingTop by lazy {
        // Dimension lookups go through resources, so the first read must happen while the fragment
        // is attached to a context.
        resources.getDimensionPixelSize(R.dimen.x40)
    }

    val paddingBottom by lazy {
        resources.getDimensionPixelSize(R.dimen.y15)
    }

    val itemSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.x18)
    }

    /**
     * ui need
     */
    lateinit var controller: CommentDetailController
    lateinit var modelBuildListener: OnModelBuildFinishedListener

    /**
     * helpers
     */
    lateinit var mStateHelper: StatusLayoutObserver
    lateinit var scrollListener: FragmentLoadMoreListener
    lateinit var highlightHelper: HighlightManager
    lateinit var commentListHelper: CommentSentListener
    lateinit var inputHelper: CommentSortKey
    lateinit var welvaNoHelper: ReaderSettingsListener

    /**
     * Without arguments the type is 2; with arguments but no "type" key, Bundle.getInt yields 0,
     * which matches neither branch in initViews and leaves the title and input text as the layout
     * sets them.
     */
    val contentType by lazy {
        arguments?.getInt("type") ?: 2
    }

    /**
     * A missing bundle or key gives false, so the dialog falls back to day colors.
     */
    private val nightModeFlag by lazy {
        arguments?.getBoolean("night_mode") ?: false
    }


    /**
     * Inflates dialog_comment_list without attaching it to the container, then binds the generated
     * binding to that root view.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostCommentDialogBinding {
        val rootView = inflater.inflate(R.layout.dialog_comment_list, container, false)
        return PostCommentDialogBinding.bind(rootView)
    }


    val chapterId by lazy { CommentDetailFactory(this, 4)() as Int }

    private val paragraphId by lazy {
        arguments?.getString("paragraph_id") ?: ""
    }

    override fun initViews() {
        binding.apply {

            // Every themed view below takes its day resource when isNightMode() is false and its
            // night variant otherwise, so a new themed view needs both.
            dialogLayout.background = ContextCompat.getDrawable(
                requireContext(),
                if (!isNightMode()) {
                    R.drawable.bg_comment_dialog
                } else {
                    R.drawable.bg_comment_dialog_night
                }

            )

            dialogTitle.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (!isNightMode()) {
                        R.color.color_333333
                    } else {
                        R.color.color_CCFFFFFF
                    }
                )
            )

            divider.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), if (!isNightMode()) {
                        R.color.color_E7E7E7
                    } else {
                        R.color.color_1afff
                    }
                )
            )

            postCommentRoot.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (!isNightMode()) {
                        R.color.color_F6F6F6
                    } else {

                        R.color.color_505050
                    }
                )
            )

            input.background = ContextCompat.getDrawable(
                requireContext(),
                if (!isNightMode()) {
                    R.drawable.bg_dialog_comment_list_edit_input
                } else {
                    R.drawable.bg_dialog_comment_list_edit_input_night
                }
            )

            btnPost.background = ContextCompat.getDrawable(
                requireContext(),
                if (!isNightMode()) {
                    R.drawable.bg_proofread_dialog_submit
                } else {
                    R.drawable.bg_proofread_dialog_submit_night
                }
            )

        }

        // 2: chapter comments, 5: paragraph comments
        when (contentType) {
            2 -> {
                binding.dialogTitle.text = resources.getString(R.string.comment_chapter)
                binding.input.text =
                    resources.getString(R.string.post_chapter_comments)
            }

            5 -> {
                binding.dialogTitle.text = resources.getString(R.string.paragraph_comment)
                binding.input.text =
                    resources.getString(R.string.post_paragraph_comments)
            }
        }

        // owner is set before the observer is added to the view lifecycle, so it follows the view
        // rather than the fragment; onDestroyView later clears its statusLayout reference.
        mStateHelper = StatusLayoutObserver(
            binding.statusLayout
        ).apply {
            owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)

            // Empty-state text color comes from hex strings: #CCFFFFFF (white with alpha 0xCC) at
            // night, #333333 by day.
            showEmptyWithColor(
                title = getString(R.string.there_is_nothing),
                icon = if (isNightMode()) {
                    R.drawable.img_list_empty_state_night
                } else {
                    R.drawable.img_list_empty_state
                },
                color = if (isNightMode()) "#CCFFFFFF".toColorInt() else
                    "#333333".toColorInt()
            )
            // Retry taps go to CommentDetailClickListener index 0; the close button and the post
            // bar below use indexes 1 and 2 of the same class.
            showErrorWithRetry(
                errorText = getString(R.string.something_went_wrong),
                listener = CommentDetailClickListener(this@CommentListDialog, 0)
            )
        }

        binding.apply {
            btnDialogClose.apply {
                rotation = 270f
                setOnClickListener(CommentDetailClickListener(this@CommentListDialog, 1))
            }

            // Night mode is handed to the controller before its callbacks are set and before its
            // adapter is attached to the list.
            controller = CommentDetailController().apply {
                setNightMode(isNightMode())
                bookCommentMoreClick = {
                    _, _, _ ->

                }
                setOnEpoxyItemClickedListener(object : com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener { override fun onClick(position: Int, data: Any?, text: String?, sensorData: app.quasalix.ItemSensorData?) {
                    controller.currentData
                } })

                bookCommentReplyClick = {
                    item, pos ->


                }
                bookCommentDetailClick = { bean ->

                }
            }

            modelBuildListener = OnModelBuildFinishedListener {


            }

            controller.addModelBuildListener(modelBuildListener)

            commentList.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = controller.adapter

                // With no item animator, model rebuilds change rows without animated transitions.
                itemAnimator = null
                // layoutManager was assigned just above, so the elvis fallback only satisfies the
                // nullable type and no second manager is built here.
                scrollListener = FragmentLoadMoreListener(
                    this@CommentListDialog,
                    layoutManager ?: LinearLayoutManager(requireContext()), 1)
                addOnScrollListener(scrollListener)
            }

            postCommentRoot.setOnClickListener(CommentDetailClickListener(this@CommentListDialog, 2))
        }

        // Each subject is exposed through hide(), so the subscriber cannot cast it back and emit
        // into it. Items are moved to the main thread before a CommentConsumerAdapter passes them
        // to the CommentDialogEventHandler with the index given here. All seven subscriptions are
        // collected in disposables.
        disposables.add(
            viewModel.chapterSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommentConsumerAdapter(26, CommentDialogEventHandler(this, 0)))

        )

        // doOnNext followed by a bare subscribe() runs the consumer for each item, the same as
        // subscribe(consumer) does for the chapter and error streams.
        disposables.add(
            viewModel.loadingSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    CommentConsumerAdapter(27, CommentDialogEventHandler(this, 3))
                ).subscribe()
        )

        disposables.add(
            viewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    CommentConsumerAdapter(28, CommentDialogEventHandler(this, 4))
                ).subscribe()
        )

        disposables.add(
            viewModel.pageSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    CommentConsumerAdapter(29, CommentDialogEventHandler(this, 5))
                ).subscribe()
        )


        // Refresh events are held back 1000 ms. delay emits on the computation scheduler, so
        // observeOn must come after it for handler 6 to run on the main thread.
        disposables.add(
            viewModel.refreshSubject.hide().delay(1000,
                TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    CommentConsumerAdapter(30, CommentDialogEventHandler(this, 6))
                ).subscribe()
        )

        disposables.add(
            viewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CommentConsumerAdapter(24, CommentDialogEventHandler(this, 1))
                )
        )

        disposables.add(
            viewModel.pageResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    CommentConsumerAdapter(25, CommentDialogEventHandler(this, 2))
                ).subscribe()
        )

    }


    fun isNightMode() = nightModeFlag

    /**
     * Both helpers are lateinit and assigned in initViews, so this throws
     * UninitializedPropertyAccessException if the view is destroyed before initViews ran. Clearing
     * statusLayout drops the observer's reference to the outgoing view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mStateHelper.statusLayout = null
        controller.release()
    }
}
