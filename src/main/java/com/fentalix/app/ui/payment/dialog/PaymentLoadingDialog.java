/*
 * Shows the payment loading layout as a bottom-anchored dialog with a transparent window
 * background, using the theme id passed to its constructor.
 */
package com.fentalix.app.ui.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.fentalix.app.R;

public final class PaymentLoadingDialog extends Dialog {

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_payment_loading_bottom);
        Window window = getWindow();
        if (window != null) {
            // 80 is Gravity.BOTTOM, which pins the window to the bottom edge of the screen.
            window.setGravity(80);
        }
    }

    @Override // android.app.Dialog
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Replacing the window background lets only the layout's own drawing show.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    public PaymentLoadingDialog(Context context, int i) {
        super(context, i);
    }
}
