/*
 * One Function1 class stands in for several callbacks of BookIndexViewModel, chosen by the type
 * code. Codes 0 to 3 push a result into one of the model's subjects, 4 reloads the purchase
 * information when the user stream emits, and any other code does nothing. invoke always returns
 * Unit, so the class fits wherever a Kotlin one-argument callback is expected.
 */
package com.fentalix.app.ui.bookdetail.index;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import app.model.ChapterPurchaseInfo;
import app.model.User;
import app.resource.ComponentResource;
import app.resource.ErrorResource;

public final class BookIndexResultHandler implements Function1 {
    public final int type;

    public final BookIndexViewModel viewModel;

    public BookIndexResultHandler(BookIndexViewModel bookIndexViewModel, int type) {
        this.type = type;
        this.viewModel = bookIndexViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ChapterPurchaseInfo bookNew = (ChapterPurchaseInfo) obj;
                this.viewModel.tagSubject.onNext(bookNew);
                break;
            case 1:
                List chapters = (List) obj;
                this.viewModel.listSubject.onNext(chapters);
                break;
            case 2:
                Throwable it = (Throwable) obj;
                // A failure is wrapped into an error resource built from the throwable's code and
                // description, with null as the second argument. errorSubject is a PublishSubject,
                // so only observers subscribed at that moment see it.
                this.viewModel.errorSubject.onNext(new ComponentResource(new ErrorResource(androidx.room.util.SharedHelpers.errorCode(it, it), androidx.room.util.SharedHelpers.errorDescription("desc", it)), null));
                break;
            case 3:
                Set set = (Set) obj;
                this.viewModel.setSubject.onNext(set);
                break;
            // The reload's subscription is added to the view model's disposables, so it is
            // disposed together with them when the model is cleared.
            case 4:
                // The user changed (signed in, bought, became VIP): which chapters are open is loaded again (type 0).
                this.viewModel.disposables.add(this.viewModel.repository.getBookSubscription(this.viewModel.bookId)
                        .subscribe(info -> new BookIndexResultHandler(this.viewModel, 0).invoke(info), error -> { }));
                break;
            default:
                // The second user subscription has nothing to handle.
                break;
        }
        return Unit.INSTANCE;
    }
}
