/*
 * Converts a post-comment result into a ComponentResource that carries its code and message; the
 * ComponentResourceItem wrapping data.content exists only when data is non-null.
 */
package com.elritix.data.comment

import com.elritix.data.comment.network.model.PostCommentResultModel
import kc.ComponentResource
import kc.ComponentResourceItem

private object SendCommentsMapper : (PostCommentResultModel) -> ComponentResource<*> {
    override fun invoke(it: PostCommentResultModel): ComponentResource<*> {
        return ComponentResource(
            it.code,
            it.message,
            it.data?.let { ComponentResourceItem(it.content) }
        )
    }
}
