/*
 * Acts as one adapter for five callback interfaces, with the constructor's kind choosing what each
 * override does. Window insets go to a DrawerLayout and are consumed. Facebook feature callbacks
 * set SDK flags or start features. Epoxy span sizes come from one of two GenreController helpers.
 * Firebase component creation starts the transport runtime and returns a factory. The RxJava apply
 * turns a Throwable into a ComponentResource holding an ErrorResource, or maps a list of
 * WorkInfoPojo. The class keeps no state besides kind, so an instance answers the same way for the
 * same inputs on every call.
 */
package app.dispatch2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.room.util.SharedHelpers
import androidx.work.impl.model.WorkSpec.WorkInfoPojo
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.FeatureManager.Feature
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import android.content.Context
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.fentalix.app.ui.genre.GenreController
import com.elritix.common.exception.ResolvedErrorException
import app.fensatix.FensaTixHandler
import app.quasalix.TaggedCallback
import io.reactivex.functions.Function
import app.resource.ComponentResource
import app.resource.ErrorResource
import kotlin.reflect.ErrorAndPagerHelpers

/**
 * The same kind value means different things in different overrides: kind 3 picks computeSpanSize
 * in getSpanSize, while in apply it falls to the else branch and in onCompleted to the
 * bypassAppSwitch branch.
 */
class CaseDispatcher(
    val kind: Int
) : Function<Any?, Any?>, SpanSizeOverrideCallback, ComponentFactory<Any?>, OnApplyWindowInsetsListener, FeatureManager.Callback {

    /**
     * The view must be a DrawerLayout, or the cast throws ClassCastException before any inset is
     * read.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val it = view as DrawerLayout
        var lastTopInset = false
        // The flag is true only for a positive top inset: a top of 24 gives true, while a top of 0
        // gives false.
        if (insets.systemWindowInsetTop > 0) lastTopInset = true
        // Drawing is skipped only when there is no top inset to paint and no background, and a
        // layout pass follows.
        it.setChildInsets(insets.toWindowInsets(), lastTopInset)

        // Returning the consumed copy marks the system window insets as used, so later dispatch
        // down the view tree does not apply them again.
        return insets.consumeSystemWindowInsets()
    }

    /**
     * When enabled is false no branch does anything, so every flag keeps its value; the flag
     * branches only ever set true, never false.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            25 -> {
                // Both the feature and the SDK's auto-logging setting must be on. Then the crash,
                // error and ANR report checks are each registered with their own TaggedCallback,
                // tagged 12, 13 and 14.
                if (enabled && FacebookSdk.getAutoLogAppEventsEnabled()) {
                    val callback = TaggedCallback(12)
                    FeatureManager.checkFeature(Feature.CrashReport, callback)
                    FeatureManager.checkFeature(Feature.ErrorReport, TaggedCallback(13))
                    FeatureManager.checkFeature(Feature.AnrReport, TaggedCallback(14))
                }
            }
            26 -> {
                if (enabled) {
                    // The SDK's app-events start: it asks for the app's settings and turns on each
                    // app-events feature they allow, under the SDK's own crash shield.
                    AppEventsManager.start()
                }
            }
            27 -> {
                if (enabled) {
                    FacebookSdk.hasCustomTabsPrefetching = (enabled)
                    return
                }
            }
            28 -> {
                if (enabled) {
                    FacebookSdk.ignoreAppSwitchToLoggedOut = (enabled)
                    return
                }
            }
            else -> {
                // Every kind other than 25 through 28 lands here.
                if (enabled) {
                    FacebookSdk.bypassAppSwitch = (enabled)
                    return
                }
            }
        }
    }

    /**
     * Arguments pass through unchanged; only kind 3 uses computeSpanSize, and every other kind
     * uses computeGridSpanSize.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        when (kind) {
            3 ->  return    GenreController.computeSpanSize(
                totalSpanCount,
                position,
                itemCount
            )
            else ->   return   GenreController.computeGridSpanSize(
                    totalSpanCount,
                    position,
                    itemCount
            )
        }
    }

    /**
     * Initialization runs on every call before getInstance, so within this method the runtime is
     * set up whichever component is created first.
     */
    override fun create(container: ComponentContainer): Any? {
        // Each factory of the transport registrar first starts the transport runtime with the
        // app's context; kind 0 sends to the current CCT destination, the others to the legacy one.
        TransportRuntime.initialize(container.get(Context::class.java))
        when (kind) {
            0 ->   return  TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE)
            1 ->   return  TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE)
        }
        // Any kind other than 0 or 1 falls through to the legacy destination as well.
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE)
    }

    /**
     * Every branch except kind 8 expects a Throwable and throws ClassCastException for any other
     * input; the error branches differ only in where the code and description come from.
     */
    override fun apply(input: Any): Any? {
        when (kind) {
                6 ->  {
                    val it = input as Throwable
                    return ComponentResource<Nothing>(
                       ErrorResource(
                            SharedHelpers.requireErrorCode(it, "it", it),
                            SharedHelpers.errorDescription("desc", it)
                        )
                    )
                }
            5 ->  {
                val it = input as Throwable
                return ComponentResource<Nothing>(
                        ErrorResource(
                            SharedHelpers.requireErrorCode(it, "it", it),
                            SharedHelpers.errorDescription("desc", it)
                        )
                )
            }
            8->  {
                // A null list yields null through the safe call; otherwise each entry is converted
                // in order, so three pojos give three WorkInfo values.
                return (input as List<WorkInfoPojo>?)?.map(WorkInfoPojo::toWorkInfo)
            }

            9 -> {
                val it = input as Throwable
                return ComponentResource<Nothing>(
                      ErrorResource(
                            SharedHelpers.requireErrorCode(it, "it", it),
                            SharedHelpers.errorDescription("desc", it)
                        )
                )
            }


            10 -> {
                val it = input as Throwable
                // Only kind 10 takes code and description from the exception returned by ErrorAndPagerHelpers.resolveError.
                // The other kinds build them with the SharedHelpers helpers.
                val exception: ResolvedErrorException = ErrorAndPagerHelpers.resolveError(it)
                // The code and description are copied as they are from the resolved exception,
                // with nothing else added.
                return ComponentResource<Nothing>(
                     ErrorResource(
                            exception.code,
                            exception.desc
                        )
                )
                }

            // These kinds, like 5, 6, 9 and the else branch, build the code with requireErrorCode
            // and the description with errorDescription, so kind 14, absent from this list, gets
            // the same result through else.
            11,12,13,15,16,17,18,19,20,21,22,23
            -> {
                val it = input as Throwable
                return ComponentResource<Nothing>(
                       ErrorResource(
                            SharedHelpers.requireErrorCode(it, "it", it),
                            SharedHelpers.errorDescription("desc", it)
                        )
                )
            }
            else -> {
                val it = input as Throwable
                return ComponentResource<Nothing>(
                       ErrorResource(
                            SharedHelpers.requireErrorCode(it, "it", it),
                            SharedHelpers.errorDescription("desc", it)
                        )
                )
            }
        }
    }

}
