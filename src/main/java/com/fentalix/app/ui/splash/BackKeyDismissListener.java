/*
 * Dialog key listener: returning true for back skips the dialog's default cancel, and false leaves
 * all other keys to normal handling.
 */
package com.fentalix.app.ui.splash;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Consumes the back key (KEYCODE_BACK)
        return keyCode == 4;
    }
}
