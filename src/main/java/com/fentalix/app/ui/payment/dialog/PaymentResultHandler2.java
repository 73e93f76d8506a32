/*
 * Publishes the outcome of a payment request on PaymentViewModel's subjects. Cases 0 and 2 and any
 * other unlisted kind pass a ComponentResource through unchanged. Cases 1 and 3 turn a Throwable
 * into a ComponentResource holding an ErrorResource and no data. Every case then emits a success
 * resource on retrySubject carrying the pair (channelId, orderType).
 */
package com.fentalix.app.ui.payment.dialog;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import app.resource.ComponentResource;
import app.resource.ErrorResource;
import resource.SuccessState;

public final class PaymentResultHandler2 implements Function1 {

    /**
     * Selects the case in invoke. Kinds 1 and 3 expect a Throwable and every other value expects a
     * ComponentResource; an argument of the wrong type fails its cast with ClassCastException.
     */
    public final int kind;

    public final PaymentViewModel viewModel;

    public final String channelId;

    public final String orderType;

    public PaymentResultHandler2(PaymentViewModel paymentViewModel, String channelId, String orderType, int i) {
        this.kind = i;
        this.viewModel = paymentViewModel;
        this.channelId = channelId;
        this.orderType = orderType;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ComponentResource platformResource = (ComponentResource) obj;
                PaymentViewModel state = this.viewModel;
                io.reactivex.subjects.BehaviorSubject stateSubject = state.stateSubject;
                // stateSubject is a BehaviorSubject, so this value stays as the current state for
                // later subscribers. retrySubject is a PublishSubject and reaches only observers
                // already subscribed.
                stateSubject.onNext(platformResource);
                io.reactivex.subjects.PublishSubject retrySubject = state.retrySubject;
                Pair channel = new Pair<>(this.channelId, this.orderType);
                retrySubject.onNext(new ComponentResource(SuccessState.instance, channel));
                return unit;
            case 1:
                Throwable th = (Throwable) obj;
                PaymentViewModel viewModel = this.viewModel;
                io.reactivex.subjects.BehaviorSubject stateSubject2 = viewModel.stateSubject;
                // The code and the description both come from SharedHelpers reading the same
                // Throwable, and they become one ErrorResource with a null payload.
                int errorCode = androidx.room.util.SharedHelpers.errorCode(th, th);
                String str = this.channelId;
                String str2 = this.orderType;
                String description = androidx.room.util.SharedHelpers.errorDescription("desc", th);
                stateSubject2.onNext(new ComponentResource(new ErrorResource(errorCode, description), null));
                io.reactivex.subjects.PublishSubject retrySubject2 = viewModel.retrySubject;
                Pair pair = new Pair<>(str, str2);
                // A failure still emits the retry signal with the same success marker, so this
                // emission alone does not tell retry observers whether the request failed.
                retrySubject2.onNext(new ComponentResource(SuccessState.instance, pair));
                return unit;
            case 2:
                ComponentResource platformResource2 = (ComponentResource) obj;
                PaymentViewModel viewModel2 = this.viewModel;
                viewModel2.stateSubject.onNext(platformResource2);
                viewModel2.retrySubject.onNext(new ComponentResource(SuccessState.instance, new Pair(this.channelId, this.orderType)));
                return unit;
            case 3:
                Throwable th2 = (Throwable) obj;
                PaymentViewModel paymentViewModel = this.viewModel;
                String str3 = this.channelId;
                String str4 = this.orderType;
                // Same mapping as case 1, written inline.
                paymentViewModel.stateSubject.onNext(new ComponentResource(new ErrorResource(androidx.room.util.SharedHelpers.errorCode(th2, th2), androidx.room.util.SharedHelpers.errorDescription("desc", th2)), null));
                paymentViewModel.retrySubject.onNext(new ComponentResource(SuccessState.instance, new Pair(str3, str4)));
                return unit;
            default:
                ComponentResource platformResource3 = (ComponentResource) obj;
                PaymentViewModel viewModel3 = this.viewModel;
                viewModel3.stateSubject.onNext(platformResource3);
                viewModel3.retrySubject.onNext(new ComponentResource(SuccessState.instance, new Pair(this.channelId, this.orderType)));
                return unit;
        }
    }
}
