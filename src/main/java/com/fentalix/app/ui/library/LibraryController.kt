/*
 * One class stands in for many unrelated callback, observer and provider interfaces. Each
 * constructor records a kind code and a target object, and each interface method casts target to
 * the type it needs and acts on it. An instance therefore works only through the interface that
 * matches how it was built: the Retrofit callbacks complete a CompletableFuture target, the Rx
 * observer methods forward to a CompletableObserver target, the breadcrumb source needs
 * registerBreadcrumbHandler before onEvent, and the hover listener drives a cascading menu popup's
 * handler. A method whose target has another type fails with a cast error, or with a
 * NullPointerException at the !! uses.
 */
package com.fentalix.app.ui.library

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.view.menu.CascadingMenuHover
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.room.Room
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.gifdecoder.GifHeaderParser
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.util.Util
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.encoders.DataEncoder
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fentalix.app.ui.bookdetail.BookDetailAction
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemLongClickListener
import com.fentalix.app.ui.personalized.PersonalizedFragment
import com.fentalix.app.ui.personalized.dialog.PersonalizedTagPopup
import app.binding.BlockFlowBinding
import app.model.PersonalizedBookItem
import app.quasalix.HomeFragment
import app.quasalix.ItemSensorData
import com.fentalix.app.R
import com.elritix.data.useraction.database.AppDatabase
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.Continuation
import org.json.JSONException
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow.GravityMode
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import javax.inject.Provider
import style.ViewStyler
import com.bumptech.glide.request.transition.Transition.ViewAdapter
import app.db.migrations.DatabaseMigration
import app.bookmodel.BlockPopData
import util.DensityUtils
import com.fentalix.app.ui.splash.SplashDispatcher

/**
 * Backs several small callbacks at once; [kind] tells which one an instance serves
 * and [target] holds the object it works on.
 */
class LibraryController :
    EpoxyOnItemLongClickListener,
    OnApplyWindowInsetsListener,
    Provider<Any>,
    OnCompleteListener<String>,
    SingleObserver<Any?>,
    RemoteCall<zzp, TaskCompletionSource<Any?>>,
    MenuItemHoverListener,
    TransitionFactory<Any?>,
    AnalyticsEventReceiver,
    BreadcrumbSource,
    CallAdapter<Any?, Any?>,
    Callback<Any?>,
    mission.MissionSignListener {

    /**
     * Among the methods, only onLongClick branches on kind (1 versus anything else); the rest rely
     * on the type of target alone.
     */
    val kind: Int
    var target: Any? = null

    /** The bottom sheet callback that the insets listener (kind of a sheet dialog) registered last. */
    private var edgeToEdgeCallback: SheetEdgeToEdgeCallback? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only the options are stored; accept later sends them out together with a
     * Fido2RegisterCallback built around the completion source it receives.
     */
    constructor(client: Fido2ApiClient, options: PublicKeyCredentialCreationOptions) {
        kind = 16
        target = options
    }

    /**
     * The database file is the package name plus ".user.action.db", so a package "a.b" gives
     * "a.b.user.action.db". Besides the given migration, Room drops and recreates the tables for
     * any version step that has no migration path, instead of failing.
     */
    constructor(context: Context) {
        kind = 5
        val migration = DatabaseMigration(2, 3, 0)
        target = Room.databaseBuilder(context, AppDatabase::class.java, context.packageName + ".user.action.db")
            .addMigrations(migration)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * A null key throws before any size check, so the !! uses below cannot fail. The count must
     * equal params.c and each key length must equal params.a, or IllegalArgumentException is
     * thrown. Keys are cloned, so later writes to the caller's arrays do not reach target.
     */
    constructor(params: androidx.recyclerview.widget.WotsPlusParameters, publicKeys: Array<ByteArray?>) {
        kind = 24
        for (key in publicKeys) {
            if (key == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (publicKeys.size != params.c) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (key in publicKeys) {
            if (key!!.size != params.a) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        target = Array(publicKeys.size) { publicKeys[it]!!.clone() }
    }

    constructor(text: EditText) {
        kind = 6
        target = EmojiEditTextHelper(text)
    }

    constructor(client: pc.RegistrationClient, callback: pc.RegistrationCallback?) {
        kind = 26
        target = client
    }

    /**
     * 11 gives the pool queue that w refills, 20 an empty styler map that applyStyles reads, and
     * 21 the platform accessibility provider. Every other code, for example 1, gets a fresh
     * BehaviorSubject.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> target = Util.createQueue<GifHeaderParser>(0)
            20 -> target = LinkedHashMap<String, ViewStyler>()
            // The platform provider (API 19 or 26 form, picked by the compat class) hands its calls to q, s and v.
            21 -> target = object : AccessibilityNodeProviderCompat() {
                // q, s and v return null or false, so this provider exposes no virtual views and
                // handles no actions.
                override fun createAccessibilityNodeInfo(virtualViewId: Int) = q(virtualViewId)
                override fun findFocus(focus: Int) = s(focus)
                override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?) = v(virtualViewId, action, arguments)
            }.provider
            23 -> target = com.google.android.gms.measurement.internal.MeasurementHolder(nl.MeasurementSource.instance)
            else -> target = io.reactivex.subjects.BehaviorSubject.create<Any>()
        }
    }

    /**
     * With newInstance true, each call gets a new drawable. Otherwise the first call caches one in
     * target and later calls return that same instance, which requires target to be null or a
     * ColorDrawable.
     */
    fun a(context: Context, newInstance: Boolean): Drawable {
        if (newInstance) {
            return ColorDrawable(Color.parseColor("#F3D89C"))
        }
        if ((target as ColorDrawable?) == null) {
            target = ColorDrawable(Color.parseColor("#F3D89C"))
        }
        return target as ColorDrawable
    }

    override fun accept(client: zzp, completionSource: TaskCompletionSource<Any?>) {
        val callback = k8.Fido2RegisterCallback(completionSource)
        (client.service as zzs).zzc(callback, target as PublicKeyCredentialCreationOptions)
    }

    /**
     * target must be a drawable TransitionFactory, asked once per request with the same dataSource
     * and isFirstResource values. A resource that is not a Bitmap fails the cast.
     */
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Any?> {
        val transition = (target as TransitionFactory<Drawable>).build(dataSource, isFirstResource)
        // The bitmap is shown through the drawable transition as a BitmapDrawable.
        return Transition { current, adapter: ViewAdapter ->
            transition.transition(BitmapDrawable(adapter.view.resources, current as Bitmap), adapter)
        }
    }

    /**
     * Any network or conversion failure completes the future exceptionally with the throwable
     * unchanged.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        (target as CompletableFuture<Any?>).completeExceptionally(e)
    }

    /**
     * Removes only messages tokened with this menu, which is the delayed submenu open that
     * onItemHoverEnter posted for it.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        CascadingMenuHover.handler(target!!).removeCallbacksAndMessages(menu)
    }

    override fun responseType(): Type = target as Type

    /**
     * A 2xx code completes the future with the body, which may be null; any other code, such as
     * 404, completes it with an HttpException carrying the response.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val future = target as CompletableFuture<Any?>
        if (response.isSuccessful) {
            future.complete(response.body())
            return
        }
        future.completeExceptionally(HttpException(response))
    }

    fun g(): Int = Color.parseColor("#454545")

    /**
     * Each call builds a new SchemaManager from the Context that the wrapped provider yields.
     */
    override fun get(): Any {
        val context = (target as Provider<*>).get() as Context
        return SchemaManager_Factory.newInstance(context, "com.google.android.datatransport.events", EventStoreModule_SchemaVersionFactory.schemaVersion())
    }

    /**
     * With no handler registered, the event is dropped. If building the JSON throws JSONException,
     * the event is dropped silently. Example: name "x" with bundle {a=1} sends
     * $A$:{"name":"x","parameters":{"a":1}}.
     */
    override fun onEvent(name: String, bundle: Bundle) {
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                val message = "\$A\$:" + x(bundle, name)
                handler.handleBreadcrumb(message)
            } catch (e: JSONException) {
            }
        }
    }

    fun i(): String = "theme.2"

    /**
     * Replaces any earlier handler; passing null stops onEvent from forwarding.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        target = handler
    }

    fun k(): Boolean = false

    /**
     * Each insets pass removes the previous pass's callback before adding one built with the fresh
     * insets, so only one SheetEdgeToEdgeCallback stays attached. target must be a
     * BottomSheetDialog that contains design_bottom_sheet, or !! throws. The insets are returned
     * unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dialog = target as BottomSheetDialog
        val previous = edgeToEdgeCallback
        if (previous != null) {
            dialog.behavior.removeBottomSheetCallback(previous)
        }
        val callback = SheetEdgeToEdgeCallback(dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!, insets)
        edgeToEdgeCallback = callback
        callback.setWindow(dialog.window)
        // addBottomSheetCallback itself skips a callback that is already registered.
        dialog.behavior.addBottomSheetCallback(callback)
        return insets
    }

    fun m(): Int = Color.parseColor("#80000000")

    /**
     * The call is enqueued with a SplashDispatcher built around the future, and the future is
     * returned at once. cancel(false) marks the future cancelled but leaves the call running.
     */
    override fun adapt(call: Call<Any?>): Any {
        // Cancelling the future cancels the call.
        val future = object : CompletableFuture<Any?>() {
            override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
                if (mayInterruptIfRunning) {
                    call.cancel()
                }
                return super.cancel(mayInterruptIfRunning)
            }
        }
        call.enqueue(SplashDispatcher(future, 26))
        return future
    }

    /**
     * All pending messages are cleared first. The submenu open is then posted 200 ms ahead with
     * the menu as token, so a quick exit can cancel it. next is the menu shown right after the
     * hovered one: with [A, B] showing, hovering in A gives B and in B gives null. A menu that is
     * not showing posts nothing.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target!!
        val handler: Handler = CascadingMenuHover.handler(popup)
        handler.removeCallbacksAndMessages(null)
        val showing = CascadingMenuHover.showingMenus(popup)
        val index = showing.indexOfFirst { menu === it }
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        val next = if (nextIndex < showing.size) showing[nextIndex] else null
        handler.postAtTime(CascadingMenuHover.openSubMenu(popup, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * A failed or cancelled task still resumes normally, with an empty string, so the awaiting
     * caller never receives an exception.
     */
    override fun onComplete(task: Task<String>) {
        val continuation = target as Continuation<String>
        if (task.isSuccessful) {
            continuation.resumeWith(Result.success(task.result))
            return
        }
        continuation.resumeWith(Result.success(""))
    }

    /**
     * These SingleObserver methods forward to a CompletableObserver target: the success value is
     * discarded and reported as completion, while subscription and errors pass through unchanged.
     */
    override fun onError(e: Throwable) {
        (target as CompletableObserver).onError(e)
    }

    /** The rewards page's check-in row (kind 15, target a MissionFragment): a tap signs in today. */
    override fun onSignListener(item: app.model.WelfareSignItem) {
        (target as app.mission.MissionFragment).viewModel.actionSubject.onNext(item.signedDay)
    }

    /**
     * Shown on the fragment's child manager, so it is tied to the fragment's lifecycle.
     */
    override fun onRuleClicked() {
        app.dialog.RulesDialogFragment().show((target as app.mission.MissionFragment).childFragmentManager, "RulesDialogFragment")
    }

    /**
     * Reacts only to type 25 with a PersonalizedBookItem. Kind 1 expects a PersonalizedFragment
     * target and sends a tapped tag to its view model; any other kind expects a HomeFragment and
     * sends it through BookDetailAction. No popup shows when both the tags and the subclass name
     * are empty.
     */
    override fun onLongClick(type: Int, item: Any?, label: String?, model: ItemSensorData?, view: View, position: Int) {
        when (kind) {
            1 -> {
                if (type == 25 && item is PersonalizedBookItem) {
                    // Example: bookTag "a,b" with subclass "c" yields c, a, b in that order.
                    val tags = ArrayList<BlockPopData>()
                    if (item.bookTag.isNotEmpty()) {
                        tags.addAll(item.bookTag.split(",").map { BlockPopData(it) })
                    }
                    if (item.bookSubclassName.isNotEmpty()) {
                        // The category goes to index 0 so it is shown first. distinct() then drops
                        // repeats as judged by BlockPopData.equals, keeping the first occurrence.
                        tags.add(0, BlockPopData(item.bookSubclassName, 0, item.bookSubclassId))
                    }
                    if (tags.isNotEmpty()) {
                        val fragment = target as PersonalizedFragment
                        val distinctTags = tags.distinct()
                        val bookId = item.bookId
                        if (view != null) {
                            val popup = PersonalizedTagPopup(fragment)
                            popup.setContentView(R.layout.block_flow)
                            popup.mBinding = BlockFlowBinding.bind(popup.contentView)
                            // Caps the popup at 300 by 240 dp, converted to pixels.
                            popup.setMaxWidth(DensityUtils.dpToPx(300f).toInt())
                            popup.setMaxHeight(DensityUtils.dpToPx(240f).toInt())
                            popup.setTags(distinctTags)
                            popup.setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR)
                            // Even positions open toward the anchor's start and odd ones toward
                            // its end: position 4 gives START|BOTTOM and position 7 gives
                            // END|BOTTOM.
                            if (position % 2 == 0) {
                                popup.alignStart = true
                                popup.setPopupGravity(Gravity.START or Gravity.BOTTOM)
                            } else {
                                popup.alignStart = false
                                popup.setPopupGravity(Gravity.END or Gravity.BOTTOM)
                            }
                            // A tap passes just that one tag, with the book id captured above and
                            // true, to updateSelectedTags.
                            popup.onTagClick = { tag -> fragment.personalizedViewModel.updateSelectedTags(bookId, listOf(tag), true) }
                            popup.showPopupWindow(view)
                        }
                    }
                }
            }
            else -> {
                if (type == 25 && item is PersonalizedBookItem) {
                    val tags = ArrayList<BlockPopData>()
                    if (item.bookTag.isNotEmpty()) {
                        tags.addAll(item.bookTag.split(",").map { BlockPopData(it) })
                    }
                    if (item.bookSubclassName.isNotEmpty()) {
                        tags.add(0, BlockPopData(item.bookSubclassName, 0, item.bookSubclassId))
                    }
                    if (tags.isNotEmpty()) {
                        val fragment = target as HomeFragment
                        val distinctTags = tags.distinct()
                        val bookId = item.bookId
                        if (view != null) {
                            val popup = PersonalizedTagPopup(fragment)
                            popup.setContentView(R.layout.block_flow)
                            popup.mBinding = BlockFlowBinding.bind(popup.contentView)
                            popup.setMaxWidth(DensityUtils.dpToPx(300f).toInt())
                            popup.setMaxHeight(DensityUtils.dpToPx(240f).toInt())
                            popup.setTags(distinctTags)
                            popup.setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR)
                            if (position % 2 == 0) {
                                popup.alignStart = true
                                popup.setPopupGravity(Gravity.START or Gravity.BOTTOM)
                            } else {
                                popup.alignStart = false
                                popup.setPopupGravity(Gravity.END or Gravity.BOTTOM)
                            }
                            // Same popup as in kind 1, but a tap sends the single tag through a
                            // BookDetailAction with code 9 for this book.
                            popup.onTagClick = { tag -> BookDetailAction(fragment, bookId, 9).invoke(listOf(tag)) }
                            popup.showPopupWindow(view)
                        }
                    }
                }
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        (target as CompletableObserver).onSubscribe(d)
    }

    override fun onSuccess(value: Any) {
        (target as CompletableObserver).onComplete()
    }

    /** Walks the view tree and lets the styler registered for each leaf view's class name style it. */
    fun applyStyles(context: Context, view: View) {
        val stylers = target as LinkedHashMap<String, ViewStyler>
        // Child ViewGroups are only descended into, never styled, while a non-group root is styled
        // directly. Lookup is by exact simple class name, so a subclass does not pick up its
        // parent's styler.
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                if (child is ViewGroup) {
                    applyStyles(context, child)
                } else {
                    stylers[child.javaClass.simpleName]?.style(context, child)
                }
            }
        } else {
            stylers[view.javaClass.simpleName]?.style(context, view)
        }
    }

    fun q(id: Int): AccessibilityNodeInfoCompat? = null

    /**
     * target must be a DataEncoder. On IOException, the result is whatever was written before the
     * failure, possibly an empty string.
     */
    fun r(value: Any?): String {
        val writer = StringWriter()
        try {
            (target as DataEncoder).encode(value as Any, writer)
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    fun s(id: Int): AccessibilityNodeInfoCompat? = null

    /**
     * When enabled, SplashDispatcher(client, 21) is run on RegistrationClient.j. If that throws,
     * the trace is printed, e is set to true and x is called; if x throws too, e is still set.
     * When disabled, only e is set.
     */
    fun u(enabled: Boolean) {
        val client = target as pc.RegistrationClient
        if (enabled) {
            try {
                pc.RegistrationRunner.runOnExecutor(pc.RegistrationClient.j, SplashDispatcher(client, 21))
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                    client.e = true
                    client.x()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    client.e = true
                }
            }
        } else {
            try {
                client.e = true
            } catch (e: Exception) {
                e.printStackTrace()
                client.e = true
            }
        }
    }

    fun v(id: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * The parser's data and header are cleared so pooled entries hold no references. Synchronized because ArrayDeque is
     * not thread-safe.
     */
    @Synchronized
    fun w(entry: GifHeaderParser) {
        // The ArrayDeque grows as needed, so offer keeps every returned entry.
        entry.clear()
        (target as java.util.Queue<GifHeaderParser>).offer(entry)
    }

    companion object {
        @JvmStatic
        fun getStringOrEmpty(key: String, json: JSONObject): String =
            try {
                json.getString(key)
            } catch (e: JSONException) {
                ""
            }

        @JvmStatic
        @Throws(JSONException::class)
        fun x(bundle: Bundle, name: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
