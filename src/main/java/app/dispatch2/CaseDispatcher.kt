package app.dispatch2

import android.view.View
import androidx.appcompat.widget.s_2
import androidx.core.view.b0_2
import androidx.core.view.r2_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.room.util.e_2
import androidx.work.impl.model.q_2
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.facebook.appevents.l_2
import com.facebook.i0_2
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.f0
import com.facebook.internal.u_2
import com.google.firebase.datatransport.TransportRegistrar
import com.fentalix.app.ui.genre.GenreController
import com.elritix.common.exception.ResolvedErrorException
import app.callbacks.RegistrarFactory
import app.fensatix.FensaTixHandler
import app.quasalix.TaggedCallback
import app.fragment.strictmode.LoginRouter
import app.functions.Mapper
import app.resource.ComponentResource
import app.resource.ErrorResource
import app.runner.ResultHandler
import kotlin.reflect.v_2

/**
 * One class serves several callback interfaces, and `kind` chooses the branch inside each method.
 * The same value therefore means different things in different methods.
 */
class CaseDispatcher(
    val kind: Int
) : ResultHandler, SpanSizeOverrideCallback, RegistrarFactory, Mapper, b0_2, u_2 {

    override fun l(view: View?, insets: r2_2?): r2_2? {
        val it = view as DrawerLayout
        var lastTopInset = false
        // A top inset above zero is what marks the drawer as drawing behind the status bar. The
        // flag and the insets are stored together.
        if (insets!!.a.m().b > 0) lastTopInset = true
        it.z = insets
        it.A = (lastTopInset)

        // Drawing is skipped only when there is no top inset to paint and no background. If either
        // exists, onDraw must still run.
        it.setWillNotDraw(lastTopInset == false && it.background == null)
        it.requestLayout()

        return insets.a.c()
    }

    override fun d(enabled: Boolean) {
        when (kind) {
            25 -> {
                if (enabled && i0_2.c()) {
                    val callback = TaggedCallback(12)
                    com.facebook.internal.z_2.a(callback, Feature.CrashReport)
                    com.facebook.internal.z_2.a(TaggedCallback(13), Feature.ErrorReport)
                    com.facebook.internal.z_2.a(TaggedCallback(14), Feature.AnrReport)
                }
            }
            26 -> {
                if (enabled) {
                    // Once a crash for LoginRouter has been recorded, this branch does nothing
                    // more. A throw from the add or from f0.d() is recorded instead of
                    // propagating.
                    if (!FensaTixHandler.isCrashed(LoginRouter::class.java)) {
                        try {
                            f0.e.add(l_2())
                            f0.d()
                        } catch (e: Throwable) {
                            FensaTixHandler.recordCrash(LoginRouter::class.java, e)
                        }
                    }
                }
            }
            27 -> {
                if (enabled) {
                    // Kinds 27, 28 and all other values each set only their own flag, and only to
                    // true. Passing false never clears a flag.
                    com.facebook.u_2.n = (enabled)
                    return
                }
            }
            28 -> {
                if (enabled) {
                    com.facebook.u_2.o = (enabled)
                    return
                }
            }
            else -> {
                if (enabled) {
                    com.facebook.u_2.p = (enabled)
                    return
                }
            }
        }
    }

    /**
     * Kind 3 uses computeSpanSize; every other kind uses the grid variant.
     */
    override fun c(totalSpanCount: Int, position: Int, itemCount: Int): Int {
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

    override fun create(container: s_2?): Any? {
        when (kind) {
            0 ->   return  TransportRegistrar.c(container)
            1 ->   return  TransportRegistrar.b(container)
        }
        // Any kind other than 0 or 1 falls through to a().
        return TransportRegistrar.a(container)
    }

    /**
     * Every kind except 8 expects a Throwable; any other input throws ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
                6 ->  {
                    val it = input as Throwable
                    return ComponentResource(
                       ErrorResource(
                            e_2.f(it, "it", it),
                            e_2.q("desc", it)
                        )
                    )
                }
            5 ->  {
                val it = input as Throwable
                return ComponentResource(
                        ErrorResource(
                            e_2.f(it, "it", it),
                            e_2.q("desc", it)
                        )
                )
            }
            8->  {
                // A null list gives null, not an empty list.
                return (input as List<q_2>?)?.map(q_2::a)
            }

            9 -> {
                val it = input as Throwable
                return ComponentResource(
                      ErrorResource(
                            e_2.f(it, "it", it),
                            e_2.q("desc", it)
                        )
                )
            }


            10 -> {
                val it = input as Throwable
                // Only kind 10 takes code and description from the exception returned by v_2.b0.
                // The other kinds build them with the e_2 helpers.
                val exception: ResolvedErrorException = v_2.b0(it)
                return ComponentResource(
                     ErrorResource(
                            exception.getCode(),
                            exception.getDesc()
                        )
                )
                }

            11,12,13,15,16,17,18,19,20,21,22,23
            -> {
                val it = input as Throwable
                return ComponentResource(
                       ErrorResource(
                            e_2.f(it, "it", it),
                            e_2.q("desc", it)
                        )
                )
            }
            else -> {
                val it = input as Throwable
                return ComponentResource(
                       ErrorResource(
                            e_2.f(it, "it", it),
                            e_2.q("desc", it)
                        )
                )
            }
        }
    }

}
