/*
 * Kotlin callback that routes a value from an Rx chain into one of AccountSettingViewModel's
 * subjects, chosen by kind. Kind 0 sends a User into eventSubject, and kind 1 sends a
 * BindAccount's account list into successSubject. Kind 2 sends a Throwable as an error state into
 * stateSubject, and any other kind sends it into errorSubject; the view model uses 2 for binding
 * and 3 for unbinding. Every case returns Unit.
 */
package com.fentalix.app.ui.settings.account;

import app.model.BindAccount;
import app.model.User;
import app.resource.ComponentResource;
import app.resource.ErrorResource;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SubscriptionCallback implements Function1 {
    public final int kind;
    public final AccountSettingViewModel viewModel;

    public SubscriptionCallback(AccountSettingViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 expects a User and kind 1 a BindAccount; any other value type fails the
            // cast.
            case 0:
                User user = (User) obj;
                this.viewModel.eventSubject.onNext(user);
                break;
            case 1:
                BindAccount accountList2 = (BindAccount) obj;
                this.viewModel.successSubject.onNext(accountList2.getAccounts());
                break;
            case 2:
                // SharedHelpers extracts a code and a description from the throwable. These become
                // an ErrorResource, wrapped in a ComponentResource with null as its second
                // argument.
                Throwable th = (Throwable) obj;
                io.reactivex.subjects.PublishSubject publishSubject = this.viewModel.stateSubject;
                int g = androidx.room.util.SharedHelpers.errorCode(th, th);
                String q = androidx.room.util.SharedHelpers.errorDescription("desc", th);
                publishSubject.onNext(new ComponentResource(new ErrorResource(g, q), null));
                break;
            default:
                Throwable th2 = (Throwable) obj;
                io.reactivex.subjects.PublishSubject publishSubject2 = this.viewModel.errorSubject;
                int g2 = androidx.room.util.SharedHelpers.errorCode(th2, th2);
                String q2 = androidx.room.util.SharedHelpers.errorDescription("desc", th2);
                publishSubject2.onNext(new ComponentResource(new ErrorResource(g2, q2), null));
                break;
        }
        return Unit.INSTANCE;
    }
}
