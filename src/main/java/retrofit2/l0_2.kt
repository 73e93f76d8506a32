/*
 * Implements one InvocationHandler that serves two kinds of dynamic proxy, chosen by whichever
 * constructor set kind. In kind 0, methods declared on Object run on the handler itself. Methods
 * that platform.f rejects get an o_2 that is built once per method, cached in s.b and called with
 * a new u_2; the rest go to platform.e. In kind 1, only onPurchaseHistoryResponse is handled: each
 * purchase's JSON is read by reflection and cached by productId, then the collected ids are passed
 * on to IapServiceWrapper.executeRequest, or the callback runs at once if there are none. Kind-1
 * failures are recorded with FensaTixHandler and not rethrown.
 */
package retrofit2

import billing.IapServiceWrapper
import billing.PurchaseDetailsCache
import billing.ReflectionUtil
import com.facebook.appevents.iap.InAppPurchaseUtils
import app.fensatix.FensaTixHandler
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class l0_2 : InvocationHandler {
    /**
     * The four fields are loosely typed because each constructor stores different things in them.
     * Kind 0 keeps an s_2, the fallback Class and an empty array; kind 1 keeps the wrapper, the
     * history Runnable and the product type.
     */
    @JvmField
    val kind: Int
    @JvmField
    val owner: Any
    @JvmField
    val callback: Any
    @JvmField
    val skuType: Serializable

    constructor(s: androidx.appcompat.widget.s_2, fallback: Class<*>) {
        kind = 0
        owner = s
        callback = fallback
        // This empty array becomes the argument list whenever invoke receives null args.
        skuType = arrayOfNulls<Any>(0)
    }

    constructor(iapServiceWrapper: IapServiceWrapper, skuType: InAppPurchaseUtils.IAPProductType, purchaseHistoryCallback: Runnable) {
        kind = 1
        owner = iapServiceWrapper
        this.skuType = skuType
        callback = purchaseHistoryCallback
    }

    /**
     * invoke calls this for kind 1. The casts below assume the second constructor was used and
     * throw ClassCastException on a kind-0 handler.
     */
    fun handlePurchaseHistoryResponse(proxy: Any, method: Method, args: Array<out Any?>?) {
        val purchaseHistoryCallback = this.callback as Runnable
        val skuType = this.skuType as InAppPurchaseUtils.IAPProductType
        val iapServiceWrapper = owner as IapServiceWrapper
        // If FensaTixHandler reports this handler as crashed, the call does nothing, not even run
        // the callback.
        if (FensaTixHandler.isCrashed(this)) {
            return
        }
        try {
            if (method.name != "onPurchaseHistoryResponse") {
                return
            }
            // The purchase list is read from the second argument. A missing or non-list value ends
            // the call without running the callback.
            val result = args?.getOrNull(1)
            if (result !is List<*>) {
                return
            }

            val skuDetailsList = ArrayList<String>()
            for (purchase in result) {
                try {
                    // The class and method used to read a purchase's JSON are fetched again on
                    // each pass. A throw is recorded against the wrapper class and yields null, as
                    // does a wrapper class already marked crashed.
                    val purchaseClass: Class<*>? = if (!FensaTixHandler.isCrashed(IapServiceWrapper::class.java)) {
                        try {
                            iapServiceWrapper.signature
                        } catch (e: Throwable) {
                            FensaTixHandler.recordCrash(IapServiceWrapper::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    val purchaseJsonMethod: Method? = if (!FensaTixHandler.isCrashed(IapServiceWrapper::class.java)) {
                        try {
                            iapServiceWrapper.purchaseJsonMethod
                        } catch (e: Throwable) {
                            FensaTixHandler.recordCrash(IapServiceWrapper::class.java, e)
                            null
                        }
                    } else {
                        null
                    }
                    // A null or non-string result skips only this purchase. JSON parse errors fall
                    // to the inner catch, so one bad purchase does not stop the rest.
                    val signature = ReflectionUtil.invokeMethod(purchaseClass, purchase, purchaseJsonMethod) as? String ?: continue
                    val purchaseJson = JSONObject(signature)
                    // Example: a purchase whose JSON holds productId "gold" adds "gold" to the
                    // list and stores the whole object under "gold". JSON without productId is
                    // neither listed nor cached.
                    if (!purchaseJson.has("productId")) {
                        continue
                    }
                    val skuDetails: String = purchaseJson.getString("productId")
                    skuDetailsList.add(skuDetails)
                    // INAPP purchases go to the in-app cache, and any other product type goes to
                    // the subscription cache. A repeated productId overwrites its cache entry and
                    // is added to the list again.
                    if (skuType == InAppPurchaseUtils.IAPProductType.INAPP) {
                        PurchaseDetailsCache.inAppPurchaseDetails()[skuDetails] = purchaseJson
                        continue
                    }
                    PurchaseDetailsCache.subsPurchaseDetails()[skuDetails] = purchaseJson
                } catch (e: Exception) {
                    /* no op */
                }
            }
            // With no usable ids the callback runs here. Otherwise it is passed, together with the
            // wrapper, product type and ids, to the request built below.
            if (skuDetailsList.isEmpty()) {
                purchaseHistoryCallback.run()
                return
            }

            // The checks and catches below record failures against the wrapper class first and
            // then the instance; in any of these cases the callback is not run from this method.
            if (FensaTixHandler.isCrashed(IapServiceWrapper::class.java)) {
                return
            }
            try {
                if (FensaTixHandler.isCrashed(iapServiceWrapper)) {
                    return
                }
                try {
                    iapServiceWrapper.executeRequest(
                        androidx.work.impl.i(iapServiceWrapper, purchaseHistoryCallback, skuType, skuDetailsList, 4)
                    )
                } catch (e: Throwable) {
                    FensaTixHandler.recordCrash(iapServiceWrapper, e)
                }
            } catch (e: Throwable) {
                FensaTixHandler.recordCrash(IapServiceWrapper::class.java, e)
            }
        } catch (e: Throwable) {
            // Throws that escape the loop or the request setup are recorded against this handler
            // instead of reaching the proxy's caller.
            FensaTixHandler.recordCrash(this, e)
        }
    }

    /**
     * The declared exceptions come from the reflective calls in the kind-0 branch.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        return when (kind) {
            0 -> {
                val fallback = callback as Class<*>
                // Methods declared on Object, such as equals, hashCode and toString, are invoked
                // on this handler rather than the proxy, which keeps them from looping back into
                // invoke.
                if (method.declaringClass == Any::class.java) {
                    method.invoke(this, *(args ?: arrayOf<Any?>()))
                } else {
                    val objArr = args ?: (skuType as Array<out Any?>)
                    val platform = f0.b
                    if (!platform.f(method)) {
                        val s = owner as androidx.appcompat.widget.s_2
                        @Suppress("UNCHECKED_CAST")
                        val serviceMethodCache = s.b as ConcurrentHashMap<Any, Any>
                        // Each method is built once; other threads wait on the lock object stored while it is built
                        while (true) {
                            val cached = serviceMethodCache[method]
                            var methodHandler: o_2? = null
                            if (cached is o_2) {
                                methodHandler = cached
                            } else {
                                // cached holds either a finished o_2 or a lock object. Example:
                                // thread A finds nothing, puts its lock in the map and builds the
                                // o_2 while holding that lock, then swaps in the result. Thread B,
                                // reading A's lock, blocks until A is done and then reads the o_2.
                                var lock = cached
                                if (lock == null) {
                                    val newLock = Any()
                                    synchronized(newLock) {
                                        lock = serviceMethodCache.putIfAbsent(method, newLock)
                                        if (lock == null) {
                                            val created = try {
                                                o_2.b(s, fallback, method)
                                            } catch (e: Throwable) {
                                                // Removing the entry on failure lets a later call
                                                // try the build again instead of waiting on a lock
                                                // that is never replaced.
                                                serviceMethodCache.remove(method)
                                                throw e
                                            }
                                            serviceMethodCache[method] = created
                                            methodHandler = created
                                        }
                                    }
                                }
                                if (methodHandler == null) {
                                    // If the wait ends and the entry is null, the other thread's
                                    // build threw and removed it, so the loop starts over.
                                    val loaded = synchronized(lock!!) { serviceMethodCache[method] } ?: continue
                                    methodHandler = loaded as o_2
                                }
                            }
                            val handler = methodHandler!!
                            // Each call gets a fresh u_2 made from the handler's a, b and c fields
                            // plus the proxy and arguments, and the handler's result is returned
                            // as the proxy call's result.
                            return handler.a(u_2(handler.a, proxy, objArr, handler.b, handler.c), objArr)
                        }
                    }
                    // Reached when platform.f returns true for the method; the call then goes to
                    // platform.e along with the fallback class.
                    platform.e(fallback, proxy, method, objArr)
                }
            }
            else -> {
                // Returns Unit after handling, or null when this handler is marked crashed or
                // handling throws.
                var result: Unit? = null
                if (!FensaTixHandler.isCrashed(this)) {
                    try {
                        handlePurchaseHistoryResponse(proxy, method, args)
                        result = Unit
                    } catch (th: Throwable) {
                        FensaTixHandler.recordCrash(this, th)
                    }
                }
                result
            }
        }
    }
}
