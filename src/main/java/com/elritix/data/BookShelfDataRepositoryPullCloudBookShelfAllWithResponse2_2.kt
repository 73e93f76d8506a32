/*
 * Follow-up after a cloud replace. True hands off to the repository's
 * pushCloudBookShelfAllWithResponse for the stored section; false completes at once and does
 * nothing.
 */
package com.elritix.data

import io.reactivex.CompletableSource
import io.reactivex.internal.operators.completable.CompletableEmpty

internal class BookShelfDataRepositoryPullCloudBookShelfAllWithResponse2_2(
    private val repository: BookShelfDataRepository, private val section: String
) : (Boolean) -> CompletableSource {
    override fun invoke(needPush: Boolean): CompletableSource {
        return if (needPush) {
            repository.pushCloudBookShelfAllWithResponse(section)
        } else {
            CompletableEmpty.INSTANCE
        }
    }
}
