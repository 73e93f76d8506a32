// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the offerwall's web view.
// Its members are called only by the SDK's own code, which the stand-in does not have: they do nothing.
package com.tapjoy;

import android.content.DialogInterface;
import android.view.View;

public class TJSplitWebView {
    public static void a(DialogInterface dialog, int which) {}

    public void a() {}

    public void a(View view) {}

    public void b(View view) {}

    public void c(View view) {}

    public void d(View view) {}

    public void e(View view) {}

    public void b(DialogInterface dialog, int which) {}
}
