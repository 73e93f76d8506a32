/*
 * Holds a download chapter list screen's state as Rx subjects that a view observes. Construction
 * subscribes to the reading repository's downloads, mapped and handed to a type 1
 * ChapterListAction, and to the local store's recommendations, handed to a type 0 one. That action
 * either calls start for pending downloads or publishes the list and, on first load, a scroll
 * position. Every subscription goes into disposables, which onCleared clears.
 */
package app.download

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.RunnableDispatcher
import com.fentalix.app.ui.feedback.submit.FeedbackTaskRunnable
import com.elritix.data.CoreDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.provider3.ServiceLocator
import app.mapping2.ModelMapper
import app.model.Download
import app.model.Recommend
import com.fentalix.app.FunctionAdapter
import scheduler.AppSchedulers

class DownloadChapterListViewModel(
    val bookId: Int
) : ViewModel() {
    val disposables = CompositeDisposable()
    val repository = ServiceLocator.provideReadingRepository()

    /**
     * Behavior subjects replay their latest value, so a view that subscribes late still gets the
     * current list and recommendation.
     */
    val chapterListSubject = BehaviorSubject.create<List<Download>>()
    val downloadEventSubject = BehaviorSubject.create<Recommend>()

    val refreshSubject = PublishSubject.create<Boolean>()

    /**
     * Read and cleared by ChapterListAction so the scroll position is looked up only once.
     */
    var isFirstLoad = true
    /**
     * A publish subject: only observers already subscribed receive the position, and it is not
     * replayed.
     */
    val scrollToSubject = PublishSubject.create<Int>()

    init {
        val coreRepository = ServiceLocator.provideLocalStore()
        observeChapters()
        val events = CoreDataRepository.observeRecommend(coreRepository, "download_chapter_list", 4)
        val consumer = FunctionAdapter(ChapterListAction(this, 0), 10)
        disposables.add(
            events.doOnNext(consumer).subscribe()
        )
    }

    fun start(bookIds: Set<Int>) {
        val task = RunnableDispatcher(7, bookIds, this)
        // The task runs on the io scheduler, and the completion step runs only after it finishes.
        val disposable = io.reactivex.Completable.fromAction(task).subscribeOn(AppSchedulers.io)
            .doOnComplete(FeedbackTaskRunnable(this, 9)).subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }


    fun observeChapters() {
        val downloads = repository.observeDownloads()
        val mapped = downloads.map(FunctionAdapter(ModelMapper(10), 11))
        val consumer = FunctionAdapter(ChapterListAction(this, 1), 12)
        // The work happens in doOnNext, and the subscription only keeps the stream running until
        // disposables is cleared.
        val disposable = mapped.doOnNext(consumer).subscribe()
        disposables.add(disposable)
    }
}
