/*
 * Backs the book detail screen: it loads a book's cached data, shelf state, comments, user, top
 * rewards and extension data, and exposes state through RxJava subjects the screen observes. The
 * constructor creates every subject and then calls loadData with the initial id, so loading starts
 * as soon as the ViewModel exists. Each request is subscribed once and its disposable added to the
 * shared CompositeDisposable, with most results passed to a BookDetailActionHandler chosen by an
 * integer code. loadData clears that container first, so it also cancels work started by the
 * public action methods, and onCleared clears it when the ViewModel goes away.
 */
package com.fentalix.app.ui.bookdetail;

import androidx.lifecycle.ViewModel;
import com.fentalix.app.FunctionAdapter;
import api.BookApi;
import com.google.common.reflect.ProviderTriple;
import com.google.firebase.sessions.ErrorResourceFallback;
import com.fentalix.app.ui.splash.SplashDispatcher;
import com.elritix.common.network.model.CommentModel;
import com.elritix.common.network.model.PaginationModel;
import com.elritix.data.ActivityDataSource;
import com.elritix.data.CallbackAdapter;
import com.elritix.data.CoreDataRepository;
import com.elritix.data.DataMapper;
import com.elritix.data.ModelMapper2;
import com.elritix.data.ReaderRepository;
import com.elritix.data.network.model.CheckNewBookModel;
import com.elritix.data.network.model.RewardTopThreeModel;
import dialog.DialogStateHolder;
import app.dispatch3.ActionDispatcher;
import app.db.migrations.AppHelper;
import app.mapping.ResultMapper;
import app.network.ApiService;
import app.provider3.ServiceLocator;
import group.deny.fentalix.injection.RepositoryProvider;
import app.comment.request.BookQueryCallable;
import app.resource.ComponentResource;
import app.resource.ResourceState;
import app.network.rx.ErrorResolver;
import scheduler.IoScheduler;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.concurrent.TimeUnit;

public final class BookDetailViewModel3 extends ViewModel {
    /**
     * Read only by isSameUser, where 0 means no user and never matches.
     */
    public int userId;
    /**
     * The latest reward subscription, kept so loadRewardTopThree can remove it before starting
     * another.
     */
    public ConsumerSingleObserver rewardObserver;
    /**
     * Set from loadData's argument; loadComments, loadRewardTopThree, addBook, createDownload and
     * downloadBooks read it, while loadBookInfo and readBook take their own id.
     */
    public int bookId;

    public final ReaderRepository bookRepository;
    public final ActivityDataSource userRepository;
    public final DialogStateHolder navigator;
    public final SplashDispatcher sessionHolder;
    /**
     * Same type as bookRepository but used only for saving chosen chapter downloads;
     * bookRepository supplies the API for the extension and reward calls.
     */
    public final ReaderRepository commentRepository;

    /**
     * Holds every subscription this class makes; clear() disposes them all but leaves the
     * container usable for the next loadData.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;

    public final CoreDataRepository dataRepository;

    /**
     * Behavior subjects replay their latest value to a new subscriber; loadRelated reads
     * loadingSubject's current value directly, which is null until something emits.
     */
    public final io.reactivex.subjects.BehaviorSubject loadingSubject;
    public final io.reactivex.subjects.BehaviorSubject detailSubject;
    public final io.reactivex.subjects.BehaviorSubject errorSubject;
    public final io.reactivex.subjects.BehaviorSubject finishSubject;
    public final io.reactivex.subjects.BehaviorSubject commentSubject;
    public final io.reactivex.subjects.BehaviorSubject rewardSubject;
    public final io.reactivex.subjects.BehaviorSubject followSubject;
    public final io.reactivex.subjects.BehaviorSubject rewardEventSubject;

    /**
     * Publish subjects deliver only to observers already subscribed, so events sent before the
     * screen subscribes, such as the loading state loadData pushes from the constructor, are not
     * replayed.
     */
    public final io.reactivex.subjects.PublishSubject shelfStateSubject;
    public final io.reactivex.subjects.PublishSubject bookStateSubject;
    public final io.reactivex.subjects.PublishSubject chapterSubject;
    public final io.reactivex.subjects.PublishSubject readStateSubject;
    public final io.reactivex.subjects.PublishSubject chapterStateSubject;
    public final io.reactivex.subjects.PublishSubject vipStateSubject;
    public final io.reactivex.subjects.PublishSubject toastSubject;
    public final io.reactivex.subjects.PublishSubject refreshSubject;
    /** The author's other books and the book's top review, for the sections that show them. */
    public final io.reactivex.subjects.BehaviorSubject otherBooksSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Field initializers run before the constructor body, so these two subjects already exist when
     * the constructor calls loadData.
     */
    public final io.reactivex.subjects.BehaviorSubject topReviewSubject = io.reactivex.subjects.BehaviorSubject.create();

    public BookDetailViewModel3(int initialBookId, ReaderRepository bookRepo, ActivityDataSource userRepo,
                               DialogStateHolder navigator, SplashDispatcher sessionHolder, com.elritix.data.search.SearchDataRepository adsDialogProvider,
                               ReaderRepository commentRepository) {
        this.bookId = initialBookId;
        this.bookRepository = bookRepo;
        this.userRepository = userRepo;
        this.navigator = navigator;
        this.sessionHolder = sessionHolder;
        this.commentRepository = commentRepository;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();

        // Taken from ServiceLocator rather than passed in; loadData reads the cached book and the
        // shelf changes from it.
        this.dataRepository = ServiceLocator.INSTANCE.provideChapterStore();

        this.loadingSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.detailSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.errorSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.finishSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.commentSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.rewardSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.shelfStateSubject = io.reactivex.subjects.PublishSubject.create();
        this.bookStateSubject = io.reactivex.subjects.PublishSubject.create();
        this.chapterSubject = io.reactivex.subjects.PublishSubject.create();
        this.readStateSubject = io.reactivex.subjects.PublishSubject.create();
        this.followSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.chapterStateSubject = io.reactivex.subjects.PublishSubject.create();
        this.rewardEventSubject = io.reactivex.subjects.BehaviorSubject.create();
        this.vipStateSubject = io.reactivex.subjects.PublishSubject.create();
        this.toastSubject = io.reactivex.subjects.PublishSubject.create();
        this.refreshSubject = io.reactivex.subjects.PublishSubject.create();

        // Kept as the last step: loadData emits on bookStateSubject and subscribes to
        // chapterSubject, so those must already be created.
        loadData(String.valueOf(this.bookId));
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }

    public final void loadBookInfo(int bookId, int userId) {
        io.reactivex.Single loadItemSingle = this.sessionHolder.loadItemSingle(userId);
        io.reactivex.Single compleiton = loadItemSingle.map(new DetailDispatcher(new BookQueryCallable(bookId, userId, 2), 29));
        // onErrorReturn turns any failure of the load or the mapping into the fallback value, so
        // handler 12 in doOnSuccess runs on both outcomes and subscribe() needs no error callback.
        io.reactivex.Single bookResponse = compleiton.onErrorReturn(new ErrorResourceFallback(17));
        io.reactivex.Single bookInfo = bookResponse.doOnSuccess(new BookDetailConsumer(0, new BookDetailActionHandler(this, 12)));
        io.reactivex.disposables.Disposable bookInfoDisposable = bookInfo.subscribe();

        disposables.add(bookInfoDisposable);
    }

    public final boolean isSameUser() {
        int userId = this.userId;
        // Both ids must be non-zero and equal: userId 7 with a current id of 7 gives true, while 7
        // with 0, or 0 with 0, gives false.
        return userId != 0 && ServiceLocator.INSTANCE.getUserId() != 0 && userId == ServiceLocator.INSTANCE.getUserId();
    }

    public final void loadComments() {
        int bookId = this.bookId;
        Integer option = 1;
        SplashDispatcher sessionHolder = this.sessionHolder;

        // The BookApi proxy is reached by casting through sessionHolder.target; a different object
        // at any step throws ClassCastException. The numeric arguments are passed as they stand
        // and their meaning is set by BookApi.
        io.reactivex.Single<PaginationModel<CommentModel>> commentCall = ((BookApi) ((AppHelper) ((AppHelper) ((ProviderTriple) sessionHolder.target).b).wrapped)
                .createApiProxy(BookApi.class)).getComments(bookId, option, 2, 0, 5, null, null, option, 1, 0);

        kotlin.jvm.functions.Function1 errorResolver = androidx.room.util.SharedHelpers.resolvedErrorResume(commentCall);
        // Failures of the comment call go first to the resume function built from the same call,
        // before any mapping.
        io.reactivex.Single bookComment = commentCall.onErrorResumeNext(new FunctionAdapter(errorResolver, 25));

        io.reactivex.Single mappedComment = bookComment.map(new FunctionAdapter(new ResultMapper(4), 5));

        // subscribeOn affects the whole chain above wherever it sits, so the comment request
        // itself is subscribed on IoScheduler.instance.
        io.reactivex.Single observeOn = mappedComment.map(new FunctionAdapter(new ActionDispatcher(sessionHolder, 19), 6)).subscribeOn(IoScheduler.instance);

        io.reactivex.Single bookCommentFilter = observeOn.map(new FunctionAdapter(new ResultMapper(2), 7));
        // Any error left after the steps above becomes the fallback value, so handler 8 also
        // receives failures.
        io.reactivex.Single bookRequest = bookCommentFilter.onErrorReturn(new ErrorResourceFallback(16));
        io.reactivex.Single bookRequestSingle = bookRequest.doOnSuccess(new DetailDispatcher(new BookDetailActionHandler(this, 8), 26));
        io.reactivex.disposables.Disposable bookRequestDisposable = bookRequestSingle.subscribe();
        disposables.add(bookRequestDisposable);
    }

    // Drops all running subscriptions and reloads every section for the given book id.
    public final void loadData(String str) {
        int bId;
        // A null id becomes 0; a non-numeric string makes parseInt throw NumberFormatException
        // before any state changes, e.g. "42" gives 42 but "4a" throws.
        if (str != null) {
            bId = Integer.parseInt(str);
        } else {
            bId = 0;
        }
        this.bookId = bId;

        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        // Clearing first cancels every request from the previous book, including the reward
        // observer and any add, read, download or delete started from this class.
        disposables.clear();
        this.bookStateSubject.onNext(new ComponentResource(ResourceState.loadingState, null));

        // The cached book: errors go to handler 2 and then end the chain, while each success goes
        // to handler 3 and then through handler 4 via flatMapSingle, the same handler kind
        // loadRelated invokes.
        io.reactivex.Single singleBook = CoreDataRepository.loadFromCache(this.dataRepository, this.bookId);
        io.reactivex.Single mapBook = singleBook.doOnError(new DetailDispatcher(new BookDetailActionHandler(this, 2), 20));
        io.reactivex.Single reverseLoadBook = mapBook.doOnSuccess(new DetailDispatcher(new BookDetailActionHandler(this, 3), 21));
        io.reactivex.Flowable singleBook1 = reverseLoadBook.toFlowable();
        DetailDispatcher bookConsumer = new DetailDispatcher(new BookDetailActionHandler(this, 4), 22);
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        disposables.add(singleBook1.flatMapSingle(bookConsumer).subscribe());

        // Each shelf change for this book goes to handler 16; the stream stays open until the next
        // clear.
        io.reactivex.Flowable shelfChanges = this.dataRepository.observeBookShelfChanges(this.bookId);
        DetailDispatcher shelfConsumer = new DetailDispatcher(new BookDetailActionHandler(this, 16), 17);
        io.reactivex.functions.Consumer errorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
        io.reactivex.functions.Action defaultAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        disposables.add(shelfChanges.doOnNext(shelfConsumer).subscribe());

        // Called after the clear so its new subscription is kept in the emptied container.
        loadComments();

        io.reactivex.subjects.PublishSubject chapterSubject = this.chapterSubject;
        // throttleFirst passes the first chapter event, then drops any within 400 ms of it: events
        // at 0, 150, 390 and 450 ms let through 0 and 450.
        io.reactivex.Observable debouncedChapters = androidx.room.util.SharedHelpers.hideObservable(chapterSubject, chapterSubject)
                .throttleFirst(400L, TimeUnit.MILLISECONDS);
        disposables.add(debouncedChapters.doOnNext(new DetailDispatcher(new BookDetailActionHandler(this, 5), 23)).subscribe());

        io.reactivex.Flowable user = userRepository.observeUser();
        io.reactivex.Flowable userUpdates = user.doOnNext(new BookDetailConsumer(5, new BookDetailActionHandler(this, 14)));
        disposables.add(userUpdates.doOnNext(new BookDetailConsumer(6, new BookDetailActionHandler(this, 15))).subscribe());

        // By now clear has already disposed the old reward observer, so its removal inside has
        // nothing left to cancel.
        loadRewardTopThree();

        int currentBookId = this.bookId;
        // The book's extension data, fetched through the API behind bookRepository, mapped by
        // DataMapper(9) and passed to handler 0.
        io.reactivex.Single<CheckNewBookModel> checkNewBook = ((ApiService) bookRepository.store.remote.api).getBookExtension(currentBookId);
        FunctionAdapter mapper = new FunctionAdapter(1, new DataMapper(9));
        io.reactivex.Single makeBook = checkNewBook.map(mapper);

        disposables.add(makeBook.doOnSuccess(new DetailDispatcher(new BookDetailActionHandler(this, 0), 18))
                .subscribe()
        );
    }

    // Removes the previous reward request before starting a new one.
    public final void loadRewardTopThree() {
        ConsumerSingleObserver previousObserver = this.rewardObserver;
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        // Null only before the first call; CompositeDisposable.remove also disposes the observer,
        // so an earlier reward request still running is cancelled.
        if (previousObserver != null) {
            disposables.remove(previousObserver);
        }

        int bookId = this.bookId;
        io.reactivex.Single<RewardTopThreeModel> rewardCall = ((ApiService) bookRepository.store.remote.api).getRewardTopThree(bookId);
        FunctionAdapter mapper = new FunctionAdapter(6, new ModelMapper2(20));
        io.reactivex.Single rewardSingle = rewardCall.map(mapper);
        // The result is mapped by ModelMapper2(20) and passed to handler 1.
        io.reactivex.disposables.Disposable rewardDisposable = rewardSingle.doOnSuccess(new DetailDispatcher(new BookDetailActionHandler(this, 1), 19))
                .subscribe();
        // The cast requires subscribe() to return a ConsumerSingleObserver; any other type throws
        // ClassCastException here.
        this.rewardObserver = (ConsumerSingleObserver) rewardDisposable;
        disposables.add(rewardDisposable);
    }

    // The add button: the book goes on the shelf, then toastSubject tells the fragment; a refused
    // add (-3, the shelf is full) goes through handler 9.
    public final void addBook() {
        BookDetailActionHandler refused = new BookDetailActionHandler(this, 9);
        // With subscribeOn(Schedulers.io()) and no observeOn, toastSubject receives true on an io
        // thread, so its observers must switch threads themselves for UI work.
        disposables.add(RepositoryProvider.INSTANCE.provideBannerRepository().addToLibrary(this.bookId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> toastSubject.onNext(true), refused::invoke));
    }

    // Loads the chapter list of the book; chapterStateSubject carries it (handler 6) or the error
    // (handler 7), and the fragment opens the reader on it.
    public final void readBook(int bookId) {
        BookDetailActionHandler loaded = new BookDetailActionHandler(this, 6);
        BookDetailActionHandler failed = new BookDetailActionHandler(this, 7);
        // Uses the bookId argument, not the field; with no subscribeOn here, the thread that runs
        // the request depends on what getChapterSubscriptionState returns.
        disposables.add(RepositoryProvider.INSTANCE.provideBookRepository().getChapterSubscriptionState(bookId, false)
                .subscribe(loaded::invoke, failed::invoke));
    }

    // Downloads the whole book's chapters in the background.
    public final void createDownload() {
        // Both callbacks are empty, so completion and failure alike leave no trace on the
        // subjects.
        disposables.add(RepositoryProvider.INSTANCE.provideBookRepository().downloadBookChapters(this.bookId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(() -> { }, error -> { }));
    }

    // Keeps the chapter ids chosen for download with the book's other downloaded chapters.
    @SuppressWarnings("unchecked")
    public final void downloadBooks(Object selected) {
        // The cast is unchecked: a list holding other element types is not caught here. The call
        // runs directly rather than as a tracked subscription.
        commentRepository.saveChapterDownloads(this.bookId, (java.util.List<Integer>) selected);
    }

    // After the shelf changed, the recommendations of the loaded book (finishSubject) are fetched
    // again; nothing is loaded before the book itself has arrived.
    public final void loadRelated(String id) {
        // The book comes from loadingSubject's current value; with none yet, the method does
        // nothing.
        Object book = this.loadingSubject.getValue();
        if (book != null) {
            // Handler 4's result is cast to Single and subscribed; a return of another type throws
            // ClassCastException.
            disposables.add(((io.reactivex.Single) new BookDetailActionHandler(this, 4).invoke(book)).subscribe());
        }
    }

    /** Reports the book's comments (kind 2: the report repository). */
    public final com.elritix.data.SocialRepository repository = new com.elritix.data.SocialRepository(ServiceLocator.store, 2);
    /** The answers to reporting a comment and to blocking a comment's author, from BookDetailResultHandler. */
    public final io.reactivex.subjects.PublishSubject reportSubject = io.reactivex.subjects.PublishSubject.create();
    public final io.reactivex.subjects.PublishSubject blockUserSubject = io.reactivex.subjects.PublishSubject.create();

    /** The answer to deleting one of the list's comments: the list position, the comment id and the server's message. */
    public final io.reactivex.subjects.PublishSubject deleteCommentSubject = io.reactivex.subjects.PublishSubject.create();

    // The delete confirmation of a comment in the detail list (FragmentAction kind 0).
    public final void deleteComment(int position, int commentId) {
        // The delete result is mapped together with position and commentId, and a failure becomes
        // the fallback value, so deleteCommentSubject receives an item for success and error
        // alike.
        disposables.add(sessionHolder.deleteComment(commentId)
                .map(new FunctionAdapter(new BookQueryCallable(position, commentId, 4), 0))
                .onErrorReturn(new ErrorResourceFallback(23))
                .doOnSuccess(deleteCommentSubject::onNext)
                .subscribe());
    }
}
