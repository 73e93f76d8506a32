/*
 * Click listener bound to one TJSplitWebView that forwards the clicked view to one of five of its
 * methods, chosen by kind: 0 goes to a, 1 to b, 2 to c, 3 to d, and any other value to e.
 */
package app.platform.callbacks;

import android.view.View;

import com.tapjoy.TJSplitWebView;

public final class WebViewClickListener implements View.OnClickListener {

    public final int kind;
    public final TJSplitWebView webView;

    /**
     * Both values are fixed at construction, so each click on this listener always reaches the
     * same method.
     */
    public WebViewClickListener(TJSplitWebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                webView.a(view);
                break;
            case 1:
                webView.b(view);
                break;
            case 2:
                webView.c(view);
                break;
            case 3:
                webView.d(view);
                break;
            default:
                webView.e(view);
                break;
        }
    }
}
