package app.framework.common.ui.reader_group.payment

import androidx.lifecycle.ViewModel
import app.framework.common.ui.reader_group.ActionDispatcher
import com.fentalix.app.ui.payment.CompleteOrder
import com.elritix.data.ActivityDataSource
import com.elritix.data.PaymentRepository
import io.reactivex.disposables.a_2
import io.reactivex.internal.functions.b_2
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.o_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f_2
import java.util.concurrent.atomic.AtomicReference
import app.provider3.ServiceLocator
import app.resource.ComponentResource
import resource.ResourceStatus

class PaymentViewModel(
    private val paymentClients: Map<String, Any>,
    private val platforms: List<String>,
    private val themeId: String?
) : ViewModel() {
    private val clickSubject: c_2<Any> = c_2()
    private val disposables: a_2 = a_2()
    private val repository: PaymentRepository
    private val preferences: ActivityDataSource
    private var paymentInfo: CompleteOrder? = null
    private val channelSelectSubject: c_2<Any> = c_2()
    private var channelRef: AtomicReference<Any>? = null
    private var channelObserver: ConsumerSingleObserver<*>? = null
    private val stateSubject: f_2<Any> = f_2()
    private val loadingSubject: f_2<Any> = f_2()
    private val errorSubject: f_2<Any> = f_2()
    private val resultSubject: c_2<Any> = c_2()
    private val hintSubject: f_2<Any> = f_2()
    private val dialogSubject: c_2<Any> = c_2()
    private val toastSubject: c_2<Any> = c_2()

    /**
     * repository is assigned before loadChannels because that call reads it. Both pipelines below
     * are added to disposables after they start.
     */
    init {
        ServiceLocator.provideLocalStore()
        repository = ServiceLocator.provideRecordRepository()
        preferences = ServiceLocator.provideUserDao()
        loadChannels()
        var disposable = k_2(
            k_2(
                loadingSubject.b(nk.e_2.b),
                ActionDispatcher(25, PaymentFlowFunction(this, 0)),
                b_2.d,
                b_2.c
            ),
            PaymentDispatcher(PaymentFlowFunction(this, 2), 4),
            b_2.d,
            b_2.c
        ).c()
        disposables.b(disposable)
        disposable = k_2(
            o_2(errorSubject, PaymentDispatcher(PaymentFlowFunction(this, 4), 13), 1),
            PaymentDispatcher(PaymentFlowFunction(this, 5), 14),
            b_2.d,
            b_2.c
        ).c()
        disposables.b(disposable)
    }

    public override fun onCleared() {
        disposables.e()
    }

    /**
     * Returns at once for a logged-out user, so no loading state is published then.
     */
    fun loadChannels() {
        if (!ServiceLocator.isLoggedIn()) {
            return
        }
        // Loading is published before the request starts, so observers see it while the request
        // runs.
        channelSelectSubject.onNext(ComponentResource(ResourceStatus.LOADING))
        // channelObserver still holds the previous call's request. It is handed to disposables.a
        // before the new request replaces it below.
        channelObserver?.let {
            disposables.a(it)
        }
        // 1 = Google Play only, 2 = Huawei only, 0 = any other platform set
        val platform: Int = if (platforms.size == 1) if (platforms.contains("googleplay")) 1 else if (platforms.contains(
                "huawei"
            )
        ) 2 else 0 else 0
        // For example, platforms ["huawei"] sends 2, while ["googleplay", "huawei"] sends 0,
        // because only a one-element list selects a single store.
        val disposable = e_2(
            e_2(
                repository.fetchPaymentChannels(platform, "app").e(hk.c_2.a()),
                PaymentDispatcher(PaymentFlowFunction(this, 6), 15),
                1
            ),
            ActionDispatcher(20, PaymentFlowFunction(this, 1)),
            0
        ).f()
        // Kept so the next loadChannels call can hand this request to disposables.a.
        channelObserver = disposable as ConsumerSingleObserver<*>
        disposables.b(disposable)
    }
}
