/*
 * Converts the outcomes of BookScoreViewModel's requests into ComponentResource events. Kinds 0
 * and 1 serve loadMessages and write statusSubject; kind 2 and every other kind serve fetchScore
 * and write dataSubject. A success carries a SuccessState and a payload, and a failure carries an
 * ErrorResource with null data.
 */
package com.fentalix.app.ui.bookdetail;

import kotlin.jvm.functions.Function1;
import app.model.Message;
import app.model.UserScoreInfo;
import app.resource.ComponentResource;
import app.resource.ErrorResource;
import resource.SuccessState;

public final class DetailResponseHandler implements Function1 {
    public final int kind;
    public final BookScoreViewModel owner;

    public DetailResponseHandler(BookScoreViewModel viewModel, int i) {
        kind = i;
        owner = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                {
                    // The Message is cast but not used, and the event carries an empty string
                    // instead. A non-Message argument still throws ClassCastException.
                    Message message = (Message) obj;
                    owner.statusSubject.onNext(new ComponentResource(SuccessState.instance, ""));
                    break;
                }
            case 1:
                {
                    Throwable it = (Throwable) obj;
                    io.reactivex.subjects.PublishSubject statusSubject = owner.statusSubject;
                    // The code and text come from shared helpers applied to the throwable. The
                    // data slot is null, so only the error describes the failure.
                    int code = androidx.room.util.SharedHelpers.errorCode(it, it);
                    String message = androidx.room.util.SharedHelpers.errorDescription("desc", it);
                    statusSubject.onNext(new ComponentResource(new ErrorResource(code, message), null));
                    break;
                }
            case 2:
                {
                    UserScoreInfo scoreInfo = (UserScoreInfo) obj;
                    owner.dataSubject.onNext(new ComponentResource(SuccessState.instance, scoreInfo));
                    break;
                }
            // Any kind other than 0 to 2 is treated as a fetchScore error; BookScoreViewModel uses
            // kind 3 for this.
            default:
                {
                    Throwable it = (Throwable) obj;
                    io.reactivex.subjects.PublishSubject dataSubject = owner.dataSubject;
                    int code = androidx.room.util.SharedHelpers.errorCode(it, it);
                    String message = androidx.room.util.SharedHelpers.errorDescription("desc", it);
                    dataSubject.onNext(new ComponentResource(new ErrorResource(code, message), null));
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
