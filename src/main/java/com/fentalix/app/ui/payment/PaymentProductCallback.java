/*
 * Callbacks for buying one product, chosen by kind. Kind 0 fetches the purchase with banner for
 * the product's store name on the "app" channel. It maps the result through ProductFetchFunction
 * and FeedbackMapper 23, turns any error into a value with FeedbackMapper 24, and hands each item
 * to a kind-1 copy of this callback. That subscription is stored as the view model's
 * pendingPayment so a reload can cancel it. Any other kind publishes the given resource to
 * loadingState and a success pair of store name and source to progressSubject.
 */
package com.fentalix.app.ui.payment;

import io.reactivex.functions.Consumer;
import app.framework.common.ui.reader_group.payment.ProductFetchFunction;
import app.billing.BillingPaymentManager;
import kotlin.jvm.functions.Function1;

import app.resource.ComponentResource;
import resource.SuccessState;

import com.fentalix.app.ui.feedback.submit.FeedbackMapper;
import com.elritix.data.PaymentRepository;

import io.reactivex.Observable;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;

public final class PaymentProductCallback implements Function1
{
    public final int kind;
    public final PaymentViewModel viewModel;
    public final BillingPaymentManager product;
    public final String source;

    public PaymentProductCallback(PaymentViewModel viewModel, BillingPaymentManager product, String source, int kind)
    {
        this.kind = kind;
        this.viewModel = viewModel;
        this.product = product;
        this.source = source;
    }

    @Override
    public final Object invoke(Object param)
    {
        switch (kind)
        {
            case 0:
                PaymentViewModel viewModel = this.viewModel;
                Boolean isSelected = (Boolean) param;

                PaymentRepository skuRepository = viewModel.skuRepository;
                BillingPaymentManager product = this.product;

                String storeName = product.storeName;
                String channel = "app";

                io.reactivex.Single singleFetch = skuRepository.fetchPurchaseWithBanner(storeName, channel);

                ProductFetchFunction fetchFunction = new ProductFetchFunction(product, 2);
                PaymentActionAdapter fetchAdapter = new PaymentActionAdapter(4, fetchFunction);
                io.reactivex.Observable fetchMapped =
                        singleFetch.flatMapObservable(fetchAdapter);

                FeedbackMapper feedbackMapper = new FeedbackMapper(23);
                PaymentActionAdapter feedbackAdapter1 = new PaymentActionAdapter(5, feedbackMapper);
                Observable feedbackMapped = fetchMapped.map(feedbackAdapter1);

                FeedbackMapper feedbackMapper2 = new FeedbackMapper(24);
                PaymentActionAdapter feedbackAdapter2 = new PaymentActionAdapter(6, feedbackMapper2);
                // onErrorReturn stops the stream from failing: a fetch error becomes one mapped
                // item followed by completion, so the argument-less subscribe below never receives
                // an error.
                Observable zippedPair = feedbackMapped.onErrorReturn(feedbackAdapter2);

                PaymentProductCallback callbackClosure = new PaymentProductCallback(viewModel, product, source, 1);
                PaymentActionAdapter onEventAdapter = new PaymentActionAdapter(7, callbackClosure);

                Consumer errorConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;

                io.reactivex.Observable resultObservable =
                        zippedPair.doOnNext(onEventAdapter);

                // Subscribing starts the fetch at once. The disposable is tracked both as
                // pendingPayment, which PaymentClickListener removes before a reload, and in
                // disposables, so it is disposed along with the others.
                io.reactivex.disposables.Disposable newDisposable = resultObservable.subscribe();

                viewModel.pendingPayment = (AtomicReference) newDisposable;
                viewModel.disposables.add(newDisposable);
                break;
            default:
                PaymentViewModel viewModel3 = this.viewModel;
                // loadingState gets the result first, then progressSubject gets the (store name,
                // source) pair wrapped as a success.
                viewModel3.loadingState.onNext((ComponentResource) param);
                viewModel3.progressSubject.onNext((ComponentResource)new ComponentResource(SuccessState.instance,
                        (Object)new Pair(this.product.storeName, source)));
                break;
        }
        return Unit.INSTANCE;
    }
}
