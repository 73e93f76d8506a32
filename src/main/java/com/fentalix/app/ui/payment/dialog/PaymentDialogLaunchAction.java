/*
 * Starts a payment for one store item, channel and source when a Boolean result is delivered. Any
 * nonzero kind goes straight to PaymentViewModel.startPayment. Kind 0 does that only when the view
 * model's skuId is neither null nor blank. Otherwise it builds an RxJava chain that fetches the
 * purchase and syncs it through PurchaseSyncFunction, maps results and errors through
 * ResultMapper, and hands each outcome to PaymentResultEmitter, which publishes it on the view
 * model's subjects. The subscription is kept as the view model's pending request and added to its
 * disposables.
 */
package com.fentalix.app.ui.payment.dialog;

import java.util.concurrent.atomic.AtomicReference;

import app.billing.BillingPaymentManager;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import kotlin.Unit;

public final class PaymentDialogLaunchAction implements Function1 {

    public final int kind;

    public final PaymentViewModel viewModel;

    public final BillingPaymentManager item;

    public final String channel;

    public final String source;

    public PaymentDialogLaunchAction(PaymentViewModel paymentViewModel, BillingPaymentManager billingPaymentManager, String channel, String source, int i) {
        this.kind = i;
        this.viewModel = paymentViewModel;
        this.item = billingPaymentManager;
        this.channel = channel;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean isInitialized = (Boolean) obj;
                PaymentViewModel paymentViewModel = this.viewModel;
                boolean skuMissing = kotlin.text.StringChecks.isNullOrBlankText(paymentViewModel.skuId);
                BillingPaymentManager billingPaymentManager = this.item;
                String str = this.source;
                // A usable skuId skips the fetch chain entirely; only a null or blank skuId
                // reaches the else branch.
                if (!skuMissing) {
                    paymentViewModel.startPayment(billingPaymentManager, this.channel, str);
                } else {
                    // Here skuId was just found null or blank, so the ternary below picks "dialog"
                    // rather than "app".
                    String str2 = paymentViewModel.skuId;
                    // The store name identifies the order. Every later stage in this branch runs
                    // on the result of this fetchPurchaseWithBanner call.
                    io.reactivex.Single observable = paymentViewModel.paymentRepository.fetchPurchaseWithBanner(billingPaymentManager.storeName, !kotlin.text.StringChecks.isNullOrBlankText(str2) ? "app" : "dialog");
                    PurchaseSyncFunction purchaseSyncFunction = new PurchaseSyncFunction(paymentViewModel, billingPaymentManager);
                    PaymentDialogAdapter paymentDialogAdapter = new PaymentDialogAdapter(15, purchaseSyncFunction);
                    io.reactivex.Observable purchaseStream = observable.flatMapObservable(paymentDialogAdapter);
                    ResultMapper resultMapper = new ResultMapper(2);
                    PaymentDialogAdapter paymentDialogAdapter2 = new PaymentDialogAdapter(16, resultMapper);
                    io.reactivex.Observable mappedStream = purchaseStream.map(paymentDialogAdapter2);
                    ResultMapper resultMapper2 = new ResultMapper(3);
                    PaymentDialogAdapter paymentDialogAdapter3 = new PaymentDialogAdapter(17, resultMapper2);
                    // Errors from the fetch or the earlier stages become ordinary items through
                    // ResultMapper(3), so the doOnNext stage also sees failures and the
                    // argument-free subscribe below receives no error from them.
                    io.reactivex.Observable mappedStream2 = mappedStream.onErrorReturn(paymentDialogAdapter3);
                    PaymentResultEmitter paymentResultEmitter = new PaymentResultEmitter(paymentViewModel, billingPaymentManager, str, 0);
                    PaymentDialogAdapter paymentDialogAdapter4 = new PaymentDialogAdapter(18, paymentResultEmitter);
                    Consumer actionCallback = io.reactivex.internal.functions.Functions.emptyConsumer();
                    io.reactivex.functions.Action completeAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                    // Each result reaches PaymentResultEmitter kind 0, which pushes it into
                    // stateSubject and then emits a retry signal carrying the store name and this
                    // action's source.
                    io.reactivex.Observable resultStream = mappedStream2.doOnNext(paymentDialogAdapter4);
                    io.reactivex.disposables.Disposable disposable = resultStream.subscribe();
                    paymentViewModel.pendingRequest = (AtomicReference) disposable;
                    paymentViewModel.disposables.add(disposable);
                }
                return Unit.INSTANCE;
            default:
                Boolean isInitialized2 = (Boolean) obj;
                // Kind 1 skips the skuId check and always starts the payment directly.
                this.viewModel.startPayment(this.item, this.channel, this.source);
                return Unit.INSTANCE;
        }
    }
}
