package repository

import io.reactivex.Single
import model.ApiError
import app.model.ReportResult

/** Reports books and comments, and blocks users. */
interface BookReportRepository {
    fun reportBook(bookId: Int, type: String): Single<ApiError>

    fun blockUser(userId: String): Single<ApiError>

    fun reportComment(commentId: Int, type: Int): Single<ReportResult>
}
