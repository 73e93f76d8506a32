/*
 * Stateless click listener that forwards the dialog and button index unchanged to the static
 * TJSplitWebView.a.
 */
package app.platform.callbacks;

import android.content.DialogInterface;

import com.tapjoy.TJSplitWebView;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TJSplitWebView.a(dialogInterface, i);
    }
}
