/*
 * Shows a full-screen dialog that lists comments for a book, chapter and paragraph, and lets the
 * user page through, like, report, delete and post them. Arguments from newInstance are read
 * lazily into a CommentRequest, which seeds CommentsViewModel; CommentViewModel handles posting.
 * initViews wires the views to both view models. User actions call view-model methods or push onto
 * likeClickSubject, and results come back on Rx subjects observed on the main thread, where
 * handlers update the Epoxy controller, the load-more listener and the state helper.
 * loadMoreListener is assigned before any subject is subscribed, every subscription is added to
 * disposables, and login-gated actions go through runAfterLogin.
 */
package com.fentalix.app.ui.comment.dialog

import a3.MessageMapper
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.CommentFloatFragBinding
import com.jakewharton.rxbinding3.view.clicks
import com.fentalix.app.R
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.ui.bookdetail.CommentActionCallback
import com.fentalix.app.ui.bookdetail.CommentReplyCallback
import com.fentalix.app.ui.bookdetail.CommentViewModel
import com.fentalix.app.ui.dialog.NormalDialog
import com.fentalix.app.ui.home.SensorData
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import com.fentalix.app.ui.login.LoginActivity
import com.fentalix.app.ui.reader.dialog.comment.CommentRequest
import com.fentalix.app.ui.reader.dialog.comment.CommentsViewModel
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.reader.GestureHelper
import group.deny.app.util.KeyboardObserver
import group.deny.app.util.KeyboardUtils
import group.deny.fentalix.injection.RepositoryProvider
import resource.Resource
import resource.ResourceStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.model.Comment
import app.resource.ComponentResource

class CommentFloatFragment : BaseDialogFragment<CommentFloatFragBinding>() {
    /**
     * Called with the chapter id and paragraph index after a post succeeds, and only when mType
     * equals COMMENT_FROM_READPAGE.
     */
    var commentListener: CommentActionCallback? = null
    /**
     * Called with the chapter id and paragraph index after a delete succeeds, whatever mType is.
     */
    var commentDeletedListener: CommentReplyCallback? = null
    /**
     * Each argument falls back to 0 or false both when its key is missing and when arguments is
     * null. Because the reads are lazy, arguments is only read on first use, after newInstance has
     * set it.
     */
    private val mBookId by lazy { arguments?.getInt(ARG_BOOK_ID, 0) ?: 0 }
    private val mType by lazy { arguments?.getInt(ARG_TYPE, 0) ?: 0 }

    //章节id
    private val mChapterId by lazy { arguments?.getInt(ARG_CHAPTER_ID, 0) ?: 0 }
    private val mChapterCode by lazy { arguments?.getInt(ARG_CHAPTER_CODE, 0) ?: 0 }
    private val mIndexOfParagraph by lazy { arguments?.getInt(ARG_INDEX_OF_PARAGRAPH, 0) ?: 0 }
    private val mIsNight by lazy { arguments?.getBoolean(ARG_IS_NIGHT, false) ?: false }
    private val mIsInputShow by lazy { arguments?.getBoolean(ARG_IS_INPUT_SHOW, false) ?: false }

    /**
     * Only the book id, type, chapter id and paragraph index go into the request; the chapter code
     * and the two flags are not part of it.
     */
    private val requestCommentModel by lazy {
        CommentRequest(
            mBookId,
            mType,
            mChapterId,
            mIndexOfParagraph
        )
    }

    /**
     * The true set here is overwritten with false in onStart, which runs later, so touching
     * outside the dialog does not close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val style = R.style.Theme_AppCompat_Dialog_Loading_CommentFullscreen
        val dialog = Dialog(requireContext(), style)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * Both view models are scoped to this fragment through viewModels, so they outlive
     * configuration changes together with it; the CommentsViewModel factory receives the request
     * built from the arguments.
     */
    private val mCommentViewModel: CommentViewModel by viewModels {
        CommentViewModel.CommentViewModelFactory()
    }

    private val mController by lazy { CommentListController() }
    private val mViewModel: CommentsViewModel by viewModels {
        CommentsViewModel.Factory(requestCommentModel)
    }

    /**
     * Only onSingleTapUp can report handling: while the input layout is visible, a tap hides the
     * keyboard and returns true. Every other callback returns false.
     */
    private val gestureDetector by lazy {
        GestureHelper(
            requireContext(),
            object : GestureHelper.Listener {
                override fun onDown(e: MotionEvent): Boolean {
                    return false
                }

                override fun onShowPress(e: MotionEvent) {

                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    if (mBinding.inputLayout.visibility == View.VISIBLE) {
                        KeyboardUtils.setKeyboardVisible(mBinding.realInput, false)
                        return true
                    }
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(e: MotionEvent) {

                }

                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

            })
    }

    /**
     * Assigned at the very start of initViews, before any handler that calls showContent is
     * subscribed.
     */
    private lateinit var mStateHelper: DefaultStateHelper
    override fun initViews() {
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            // The retry action and taps on the status layout both go through refreshComment, which
            // resets the offset before requesting.
            showErrorRetry("Something went wrong") {
                refreshComment()
            }
        }
        mBinding.statusLayout.setOnClickListener {
            refreshComment()
        }
        mBinding.closeButton.setOnClickListener {
            dismiss()
        }

        // Posted to the main-thread queue, so registration happens after initViews returns. The
        // listener keeps this fragment and swaps the comment bar and the input layout as the
        // keyboard shows or hides.
        mBinding.root.post {
            KeyboardObserver.setListener(requireActivity(), KeyboardListener(this))
        }

        mBinding.commentList.setLayoutManager(LinearLayoutManager(requireContext()))
        mBinding.commentList.adapter = mController.adapter

        // A new LinearLayoutManager is used only if layoutManager reads back null just after being
        // set.
        val layoutManager =
            mBinding.commentList.layoutManager ?: LinearLayoutManager(requireContext())
        val listener = object : LoadMoreRecyclerViewScrollListener(layoutManager) {
            // Sets the in-progress flag, shows the loading footer and requests the next page. Each
            // page handler below clears the flag as its first step.
            override fun fetchMoreData() {
                setIsLoadMore(true)
                mController.showLoadMore()
                mViewModel.requestComments()
            }
        }
        loadMoreListener = listener
        mBinding.commentList.addOnScrollListener(listener)
        mBinding.commentList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Whatever gestureDetector reports becomes the intercept decision. When it is true,
            // RecyclerView sends the rest of that gesture to the empty onTouchEvent below instead
            // of to the child views, so a tap that closes the keyboard does not also click an
            // item.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return gestureDetector.onTouchEvent(e)
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }
        })
        // Input mode opens only after the runAfterLogin check passes, but the click is reported to
        // the analytics helper either way.
        mBinding.actionButton.setOnClickListener {
            runAfterLogin {
                showInputMode()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 评论栏输入处理
        mBinding.realInput.addTextChangedListener(object : TextWatcher {
            // An empty field shows the realInputFlag view and the disabled send background. Only
            // the background changes, so the post button stays clickable, and the empty-text
            // filter in the click chain is what blocks sending.
            override fun afterTextChanged(p0: Editable?) {
                val length = p0?.length ?: 0
                mBinding.realInputFlag.visibility = if (length == 0) View.VISIBLE else View.GONE

                if (length == 0) {
                    mBinding.commentPost.setBackgroundResource(R.drawable.bg_comment_send_btn_disable)
                } else {
                    mBinding.commentPost.setBackgroundResource(R.drawable.bg_comment_send_btn)
                }
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        //评论列表网络请求回调
        val commentResult = mViewModel.firstPageSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                loadMoreListener.setIsLoadMore(false)
                // Handles the first page. It clears the in-progress flag, and on Success it
                // replaces the whole list and compares page.total with the loaded count. For
                // example, a total of 35 with 20 loaded keeps paging on, while a total of 20 with
                // 20 loaded turns paging off and shows the end footer.
                val page = resource.data
                when (resource.status) {
                    is ResourceStatus.Success -> {
                        mStateHelper.showContent()
                        if (page != null) {
                            mController.setComments(page.comments)
                            val size2 = page.total
                            val size1 = mController.currentData?.size ?: 0
                            if (size2 <= size1) {
                                loadMoreListener.setHasMoreData(false)
                                mController.showLoadMoreEnded()
                            } else {
                                loadMoreListener.setHasMoreData(true)
                            }
                        }
                    }
                    is ResourceStatus.Empty -> {
                        mStateHelper.showContent()
                        loadMoreListener.setHasMoreData(false)
                        mController.showLoadMoreEnded()
                    }
                    is ResourceStatus.Error -> {
                        // The content view is shown only when nothing has been loaded yet;
                        // otherwise the loaded list stays and the footer switches to its failed
                        // state.
                        if (mController.currentData.isNullOrEmpty()) {
                            mStateHelper.showContent()
                        }
                        mController.showLoadMoreFailed()
                    }
                    is ResourceStatus.Loading2 -> {
                        mStateHelper.showContent()
                    }
                    is ResourceStatus.Loading -> {
                        mStateHelper.showContent()
                    }
                }
            }
            .subscribe()
        disposables.add(commentResult)
        //加载更多
        val commentMoreResult = mViewModel.morePageSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                loadMoreListener.setIsLoadMore(false)
                // Handles later pages. It appends rather than replaces, and it only ever turns
                // paging off, when the total is at most the loaded count; otherwise hasMoreData
                // keeps its previous value.
                val page = resource.data
                when (resource.status) {
                    is ResourceStatus.Success -> {
                        mStateHelper.showContent()
                        if (page != null) {
                            mController.addMoreComments(page.comments)
                            val size2 = page.total
                            val size1 = mController.currentData?.size ?: 0
                            if (size2 <= size1) {
                                loadMoreListener.setHasMoreData(false)
                                mController.showLoadMoreEnded()
                            }
                        }
                    }
                    is ResourceStatus.Empty -> {
                        mStateHelper.showContent()
                        loadMoreListener.setHasMoreData(false)
                        mController.showLoadMoreEnded()
                    }
                    is ResourceStatus.Error -> {
                        if (mController.currentData.isNullOrEmpty()) {
                            mStateHelper.showContent()
                        }
                        mController.showLoadMoreFailed()
                    }
                    is ResourceStatus.Loading2 -> {
                        mStateHelper.showContent()
                    }
                    is ResourceStatus.Loading -> {
                        mStateHelper.showContent()
                    }
                }
            }
            .subscribe()
        disposables.add(commentMoreResult)
        val voteResult = mViewModel.voteResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                val votedComment = resource.data
                when (resource.status) {
                    is ResourceStatus.Success -> {
                        if (votedComment != null) {
                            // Each comment is copied, and the copy whose id matches the voted
                            // comment takes the server's isLike and likeCount. The controller
                            // therefore receives a new list, and the objects it already holds are
                            // not changed in place.
                            val list = mController.currentData?.map {
                                it.copy()
                            }?.map { comment ->
                                if (comment.id == votedComment.id) {
                                    comment.isLike = votedComment.isLike
                                    comment.likeCount = votedComment.likeCount
                                }
                                comment
                            }

                            mController.setData(list)
                        }
                    }
                    is ResourceStatus.Error -> {
                        val error = resource.status as ResourceStatus.Error
                        val message = MessageMapper.getErrorMessage(
                            requireContext(),
                            error.apiError,
                            error.code
                        )
                        MessageMapper.showToast(context, message)
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(voteResult)

        //举报
        val reportResult = mViewModel.reportResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (resource.status) {
                    is ResourceStatus.Success -> {
                        // On Success the server's message from the result data is shown; a null
                        // message is passed to showToast as is.
                        MessageMapper.showToast(requireContext(), resource.data?.message)
                    }
                    is ResourceStatus.Error -> {
                        val error = resource.status as ResourceStatus.Error
                        val message = MessageMapper.getErrorMessage(
                            requireContext(),
                            error.apiError,
                            error.code
                        )
                        MessageMapper.showToast(context, message)
                    }
                    else -> {
                    }
                }
            }
        disposables.add(reportResult)
        //删除
        val deleteMessage = mViewModel.deleteResultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                val deleted = resource.data
                when (resource.status) {
                    is ResourceStatus.Success -> {
                        if (deleted != null) {
                            // deleted.first is compared with the comment ids, and every comment
                            // with that id is dropped from a copied list before the list replaces
                            // the controller data.
                            val newList = mController.currentData?.map { it.copy() }
                                ?.filter { it.id != deleted.first }
                            mController.setData(newList)
                            commentDeletedListener?.onCommentDeleted(mChapterId, mIndexOfParagraph)
                        }
                    }
                    is ResourceStatus.Error -> {
                        val error = resource.status as ResourceStatus.Error
                        val message = MessageMapper.getErrorMessage(
                            requireContext(),
                            error.apiError,
                            error.code
                        )
                        MessageMapper.showToast(context, message)
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(deleteMessage)

        //评论发布结果回调
        val result = mCommentViewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Runs before dispatchResult for every post result. It re-enables the send button
                // that the click chain disabled, clears the text only on Success, and reloads from
                // offset 0 even after an Error.
                mBinding.commentPost.isEnabled = true
                val text = mBinding.realInput.text
                if (it.status is ResourceStatus.Success) text?.clear()
                mViewModel.offset = 0
                mViewModel.requestComments()
            }
            .subscribe(::dispatchResult)
        disposables.add(result)
        //发布点击
        val btnSubmitClicks = mBinding.commentPost
            .clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .map {
                // throttleFirst drops taps that come within 400 ms of an accepted one. The text is
                // trimmed before the checks, so leading and trailing whitespace never counts
                // toward the rules.
                mBinding.realInput.text.toString().trim()
            }
            .filter {
                // matches needs the whole trimmed text to fit one branch. The branches are: all
                // digits; one chunk of non-spaces with optional spaces, repeated at least four
                // times in a row, so "aaaa" and "hahahaha" are blocked but "aaa" is not; a leading
                // run of five or more digits, so "12345abc" is blocked but "abc12345" is not; or
                // three whitespace characters in a row. The empty string fits no branch, so it
                // passes here and the next filter drops it.
                if (INVALID_CONTENT_PATTERN.matches(it)) {
                    MessageMapper.showToast(context, context?.getString(R.string.message_comment_error_rule))
                    false
                } else {
                    true
                }
            }
            .filter { !it.isNullOrEmpty() }
            .doOnNext {
                // The button stays disabled until the post result arrives on resultSubject, whose
                // handler enables it again.
                mBinding.commentPost.isEnabled = false
                mCommentViewModel.postComment(
                    mType,
                    it,
                    mBookId,
                    mChapterId,
                    mIndexOfParagraph
                )
            }
            .subscribe()
        disposables.add(btnSubmitClicks)
        mController.setEpoxyOnItemClickListener(object : EpoxyOnItemClickListener() {
            override fun onClick(
                viewType: Int,
                data: Any?,
                rawViewType: String?,
                sensorData: SensorData?
            ) {
                // Values other than 1 to 4 do nothing. Cases 1 and 2 pass through runAfterLogin,
                // while case 3 opens the delete confirmation directly.
                when (viewType) {
                    1 -> {//点赞
                        data as Comment
                        //网络未连接时只做Toast处理
                        val currentNetworkInfo =
                            (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        // activeNetworkInfo is null when no network is active, and either failed
                        // check stops here before the login check. Otherwise a copy of the clicked
                        // comment is pushed onto likeClickSubject, and its result comes back
                        // through voteResultSubject.
                        if (currentNetworkInfo == null || !currentNetworkInfo.isConnected) {
                            MessageMapper.showToast(
                                context,
                                getString(R.string.no_network)
                            )
                        } else {
                            runAfterLogin {
                                mViewModel.likeClickSubject.onNext(data.copy())
                            }
                        }
                    }
                    2 -> {//举报
                        data as Comment
                        // The id is read before the dialog opens, so the callback captures only
                        // the id; the report reason comes from the dialog's selection.
                        val commentId = data.id
                        runAfterLogin {
                            CommentReportDialog().apply {
                                onTypeSelected = {
                                    mViewModel.reportComment(commentId, it)
                                }
                            }.show(childFragmentManager, null)
                        }
                    }
                    3 -> {//删除评论
                        data as Comment
                        NormalDialog.Factory.create(
                            getString(R.string.comment_delete_title),
                            getString(R.string.comment_delete_desc),
                            getString(R.string.cancel),
                            getString(R.string.delete)
                        ).apply {
                            // Deletion is requested only from the positive button, and the list
                            // changes only when deleteResultSubject reports Success.
                            positiveListener = {
                                mViewModel.deleteComment(data.id)
                            }
                        }.show(childFragmentManager, null)
                    }
                    4 -> {
                        dismiss()
                    }
                }

            }
        })

    }

    /**
     * Handles the result of a post. An Error shows the mapped message and leaves the input open. A
     * Success notifies commentListener only when mType is 5, closes the input, hides the keyboard
     * and shows a success toast.
     */
    private fun dispatchResult(resource: Resource<ComponentResource<*>>) {
        when (resource.status) {
            is ResourceStatus.Error -> {
                val error = resource.status as ResourceStatus.Error
                val message = MessageMapper.getErrorMessage(
                    requireContext(),
                    error.apiError,
                    error.code
                )
                MessageMapper.showToast(context, message)
            }
            is ResourceStatus.Success -> {
                if (mType == COMMENT_FROM_READPAGE) {
                    commentListener?.onCommentChanged(
                        mChapterId,
                        mIndexOfParagraph
                    )
                }
                mBinding.realInput.clearFocus()
                mBinding.commentBar.visibility = View.VISIBLE
                mBinding.inputLayout.visibility = View.GONE
                KeyboardUtils.setKeyboardVisible(mBinding.realInput, false)
                MessageMapper.showToast(
                    context,
                    resources.getString(R.string.detail_comment_success)
                )
                resource.data?.item?.id
                mType.toString()
                mBookId.toString()
                mChapterId.toString()
                mChapterCode
            }
            else -> {
            }
        }
    }

    /**
     * Inflates comment_float_frag with attachToRoot false, then binds the generated binding to
     * that view.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): CommentFloatFragBinding {
        val view = layoutInflater.inflate(R.layout.comment_float_frag, container, false)
        return CommentFloatFragBinding.bind(view)
    }

    /**
     * Sets offset back to 0 before requesting, the same sequence the post-result handler uses.
     */
    private fun refreshComment() {
        mViewModel.offset = 0
        mViewModel.requestComments()
    }

    /**
     * Set in initViews before any subject is subscribed; the page handlers and fetchMoreData all
     * read it.
     */
    private lateinit var loadMoreListener: LoadMoreRecyclerViewScrollListener

    /**
     * Compared with mType in dispatchResult; only this type notifies commentListener after a
     * successful post.
     */
    private val COMMENT_FROM_READPAGE = 5

    /**
     * Runs block immediately only when RepositoryProvider.getDataVersion() is above 0. Otherwise
     * it starts LoginActivity for a result with request code 2020, and block is not called here.
     */
    fun runAfterLogin(block: () -> Unit) {
        if (RepositoryProvider.getDataVersion() > 0) {
            block()
        } else {
            startActivityForResult(
                Intent(requireContext(), LoginActivity::class.java),
                2020
            )
        }
    }

    /**
     * Swaps the collapsed comment bar for the input layout, then focuses the field before asking
     * for the keyboard.
     */
    fun showInputMode() {
        mBinding.commentBar.visibility = View.GONE
        mBinding.inputLayout.visibility = View.VISIBLE
        mBinding.realInput.requestFocus()
        KeyboardUtils.setKeyboardVisible(mBinding.realInput, true)
    }

    /**
     * Runs after onCreateDialog, so canceledOnTouchOutside ends up false, and the window is
     * stretched to full width and height.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,// 这里设置宽的属性
                WindowManager.LayoutParams.MATCH_PARENT//这里设置高的属性
            )
        }
        // Because this is in onStart, input mode reopens every time the fragment starts while
        // mIsInputShow is true. It is posted to the root view's queue rather than run directly.
        if (mIsInputShow) {
            mBinding.root.post {  showInputMode() }
        }
    }


    /**
     * Keeps a strong reference to the fragment and reads its mBinding from the keyboard callbacks.
     * onKeyboardHidden also clears focus, so the field does not stay focused under the restored
     * comment bar.
     */
    class KeyboardListener(fragment: CommentFloatFragment) : KeyboardObserver.Listener {
        val fragment: CommentFloatFragment = fragment
        override fun onKeyboardShown() {
            fragment.mBinding.commentBar.visibility = View.GONE
            fragment.mBinding.inputLayout.visibility = View.VISIBLE
        }

        override fun onKeyboardHidden() {
            fragment.mBinding.realInput.clearFocus()
            fragment.mBinding.commentBar.visibility = View.VISIBLE
            fragment.mBinding.inputLayout.visibility = View.GONE
        }
    }

    companion object {
        private const val ARG_BOOK_ID = "book_id"
        private const val ARG_TYPE = "type"
        private const val ARG_CHAPTER_ID = "chapter_id"
        private const val ARG_CHAPTER_CODE = "chapter_code"
        private const val ARG_INDEX_OF_PARAGRAPH = "index_of_paragraph"
        private const val ARG_IS_NIGHT = "is_night"
        private const val ARG_IS_INPUT_SHOW = "is_input_show"

        /**
         * JvmOverloads gives Java callers overloads for the trailing defaults. The paragraph index
         * defaults to 0 and both flags to false, which matches the fallbacks in the lazy readers.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance( type: Int ,  bookId: Int ,chapterId: Int,
                         chapterCode: Int, indexOfParagraph:Int=0,
                        isNight: Boolean = false,
                         isInputShow: Boolean = false
        ): CommentFloatFragment {
            return CommentFloatFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type)
                    putInt(ARG_BOOK_ID, bookId)
                    putInt(ARG_CHAPTER_ID, chapterId)
                    putInt(ARG_CHAPTER_CODE, chapterCode)
                    putInt(ARG_INDEX_OF_PARAGRAPH, indexOfParagraph)
                    putBoolean(ARG_IS_NIGHT, isNight)
                    putBoolean(ARG_IS_INPUT_SHOW, isInputShow)
                }
            }
        }

        //规则：
        //           1、纯数字
        //           2、3个及以上的重复字符、emoji表情
        //           3、重复5位及以上的数字均视为异常数据，进行拦截
        //           4、包含3个及以上空格的评论
        val INVALID_CONTENT_PATTERN =
            "(?:^\\d+$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)".toRegex()
    }
}
