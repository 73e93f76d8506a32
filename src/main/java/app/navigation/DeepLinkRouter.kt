/*
 * Turns a link into a screen launch. openUrlFromSource adds source query parameters and passes the
 * result to openUri. openUri opens http links as web pages or in a browser, and turns links in the
 * app's own scheme into an in-app navigation intent. matchRoute uses the ordered rule list to
 * decide whether an app path is known and whether it needs a login. Both open methods return true
 * once a launch was attempted, and false when the link is refused.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.provider3.ServiceLocator

/** 딥링크 URL을 웹 페이지 또는 앱 내 화면으로 연결한다. */
class DeepLinkRouter {

    /** 앱 내 경로 패턴과 로그인 필요 여부 목록. */
    @JvmField
    val routeRules = listOf(
        Regex("""/pay$""") to true,
        Regex("""/novel/read/\d+(?:/\d+)?$""") to false,
        Regex("""/novel/detail/\d+$""") to false,
        Regex("""/lottery$""") to false,
        Regex("""/actcenter$""") to false,
        Regex("""/notification$""") to true,
        Regex("""/notification/.*+$""") to true,
        Regex("""/log/pay$""") to true,
        Regex("""/log/premium$""") to true,
        Regex("""/genre$""") to false,
        Regex("""/ranking/.*+$""") to false,
        Regex("""/ranking$""") to false,
        Regex("""/more/\d+$""") to false,
        Regex("""/recommend/\d+$""") to false,
        Regex("""/discount/zone/\d+$""") to false,
        Regex("""/search$""") to false,
        Regex("""/account/link$""") to false,
        Regex("""/settings$""") to false,
        Regex("""/account/info$""") to false,
        Regex("""/member/payment$""") to false,
        Regex("""/member/update$""") to false,
        Regex("""/novel/preview/\d+$""") to false,
        Regex("""/brirevel$""") to false,
        Regex("""/channel/\d+$""") to false,
    )

    /** Whether [path] is one of routeRules' in-app routes, and whether that route needs a login. */
    fun matchRoute(path: String): Pair<Boolean, Boolean> {
        // Rules are tried in list order and the first match wins. Patterns anchor only the end, so
        // "/log/pay" already matches "/pay$", and "/notification/42" reaches the second
        // notification rule, giving (true, true). No match gives (false, false).
        val rule = routeRules.firstOrNull { it.first.containsMatchIn(path) } ?: return false to false
        return true to rule.second
    }

    fun openUrlFromSource(
        context: Context,
        url: String,
        sourcePage: String = "other",
        source: String = "0"
    ): Boolean {
        val uri = Uri.parse(url.trim())
        
        // Opaque URIs such as "mailto:x" have no hierarchical path or query and are refused.
        if (uri.isOpaque) return false

        val refer = uri.getQueryParameter("refer")
        // When refer is present, its value becomes source_page in place of the sourcePage
        // argument, and no consumed flag is added.
        if (refer != null) {
            val referUri = uri.buildUpon()
                .appendQueryParameter("source_page", refer)
                .appendQueryParameter("source_book_id", source)
                .build()
            return openUri(context, referUri)
        }

        val newUri = uri.buildUpon()
            .appendQueryParameter("source_page", sourcePage)
            .appendQueryParameter("source_book_id", source)
            .also { builder ->
                if (builder.build().getQueryParameter("is_deep_link_consumed") == null) {
                    builder.appendQueryParameter("is_deep_link_consumed", "true")
                }
            }
            .build()

        return openUri(context, newUri)
    }

    /** 딥링크를 매칭하여 웹 페이지 또는 앱 내 화면으로 라우팅한다. */
    fun openUri(context: Context, uri: Uri): Boolean {
        val urlString = uri.toString()
        val trimmed = urlString.trim()

        // The prefix test also covers https links.
        if (trimmed.startsWith("http")) {
            // h5, h5cdn 호스트는 웹 페이지 주소로 바꿔 열고, 그 밖의 http URL은 브라우저로 연다
            if (uri.host == "h5") {
                // Only an exact h5 prefix with the https scheme, in any letter case, is replaced
                // by the web base address. The h5cdn branch below does the same for its own
                // prefix.
                val persistentUrl = trimmed.replace(
                    "https://h5/",
                    "https://popnovelh5.fentalix.net/v1/",
                    ignoreCase = true
                )
                android.support.v4.media.session.AppHelpers.openWebPage(context, persistentUrl)
                return true
            } else if (uri.host == "h5cdn") {
                val persistentUrl = trimmed.replace(
                    "https://h5cdn/",
                    "https://popnovelh5.fentalix.net/v1/",
                    ignoreCase = true
                )
                
                android.support.v4.media.session.AppHelpers.openWebPage(context, persistentUrl)
                return true
            } else {
                try {
                    // Other http links go to any browsable app through a view intent. A failed
                    // launch is only printed, and the method still returns true.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        addCategory(Intent.CATEGORY_DEFAULT)
                        data = Uri.parse(trimmed)
                    }
                    context.startActivity(intent)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }

        } else if (uri.scheme == "fentalix") {
            val path = uri.path ?: ""
            // Unknown paths are sent to home, and the incoming query is kept in builtUri.
            val (matchedPath, requiresLogin) = matchRoute(path)

            val builtUri = uri.buildUpon()
                .scheme("fentalix")
                .authority("navigator")
                .path(if (matchedPath) path else "home")
                .build()

            // Routes that need a login are refused while the user id is zero or negative, and no
            // intent is sent.
            if (requiresLogin && ServiceLocator.getUserId() <= 0) {
                return false
            }

            try {
                // setPackage limits the navigation intent to this app's own components.
                val intent = Intent("elritix.intent.action.NAVIGATION").apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = builtUri
                    setPackage(context.packageName)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        // Links with any other scheme are not handled.
        return false
    }
}
