package repository

import io.reactivex.Single
import model.ApiError

/** Reports a problem in a chapter. */
interface IssueReportRepository {
    fun reportChapterIssues(
        bookId: Int,
        chapterId: Int,
        feedType: Int,
        feedContent: String,
        chapterErrorContent: String
    ): Single<ApiError>
}
