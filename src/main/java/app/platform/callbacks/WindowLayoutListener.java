/*
 * Layout listener serving two targets chosen by kind. For kind 0 it calls a on a TJSplitWebView;
 * otherwise it caps a ViewDialog's window height at 80% of the screen height. target must match
 * the kind, or the cast throws ClassCastException.
 */
package app.platform.callbacks;

import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.tapjoy.TJSplitWebView;

import actiondialog.ViewDialog;

public final class WindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public WindowLayoutListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                ((TJSplitWebView) target).a();
                break;
            default:
                ViewDialog viewDialog = (ViewDialog) target;

                // Truncated to int; for example, heightPixels 2000 gives 1600.
                int maxHeight = (int) (viewDialog.getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
                int actualHeight = viewDialog.getRootView().getHeight();

                // The cap is stored through setIndex, so later layout passes with the same cap
                // skip setAttributes. On that screen, a root view 1800 high triggers the change
                // only once.
                if (actualHeight > maxHeight && viewDialog.getIndex() != maxHeight) {
                    viewDialog.setIndex(maxHeight);
                    Window window = viewDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();

                        // A cap of 0 or less leaves the current height as it is, but the
                        // attributes are still reapplied.
                        if (maxHeight > 0) {
                            params.height = maxHeight;
                        }

                        window.setAttributes(params);
                    }
                }
                break;
        }
    }
}
