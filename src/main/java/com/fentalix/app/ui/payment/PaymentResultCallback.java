/*
 * Callbacks that finish a payment attempt for one product id and source, chosen by kind. Each
 * publishes an outcome to loadingState, then a success-wrapped pair of product id and source to
 * progressSubject. Kind 1 receives a Throwable and turns it into an error resource; kind 0 and
 * every other kind pass the given resource on unchanged.
 */
package com.fentalix.app.ui.payment;

import kotlin.jvm.functions.Function1;

import app.resource.ComponentResource;
import resource.SuccessState;
import app.resource.ErrorResource;

import kotlin.Pair;
import kotlin.Unit;

public final class PaymentResultCallback implements Function1
{
    public final int kind;
    public final PaymentViewModel viewModel;
    public final String productId;
    public final String source;

    public PaymentResultCallback(PaymentViewModel viewModel, String productId, String source, int kind)
    {
        this.kind = kind;
        this.viewModel = viewModel;
        this.productId = productId;
        this.source = source;
    }

    @Override
    public final Object invoke(Object result)
    {
        switch (kind)
        {
            case 0:
                viewModel.loadingState.onNext((ComponentResource) result);
                viewModel.progressSubject.onNext((ComponentResource)new ComponentResource(SuccessState.instance,
                        (Object)new Pair(productId, source)));
                break;
            case 1:
                Throwable throwable = (Throwable) result;
                // Converts the failure into data: an ErrorResource holding the code and
                // description the helpers derive from the throwable, with a null payload.
                // loadingState therefore receives a value rather than an onError that would
                // terminate the subject.
                int code = androidx.room.util.SharedHelpers.errorCode(throwable, throwable);
                String desc = androidx.room.util.SharedHelpers.errorDescription("desc", throwable);
                viewModel.loadingState.onNext(new ComponentResource(new ErrorResource(code, desc), null));
                viewModel.progressSubject.onNext((ComponentResource)new ComponentResource(SuccessState.instance,
                        (Object)new Pair(productId, source)));
                break;
            default:
                viewModel.loadingState.onNext((ComponentResource) result);
                viewModel.progressSubject.onNext((ComponentResource)new ComponentResource(SuccessState.instance,
                        (Object)new Pair(productId, source)));
                break;
        }
        return Unit.INSTANCE;
    }
}
