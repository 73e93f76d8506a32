package app.quasalix

import analyzer.ExceptionAnalyzer
import android.view.View
import androidx.core.view.b0_2
import androidx.core.view.r2_2
import anr.AnrDetector
import anr.AnrHandler
import com.facebook.c0_2
import com.facebook.d0_2
import com.facebook.e0_2
import com.facebook.i0_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.j0_2
import com.facebook.internal.q0_2
import com.facebook.internal.s0_2
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.fentalix.app.ui.home.HomeController
import com.tapjoy.TJActivity
import components.ResultHandler
import app.crashreport.CrashReportHandler
import app.fensatix.FensaTixHandler
import crashupload.CrashReportUploader
import errorreport.ErrorReportData
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import functions.ResultListener
import graphapi.GraphRequestHelper
import group.deny.h5.H5Page
import instrumentation.InstrumentDataLoader
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit
import app.mission.MissionPage
import app.model.Mission
import app.model.WelfareSign
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reportstorage.ReportStorage
import app.network.request.MetadataProvider
import app.network.request.RequestLogger
import app.network.request.RequestMetadata
import app.resource.ComponentResource
import app.resource.ErrorResource

// Implements or overrides: com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback, Function<Any, Any?>, com.facebook.internal.u_2, ResultHandler, ResultListener, Consumer<Any?>, MetadataProvider, RequestLogger, b0_2
// One instance per mode; the mode selects what each callback does.
class TaggedCallback(@JvmField val mode: Int) : com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback, Function<Any, Any?>, com.facebook.internal.u_2, ResultHandler, ResultListener, Consumer<Any?>, MetadataProvider, RequestLogger, b0_2 {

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

    // Implements or overrides: ResultHandler
    override fun createComponents(componentContainer: androidx.appcompat.widget.s_2): Any {
        // Only mode 15 uses AbtRegistrar. Every other mode, including ones not used here, falls
        // back to FirebaseInstallationsRegistrar.
        return when (this.mode) {
            15 -> AbtRegistrar.a(componentContainer)
            else                                        -> FirebaseInstallationsRegistrar.a(componentContainer)
        }
    }

    // Implements or overrides: com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
    override fun c(totalSpanCount: Int, position: Int, itemCount: Int): Int {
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
        return RequestMetadata(kotlin.collections.v_2.E(), kotlin.collections.v_2.E())
    }


    // Implements or overrides: com.facebook.internal.u_2
    override fun d(enabled: Boolean) {
        // When enabled is false, no mode does anything.
        when (this.mode) {
            12 -> if (enabled) {
                // The lock makes the null check and the install one step, so two callers cannot
                // both install a handler.
                synchronized(CrashReportHandler.lock) {
                    if (i0_2.c()) {
                        CrashReportUploader.uploadPending()
                    }
                    if (CrashReportHandler.instance == null) {
                        // The current default handler has to be read before
                        // setDefaultUncaughtExceptionHandler replaces it, because the new handler
                        // is built with it.
                        val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? =
                                Thread.getDefaultUncaughtExceptionHandler()
                        val crashHandler = CrashReportHandler(defaultUncaughtExceptionHandler)
                        CrashReportHandler.instance = crashHandler
                        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                    }
                }
                if (com.facebook.internal.z_2.b(FeatureManager.Feature.FensaTix)) {
                    ExceptionAnalyzer.enabled = true
                    if (i0_2.c() && !s0_2.z()) {
                        val reportDir: File? = ReportStorage.reportDir()
                        // A missing directory or a null listFiles result both become an empty
                        // array, so the loop simply does nothing.
                        val files: Array<File> = reportDir?.listFiles(q0_2(5)) ?: arrayOf()
                        val requests = ArrayList<c0_2>()
                        for (file in files) {
                            val instrumentData = InstrumentDataLoader.load(file)
                            // Invalid instrument data is never uploaded.
                            if (instrumentData.isValid()) {
                                val json = JSONObject()
                                try {
                                    json.put("crash_shield", instrumentData.toString())
                                    requests.add(
                                            GraphRequestHelper.newPostRequest(
                                                    null,
                                                    String.format("%s/instruments", com.facebook.u_2.b()),
                                                    json,
                                                    com.facebook.d_2(instrumentData, 1)
                                            )
                                    )
                                } catch (e: JSONException) {
                                    // A report that cannot be serialised is skipped.
                                }
                            }
                        }
                        // No batch is built or run when no file produced a request.
                        if (!requests.isEmpty()) {
                            val batch = e0_2(requests)
                            j0_2.j(batch)
                            d0_2(batch).executeOnExecutor(com.facebook.u_2.c())
                        }
                    }
                    // This flag is set only when the FensaTix feature check passes, and only
                    // after the upload attempt.
                    FensaTixHandler.enabled = true
                }
                com.facebook.internal.z_2.b(FeatureManager.Feature.ThreadCheck)
            }
            13 -> if (enabled) {
                if (i0_2.c() && !s0_2.z()) {
                    val reportDir: File? = ReportStorage.reportDir()
                    val files: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(q0_2(6))
                    val errorReports = ArrayList<ErrorReportData>()
                    for (file in files) {
                        val report = ErrorReportData()
                        val name = file.name
                        report.name = name
                        val json: JSONObject? = ReportStorage.readReport(name)
                        if (json != null) {
                            // A missing timestamp becomes 0L. A missing error_message stays null,
                            // so that report is dropped below.
                            report.timestamp = json.optLong("timestamp", 0L)
                            report.errorMessage = json.optString("error_message", null)
                        }
                        if (report.errorMessage != null && report.timestamp != null) {
                            errorReports.add(report)
                        }
                    }
                    val comparator = com.google.firebase.crashlytics.internal.common.f_2(5)
                    // Sorting is skipped for zero or one report.
                    if (errorReports.size > 1) {
                        Collections.sort(errorReports, comparator)
                    }
                    val jsonArray = JSONArray()
                    var i = 0
                    // At most 1000 reports go out per call. With 1500 valid reports, only the
                    // first 1000 after sorting are sent.
                    while (i < errorReports.size && i < 1000) {
                        jsonArray.put(errorReports[i])
                        i++
                    }
                    ReportStorage.sendReports("error_reports", jsonArray, com.facebook.d_2(errorReports, 2))
                }
            }
            else -> if (enabled) {
                // getAndSet(true) under the class lock makes the start-up run once; later calls
                // see true and do nothing.
                synchronized(AnrHandler::class.java) {
                    // Work is skipped entirely while FensaTixHandler marks AnrHandler as
                    // crashing.
                    if (!FensaTixHandler.isObjectCrashing(AnrHandler::class.java)) {
                        try {
                            if (!AnrHandler.enabled.getAndSet(true)) {
                                if (i0_2.c()) {
                                    AnrHandler.sendReports()
                                }
                                if (!FensaTixHandler.isObjectCrashing(AnrDetector::class.java)) {
                                    try {
                                        // The first check runs at once. Each later check starts
                                        // 500 ms after the previous one finishes.
                                        AnrDetector.scheduler.scheduleWithFixedDelay(AnrDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        FensaTixHandler.handleThrowable(AnrDetector::class.java, e)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Failures are handed to FensaTixHandler and not rethrown to the
                            // caller.
                            FensaTixHandler.handleThrowable(AnrHandler::class.java, e)
                        }
                    }
                }
            }
        }
    }

    // Implements or overrides: b0_2
    override fun l(view: View, insets: r2_2): r2_2 {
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
                                androidx.room.util.e_2.f(it, "it", it),
                                androidx.room.util.e_2.q("desc", it)
                        )
                )
            }
        }
    }

    // Overrides or implements: ResultListener
    override fun apply(value: Any, value2: Any): Any {
        // Both casts throw if the arguments come in the other order or with other types.
        val checkIn: WelfareSign = value as WelfareSign
        val mission: Mission = value2 as Mission
        return MissionPage(checkIn, mission)
    }
}
