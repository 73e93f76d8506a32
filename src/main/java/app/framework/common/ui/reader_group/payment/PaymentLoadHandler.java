/*
 * Loads payment data for one product and publishes the results to the view model's subjects. An
 * instance built with type 0 starts the request. Each emitted result goes to a second instance
 * built with type 1, which pushes the result to the products subject. It then pushes a completion
 * marker, paired with the product id, to the order status subject. The request's subscription is
 * stored on the view model and added to its disposables so it can be cancelled.
 */
package app.framework.common.ui.reader_group.payment;

import com.fentalix.app.FunctionAdapter;
import app.framework.common.ui.reader_group.ReaderResultMapper;

import kotlin.jvm.functions.Function1;

import com.elritix.data.PaymentRepository;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;

import app.model.PurchaseProduct;

import app.resource.NoMoreDataResource;
import app.resource.ComponentResource;

public final class PaymentLoadHandler implements Function1 {
    public final int type;
    public final PaymentViewModel viewModel;
    public final PurchaseProduct product;
    public final String pairSecond;

    public PaymentLoadHandler(PaymentViewModel viewModel, PurchaseProduct product, String pairSecond, int type) {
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
                    PaymentRepository repository = viewModel.getRepository();
                    PurchaseProduct product = this.product;
                    // The second argument is passed as the fixed string "app" on every request.
                    io.reactivex.Single request = repository.fetchProductPayInfo(product.getId(), "app");
                    PaymentProductMapper productMapper = new PaymentProductMapper(viewModel, product);
                    FunctionAdapter productAdapter = new FunctionAdapter(productMapper, 3);
                    // The single pay-info response is expanded into an observable by
                    // PaymentProductMapper, which receives the view model and product.
                    io.reactivex.Observable mapped = request.flatMapObservable(productAdapter);
                    ReaderResultMapper firstMapper = new ReaderResultMapper(4);
                    FunctionAdapter firstAdapter = new FunctionAdapter(firstMapper, 5);
                    Observable firstStage = mapped.map(firstAdapter);
                    ReaderResultMapper secondMapper = new ReaderResultMapper(5);
                    FunctionAdapter secondAdapter = new FunctionAdapter(secondMapper, 6);
                    // onErrorReturn turns a failure into one ordinary item and ends the stream
                    // normally. The type-1 handler in doOnNext therefore also runs for failures,
                    // and the subscriber never sees an error.
                    Observable secondStage = firstStage.onErrorReturn(secondAdapter);
                    // Type 1 selects the default branch below, which keeps the same product and
                    // pairSecond.
                    PaymentLoadHandler resultHandler = new PaymentLoadHandler(viewModel, product, this.pairSecond, 1);
                    FunctionAdapter resultAdapter = new FunctionAdapter(resultHandler, 7);
                    Consumer onError = io.reactivex.internal.functions.Functions.emptyConsumer();
                    io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                    io.reactivex.disposables.Disposable disposable;
                    // subscribe() is called with no consumers. All handling happens in the
                    // doOnNext side effect attached just before it.
                    io.reactivex.disposables.Disposable added = disposable = secondStage.doOnNext(resultAdapter).subscribe();
                    viewModel.setPaymentDisposable((AtomicReference) disposable);
                    // Because the subscription is in the view model's disposables, clearing them
                    // stops a request that is still running.
                    viewModel.getDisposables().add(added);
                    break;
                }
            // Every type other than 0 comes here, so o must be a ComponentResource.
            default:
                {
                    ComponentResource result = (ComponentResource) o;
                    PaymentViewModel viewModel = this.viewModel;
                    // The result is published before the completion marker. Observers of order
                    // status can therefore rely on the products subject already being updated.
                    viewModel.getProductsSubject().onNext(result);
                    io.reactivex.subjects.BehaviorSubject pairSubject = viewModel.getOrderStatusSubject();
                    Pair pair = new Pair<>(product.getId(), this.pairSecond);
                    pairSubject.onNext(new ComponentResource(NoMoreDataResource.INSTANCE, pair));
                    break;
                }
        }
        // Both branches return Unit, as a Kotlin function with no value does.
        return Unit.INSTANCE;
    }
}
