/*
 * Accepts every page of reserved-chapter comments, so a filter using it lets all pages through.
 */
package app.framework.common.ui.reader_group

import model.CommentPage
import model.ReserveChapterInfo

internal class ReserveChapterPredicate : Function1<CommentPage<ReserveChapterInfo>, Boolean> {
    override fun invoke(page: CommentPage<ReserveChapterInfo>): Boolean {
        return true
    }
}
