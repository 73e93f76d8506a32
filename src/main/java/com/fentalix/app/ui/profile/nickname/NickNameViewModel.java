/*
 * Connects repository streams and input subjects to NickNameRequests handlers in the constructor,
 * and keeps every subscription in disposables. User updates, the migration list and the
 * "user_detail_vip_info" keyed stream are watched with doOnNext. Values pushed into
 * nicknameSubject and avatarSubject each start a Completable through flatMapCompletable.
 * BehaviorSubject fields replay their latest value to a new observer, while PublishSubject fields
 * deliver only later values. onCleared disposes every subscription.
 */
package com.fentalix.app.ui.profile.nickname;

import androidx.lifecycle.ViewModel;

import com.fentalix.app.ui.payment.dialog.CallbackAdapter;
import com.elritix.data.ActivityDataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Flowable;
import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import app.reader.ProviderFactory;

import app.network.rx.KeyedStreams;

public final class NickNameViewModel extends ViewModel {

    public final ActivityDataSource repository;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public final BehaviorSubject refreshSubject = BehaviorSubject.create();

    public final PublishSubject nicknameSubject = PublishSubject.create();

    public final PublishSubject saveSubject = PublishSubject.create();

    public final BehaviorSubject errorSubject = BehaviorSubject.create();

    public final BehaviorSubject toastSubject = BehaviorSubject.create();

    public final BehaviorSubject vipSubject = BehaviorSubject.create();

    public final PublishSubject finishSubject = PublishSubject.create();

    /** The cropped avatar file being uploaded; the upload-complete handler shows it. */
    public final BehaviorSubject avatarSubject = BehaviorSubject.create();

    /** The login history list (its first item the current user). */
    public final BehaviorSubject itemsSubject = BehaviorSubject.create();

    public NickNameViewModel(ActivityDataSource repository) {
        this.repository = repository;
        Flowable onVisible = repository.observeUser();
        // subscribe() without an error consumer sends an error from observeUser to RxJava's global
        // error handler and ends this stream.
        disposables.add(onVisible.doOnNext(new CallbackAdapter(23, new NickNameRequests(this, 0))).subscribe());

        // flatMapCompletable runs one Completable per nickname and merges them, so a second submit
        // can run alongside the first.
        disposables.add(nicknameSubject.flatMapCompletable(new CallbackAdapter(27, new NickNameRequests(this, 6))).subscribe());

        final Flowable onVisible1 = repository.getMigrationList();
        disposables.add((onVisible1.doOnNext(new CallbackAdapter(26, new NickNameRequests(this, 5)))).subscribe());

        // The keyed stream is built with a ProviderFactory over repository as its source.
        Flowable basicAction = KeyedStreams.INSTANCE.observeKey("user_detail_vip_info", new ProviderFactory(repository, 24));
        disposables.add((basicAction.doOnNext(new CallbackAdapter(24, new NickNameRequests(this, 3)))).subscribe());

        // Values pushed into avatarSubject are handled by NickNameRequests with type 4.
        disposables.add((avatarSubject.flatMapCompletable(new CallbackAdapter(25, new NickNameRequests(this, 4))).subscribe()));
    }

    @Override
    public final void onCleared() {
        // Subscriptions are made only in the constructor, so once cleared this view model receives
        // nothing more.
        disposables.clear();
    }
}
