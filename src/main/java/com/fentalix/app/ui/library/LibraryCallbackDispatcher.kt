/*
 * Bundles many single-method callbacks into one object whose kind field chooses the behaviour.
 * Kind picks a binding hook in onModelBound; in apply it picks error mapping, transport-context
 * loading or a row check; in notifyListener it picks the transition notification. getSpanSize,
 * onTrackEvent, accept and onApplyWindowInsets behave the same for every kind.
 */
package com.fentalix.app.ui.library

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.fentalix.app.ui.home.epoxy_models.LoadMoreEndedItem
import com.fentalix.app.ui.home.epoxy_models.LoadMoreFailedItem
import com.fentalix.app.ui.home.epoxy_models.LoadMoreViewItem
import com.fentalix.app.ui.payment.PaymentController
import com.fentalix.app.ui.personalized.PersonalizedController
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.yalantis.ucrop.UCropActivity
import app.epoxy.models.LoadMoreEndedItemModel
import app.epoxy.models.LoadMoreFailedItemModel
import app.epoxy.models.LoadMoreViewItemModel
import androidx.transition.Transition
import app.model.Message2
import org.json.JSONObject
import eventstore.DbFunction
import app.personalized.BookEmptyItemModel
import app.personalized.BookLoadingItemModel
import com.google.android.datatransport.runtime.util.PriorityMapping
import app.resource.ComponentResource
import app.resource.ErrorResource
import com.google.android.datatransport.runtime.TransportContext

/** Generic adapter that funnels SAM-callback invocations to one method by dispatch kind. */
class LibraryCallbackDispatcher(
    val kind: Int,
) : Function<Any, Any?>,
    Consumer<Any?>,
    SpanSizeOverrideCallback,
    OnModelBoundListener<EpoxyModel<*>, Any?>,
    SensorsDataTrackEventCallBack,
    OnApplyWindowInsetsListener,
    DbFunction<Any, Any?> {
    /**
     * Span size comes from PaymentController for every kind.
     */
    override fun getSpanSize(
        spanCount: Int, position: Int, itemCount: Int,
    ): Int {
        return PaymentController.resolveSpanSize(spanCount, position, itemCount)
    }

    override fun onModelBound(model: EpoxyModel<*>, target: Any?, position: Int) {
        // Kinds 11 to 14 each pick a specific item hook, and every other kind falls through to the
        // load-more-ended hook. A model or view of the wrong type throws ClassCastException.
        when (kind) {
            11 -> PersonalizedController.onBookLoadingItem(
                model as BookLoadingItemModel,
                target as View,
                position
            )

            12 -> PersonalizedController.onBookEmptyItem(
                model as BookEmptyItemModel,
                target as View,
                position
            )

            13 -> PersonalizedController.onLoadMoreFailedItem(
                model as LoadMoreFailedItemModel,
                target as LoadMoreFailedItem,
                position
            )

            14 -> PersonalizedController.onLoadMoreViewItem(
                model as LoadMoreViewItemModel,
                target as LoadMoreViewItem,
                position
            )

            else -> PersonalizedController.onLoadMoreEndedItem(
                model as LoadMoreEndedItemModel,
                target as LoadMoreEndedItem,
                position
            )
        }
    }

    override fun onTrackEvent(
        s: String, obj: JSONObject,
    ): Boolean {
        // Only $AppViewScreen events are filtered. They return false when $url is missing or
        // empty, since optString then yields an empty string, or when it contains a dot; for
        // example "com.app.Main" gives false and "Home" gives true. All other events return true.
        if (s == "\$AppViewScreen") {
            val url = obj.optString("\$url")!!
            if (url.length == 0 || url.contains(".")) {
                return false
            }
        }
        return true
    }

    override fun apply(input: Any): Any? {
        when (kind) {
            1, 2, 4, 5, 6, 7, 8, 9, 10, 16, 17, 18, 19, 20 -> {
                // The input must be a Throwable; its code and description are wrapped in an error
                // resource.
                val e = input as Throwable
                val code = androidx.room.util.SharedHelpers.requireErrorCode(e, "it", e)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", e)
                return ComponentResource<Any>(ErrorResource(code, desc))
            }

            23 -> {
                // The join keeps only contexts that have at least one event, and distinct removes
                // the repeats that occur when a context has several events.
                val cursor: Cursor = (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                try {
                    val contexts = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = TransportContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                        val extras: String? = cursor.getString(3)
                        // Extras are stored as Base64 text and decoded with the default flags. A
                        // null column leaves extras null.
                        builder.setExtras(if (extras == null) null else Base64.decode(extras, 0))
                        contexts.add(builder.build())
                    }
                    return contexts
                } finally {
                    // Closing in finally releases the cursor even when building a context throws.
                    cursor.close()
                }
            }

        }
        // Every kind not listed above, kind 0 included, expects a Cursor and returns true when it
        // holds at least one row.
        return (input as Cursor).count > 0
    }

    fun notifyListener(listener: Transition.TransitionListener, source: Transition, reverse: Boolean) {
        // The transition listener's notifications (start, end, cancel, pause, resume) by kind. The
        // reverse flag is never read.
        when (kind) {
            // Kinds 25 to 28 map to start, end, cancel and pause, and any other kind sends resume.
            25 -> listener.onTransitionStart(source)

            26 -> listener.onTransitionEnd(source)

            27 -> listener.onTransitionCancel(source)

            28 -> listener.onTransitionPause(source)

            else -> listener.onTransitionResume(source)
        }
    }

    /**
     * A null value passes the cast, and a value of any other type throws ClassCastException.
     */
    override fun accept(value: Any?) {
        // Only the type of the consumed value is checked.
        value as Message2?
    }

    /**
     * Insets are handled by UCropActivity for every kind.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return UCropActivity.i(view, insets)
    }

    // The mapper is not used; this form always selects kind 0.
    constructor(mapper: FeedbackMapper) : this(0)
}
