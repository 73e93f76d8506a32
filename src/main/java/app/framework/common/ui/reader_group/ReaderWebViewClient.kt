package app.framework.common.ui.reader_group

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import group.deny.h5.H5ConfigManager
import kotlinx.coroutines.launch

/**
 * Page-load hook for the reader WebView. It injects script on every finished page, then may ask
 * the fragment to build a new WebView.
 */
class ReaderWebViewClient(
    private val fragment: WelvaNoFragment
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val config = H5ConfigManager.currentConfig
        // Each configured rule is run as script on every finished page. With no config or no
        // rules, nothing is injected.
        config?.rules?.forEach { rule ->
            view?.evaluateJavascript(rule, null)
        }
        view?.evaluateJavascript("var videos = document.getElementsByTagName('video');\n" +
                "for (var i = 0; i < videos.length; i++) {\n" +
                "    videos[i].muted = true;\n" +
                "}", null)
        // 1.如果fragment已经销毁，不处理
        // 2. 如果WebView已经为空, 不处理
        if(fragment.isBindingReleased || fragment.webView == null) {
            return
        }
        val latestConfig = H5ConfigManager.currentConfig ?: return
        // resumePro works as a percentage. At 100 the rebuild always runs. At 30, random values
        // 31..100 return early, so about 30% of loads go on; 0 or less never does.
        val contextlaunch = latestConfig.resumePro != 100
        if (contextlaunch) {
            if (
                (1..100).random()
                > latestConfig.resumePro
            ) {
                return
            }
        }
        // Runs in the fragment's lifecycleScope, so the rebuild is cancelled if the fragment is
        // destroyed first.
        fragment.lifecycleScope.launch {
            fragment.initWebView()
        }
    }

}
