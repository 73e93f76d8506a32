// Stand-in for the deep-link SDK's client (the app-links SDK is served by no registry): the pending link and the clipboard link,
// handed to a listener when processed (the pending one first). Errors are written to the log.
package applinks;

import android.util.Log;

public class AppLinks {
    public static String pendingLink = "";
    public static String clipboardLink = "";

    public void process(LinkListener listener) {
        String link = pendingLink != null && !pendingLink.isEmpty() ? pendingLink : clipboardLink;
        if (link == null || link.isEmpty()) {
            return;
        }
        pendingLink = "";
        clipboardLink = "";
        listener.onLink(link);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e("AppLinks", message == null ? tag : tag + ": " + message, error);
    }
}
