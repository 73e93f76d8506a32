/*
 * Adapts many unrelated library callbacks to a single untyped field, wrapped, whose meaning
 * depends on the constructor used or the value passed in. Glide, RxJava, Retrofit, WebView
 * support, window-inset and remote-display callbacks all cast wrapped to the type they need,
 * mostly without checks, so a mismatch surfaces as ClassCastException. Extra helpers build
 * Retrofit service proxies, gather device parameters, apply splash themes, record book progress
 * through a Room DAO, assemble show and hide animation sets, and cache chapter comments in MMKV.
 * An instance is only usable with the methods that fit what its wrapped value holds.
 */
package app.db.migrations

import useraction.UserActionShowTimeEntity as BookRecord
import adtiming.AdTimingTracker
import analytics.EventLogger
import analyticsconnector.AnalyticsBridge
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationSet
import android.webkit.WebView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.work.impl.model.v_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.Resource
import com.google.android.gms.internal.ads.zzatw
import com.google.android.gms.internal.ads.zzaub
import com.google.android.gms.internal.ads.zzcgo
import com.google.android.gms.internal.ads.zzfzg
import com.google.android.gms.internal.ads.zzguz
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.fentalix.app.ui.splash.SplashActivity
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV
import com.elritix.data.comment.network.model.ChapterCommentDataModel
import com.elritix.data.comment.network.model.ChapterCommentDataModelJsonAdapter
import com.elritix.data.DispatchLambda
import com.elritix.data.useraction.database.AppDatabase
import commentcache.ChapterCommentLazy
import display.DisplayCallback
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import com.bumptech.glide.load.Options
import app.search.ProviderFactory as ServiceInitializer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import adsclient.ClientLog
import com.elritix.common.network.HttpClientBuilder as ApiClient
import io.reactivex.CompletableObserver as CompletionObserver
import okhttp3.ResponseBody
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import razerdp.util.animation.BaseAnimationConfig
import razerdp.util.animation.buildAnimation
import remote.RemoteDisplayListener
import retrofit2.HttpException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Converter
import retrofit2.Invocation
import snackbar.TransientBar
import androidx.core.splashscreen.R.attr as SplashScreenAttrs
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition as DefaultImageTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.TransitionFactory
import androidx.core.content.ContextCompat
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import webkitfactory.WebViewFactory
import webkitfeatures.WebViewFeatureSource
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Optional
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.KotlinNullPointerException
import kotlin.Result

/**
 * Multi-purpose wrapper; what [wrapped] holds depends on the constructor used
 * and on which of the implemented callbacks is invoked.
 */
class AppHelper(
	@JvmField var wrapped: Any?
) : ResourceTranscoder<Bitmap, BitmapDrawable>, Function<Array<Any?>, Any?>, CompletionObserver, TransitionFactory<Drawable>, WebViewFactory,
	WebViewFeatureSource, zzfzg, EventLogger, Callback<Any?>, CallAdapter<Any?, Any?>, Converter<ResponseBody, Any?>, DisplayCallback, zzatw,
	OnApplyWindowInsetsListener {

	/**
	 * Shared slot for one AppHelper; no code in this class assigns it.
	 */
	companion object {
		@JvmField
		var instance: AppHelper? = null
	}

	/**
	 * Leaves wrapped null, which build(DataSource) and addAnimation then fill on first use.
	 */
	constructor() : this(null)

	/**
	 * Kind 27 stores a Kotlin lazy whose initializer is ServiceInitializer(this, 8), and
	 * createApiProxy later reads its value as an ApiClient; any other kind stores an empty
	 * ConcurrentHashMap.
	 */
	constructor(kind: Int) : this(null) {
		this.wrapped = when(kind) {
			27 -> lazy(ServiceInitializer(this, 8))
			else -> ConcurrentHashMap<Any, Any>()
		}
	}

	/**
	 * Stores a built Room database in wrapped: kind 10 gives the main database with migrations,
	 * and any other kind gives the comment database.
	 */
	constructor(context: Context, kind: Int) : this(null) {
		when(kind) {
			10 -> {
				// Room chains consecutive version steps, so a database at version 32 runs a3, a4,
				// a5 and a6 in turn to reach 36.
				val a1: DatabaseMigration = DatabaseMigration(30, 31, 1)
				val a2: DatabaseMigration = DatabaseMigration(31, 32, 2)
				val a3: DatabaseMigration = DatabaseMigration(32, 33, 3)
				val a4: DatabaseMigration = DatabaseMigration(33, 34, 4)
				val a5: DatabaseMigration = DatabaseMigration(34, 35, 5)
				val a6: DatabaseMigration = DatabaseMigration(35, 36, 6)
				// With a package name of com.example the file is com.example.db, so each
				// application package gets its own database file.
				val packageName: String = context.packageName
				val builder: RoomDatabase.Builder<com.elritix.data.database.AppDatabase> =
					Room.databaseBuilder(context, com.elritix.data.database.AppDatabase::class.java, "$packageName.db")

				builder.addMigrations(a1)
				builder.addMigrations(a2)
				builder.addMigrations(a3)
				builder.addMigrations(a4)
				builder.addMigrations(a5)
				builder.addMigrations(a6)
				// An upgrade that no registered migration covers, such as one starting below
				// version 30, drops and recreates the tables instead of failing, and the stored
				// rows are lost.
				builder.fallbackToDestructiveMigration()
				// build() does not open the file; Room opens it on the first query.
				this.wrapped = builder.build()
			}
			else -> {
				val packageName: String = context.packageName
				val builder: RoomDatabase.Builder<com.elritix.data.comment.database.AppDatabase> = Room.databaseBuilder(
					context, com.elritix.data.comment.database.AppDatabase::class.java, "$packageName.comment.db"
				)
				// With no migrations registered, any schema version change recreates the comment
				// database empty.
				builder.fallbackToDestructiveMigration()
				this.wrapped = builder.build()
			}
		}
	}

	// The first argument is ignored; only the second one is kept.
	constructor(owner: Any?, value: Any?) : this(value)

	/**
	 * Delegates to the wrapped converter and wraps the result in Optional, so a null conversion
	 * becomes Optional.empty() instead of null.
	 */
	override fun convert(body: ResponseBody): Any? {
		return Optional.ofNullable((this.wrapped as Converter<ResponseBody, Any?>).convert(body))
	}

	/**
	 * Lets a two-argument BiFunction serve where RxJava expects an array Function; a null element
	 * makes the !! throw NullPointerException.
	 */
	override fun apply(values: Array<Any?>): Any? {
		// Exactly two values are required; they go to the BiFunction in order.
		if (values.size != 2) {
			throw IllegalArgumentException("Array of size 2 expected but got " + values.size)
		}
		return (this.wrapped as BiFunction<Any, Any, Any>).apply(values[0]!!, values[1]!!)
	}

	/**
	 * Images served from the memory cache appear with no transition; any other source gets a 300
	 * ms cross-fade, created on first use and reused for later calls, with cross-fading from the
	 * previous drawable turned off.
	 */
	override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
		if (dataSource == DataSource.MEMORY_CACHE) {
			return NoTransition.get()
		}
		if ((this.wrapped as DefaultImageTransition?) == null) {
			this.wrapped = DefaultImageTransition(300, false)
		}
		return this.wrapped as DefaultImageTransition
	}

	/**
	 * Resumes the suspended coroutine with the network or conversion error, so the awaiting call
	 * rethrows it.
	 */
	override fun onFailure(call: Call<Any?>, error: Throwable) {
		(this.wrapped as CancellableContinuation<Any?>).resumeWith(Result.failure(error))
	}

	/**
	 * The factory returns an untyped object; castToSuppLibClass gives it the support-library
	 * boundary interface so it can be called through that type.
	 */
	override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
		return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
			WebViewProviderBoundaryInterface::class.java,
			(this.wrapped as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
		) as WebViewProviderBoundaryInterface
	}

	/**
	 * Feature names come straight from the provider factory.
	 */
	override fun getWebViewFeatures(): Array<String> {
		return (this.wrapped as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
	}

	/**
	 * Valid only when wrapped was given a java.lang.reflect.Type, which Retrofit reads as the body
	 * type to convert.
	 */
	override fun responseType(): Type {
		return this.wrapped as Type
	}

	override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
		val continuation = this.wrapped as CancellableContinuation<Any?>
		// On success a null body still fails the call, with a KotlinNullPointerException naming
		// service.method, e.g. "Response from Api.getBook was null...". The Invocation tag must be in the
		// request's f map, or the !! throws instead.
		if (response.isSuccessful) {
			val body = response.body()
			if (body == null) {
				val request = call.request()
				val invocation = request.tag(Invocation::class.java)!!
				val service = invocation.method().declaringClass
				val method = invocation.method()
				continuation.resumeWith(Result.failure(KotlinNullPointerException("Response from "
						+ service.getName() + "." + method.getName()
						+ " was null but response body type was declared as non-null")))
				return
			}
			// A present body resumes the coroutine with it as the result.
			continuation.resumeWith(Result.success(body))
			return
		}
		// A non-2xx status, such as 404, fails the coroutine with an HttpException that carries
		// the response for callers to inspect.
		continuation.resumeWith(Result.failure(HttpException(response)))
	}

	/**
	 * The BitmapDrawable is made lazily from the wrapped Resources, only when the returned
	 * resource is read.
	 */
	override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
		val resources = this.wrapped as Resources
		if (resource == null) {
			return null
		}
		return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(resources, resource)
	}

	/**
	 * Same typed-boundary conversion as createWebView, applied to the drop-data provider.
	 */
	override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface {
		return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
			DropDataContentProviderBoundaryInterface::class.java,
			(this.wrapped as WebViewProviderFactoryBoundaryInterface).getDropDataProvider()
		) as DropDataContentProviderBoundaryInterface
	}

	/**
	 * Same conversion, applied to the profile store.
	 */
	override fun getProfileStore(): ProfileStoreBoundaryInterface {
		return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
			ProfileStoreBoundaryInterface::class.java,
			(this.wrapped as WebViewProviderFactoryBoundaryInterface).getProfileStore()
		) as ProfileStoreBoundaryInterface
	}

	/**
	 * Same conversion, applied to the statics object.
	 */
	override fun getStatics(): StaticsBoundaryInterface {
		return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
			StaticsBoundaryInterface::class.java,
			(this.wrapped as WebViewProviderFactoryBoundaryInterface).getStatics()
		) as StaticsBoundaryInterface
	}

	/**
	 * Copies the bottom, left and right system insets onto the bar and then re-applies its
	 * margins; the insets are returned unchanged, so other listeners still receive them.
	 */
	override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		val bar = this.wrapped as TransientBar
		bar.extraBottomInset = insets.systemWindowInsetBottom
		bar.extraLeftInset = insets.systemWindowInsetLeft
		bar.extraRightInset = insets.systemWindowInsetRight
		bar.updateMargins()
		return insets
	}

	/**
	 * Every event bundle is forwarded with the same two fixed string arguments.
	 */
	override fun logEvent(bundle: Bundle) {
		(this.wrapped as AnalyticsBridge).logEvent(bundle, "clx", "_ae")
	}

	/**
	 * Adapts a Retrofit call to a CompletableFuture; the request is enqueued at once and its
	 * callbacks reach the future through LibraryMultiHandler.
	 */
	override fun adapt(call: Call<Any?>): Any? {
		val future = object : java.util.concurrent.CompletableFuture<Any?>() {
			override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
				// Only cancel(true) aborts the HTTP call; cancel(false) completes the future as
				// cancelled while the request keeps running.
				if (mayInterruptIfRunning) call.cancel()
				return super.cancel(mayInterruptIfRunning)
			}
		}
		call.enqueue(LibraryMultiHandler(future, 28))
		return future
	}

	override fun onComplete() {
		(this.wrapped as CompletionObserver).onComplete()
	}

	/**
	 * With no listener this is a no-op; a RemoteException from the listener is caught so it does
	 * not reach the caller.
	 */
	override fun onDismissed(bundle: Bundle) {
		val listener = this.wrapped as RemoteDisplayListener?
		if (listener != null) {
			try {
				listener.onDismissed(bundle)
				return
			} catch (e: RemoteException) {
				val logger: zzguz = ClientLog.handle
				return
			}
		}
	}

	/**
	 * Same null and RemoteException handling as onDismissed, for the error event.
	 */
	override fun onError(bundle: Bundle) {
		val listener = this.wrapped as RemoteDisplayListener?
		if (listener != null) {
			try {
				listener.onError(bundle)
				return
			} catch (e: RemoteException) {
				val logger: zzguz = ClientLog.handle
				return
			}
		}
	}

	/**
	 * Same handling again, for the shown event.
	 */
	override fun onShown(bundle: Bundle) {
		val listener = this.wrapped as RemoteDisplayListener?
		if (listener != null) {
			try {
				listener.onShown(bundle)
				return
			} catch (e: RemoteException) {
				val logger: zzguz = ClientLog.handle
				return
			}
		}
	}

	/**
	 * Passes the disposable on so the wrapped observer can dispose the subscription.
	 */
	override fun onSubscribe(disposable: Disposable) {
		(this.wrapped as CompletionObserver).onSubscribe(disposable)
	}

	// Errors are reported downstream as a normal completion.
	override fun onError(error: Throwable) {
		(this.wrapped as CompletionObserver).onComplete()
	}

	/**
	 * Reports the elapsed time since startMillis: a start of 1000 and a current time of 1450 give
	 * 450 ms, sent with the event type.
	 */
	override fun zza(eventType: Int, startMillis: Long) {
		val elapsed = System.currentTimeMillis() - startMillis
		(this.wrapped as AdTimingTracker).reporter.zzb(eventType, elapsed)
	}

	/**
	 * Same elapsed-time computation, with the message passed along to zzf.
	 */
	override fun zzb(eventType: Int, startMillis: Long, message: String) {
		val elapsed = System.currentTimeMillis() - startMillis
		(this.wrapped as AdTimingTracker).reporter.zzf(eventType, elapsed, message)
	}

	/**
	 * Forwards the argument unchanged to the wrapped object's zzd.
	 */
	override fun zza(zzaub: zzaub) {
		(this.wrapped as zzcgo).zzd(zzaub)
	}

	/**
	 * Reading the lazy value runs its initializer on the first call; later calls reuse the same
	 * ApiClient and Retrofit instance.
	 */
	fun createApiProxy(service: Class<*>): Any {
		val apiClient = (this.wrapped as Lazy<*>).value as ApiClient
		val retrofit = apiClient.retrofit
		if (!service.isInterface) {
			throw IllegalArgumentException("API declarations must be interfaces.")
		}
		// Walk the interface hierarchy and reject generic service declarations.
		val deque = ArrayDeque<Class<*>>(1)
		deque.add(service)
		while (!deque.isEmpty()) {
			val candidate = deque.removeFirst()
			// If Api extends Base<T>, the message reads "Type parameters are unsupported on Base
			// which is an interface of Api"; an interface reached through several parents is
			// simply checked again.
			if (candidate.getTypeParameters().size != 0) {
				val sb = StringBuilder("Type parameters are unsupported on ")
				sb.append(candidate.getName())
				if (candidate != service) {
					sb.append(" which is an interface of ")
					sb.append(service.getName())
				}
				throw IllegalArgumentException(sb.toString())
			}
			Collections.addAll(deque, *candidate.getInterfaces())
		}
		// Retrofit's own proxy serves the interface.
		return (retrofit as retrofit2.Retrofit).create(service)
	}

	/**
	 * Returns 18 values in a fixed positional order, so consumers read them by index:
	 * manufacturer, model, language, "Android", OS version, density, height, width, time zone, CPU
	 * count, package, client version, android_id, ad id, two empty strings, installed version,
	 * country.
	 */
	fun getDeviceParams(): List<Any?> {
		val app = this.wrapped as Application
		val rawManufacturer = Build.MANUFACTURER;
		// Missing strings fall back to defaults, "Android" for the manufacturer and empty for the
		// rest; androidId gets no fallback and may be null.
		val manufacturer = rawManufacturer ?: "Android";
		val rawModel = Build.MODEL;
		val model = rawModel ?: "";
		val rawLanguage = Locale.getDefault().getLanguage();
		val language = rawLanguage ?: "";
		val rawRelease = Build.VERSION.RELEASE;
		val osVersion = rawRelease ?: "";
		// Density becomes text such as "2.75"; height and width are pixel counts.
		val density = app.getResources().getDisplayMetrics().density.toString();
		val height = app.getResources().getDisplayMetrics().heightPixels.toString();
		val width = app.getResources().getDisplayMetrics().widthPixels.toString();
		val rawTimeZone = TimeZone.getDefault().getID();
		val timeZone = rawTimeZone ?: "";
		val processors = Runtime.getRuntime().availableProcessors().toString();
		val rawPackageName = app.getPackageName();
		val packageName = rawPackageName ?: "";
		val clientVersion = "3.1.5";
		val androidId = Settings.Secure.getString(app.getContentResolver(), "android_id");
		// The ad id is read from stored preferences and is empty until something has saved it.
		val googleAdsId = app.getSharedPreferences("HM_SharedPreferences_Info", 0).getString("HM_Google_ADS", "");
		var versionName: String?
		var installedVersion: String? = null;
		// The version is looked up twice: a failed first lookup sets installedVersion to "", while
		// a success followed by a failed second lookup leaves it null.
		try {
			val packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch(ex: Exception) {
			versionName = null;
		}
		if (versionName != null) {
			try {
				val packageInfo2 = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
				installedVersion = packageInfo2.versionName;
			}
			catch(ex: Exception) {
			}
		} else {
			installedVersion = "";
		}
		val rawCountry = Locale.getDefault().getCountry();
		val country = rawCountry ?: "";

		return Arrays.asList(manufacturer, model, language, "Android", osVersion, density, height, width, timeZone, processors, packageName, clientVersion, androidId, googleAdsId, "", "", installedVersion, country)
	}

	/**
	 * Switches the wrapped activity to its post-splash theme; a resourceId of 0 means the
	 * attribute held no resource reference, so the current theme stays.
	 */
	fun applyPostSplashTheme(theme: Resources.Theme, typedValue: TypedValue) {
		if (theme.resolveAttribute(SplashScreenAttrs.postSplashScreenTheme, typedValue, true)) {
			val resourceId = typedValue.resourceId
			if (resourceId != 0) {
				(this.wrapped as SplashActivity).setTheme(resourceId)
			}
		}
	}

	/**
	 * One TypedValue is reused and every resolve overwrites it; applyPostSplashTheme resolves its
	 * own attribute into it again.
	 */
	fun applySplashTheme() {
		val typedValue = TypedValue()
		val splashActivity = this.wrapped as SplashActivity
		val theme = splashActivity.getTheme();

		theme.resolveAttribute(SplashScreenAttrs.windowSplashScreenBackground, typedValue, true);
		if (theme.resolveAttribute(SplashScreenAttrs.windowSplashScreenAnimatedIcon, typedValue, true)) {
			ContextCompat.getDrawable(splashActivity, typedValue.resourceId)
		}

		theme.resolveAttribute(SplashScreenAttrs.splashScreenIconSize, typedValue, true);
		applyPostSplashTheme(theme, typedValue)
	}

	/**
	 * Writes reading progress for a book through the user-action DAO; the lookup runs read-only
	 * outside a transaction, and the writes run inside one.
	 */
	fun updateBookRecord(bookId: Int, chapterId: Int) {
		val handler = this.wrapped as LibraryMultiHandler
		val database = handler.target as AppDatabase
		// Chapter 0 creates a record only when none exists for the book, so an existing position
		// is never reset to 0; any other chapter is written unconditionally.
		if (chapterId == 0) {
			val find = performBlocking(database.userActionDao().database, true, false, v_2(bookId, 5)) as BookRecord?;
			if (find == null) {
				val dao = database.userActionDao()
				val bookRecord = BookRecord(bookId, 0, false)
				performBlocking(dao.database, false, true, DispatchLambda(6, dao, bookRecord));
			}
		} else {
			val dao = database.userActionDao()
			val bookRecord = BookRecord(bookId, chapterId, false)
			performBlocking(dao.database, false, true, DispatchLambda(6, dao, bookRecord));
		}
	}

	/**
	 * The key is the hash of the config's class-name string, so one config is kept per class and a
	 * second config of the same class replaces the first.
	 */
	fun addAnimation(c: BaseAnimationConfig<*>) {
		if (this.wrapped == null) {
			this.wrapped = SparseArray<Any>()
		}
		val sparse = this.wrapped as SparseArray<Any>
		// SparseArray keeps keys sorted, so the build methods visit configs in hash order, not in
		// the order they were added.
		sparse.delete(c.javaClass.toString().hashCode())
		sparse.append(c.javaClass.toString().hashCode(), c)
	}

	/**
	 * Builds each stored config with false; with nothing added yet it returns an empty set.
	 */
	fun buildHideAnimation(): AnimationSet {
		val animation = AnimationSet(false)
		if (this.wrapped != null) {
			val sparse = this.wrapped as SparseArray<Any>
			val size = sparse.size()
			var i = 0
			while (i < size) {
				val animationFactory = sparse.valueAt(i)
				val animationFactory2 = animationFactory as BaseAnimationConfig<*>
				val createAnimation = animationFactory2.buildAnimation(false)
				// A fill flag is set on the whole set when any child has it, for example one child
				// with fillAfter makes the entire set fill after.
				if (createAnimation.isFillEnabled) {
					animation.isFillEnabled = true
				}
				if (createAnimation.fillBefore) {
					animation.fillBefore = true
				}
				if (createAnimation.fillAfter) {
					animation.fillAfter = true
				}
				animation.addAnimation(createAnimation)
				i++
			}
		}
		return animation
	}

	/**
	 * Mirrors buildHideAnimation, building each config with true and merging fill flags the same
	 * way.
	 */
	fun buildShowAnimation(): AnimationSet {
		val animation = AnimationSet(false)
		if (this.wrapped != null) {
			val sparse = this.wrapped as SparseArray<Any>
			val size = sparse.size()
			var i = 0
			while (i < size) {
				val animationFactory = sparse.valueAt(i) as BaseAnimationConfig<*>
				val createAnimation = animationFactory.buildAnimation(true)
				if (createAnimation.isFillEnabled) {
					animation.isFillEnabled = true
				}
				if (createAnimation.fillBefore) {
					animation.fillBefore = true
				}
				if (createAnimation.fillAfter) {
					animation.fillAfter = true
				}
				animation.addAnimation(createAnimation)
				i++
			}
		}
		return animation
	}

	/**
	 * Makes two separate writes: the comment JSON into a per-book MMKV store keyed by chapter id,
	 * and the timestamp into the default store.
	 */
	fun cacheChapterComment(bookId: Int, chapterId: Int, chapterCommentDataModel: ChapterCommentDataModel, timestamp: Long, variant: Int) {
		val sb = StringBuilder()
		sb.append("book:")
		sb.append(bookId)
		sb.append(":chapter:")
		sb.append(chapterId)
		sb.append(":comments_time_v2:")
		sb.append(variant)
		// Book 12, chapter 3 and variant 1 give the key "book:12:chapter:3:comments_time_v2:1".
		val timeKey = sb.toString();
		// The store ID contains the book but not the chapter, for example
		// "book:12:chapter:CommentData", so all of a book's chapters share one store.
		val mmkv = MMKV.mmkvWithID("book:" + bookId + ":chapter:" + "CommentData")
		val chapterKey = chapterId.toString()
		// Reading the moshi value initializes the lazy on the first call.
		val value = (this.wrapped as ChapterCommentLazy).moshi.value;
		mmkv.encode(chapterKey, ChapterCommentDataModelJsonAdapter(value as Moshi).toJson(chapterCommentDataModel));
		MMKV.defaultMMKV().encode(timeKey, timestamp);
	}

	// Set by ServiceCallbackWrapper(Context).
	@JvmField
	var context: Context? = null
}
