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
import androidx.appcompat.widget.w1_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.q1_2
import androidx.room.Room
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fentalix.app.ui.bookdetail.BookDetailActions
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemLongClickListener
import com.fentalix.app.ui.personalized.PersonalizedFragment
import com.fentalix.app.ui.personalized.PersonalizedTagClickListener
import com.fentalix.app.ui.personalized.dialog.TagPopup
import com.fentalix.app.ui.splash.SplashDelegate
import com.elritix.data.useraction.database.AppDatabase
import feed.FeedFragment
import feed.FeedItemModel
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.Continuation
import model.RecommendBook
import org.json.JSONException
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow.GravityMode
import retrofit2.HttpException
import style.ViewStyler
import support.CoverTransitionFactory
import app.db.migrations.DatabaseMigration
import app.bookmodel.BlockPopData
import util.DisplayUtil

/**
 * Backs several small callbacks at once; [kind] tells which one an instance serves
 * and [target] holds the object it works on.
 */
class LibraryController :
    EpoxyOnItemLongClickListener,
    OnApplyWindowInsetsListener,
    a6.b_2<Any?>,
    yj.c_2,
    w8.d_2<String>,
    ek.z_2<Any?>,
    jf.d_2,
    com.google.android.gms.common.api.internal.r_2<zzp, w8.i<Any?>>,
    w1_2,
    TransitionFactory<Any?>,
    qa.b_2,
    ra.a_2,
    retrofit2.g_2<Any?, Any?>,
    retrofit2.f_2<Any?> {

    /**
     * Fixed at construction. Only the single-argument constructor and onLongClick branch on it.
     * Every other override casts target to the type it needs, so calling an override the instance
     * was not built for throws ClassCastException.
     */
    val kind: Int
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(client: k8.a_2, options: PublicKeyCredentialCreationOptions) {
        kind = 16
        target = options
    }

    /**
     * fallbackToDestructiveMigration means any version step without a registered migration drops
     * and recreates the tables, so stored user actions are lost. Only the 2 to 3 step is
     * registered here.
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
     * All keys are checked for null before any size check, so a null entry is reported even when
     * the count is also wrong. If params.c is 2 and params.a is 32, exactly two arrays of 32 bytes
     * each pass.
     */
    constructor(params: androidx.recyclerview.widget.x_2, publicKeys: Array<ByteArray?>) {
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
        target = i8.d_2.h(publicKeys)
    }

    constructor(text: EditText) {
        kind = 6
        target = n7.h_2(text)
    }

    constructor(client: pc.l_2, callback: pc.k_2?) {
        kind = 26
        target = client
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                val hexChars = p4.n_2.a
                target = ArrayDeque<v3.c_2>(0)
            }
            20 -> target = LinkedHashMap<String, ViewStyler>()
            21 -> target = if (Build.VERSION.SDK_INT >= 26) o0.h_2(this) else o0.g_2(this)
            23 -> target = com.google.android.gms.measurement.internal.m0_2(nl.d_2.h)
            else -> target = io.reactivex.subjects.BehaviorSubject.create<Any>()
        }
    }

    /**
     * With newInstance true, every call gets a fresh drawable that is never cached. Otherwise one
     * drawable is created lazily in target and shared by all later callers.
     */
    override fun a(context: Context, newInstance: Boolean): Drawable {
        if (newInstance) {
            return ColorDrawable(Color.parseColor("#F3D89C"))
        }
        if ((target as ColorDrawable?) == null) {
            target = ColorDrawable(Color.parseColor("#F3D89C"))
        }
        return target as ColorDrawable
    }

    override fun accept(client: zzp, completionSource: w8.i<Any?>) {
        val callback = k8.b_2(completionSource)
        (client.service as zzs).zzc(callback, target as PublicKeyCredentialCreationOptions)
    }

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Any?> {
        val transition = (target as CoverTransitionFactory).build(dataSource, isFirstResource)
        return SplashDelegate(this, transition)
    }

    override fun c(call: retrofit2.d_2<Any?>, e: Throwable) {
        (target as retrofit2.h_2<Any?>).completeExceptionally(e)
    }

    override fun d(menu: n.l_2, item: MenuItem) {
        (target as n.f_2).g.removeCallbacksAndMessages(menu)
    }

    override fun e(): Type = target as Type

    /**
     * A response passing response.a.l() completes the future with its body, which may be null. Any
     * other response fails the future with an HttpException carrying the response.
     */
    override fun f(call: retrofit2.d_2<Any?>, response: retrofit2.k0<Any?>) {
        val future: CompletableFuture<Any?> = target as retrofit2.h_2<Any?>
        if (response.a.l()) {
            future.complete(response.b)
            return
        }
        future.completeExceptionally(HttpException(response))
    }

    override fun g(): Int = Color.parseColor("#454545")

    override fun get(): Any {
        val context = (target as ok.a_2<*>).get() as Context
        return f6.j(context, "com.google.android.datatransport.events", f6.j.d)
    }

    /**
     * Dropped silently when no handler has been set through j, or when x throws. Bundle {id=7}
     * with name "open" yields a message such as $A$:{"name":"open","parameters":{"id":7}}.
     */
    override fun h(bundle: Bundle, name: String) {
        val handler = target as com.google.firebase.crashlytics.internal.common.m_2?
        if (handler != null) {
            try {
                val message = "\$A\$:" + x(bundle, name)
                val core = handler.a
                // The timestamp is relative to core.d, not to the epoch.
                val timestamp = System.currentTimeMillis() - core.d
                core.o.a.a(com.google.firebase.crashlytics.internal.common.n_2(core, timestamp, message, 0))
            } catch (e: JSONException) {
            }
        }
    }

    override fun i(): String = "theme.2"

    /**
     * Passing null turns h into a no-op.
     */
    override fun j(handler: com.google.firebase.crashlytics.internal.common.m_2?) {
        target = handler
    }

    override fun k(): Boolean = false

    /**
     * The earlier callback is removed before a new one is made, so repeated inset dispatches do
     * not pile callbacks onto behavior.a0. The contains check keeps the list free of duplicates.
     * Insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dialog = target as d9.g_2
        val previous = dialog.h
        if (previous != null) {
            dialog.a.a0.remove(previous)
        }
        val callback = d9.f_2(dialog.d, insets)
        dialog.h = callback
        callback.e(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.a
        val current = dialog.h
        val callbacks = behavior.a0
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }

    override fun m(): Int = Color.parseColor("#80000000")

    override fun n(call: retrofit2.u_2<Any?>): Any {
        val future = retrofit2.h_2<Any?>(call)
        com.fentalix.app.R(SplashDelegate(future, 26))
        return future
    }

    /**
     * Passing null to removeCallbacksAndMessages clears every pending post, not just this menu's.
     * The new post is tagged with menu as its token so d can cancel just that one. Nothing is
     * scheduled when menu is not among the showing entries, and next is null when menu is the last
     * one.
     */
    override fun o(menu: n.l_2, item: n.n_2) {
        val popup = target as n.f_2
        val handler: Handler = popup.g
        handler.removeCallbacksAndMessages(null)
        val showing = popup.i
        val index = showing.indexOfFirst { menu === (it as n.e_2).b }
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        val next = if (nextIndex < showing.size) showing[nextIndex] as n.e_2 else null
        handler.postAtTime(q1_2(this, next, item, menu, 17, false), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * A failed task also resumes successfully, with an empty string. Callers therefore cannot tell
     * failure from an empty result.
     */
    override fun onComplete(task: w8.h_2<String>) {
        val continuation = target as Continuation<String>
        if (task.l()) {
            continuation.resumeWith(Result.success(task.i()))
            return
        }
        continuation.resumeWith(Result.success(""))
    }

    override fun onError(e: Throwable) {
        (target as ek.b_2).onError(e)
    }

    /**
     * Only long clicks of type 25 on a RecommendBook open a popup, and only when a view is given
     * to anchor it. Kind 1 targets a PersonalizedFragment and every other kind a FeedFragment. The
     * two branches differ only in the tag click handler.
     */
    override fun onLongClick(type: Int, item: Any?, label: String?, model: FeedItemModel?, view: View?, position: Int) {
        when (kind) {
            1 -> {
                if (type == 25 && item is RecommendBook) {
                    val tags = ArrayList<BlockPopData>()
                    if (item.tags.isNotEmpty()) {
                        // Tags are split on commas without trimming, so "a, b" gives "a" and " b".
                        tags.addAll(item.tags.split(",").map { BlockPopData(it) })
                    }
                    if (item.category.isNotEmpty()) {
                        // The category goes to index 0 so it is shown first. distinct() then drops
                        // repeats as judged by BlockPopData.equals, keeping the first occurrence.
                        tags.add(0, BlockPopData(item.category, 0, item.categoryId))
                    }
                    if (tags.isNotEmpty()) {
                        val fragment = target as PersonalizedFragment
                        val distinctTags = tags.distinct()
                        val bookId = item.id
                        if (view != null) {
                            val popup = TagPopup(fragment)
                            popup.g()
                            popup.c.L = DisplayUtil.dpToPx(300).toInt()
                            popup.c.M = DisplayUtil.dpToPx(240).toInt()
                            popup.setTags(distinctTags)
                            popup.f()
                            val helper = popup.c
                            helper.u = GravityMode.ALIGN_TO_ANCHOR_SIDE
                            helper.v = GravityMode.RELATIVE_TO_ANCHOR
                            // Even positions align the popup to the anchor's start and odd
                            // positions to its end.
                            if (position % 2 == 0) {
                                popup.alignStart = true
                                helper.w = Gravity.START or Gravity.BOTTOM
                            } else {
                                popup.alignStart = false
                                helper.w = Gravity.END or Gravity.BOTTOM
                            }
                            popup.onTagClick = PersonalizedTagClickListener(fragment, bookId)
                            popup.h(view)
                        }
                    }
                }
            }
            else -> {
                if (type == 25 && item is RecommendBook) {
                    val tags = ArrayList<BlockPopData>()
                    if (item.tags.isNotEmpty()) {
                        tags.addAll(item.tags.split(",").map { BlockPopData(it) })
                    }
                    if (item.category.isNotEmpty()) {
                        tags.add(0, BlockPopData(item.category, 0, item.categoryId))
                    }
                    if (tags.isNotEmpty()) {
                        val fragment = target as FeedFragment
                        val distinctTags = tags.distinct()
                        val bookId = item.id
                        if (view != null) {
                            val popup = TagPopup(fragment)
                            popup.g()
                            popup.c.L = DisplayUtil.dpToPx(300).toInt()
                            popup.c.M = DisplayUtil.dpToPx(240).toInt()
                            popup.setTags(distinctTags)
                            popup.f()
                            val helper = popup.c
                            helper.u = GravityMode.ALIGN_TO_ANCHOR_SIDE
                            helper.v = GravityMode.RELATIVE_TO_ANCHOR
                            if (position % 2 == 0) {
                                popup.alignStart = true
                                helper.w = Gravity.START or Gravity.BOTTOM
                            } else {
                                popup.alignStart = false
                                helper.w = Gravity.END or Gravity.BOTTOM
                            }
                            popup.onTagClick = BookDetailActions(fragment, bookId, 9)
                            popup.h(view)
                        }
                    }
                }
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        (target as ek.b_2).onSubscribe(d)
    }

    /**
     * The success value is discarded and only completion is forwarded.
     */
    override fun onSuccess(value: Any?) {
        (target as ek.b_2).onComplete()
    }

    /** Walks the view tree and lets the styler registered for each leaf view's class name style it. */
    fun applyStyles(context: Context, view: View) {
        val stylers = target as LinkedHashMap<String, ViewStyler>
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                val child = view.getChildAt(index)
                if (child is ViewGroup) {
                    applyStyles(context, child)
                } else {
                    // Lookup uses the simple class name. A subclass does not pick up its
                    // superclass's styler, and same-named classes from different packages share
                    // one entry.
                    stylers[child.javaClass.simpleName]?.style(context, child)
                }
            }
        } else {
            stylers[view.javaClass.simpleName]?.style(context, view)
        }
    }

    fun q(id: Int): o0.f_2? = null

    /**
     * An IOException is swallowed, so the result may be empty or partial.
     */
    fun r(value: Any?): String {
        val writer = StringWriter()
        try {
            val builder = target as eb.d_2
            val context = eb.e_2(writer, builder.a, builder.b, builder.c, builder.d)
            context.h(value)
            context.j()
            context.b.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    fun s(id: Int): o0.f_2? = null

    /**
     * client.e ends up true whenever enabled is false or registration throws, even if the recovery
     * call x() throws as well.
     */
    fun u(enabled: Boolean) {
        val client = target as pc.l_2
        if (enabled) {
            try {
                pc.b_2.a(pc.l_2.j, SplashDelegate(client, 21))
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
     * b and c are cleared so pooled entries hold no references. Synchronized because ArrayDeque is
     * not thread-safe.
     */
    @Synchronized
    fun w(entry: v3.c_2) {
        entry.b = null
        entry.c = null
        (target as ArrayDeque<v3.c_2>).offer(entry)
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
