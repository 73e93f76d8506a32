/*
 * Handles the result of posting a comment from PostCommentDialogFragment. An error status shows a
 * short toast and leaves the dialog open. On success with a returned comment, it notifies
 * sentListener and clears the input and the draft's lastResult. It then records an analytics
 * event: reply_comment built here for comment type 4, or trackPostComment for other types. Every
 * success status ends with a success toast and dismissal. Other statuses do nothing.
 */
package com.fentalix.app.ui.comment.dialog

import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.SuccessState
import app.comment.PostCommentResult

/**
 * PostCommentDialogFragment dispatchResult 回调：评论发布结果处理。
 *
 * 处理 ComponentResource 的两种状态：
 *  - ErrorResource → 显示错误提示
 *  - Success → 评论发表成功：清空输入、重置草稿、埋点、提示并关闭弹窗
 */
class DispatchResultCallback(
    private val receiver: PostCommentDialogFragment
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        dispatchResult(p0 as ComponentResource<*>)
        return Unit
    }

    fun dispatchResult(p0: ComponentResource<*>) {
        val source = receiver.source
        val bookId = receiver.bookId
        val commentType = receiver.commentType
        val chapterCode = receiver.chapterCode

        val status = p0.status
        // Returning here keeps the dialog and its typed text, so the user can send again.
        if (status is ErrorResource) {
            val context = receiver.requireContext()
            val msg = kotlin.text.RequestInfoHelpers.requestErrorText(context, status.desc, status.code)
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(receiver.requireContext(), msg)
            return
        }
        if (status == SuccessState.instance) {
            val result = p0.data as PostCommentResult?
            if (result != null) {
                val comment = result.comment
                if (comment != null) {
                    val commentId = comment.id
                    // The listener is called before the input is cleared, so it gets the text that
                    // was posted.
                    receiver.sentListener?.onCommentSent(
                        receiver.getMaxLength(),
                        receiver.chapterId.value,
                        receiver.mBinding.commentInput.text.toString(),
                        commentId
                    )
                    receiver.mBinding.commentInput.setText("")
                    val p = receiver.draftStore.value
                    // The draft is reset to (0, "") so the posted text is not offered again as a
                    // draft.
                    p.lastResult = Pair(0, "")
                    // Max length is sent as text only when it is positive. For example, 0 gives
                    // null, and the chapter_id key is then left out.
                    val s = if (receiver.getMaxLength() > 0) receiver.getMaxLength().toString() else null
                    // A chapter code of 0 or below becomes null and is not reported.
                    val chapterCodeInt = if (chapterCode.value > 0) chapterCode.value else null
                    val ct = commentType.value
                    if (ct == 4) {
                        // The reply id comes from the light value when isReaderTheme is true,
                        // otherwise from the dark value.
                        val replyCommentId = (if (receiver.isReaderTheme()) receiver.getLightValue() else receiver.getDarkValue()).toString()
                        val bookIdStr = bookId.value.toString()
                        val src = source.value as String?
                        val pos = receiver.position.value as String?
                        val jsonObj = androidx.room.util.SharedHelpers.twoKeyProperties(replyCommentId, "replyCommentId", bookIdStr, "bookId")
                        jsonObj.put("comment_id", commentId)
                        jsonObj.put("reply_comment_id", replyCommentId)
                        jsonObj.put("book_id", bookIdStr)
                        // Each optional key is added only when its value exists, so the event
                        // carries just the fields known for this post.
                        if (s != null) {
                            jsonObj.put("chapter_id", s)
                        }
                        if (chapterCodeInt != null) {
                            jsonObj.put("chapter_code", chapterCodeInt)
                        }
                        if (src != null) {
                            jsonObj.put("page", src)
                        }
                        if (pos != null) {
                            jsonObj.put("position", pos)
                        }
                        // With no analytics API instance, the reply event is dropped without
                        // error.
                        val api = SensorsAnalytics.sensorsDataApi
                        if (api != null) {
                            api.track("reply_comment", jsonObj)
                        }
                    } else {
                        val ctStr = ct.toString()
                        // Non-reply types pass the comment type as a string and null in the fourth
                        // position.
                        SensorsAnalytics.trackPostComment(
                            commentId,
                            ctStr,
                            bookId.value.toString(),
                            null,
                            s,
                            chapterCodeInt,
                            source.value as String?
                        )
                    }
                }
            }
            // This runs even when the result or its comment is null; in that case no listener call
            // or analytics happen.
            com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                receiver.requireContext(),
                receiver.resources.getString(R.string.detail_comment_success)
            )
            receiver.dismiss()
        }
    }
}
