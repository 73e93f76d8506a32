package app.framework.common.ui.reader_group.payment;

import app.framework.common.ui.reader_group.ReaderResultMapper;

import kotlin.jvm.functions.Function1;

import com.elritix.data.PaymentRepository;

import consumers.ErrorConsumer;

import io.reactivex.internal.operators.observable.o_2;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;

import product.PaymentProduct;

import app.resource.NoMoreDataResource;
import app.resource.ComponentResource;

/**
 * Type 0 starts a payment request for the product. Any other type publishes one result from that
 * request.
 */
public final class PaymentLoadHandler implements Function1 {
    public final int type;
    public final PaymentViewModel viewModel;
    public final PaymentProduct product;
    public final String pairSecond;

    public PaymentLoadHandler(PaymentViewModel viewModel, PaymentProduct product, String pairSecond, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.product = product;
        this.pairSecond = pairSecond;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    // Requests the payment for the product and subscribes to the mapped result stream.
                    Boolean value = (Boolean) o;
                    PaymentViewModel viewModel = this.viewModel;
                    PaymentRepository repository = viewModel.repository;
                    PaymentProduct product = this.product;
                    // Only the product id and the fixed string "app" go into the request.
                    io.reactivex.internal.operators.single.f_2 request = repository.requestPayment(product.id, "app");
                    PaymentProductMapper productMapper = new PaymentProductMapper(viewModel, product);
                    RxFunctionAdapter productAdapter = new RxFunctionAdapter(productMapper, 3);
                    // Stages run in this order: the product mapper, then ReaderResultMapper 4,
                    // then ReaderResultMapper 5.
                    io.reactivex.internal.operators.mixed.c_2 mapped = new io.reactivex.internal.operators.mixed.c_2(request, productAdapter);
                    ReaderResultMapper firstMapper = new ReaderResultMapper(4);
                    RxFunctionAdapter firstAdapter = new RxFunctionAdapter(firstMapper, 5);
                    o_2 firstStage = new o_2(mapped, firstAdapter, 2);
                    ReaderResultMapper secondMapper = new ReaderResultMapper(5);
                    RxFunctionAdapter secondAdapter = new RxFunctionAdapter(secondMapper, 6);
                    o_2 secondStage = new o_2(firstStage, secondAdapter, 3);
                    // A type 1 copy of this handler, with the same view model, product and second
                    // value, receives each mapped result.
                    PaymentLoadHandler resultHandler = new PaymentLoadHandler(viewModel, product, this.pairSecond, 1);
                    RxFunctionAdapter resultAdapter = new RxFunctionAdapter(resultHandler, 7);
                    ErrorConsumer onError = io.reactivex.internal.functions.b_2.d;
                    io.reactivex.internal.functions.a_2 onComplete = io.reactivex.internal.functions.b_2.c;
                    io.reactivex.disposables.b_2 disposable;
                    io.reactivex.disposables.b_2 added = disposable = new io.reactivex.internal.operators.observable.k_2(secondStage, resultAdapter,
                            onError, onComplete).c();
                    // The same subscription is stored in paymentDisposable and also registered in
                    // disposables.
                    viewModel.paymentDisposable = (AtomicReference) disposable;
                    viewModel.disposables.b(added);
                    break;
                }
            // Covers type 1 and any type other than 0.
            default:
                {
                    ComponentResource result = (ComponentResource) o;
                    PaymentViewModel viewModel = this.viewModel;
                    viewModel.resultSubject.onNext(result);
                    io.reactivex.subjects.c_2 pairSubject = viewModel.pairSubject;
                    // The pair's first element is the product id, so observers can tell which
                    // product finished.
                    Pair pair = new Pair<>(product.id, this.pairSecond);
                    pairSubject.onNext(new ComponentResource(NoMoreDataResource.INSTANCE, pair));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
