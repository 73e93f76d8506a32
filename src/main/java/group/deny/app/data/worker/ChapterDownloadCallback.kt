/*
 * Adapts the per-chapter step into a function value. Each ChapterDetail it receives is forwarded
 * to DownloadChaptersWorkerNovelCat.onChapterDownloaded, together with the captured worker,
 * counts, batch size, progress ref and id.
 */
package group.deny.app.data.worker

import com.elritix.domain.model.ChapterDetail
import kotlin.jvm.internal.Ref

internal class ChapterDownloadCallback(
    private val worker: DownloadChaptersWorkerNovelCat,
    private val totalChapters: Int,
    private val batchSize: Int,
    private val completedChapters: Ref.FloatRef,
    private val totalSize: Int,
    private val id: String,
) : (ChapterDetail) -> Unit {

    override fun invoke(arg: ChapterDetail) {
        DownloadChaptersWorkerNovelCat.onChapterDownloaded(worker,
            totalChapters,
            batchSize,
            completedChapters,
            totalSize,
            id,
            arg
        )
    }
}
