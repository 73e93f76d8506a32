/*
 * Kotlin Function1 that binds a worker, a book id and a chapter index. On invoke it passes them,
 * together with the received ChapterDetail, to a download step chosen by type.
 */
package group.deny.app.data.worker;

import androidx.work.CoroutineWorker;

import kotlin.jvm.functions.Function1;
import com.elritix.domain.model.ChapterDetail;

public final class ChapterDownloadFunction implements Function1 {
    /**
     * 0 selects the DownloadBookWorker step; any other value selects the DownloadChaptersWorker
     * step.
     */
    public final int type;

    /**
     * Must be a DownloadBookWorker when type is 0 and a DownloadChaptersWorker otherwise, or the
     * cast in invoke fails.
     */
    public final CoroutineWorker worker;

    public final int bookId;

    public final int chapterIndex;

    public ChapterDownloadFunction(CoroutineWorker coroutineWorker, int bookId, int chapterIndex, int type) {
        this.type = type;
        this.worker = coroutineWorker;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a ChapterDetail, and the result is whatever the chosen step
        // returns.
        switch (this.type) {
            case 0:
                return DownloadBookWorker$doWork$2.launchChapterDownload(
                    (DownloadBookWorker) this.worker, this.bookId, this.chapterIndex, (ChapterDetail) obj);
            default:
                return DownloadChaptersWorker$doWork$2.downloadChapter(
                    (DownloadChaptersWorker) this.worker, this.bookId, this.chapterIndex, (ChapterDetail) obj);
        }
    }
}
