/*
 * Forwards a ComponentResource result into PaymentViewModel's stateSubject, then emits a success
 * resource on retrySubject that pairs the store item's name with the channel id. Both kind
 * branches run identical code.
 */
package com.fentalix.app.ui.payment.dialog;

import kotlin.Pair;
import kotlin.Unit;

import app.billing.BillingPaymentManager;
import kotlin.jvm.functions.Function1;
import app.resource.ComponentResource;
import resource.SuccessState;

public final class PaymentResultEmitter implements Function1 {

    public final int kind;

    public final PaymentViewModel viewModel;

    public final BillingPaymentManager item;

    public final String channelId;

    public PaymentResultEmitter(PaymentViewModel paymentViewModel, BillingPaymentManager billingPaymentManager, String str, int i) {
        this.kind = i;
        this.viewModel = paymentViewModel;
        this.item = billingPaymentManager;
        this.channelId = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ComponentResource it = (ComponentResource) obj;
                PaymentViewModel viewModel = this.viewModel;
                // State goes out first, so a retrySubject observer that reads stateSubject's
                // latest value at that point gets this result.
                viewModel.stateSubject.onNext(it);
                // The Pair is (storeName, channelId). When PaymentDialogLaunchAction builds this
                // emitter, the channelId slot receives that action's source string.
                viewModel.retrySubject.onNext(new ComponentResource(SuccessState.instance, new Pair(this.item.storeName, this.channelId)));
                return Unit.INSTANCE;
            default:
                ComponentResource result = (ComponentResource) obj;
                PaymentViewModel viewModel2 = this.viewModel;
                viewModel2.stateSubject.onNext(result);
                viewModel2.retrySubject.onNext(new ComponentResource(SuccessState.instance, new Pair(this.item.storeName, this.channelId)));
                return Unit.INSTANCE;
        }
    }
}
