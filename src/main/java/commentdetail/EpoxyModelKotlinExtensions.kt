/*
 * Kotlin builders and setters for two comment detail models. Each builder makes a new model, runs
 * the caller's block on it and then adds it to the collector. Each setter stores one field and
 * sets that field's bit in assignedAttributes, then returns the same model so calls can be
 * chained. The bit numbers are fixed per model, not per field name.
 */
package commentdetail

import app.comment2.CommentDetailReplyTitleItemModel
import app.comment2.DetailParentCommentItemModel
import app.model.Comment
import com.airbnb.epoxy.ModelCollector
import com.fentalix.app.ui.comment.CommentDetailBiHandler
import com.fentalix.app.ui.comment.CommentDetailSingleHandler
import com.fentalix.app.ui.comment.CommentDetailTriHandler
import comment2.CommentSortKey

/**
 * Kotlin DSL of the comment detail models: each builds its model, lets the block set it up and adds
 * it to the controller. The setters mark the attributes that addTo requires as assigned.
 */
inline fun ModelCollector.detailParentCommentItem(modelInitializer: DetailParentCommentItemModel.() -> Unit) {
    // apply runs the block before add, so the collector gets the model with every field the block
    // set.
    add(DetailParentCommentItemModel().apply { modelInitializer() })
}

inline fun ModelCollector.commentDetailReplyTitle(modelInitializer: CommentDetailReplyTitleItemModel.() -> Unit) {
    add(CommentDetailReplyTitleItemModel().apply { modelInitializer() })
}

/**
 * Bits on DetailParentCommentItemModel are night 1, comment 2, listener 3 and replyListener 4. For
 * example, calling comment and night sets bits 1 and 2.
 */
fun DetailParentCommentItemModel.comment(value: Comment) = apply {
    assignedAttributes.set(2)
    `comment$java$comment$Comment` = value
}

fun DetailParentCommentItemModel.night(value: Boolean) = apply {
    assignedAttributes.set(1)
    `night$java$lang$Boolean` = value
}

fun DetailParentCommentItemModel.listener(value: CommentDetailTriHandler?) = apply {
    assignedAttributes.set(3)
    `listener$java$listener$CommentDetailTriHandler` = value
}

fun DetailParentCommentItemModel.replyListener(value: CommentDetailBiHandler?) = apply {
    assignedAttributes.set(4)
    `replyListener$java$replyListener$CommentDetailBiHandler` = value
}

/**
 * Bits on CommentDetailReplyTitleItemModel are isCommentDetail 0, index 1, night 2, data 3 and
 * listener 4. So night is bit 2 here but bit 1 on the parent comment model.
 */
fun CommentDetailReplyTitleItemModel.index(value: Int) = apply {
    assignedAttributes.set(1)
    index = value
}

fun CommentDetailReplyTitleItemModel.isCommentDetail(value: Boolean) = apply {
    assignedAttributes.set(0)
    isCommentDetail = value
}

fun CommentDetailReplyTitleItemModel.data(value: CommentSortKey) = apply {
    assignedAttributes.set(3)
    data = value
}

fun CommentDetailReplyTitleItemModel.night(value: Boolean) = apply {
    assignedAttributes.set(2)
    night = value
}

fun CommentDetailReplyTitleItemModel.listener(value: CommentDetailSingleHandler?) = apply {
    assignedAttributes.set(4)
    listener = value
}
