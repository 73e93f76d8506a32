/*
 * Serves as the handler behind reflective proxies, with kind and the constructor used deciding
 * what each call does. Kind 0 forwards every call to a ClientHolder. When a RefreshOnUnauthorized
 * method returns a Task with HTTP 401, it refreshes the LINE access token, saves it to
 * SharedPreferences and retries the call once. Kind 1 caches SKU details JSON by productId and
 * then runs a Runnable. Any other kind routes billing callbacks by method name to a
 * BillingClientListener. The target and state fields hold different types per kind, so every cast
 * depends on the constructor that built the handler.
 */
package line.auth

import android.content.Context
import android.text.TextUtils
import androidx.room.util.SharedHelpers
import app.billing.BillingClientListener
import app.billing.BillingWrapper
import app.billing.EventBus
import app.billing.SkuDetailsCache
import app.billing.SkuParser
import app.fensatix.FensaTixHandler
import app.runner.AccessTokenResponse
import app.util3.CommonUtils
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import line.oauth.LineApiConfig
import line.result.Task
import org.json.JSONObject

class ApiInvocationHandler : InvocationHandler {
    /**
     * 0 is the token-refreshing client proxy, 1 handles SKU details responses, and any other value
     * dispatches billing listener callbacks.
     */
    val kind: Int
    /**
     * Holds a ClientHolder for kind 0, a Runnable for kind 1, and an argument array for any other
     * kind.
     */
    val target: Any?
    val state: Any?

    constructor(wrapper: BillingWrapper, target: Any?, kind: Int) {
        this.kind = kind
        // The wrapper becomes state, which kind 1 casts to SkuParser and the other billing kinds
        // cast to BillingClientListener.
        state = wrapper
        this.target = target
    }

    constructor(clientHolder: ClientHolder) {
        kind = 0
        target = clientHolder
        // Caches, per Method, whether the refresh annotation was found; a ConcurrentHashMap lets
        // concurrent proxy calls share it.
        state = ConcurrentHashMap<Method, Boolean>(0)
    }

    fun handleSkuDetailsResponse(proxy: Any, method: Method, args: Array<Any?>?) {
        val skuParser = state as SkuParser
        // Returns at once while FensaTixHandler reports this handler as crashed.
        if (FensaTixHandler.isCrashed(this)) return

        try {
            if (method.name == "onSkuDetailsResponse") {
                // The detail list is the second argument, and getOrNull yields null when fewer
                // than two arguments were passed.
                val skuDetailsList = if (args != null) args.getOrNull(1) else null
                // The Runnable runs only when that argument is a List, after the loop ends, even
                // if every item was skipped.
                if (skuDetailsList != null && skuDetailsList is List<*>) {
                    for (skuDetails in skuDetailsList) {
                        try {
                            val skuDetailsClass =
                                if (!FensaTixHandler.isCrashed(SkuParser::class.java)) {
                                    try {
                                        skuParser.skuDetailsClass
                                    } catch (th: Throwable) {
                                        FensaTixHandler.recordCrash(SkuParser::class.java, th)
                                        null
                                    }
                                } else {
                                    null
                                }
                            val getOriginalJsonMethod =
                                if (!FensaTixHandler.isCrashed(SkuParser::class.java)) {
                                    try {
                                        skuParser.getOriginalJsonMethod
                                    } catch (th: Throwable) {
                                        FensaTixHandler.recordCrash(SkuParser::class.java, th)
                                        null
                                    }
                                } else {
                                    null
                                }
                            // A null or non-String result skips the item instead of failing the
                            // whole list.
                            val json = EventBus.invokeMethod(skuDetailsClass, skuDetails, getOriginalJsonMethod) as? String
                                ?: continue
                            // Malformed JSON throws here and is swallowed by the per-item catch,
                            // so the remaining items are still processed.
                            val jSONObject = JSONObject(json)
                            if (!jSONObject.has("productId")) continue
                            val skuId = jSONObject.getString("productId")
                            // Entries share one map keyed by productId, so a later item with the
                            // same id replaces an earlier one.
                            SkuDetailsCache.getSkuDetailsMap().put(skuId, jSONObject)
                        } catch (e: Exception) {
                        }
                    }
                    (target as Runnable).run()
                }
            }
        } catch (th: Throwable) {
            FensaTixHandler.recordCrash(this, th)
        }
    }

    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        when (kind) {
            0 -> {
                val client = target as ClientHolder
                var obj: Any? = try {
                    // The call is always forwarded first; unwrapping InvocationTargetException
                    // makes the caller see the client's own exception.
                    method.invoke(client, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                @Suppress("UNCHECKED_CAST")
                val map = state as ConcurrentHashMap<Method, Boolean>
                // Two threads can both miss and compute the lookup, but they store the same value,
                // so the race is harmless.
                val cached = map[method]
                val refreshOnUnauthorized: Boolean
                if (cached != null) {
                    refreshOnUnauthorized = cached
                } else {
                    // Look for the annotation on the declared method, walking up the class hierarchy
                    val name = method.name
                    val parameterTypes = method.parameterTypes
                    var found = false
                    // The annotation is looked up on ClientHolder and its superclasses, not on the
                    // proxied interface method; a NoSuchMethodException moves the search up a
                    // level until superclass returns null.
                    var cls: Class<*>? = ClientHolder::class.java
                    while (cls != null) {
                        try {
                            if (cls.getDeclaredMethod(name, *parameterTypes)
                                    .getAnnotation(RefreshOnUnauthorized::class.java) != null
                            ) {
                                found = true
                                break
                            }
                        } catch (e: NoSuchMethodException) {
                        }
                        cls = cls.superclass
                    }
                    // false is cached too, so the class walk happens at most once per Method in
                    // the ordinary case.
                    map[method] = found
                    refreshOnUnauthorized = found
                }
                // Only an HTTP 401 on an annotated method triggers a refresh; any other result or
                // error is returned unchanged.
                if (refreshOnUnauthorized && obj is Task<*> && obj.errorData.httpResponseCode == 401) {
                    val tokenCache = client.tokenCache
                    val refreshResult: Task<*> = run {
                        val token = try {
                            // An exception here becomes an INTERNAL_ERROR Task whose message
                            // starts with "get access token fail:".
                            tokenCache.f()
                        } catch (e: Exception) {
                            return@run Task.error(
                                LineApiResponseCode.INTERNAL_ERROR,
                                LineApiError(SharedHelpers.withErrorMessage(e, StringBuilder("get access token fail:")))
                            )
                        }
                        // A missing token or an empty refresh token fails with INTERNAL_ERROR
                        // before any network call.
                        if (token == null || TextUtils.isEmpty(token.refreshToken)) {
                            return@run Task.error(
                                LineApiResponseCode.INTERNAL_ERROR,
                                LineApiError("access token or refresh token is not found.")
                            )
                        }
                        // The old refresh token is kept unless the response supplies a non-empty
                        // replacement.
                        var refreshToken = token.refreshToken
                        val apiClient = client.apiClient
                        val channelId = client.channelId
                        val uri = CommonUtils.buildUri(apiClient.baseUri, "oauth2/v2.1", "token")
                        // The map is built from alternating key and value pairs:
                        // grant_type=refresh_token, refresh_token=the stored token, and
                        // client_id=channelId.
                        val params = CommonUtils.buildLinkedMap(
                            "grant_type",
                            "refresh_token",
                            "refresh_token",
                            token.refreshToken,
                            "client_id",
                            channelId
                        )
                        // The response is parsed with LineApiConfig.tokenParser, and a failed
                        // request passes its own response code and error data on.
                        val result = apiClient.httpClient.g(uri, params, LineApiConfig.tokenParser)
                        if (!result.isSuccess) {
                            return@run Task.error(result.responseCode, result.errorData)
                        }
                        val accessTokenResponse = result.responseData as AccessTokenResponse
                        if (!TextUtils.isEmpty(accessTokenResponse.refreshToken)) {
                            refreshToken = accessTokenResponse.refreshToken
                        }
                        val accessToken = accessTokenResponse.accessToken
                        val expiresIn = accessTokenResponse.expiresIn
                        // The time is captured once, so the stored issuedClientTime and the
                        // returned LineAccessToken carry the same value.
                        val currentTimeMillis = System.currentTimeMillis()
                        // apply() writes asynchronously, so this catch covers only exceptions
                        // thrown while opening or filling the editor.
                        try {
                            (tokenCache.c as Context).getSharedPreferences(
                                tokenCache.b as String,
                                Context.MODE_PRIVATE
                            ).edit()
                                .putString("accessToken", tokenCache.e(accessToken))
                                .putString("expiresIn", tokenCache.d(expiresIn))
                                .putString("issuedClientTime", tokenCache.d(currentTimeMillis))
                                .putString("refreshToken", tokenCache.e(refreshToken))
                                .apply()
                        } catch (e: Exception) {
                            return@run Task.error(
                                LineApiResponseCode.INTERNAL_ERROR,
                                LineApiError(SharedHelpers.withErrorMessage(e, StringBuilder("save access token fail:")))
                            )
                        }
                        // This success value is not returned to the caller; it only decides
                        // whether the call is retried.
                        Task.success(LineAccessToken(accessToken, expiresIn, currentTimeMillis))
                    }
                    if (!refreshResult.isSuccess) {
                        // After a failed refresh only NETWORK_ERROR replaces the result, and every
                        // other failure leaves the original 401 Task to be returned.
                        if (refreshResult.responseCode == LineApiResponseCode.NETWORK_ERROR) {
                            obj = refreshResult
                        }
                    } else {
                        obj = try {
                            // The call is retried exactly once, and its result is returned even if
                            // it is another 401.
                            method.invoke(client, *(args ?: emptyArray()))
                        } catch (e: InvocationTargetException) {
                            throw e.targetException
                        }
                    }
                }
                return obj
            }
            1 -> {
                // Kind 1 returns Unit when handling completed, and null when it was skipped or
                // threw.
                var unit: Unit? = null
                if (!FensaTixHandler.isCrashed(this)) {
                    try {
                        handleSkuDetailsResponse(proxy, method, args)
                        unit = Unit
                    } catch (th: Throwable) {
                        FensaTixHandler.recordCrash(this, th)
                    }
                }
                return unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val wrapperArgs = target as Array<Any?>
                val listener = state as BillingClientListener
                when (method.name) {
                    "onPurchaseHistoryResponse" -> {
                        if (!FensaTixHandler.isCrashed(BillingClientListener::class.java)) {
                            try {
                                listener.onPurchaseHistoryResponse(wrapperArgs, args)
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(BillingClientListener::class.java, th)
                            }
                        }
                    }

                    "onQueryPurchasesResponse" -> {
                        if (!FensaTixHandler.isCrashed(BillingClientListener::class.java)) {
                            try {
                                listener.onQueryPurchasesResponse(wrapperArgs, args)
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(BillingClientListener::class.java, th)
                            }
                        }
                    }

                    "onBillingSetupFinished" -> {
                        if (!FensaTixHandler.isCrashed(BillingClientListener::class.java)) {
                            try {
                                listener.onBillingSetupFinished(wrapperArgs, args)
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(BillingClientListener::class.java, th)
                            }
                        }
                    }

                    "onBillingServiceDisconnected" -> {
                        if (!FensaTixHandler.isCrashed(BillingClientListener::class.java)) {
                            try {
                                // A disconnect is handled inline by clearing isServiceConnected,
                                // guarded by both the class-wide crash key and the per-listener
                                // crash key.
                                if (!FensaTixHandler.isCrashed(listener)) {
                                    try {
                                        BillingClientListener.isServiceConnected.set(false)
                                    } catch (th: Throwable) {
                                        FensaTixHandler.recordCrash(listener, th)
                                    }
                                }
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(BillingClientListener::class.java, th)
                            }
                        }
                    }

                    "onProductDetailsResponse" -> {
                        if (!FensaTixHandler.isCrashed(BillingClientListener::class.java)) {
                            try {
                                listener.onProductDetailsResponse(wrapperArgs, args)
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(BillingClientListener::class.java, th)
                            }
                        }
                    }
                }
                // Every method name, including unmatched ones, returns null.
                return null
            }
        }
    }
}
