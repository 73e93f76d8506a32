/*
 * Static helpers around the reader's repository: sync records a chapter's read time in the local
 * store, while fetch and fetchForRead wrap fetch sources as RxJava Singles. Each Single is cold
 * and runs its source on the IO scheduler only when subscribed. fetchForRead also resolves its
 * refresh flag from a default mask and recovers from errors through a callback.
 */
package app.data.repository;

import com.elritix.data.AppStore;
import com.elritix.data.FetchSource;
import com.elritix.data.ReadFetchSource;
import com.elritix.data.ReaderRepository;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

import app.data.Counter;

import scheduler.IoScheduler;

import emailchange.DelegatingCallback;

import app.network.rx.ErrorResolver;

public interface ReadRepository {

    static void sync(ReadRepository repository, int bookId, int chapterId, int seconds) {
        // The repository must be a ReaderRepository at run time, or this cast throws
        // ClassCastException.
        AppStore appStore = ((ReaderRepository) repository).appStore;
        appStore.local.saveReadTime(bookId, appStore.userId(), chapterId, seconds, 0);
    }

    static Single fetch(int id, ReaderRepository repository) {
        FetchSource fetchSource = new FetchSource(repository, id, false, 1);
        return io.reactivex.Single.fromCallable(fetchSource).subscribeOn(Schedulers.io());
    }

    static Single fetchForRead(ReaderRepository repository, int bookId, int chapterId, boolean refresh, int defaultMask) {
        // bit 3 of the mask means the caller left refresh at its default of false
        boolean refreshValue = (defaultMask & 8) != 0 ? false : refresh;
        ReadFetchSource readFetchSource = new ReadFetchSource(repository, bookId, chapterId, refreshValue, "read");
        Single single = io.reactivex.Single.fromCallable(readFetchSource).subscribeOn(Schedulers.io());
        Lazy shared = ErrorResolver.INSTANCE.getMoshi();
        Counter counter = new Counter(26);
        DelegatingCallback callback = new DelegatingCallback(counter, 25);
        // Any upstream error is handed to the callback, and the Single it returns replaces the
        // failed one.
        return single.onErrorResumeNext(callback);
    }
}
