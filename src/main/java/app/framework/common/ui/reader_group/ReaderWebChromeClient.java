/*
 * Answers a web page's requests to the user without showing any UI: new windows are refused,
 * alerts are confirmed at once, confirm and prompt dialogs are cancelled, and file chooser
 * requests get a null result. The mode field is stored but not read by any of these handlers.
 */
package app.framework.common.ui.reader_group;

import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ReaderWebChromeClient extends WebChromeClient {
    public final int mode;

    public ReaderWebChromeClient(int mode) {
        this.mode = mode;
    }

    public final boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // Returning false tells WebView that no new window was created.
        return false;
    }

    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        // Completing the result before returning true lets the page's script continue as if the
        // user had pressed OK.
        jsResult.confirm();
        return true;
    }

    public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        jsResult.cancel();
        return true;
    }

    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        jsPromptResult.cancel();
        return true;
    }

    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        // Returning true obliges the client to answer the callback, and null reports that no file
        // was chosen.
        valueCallback.onReceiveValue(null);
        return true;
    }
}
