// Stand-in: androidx.webkit's source of the WebView provider's supported features, under the name the hub class uses.
package webkitfeatures

interface WebViewFeatureSource {
    fun getWebViewFeatures(): Array<String>
}
