/*
 * Adapts many callback interfaces to one object: each callback method switches on `kind` and casts
 * `target` to the type that branch needs, then passes the value on or acts on it. `commitContent`
 * ignores `kind` and expects an `AppCompatEditText` target. Debounced keywords from
 * `SearchViewModel` reach `SearchEventHandler` type 2 through kind 0 of `accept`. Nothing is
 * stored besides the pair, so one instance serves only the one callback its kind selects.
 */
package app.search

import app.resource.ComponentResource
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.library.folder.FolderListAdapter
import rollouts.RolloutsStateSubscriber
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.DedicatedDataModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.PaymentResultModel
import androidx.core.view.inputmethod.InputContentInfoCompat
import io.reactivex.SingleSource
import androidx.core.graphics.Insets as InsetValues
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import com.google.firebase.inject.Provider
import com.google.firebase.inject.Deferred.DeferredHandler
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.data.ShelfQueryAction
import app.data.ModelTransforms
import app.data.PaymentOrderUpdate as PaymentTransforms
import app.proxy.DelegatingProvider
import app.activitycenter.ActivityCenterLambda
import app.library.dialog.RecommendCallback as ObserverLambdas
import q0.InsetsTarget
import qb.IntentHandler
import qb.PendingRequest
import app.library.folder.FolderEventHandler as FolderLambdas
import app.library.folder.MoveToFolderDialog
import app.ui.emailbind.EmailRequestHandler
import app.ui.emailbind.BindEmailFragment
import config.ConfigCache
import vb.ConfigComponent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Each branch casts `target` without a check, so a `kind` paired with the wrong target type is
 * only caught at call time, as a `ClassCastException`.
 */
class SearchDispatcher(
    val target: Any?,
    val kind: Int,
) : Consumer<Any?>, Function<Any, Any?>, DeferredHandler<Any?>, OnApplyWindowInsetsListener, OnCompleteListener<Any?>,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Returns true only when the edit text consumes the whole payload; a denied permission or any
     * leftover content yields false.
     */
    fun commitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val editText = target as AppCompatEditText
        val sdkInt = Build.VERSION.SDK_INT
        var opts = opts
        // Flag 1 asks for the read permission on the content before it is passed on.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags and 1) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                // If the permission request throws, nothing is delivered to the view.
                return false
            }
            val parcelable = inputContentInfo.unwrap() as Parcelable
            // Copying into a new Bundle leaves the caller's `opts` unchanged when the extra is
            // added.
            opts = if (opts == null) Bundle() else Bundle(opts)
            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                parcelable,
            )
        }
        val info = inputContentInfo
        val entrance = ClipData(info.description, ClipData.Item(info.contentUri))

        // The payload carries the same clip with source 2 (input method); ContentInfoCompat picks
        // the platform builder from Android S on and its compat one before.
        val builder = androidx.core.view.ContentInfoCompat.Builder(entrance, 2)
        builder.setLinkUri(info.linkUri)
        builder.setExtras(opts)

        // `performReceiveContent` returns the part it did not consume, so a null remainder means
        // full handling and gives true.
        return androidx.core.view.ViewCompat.performReceiveContent(editText, builder.build()) == null
    }

    /**
     * Kinds 0 and 2, 10 and 11, 22 and 23, and 25 to 28 run the same call and differ only in the
     * target the caller paired with them.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as SearchEventHandler).invoke(t)
            2 -> (target as SearchEventHandler).invoke(t)
            6 -> (target as kotlin.sequences.ResultCallback).invoke(t)
            8 -> (target as ActivityCenterLambda).invoke(t)
            10 -> (target as ObserverLambdas).invoke(t)
            11 -> (target as ObserverLambdas).invoke(t)
            22 -> (target as FolderLambdas).invoke(t)
            23 -> (target as FolderLambdas).invoke(t)
            // `t!!` throws `NullPointerException` on a null value for kinds 25 to 28.
            25 -> (target as EmailRequestHandler).invoke(t!!)
            26 -> (target as EmailRequestHandler).invoke(t!!)
            27 -> (target as EmailRequestHandler).invoke(t!!)
            28 -> (target as EmailRequestHandler).invoke(t!!)
            else -> {
                val fragment = target as BindEmailFragment
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.email_bind_success),
                )
                fragment.requireActivity().finish()
            }
        }
    }

    /**
     * The result is cast to the type the downstream stage expects; a transform that returns
     * another type throws here, and inside an Rx `map` that becomes an error signal. The `List<*>`
     * cast checks only the container, not the element type.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            1 -> (target as ModelTransforms).invoke(t) as ComponentResource<*>
            7 -> (target as ActivityCenterLambda).invoke(t) as SingleSource<*>
            9 -> (target as ModelTransforms).invoke(t) as ComponentResource<*>
            12 -> (target as PaymentTransforms).invoke(t) as PaymentResultModel
            13 -> (target as ModelTransforms).invoke(t) as LastPageBookInfoModel
            14 -> (target as ShelfQueryAction).invoke(t) as ChapterDetailNewModel
            15 -> (target as ModelTransforms).invoke(t) as DedicatedDataModel
            16 -> (target as PaymentTransforms).invoke(t) as PaymentResultModel
            else -> (target as ModelTransforms).invoke(t) as List<*>
        }
    }

    /**
     * Runs once the deferred provider is available; kind 4 points the delegating provider at the
     * resolved instance.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            4 -> (target as DelegatingProvider).delegate.set(provider.get() as DelegatingProvider)
            else -> {
                val listener = target as RolloutsStateSubscriber
                // The subscriber is added to the registry's listener set before the cached task is
                // fetched, then a completion step carrying the registry, task and listener is
                // attached on the registry's executor.
                val registry = (provider.get() as ConfigComponent as com.google.firebase.remoteconfig.RemoteConfigComponent).a().c
                (registry.listeners as MutableSet<Any>).add(listener)
                val task = (registry.taskSource as ConfigCache).get()
                task.addOnCompleteListener(
                    registry.executor as Executor,
                    androidx.credentials.playservices.RemoteConfigTaskStep(registry, 10, task, listener),
                )
            }
        }
    }

    /**
     * Takes the per-side maximum of two inset masks, once for visible insets and once ignoring
     * visibility. For example, top 24 and left 0 from one mask with top 0 and left 48 from the
     * other give left 48, top 24.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val controller = target as androidx.core.view.insets.SystemBarInsetsMonitor
        val dispatchers = controller.b
        val newStart = InsetValues.max(insets.getInsets(519), insets.getInsets(64))
        val newEnd = InsetValues.max(insets.getInsetsIgnoringVisibility(519), insets.getInsetsIgnoringVisibility(64))
        // Targets are only pushed new values when either pair differs from what was last written
        // to `c` and `d`, so repeated identical insets cause no work.
        if (newStart != controller.c || newEnd != controller.d) {
            controller.c = newStart
            controller.d = newEnd
            // Targets are updated from the last in the list to the first.
            for (i in dispatchers.indices.reversed()) {
                val dispatcher = dispatchers[i] as InsetsTarget
                dispatcher.primaryInsets = newStart
                dispatcher.secondaryInsets = newEnd
                dispatcher.applyInsets()
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * The task's own result is not read; only completion matters.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            19 -> IntentHandler.handle(target as Intent)
            20 -> (target as PendingRequest).result.complete(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * `position` indexes the adapter's current data list, and the clicked entry's `folderName` is
     * what reaches `onFolderSelected`.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dialog = target as MoveToFolderDialog
        val folderId = dialog.folderAdapter.getData()[position].folderName
        dialog.onFolderSelected.invoke(folderId)
        dialog.dismiss()
        // Disposing the composite also disposes anything added to it afterwards, so the dialog's
        // subscriptions end with the dialog.
        dialog.disposables.dispose()
    }
}
