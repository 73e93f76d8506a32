/*
 * Shows the paged recharge history in a list with pull-to-refresh, load-more, a loading, error and
 * empty status layout, and a back button in the toolbar. onViewCreated wires all of it.
 * PaymentClickListener and PaymentLoadListener are handed this fragment and reach back into its
 * view model, adapter and mStateHelper. The view model's stateSubject is then observed on the main
 * thread through a subscription kept in disposables. The screen name and title property are
 * reported to Sensors analytics.
 */
package app.purchase

import purchase.PurchaseDetailsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.payment.log.PaymentOrderAdapter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.PaymentListBinding
import app.search.ProviderFactory
import reader.SwitchProvider
import emailchange.DelegatingCallback
import app.ui.StatusLayoutObserver
import org.json.JSONObject

class RechargeHistoryFragment : BaseBindingFragment<PaymentListBinding>(), ScreenAutoTracker {
    /**
     * Set in onViewCreated. The retry listener reads it, so it may only be used once the view
     * exists.
     */
    lateinit var mStateHelper: StatusLayoutObserver
    val viewModel by lazy(SwitchProvider(this, 15))
    val adapter by lazy(ProviderFactory(10))
    /**
     * Casts the one lazily built adapter on every read, so the list and both listeners share the
     * same instance.
     */
    val orderAdapter: PaymentOrderAdapter get() = adapter as PaymentOrderAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentListBinding {
        val paymentBinding = PaymentListBinding.bind(inflater.inflate(R.layout.payment_frag, container, false))
        return paymentBinding
    }

    override fun getScreenUrl(): String {
        return "recharge_history"
    }

    override fun getTrackProperties(): JSONObject {
        // The escaped dollar sign makes the key the literal text $title.
        return androidx.room.util.SharedHelpers.singleKeyProperties("\$title", "recharge_history")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        util.WindowUtils.setWindow(requireActivity().window)
        binding.toolbar.title = getString(R.string.account_center_recharge_log_group)
        binding.paymentList.setHasFixedSize(true)
        val paymentList = binding.paymentList
        paymentList.layoutManager = LinearLayoutManager(requireContext())
        binding.paymentList.adapter = orderAdapter
        // Starts with no spinner; it is turned on below only when a load is started here.
        binding.paymentRefresh.isRefreshing = false
        val statusLayout = binding.paymentPageState
        val stateHelper = StatusLayoutObserver(statusLayout)
        val owner = viewLifecycleOwner
        stateHelper.owner = owner
        owner.lifecycle.addObserver(stateHelper)
        val errorMessage = getString(R.string.something_went_wrong)
        val action = PaymentClickListener(this, 0)
        // The retry button of the error state runs PaymentClickListener type 0, which empties the
        // list and reloads.
        stateHelper.showErrorWithRetry(errorMessage, action)
        val emptyTips = getString(R.string.there_is_nothing)
        stateHelper.showEmptyDetail(R.drawable.img_list_empty_state, emptyTips)
        this.mStateHelper = stateHelper
        // Type 1 is the back action.
        binding.toolbar.setNavigationOnClickListener(PaymentClickListener(this, 1))
        val orderAdapter = orderAdapter
        val paymentList1 = binding.paymentList
        orderAdapter.bindToRecyclerView(paymentList1)
        // Load-more stays off while the rows do not fill the page, so a short first page does not
        // request another page straight away.
        orderAdapter.disableLoadMoreIfNotFullPage()
        orderAdapter.setEnableLoadMore(true)
        // The listener reads orderAdapter.data.size as the next offset, so it must be the same
        // adapter that is bound to the list.
        orderAdapter.setOnLoadMoreListener(PaymentLoadListener(this), binding.paymentList)
        val paymentRefresh = binding.paymentRefresh
        paymentRefresh.setScollUpChild(binding.paymentList)
        binding.paymentRefresh.setOnRefreshListener(PaymentLoadListener(this))
        val stateSubject = (viewModel as PurchaseDetailsViewModel).stateSubject
        // A view made again for a kept view model (a rotation) loads the list again from the first
        // page, as a pull-to-refresh does, instead of taking the replayed last page as the list.
        if ((stateSubject.value as app.resource.ComponentResource<*>?)?.state != resource.LoadingState.instance) {
            // When the state is already loading, no second load is started; otherwise the spinner
            // is shown, because the load goes through onRefresh just as a pull would.
            binding.paymentRefresh.isRefreshing = true
            PaymentLoadListener(this).onRefresh()
        }
        // Delivered on the main thread because the handler updates views.
        val observable = androidx.room.util.SharedHelpers.asObservable(stateSubject, stateSubject).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val callback = kotlin.sequences.ResultCallback(this, 9)
        val onNext = DelegatingCallback(callback, 12)
        val complete = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val onSubscribe = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // Each state is handed to the handler in doOnNext; the subscription is kept in disposables
        // so it can be disposed with them.
        val subscribe = observable.doOnNext(onNext).subscribe()
        disposables.add(subscribe)
    }
}
