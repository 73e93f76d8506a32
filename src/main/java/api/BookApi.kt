package api

import com.elritix.common.network.model.CommentModel
import com.elritix.common.network.model.CommentPaginationModel
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The comment calls of the app's API: a book's or chapter's comments, a comment's replies, votes, and the user's comment state. */
interface BookApi {

    @GET("v1/comment.list")
    fun getComments(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int?,
        @Query("comment_target") commentTarget: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("what_paragraph") paragraphId: Int?,
        @Query("comment_type") commentType: Int?,
        @Query("need_top") needTop: Int,
        @Query("sort_type") sortType: Int,
        @Query("last_id") lastId: Int?
    ): Single<PaginationModel<CommentModel>>

    @GET("v1/comment.reply_list")
    fun getCommentReplies(
        @Query("book_id") bookId: Int,
        @Query("parent_id") commentId: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int?,
        @Query("sort_type") sortType: Int
    ): Single<CommentPaginationModel<CommentModel>>

    /** [action] is "give" to vote and "cancel" to take the vote back. */
    @FormUrlEncoded
    @POST("v1/comment.vote")
    fun voteComment(@Field("comment_id") commentId: Int, @Field("action") action: String): Single<MessageModel>

    /** Deletes the user's own comment. */
    @FormUrlEncoded
    @POST("v1/comment.delete")
    fun deleteComment(@Field("comment_id") commentId: Int): Single<MessageModel>

    @GET("v1/comment.user_state")
    fun fetchById(@Query("user_id") userId: Int): Single<MessageModel>
}
