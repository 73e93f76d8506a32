package app.quasalix

import com.facebook.internal.instrument.ExceptionAnalyzer
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.fentalix.app.ui.home.HomeController
import com.tapjoy.TJActivity
import app.fensatix.FensaTixHandler
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import io.reactivex.functions.BiFunction
import group.deny.h5.H5Page
import app.mission.MissionPage
import app.model.Mission
import app.model.WelfareSign
import app.network.request.MetadataProvider
import app.network.request.RequestLogger
import app.network.request.RequestMetadata
import app.resource.ComponentResource
import app.resource.ErrorResource

// Implements or overrides: com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback, Function<Any, Any?>, FeatureManager.Callback, ComponentFactory, BiFunction, Consumer<Any?>, MetadataProvider, RequestLogger, OnApplyWindowInsetsListener
// One instance per mode; the mode selects what each callback does.
class TaggedCallback(@JvmField val mode: Int) : com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback, Function<Any, Any?>, FeatureManager.Callback, ComponentFactory<Any>, BiFunction<Any, Any, Any>, Consumer<Any?>, MetadataProvider, RequestLogger, OnApplyWindowInsetsListener {

    /**
     * Every message is dropped; nothing is written or kept.
     */
    override fun log(message: String) {
    }
    override fun accept(value: Any?) {
        // This only checks the type. A non-Boolean value throws ClassCastException, while null
        // passes because the target is Boolean?.
        value as Boolean?
    }

    // Implements or overrides: ComponentFactory
    override fun create(componentContainer: ComponentContainer): Any {
        // Only mode 15 uses AbtRegistrar. Every other mode, including ones not used here, falls
        // back to FirebaseInstallationsRegistrar.
        return when (this.mode) {
            15 -> AbtRegistrar.a(componentContainer)
            else                                        -> com.google.firebase.installations.FirebaseInstallations.getInstance(componentContainer.get(com.google.firebase.FirebaseApp::class.java))
        }
    }

    // Implements or overrides: com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Modes 0–5 each have their own span-size function. Any other mode, negatives included,
        // uses spanSizeMode6.
        return when (this.mode) {
            0 -> HomeController.spanSizeMode0(totalSpanCount, position, itemCount)
            1 -> HomeController.spanSizeMode1(totalSpanCount, position, itemCount)
            2 -> HomeController.spanSizeMode2(totalSpanCount, position, itemCount)
            3 -> HomeController.spanSizeMode3(totalSpanCount, position, itemCount)
            4 -> HomeController.spanSizeMode4(totalSpanCount, position, itemCount)
            5 -> HomeController.spanSizeMode5(totalSpanCount, position, itemCount)
            else -> HomeController.spanSizeMode6(totalSpanCount, position, itemCount)
        }
    }

    // Implements or overrides: MetadataProvider
    override fun current(): RequestMetadata {
        // A new RequestMetadata is built on every call, so callers never share one instance.
        return RequestMetadata(emptyMap<Any, Any>(), emptyMap<Any, Any>())
    }


    // Implements or overrides: com.facebook.internal.FeatureManager.Callback
    override fun onCompleted(enabled: Boolean) {
        // When enabled is false, no mode does anything. Each mode starts the Facebook SDK's own
        // report handler for its feature: 12 crash reports (and, with the crash shield feature,
        // the exception analyzer), 13 error reports, any other mode ANR reports.
        when (this.mode) {
            12 -> if (enabled) {
                CrashHandler.enable()
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    ExceptionAnalyzer.enable()
                    // This flag is set only when the crash shield feature check passes, and only
                    // after the upload attempt.
                    FensaTixHandler.enabled = true
                }
                FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
            }
            13 -> if (enabled) {
                ErrorReportHandler.enable()
            }
            else -> if (enabled) {
                ANRHandler.enable()
            }
        }
    }

    // Implements or overrides: OnApplyWindowInsetsListener
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return TJActivity.a(view, insets)
    }

    /**
     * The page is ignored; this constructor always selects mode 23.
     */
    constructor(page: H5Page) : this(23)

    // Overrides or implements: Function<Any, Any?>
    override fun apply(value: Any): Any {
        // A non-Throwable value throws here, even in mode 8 where the throwable is unused.
        val it = value as Throwable
        return when (this.mode) {
            // In mode 8 every error maps to code 0 and an empty message.
            8 -> ComponentResource<Any>(
                    ErrorResource(
                            0,
                            ""
                    )
            )

            else -> {
                ComponentResource<Any>(
                        ErrorResource(
                                androidx.room.util.SharedHelpers.requireErrorCode(it, "it", it),
                                androidx.room.util.SharedHelpers.errorDescription("desc", it)
                        )
                )
            }
        }
    }

    // Overrides or implements: BiFunction
    override fun apply(value: Any, value2: Any): Any {
        // Both casts throw if the arguments come in the other order or with other types.
        val checkIn: WelfareSign = value as WelfareSign
        val mission: Mission = value2 as Mission
        return MissionPage(checkIn, mission)
    }
}
