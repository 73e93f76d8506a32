/*
 * One class plays two unrelated roles over the same seven untyped fields. As an Epoxy item click
 * listener it routes reader payment clicks by view id. As a `Factory` it assembles an `Uploader`
 * from `javax.inject` providers stored in those fields. Each role casts the fields to different
 * types, so an instance built for one role throws `ClassCastException` if the other role's method
 * is called. A companion function logs a "no ads fallback" analytics event.
 */
package app.task

import adsclient.AdsEnvironment
import adsclient.EventLogger
import android.content.Context
import android.os.Bundle
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import com.google.android.datatransport.runtime.backends.BackendRegistry
import androidx.core.os.bundleOf
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.elritix.domain.model.ActOperation
import com.xm.analytics.SensorsAnalytics
import app.binding.PaymentBinding
import dispatch.Dispatcher
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import reader.chapter.ReaderPaymentData
import javax.inject.Provider as InstanceProvider
import app.navigation.DeepLinkRouter
import app.provider3.ServiceLocator
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import app.quasalix.ItemSensorData
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.time.UptimeClock
import com.google.android.datatransport.runtime.time.WallTimeClock

/**
 * For click handling the fields must hold a payment controller, a `Context`, a six-argument
 * callback, a `PaymentBinding`, `ReaderPaymentData` and two `Ref.ObjectRef`s. For `get()` every
 * field must be a `Provider`.
 */
public class ReaderClickListener(
    public var paymentController: Any? = null,
    public var context: Any? = null,
    public var callback: Any? = null,
    public var binding: Any? = null,
    public var state: Any? = null,
    public var firstRef: Any? = null,
    public var secondRef: Any? = null
) : Factory<Any>, EpoxyOnItemClickListener {

    override fun onClick(
        vid: Int,
        data: Any?,
        switchText: String?,
        sensorData: ItemSensorData?
    ) {
        // View id 31 selects a SKU, 32 opens an operation banner, and any other id is forwarded to
        // the callback. A null `data` is ignored in every case.
        when (vid) {
            31 -> {
                if (data == null) {
                    return
                }
                val controller = paymentController as ReaderPaymentDialogController
                // Only an `Int` payload changes the SKU; other payload types are silently ignored.
                if (data is Int) {
                    controller.updateCurrentSku(data)
                }
            }
            32 -> {
                data ?: return
                val context = context as Context
                if (data is ActOperation) {
                    val operate = data
                    // The banner click is tracked only when the router reports that it opened the
                    // URL, so failed navigations are not counted.
                    if (DeepLinkRouter().openUrlFromSource(
                            context,
                            operate.url,
                            "reader"
                        )
                    ) {
                        SensorsAnalytics.trackBannerClick(
                            operate.id.toString(),
                            operate.popPosition.toString(),
                            operate.eventId,
                            operate.groupId.toString(),
                            ServiceLocator.getAppVersion()
                        )
                    }
                }
            }
            else -> {
                data ?: return
                // Both refs are read at click time, so values written into them after construction
                // are what the callback receives.
                val onItemClick = callback as (Int, Any, Boolean, Boolean, Any?, Any?) -> Unit
                val paymentBinding = binding as PaymentBinding
                val first = firstRef as Ref.ObjectRef<*>
                val second = secondRef as Ref.ObjectRef<*>
                val isAutoUnlockChecked = paymentBinding.paymentAutoUnlock.isChecked
                // A null balance makes the fourth argument false.
                val balance = (state as ReaderPaymentData).balance
                // The fourth argument is true only when the price is of type 4, every remaining chapter.
                onItemClick(
                    vid,
                    data,
                    isAutoUnlockChecked,
                    balance != null && balance.type == 4,
                    first.element,
                    second.element
                )
            }
        }
    }

    /**
     * Each call builds a new uploader from the providers, with a fresh wall clock and uptime
     * clock.
     */
    override fun get(): Any {
        // Every provider is asked for a fresh value on each `get()`, so repeated calls can yield
        // uploaders with different dependencies.
        val context = (paymentController as InstanceProvider<*>).get() as Context
        val backendLookup = (this.context as InstanceProvider<*>).get() as BackendRegistry
        val eventStorage = (callback as InstanceProvider<*>).get() as EventStore
        val scheduler = (binding as InstanceProvider<*>).get() as WorkScheduler
        val executor = (state as InstanceProvider<*>).get() as Executor
        val guard = (firstRef as InstanceProvider<*>).get() as SynchronizationGuard
        val moduleAdapter = WallTimeClock()
        val messageHelper = UptimeClock()
        val metricsStorage = (secondRef as InstanceProvider<*>).get() as ClientHealthMetricsStore

        // `Uploader` takes its dependencies by position, so this argument order must match its
        // constructor exactly.
        return Uploader(
            context, backendLookup, eventStorage, scheduler, executor, guard, moduleAdapter,
            messageHelper, metricsStorage
        )
    }

    public companion object {

        @JvmStatic
        public fun logNoAdsFallback(context: Context?, source: String?) {
            // A null `source` is still put in the bundle under "flow", as a null value.
            val params: Bundle = bundleOf("action" to "no_ads_fallback", "flow" to source)
            val environment = AdsEnvironment.instance
            val logger = environment.eventLogger
            val id = environment.settings.identifier
            // The identifier comes from the shared environment settings, and the `Dispatcher`
            // built with the logger and context is passed along with the bundle.
            EventLogger.log(context, id, params, Dispatcher(18, logger, context))
        }
    }

}
