// Stand-in: androidx.webkit's WebView provider factory steps (its internal WebViewProviderFactory has more members)
// under the name the hub class uses: the boundary objects of a WebView and of the provider's statics.
package webkitfactory

import android.webkit.WebView
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

interface WebViewFactory {
    fun createWebView(webView: WebView): WebViewProviderBoundaryInterface

    fun getDropDataProvider(): DropDataContentProviderBoundaryInterface

    fun getProfileStore(): ProfileStoreBoundaryInterface

    fun getStatics(): StaticsBoundaryInterface
}
