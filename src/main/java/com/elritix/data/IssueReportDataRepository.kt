/*
 * Sends two kinds of issue reports through coreStore.network.api and turns each MessageModel reply
 * into an ApiError. reportChapterIssues posts five named string fields, while reportWebError posts
 * a multipart request with plain-text content, an optional contact and an optional photo. Both map
 * the reply first and then pass the Single through ExceptionTransform.singleToSingle().
 */
package com.elritix.data

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Single
import model.ApiError
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.IssueReportRepository
import java.io.File

class IssueReportDataRepository(private val coreStore: CoreStore) : IssueReportRepository {

    override fun reportChapterIssues(
        bookId: Int,
        chapterId: Int,
        feedType: Int,
        feedContent: String,
        chapterErrorContent: String
    ): Single<ApiError> {
        return with(coreStore.network) {
            // Numbers are sent as their decimal text, so bookId 12 goes out as "12"; the two
            // strings go out as given.
            api.reportChapterError(
                mapOf(
                    Pair("book_id", bookId.toString()),
                    Pair("chapter_id", chapterId.toString()),
                    Pair("feed_type", feedType.toString()),
                    Pair("feed_content", feedContent),
                    Pair("chapter_error_content", chapterErrorContent)
                )
            ).map(ReportChapterIssuesMapper)
        }.compose(ExceptionTransform.singleToSingle())
    }

    /**
     * Not part of IssueReportRepository, so callers need this concrete class to reach it.
     */
    fun reportWebError(
        content: String,
        contact: String?,
        file: File?
    ): Single<ApiError> {
        return with(coreStore.network) {
            api.submitErrorReport(
                content.toRequestBody("text/plain".toMediaTypeOrNull()),
                contact,
                file?.let {
                    // The part is named "photo" and carries the file's own name as its filename.
                    MultipartBody.Part.createFormData(
                        "photo",
                        it.name,
                        it.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    )
                }
            )
        }.map(ReportWebErrorMapper)
            .compose(ExceptionTransform.singleToSingle())
    }
}
