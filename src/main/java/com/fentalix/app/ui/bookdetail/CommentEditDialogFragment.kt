/*
 * Shows a bottom-anchored dialog where the user writes a comment and sets a star rating for the
 * book identified by the fragment arguments. A submit click is throttled, checked against
 * spamPattern, may send a changed rating through scoreViewModel, and then passes the trimmed text
 * to commentViewModel. A value from commentSubject hides the keyboard, closes the dialog and calls
 * commentDialog. The score stream sets the rating bar and currentScore. updateSubmitButton is
 * called on text, rating and score changes and reads mBinding, so it must not run before
 * onCreateView.
 */
package com.fentalix.app.ui.bookdetail

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.CommentSentListener
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import scheduler.UiScheduler
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import rx.textview.TextViewTextObservable
import app.binding.CommentEditBinding

/**
 * 评论对话框：负责评论编辑与评分管理
 * 功能说明：处理评分选择、评论输入、点击节流提交与状态同步
 */
class CommentEditDialogFragment constructor() : DialogFragment() {
    /** ViewBinding 持有的评论编辑视图集合 */
    internal lateinit var mBinding: CommentEditBinding

    /** 评论提交回调接口 */
    var commentDialog: (() -> Unit)? = null

    /** ViewModel 懒加载：评论提交处理 */
    internal val commentViewModel: CommentViewModel by lazy { ViewModelProvider(this).get(CommentViewModel::class.java) }

    /** ViewModel 懒加载：评分管理 */
    private val scoreViewModel: BookScoreViewModel by lazy { ViewModelProvider(this, app.dispatch3.ViewModelFactory(7)).get(BookScoreViewModel::class.java) }

    /** 在 onDestroyView 中清理的 RxJava 订阅容器 */
    private val disposables = CompositeDisposable()

    /** 参数缓存用于构造 Dialog 时传入的业务数据 */
    internal val bookId by lazy {
        // arguments?.getInt gives 0 when the key is absent, and the elvis also gives 0 when there
        // are no arguments at all.
        arguments?.getInt(BookDetailActivity.BOOK_ID) ?: 0
    }
    private val sourceId by lazy {
        // May be null. Submit then skips the rating update but still passes null to submitComment.
        arguments?.getString(BookDetailActivity.BOOK_SOURCE_ID)
    }

    /** 当前用户已打出的评分，若为 0 表示尚未提交过评分 */
    internal var currentScore = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        // The back key and touches outside the dialog both cancel it.
        return Dialog(requireContext(), R.style.InputDialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so the window size is set in onStart instead.
        mBinding = CommentEditBinding.bind(layoutInflater.inflate(R.layout.dialog_comment_edit, null, false))
        return mBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear keeps the container usable, so a recreated view can add new subscriptions in
        // onViewCreated.
        disposables.clear()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * 将窗口设为底部全宽显示，并让输入框获取焦点、弹出软键盘
     */
    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created, so width and gravity are applied
        // here.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        mBinding.commentEditInput.requestFocus()
        AppGlobalHelpers.setSoftKeyboardVisible(mBinding.commentEditInput, true)
    }

    /**
     * 绑定事件并发起评论与评分数据订阅
     * 处理关闭、提交按钮点击、输入变化以及评分结果
     */
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RxView.clicks(mBinding.commentEditClose).doOnNext { dismiss() }.subscribe()
        // 处理评论发送按钮的点击：内容校验后提交
        RxView.clicks(mBinding.commentEditSubmit).throttleFirst(400L, TimeUnit.MILLISECONDS)
            .filter {
                // throttleFirst lets only the first click in each 400 ms window through, so a
                // double tap submits once.
                val content = mBinding.commentEditInput.text?.toString()?.trim().orEmpty()
                // Blocks text such as "12345" (digits only), "hahahaha" (one piece repeated four
                // or more times), or text containing three spaces in a row. The toast is shown and
                // the click goes no further.
                if (spamPattern.containsMatchIn(content)) {
                    Toast.makeText(requireContext(), "含有不当内容，禁止评论", Toast.LENGTH_SHORT).show()
                    false
                } else true
            }
            .map {
                // toInt truncates, so a bar showing 3.5 sends 3.
                val rating = mBinding.scoreView.binding.rating.rating.toInt()
                // The rating is sent only when it differs from the loaded score. With currentScore
                // 4 and the bar still at 4, nothing is sent.
                if (currentScore != rating) {
                    sourceId?.let { scoreViewModel.loadMessages(bookId, rating) }
                }
                // This trimmed text becomes the value passed to submitComment.
                mBinding.commentEditInput.text?.toString()?.trim().orEmpty()
            }
            .doOnNext { commentViewModel.submitComment(it, sourceId) }
            .subscribe()
        // 监听输入内容变化，刷新提交按钮状态
        TextViewTextObservable(mBinding.commentEditInput, 0)
            .doOnNext { updateSubmitButton() }
            .map { it.toString() }
            .doOnNext { mBinding.commentEditSubmit.isSelected = it.isNotBlank() }
            .subscribe()
        // 订阅评论结果流，提交成功后关闭弹窗
        val result = commentViewModel.commentSubject.hide().observeOn(UiScheduler.mainThread())
            .doOnNext { AppGlobalHelpers.setSoftKeyboardVisible(mBinding.commentEditInput, false) }
            .subscribe {
                dialog?.dismiss()
                // Runs after the dialog is dismissed, so the listener sees it already closed.
                commentDialog?.invoke()
            }
        // Only this subscription and the score subscription are held for clearing in
        // onDestroyView.
        disposables.add(result)

        mBinding.scoreView.run {
            setBookId(bookId)
            setSubmitAutoGone(false)
            // The view shares this scoreViewModel, so ratings it sends arrive on the same
            // dataObservable observed below.
            setViewModel(scoreViewModel)
            setOnScoreChangeListener { _, _ ->
                updateSubmitButton()
            }
        }
        // 同步已有评分
        disposables.add((scoreViewModel.dataObservable as io.reactivex.Observable<Any>).map { ((it as app.resource.ComponentResource<*>).data as? app.model.UserScoreInfo)?.level ?: 0 }.observeOn(UiScheduler.mainThread())
            .doOnNext {
                // The level is 0 when the data is not a UserScoreInfo or its level is null.
                // currentScore is set before updateSubmitButton because the button logic branches
                // on it.
                mBinding.scoreView.binding.rating.rating = it.toFloat()
                currentScore = it
                updateSubmitButton()
            }
            .subscribe())
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * 根据输入内容与评分值更新提交按钮的可用状态与透明度
     */
    fun updateSubmitButton() {
        // With no earlier score, submit is disabled only while the text is blank and the rating is
        // still 0. Blank text with 3 stars stays enabled.
        if (currentScore == 0) {
            val rating: Int = mBinding.scoreView.binding.rating.rating.toInt()
            mBinding.commentEditSubmit.isEnabled = !((mBinding.commentEditInput.text?.trim()?.length ?: 0) <= 0 && rating == currentScore)
            // Alpha depends only on the text: 0.3 while it is blank, otherwise 1.
            val length = mBinding.commentEditInput.text?.trim()?.length ?: 0
            mBinding.commentEditSubmit.alpha =
                if (length == 0) 0.3f else 1f
        } else {
            // Once a score exists, submit is always enabled, even with blank text.
            mBinding.commentEditSubmit.isEnabled = true
            mBinding.commentEditSubmit.alpha = if ((mBinding.commentEditInput.text?.trim()?.length ?: 0) == 0) 0.3f else 1f
        }
    }

    /**
     * One compiled pattern is shared by every instance.
     */
    companion object {
        /** 匹配纯数字、重复片段、长串数字或连续空白的评论内容 */
        @JvmField
        val spamPattern: Regex = Regex("""(?:^\d+$)|(?:(\S+\s*)\1{3,})+|(?:\d{5,}.*)|(?:.*\s{3,}.*)""")
    }
}
