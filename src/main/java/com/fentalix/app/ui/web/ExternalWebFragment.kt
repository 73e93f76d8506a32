/*
 * Shows a web page in a WebView. Pages on the app's own host get extra handling: only they get
 * JavaScript, DOM storage, a fixed user agent and the AndroidProxy bridge, and their loads carry
 * user and language query parameters plus channel and version headers. onCreate reads the URL and
 * title bar flag from the newInstance arguments. onViewCreated wires the WebView, toolbar, status
 * layout and three local broadcast receivers, then loads the page. onResume and onPause add and
 * remove a global layout listener through the BugFixer built in onViewCreated, and onDestroyView
 * releases its views, destroys the WebView and unregisters the receivers.
 */
package com.fentalix.app.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.library.BackPressCallback
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.WebViewBinding
import group.deny.fentalix.common.config.AppConfig
import keyboard.BugFixer
import keyboard.LayoutListener
import layout.GlobalLayoutHandler
import app.provider3.ServiceLocator
import app.ui.StatusLayoutObserver
import app.webbridge.JsBridge
import app.webbridge.WebCallbackDispatcher
import app.dispatch3.ActionDispatcher
import androidx.localbroadcastmanager.content.LocalBroadcastManager

@SensorsDataIgnoreTrackAppViewScreen
class ExternalWebFragment : BaseBindingFragment<WebViewBinding>() {
    /**
     * Set in onCreate from the arguments and read in onViewCreated, so the fragment has to be
     * built through newInstance.
     */
    lateinit var mUrl: String
    /**
     * Stays false unless the arguments set it, and is applied to the header in onViewCreated.
     */
    var showTitleBar = false
    /**
     * Assigned in onViewCreated and read in onResume, onPause and onDestroyView, which all run
     * after it.
     */
    lateinit var mBugFixed: BugFixer
    /** The book the page was opened from, "0" for none. */
    val pageSource: String by lazy { WebArgumentSupplier(this, 0).invoke() as String }
    lateinit var statusController: StatusLayoutObserver

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebViewBinding {
        return WebViewBinding
            .bind(inflater.inflate(R.layout.external_web_frag, container, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lay the page out behind a transparent status bar
        activity?.let {
            // The new flags are ORed into the existing ones, so flags that are already set are
            // kept while content draws under the status bar.
            it.window.decorView.systemUiVisibility = it.window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            it.window.statusBarColor = Color.TRANSPARENT
        }
        var label: CharSequence = ""
        arguments?.let {
            mUrl = it.getString(URL, "")
            showTitleBar = it.getBoolean(SHOW_TITLE_BAR)
        }
        // With this fragment as lifecycle owner, the dispatcher drops the back callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(this, 2))
        // The title becomes the app's label from the package manager. If the lookup throws, the
        // title stays an empty string.
        val applicationContext = requireContext().applicationContext
        if (applicationContext != null) {
            try {
                with(applicationContext.packageManager) {
                    label = getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA).loadLabel(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        title = label.toString()
    }

    @SuppressLint("NewApi", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mDelegate must exist before the host check below, which reaches the WebView through its
        // webViewRef.
        mDelegate = WebCallbackDispatcher(binding.webView)
        // Each receiver registered here is unregistered in onDestroyView, so every view creation
        // pairs one registration with one removal.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(purchaseReceiver, IntentFilter("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS"))
        val resizeHelper = BugFixer()
        resizeHelper.visibleRect = Rect()
        // The helper keeps the activity content view and its first child. That child must exist
        // and have FrameLayout params, or the !! or the cast throws.
        val contentView = requireActivity().findViewById<View>(android.R.id.content) as ViewGroup
        resizeHelper.contentView = contentView
        val childView = contentView.getChildAt(0)
        resizeHelper.childView = childView
        resizeHelper.childLayoutParams = childView!!.layoutParams as FrameLayout.LayoutParams
        resizeHelper.layoutListener = GlobalLayoutHandler(resizeHelper, 1)
        mBugFixed = resizeHelper
        // Only the app's own host gets JavaScript and the bridge. Any other page loads with the
        // WebView's default settings.
        if (isAppHost(Uri.parse(mUrl).host)) {
            mDelegate.webViewRef.get()?.settings?.javaScriptEnabled = true
            binding.webView.settings.run {
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                displayZoomControls = false
                builtInZoomControls = false
                domStorageEnabled = true
                userAgentString = "Fentalix/Android"
                setSupportZoom(false)
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            binding.webView.run {
                removeJavascriptInterface("searchBoxJavaBridge_")
                removeJavascriptInterface("accessibility")
                removeJavascriptInterface("accessibilityTraversal")
            }
            // Calls from the page on AndroidProxy reach LibraryMultiHandler kind 2, which is set
            // as the bridge's host.
            val handler = LibraryMultiHandler(this, 2)
            mDelegate.webViewRef.get()?.let { webView ->
                webView.addJavascriptInterface(
                    JsBridge(webView.context).apply {
                        host = handler
                    }, "AndroidProxy"
                )
            }
        }
        binding.header.isVisible = showTitleBar
        // The retry button uses ExternalWebClickListener kind 0, and toolbar navigation uses kind
        // 1.
        statusController = StatusLayoutObserver(binding.statusLayout).also { observer ->
            observer.attachTo(viewLifecycleOwner)
            observer.showErrorWithRetry(getString(R.string.something_went_wrong), ExternalWebClickListener(this, 0))
        }
        binding.toolbar.inflateMenu(R.menu.web_menu)
        binding.toolbar.setOnMenuItemClickListener(ExternalWebActionListener(this))
        binding.toolbar.setNavigationOnClickListener(ExternalWebClickListener(this, 1))
        // First-party cookies are accepted, while third-party cookies are refused for this
        // WebView.
        CookieManager.getInstance().setAcceptCookie(true)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(binding.webView, false)
        binding.webView.webViewClient = ExternalWebViewClient(this)
        binding.webView.webChromeClient = ExternalWebChromeClient(this)
        // The refresh listener is attached, but it stays idle while the layout is disabled.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setOnRefreshListener(ExternalWebActionListener(this))
        // The page loads last, after both clients are set, so the first load already reports to
        // ExternalWebViewClient and ExternalWebChromeClient.
        loadUrl(mUrl)
    }

    // Pages on the app's own domain get the user id, language and app headers
    fun loadUrl(url: String) {
        // A URL without a host, such as an empty mUrl or a relative path, is not loaded at all.
        val host = Uri.parse(url).host ?: return
        if (isAppHost(host)) {
            val newUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("user_id", ServiceLocator.getUserId().toString())
                .appendQueryParameter("lang", ServiceLocator.getLanguageTag())
                .build()
            binding.webView.loadUrl(newUrl.toString(), mapOf(
                "X-App-Channel" to AppConfig.channelCode,
                "X-App-Version" to AppConfig.versionName,
            ))
        } else {
            binding.webView.loadUrl(url)
        }
    }

    private fun isAppHost(host: String?): Boolean {
        if (host == null) return false
        return host.equals("site-f.example", ignoreCase = true) ||
            host.endsWith(".site-f.example", ignoreCase = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 100 with RESULT_OK reloads the page. Code 2020 goes to the child
        // PaymentDialogFragment if there is one. Code 1001 answers the pending file chooser.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            binding.webView.reload()
        } else if (requestCode == 2020) {
            (childFragmentManager.findFragmentByTag("PaymentDialogFragment"))?.onActivityResult(requestCode, resultCode, data)
        }  else if (requestCode == 1001) {
            val dataString = data?.dataString
            val clipData = data?.clipData
            var results: Array<Uri>? = null
            // Several picked files come as clipData, and each item's uri is taken in order.
            if (clipData != null) {
                results = Array(clipData.getItemCount()) { i -> clipData.getItemAt(i).uri }
            }
            // When both are present, dataString wins because it is assigned last. With neither,
            // the callback gets null, which cancels the chooser.
            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
            filePathCallback?.onReceiveValue(results)
            // Clearing the callback means each chooser is answered at most once. A later 1001
            // result with no pending chooser does nothing.
            filePathCallback = null
        }
    }

    /**
     * Holds the chooser callback until onActivityResult receives the 1001 result.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    lateinit var mDelegate: WebCallbackDispatcher
    val viewModel: WebViewModel by activityViewModels()
    /**
     * All three receivers are the same class with a kind number: 2 for the H5 refresh broadcast, 0
     * for login and 1 for purchase success, matching the filters in onViewCreated.
     */
    val refreshReceiver = ExternalWebReceiver(this, 2)
    val loginReceiver = ExternalWebReceiver(this, 0)
    val purchaseReceiver = ExternalWebReceiver(this, 1)

    override fun onDestroyView() {
        // Dropping the helper's references to the content views lets the old view tree be freed
        // once this view is gone.
        mBugFixed.childView = null
        mBugFixed.contentView = null
        mBugFixed.mChildOfContent = null
        binding.webView.destroy()
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(purchaseReceiver)
    }

    /** A MenuDialog button: close ends the page, the others run as an [Action] through ActionDispatcher kind 17. */
    fun handleMenuAction(bundle: Bundle, dialog: MenuDialog) {
        // A missing or unknown module does nothing. "close" finishes the activity directly without
        // going through the dispatcher.
        val action = when (bundle.getString("module")) {
            "refresh" -> Action.REFRESH
            "back" -> Action.BACK
            "forward" -> Action.FORWARD
            "report" -> Action.REPORT
            "close" -> {
                requireActivity().finish()
                return
            }
            else -> return
        }
        ActionDispatcher(this, 17).invoke(action)
    }

    fun onMenuDismiss() {
    }

    var lastUrl: String? = null
    lateinit var title: String

    val extraHeaders = mutableMapOf<String, String>()

    override fun onResume() {
        // Each resume adds a LayoutListener kind 1 that wraps the helper's GlobalLayoutHandler,
        // and onPause removes one built as kind 0.
        super.onResume()
        // Take a fresh view tree observer when the old one is gone
        if ((mBugFixed.mChildOfContent as ViewTreeObserver?)?.isAlive != true) {
            mBugFixed.mChildOfContent = (mBugFixed.childView as View?)?.viewTreeObserver
        }
        (mBugFixed.mChildOfContent as ViewTreeObserver?)?.addOnGlobalLayoutListener(
            LayoutListener(mBugFixed.layoutListener as GlobalLayoutHandler, 1)
        )
        // The WebView resumes only after the layout listener is back in place, and it pauses in
        // onPause after the listener is removed.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        // A ViewTreeObserver that is no longer alive throws IllegalStateException on use, so
        // removal is skipped for a dead one.
        if ((mBugFixed.mChildOfContent as ViewTreeObserver?)?.isAlive == true) {
            (mBugFixed.mChildOfContent as ViewTreeObserver?)?.removeOnGlobalLayoutListener(
                LayoutListener(mBugFixed.layoutListener as GlobalLayoutHandler, 0)
            )
        }
        binding.webView.onPause()
    }

    companion object {
        private const val URL = "url"
        private const val SHOW_TITLE_BAR = "show_title_bar"

        /** The page at [url]; [source] tells the opening screen, [sourceBookId] the book it came from. */
        @JvmStatic
        fun newInstance(url: String, source: Int, sourceBookId: String?, showTitleBar: Boolean): ExternalWebFragment =
            ExternalWebFragment().apply {
                // onCreate reads back only URL and SHOW_TITLE_BAR. A null sourceBookId is stored
                // as a null string.
                arguments = Bundle().apply {
                    putString(URL, url)
                    putInt("source", source)
                    putString("source_book_id", sourceBookId)
                    putBoolean(SHOW_TITLE_BAR, showTitleBar)
                }
            }

        init {
            listOf(
                ".site-a.example",
                ".site-b.example",
                ".site-c.example",
                ".site-d.example",
                ".site-e.example",
                ".paypal.com",
                ".shareitpay.in",
                ".payermax.com",
                ".dlocal.com",
                ".paypalobjects.com",
                ".recaptcha.net",
                ".com.my",
                ".boost-my.com",
                ".online-metrix.net",
                ".grab.com",
                ".gcash.com",
                ".gcsh.app",
                ".dragonpay.ph",
                ".azurewebsites.net",
                ".paymaya.com",
                ".mcpayment.net",
                ".dana.id",
                ".site-f.example",
            )
        }
    }
}
