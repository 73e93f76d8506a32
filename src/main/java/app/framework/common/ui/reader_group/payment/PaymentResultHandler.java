/*
 * Forwards the outcome of a payment step to the view model. A value or an error goes to the
 * products subject, then a NoMoreDataResource marker carrying the pair (pairFirst, pairSecond)
 * goes to the order status subject. Types 0 and every other value except 1 treat the input as a
 * ready ComponentResource. Type 1 treats it as a Throwable and wraps it in an ErrorResource.
 */
package app.framework.common.ui.reader_group.payment;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.Unit;

import app.resource.NoMoreDataResource;
import app.resource.ComponentResource;
import app.resource.ErrorResource;

public final class PaymentResultHandler implements Function1 {
    public final int type;
    public final PaymentViewModel viewModel;
    public final String pairFirst;
    public final String pairSecond;

    public PaymentResultHandler(PaymentViewModel viewModel, String pairFirst, String pairSecond, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.pairFirst = pairFirst;
        this.pairSecond = pairSecond;
    }

    // Publishes the result (or the mapped error), then the completed pair.
    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    ComponentResource result = (ComponentResource) o;
                    PaymentViewModel viewModel = this.viewModel;
                    viewModel.getProductsSubject().onNext(result);
                    io.reactivex.subjects.BehaviorSubject pairSubject = viewModel.getOrderStatusSubject();
                    Pair pair = new Pair<>(pairFirst, pairSecond);
                    pairSubject.onNext(new ComponentResource(NoMoreDataResource.INSTANCE, pair));
                    break;
                }
            case 1:
                {
                    Throwable error = (Throwable) o;
                    PaymentViewModel viewModel = this.viewModel;
                    io.reactivex.subjects.Subject resultSubject = viewModel.getProductsSubject();
                    // The code and description come from the throwable through SharedHelpers. The
                    // "desc" string is passed along with it.
                    int code = androidx.room.util.SharedHelpers.errorCode(error, error);
                    String desc = androidx.room.util.SharedHelpers.errorDescription("desc", error);
                    // An error result carries no payload, so the second argument is null.
                    resultSubject.onNext(new ComponentResource(new ErrorResource(code, desc), null));
                    io.reactivex.subjects.BehaviorSubject pairSubject = viewModel.getOrderStatusSubject();
                    // The completion marker is sent after an error too, so anything waiting on
                    // order status is released whichever way the step ends.
                    Pair pair = new Pair<>(pairFirst, pairSecond);
                    pairSubject.onNext(new ComponentResource(NoMoreDataResource.INSTANCE, pair));
                    break;
                }
            // This branch does the same as case 0.
            default:
                {
                    ComponentResource result = (ComponentResource) o;
                    PaymentViewModel viewModel = this.viewModel;
                    viewModel.getProductsSubject().onNext(result);
                    io.reactivex.subjects.BehaviorSubject pairSubject = viewModel.getOrderStatusSubject();
                    Pair pair = new Pair<>(pairFirst, pairSecond);
                    pairSubject.onNext(new ComponentResource(NoMoreDataResource.INSTANCE, pair));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
