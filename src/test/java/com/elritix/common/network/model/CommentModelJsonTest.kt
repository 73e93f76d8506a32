/*
 * Reads comment JSON into CommentModel, alone and as a page of PaginationModel. It checks how
 * snake_case keys map to properties, how the nested chapter, book, cover and reply objects are
 * read, and what absent and null fields become.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A book's comments as the server sends them, read through the adapters Moshi finds beside the models. */
class CommentModelJsonTest {
    /**
     * No adapter factories are added, so each read passes only if Moshi finds an adapter for the
     * model class by itself.
     */
    private val moshi = Moshi.Builder().build()

    @Test
    fun readsACommentWithItsReplyChapterAndBook() {
        // The unknown key is skipped rather than failing the read, and the reply array is read
        // into the replay property.
        val comment = moshi.adapter(CommentModel::class.java).fromJson(
            """{"comment_id":5,"comment_content":"Great","user_nick":"ann","is_vip":true,
               "chapter":{"chapter_id":9,"book_id":3,"chapter_title":"One"},
               "books":{"book_id":3,"book_name":"B","book_cover":{"vert":"v.png","horz":"h.png"}},
               "reply":[{"comment_id":6,"parent_id":5,"comment_content":"Yes"}],"unknown":1}"""
        )!!
        // The top comment's id comes first, then its reply's, so the nested list keeps the JSON's
        // order.
        assertEquals(listOf(5, 6), listOf(comment.commentId) + comment.replay!!.map { it.commentId })
        assertEquals(5, comment.replay!![0].parentId)
        assertEquals("Great ann true One v.png", "${comment.commentContent} ${comment.userNick} ${comment.isVip} ${comment.chapter!!.title} ${comment.commentBook!!.cover!!.vert}")
        // An absent reply list is empty, an explicit null one stays null.
        assertEquals(emptyList<CommentModel>(), moshi.adapter(CommentModel::class.java).fromJson("""{"comment_id":7}""")!!.replay)
        assertNull(moshi.adapter(CommentModel::class.java).fromJson("""{"comment_id":7,"reply":null}""")!!.replay)
    }

    @Test
    fun readsAPageOfComments() {
        // PaginationModel is generic, so the adapter is asked for with the parameterized type
        // rather than the raw class.
        val type = Types.newParameterizedType(PaginationModel::class.java, CommentModel::class.java)
        val page = moshi.adapter<PaginationModel<CommentModel>>(type)
            .fromJson("""{"data":[{"comment_id":5},{"comment_id":6}],"total":2,"next_offset":20}""")!!
        assertEquals(listOf(5, 6), page.data.map { it.commentId })
        // A total of 2 and a next_offset of 20 come out as the pair (2, 20), with next_offset read
        // into next.
        assertEquals(2 to 20, page.total to page.next)
        // The JSON has no key for allTotal, so it stays null.
        assertNull(page.allTotal)
    }
}
